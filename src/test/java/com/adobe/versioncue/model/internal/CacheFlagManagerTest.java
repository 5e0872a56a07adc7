package com.adobe.versioncue.model.internal;

import static org.junit.Assert.assertEquals;

import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The caches that a transaction touches are kept per object: an asset and an asset version keep
 * their own dirty flags, though their ids come from separate sequences and may be equal.
 */
public class CacheFlagManagerTest {

    @Test
    public void anAssetAndAVersionWithTheSameIdKeepTheirOwnFlags() {
        CacheFlagManager manager = new CacheFlagManager();
        manager.touch((IAsset) model(IAsset.class), 1);
        manager.touch((IAssetVersion) model(IAssetVersion.class), 2);
        assertEquals(2, manager.getDirtyCacheSize());
        manager.reset();
    }

    /** A model object of the given type whose id (or version id) is 5. */
    private static Object model(Class type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("equals")) {
                    return Boolean.valueOf(proxy == args[0]);
                }
                if (method.getName().equals("hashCode")) {
                    return Integer.valueOf(System.identityHashCode(proxy));
                }
                return Integer.valueOf(5);
            }
        });
    }
}
