package com.adobe.versioncue.controller.review;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.ReviewStateEnum;

import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The <code>IReviewController</code> interface extends the
 * <code>IController</code> interface and declares the available service API of
 * the Review Workflow Controller.
 * 
 * @see com.adobe.versioncue.controller.core.IController
 */
public interface IReviewController extends IController
{

  /**
   * Initiates a review of the specified <i>assetVersion</i> by the specified
   * <i>reviewUsers</i>. It requires the creation of a review object and therefore
   * requires the name of review and the due date of the review as parameter.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param assetVersion
   *          The asset version which has to be reviewed.
   * @param name
   *          The name of the review object.
   * @param dueDate
   *          The date of the due date of the review object.
   * @param reviewUsers
   *          An array of <code>IUser</code> objects which will be associated
   *          with this review.
   * @param notifyUsers
   *          A boolean value indicating wether the controller shall notify the
   *          associated review <i>reviewUsers</i> or not.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   * @see com.adobe.versioncue.model.review.IReview
   * @see com.adobe.versioncue.model.review.ReviewStateEnum
   */
  public IReview initiateReview(
    IProcessContext context,
    IProgressMonitor monitor,
    IAssetVersion assetVersion,
    String name,
    Date dueDate,
    IUser[] reviewUsers,
    boolean notifyUsers)
    throws ReviewControllerException;

  /**
   * Retrieves an array of all the reviewable assets for the specified project.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param project
   *          The reference to a project of which all reviewable assets are
   *          requested.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   * @return An array of reviewable assets of the specified project.
   */
  public IVersionedAsset[] getReviewableAssets(
    IProcessContext context,
    IProgressMonitor monitor,
    IProject project)
    throws ReviewControllerException;

  /**
   * Retrieves all the active reviews for the specified project.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param project
   *          The reference to a project of which all the active reviews are
   *          requested.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   * @return An array containing all the active reviews
   */
  public IReview[] getAllActiveReviews(
    IProcessContext context,
    IProgressMonitor monitor,
    IProject project)
    throws ReviewControllerException;

  /**
   * Retrieves an array of all users who have comments on the specified asset
   * version with respect to the review permissions of the session user.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param assetVersion
   *          The asset version for which the user list is requested.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   * @return An array of users who have comments on the specified asset version
   *         with respect to the review permissions of the session user.
   */
  public IUser[] getUsersWithVisibleComments(
    IProcessContext context,
    IProgressMonitor monitor,
    IAssetVersion assetVersion)
    throws ReviewControllerException;

  /**
   * Stores the comments for the specified user on the specified asset version.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param assetVersion
   *          The asset version for which the comments should be stored.
   * @param user
   *          The owner of the comments. Can be the session user or another
   *          user.
   * @param comments
   *          The comments as a byte array to store.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   */
  public void storeComments(
    IProcessContext context,
    IProgressMonitor monitor,
    IAssetVersion assetVersion,
    IUser user,
    byte[] comments)
    throws ReviewControllerException;

  /**
   * Retrieves the particular comments for the specified asset version of the
   * specified user as byte array.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param assetVersion
   *          The asset version for which the comments is requested.
   * @param user
   *          The owner of the comments. Can be the session user or another
   *          user.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   * @return the particular comments for the specified asset version of the
   *         specified user as byte array
   */
  public byte[] retrieveComments(
    IProcessContext context,
    IProgressMonitor monitor,
    IAssetVersion assetVersion,
    IUser user)
    throws ReviewControllerException;

  /**
   * Retrieves a boolean value representing if there are stored comments for the
   * specified asset version of the specified user.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param assetVersion
   *          The asset version for which the request is.
   * @param user
   *          The owner of the comments. Can be the session user or another
   *          user.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   * @return <code>true</code> if there are comments stored for the specified
   *         asset version of the specified user, <code>false</code> otherwise
   */
  public boolean hasComments(
    IProcessContext context,
    IProgressMonitor monitor,
    IAssetVersion assetVersion,
    IUser user)
    throws ReviewControllerException;

  /**
   * Retrieves the modification date of the comments for the specified asset
   * version of the specified user.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param assetVersion
   *          The asset version for which the request is.
   * @param user
   *          The owner of the comments. Can be the session user or another
   *          user.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   * @return The modification date of the comments for the specified asset
   *         version of the specified user.
   */
  public Date getCommentsModificationDate(
    IProcessContext context,
    IProgressMonitor monitor,
    IAssetVersion assetVersion,
    IUser user)
    throws ReviewControllerException;

  /**
   * Stores the specified IReview object on the repository server. To associate
   * respective users with this object, the stored review takes the
   * <i>reviewUsers</i>-array to maintain the user references and the
   * <i>notifyUsers</i> flag to indicate if the associated users should be
   * notified.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param review
   *          The IReview object which should be stored on the server.
   * @param name
   *          The new name of the review.
   * @param dueDate
   *          The new due date of the review.
   * @param reviewUsers
   *          The array of users which should be associated with the review.
   * @param notifyUsers
   *          A boolean value indicating wether the controller shall notify the
   *          associated review <i>reviewUsers</i> or not.
   * @param state
   *          The new state of the review.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   * @see com.adobe.versioncue.model.review.IReview
   * @see com.adobe.versioncue.model.review.ReviewStateEnum
   */
  public IReview saveReview(
    IProcessContext context,
    IProgressMonitor monitor,
    IReview review,
    String name,
    Date dueDate,
    IUser[] reviewUsers,
    boolean notifyUsers,
    ReviewStateEnum state)
    throws ReviewControllerException;

  /**
   * Deletes the specified review.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param review
   *          The review to delete.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   */
  public void deleteReview(
    IProcessContext context,
    IProgressMonitor monitor,
    IReview review)
    throws ReviewControllerException;

  /**
   * Retrieves all the inactive reviews for the specified project.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @param project
   *          The reference to a project of which all the inactive reviews are
   *          requested.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   * @return An array containing all the inactive reviews for the session user.
   */
  public IReview[] getAllInactiveReviews(
    IProcessContext context,
    IProgressMonitor monitor,
    IProject project)
    throws ReviewControllerException;

  /**
   * Retrieves all the asset versions which are reviewable for the session
   * user.
   * 
   * @param context
   *          The process context of the calling client. Via the process context
   *          the data storage layer receives information to access its data
   *          sources and maintains several storage settings. The function will
   *          use the process contexts proxy field to retrieve the session token
   *          and log the user in. It's also used by the data storage layer to
   *          ensure data consistency using the process context as mutex to keep
   *          data in cache the process context is accessing.
   * @param monitor
   *          An optional progress monitor object which can be used to report
   *          the progress of the method to the calling client.
   *          <code>null</code> is allowed here.
   * @exception com.adobe.versioncue.controller.review.ReviewControllerException
   *              If errors occur access the server or storing the information
   *              on the server for this specific function call.
   * @return All the asset versions which are reviewable for the session user.
   */
  public IAssetVersion[] getReviewableVersions(
    IProcessContext context,
    IProgressMonitor monitor)
    throws ReviewControllerException;
}
