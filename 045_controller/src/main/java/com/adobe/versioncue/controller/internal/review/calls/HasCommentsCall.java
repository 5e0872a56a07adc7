/*
 * Answers, as a Boolean, whether a given user has comments on the review assigned to an asset
 * version. Params holds the version and the user, and validateParameter requires both to be
 * non-null. executeItem checks the project function right and asset access at level 4. It then
 * reads the review inside a progress task that the finally block always ends. The result is FALSE
 * when there is no review or when commentsVisibleToUser refuses; otherwise it is whatever
 * review.hasCommentsForUser reports.
 */
package com.adobe.versioncue.controller.internal.review.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.review.ReviewControllerComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.review.IReview;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Internal call for checks if there are comments for a given user
 */
public class HasCommentsCall extends
        ReviewControllerCall {
    public static final class Params implements IControllerParams {
        private IAssetVersion version;
        private IUser user;

        public Params(IAssetVersion aVersion, IUser aUser) {
            version = aVersion;
            user = aUser;
        }

        /**
         * Getter method for property user.
         * 
         * @return get the value of property user.
         */
        public IUser getUser() {
            return user;
        }

        /**
         * Getter method for property version.
         * 
         * @return get the value of property version.
         */
        public IAssetVersion getVersion() {
            return version;
        }

    }

    /**
     * Default constructor - uses the standard component.
     */
    public HasCommentsCall() {
        // Unlike the sibling calls, there is no constructor taking a component, so this call
        // always uses the shared ReviewControllerComponent.
        super(ReviewControllerComponent.getInstance(), true);
    }

    /**
     * @see com.adobe.versioncue.controller.core.ControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter)
            throws IllegalArgumentException {
        checkInstanceOf(parameter, Params.class);

        Params p = (Params) parameter;

        // executeItem passes the user on to the visibility and comment checks without testing it,
        // so a null user must be stopped here.
        checkNotNull(p.getUser(), "user");
        checkNotNull(p.getVersion(), "assetVersion");
    }

    /**
     * @see com.adobe.versioncue.controller.core.ControllerCall#executeItem(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected Object executeItem(IProcessContext context,
            IProgressMonitor monitor, IControllerParams parameter)
            throws BauhausException {
        Params params = (Params) parameter;
        IAssetVersion assetVersion = params.getVersion();
        IUser user = params.getUser();

        // check rights
        checkProjectFunctionRight(context, assetVersion.getProject());
        // Runs before beginTask, so a rights failure throws before any progress task is opened.
        checkAssetAccess(context, assetVersion, 4);

        // The finally block below calls done even when the review lookup or the checks inside
        // throw.
        monitor.beginTask(getFunctionNameLoc(context), 100);

        try {
            IReview review = assetVersion.getReviewForMe();

            // The && short-circuits, so commentsVisibleToUser is only called with a non-null
            // review.
            if ((review != null) &&
                    commentsVisibleToUser(context, user, review)) {
                // Maps the primitive result onto the shared Boolean constants, so no new Boolean
                // objects are created.
                return (review.hasCommentsForUser(user) ? Boolean.TRUE
                        : Boolean.FALSE);
            } else {
                return (Boolean.FALSE);
            }
        } finally {
            monitor.done();
        }
    }

    /**
     * @see ReviewControllerCall#getFunctionNameLocId()
     */
    protected String getFunctionNameLocId() {
        return "fktname_hasComments";
    }

    /**
     * @see com.adobe.versioncue.controller.internal.AccessControlCall#getFunctionRight()
     */
    protected String getFunctionRight() {
        return "hasComments";
    }
}
