/*
 * Exposes a stored review comment through the model interface by delegating to the persistence
 * object passed to the constructor. Each accessor casts that delegate to BHReviewComment, reads or
 * writes one field, and converts any PDOException into a ModelException through handleException.
 * Every setter calls assertWriteInvariant before touching the delegate. Linked review and user
 * objects pass through WrapManager: they are unwrapped to persistence objects on write and wrapped
 * back into model objects on read.
 */
package com.adobe.versioncue.model.internal.review;

import com.adobe.versioncue.edgextend.BHReview;
import com.adobe.versioncue.edgextend.BHReviewComment;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.IReviewComment;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Date;

public class ReviewComment extends ModelObject implements IReviewComment {

	/**
	* Construct a ReviewComment using the given pdo delegate.
	*/
	
	public ReviewComment (PDO pdo) {
		super(pdo);
	}

	/**
	 * @return The comment.
	 */	
	public String getComment() throws ModelException {
		try {
			return _getReviewComment().getComment();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @param comment Set the comment; also updates the modification date.
	 */
	public void setComment(String comment) throws ModelException {
		assertWriteInvariant();
		try {
			// The date is stamped before the text, so every call refreshes the modification date,
			// even when the new text equals the old one.
			_getReviewComment().setModificationDate(new Date());			
			_getReviewComment().setComment(comment);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return The modification date of the comment.
	 */	
	public Date getModificationDate() throws ModelException {
		try {
			return _getReviewComment().getModificationDate();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
    /**
	 * @return The generation number of this comment.
	 */
	public int getGeneration() throws ModelException { 
		try {
			return _getReviewComment().getGeneration();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}  	
	/**
	 * @return The username of the owner of the comment.
	 */	
	public String getUsername() throws ModelException {
		try {
			return _getReviewComment().getUsername();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return The review this comment belongs to.
	 */
	public IReview getReview() throws ModelException { 
		try {
			BHReview reviewPdo = _getReviewComment().getReview();
			// This check only runs with assertions enabled; otherwise a missing review goes
			// straight on to wrapObject.
			assert reviewPdo != null : "reviewPdo != null";
			return (IReview)WrapManager.getInstance().wrapObject(reviewPdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @param review The review for this comment. Must be non-null;
	 */
	public void setReview(IReview review) throws ModelException { 
		assertWriteInvariant(); 
		assert review != null : "review != null";
		try {
        	BHReview reviewPdo = (BHReview)WrapManager.getInstance().unwrapObject(review);
			_getReviewComment().setReview(reviewPdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}    
	
	public void setUser(IUser user) throws ModelException { 
		assertWriteInvariant(); 
		assert user != null : "user != null";
		try {
        	// Only the object passed here is unwrapped, so it must be a model object that
        	// WrapManager produced from a BHUser.
        	BHUser userPdo = (BHUser)WrapManager.getInstance().unwrapObject(user);
			_getReviewComment().setUser(userPdo);
			// The name is stored beside the user link because Review.getCommentsForUser and
			// hasCommentsForUser match a comment by user id or by this stored username.
			_getReviewComment().setUsername(user.getName());
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	
	
	public IUser getUser() throws ModelException {
		try {
			// Nothing here checks for a missing user; the result is whatever wrapObject returns
			// for the stored link.
			return (IUser) WrapManager.getInstance().wrapObject(_getReviewComment().getUser());
		} catch (PDOException e) {
			throw handleException(e);
		}
	}	     
	/**
	 * {@inheritDoc com.adobe.versioncue.model.internal.ModelObject#internalGetId()}
	 */
	protected Integer internalGetId() throws ModelException {
        try {
    		// The stored int id is boxed so that ModelObject's getId can return it.
    		return new Integer(_getReviewComment().getId());
		} catch (PDOException e) {
			throw handleException(e);
		}
    }
	/**
	 * Gets the pdo for this object.
	 */
    private BHReviewComment _getReviewComment() {
    	// The cast assumes the constructor received a BHReviewComment; any other PDO type fails
    	// with ClassCastException on the first access, not at construction.
    	return (BHReviewComment)_getPDO(); 
    }    

}
