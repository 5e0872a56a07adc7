package com.adobe.versioncue.model.review;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Factory for finding and creating reviews in <b>VersionCue</b>.
 */
public class ReviewFactory {

    /**
     * No instances are made; every entry point is static and forwards to the registered
     * implementation.
     */
    private ReviewFactory() {
        // private constructor for utility class
    }

    /**
     * Creates the review for the given reviewed asset and review asset
     */
    public static IReview createReview( IProcessContext cx, IAssetVersion reviewed,
            IAssetVersion review, boolean isPrivate ) throws ModelException {
        // Arguments pass through unchanged; no checks are made here, so handling of null or
        // unrelated asset versions is left to the implementation.
        return getInstance().createReview( cx, reviewed, review, isPrivate );
    }

    /** 
     * Creates a new set of comments for the given review
     */
    public static IReviewComment createReviewComment( IProcessContext cx, IReview review, String comment,
            IUser user ) throws ModelException {
        // The comment text and user are forwarded unchanged; this method does not itself add the
        // new comment to the review.
        return getInstance().createReviewComment( cx, review, comment, user );
    }

    /** 
     * Finds all active reviews for a given project which are visible to the specified user
     */
    public static IReview[] findActiveReviews( IProcessContext cx, IProject project, IUser user )
            throws ModelException {
        // Which reviews are visible to the given user is decided by the implementation; this
        // method only forwards the call.
        return getInstance().findActiveReviews( cx, project, user );
    }

    /** 
     * Finds all inactive reviews for a given project which are visible to the specified user
     */
    public static IReview[] findInactiveReviews( IProcessContext cx, IProject project, IUser user )
            throws ModelException {
        return getInstance().findInactiveReviews( cx, project, user );
    }

    /** 
     * Finds all assets for a given project without reviews
     * 
     * @param headonly if true, only the head of each asset is considered
     */
    public static IAssetVersion[] findAssetVersionsWithoutReview( IProcessContext cx, IProject project,
            boolean headonly ) throws ModelException {
        // With headonly true only the head of each asset is considered; the flag is forwarded as
        // given.
        return getInstance().findAssetVersionsWithoutReview( cx, project, headonly );
    }

    /**
     * The implementation is looked up on every call rather than cached, so each call reaches
     * whichever review factory the factory manager holds at that moment.
     */
    private static final IFactory getInstance() {
        return Model.getFactoryManager().getReviewFactory();
    }

    /**
     * Provides the control API for creating <tt>IReview</tt> objects.
     *
     * @see IReview
     *
     * @exclude
     */
    public interface IFactory {

        /**
         * Creates the review for the given reviewed asset and review asset
         *
         * @see ReviewFactory#createReview(IProcessContext,IAssetVersion,IAssetVersion,boolean)
         *
         * @exclude
         */
        public IReview createReview( IProcessContext cx, IAssetVersion reviewed, IAssetVersion review, boolean isPrivate )
                throws ModelException;

        /** 
         * Creates a new set of comments for the given review
         *
         * @see ReviewFactory#createReviewComment(IProcessContext,IReview,String,IUser)
         *
         * @exclude
         */
        public IReviewComment createReviewComment( IProcessContext cx, IReview review, String comment, IUser user )
                throws ModelException;

        /** 
         * Finds all inactive reviews for a given project which are visible to the specified user
         *
         * @see ReviewFactory#findInactiveReviews(IProcessContext,IProject,IUser)
         *
         * @exclude
         */
        public IReview[] findInactiveReviews( IProcessContext cx, IProject project, IUser user )
                throws ModelException;

        /** 
         * Finds all active reviews for a given project which are visible to the specified user
         *
         * @see ReviewFactory#findActiveReviews(IProcessContext,IProject,IUser)
         *
         * @exclude
         */
        public IReview[] findActiveReviews( IProcessContext cx, IProject project, IUser user )
                throws ModelException;

        /** 
         * Finds all assets for a given project without reviews
         *
         * @see ReviewFactory#findAssetVersionsWithoutReview(IProcessContext,IProject,boolean)
         *
         * @exclude
         */
        public IAssetVersion[] findAssetVersionsWithoutReview( IProcessContext cx, IProject project, boolean headonly )
                throws ModelException;

    }
}
