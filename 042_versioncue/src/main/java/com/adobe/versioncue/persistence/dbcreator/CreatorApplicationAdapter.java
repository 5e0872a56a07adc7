package com.adobe.versioncue.persistence.dbcreator;

import com.adobe.versioncue.boot.IApplication;
import com.adobe.versioncue.internal.boot.ApplicationAdapter;

import java.util.ArrayList;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Initializes database properties.
 * If the database is in fresh mode, we prepare the database to work with Bauhaus by installing the 
 * properties.
 * 
 * Properties installed:
 * - Schema Version number
 */
public class CreatorApplicationAdapter extends ApplicationAdapter
{
    /**
     * Returns the bundles in this fixed order. Platform.getBundle gives null for a bundle it
     * cannot find, and that null is added as is.
     */
    protected Bundle[] getStartupBundles()
    {
        final ArrayList bundles = new ArrayList(4);
        bundles.add(Platform.getBundle("com.adobe.versioncue.core"));
        bundles.add(Platform.getBundle("com.adobe.versioncue.model"));
        bundles.add(Platform.getBundle("com.adobe.versioncue.edgextend"));
        bundles.add(Platform.getBundle("com.adobe.versioncue.persistence"));
        
        return (Bundle[]) bundles.toArray(new Bundle[bundles.size()]);
    }

    protected IApplication createApplication()
    {
        return new CreatorApplication();
    }

    protected String getApplicationName()
    {
        // The name this adapter reports for the database creator application.
        return "com.adobe.versioncue.DatabaseCreator";
    }
}
