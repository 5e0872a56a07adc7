/*
 * Builds one instance of each link target and link creator in the constructor and hands out those
 * same instances from getAdapter, chosen by the requested adapter type and the runtime type of the
 * adaptable. Link targets map an asset reference to its referenced asset, a version to its owning
 * asset, and any other asset to itself; link creators are chosen by parser link type.
 */
package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.core.IAdapterFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetRef;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.refparser.IParserLink;

/**
 * Adapter factory implementation for the model. It provides different type of components to process the link mechanismn.
 * 
 */
public class LinkAdapterFactory implements IAdapterFactory {

    /**
     * Each adapter field is set once in the constructor and never reassigned, so every caller gets
     * the same shared adapter.
     */
    private Object assetAdapter;
    private Object assetVersionAdapter;
    private Object assetRefAdapter;

    private Object linkCreatorAdapter;
    private Object colorLinkCreatorAdapter;
    private Object fontLinkCreator;

    // Anchors:
    private Object anchorCreator;

    /**
     * Simple constructor.
     */
    public LinkAdapterFactory() {
        this.assetAdapter = new AssetLinkTarget();
        this.assetVersionAdapter = new AssetVersionLinkTarget();
        this.assetRefAdapter = new AssetRefLinkTarget();

        // Serves parser link types 1 and 2; its createLink returns false without registering
        // anything when the link URI is not internal.
        this.linkCreatorAdapter = new InternalExternalLinkCreator();
        this.colorLinkCreatorAdapter = new ColorLinkCreator();
        this.fontLinkCreator = new FontLinkCreator();

        this.anchorCreator = new AnchorCreator();
    }

    /*
     * Returns the link target adapter for assets, or the link creator for parser links of type 1, 2, 3, 4 and 100; null otherwise.
     */
    public Object getAdapter(Object adaptable, Class adapterType) {
        if (adapterType == ILinkTarget.class) {
            // References and versions are tested before the general IAsset case, so an object that
            // also implements IAsset still gets its more specific adapter.
            if (adaptable instanceof IAssetRef) {
                return this.assetRefAdapter;
            } else if (adaptable instanceof IAssetVersion) {
                return this.assetVersionAdapter;
            } else if (adaptable instanceof IAsset) {
                return this.assetAdapter;
            }
        } else if (adapterType == ILinkCreator.class) {
            if (adaptable instanceof IParserLink) {
                IParserLink pl = (IParserLink) adaptable;
                // Parser link types 1 and 2 share a link creator, color, font and anchor links
                // have their own; every other type gets null.
                switch (pl.getType()) {
                    case 1:
                    case 2:
                        return linkCreatorAdapter;
                    case 3:
                        return colorLinkCreatorAdapter;
                    case 4:
                        return fontLinkCreator;
                    case 100:
                        return anchorCreator;
                    default:
                        return null;
                }
            }
        }
        // Reached for any other adapter type, for an adaptable of an unmatched class, and for a
        // null adaptable, since instanceof is false on null.
        return null;
    }

    /**
     * Lists exactly the two adapter types that getAdapter can answer with a non-null result.
     */
    public Class[] getAdapterList() {
        return new Class[] { ILinkTarget.class, ILinkCreator.class };
    }

    /**
     * Source and target both resolve to the referenced asset; an asset that is not a reference
     * yields null from both methods.
     */
    private static class AssetRefLinkTarget implements ILinkTarget {
        public IAsset getLinkSource(IAsset asset) throws ModelException {
            if (!(asset instanceof IAssetRef)) {
                return null;
            }
            IAssetRef reference = (IAssetRef) asset;
            return reference.getReferencedAsset();
        }

        public IAsset getLinkTarget(IAsset asset) throws ModelException {
            if (!(asset instanceof IAssetRef)) {
                return null;
            }
            IAssetRef reference = (IAssetRef) asset;
            return reference.getReferencedAsset();
        }
    }

    /**
     * Source and target both resolve to the asset the version belongs to; a non-version asset
     * yields null.
     */
    private static class AssetVersionLinkTarget implements ILinkTarget {
        public IAsset getLinkSource(IAsset asset) throws ModelException {
            if (!(asset instanceof IAssetVersion)) {
                return null;
            }
            IAssetVersion version = (IAssetVersion) asset;
            return version.getAsset();
        }

        public IAsset getLinkTarget(IAsset asset) throws ModelException {
            if (!(asset instanceof IAssetVersion)) {
                return null;
            }
            IAssetVersion version = (IAssetVersion) asset;
            return version.getAsset();
        }
    }

    /**
     * Identity adapter: a plain asset is its own link source and target.
     */
    private static class AssetLinkTarget implements ILinkTarget {
        public IAsset getLinkSource(IAsset asset) {
            return asset;
        }

        public IAsset getLinkTarget(IAsset asset) {
            return asset;
        }
    }

}
