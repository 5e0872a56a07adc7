/*
 * Overwrites the settings of an existing review and returns that review: its comment, privacy
 * flag, reviewer list, deadline and state. Callers build parameters through createParams, because
 * the Params constructor is private. executeItem normalizes the given review through WrapManager
 * and takes the reviewed document from it. It then checks the project function right and asset
 * access on that document before writing any field. Every setter runs on each call, so a field
 * passed as null or false is stored as given.
 */
package com.adobe.versioncue.controller.internal.review.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.review.ReviewControllerComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.ReviewStateEnum;

import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

public class SaveReviewCall extends ReviewControllerCall {

    /**
     * Parameter holder whose constructor and most getters are private, so only this call can
     * create and read it.
     */
    public static class Params implements IControllerParams {

        private IReview review;
        private String comment;
        private Date deadline;
        private boolean isPrivate;
        private ReviewStateEnum state;
        /**
         * Reviewer list that replaces the stored one; it must be non-null, though it may be empty.
         */
        private IUser[] users;

        private Params(IReview theReview,
                String theComment,
                Date theDeadline, IUser[] theUsers, boolean privateMode, ReviewStateEnum theReviewState) {
            this.review = theReview;
            this.comment = theComment;
            this.deadline = theDeadline;
            this.users = theUsers;
            this.isPrivate = privateMode;
            this.state = theReviewState;
        }

        private IReview getReview() {
            return this.review;
        }

        private String getComment() {
            return this.comment;
        }

        private Date getDeadline() {
            return this.deadline;
        }

        private boolean isPrivate() {
            return this.isPrivate;
        }

        private ReviewStateEnum getState() {
            return this.state;
        }

        public IUser[] getUsers() {
            return this.users;
        }
    }

    public SaveReviewCall() {
        this(ReviewControllerComponent.getInstance());
    }

    public SaveReviewCall(AbstractComponent theComponent) {
        // Passes false as the read-only flag, because this call modifies the review.
        super(theComponent, false);
    }

    public Params createParams(IReview review, String comment, Date deadline, IUser[] reviewers, boolean isPrivate, ReviewStateEnum state) {
        return new Params(review, comment, deadline, reviewers, isPrivate, state);
    }

    protected void validateParameter(IControllerParams parameter)
            throws IllegalArgumentException {
        checkInstanceOf(parameter, Params.class);
        Params p = (Params) parameter;
        checkNotNull(p.getReview(), "review");
        checkNotNull(p.getComment(), "comments");
        // Deadline and state are not checked here, so a null deadline or state reaches the setters
        // unchanged.
        checkNotNull(p.getUsers(), "reviewers");
    }

    protected Object executeItem(IProcessContext context,
            IProgressMonitor monitor, IControllerParams parameter)
            throws BauhausException {

        Params args = (Params) parameter;
        // All later reads and writes go to the object WrapManager returns, not to the review
        // instance the caller passed in.
        IReview review = (IReview) WrapManager.getInstance().
                normalizeObject(args.getReview());
        // Rights are checked against the reviewed document's project and asset, not against the
        // review object.
        IAssetVersion reviewedDoc = review.getReviewDocument();
        checkProjectFunctionRight(context, reviewedDoc.getProject());
        checkAssetAccess(context, reviewedDoc, 2);

        // Update comment of the review.
        if (args.getComment() != null) {
            review.setComment(args.getComment());
        }

        // addUser runs after setUsers, so the owner is added to the list just stored even when the
        // supplied reviewers omit them.
        review.setPrivate(args.isPrivate());

        // Store the reviewers
        review.setUsers(args.getUsers());

        // The owner of the review is also one of the reviewers
        review.addUser(review.getOwner());
        // Assign the deadline to the review
        review.setDeadline(args.getDeadline());

        // Update the state.
        review.setState(args.getState());

        // Return the updated review.
        return review;
    }

    protected String getFunctionRight() {
        return "saveReview";
    }

    protected String getFunctionNameLocId() {
        return "fktname_saveReview";
    }

}
