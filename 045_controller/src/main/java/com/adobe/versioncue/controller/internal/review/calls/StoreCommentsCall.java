/*
 * Saves one user's comment text on the review attached to an asset version, as a call that is not
 * read-only. validateParameter requires a user, a version and non-null comment text. executeItem
 * checks the project function right and asset access, and starts the progress monitor. It writes
 * only when the version has a review whose state is ACTIVE, and otherwise returns null without
 * changing anything.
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
import com.adobe.versioncue.model.review.ReviewStateEnum;

import org.eclipse.core.runtime.IProgressMonitor;

public class StoreCommentsCall extends ReviewControllerCall {

	/**
	 * Carries the asset version, the user the comment belongs to, and the comment text; validation
	 * rejects a null in any of them.
	 */
	public static final class Params implements IControllerParams {

		private IAssetVersion assetVersion;
		private IUser user;
		private String comment;

		public Params(IAssetVersion assetVersion, IUser user, String comment) {
			this.assetVersion = assetVersion;
			this.user = user;
			this.comment = comment;
		}

		public IAssetVersion getAssetVersion() {
			return this.assetVersion;
		}

		public IUser getUser() {
			return this.user;
		}

		public String getComment() {
			return this.comment;
		}
	}

	public StoreCommentsCall() {
		this(ReviewControllerComponent.getInstance());
	}

	public StoreCommentsCall(AbstractComponent theComponent) {
		// Passes false as the read-only flag, since comments are written.
		super(theComponent, false);
	}

	protected void validateParameter(IControllerParams parameter)
			throws IllegalArgumentException {
		checkInstanceOf(parameter, Params.class);
		Params p = (Params) parameter;
		checkNotNull(p.getUser(), "user");
		checkNotNull(p.getAssetVersion(), "assetVersion");
		checkNotNull(p.getComment(), "commentData");
	}

	protected Object executeItem(IProcessContext context,
			IProgressMonitor monitor, IControllerParams parameter)
			throws BauhausException {

		Params params = (Params) parameter;
		IAssetVersion assetVersion = params.getAssetVersion();
		IUser user = params.getUser();
		String commentData = params.getComment();

		checkProjectFunctionRight(context, assetVersion.getProject());
		// Am I allowed to access the requested data?
		checkAssetAccess(context, assetVersion, 4);

		// Starts progress
		monitor.beginTask(getFunctionNameLoc(context), 100);

		try {
			IReview review = assetVersion.getReviewForMe();
			// There is no review.
			if (null == review) {
				// Null signals that nothing was stored, which the caller can tell apart from the
				// result of setCommentsForUser.
				return null;
			}
			// Only active reviews can store comments.
			if (review.getState() != ReviewStateEnum.ACTIVE) {
				// Reviews in any state other than ACTIVE, including finished ones, also return
				// null and keep their comments unchanged.
				return null;
			}
			// Passes on whatever setCommentsForUser returns as the call's result.
			return review.setCommentsForUser(user, commentData);
		} finally {
			monitor.done();
		}
	}

	protected String getFunctionRight() {
		return "storeComments";
	}

	protected String getFunctionNameLocId() {
		return "fktname_storeComments";
	}

}
