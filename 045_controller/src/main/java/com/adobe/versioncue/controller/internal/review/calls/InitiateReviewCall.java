package com.adobe.versioncue.controller.internal.review.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.rendition.IRenditionController;
import com.adobe.versioncue.controller.review.ReviewControllerComponent;
import com.adobe.versioncue.controller.review.ReviewControllerException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFileRootContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.ReviewFactory;
import com.adobe.versioncue.model.review.ReviewStateEnum;

import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller call for initiating a review.
 */
public class InitiateReviewCall extends
        ReviewControllerCall {
    /**
     * The class is private, so callers can get instances only through createParams. The
     * constructor takes isPrivate before the users, unlike createParams.
     */
    private static class Params implements IControllerParams {
        private IAssetVersion reviewedDoc;
        private String comment;
        private Date deadline;
        private boolean isPrivate;
        private IUser[] users;

        private Params(final IAssetVersion theVersion,
                final String theComment, final Date theDeadline,
                final boolean privateMode, IUser[] theUsers) {
            reviewedDoc = theVersion;
            comment = theComment;
            deadline = theDeadline;
            isPrivate = privateMode;
            users = theUsers;
        }

        private IAssetVersion getReviewedDoc() {
            return (reviewedDoc);
        }

        private String getComment() {
            return (comment);
        }

        private Date getDeadline() {
            return (deadline);
        }

        private boolean isPrivate() {
            return (isPrivate);
        }

        public IUser[] getUsers() {
            return users;
        }
    }

    /**
     * Default constructor.
     */
    public InitiateReviewCall() {
        this(ReviewControllerComponent.getInstance());
    }

    /**
     * Constructor for a specified component.
     *
     * @param theComponent
     */
    public InitiateReviewCall(AbstractComponent theComponent) {
        // Unlike the read-only calls in this package, this call passes false here.
        super(theComponent, false);
    }

    /**
     * Provides access to create new parameter objects for this call.
     *
     * @param reviewedDoc The document.
     * @param comment The comment.
     * @param deadline The deadline, or null if not needed.
     * @param reviewers The reviewers.
     * @param isPrivate Flag if this will be a private review.
     *
     * @return The params.
     */
    public Params createParams(IAssetVersion reviewedDoc, String comment,
            Date deadline, IUser[] reviewers, boolean isPrivate) {
        return (new Params(reviewedDoc, comment, deadline, isPrivate, reviewers));
    }

    /**
     * @see com.adobe.versioncue.controller.core.ControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter)
            throws IllegalArgumentException {
        checkInstanceOf(parameter, Params.class);

        Params p = (Params) parameter;

        // The deadline and the private flag are optional; a null deadline is stored as it is.
        checkNotNull(p.getReviewedDoc(), "reviewedDoc");
        checkNotNull(p.getComment(), "comment");
        checkNotNull(p.getUsers(), "reviewers");

        try {
            // Another review can be started only when no review exists for this version or the
            // existing one is no longer active.
            checkTrue(((p.getReviewedDoc().getReviewForMe() == null) ||
                    (p.getReviewedDoc().getReviewForMe().getState() != ReviewStateEnum.ACTIVE)),
                "review must be null or not be active");
        } catch (ModelException e) {
            // Ignored, do nothing.
        }
    }

    /**
     * @see com.adobe.versioncue.controller.core.ControllerCall#executeItem(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected Object executeItem(
        final IProcessContext context, final IProgressMonitor monitor,
        final IControllerParams parameter) throws BauhausException {
        final Params params = (Params) parameter;
        final IAssetVersion reviewedDoc = params.getReviewedDoc();

        // check rights
        checkProjectFunctionRight(context, reviewedDoc.getProject());
        // Starting a review checks access value 2, while the read calls in this package check 4.
        checkAssetAccess(context, reviewedDoc, 2);

        // The same monitor is handed to the rendition step, which may report work against these
        // 1000 units.
        monitor.beginTask(getFunctionNameLoc(context), 1000);

        try {
            // The review document may be a newly rendered PDF instead of the version itself. The
            // review still refers to the original version.
            IReview result = ReviewFactory.createReview(context, reviewedDoc,
                    getReviewDocument(context, monitor, reviewedDoc),
                    params.isPrivate());

            result.setComment(params.getComment());
            result.setDeadline(params.getDeadline());
            // The state is set to ACTIVE here, so a second initiate on this version fails in
            // validateParameter.
            result.setState(ReviewStateEnum.ACTIVE);
            // The owner is added after the reviewer list is set, on top of the reviewers given by
            // the caller.
            result.setUsers(params.getUsers());
            // The owner takes part in the review as well.
            result.addUser(result.getOwner());

            return (result);
        } finally {
            monitor.done();
        }
    }

    /**
     * @see ReviewControllerCall#getFunctionNameLocId()
     */
    protected String getFunctionNameLocId() {
        return "fktname_initiateReview";
    }

    /**
     * @see com.adobe.versioncue.controller.internal.AccessControlCall#getFunctionRight()
     */
    protected String getFunctionRight() {
        return "initiateReview";
    }

    /**
     * Retrieves the review document from the given version.
     *
     * @param context The context.
     * @param version The version.
     * @param monitor The current progress monitor.
     *
     * @return The document to use for review.
     *
     * @throws ReviewControllerException If a controller exception occurred.
     * @throws ModelException If a model error occurs.
     */
    private IAssetVersion getReviewDocument(final IProcessContext context,
            final IProgressMonitor monitor, final IAssetVersion version)
            throws ReviewControllerException, ModelException {
        assert (context != null) : "context != null";
        assert (version != null) : "version != null";

        // A version that is already reviewable is used directly and no rendition is created.
        if (isReviewDocument(version)) {
            return (version);
        }

        // The file name comes from the version id, for example version id "7" gives "7.pdf".
        String name = version.getVersionId() + ".pdf";
        IFileRootContainer destination = getDestination(version);

        try {
            IRenditionController ctl = getRenditionController();

            return (ctl.createRendition(context, monitor, version, destination,
                    name, null));
        } catch (BauhausException e) {
            // Keeps the original status and reports it as a review controller error.
            throw new ReviewControllerException(e.getStatus());
        }
    }

    /**
     * Retrieves the destination FileRootContainer.
     *
     * @param version The version to look into.
     *
     * @return The destination to use.
     *
     * @throws ModelException If a model error occurs.
     */
    private IFileRootContainer getDestination(final IAssetVersion version)
            throws ModelException {
        assert (version != null) : "version != null";

        IProject project = version.getProject();
        // Throws ClassCastException if the "renditions" child is some other kind of object.
        IFileRootContainer destination = (IFileRootContainer) project.getChildByName("renditions");

        // Checked only when assertions are enabled; otherwise a missing container is returned as
        // null.
        assert (destination != null) : "destination != null";

        return (destination);
    }

    /**
     * Returns the rendition controller.
     *
     * @return The rendition controller.
     */
    private IRenditionController getRenditionController() {
        try {
            ControllerCore instance = ControllerCore.getInstance();

            return ((IRenditionController) instance.getController(IRenditionController.class));
        } catch (ComponentException e) {
            // The checked component failure is rethrown unchecked, so callers need not declare
            // ComponentException.
            throw new BauhausRuntimeException(e);
        }
    }
}
