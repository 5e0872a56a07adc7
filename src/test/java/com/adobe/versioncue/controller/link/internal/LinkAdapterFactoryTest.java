package com.adobe.versioncue.controller.link.internal;

import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.refparser.IParserLink;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The link creator that the link controller asks a parsed link for: source and hyper links share
 * one, color, font and anchor links get their own.
 */
public class LinkAdapterFactoryTest {

    @Test
    public void eachParsedLinkTypeGetsItsCreator() {
        LinkAdapterFactory factory = new LinkAdapterFactory();
        assertTrue(factory.getAdapter(link(IParserLink.GC_LINK_TYPE_HYPER), ILinkCreator.class) instanceof InternalExternalLinkCreator);
        assertTrue(factory.getAdapter(link(IParserLink.GC_LINK_TYPE_COLOR), ILinkCreator.class) instanceof ColorLinkCreator);
        assertTrue(factory.getAdapter(link(IParserLink.GC_LINK_TYPE_FONT), ILinkCreator.class) instanceof FontLinkCreator);
        assertTrue(factory.getAdapter(link(IParserLink.GC_LINK_TYPE_ANCHOR), ILinkCreator.class) instanceof AnchorCreator);
    }

    /** A parsed link of the given type, as the reference parser's results hold it. */
    private static IParserLink link(final int type) {
        return (IParserLink) Proxy.newProxyInstance(IParserLink.class.getClassLoader(), new Class<?>[] {IParserLink.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getType") ? Integer.valueOf(type) : null;
                    }
                });
    }
}
