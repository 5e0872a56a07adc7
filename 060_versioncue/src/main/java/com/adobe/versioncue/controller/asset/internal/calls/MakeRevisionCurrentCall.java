/*
 * Makes an older revision of a versioned asset current by saving that revision's content as a new
 * revision. executeItem checks rights, cancellation, locks and whether the revision exists.
 * Choosing a deleted revision deletes the asset. Any other revision is saved again through the
 * asset controller's saveContent while a filter suppresses its save-content event. The three
 * private helpers then copy sticky properties, XMP metadata and thumbnails from the old revision
 * onto the new head, in that order.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.api.parameter.IMakeRevisionCurrentParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeEventFilter;
import com.adobe.versioncue.model.asset.events.IAssetChangeListener;
import com.adobe.versioncue.model.asset.events.IContentSaveEvent;
import com.adobe.versioncue.model.internal.ModelObjectProperty;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.metadata.IXMPSearchProperty;
import com.adobe.versioncue.model.metadata.MetadataFactory;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

public class MakeRevisionCurrentCall extends AssetControllerCall {

    /**
     * Work units of the progress monitor.
     */
    private static final int DEFAULT_PROGRESS_VALUE = 1000;


    /**
     * Constructor.
     */
    public MakeRevisionCurrentCall() {

        super(AssetControllerComponent.getComponent(),
                false,
                "makeRevisionCurrent",
                "fktname_make_revision_current");
    }

    /**
     * Validate input parameters.
     */
    protected void validateParameter(IControllerParams param)
        throws IllegalArgumentException {

        checkInstanceOf(param, IMakeRevisionCurrentParams.class);
        checkNotNull(((IMakeRevisionCurrentParams) param).getVersionedAsset(), "VersionedAsset");
        // The change list comment must be non-null because it becomes the comment of the newly
        // saved revision. The revision number is not checked here; executeItem checks it against
        // the asset.
        checkNotNull(((IMakeRevisionCurrentParams) param).getChangeListComment(), "comment");
    }

    /**
     * Make the given revision of the asset the current one.
     */
    protected Object executeItem(
            IProcessContext context,
            IProgressMonitor monitor,
            IControllerParams param)
        throws BauhausException {

        IVersionedAsset asset = ((IMakeRevisionCurrentParams) param).getVersionedAsset();
        int revNo = ((IMakeRevisionCurrentParams) param).getRevisionNumber();
        String revText = ((IMakeRevisionCurrentParams) param).getChangeListComment();

        // set monitor for 1000 work units
        monitor.beginTask(localize(context, "makerevisioncurrent", new Object[] { new Integer(revNo), asset.getURI().toString() }),
                DEFAULT_PROGRESS_VALUE);
        // The project function right is checked before asset access, the reverse of the lock and
        // revision-list calls. The lock conflict check is given an empty token array, so the
        // caller holds no lock tokens.
        try {
            // check function right at the assets project
            checkProjectFunctionRight(context, asset.getProject());
            // check permissions on asset
            checkAssetAccess(context, asset, 2);
            // check monitor
            checkOperationCanceled(context, monitor);
            // test for conflicts
            checkLockConflict(context, asset, new String[0] /* empty lock-token set */,
                    32767);

            // abort if no entry present at requested revision
            if (! asset.hasVersion(revNo)) {
                // A revision number the asset lacks, such as 7 on an asset with no revision 7,
                // ends with revision_not_found_for_id naming the number and the asset's name.
                IStatus status = createStatus(
                        context,
                        4,
                        437,
                        "revision_not_found_for_id",
                        new Object[] { new Integer(revNo), asset.getName() },
                        asset);
                throw new AssetControllerException(status);
            }

            // get revision to make current
            IAssetVersion version = asset.getVersion(revNo);
            // Making a deleted revision current means deleting the asset. If the asset is already
            // deleted, nothing changes and it is returned as is. Either way the whole task is
            // marked worked in one step.
            if (version.isDeleted()) {
                // delete asset if deleted asset revision requested to
                // become current
                if (! asset.isDeleted()) {
                    // The delete goes through the normalized object from WrapManager, and that
                    // object is what gets returned.
                    asset = (IVersionedAsset) WrapManager.getInstance().normalizeObject(asset);
                    asset.delete();
                }
                // return
                monitor.worked(DEFAULT_PROGRESS_VALUE);
                return asset;
            }
            else {
                // get the asset controller
                IAssetController aCtl = getAssetController();

                // The save runs on a sub-monitor of 1000 >> 1 = 500 units; the other 500 are
                // reported with worked once the copies finish.
                IProgressMonitor sub = ProgressMonitorFactory.createSubMonitor(
                        monitor,
                        DEFAULT_PROGRESS_VALUE >> 1);
                // Matches only content-save events whose function name is saveContent, and is
                // registered just around the save call below.
                IAssetChangeEventFilter myFilter = new IAssetChangeEventFilter() {
                    public boolean filterEvent(
                            IAssetChangeEvent event,
                            IAssetChangeListener listener) {
                        return event instanceof IContentSaveEvent
                            && event.getFunctionName().equals("saveContent");
                    }
                };

                // The filter is added to the current EventTransaction right before the save and
                // removed in finally, so it is active only during this call, even if the save or a
                // copy step throws.
                try {
                    // filter out the save-content-event of the next save
                    EventTransaction.getCurrent().addNextEventFilter(myFilter);

                    // The old revision's content, size and mime type name are passed on, with null
                    // when it has no mime type. The copy steps that follow work on the returned
                    // asset, not on the input.
                    IMimeType mimeType = version.getMimeType();
                    IVersionedAsset newAsset = aCtl.saveContent(context,
                            sub,
                            asset,
                            version.getContent(),
                            new Long(version.getContentSize()),
                            mimeType != null ? mimeType.getName() :
                                null,
                            null,
                            revText,
                            false,
                            false);

                    // copy properties from version with tag sticky
                    copyProperties(version, newAsset);
                    // copy metadata from version whether there is one
                    copyXMPMetadata(version, newAsset);
                    // copy thumbnails from version whether there is one
                    copyThumbnails(context, newAsset.getHead(), version);

                    // return new content state
                    monitor.worked(DEFAULT_PROGRESS_VALUE >> 1);
                    return newAsset;
                }
                catch (IOException e) {
                    // An IOException in this block becomes a system_error status and is rethrown
                    // as AssetControllerException. The event filter is still removed.
                    IStatus status = createErrorStatus(context, 99, "system_error", null, e);
                    throw new AssetControllerException(status);
                }
                finally {
                    EventTransaction.getCurrent().removeEventFilter(myFilter);
                }
            }
        }
        finally {
            // monitor done
            monitor.done();
        }
    }

    /**
     * Copy XMP metadata from old version to new one.
     */
    private void copyXMPMetadata(
            IAssetVersion version,
            IVersionedAsset versionedAsset)
        throws ModelException {
        // Does nothing when the old revision has no metadata. Otherwise a new metadata object
        // bound to the new head gets the keywords, the metadata itself and one new search property
        // for each old one. The raw value of each property is copied through the
        // ModelObjectProperty cast.
        assert version != null : "version != null";
        assert versionedAsset != null : "versionedAsset != null";

        IXMPMetadata metadata = version.getMetadata();
        if (metadata != null) {
            IAssetVersion newVersion = versionedAsset.getHead();
            IXMPMetadata newMetadata = MetadataFactory.newMetadata();
            newMetadata.setAssetVersion(newVersion);
            newMetadata.setKeywords(metadata.getKeywords());
            newMetadata.setMetadata(metadata.getMetadata());

            IXMPSearchProperty[] props = metadata.properties();
            for (int i = 0; i < props.length; i++) {
                IXMPSearchProperty prop = MetadataFactory.newSearchProperty(newMetadata, props[i].getCategory(),
                        props[i].getName());
                ((ModelObjectProperty) prop).setRAWValue(props[i].getRAWValue());
                newMetadata.addProperty(prop);
            }
        }
    }

    /**
     * Copy thumbnails.
     */
    private void copyThumbnails(
            IProcessContext context,
            IAssetVersion makeCurrent,
            IAssetVersion current)
        throws ModelException {
        // makeCurrent receives the thumbnails and current is their source; the caller passes the
        // new head and the old revision. A null or empty array adds nothing. Otherwise each
        // thumbnail is recreated with the same type, size, format and data, and all are added in
        // one addThumbnails call.
        assert makeCurrent != null : "makeCurrent != null";
        assert current != null : "current != null";

        // get thumbnails
        IThumbnail[] tnails = current.getThumbnails();
        if (tnails != null && tnails.length > 0) {
            // create new thumnails from old
            IThumbnail[] newTnails = new IThumbnail[tnails.length];
            for (int i = 0; i < tnails.length; i++) {
                newTnails[i] = ThumbnailFactory.createThumbnail(context, makeCurrent, tnails[i].getType(),
                        tnails[i].getWidth(), tnails[i].getHeight(), tnails[i].getFormat(), tnails[i].getData());
            }
            // add thumbnails
            makeCurrent.addThumbnails(newTnails);
        }
    }

    /**
     * Copy all properties which are marked as sticky.
     */
    private void copyProperties(IAssetVersion source, IVersionedAsset destination) throws ModelException {
        // Only properties flagged sticky are written to the new head, keyed by category and name;
        // non-sticky ones are not copied.
        IAssetVersion head = destination.getHead();
        IAssetVersionProperty[] properties = source.getVersionPersistentProperties();
        for (int i = 0; i < properties.length; i++) {
            IAssetVersionProperty property = properties[i];
            if (property.isSticky()) {
                head.setVersionPersistentProperty(
                        property.getCategory(),
                        property.getName(),
                        property.getValue());
            }
        }
    }
}
