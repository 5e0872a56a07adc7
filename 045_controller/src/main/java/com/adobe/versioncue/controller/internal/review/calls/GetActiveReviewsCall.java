package com.adobe.versioncue.controller.internal.review.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.review.ReviewControllerComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.review.ReviewFactory;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Returns the active reviews of a project after checking the "getActiveReviews" function right and
 * access level 4 on the project.
 */
public class GetActiveReviewsCall extends ReviewControllerCall
{
	/**
	 * Creates a new get-active-reviews call.
	 */
	public GetActiveReviewsCall()
	{
		this(ReviewControllerComponent.getInstance());
	}

	/**
	 * Creates a new get-active-reviews call. (Additional constructor for
	 * special-cases.)
	 *
	 * @param theComponent
	 *            Component this call belongs to.
	 */
	public GetActiveReviewsCall(AbstractComponent theComponent)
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
		// Only the project is required; the user may be null, and ReviewController passes null.
		checkNotNull(p.getProject(), "project");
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
		IProject project = params.getProject();
		IUser user = params.getUser();

		// Rights are checked against the project as a whole, before any review is looked up.
		checkProjectFunctionRight(context, project);
		// access level 4 is required to read
		checkAssetAccess(context, project, 4);

		// The user is passed as given, including null.
		return ReviewFactory.findActiveReviews(context, project, user);
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.core.AbstractControllerFunctionRightCall#getFunctionNameLocId()
	 */
	protected String getFunctionNameLocId()
	{
		return "fktname_getActiveReviews";
	}

	/**
	 * @see
	 * com.adobe.versioncue.controller.core.AbstractControllerFunctionRightCall#getFunctionRight()
	 */
	protected String getFunctionRight()
	{
		return "getActiveReviews";
	}

	/**
	 * Static class for retrieving review-controller parameters.
	 */
	public static final class Params implements IControllerParams
	{
		private IProject project;
		/**
		 * Optional; validateParameter does not check it.
		 */
		private IUser user;

		/**
		 * Creates a new parameter storage.
		 *
		 * @param project
		 *            project containing the reviews to inspect.
		 * @param user
		 *            only retrieve reviews associated with this user.
		 */
		public Params(IProject project, IUser user)
		{
			this.project = project;
			this.user = user;
		}

		/**
		 * Returns project containing reviews to be retrieved.
		 *
		 * @return Project containing the reviews to be retrieved.
		 */
		public IProject getProject()
		{
			return project;
		}

		/**
		 * User the retrieved reviews must be associated with.
		 *
		 * @return User the retrieved reviews must be associated with.
		 */
		public IUser getUser()
		{
			return user;
		}

	}
}
