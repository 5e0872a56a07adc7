/*
 * Reads one user's comment text from the review attached to an asset version, as a read-only
 * controller call. validateParameter accepts only a Params whose user and version are both set,
 * and executeItem casts the parameter to Params without further checks, so it depends on that
 * validation. executeItem first checks the project function right and asset access, then goes from
 * the version's review to the privacy rule to the user's comment entry. Whenever one of those
 * steps finds nothing, it returns an empty string.
 */
package com.adobe.versioncue.controller.internal.review.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.review.ReviewControllerComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.IReviewComment;

import org.eclipse.core.runtime.IProgressMonitor;

public class RetrieveCommentsCall extends ReviewControllerCall {

    /**
     * Holds the asset version whose review is read and the user whose comments are wanted; neither
     * may be null.
     */
    public static final class Params implements IControllerParams {
        private IAssetVersion version;
        private IUser user;

        public Params(IAssetVersion version, IUser user) {
            this.version = version;
            this.user = user;
        }

        public IUser getUser() {
            return this.user;
        }

        public IAssetVersion getVersion() {
            return this.version;
        }
    }

    public RetrieveCommentsCall() {
        this(ReviewControllerComponent.getInstance());
    }

    public RetrieveCommentsCall(AbstractComponent theComponent) {
        // Passes true as the read-only flag, since this call changes nothing.
        super(theComponent, true);
    }

    protected void validateParameter(IControllerParams parameter)
            throws IllegalArgumentException {
        checkInstanceOf(parameter, Params.class);
        Params p = (Params) parameter;
        checkNotNull(p.getUser(), "user");
        checkNotNull(p.getVersion(), "assetVersion");
    }

    protected Object executeItem(IProcessContext context,
            IProgressMonitor monitor, IControllerParams parameter)
            throws BauhausException {

        Params params = (Params) parameter;
        IAssetVersion assetVersion = params.getVersion();
        IUser user = params.getUser();

        // The project-level right is checked before asset access, and both run before the monitor
        // starts, so a refused caller never opens a task.
        checkProjectFunctionRight(context, assetVersion.getProject());
        // Am I allowed to access the requested data?
        checkAssetAccess(context, assetVersion, 4);

        // Starts progress
        monitor.beginTask(getFunctionNameLoc(context), 100);

        try {
            IReview review = assetVersion.getReviewForMe();

            // There is no review, hence no comments. 
            if (null == review) {
                // An empty string rather than null is returned, so these cases look the same to
                // the caller as a user with no comment text.
                return "";
            }
            // On a private review, comments are visible only when the current user is the
            // requested user or the review owner.
            if (!commentsVisibleToUser(context, user, review)) {
                // If the comments are private, 
                // this is not the user I would like to share my comments with.
                return "";
            }
            IReviewComment comments = review.getCommentsForUser(user);
            if (null == comments) {
                return "";
            }
            return comments.getComment();
        } finally {
            monitor.done();
        }
    }

    protected String getFunctionRight() {
        return "retrieveComments";
    }

    protected String getFunctionNameLocId() {
        return "fktname_retrieveComments";
    }

}
