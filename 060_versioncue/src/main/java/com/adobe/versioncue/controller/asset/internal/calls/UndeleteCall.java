package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IUndeleteParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeEventFilter;
import com.adobe.versioncue.model.asset.events.IAssetChangeListener;
import com.adobe.versioncue.model.asset.events.IContentSaveEvent;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.adobe.versioncue.model.internal.ModelObjectProperty;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.metadata.IXMPSearchProperty;
import com.adobe.versioncue.model.metadata.MetadataFactory;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller call to undelete an asset. If it was an existent version before
 * a new version is created and considered to be the head version.
 * Related properties will be copied from the first previous version.
 * 
 */
public class UndeleteCall extends AssetControllerCall
{
    /**
     * Default progress value for each step the controller call has to do.
     */
    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    /**
     * Constructor for UndeleteCall.
     */
    public UndeleteCall()
    {
        super(AssetControllerComponent.getComponent(), false, "delete", "fktname_delete");
    }

    /**
     * @see AbstractControllerCall#executeItem(IProcessContext, IProgressMonitor, IControllerParams)
     */
    protected Object executeItem(
        IProcessContext context,
        IProgressMonitor monitor,
        IControllerParams item)
        throws BauhausException
    {
        // The unnormalized asset is used only for the task label. Normalization happens after the
        // cancellation check.
        IAsset asset = ((IUndeleteParams) item).getAsset();
        monitor.beginTask(localize(context, "undelete", asset.getURI().toString()), DEFAULT_PROGRESS_VALUE);
        try
        {
            checkOperationCanceled(context, monitor);

            // normalize the passed asset
            asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);

            // Both access checks run before the event filter is registered or anything is
            // undeleted.
            checkProjectFunctionRight(context, asset.getProject());
            checkAssetAccess(context, asset, 2);


            // Make it accessible via variable to use it in finally clause
            IAssetChangeEventFilter myFilter = new IAssetChangeEventFilter() {

                /**
                 * Filter the next IContentSaveEvent
                 */
                public boolean filterEvent(IAssetChangeEvent event, IAssetChangeListener origin)
                {
                    // Only content save events named "saveContent" are filtered; all other events
                    // pass through. This relies on getFunctionName() being non-null for content
                    // save events.
                    return event instanceof IContentSaveEvent
                        && event.getFunctionName().equals("saveContent");
                }
            };

            // The filter is registered inside this try, so the finally below always unregisters it
            // from the current EventTransaction.
            try
            {

                // Filter the next content save event.
                EventTransaction.getCurrent().addNextEventFilter(myFilter);

                // an unversioned asset is simply undeleted
                if (!(asset instanceof IVersionedAsset))
                {
                    // An unversioned asset has no versions to copy from, so undeleting it is the
                    // whole operation.
                    asset.undelete();
                }
                // we have an existent versioned asset we have to create a new version
                else
                {
                    IVersionedAsset versionedAsset = (IVersionedAsset) asset;
                    // The head number is read before undelete. If the head is 5, the source is
                    // version 4.
                    int headVersion = versionedAsset.getHead().getVersion();

                    // first get reference to the version before the head version
                    IAssetVersion source = versionedAsset.getVersion(headVersion - 1);

                    // Order matters here. The source must be fetched before undelete, and the
                    // destination must be read after it, because getHead() then returns the new
                    // head version.
                    asset.undelete();

                    IAssetVersion destination = versionedAsset.getHead();

                    // copy properties
                    copyProperties(source, destination);

                    // copy metadata information
                    copyXMPMetadata(source, destination);

                    // copy thumbnails
                    copyThumbnails(context, source, destination);

                    // copy flags
                    int sourceFlags = CacheFlagManager.getInstance().getFlags(source);

                    // The source's cache flags are copied to the destination as one integer value.
                    CacheFlagManager.getInstance().setFlags(destination, sourceFlags);
                }
            }
            finally
            {
                // Remove the filter even if an exception is thrown
                EventTransaction.getCurrent().removeEventFilter(myFilter);
            }
        }
        finally
        {
            monitor.done();
        }
        // The normalized asset is returned, not the object passed in the parameters.
        return asset;
    }

    /**
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter)
        throws IllegalArgumentException
    {
    	checkInstanceOf(parameter, IUndeleteParams.class);

        try
        {
            IAsset asset = ((IUndeleteParams) parameter).getAsset();
            checkNotNull(asset, "asset");
        }
        catch (BauhausException b)
        {
            return;
        }
    }

    /**
     * Copies sticky properties from the source to the destination version.
     * @param source AbstractAssetVersion The source of the asset
     * @param destination AbstractAssetVersion The destination of the asset
     * @throws ModelException See {@link ModelException}
     */
    private void copyProperties(IAssetVersion source, IAssetVersion destination)
        throws ModelException
    {
        // get version persistent properties from source
        IAssetVersionProperty[] properties = source.getVersionPersistentProperties();
        // Only sticky properties carry over, each with its category, name and value. Non-sticky
        // properties are left behind.
        IAssetVersionProperty property = null;
        // copy sticky properties
        for (int i = 0; i < properties.length; i++)
        {
            property = properties[i];
            if (property.isSticky())
            {
                // set version persistent property
                destination.setVersionPersistentProperty(
                    property.getCategory(),
                    property.getName(),
                    property.getValue());
            }
        }
    }

    /**
     * Copies XMPMetadata from the source version to the destination version. Metadata is first duplicated
     * for each version.
     * @param source The source version to copy XMPMetadata from
     * @param destination The destination version to copy XMPMetadata to
     * @throws ModelException See {@link ModelException}
     */
    private void copyXMPMetadata(IAssetVersion source, IAssetVersion destination)
        throws ModelException
    {

        assert source != null : "source != null";
        assert destination != null : "destination != null";

        // check if new metadata from previous version exist
        IXMPMetadata metadata = source.getMetadata();
        // If the source has no metadata, the destination gets none.
        if (metadata != null)
        {

            // A separate metadata object is built for the destination instead of sharing the
            // source's object. Keywords and the metadata are copied over.
            IXMPMetadata newMetadata = MetadataFactory.newMetadata();
            // add new assetversion
            newMetadata.setAssetVersion(destination);
            newMetadata.setKeywords(metadata.getKeywords());
            newMetadata.setMetadata(metadata.getMetadata());
            // copy all properties
            IXMPSearchProperty[] props = metadata.properties();
            for (int i = 0; i < props.length; i++)
            {
                // create a new property for an XMP metadata object
                IXMPSearchProperty prop =
                    MetadataFactory.newSearchProperty(
                        newMetadata,
                        props[i].getCategory(),
                        props[i].getName());
                // set raw value
                ((ModelObjectProperty) prop).setRAWValue(props[i].getRAWValue());
                // Each search property is recreated under the new metadata with the source's raw
                // value, so the copied value is not converted.
                newMetadata.addProperty(prop);
            }
        }
    }

    /**
      * Copies thumbnails from the source version to the destination version by creating new objects
      * that will be referenced by the new version. This is done by using the <tt>ThumbnailFactory</tt>.
      * @param context See {@link IProcessContext}
      * @param source The source version to copy thumbnails from
      * @param destination The destination version to copy thumbnails to
      */
    private void copyThumbnails(
        IProcessContext context,
        IAssetVersion source,
        IAssetVersion destination)
        throws ModelException
    {
        assert destination != null : "destination != null";
        assert source != null : "source != null";

        IThumbnail[] tnails = source.getThumbnails();
        // A null or empty thumbnail array copies nothing.
        if (tnails != null && tnails.length > 0)
        {
            // Each source thumbnail gets a new object for the destination with the same type,
            // size, format and data. All of them are added in a single call.
            IThumbnail[] newTnails = new IThumbnail[tnails.length];
            for (int i = 0; i < tnails.length; i++)
            {
                newTnails[i] =
                    ThumbnailFactory.createThumbnail(
                        context,
                        destination,
                        tnails[i].getType(),
                        tnails[i].getWidth(),
                        tnails[i].getHeight(),
                        tnails[i].getFormat(),
                        tnails[i].getData());
            }
            destination.addThumbnails(newTnails);
        }
    }
}
