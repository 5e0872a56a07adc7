package com.adobe.versioncue.model.review;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.util.Date;

/**
 * objects of this type provide access to review comments in <b>VersionCue</b>.
 * 
 * @see ReviewFactory#createReviewComment(com.adobe.versioncue.core.IProcessContext,IReview,String,IUser)
 */
public interface IReviewComment extends IModelObject {

    /**
     * Returns the main comment for this feedback.
     */
    public String getComment() throws ModelException;

    /**
     * Sets the main comment pertaining to this feedback item.
     */
    public void setComment( String c ) throws ModelException;

    /**
     * Returns the date when this review comment was last modified.
     */
    public Date getModificationDate() throws ModelException;

    /**
     * Returns the generation of this comment
     */
    public int getGeneration() throws ModelException;

    /**
     * Returns the name of the user who made this comment
     */
    public String getUsername() throws ModelException;

    /**
     * Returns the <code>IReview</code> object associated with this comment
     */
    public IReview getReview() throws ModelException;

    /**
     * Sets the new <code>IReview</code> object associated with this comment
     */
    public void setReview( IReview r ) throws ModelException;

    /**
     * Returns the user who made this comment
     */
    public IUser getUser() throws ModelException;

    /**
     * Sets the user who made this comment
     */
    public void setUser( IUser u ) throws ModelException;

}
