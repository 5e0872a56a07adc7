/*
 * Picks the thumbnail to show for an asset version: the preview if one exists, otherwise the small
 * one, otherwise null. executeItem checks asset access and project rights first, then scans the
 * version's thumbnails once, remembering the last of each of the two types. Params carries the
 * asset version and a width and height for the interface getters. The progress monitor is closed
 * in a finally block on every return path.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IGetPreviewThumbnailParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.ThumbnailTypeEnum;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Return the preview thumbnail of the asset version passed, the small thumbnail if there
 * is no preview, or null if there is neither.
 */
public class GetPreviewThumbnailCall extends AssetControllerCall {

    public GetPreviewThumbnailCall() {
        super(AssetControllerComponent.getComponent(), true, "getpreviewthumbnail", "fktname_getpreviewthumbnail");	
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.core.ControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        checkInstanceOf(parameter, getPreviewThumbnailParamsClass != null ? getPreviewThumbnailParamsClass : (getPreviewThumbnailParamsClass = classForName("com.adobe.versioncue.controller.asset.api.parameter.IGetPreviewThumbnailParams")));
        checkNotNull(((IGetPreviewThumbnailParams) parameter).getAssetVersion(), "AssetVersion");
    }

    /**
     * {@inheritDoc}
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams params) throws BauhausException {
        IGetPreviewThumbnailParams param = (IGetPreviewThumbnailParams) params;
        progressMonitor.beginTask(null, 1000);
        try {
            IAssetVersion asset = param.getAssetVersion();
            // Both checks run before any thumbnail is read, so a refused caller gets an exception,
            // not null.
            checkAssetAccess(context, asset, 4);
            checkProjectFunctionRight(context, asset.getProject());
            IThumbnail preview = null;
            IThumbnail small = null;
            IThumbnail[] tnails = asset.getThumbnails();
            // If several thumbnails share a type, the last one in the array wins. Types other than
            // PREVIEW and SMALL are ignored.
            for ( int i = 0; i < tnails.length; i++ )
                if ( tnails[ i ].getType() == ThumbnailTypeEnum.PREVIEW )
                    preview = tnails[ i ];
                else if ( tnails[ i ].getType() == ThumbnailTypeEnum.SMALL )
                    small = tnails[ i ];
            // Null here means the version has neither thumbnail type. The finally block still
            // closes the monitor.
            if ( small == null && preview == null ) 
                return null;
            // The preview takes priority: when both types exist, the small one is never returned.
            if ( preview != null )
                return preview;
            else 
                return small;
        } finally {
            progressMonitor.done();
        }
    }

    /**
     * executeItem reads only the asset version from this object; width and height are just stored
     * for their getters.
     */
    public static class Params implements IGetPreviewThumbnailParams {
        
        private IAssetVersion asset;
        private int width, height;
        
        public Params(IAssetVersion asset, int width, int height) {
            super();
            this.asset = asset;
            this.width = width;
            this.height = height;
        }
        
        public IAssetVersion getAssetVersion() {
            return this.asset;
        }
        
        public int getHeight() {
            return this.height;
        }
  
        public int getWidth() {
            return this.width;
        }
    }

    /**
     * Loads the class with the given name, failing with a NoClassDefFoundError if it is missing.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Cached Class object, loaded by classForName on first use.
     */
    static Class getPreviewThumbnailParamsClass;
  
}
