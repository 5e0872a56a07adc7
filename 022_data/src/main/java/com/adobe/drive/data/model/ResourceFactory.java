/*
 * Static facade over a pluggable IFactory for IResource objects. setFactory installs the
 * implementation, and findResourceById and createResource forward their arguments to it unchanged.
 * Lookup by id declares ModelObjectNotFoundException in addition to ModelException. Calling either
 * method before setFactory throws NullPointerException, and there is no getter for the installed
 * factory.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;

import java.io.InputStream;

public class ResourceFactory
{
    private static IFactory factory;

    public static void setFactory(IFactory factory)
    {
        ResourceFactory.factory = factory;
    }

    /**
     * Factory to construct concrete IResource instances.
     */
    public interface IFactory
    {
        IResource findResourceById(int resourceId) throws ModelObjectNotFoundException, ModelException;

        IResource createResource(String name, String type, String mimetype, InputStream dataStream) throws ModelException;
    }

    public static IResource findResourceById(int resourceId) throws ModelObjectNotFoundException, ModelException
    {
        return factory.findResourceById(resourceId);
    }

    public static IResource createResource(String name, String type, String mimetype, InputStream dataStream) throws ModelException
    {
        return factory.createResource(name, type, mimetype, dataStream);
    }
}
