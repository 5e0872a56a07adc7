/*
 * Stores an uploaded thumbnail image for an asset version, replacing the thumbnails the version
 * had. executeItem normalizes the version from the Params object, checks asset access and the
 * project function right, then hands every existing thumbnail to the unit of work for deletion. It
 * creates one thumbnail from the given bytes. That thumbnail is typed PREVIEW when its larger side
 * exceeds the configured thumbnail size, and SMALL otherwise. For a large JPEG it also scales the
 * image down to that size and adds the result as a SMALL thumbnail, so the version gets both
 * kinds.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.ISetThumbnailParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.ThumbnailTypeEnum;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Thumbnail;
import com.adobe.versioncue.utils.ImageUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class SetThumbnailCall extends AssetControllerCall
{
    /**
     * Default thumbnail size.
     */
    private static final int DEFAULT_THUMBNAIL_SIZE = 128;

    /**
     * Params usable with <tt>SetThumbnailCall</tt>.
     */
    public static class Params implements ISetThumbnailParams
    {
        /**
         * The version the thumbnail belongs to; validateParameter rejects a null value here.
         */
        private IAssetVersion asset;

        private int width;

        private int height;

        private String format;

        /**
         * Kept by reference as passed, so later changes to the caller's array show through
         * getData.
         */
        private byte[] data;

        /**
         * Creates a new parameter object for the SetThumbnailCall.
         */
        public Params(IAssetVersion asset, int width, int height, String format, byte[] data)
        {
            this.asset = asset;
            this.width = width;
            this.height = height;
            this.format = format;
            this.data = data;
        }

        /**
         * @see ISetThumbnailParams#getAssetVersion()
         */
        public IAssetVersion getAssetVersion()
        {
            return asset;
        }

        /**
         * @see ISetThumbnailParams#getHeight()
         */
        public int getHeight()
        {
            return height;
        }

        /**
         * @see ISetThumbnailParams#getWidth()
         */
        public int getWidth()
        {
            return width;
        }

        /**
         * @see ISetThumbnailParams#getFormat()
         */
        public String getFormat()
        {
            return format;
        }

        /**
         * @see ISetThumbnailParams#getData()
         */
        public byte[] getData()
        {
            return data;
        }
    }

    /**
     * Constructor for SetThumbnailCall.
     */
    public SetThumbnailCall()
    {
        super(AssetControllerComponent.getComponent(), false, "setthumbnail", "fktname_setthumbnail");
    }

    /**
     * checkInstanceOf Params is <tt>ISetThumbnailParams</tt>.
     */
    protected void validateParameter(IControllerParams parameter)
        throws IllegalArgumentException
    {
    	checkInstanceOf(parameter, ISetThumbnailParams.class);
        // Only the asset version and the data are required; width, height and format are not
        // checked here.
        checkNotNull(((ISetThumbnailParams) parameter).getAssetVersion(), "AssetVersion");
        checkNotNull(((ISetThumbnailParams) parameter).getData(), "Data");
    }

    /**
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#executeItem(IProcessContext, IProgressMonitor, IControllerParams)
     */
    protected Object executeItem(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        IControllerParams params)
        throws BauhausException
    {
        ISetThumbnailParams param = (ISetThumbnailParams) params;
        // Opens a task of 1000 units; the finally block closes it both on success and on an
        // exception.
        progressMonitor.beginTask(null, 1000);

        try
        {
            Thumbnail thumbnail = null;

            // Note: this max thumbnail size setting drives this functionality.
            int smallsize = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.THUMBNAIL_SIZE);
            // Note: this is assumed to be a quality percentage (e.g. 90%)
            double quality = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.THUMBNAIL_QUALITY);
            // Turns the configured percentage into a fraction, e.g. 90 becomes 0.9, which is the
            // form passed to scaleJPEGImage below.
            quality = quality / 100;

            // WrapManager maps the caller's object to its normalized form; all checks and changes
            // below use that result, not the raw parameter.
            IAssetVersion assetversion =
                (IAssetVersion) WrapManager.getInstance().normalizeObject(param.getAssetVersion());

            // check asset access
            checkAssetAccess(context, assetversion.getAsset(), 2);

            // Both access checks run before anything is deleted or created, so a refused caller
            // leaves the existing thumbnails in place.
            checkProjectFunctionRight(context, assetversion.getProject());

            // Old thumbnails go to the context's unit of work for deletion; with an empty array
            // nothing is deleted.
            IThumbnail[] existingThumbnails = assetversion.getThumbnails();
            if (existingThumbnails.length > 0)
            {
                for (int i = 0; i < existingThumbnails.length; i++)
                    getUnitOfWork(context).deleteObject(existingThumbnails[i]);
            }

            // The larger side decides the type. With a limit of 128, an 800x600 image gives 800
            // and becomes PREVIEW. A 100x80 image gives 100 and stays SMALL, and a side of exactly
            // 128 also stays SMALL.
            int size = Math.max(param.getHeight(), param.getWidth());
            thumbnail =
                (Thumbnail) ThumbnailFactory.createThumbnail(
                    context,
                    assetversion,
                    (size > smallsize) ? ThumbnailTypeEnum.PREVIEW : ThumbnailTypeEnum.SMALL,
                    param.getWidth(),
                    param.getHeight(),
                    param.getFormat(),
                    param.getData());

            // Next, if large enough and jpeg, generate and insert a "small", too.
            if ((size > smallsize) && param.getFormat().toLowerCase().equals("jpeg"))
            {
                // A second, scaled thumbnail is made only when the image exceeds the limit and its
                // format equals jpeg ignoring case; a larger PNG, for example, gets only the
                // PREVIEW one.
                ImageUtils.JPEGImage image =
                    ImageUtils.scaleJPEGImage(param.getData(), smallsize, quality);
                // A null result from scaling aborts the call with an error status built from the
                // version name, the localized function name and a fixed message, so no thumbnail
                // is added.
                if (image == null)
                {
                    throw new BauhausException(
                        createStatus(
                            context,
                            IStatus.ERROR,
                            99,
                            "system_error",
                            new Object[] {
                                assetversion.getName(),
                                getFunctionNameLoc(context),
                                new String("scaleJPEGImage failed")},
                            null));
                }
                // The small thumbnail takes its width, height, format and bytes from the scaled
                // image, not from the parameters.
                IThumbnail smallthumb =
                    (Thumbnail) ThumbnailFactory.createThumbnail(
                        context,
                        assetversion,
                        ThumbnailTypeEnum.SMALL,
                        image.getWidth(),
                        image.getHeight(),
                        image.getFormat(),
                        image.getData());

                // The scaled SMALL thumbnail is attached before the main one.
                assetversion.addThumbnails(new IThumbnail[] { smallthumb });
            }

            assetversion.addThumbnails(new IThumbnail[] { thumbnail });
            // Returns the normalized version, not the object the caller passed in.
            return assetversion;
        }
        finally
        {
            progressMonitor.done();
        }
    }
}
