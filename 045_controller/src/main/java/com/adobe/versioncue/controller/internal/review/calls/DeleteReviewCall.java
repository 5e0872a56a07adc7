package com.adobe.versioncue.controller.internal.review.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.review.ReviewControllerComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.persistence.IUnitOfWork;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Deletes a review through the unit of work after checking the "deleteReview" function right on
 * the reviewed document's project and access level 2 on the document itself.
 */
public class DeleteReviewCall extends ReviewControllerCall
{
	/**
	 * Creates a new delete-review call.
	 */
	public DeleteReviewCall()
	{
		this(ReviewControllerComponent.getInstance());
	}

	/**
	 * Creates a new delete-review call. (Additional constructor for
	 * special-cases.)
	 *
	 * @param component
	 *            Component this call belongs to.
	 */
	public DeleteReviewCall(AbstractComponent component)
	{
		// Passes false where the read-only calls in this package pass true.
		super(component, false);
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
		checkNotNull(p.getReview(), "review");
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
		// The review is normalized through WrapManager first, so the checks and the delete use the
		// object normalizeObject returns, not necessarily the caller's instance.
		IReview review = (IReview) WrapManager.getInstance().normalizeObject(((Params) parameter).getReview());
		IAssetVersion reviewedDoc = review.getReviewDocument();

		// Both checks come before beginTask, so a refusal leaves the monitor untouched and needs
		// no done().
		checkProjectFunctionRight(context, reviewedDoc.getProject());
		// access level 2 is required to delete
		checkAssetAccess(context, reviewedDoc, 2);

		// 1000 units are announced but no worked() is reported; the finally block still closes the
		// task if deleteObject throws.
		monitor.beginTask(getFunctionNameLoc(context), 1000);
		try
		{
			IUnitOfWork unitOfWork = getUnitOfWork(context);
			unitOfWork.deleteObject(review);
		}
		finally
		{
			monitor.done();
		}
		return null;
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.core.AbstractControllerFunctionRightCall#getFunctionNameLocId()
	 */
	protected String getFunctionNameLocId()
	{
		return "fktname_deleteReview";
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.core.AbstractControllerFunctionRightCall#getFunctionRight()
	 */
	protected String getFunctionRight()
	{
		return "deleteReview";
	}

	/**
	 * Static class for retrieving parameters passed to the DeleteReviewCall.
	 */
	public static final class Params implements IControllerParams
	{
		private IReview review;

		/**
		 * Creates a new DeleteReview Parameter.
		 *
		 * @param review
		 *            review to delete.
		 */
		public Params(IReview review)
		{
			this.review = review;
		}

		/**
		 * Returns review passed.
		 *
		 * @return Review to delete.
		 */
		public IReview getReview()
		{
			return review;
		}
	}
}
