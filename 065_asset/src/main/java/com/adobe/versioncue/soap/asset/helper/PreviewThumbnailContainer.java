package com.adobe.versioncue.soap.asset.helper;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.IAdapterFactory;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IThumbnail;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link PreviewThumbnailContainer} class acts as a container that aggregates information 
 * about asset version and asset preview thumbnail. 
 *
 */
public class PreviewThumbnailContainer implements IAdaptable {
    private IAssetVersion version;
    private IThumbnail thumbnail;

    /**
     * Creates new container with specified asset version and thumbnail.
     * @param version asset version
     * @param thumbnail asset preview thumbnail
     */
    public PreviewThumbnailContainer(IAssetVersion version, IThumbnail thumbnail) {
        this.version = version;
        this.thumbnail = thumbnail;
    }

    /**
     * @return asset preview thumbnail
     */
    public IThumbnail getThumbnail() {
        return thumbnail;
    }

    /**
     * @return asset version
     */
    public IAssetVersion getVersion() {
        return version;
    }

    @Override
    public Object getAdapter(Class clazz) {
        // Delegates to the core adapter manager, which can route to
        // PreviewThumbnailContainerAdapterFactory below.
        return Core.getAdapterManager().getAdapter(this, clazz);
    }

    /**
     * An adapter factory for the {@link PreviewThumbnailContainer} class.
     *
     * The adapter factory supports the adaptation from {@code PreviewThumbnailContainer}
     * to the {@code IModelObject} type. It returns an array containing the corresponding
     * asset version.
     */
    public static class PreviewThumbnailContainerAdapterFactory implements IAdapterFactory {
        public Object getAdapter(Object adaptable, Class adapterType) {
            List result = new ArrayList();
            // Always returns an IModelObject[] array: one element holding the version for
            // IModelObject, empty for any other type. The adaptable must be a
            // PreviewThumbnailContainer, or the cast fails.
            if (adapterType == IModelObject.class) {
                result.add(((PreviewThumbnailContainer)adaptable).version);
            }
            return result.toArray(new IModelObject[0]);
        }

        public Class[] getAdapterList() {
            // Must list every type getAdapter handles, here only IModelObject.
            return new Class[] { IModelObject.class };
        }
    }
}
