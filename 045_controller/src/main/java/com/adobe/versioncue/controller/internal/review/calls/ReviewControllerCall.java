/*
 * Shared base for the review controller calls. It holds the PDF-only mime type lists, looks up the
 * current user's review for a version, and maps a missing review to the UNINITIATED state. It also
 * decides whether review comments may be shown, based on the review's privacy flag and who is
 * asking.
 */
package com.adobe.versioncue.controller.internal.review.calls;

import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.internal.asset.MimeType;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.ReviewStateEnum;

public abstract class ReviewControllerCall extends AbstractControllerCall {

    /**
     * Both lists hold only PDF: isReviewDocument matches against REVIEW_MIMETYPES, while
     * getReviewableMimeTypes hands out REVIEWABLE_MIMETYPES.
     */
    private static final IMimeType[] REVIEW_MIMETYPES = new IMimeType[]{ new MimeType("application/pdf")};
    private static final IMimeType[] REVIEWABLE_MIMETYPES = new IMimeType[]{ new MimeType("application/pdf")};

    public ReviewControllerCall(AbstractComponent component, boolean isReadOnly) {
        super(component, isReadOnly);
    }

    protected boolean isReviewDocument(IAssetVersion version) throws ModelException {
        assert version != null : "version != null";
        IMimeType mimeType = version.getMimeType();
        for (int i = 0; i < REVIEW_MIMETYPES.length; i++) {
            IMimeType otherMimeType = REVIEW_MIMETYPES[i];
            if (otherMimeType.equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the shared static array itself, so writing into it changes it for every caller.
     */
    protected IMimeType[] getReviewableMimeTypes() {
        return REVIEWABLE_MIMETYPES;
    }

    protected ReviewStateEnum getReviewState(IAssetVersion version) throws ModelException {
        assert version != null : "version != null";
        IReview review = getReview(version);
        // A version without a review reports UNINITIATED instead of null, so callers can compare
        // states without a null check.
        return review == null ? ReviewStateEnum.UNINITIATED : review.getState();
    }

    protected IReview getReview(IAssetVersion version) throws ModelException {
        assert version != null : "version != null";
        return version.getReviewForMe();
    }

    /**
     * Each subclass shown here overrides this with its own right name.
     */
    protected String getFunctionRight() {
        throw new UnsupportedOperationException("Not implemented");
    }

    protected boolean commentsVisibleToUser(IProcessContext context, IUser user, IReview review)
        throws ModelException {
        if (!review.isPrivate()) {
            return true;

        } else {
            IUser currentUser = (IUser)context.getAttribute(IUser.class);
            // Compares users by reference, so the requested user must be the same object the
            // context holds. For example, on a private review where the context user is neither
            // that object nor the owner, the result is false.
            return (currentUser == user) || (currentUser == review.getOwner());
        }
    }

}
