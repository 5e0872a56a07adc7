/*
 * Exposes the review operations (starting, saving and deleting reviews, listing active, inactive
 * and reviewable items, and storing or reading per-user comments) as thin adapters over call
 * objects. Each public method except getReviewableVersions creates a fresh call instance, packs
 * its arguments into that call's IControllerParams, runs execute with the caller's context and
 * monitor, and casts the returned Object to its declared type. The exceptions caught in each
 * method are funnelled through handleException, so they surface as ReviewControllerException. The
 * class holds no fields, so its methods share no state and need no particular call order.
 */
package com.adobe.versioncue.controller.internal.review;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.internal.review.calls.DeleteReviewCall;
import com.adobe.versioncue.controller.internal.review.calls.GetActiveReviewsCall;
import com.adobe.versioncue.controller.internal.review.calls.GetCommentsModificationDateCall;
import com.adobe.versioncue.controller.internal.review.calls.GetInactiveReviewsCall;
import com.adobe.versioncue.controller.internal.review.calls.GetReviewableAssetsCall;
import com.adobe.versioncue.controller.internal.review.calls.GetUserWithVisibleCommentsCall;
import com.adobe.versioncue.controller.internal.review.calls.HasCommentsCall;
import com.adobe.versioncue.controller.internal.review.calls.InitiateReviewCall;
import com.adobe.versioncue.controller.internal.review.calls.RetrieveCommentsCall;
import com.adobe.versioncue.controller.internal.review.calls.SaveReviewCall;
import com.adobe.versioncue.controller.internal.review.calls.StoreCommentsCall;
import com.adobe.versioncue.controller.review.IReviewController;
import com.adobe.versioncue.controller.review.ReviewControllerException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.ReviewStateEnum;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

public class ReviewController implements IReviewController
{
	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#initiateReview
	 * (com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.asset.IAssetVersion, java.lang.String,
	 * java.util.Date, com.adobe.versioncue.model.accesscontrol.IUser[], boolean)
	 */
	public com.adobe.versioncue.model.review.IReview initiateReview(IProcessContext context, IProgressMonitor monitor, IAssetVersion reviewedDoc,
	        String purpose, Date reviewEnd, IUser[] reviewers, boolean notification) throws ReviewControllerException
	{
		try
		{
			InitiateReviewCall call = new InitiateReviewCall();
			// For initiating a review the call itself builds the parameter object through
			// createParams, whereas most other methods here construct the call's nested Params
			// class directly.
			IControllerParams args = call.createParams(reviewedDoc, purpose, reviewEnd, reviewers, notification);
			return (com.adobe.versioncue.model.review.IReview) call.execute(context, monitor, args);
		}
		catch (BauhausException e)
		{
			// handleException returns the wrapped exception instead of throwing it; writing throw
			// here lets the compiler see that the method cannot fall through without a return
			// value.
			throw handleException(e);
		}
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#saveReview(com
	 * .adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.review.IReview, java.lang.String,
	 * java.util.Date, com.adobe.versioncue.model.accesscontrol.IUser[], boolean,
	 * com.adobe.versioncue.model.review.ReviewStateEnum)
	 */
	public IReview saveReview(IProcessContext context, IProgressMonitor monitor, IReview saveReview, String purpose, Date reviewEnd, IUser[] reviewers,
	        boolean notification, ReviewStateEnum reviewState) throws ReviewControllerException
	{
		try
		{
			SaveReviewCall call = new SaveReviewCall();
			IControllerParams args = call.createParams(saveReview, purpose, reviewEnd, reviewers, notification, reviewState);
			return (IReview) call.execute(context, monitor, args);
		}
		catch (BauhausException e)
		{
			throw handleException(e);
		}
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#deleteReview(
	 * com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.review.IReview)
	 */
	public void deleteReview(IProcessContext context, IProgressMonitor monitor, IReview review) throws ReviewControllerException
	{
		try
		{
			DeleteReviewCall call = new DeleteReviewCall();
			// The delete call's executeItem normalizes this review through WrapManager, requires
			// access level 2 on the reviewed document, and then deletes it in the context's unit
			// of work inside a monitor task; it returns null, so the result is ignored here.
			IControllerParams args = new DeleteReviewCall.Params(review);
			call.execute(context, monitor, args);
		}
		catch (BauhausException e)
		{
			throw handleException(e);
		}
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#getReviewableAssets
	 * (com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.asset.IProject)
	 */
	public IVersionedAsset[] getReviewableAssets(IProcessContext context, IProgressMonitor monitor, IProject project) throws ReviewControllerException
	{
		try
		{
			GetReviewableAssetsCall call = new GetReviewableAssetsCall();
			GetReviewableAssetsCall.Params args = new GetReviewableAssetsCall.Params(project);
			return (IVersionedAsset[]) call.execute(context, monitor, args);
		}
		catch (BauhausException e)
		{
			throw handleException(e);
		}
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#getAllActiveReviews
	 * (com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.asset.IProject)
	 */
	public com.adobe.versioncue.model.review.IReview[] getAllActiveReviews(IProcessContext context, IProgressMonitor monitor, IProject project)
	        throws ReviewControllerException
	{
		try
		{
			GetActiveReviewsCall call = new GetActiveReviewsCall();
			// The user slot is null, and GetActiveReviewsCall.executeItem forwards it unchanged to
			// ReviewFactory.findActiveReviews after checking the project function right and access
			// level 4 on the project.
			GetActiveReviewsCall.Params args = new GetActiveReviewsCall.Params(project, null);
			return (com.adobe.versioncue.model.review.IReview[]) call.execute(context, monitor, args);
		}
		catch (BauhausException e)
		{
			throw handleException(e);
		}
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#getUsersWithVisibleComments
	 * (com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.asset.IAssetVersion)
	 */

	public IUser[] getUsersWithVisibleComments(IProcessContext context, IProgressMonitor monitor, IAssetVersion assetVersion)
	        throws ReviewControllerException
	{
		// These asserts only run when the JVM has assertions enabled; otherwise a null argument is
		// passed on into the call's parameters.
		assert (context != null) : "context != null";
		assert (assetVersion != null) : "assetVersion != null";

		try
		{
			GetUserWithVisibleCommentsCall call = new GetUserWithVisibleCommentsCall();
			GetUserWithVisibleCommentsCall.Params args = new GetUserWithVisibleCommentsCall.Params(assetVersion);
			return (IUser[]) call.execute(context, monitor, args);
		}
		catch (BauhausException e)
		{
			throw handleException(e);
		}
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#storeComments
	 * (com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.asset.IAssetVersion,
	 * com.adobe.versioncue.model.accesscontrol.IUser, byte[])
	 */
	public void storeComments(IProcessContext context, IProgressMonitor monitor, IAssetVersion assetVersion, IUser user, byte[] commentData)
	        throws ReviewControllerException
	{
		assert (context != null) : "context != null";
		assert (assetVersion != null) : "assetVersion != null";
		assert (user != null) : "user != null";
		assert (commentData != null) : "commentData != null";

		try
		{
			StoreCommentsCall call = new StoreCommentsCall();
			// The raw comment bytes are decoded as UTF-8 into a String before being handed to the
			// call, and retrieveComments re-encodes with the same charset, so both directions must
			// keep one encoding for the bytes to round-trip.
			StoreCommentsCall.Params args = new StoreCommentsCall.Params(assetVersion, user, new String(commentData, "UTF-8"));
			call.execute(context, monitor, args);
		}
		catch (Exception e)
		{
			// Catching Exception also covers the UnsupportedEncodingException declared by the
			// String constructor and any runtime exception from the call; these take the generic
			// branch of handleException, which keeps the original as the status cause.
			throw handleException(e);
		}
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#retrieveComments
	 * (com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.asset.IAssetVersion,
	 * com.adobe.versioncue.model.accesscontrol.IUser)
	 */
	public byte[] retrieveComments(IProcessContext context, IProgressMonitor monitor, IAssetVersion assetVersion, IUser user) throws ReviewControllerException
	{
		assert (context != null) : "context != null";
		assert (assetVersion != null) : "assetVersion != null";
		assert (user != null) : "user != null";

		try
		{
			RetrieveCommentsCall call = new RetrieveCommentsCall();
			RetrieveCommentsCall.Params args = new RetrieveCommentsCall.Params(assetVersion, user);

			// The call's result is cast to String and encoded back to bytes with UTF-8, matching
			// the decoding in storeComments; a null result would make getBytes throw a
			// NullPointerException, which neither catch clause below handles.
			String result = (String) call.execute(context, monitor, args);
			return result.getBytes("UTF-8");
		}
		catch (BauhausException e)
		{
			throw handleException(e);
		}
		catch (UnsupportedEncodingException e)
		{
			throw handleException(e);
		}
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#hasComments(
	 * com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.asset.IAssetVersion,
	 * com.adobe.versioncue.model.accesscontrol.IUser)
	 */
	public boolean hasComments(IProcessContext context, IProgressMonitor monitor, IAssetVersion assetVersion, IUser user) throws ReviewControllerException
	{
		assert (context != null) : "context != null";
		assert (assetVersion != null) : "assetVersion != null";
		assert (user != null) : "user != null";

		try
		{
			HasCommentsCall call = new HasCommentsCall();
			HasCommentsCall.Params args = new HasCommentsCall.Params(assetVersion, user);

			// The Boolean from the call is unboxed here, so the call has to return a non-null
			// Boolean for this method to produce a value.
			Boolean result = (Boolean) call.execute(context, monitor, args);
			return result.booleanValue();
		}
		catch (BauhausException e)
		{
			throw handleException(e);
		}
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#getCommentsModificationDate
	 * (com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.asset.IAssetVersion,
	 * com.adobe.versioncue.model.accesscontrol.IUser)
	 */
	public Date getCommentsModificationDate(IProcessContext context, IProgressMonitor monitor, IAssetVersion assetVersion, IUser user)
	        throws ReviewControllerException
	{
		assert (context != null) : "context != null";
		assert (assetVersion != null) : "assetVersion != null";
		assert (user != null) : "user != null";

		try
		{
			GetCommentsModificationDateCall call = new GetCommentsModificationDateCall();
			GetCommentsModificationDateCall.Params args = new GetCommentsModificationDateCall.Params(assetVersion, user);
			// The date may be null: the call's executeItem returns null when the asset version has
			// no review for the current user or when that review holds no comments for the given
			// user.
			return (Date) call.execute(context, monitor, args);
		}
		catch (BauhausException e)
		{
			throw handleException(e);
		}
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.review.IReviewController#getAllInactiveReviews
	 * (com.adobe.versioncue.core.IProcessContext,
	 * org.eclipse.core.runtime.IProgressMonitor,
	 * com.adobe.versioncue.model.asset.IProject)
	 */
	public IReview[] getAllInactiveReviews(IProcessContext context, IProgressMonitor monitor, IProject project) throws ReviewControllerException
	{
		try
		{
			GetInactiveReviewsCall call = new GetInactiveReviewsCall();
			// As with the active list, the user filter is null and executeItem forwards it
			// unchanged to ReviewFactory.findInactiveReviews after the function-right and level-4
			// access checks.
			GetInactiveReviewsCall.Params args = new GetInactiveReviewsCall.Params(project, null);
			return (com.adobe.versioncue.model.review.IReview[]) call.execute(context, monitor, args);
		}
		catch (Exception e)
		{
			// Unlike getAllActiveReviews, this catches every Exception, so runtime failures from
			// the call are also wrapped into a ReviewControllerException through the generic
			// branch of handleException.
			throw handleException(e);
		}
	}

	public IAssetVersion[] getReviewableVersions(IProcessContext context, IProgressMonitor monitor) throws ReviewControllerException
	{
		try
		{
			// The current user is looked up in the process context under the IUser.class key, and
			// the user's reviews are read from the model directly instead of through a call
			// object.
			IUser user = (IUser) context.getAttribute(IUser.class);
			IReview[] reviews = user.getReviews();
			// The output has exactly one slot per review, in the same order, so three reviews give
			// a three-element array and a user with no reviews gets an empty array; two reviews of
			// the same version yield that version twice.
			IAssetVersion[] result = new IAssetVersion[reviews.length];
			for (int i = 0; i < result.length; i++)
			{
				result[i] = reviews[i].getReviewedDocument();
			}
			return result;
		}
		catch (ModelException e)
		{
			throw handleException(e);
		}
	}

	/** Gemeinsame Behandlung von Exceptions in sämtlichen Review-Controller Methoden */
	private ReviewControllerException handleException(Throwable t)
	{
		assert (t != null) : "t != null";

		if (t instanceof InvocationTargetException)
		{
			// InvocationTargetException is unwrapped recursively, so a nested chain of them is
			// peeled until the cause is some other throwable; a null cause skips both type checks
			// and reaches the generic branch as a null throwable.
			return handleException(((InvocationTargetException) t).getCause());
		}
		else if (t instanceof BauhausException)
		{
			String message = "The Review Controller failed to succefully execute the requested operation.";

			// The wrapping status carries the review-controller identifier and code -1, and the
			// BauhausException's own status is added as a child, so the original detail stays
			// reachable from the returned ReviewControllerException.
			CompositeStatus status = new CompositeStatus("com.adobe.versioncue.controller.review", -1, message);
			status.add(((BauhausException) t).getStatus());
			return new ReviewControllerException(status);
		}
		else
		{
			String message = "The Review Controller failed to succefully execute the requested operation.";
			// Any other throwable, such as an UnsupportedEncodingException or a runtime exception,
			// is carried as the cause of a single Status instead of being merged in as a child
			// status.
			Status status = new Status("com.adobe.versioncue.controller.review", 4, -1, message, t);
			return new ReviewControllerException(status);
		}
	}
}
