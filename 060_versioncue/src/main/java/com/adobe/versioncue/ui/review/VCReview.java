package com.adobe.versioncue.ui.review;

import com.adobe.review.ReviewUser;
import com.adobe.review.bridge.DMSCommentsStore;
import com.adobe.review.bridge.DMSReview;
import com.adobe.review.exception.ReviewException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.ui.internal.review.VCReviewUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class VCReview extends DMSReview {

    /**
     * @param store The comments store this review belongs to.
     */
    VCReview(final DMSCommentsStore store) throws ReviewException {
        super(store);
    }

    /**
     * @return The reason that the current user is not allowed
     * to add comments.  
     */
    public String getReasonForUserNotAllowedToAddComments() {
        final DMSCommentsStore cs = getCommentsStore();
        final VCCommentsStore vccs = (VCCommentsStore) cs;
        final VCConnection conn = (VCConnection)
                vccs.getConnection();
        final Locale locale = conn.getHttpServletRequest().getLocale();
        final ReviewComponent review = ReviewComponent.getInstance();
        if (this.isComplete()) {
            final String msg = review.getLocMessage(locale, 
                    "vcreview.deadline");
            return msg;
        } else {
            final String msg = review.getLocMessage(locale, 
                    "vcreview.permissions");
            return msg;
        }
    }

    /**
     * Return users the current user is allowed to see.
     * It will only return the current user if the current
     * user is not allowed to see the entire list of reviewers.
     *
     * @see com.adobe.review.bridge.DMSReview#getVisibleReviewers()
     */
    public ReviewUser[] getVisibleReviewers() throws ReviewException {
        try {
            final IProcessContext c =
                    EventTransaction.getProcessContext();
            final IAssetVersion v =
                ((VCCommentsStore) getCommentsStore()).getAssetVersion();
            final VCReviewUser currentReviewUser = (VCReviewUser)
                getCommentsStore().getConnection().getCurrentUser();
            assert currentReviewUser != null : "currentReviewUser != null";
            if (currentReviewUser == null) {
                return new ReviewUser[0];
            }
            final IUser currentUser = currentReviewUser.getUser();
            c.addAttribute(
                    userClass == null ? (userClass = VCReview.classForName("com.adobe.versioncue.model.accesscontrol.IUser")) : userClass, 
                    currentUser);
            final IReview review = v.getReviewForMe();
            final ArrayList result = new ArrayList();
            if (!review.isPrivate() ||
                    isUserAllowedToSeePrivateComments()) {
                final IUser[] users = review.getUsers();
                for (int i = 0; i < users.length; i++) {
                    final IUser user = users[ i ];
                    final ReviewUser r = new VCReviewUser(user);
                    result.add(r);
                }
            } else {
                final ReviewUser reviewUser = 
                        new VCReviewUser(currentUser);
                result.add(reviewUser);
            }
            final ReviewUser[] resultArray = (ReviewUser[]) result.
                    toArray(new ReviewUser[ result.size() ]);
            return resultArray;
        } catch (ModelException e) {
            throw new ReviewException(e);
        }
    }

    /**
     * @return true if the current user is the owner of the review
     */
    public boolean isUserAllowedToEditAllComments() throws ReviewException {
        final DMSCommentsStore cs = getCommentsStore();
        final VCCommentsStore vccs = (VCCommentsStore) cs;
        final VCConnection conn = (VCConnection) vccs.getConnection();
        final VCReviewUser user = (VCReviewUser) conn.getCurrentUser();
        if (user == null) {
            return false;
        } else {
            final VCReviewUser owner = (VCReviewUser) getOwner();
            final IUser reviewOwner = owner.getUser();
            final IUser currentUser = user.getUser();
            if (reviewOwner == currentUser) { // is owner
                return true;
            } else {
                return false; // not owner
            }
        }
    }

    /**
     * The deadline for the review, or null if it cannot be determined.
     */
    public Date getDeadline() {
        try {
            final IAssetVersion v =
                ((VCCommentsStore) getCommentsStore()).getAssetVersion();
            return v.getReviewForMe().getDeadline();
        } catch (ModelException e) {
            return null;
        }
    }

    /**
     * The description of the review.
     */
    public String getDescription() {
        try {
            final IAssetVersion v =
                ((VCCommentsStore) getCommentsStore()).getAssetVersion();
            return v.getReviewForMe().getComment();
        } catch (ModelException e) {
            return null;
        }
    }

    /**
     * The owner of the review.
     * @throws ReviewException if we can't get the review owner.
     */
    public ReviewUser getOwner() throws ReviewException {
        try {
            final IAssetVersion v =
                ((VCCommentsStore) getCommentsStore()).getAssetVersion();
            return new VCReviewUser(v.getReviewForMe().getOwner());
        } catch (ModelException e) {
            throw new ReviewException(e);
        }
    }

    /**
     * Get the review title
     * @return the title of review.
     */
    public String getTitle() {
        try {
            final IAssetVersion v =
                ((VCCommentsStore) getCommentsStore()).getAssetVersion();
            return "Review for " + v.getName();
        } catch (ModelException e) {
            // no name available: use an empty title
            return "";
        }
    }

    /**
     * Determine if the current user is allowed
     * to see private comments.
     * Private comments are only visible for:
     * 1. The owner of the review or 
     * 2. admins
     * 
     * Private == participants cannot see each other's comments
     * and only see their own. 
     * 
     * @return true if current user is allowed to see private comments
     * @throws ReviewException if there is a technical problem
     */
    public boolean isUserAllowedToSeePrivateComments() throws ReviewException {
        try {
            final DMSCommentsStore cs = getCommentsStore();
            final VCCommentsStore vccs = (VCCommentsStore) cs;
            final VCConnection conn = (VCConnection)
                    vccs.getConnection();
            final VCReviewUser user = (VCReviewUser) conn.getCurrentUser();
            if (user == null) {
                return false;
            } else {
                final VCReviewUser owner = (VCReviewUser) getOwner();
                final IUser reviewOwner = owner.getUser();
                final IUser currentUser = user.getUser();
                if (reviewOwner == currentUser || 
                        currentUser.hasAdminRole()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (ModelException e) {
            return false;
        }
    }

    /**
     * isUserAllowedToAddComments should return true if the timedelta
     * between now and the deadline is positive (i.e., if the review
     * can still accept comments).
     * @return true if current user is allowed to add comments
     * @throws ReviewException if there is a technical problem
     */
    public boolean isUserAllowedToAddComments() throws ReviewException {
        final Date now = new Date();
        final Date deadline = getDeadline();
        return deadline == null || now.before(deadline);
    }

    /**
     * isComplete should return true if the deadline is passed.
     * @return true if review is complete, or false otherwise
     */
    public boolean isComplete() {
        final Date now = new Date();
        final Date deadline = getDeadline();
        return deadline != null && now.after(deadline);
    }
    static Class userClass;

	static Class classForName(String s) {
		try {
			try {
				return Class.forName(s);
			}
			catch (ClassNotFoundException e) {
				NoClassDefFoundError error = new NoClassDefFoundError();
				if (error.getClass().getMethod("initCause", new Class[]{Throwable.class})!= null) {
					error.initCause(e);
				}
				throw error;
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static<T extends Throwable>RuntimeException rethrow(Throwable t) throws T {
		throw (T)t;
	}
}
