package com.adobe.versioncue.model.review;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;

import java.util.Date;

/**
 * objects of this type provide access to reviews in <b>VersionCue</b>.
 * 
 * @see ReviewFactory
 */
public interface IReview extends IModelObject {

    /**
     * Returns the owner of this review.
     */
    public IUser getOwner() throws ModelException;

    /**
     * Sets the owner of this review.
     */
    public void setOwner( IUser u ) throws ModelException;

    /**
     * Returns the comment pertaining to this review which is applicable to
     * all users
     */
    public String getComment() throws ModelException;

    /**
     * Sets the main comment pertaining to this review which is applicable to
     * all users
     */
    public void setComment( String c ) throws ModelException;

    /**
     * Returns the document type of this review.
     */
    public String getDocumentType() throws ModelException;

    /**
     * Returns the date on which this review will be/is due.
     */
    public java.util.Date getDeadline() throws ModelException;

    /**
     * Returns true if this review has a deadline associated with it. Otherwise
     * returns false
     */
    public boolean hasDeadline() throws ModelException;

    /**
     * Sets the date on which this review will be/is due.
     */
    public void setDeadline( Date d ) throws ModelException;

    /**
     * Returns true if this review is private. Otherwise returns false.
     */
    public boolean isPrivate() throws ModelException;

    /**
     * Sets whether this review is private.
     */
    public void setPrivate( boolean b ) throws ModelException;

    /**
     * Returns the state of this review.
     * 
     * @see ReviewStateEnum
     */
    public ReviewStateEnum getState() throws ModelException;

    /**
     * Sets the state of this review.
     */
    public void setState( ReviewStateEnum s ) throws ModelException;

    /**
     * Returns the generation of this review.
     */
    public int getGeneration() throws ModelException;

    /**
     * Returns the asset version involved in this review.
     */
    public IAssetVersion getReviewedDocument() throws ModelException;

    /**
     * Sets the new reviewed asset version involved in this review.
     */
    public void setReviewedDocument( IAssetVersion v ) throws ModelException;

    /**
     * Returns the asset filled out in this review.
     */
    public IAssetVersion getReviewDocument() throws ModelException;

    /**
     * Sets the new asset version filled out in this review.
     */
    public void setReviewDocument( IAssetVersion v ) throws ModelException;

    /**
     * Returns the specific comments, if any, associated with this review,
     * for each reviewer.
     */
    public IReviewComment[] getComments() throws ModelException;

    /**
     * Returns the <tt>IReviewComment</tt> object corresponding to the comments
     * by the given user u.
     */
    public IReviewComment getCommentsForUser( IUser u ) throws ModelException;

    /**
     * Sets the given comments for this user.
     */
    public IReviewComment setCommentsForUser( IUser u, String comments ) throws ModelException;

    /**
     * Returns true if there are comments associated with this review, and this
     * user in particular.  Otherwise returns false.
     */
    public boolean hasCommentsForUser( IUser u ) throws ModelException;

    /**
     * Sets the specific comments associated with this review.
     */
    public void setComments( IReviewComment[] comments ) throws ModelException;

    /**
     * Adds the specific comments associated with this review.
     */
    public void addComments( IReviewComment[] comments ) throws ModelException;

    /**
     * Removes the specific comments associated with this review.
     */
    public void removeComments( IReviewComment[] comments ) throws ModelException;

    /**
     * Adds the given user to this review.
     * 
     * @param user the user to be added to this review
     * 
     * @see IUser
     * @see IReview#setUsers(IUser[]) 
     */
    public void addUser( IUser user ) throws ModelException;

    /**
     * Removes the given user from this review.
     * 
     * @param user the user to be removed from this review
     * 
     * @see #setUsers(IUser[])
     */
    public void removeUser( IUser user ) throws ModelException;

    /**
     * Sets the given users to this review.
     * 
     * @param users the users to be set into this review
     * 
     * @see IUser
     * @see #getUsers()
     */
    public void setUsers( IUser[] users ) throws ModelException;

    /**
     * Returns all the associated reviewing users in {@link IReview}.
     * 
     * @return an array of <code>IUser</code> objects.
     * 
     * @see #setUsers(IUser[])
     */
    public IUser[] getUsers() throws ModelException;

    /**
     * Return <code>true</code> if the user is a participant in this review.
     * 
     * @see IUser
     * @see #isPrivate()
     * @see #getOwner()
     * @see #getUsers()
     * @see #setPrivate(boolean)
     */
    public boolean hasParticipant( IUser user ) throws ModelException;
}
