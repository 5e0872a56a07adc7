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

import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Returns the modification date of one user's comments on the review obtained through
 * getReviewForMe on an asset version, or null if there is none.
 */
public class GetCommentsModificationDateCall extends ReviewControllerCall
{
	/**
	 * Creates a new get-comments-modification-date call.
	 */
	public GetCommentsModificationDateCall()
	{
		this(ReviewControllerComponent.getInstance());
	}

	/**
	 * Creates a new get-comments-modification-date call. (Additional
	 * constructor for special-cases.)
	 *
	 * @param theComponent
	 *            Component this call belongs to.
	 */
	public GetCommentsModificationDateCall(AbstractComponent theComponent)
	{
		super(theComponent, true);
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.core.AbstractProjectFunctionRightCall#validateParameter
	 * (com.adobe.versioncue.controller.core.IControllerParams)
	 */
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter, Params.class);
		Params p = (Params) parameter;
		checkNotNull(p.getAssetVersion(), "assetVersion");
		// Both values are required, unlike the user in the review list calls.
		checkNotNull(p.getUser(), "user");
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.core.AbstractControllerItemCall#executeItem
	 * (com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.controller.core.IControllerParams)
	 */
	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter) throws BauhausException
	{
		Params params = (Params) parameter;
		IAssetVersion assetVersion = params.getAssetVersion();
		IUser user = params.getUser();

		// The function right is checked on the version's project, and the read access level 4 on
		// the version itself.
		checkProjectFunctionRight(context, assetVersion.getProject());
		// access level 4 is required to read
		checkAssetAccess(context, assetVersion, 4);

		// Stays null when no review is found or the user has no comments; this is a normal result,
		// not an error.
		Date result = null;
		// The review comes from getReviewForMe, not from the user parameter; the user only selects
		// whose comments are read.
		IReview review = assetVersion.getReviewForMe();

		if (review != null)
		{
			IReviewComment comments = review.getCommentsForUser(user);
			if (comments != null)
			{
				result = comments.getModificationDate();
			}
		}
		return result;
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.core.AbstractControllerFunctionRightCall#getFunctionNameLocId()
	 */
	protected String getFunctionNameLocId()
	{
		return "fktname_getCommentsModificationDate";
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.core.AbstractControllerFunctionRightCall#getFunctionRight()
	 */
	protected String getFunctionRight()
	{
		return "getCommentsModificationDate";
	}

	/**
	 * Static class for retrieving review-controller parameters.
	 */
	public static final class Params implements IControllerParams
	{
		private IAssetVersion assetVersion;
		private IUser user;

		/**
		 * Creates a new parameter storage.
		 *
		 * @param assetVersion
		 *            asset version containing the reviews to inspect.
		 * @param user
		 *            user whose comments' modification date is to be
		 *            retrieved.
		 */
		public Params(IAssetVersion assetVersion, IUser user)
		{
			this.assetVersion = assetVersion;
			this.user = user;
		}

		/**
		 * Returns asset version containing reviews to be retrieved.
		 *
		 * @return Asset version containing the reviews to be retrieved.
		 */
		public IAssetVersion getAssetVersion()
		{
			return assetVersion;
		}

		/**
		 * User whose comments' modification date is to be retrieved.
		 *
		 * @return User whose comments' modification date is to be retrieved.
		 */
		public IUser getUser()
		{
			return user;
		}

	}
}
