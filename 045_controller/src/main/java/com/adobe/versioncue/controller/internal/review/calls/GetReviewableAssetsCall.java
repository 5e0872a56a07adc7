package com.adobe.versioncue.controller.internal.review.calls;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.review.ReviewControllerComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Internal call for getting reviewable assets.
 */
public class GetReviewableAssetsCall extends ReviewControllerCall {
    /**
     * Parameter object for this call. validateParameter checks only its type, so the project may
     * be null when it reaches executeItem.
     */
    public final static class Params implements IControllerParams {
        private IProject project;

        public Params(final IProject toSet) {
            project = toSet;
        }

        public IProject getProject() {
            return (project);
        }
    }

    /**
     * Default constructor.
     */
    public GetReviewableAssetsCall() {
        // Binds the call to the shared review controller component.
        this(ReviewControllerComponent.getInstance());
    }

    /**
     * Constructor for a specified component.
     *
     * @param theComponent
     */
    public GetReviewableAssetsCall(AbstractComponent theComponent) {
        super(theComponent, true);
    }

    /**
     * @see com.adobe.versioncue.controller.core.ControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter)
            throws IllegalArgumentException {
        checkInstanceOf(parameter, Params.class);
    }

    /**
     * @see com.adobe.versioncue.controller.core.ControllerCall#executeItem(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected Object executeItem(
        final IProcessContext context, final IProgressMonitor monitor,
        final IControllerParams parameter) throws BauhausException {
        final Params params = (Params) parameter;

        // Get all versions of reviewable mime types from the project.
        IProject project = params.getProject();
        IMimeType[] mime = getReviewableMimeTypes();
        // The result holds one entry per matching version, so the filtered list below can name the
        // same asset once for each of its matching versions.
        IAssetVersion[] all = AssetFactory.findByMimeTypes(context, project,
                mime, true);

        // The number of versions found is the upper bound for the result size, so the list never
        // has to grow.
        ArrayList result = new ArrayList(all.length);

        for (int i = 0; i < all.length; i++) {
            IAssetVersion version = all[i];
            IVersionedAsset asset = version.getAsset();

            // Check the right, but filter deleted and other protocols too.
            if (!asset.isDeleted() &&
                    asset.getURI().getScheme().equals("files") &&
                    checkRightsOK(context, asset)) {
                // The list does not remove duplicates.
                result.add(asset);
            }
        }

        // Returns an empty array, not null, when nothing passes the filter.
        return (IVersionedAsset[]) result.toArray(new IVersionedAsset[result.size()]);
    }

    /**
     * Checks for the rights to be ok on the asset by the user in context.
     *
     * @param context The context.
     * @param asset The asset.
     *
     * @return True iff the user in context has the rights needed to see this
     *         asset.
     *
     * @throws ModelException
     */
    protected boolean checkRightsOK(IProcessContext context, IAsset asset)
        throws ModelException {
        // Checks are per asset because assets may belong to different projects; the project right
        // is checked before asset access.
        try {
            checkProjectFunctionRight(context, asset.getProject());
            checkAssetAccess(context, asset, 4);

            return true;
        } catch (AccessControlException e) {
            // A denied asset is only left out of the result instead of failing the whole call. A
            // ModelException is not caught here and still aborts the call.
            return false;
        }
    }

    /**
     * @see ReviewControllerCall#getFunctionNameLocId()
     */
    protected String getFunctionNameLocId() {
        return "fktname_getReviewableAssets";
    }

    /**
     * @see com.adobe.versioncue.controller.internal.AccessControlCall#getFunctionRight()
     */
    protected String getFunctionRight() {
        return "getReviewableAssets";
    }
}
