/*
 * Looks up a component from the shared component manager, by class or by class name. Any
 * ComponentException is rethrown wrapped in an unchecked BauhausRuntimeException, so callers
 * handle no checked exception.
 */
package com.adobe.versioncue.utils.component;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.core.BauhausRuntimeException;

public class Utils {
	
	public static Object getComponent(Class clazz){
		try {
			IComponentManager mgr = ComponentManagerFactory.getInstance();
			return mgr.getExtension(clazz);
		} catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}
	/**
	 * Same lookup as above, but the manager is asked by the name string.
	 */
	public static Object getComponent(String className){
		try {
			IComponentManager mgr = ComponentManagerFactory.getInstance();
			return mgr.getExtension(className);
		} catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}
}
