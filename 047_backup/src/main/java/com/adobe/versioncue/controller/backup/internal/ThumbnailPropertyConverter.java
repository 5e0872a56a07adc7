/*
 * Turns restored thumbnail properties on asset versions into real thumbnails and then discards the
 * backup property. convertAssetVersionProperty reads the Thumbnail value, creates a SMALL
 * thumbnail on the owning version from its width, height, format and data, removes the property
 * from the version, and deletes it through the unit of work stored in the process context.
 * Asset-level properties are left untouched.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.controller.backup.IPropertyConverter;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.ThumbnailTypeEnum;
import com.adobe.versioncue.model.internal.Thumbnail;
import com.adobe.versioncue.model.internal.asset.AssetProperty;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;
import com.adobe.versioncue.persistence.IUnitOfWork;

import java.util.Map;

/**
 * Thumbnail property converter
 * 
 */
public class ThumbnailPropertyConverter implements IPropertyConverter
{

    /**
     * Names thumbnail as the only property this converter handles.
     */
    public String[] supportedProperties()
    {
        return new String[] { "thumbnail" };
    }

    public void convertAssetProperty(IProcessContext ctx, AssetProperty property, Map idMap)
            throws BauhausException
    {
        // nothing to do
    }

    public void convertAssetVersionProperty(IProcessContext ctx,
            AssetVersionProperty property, Map idMap) throws BauhausException
    {

        Object value = property.getValue();
        // A value of any other type, null included, returns early and leaves the property in
        // place.
        if (!(value instanceof Thumbnail)) {
            return;
        }
        Thumbnail thumbnail = (Thumbnail) value;

        IAssetVersion version = property.getVersion();
        // The thumbnail is created before the property is removed, so if creation throws, the
        // backup property is still on the version.
        ThumbnailFactory.createThumbnail(ctx, version, ThumbnailTypeEnum.SMALL,
                thumbnail.getWidth(), thumbnail.getHeight(), thumbnail.getFormat(),
                thumbnail.getData());

        // delete the version property
        IUnitOfWork mUoW = (IUnitOfWork) ctx.getAttribute(unitOfWorkClass == null ? (unitOfWorkClass =
                loadClass("com.adobe.versioncue.persistence.IUnitOfWork"))
                : unitOfWorkClass);
        // The unit of work is looked up using the IUnitOfWork Class object as the attribute key;
        // the property removed by category and name is then passed to deleteObject.
        IModelObjectProperty backupProperty = version.removeVersionPersistentProperty(
                property.getCategory(), property.getName());
        mUoW.deleteObject(backupProperty);
    }

    /**
     * Turns a missing class into a NoClassDefFoundError with the ClassNotFoundException as its
     * cause.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static Class unitOfWorkClass;
}
