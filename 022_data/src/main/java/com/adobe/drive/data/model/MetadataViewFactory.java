/*
 * Static facade over a pluggable IFactory that builds IMetadataView objects. The implementation is
 * installed with setFactory and read back through getFactory, and createMetadataView forwards its
 * six arguments unchanged to whichever factory was installed last.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;

public class MetadataViewFactory
{
    private static IFactory factory;
    public static void setFactory(IFactory factory)
    {
        MetadataViewFactory.factory = factory;
    }

    public static IFactory getFactory() {
        return factory;
    }

    // Factory to construct concrete IMetadataView instances.
    public interface IFactory
    {
        IMetadataView createMetadataView(IAsset asset, int position, String value, String path, 
                                         String localizeId, String localizeDisplayValue) throws ModelException;
    }

    /**
     * Dereferences the static factory directly, so calling this before setFactory throws
     * NullPointerException.
     */
    public static IMetadataView createMetadataView(IAsset asset, int position, String value, String path,
                                         String localizeId, String localizeDisplayValue) throws ModelException
    {
        return factory.createMetadataView(asset, position, value, path, localizeId, localizeDisplayValue);
    }
}
