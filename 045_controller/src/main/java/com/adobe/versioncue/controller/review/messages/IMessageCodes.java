/*
 * Defines string codes for the review operations in two parallel nested sets, FunctionRight and
 * LocFunctionName. Both sets declare the same twelve field names, so a code added, renamed or
 * removed in one set needs the matching change in the other.
 */
package com.adobe.versioncue.controller.review.messages;

public interface IMessageCodes
{
  /**
   * Most values are spelled exactly like the IReviewController method they belong to, for example
   * INITIATE_REVIEW is "initiateReview" and STORE_COMMENTS is "storeComments".
   */
  public interface FunctionRight
  {
    public static final String INITIATE_REVIEW = "initiateReview";

    public static final String GET_REVIEWABLE_ASSETS = "getReviewableAssets";

    public static final String GET_ACTIVE_REVIEWS = "getActiveReviews";

    public static final String GET_COMMENTS_MOD_DATE = "getCommentsModificationDate";
    
    public static final String GET_USER_WITH_VISIBLE_COMMENTS = "getUserWithVisibleComments";
    
    public static final String RETRIEVE_COMMENTS = "retrieveComments";
    
    public static final String HAS_COMMENTS = "hasComments";
    
    public static final String SAVE_REVIEW = "saveReview";

    public static final String STOP_REVIEW = "stopReview";
    
    public static final String STORE_COMMENTS = "storeComments";
    
    public static final String DELETE_REVIEW = "deleteReview";
    
    public static final String GET_INACTIVE_REVIEWS = "getInactiveReviews";
    
  }

  /**
   * Each value is the FunctionRight value of the same field with "fktname_" put in front. For
   * example, GET_INACTIVE_REVIEWS turns "getInactiveReviews" into "fktname_getInactiveReviews".
   */
  public interface LocFunctionName
  {
    // loc function name constants
    public static final String INITIATE_REVIEW = "fktname_initiateReview";

    public static final String GET_REVIEWABLE_ASSETS = "fktname_getReviewableAssets";
    
    public static final String GET_ACTIVE_REVIEWS = "fktname_getActiveReviews";
    
    public static final String GET_COMMENTS_MOD_DATE = "fktname_getCommentsModificationDate";
    
    public static final String GET_USER_WITH_VISIBLE_COMMENTS = "fktname_getUserWithVisibleComments";
    
    public static final String RETRIEVE_COMMENTS = "fktname_retrieveComments";
    
    public static final String HAS_COMMENTS = "fktname_hasComments";
    
    public static final String SAVE_REVIEW = "fktname_saveReview";

    public static final String STOP_REVIEW = "fktname_stopReview";
    
    public static final String STORE_COMMENTS = "fktname_storeComments";
    
    public static final String DELETE_REVIEW = "fktname_deleteReview";
    
    public static final String GET_INACTIVE_REVIEWS = "fktname_getInactiveReviews";

  }
}
