package com.adobe.versioncue.model.internal.review;

import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHReview;
import com.adobe.versioncue.edgextend.BHReviewComment;
import com.adobe.versioncue.edgextend.BHReviewToUser;
import com.adobe.versioncue.edgextend.BHReviewToUserHome;
import com.adobe.versioncue.edgextend.BHReviewToUserKey;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.IReviewComment;
import com.adobe.versioncue.model.review.ReviewFactory;
import com.adobe.versioncue.model.review.ReviewStateEnum;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Model wrapper over a BHReview record. User membership lives in separate BHReviewToUser records
 * keyed by review id and user id, not in a field of the review. Every PDOException is turned into
 * a ModelException through handleException.
 */
public class Review extends ModelObject implements IReview {
	/**
	* Construct a review using the given pdo delegate.
	*/
	
	public Review (PDO pdo) {
		super(pdo);
	}

	/**
	 * @return The user who owns this review.
	 */
	public IUser getOwner() throws ModelException { 
		try {
			WrapManager wrapManager = WrapManager.getInstance();
			BHUser ownerPdo = _getReview().getOwner();
	        return (IUser)wrapManager.wrapObject(ownerPdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @param owner Set the owner to this user.
	 */
	public void setOwner(IUser owner) throws ModelException { 
		assertWriteInvariant(); 
		assert owner != null : "owner != null";
		try {
			WrapManager wrapManager = WrapManager.getInstance();
			_getReview().setOwner((BHUser)wrapManager.unwrapObject(owner));
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return A comment describing the purpose of this review.
	 */
	public String getComment() throws ModelException { 
		try {
			return _getReview().getComment();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @param comment A comment describing the purpose of this review. May be empty, but not null.
	 */
	public void setComment(String comment) throws ModelException { 
		assertWriteInvariant(); 
		assert comment != null : "comment != null";
		try {
			_getReview().setComment(comment);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return The deadline for the review. Check for null before interpreting the returned value. 
	 * A null deadline indicates that the review has no deadline.
	 */
	public Date getDeadline() throws ModelException { 
		try {
			return _getReview().getDeadline();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return true if the review has a deadline.
	 */
	public boolean hasDeadline() throws ModelException { 
		try {
			return _getReview().getDeadline() != null;
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @param deadline The deadline for the review.  A value of null sets no deadline. 
	 * If a review has a deadline, after the deadline the review will be considered inactive.
	 */
	public void setDeadline(Date deadline) throws ModelException { 
		assertWriteInvariant(); 
		try {
			_getReview().setDeadline(deadline);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return Returns true if the review is private.
	 */
	public boolean isPrivate() throws ModelException { 
		try {
			short shortValue = _getReview().getIsPrivate();
			// Privacy is stored as a short and converted both ways through ConversionManager.
			return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @param val Whether the review is private.
	 * @see #isPrivate()
	 */
	public void setPrivate(boolean val) throws ModelException { 
		assertWriteInvariant(); 
		try {
			short shortValue = ConversionManager.getInstance().booleanValueToShortValue(val);
			_getReview().setIsPrivate(shortValue);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return Return the state of the review; an active review past its deadline is reported as inactive.
	 */
	public ReviewStateEnum getState() throws ModelException { 
		try {
			// The deadline only changes what is reported. An ACTIVE review whose deadline has
			// passed comes back as INACTIVE while the stored state stays ACTIVE. Date.after is
			// strict, so a deadline equal to now still counts as active.
			ReviewStateEnum result = ReviewStateEnum.valueOf(_getReview().getState());
			
			if (result == ReviewStateEnum.ACTIVE && hasDeadline()) {
				Date now = new Date();
				if (now.after(getDeadline()))
					return ReviewStateEnum.INACTIVE;
		    }
		    
		    return result;
		
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @param state Set the state of the review.
	 */
	public void setState(ReviewStateEnum state) throws ModelException { 
		assertWriteInvariant(); 
		assert state != null : "state != null";
		try { 
			_getReview().setState(state.toString()); 
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return The generation number of this review.
	 */
	public int getGeneration() throws ModelException { 
		try {
			return _getReview().getGeneration();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return The asset version being reviewed.
	 */
	public IAssetVersion getReviewedDocument() throws ModelException { 
		try {
			// The reviewed version is a different field from the review version returned by
			// getReviewDocument.
			BHAssetVersion versionPdo = _getReview().getReviewedVersion();
	        return (IAssetVersion)WrapManager.getInstance().wrapObject(versionPdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}	
	/**
	 * @param version The asset version being reviewed.
	 */
	public void setReviewedDocument(IAssetVersion version) throws ModelException { 
		assertWriteInvariant(); 
		assert version != null : "version != null";
		try {
	        BHAssetVersion versionPdo = (BHAssetVersion)WrapManager.getInstance().unwrapObject(version);
			_getReview().setReviewedVersion(versionPdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return The review document referenced by this review.
	 */
	public IAssetVersion getReviewDocument() throws ModelException { 
		try {
			BHAssetVersion versionPdo = _getReview().getReviewVersion();
	        return (IAssetVersion)WrapManager.getInstance().wrapObject(versionPdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @param version The review document referenced by this review.
	 */
	public void setReviewDocument(IAssetVersion version) throws ModelException { 
		assertWriteInvariant(); 
		assert version != null : "version != null";
		try {
	        BHAssetVersion versionPdo = (BHAssetVersion)WrapManager.getInstance().unwrapObject(version);
			_getReview().setReviewVersion(versionPdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return The IReviewComments associated with this review.
	 */
	public IReviewComment[] getComments() throws ModelException { 
		try {
			WrapManager wrapManager = WrapManager.getInstance();
			Collection pdoCollection = _getReview().getComments();
			Collection result = wrapManager.wrapCollection(pdoCollection);
			// The array is sized to the wrapped collection, so toArray fills it without
			// reallocating.
			return (IReviewComment[]) result.toArray(new IReviewComment[result.size()]);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return The comment associated with the given user for an IReviewComment associated with this review, 
	 * or null if such a comment does not exist.
	 */
	public IReviewComment getCommentsForUser(IUser user) throws ModelException { 
		assert user != null : "user != null";
		try {
			Integer userId = user.getId();
			String username = user.getName();
			Collection comments = _getReview().getComments();
			for(Iterator it = comments.iterator(); it.hasNext();) {
				BHReviewComment element = (BHReviewComment) it.next();
				// A comment matches on user id or on stored username, and the first match in
				// collection order is returned. hasCommentsForUser uses the same test, so the two
				// must change together.
				if (element.getUserId() == userId || element.getUsername().equals(username)) {
					return (IReviewComment) WrapManager.getInstance().wrapObject(element);
				}
			}
			return null;
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @return true If there is a comment associated with the given user for an IReviewComment 
	 * associated with this review, false otherwise.
	 */
	public boolean hasCommentsForUser(IUser user) throws ModelException {
		assert user != null : "user != null";
		try {
			Integer userId = user.getId();
			String username = user.getName();
			Collection comments = _getReview().getComments();
			for(Iterator it = comments.iterator(); it.hasNext();) {
				BHReviewComment element = (BHReviewComment) it.next();
				if (element.getUserId() == userId || element.getUsername().equals(username)) {
					return true; 
				}
			}
			return false;
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * @param comments A collection of IReviewComments associated with this review.
	 */
	public void setComments(IReviewComment[] comments) throws ModelException { 
		assertWriteInvariant(); 
		assert comments != null: "comments != null";
		try {
			WrapManager wrapManager = WrapManager.getInstance();
			Collection pdoCollection = wrapManager.unwrapCollection(Arrays.asList(comments));
			// Replaces the whole comment collection, unlike addComments and removeComments.
			_getReview().setComments(pdoCollection);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}	
	/**
	 * @return the comment associated with the given user.
	 */
	public IReviewComment setCommentsForUser(IUser user, String commentData) throws ModelException {
		assertWriteInvariant(); 
		// The user must already be a participant, which is checked only when assertions are
		// enabled. An existing comment is reused; otherwise one is created from commentData.
		assert hasParticipant(user) : "hasParticipant(user)";
		IReviewComment result = getCommentsForUser(user);
		if (result == null) {
			result = ReviewFactory.createReviewComment(null, this, commentData, user);
		}
		// Runs on both paths, so an existing comment gets the new text and a fresh modification
		// date.
		result.setComment(commentData);
		return result;
	}
	/**
	 * @param comments A collection of IReviewComments to be associated with this review.
	 */
	public void addComments(IReviewComment[] comments) throws ModelException { 
		assertWriteInvariant(); 
		assert comments != null : "comments != null";
		try {
			// Comments are applied one at a time. If one fails, those already added stay added.
			for (int i = 0; i < comments.length; i++) {
		        BHReviewComment reviewPdo = (BHReviewComment) WrapManager.getInstance().unwrapObject(comments[i]);
				_getReview().addToComments(reviewPdo);
			}
		} catch (PDOException e) {
			throw handleException(e);
		}
	}	
	/**
	 * @param comments A collection of IReviewComments to be removed from this review.
	 */
	public void removeComments(IReviewComment[] comments) throws ModelException { 
		assertWriteInvariant(); 
		assert comments != null : "comments != null";
		try {
			for (int i = 0; i < comments.length; i++) {
		        BHReviewComment reviewPdo = (BHReviewComment) WrapManager.getInstance().unwrapObject(comments[i]);
				_getReview().removeFromComments(reviewPdo);
			}
		} catch (PDOException e) {
			throw handleException(e);
		}
	}	

	/**
	 * @return the mime type of the document being reviewed.
	 */	
	public String getDocumentType() throws ModelException { 
		// Uses the reviewed document, not the review document.
		return getReviewedDocument().getMimeType().getName();
	}   

	public void addUser(IUser user) throws ModelException {
		assertWriteInvariant(); 
		assert user != null: "user != null";
		try {
			// Look for an existing pdo; if not found, 
			// create it.
			try {
				// Builds the composite key from both ids. The asserts check that the key returns
				// the same int values.
				BHReviewToUserKey key = new BHReviewToUserKey(getId(), user.getId());

				assert key.getReviewId() == getId().intValue(); 
				assert key.getUserId() == user.getId().intValue();  

				// find review to user pdo instance
				BHReviewToUserHome.getInstance().findByPrimaryKey(key);
			}
			catch (PDOObjectNotFoundException exc) {
				BHUser pdo = (BHUser)WrapManager.getInstance().unwrapObject(user);
				BHReviewToUserHome.getInstance().create(_getReview(), pdo);			
			}
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void removeUser(IUser user) throws ModelException {
		assertWriteInvariant(); 
		assert user != null: "user != null";
		try {
			// Look for an existing pdo and remove it.
			try {
				BHReviewToUserKey key = new BHReviewToUserKey(getId(), user.getId());

				assert key.getReviewId() == getId().intValue(); 
				assert key.getUserId() == user.getId().intValue();  

				// find review to user pdo instance
				BHReviewToUser pdo = BHReviewToUserHome.getInstance().findByPrimaryKey(key);
				// A missing mapping is ignored, so removing a non-member does nothing.
				pdo.remove();
			}
			catch (PDOObjectNotFoundException exc) {
			}
			// else do nothing... there is already no concept of this mapping.
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setUsers(IUser[] users) throws ModelException {
		assertWriteInvariant(); 
		assert users != null: "users != null";

		// remove old list
		IUser[] oldUsers = getUsers();
		// All old members are removed before the new ones are added, so a user on both lists gets
		// a recreated mapping. If an add fails, the earlier removals stay in effect.
		for( int i = 0; i < oldUsers.length; i++ ) {
			removeUser(oldUsers[i]);
		}   

		// add new list
		for( int i = 0; i < users.length; i++ ) {
			addUser(users[i]);
		}   
	}

	public IUser[] getUsers() throws ModelException {
		try {
			ArrayList users = new ArrayList();

			Collection pdousers = _getReview().getReviewToUser();
			Iterator iter = pdousers.iterator();
			while (iter.hasNext()) {
				BHReviewToUser element = (BHReviewToUser) iter.next();
				// Order follows the review-to-user collection.
				users.add(WrapManager.getInstance().wrapObject(element.getUser()));
			}

			return (IUser[])users.toArray(new IUser[0]);
		}
		catch (PDOException exc) { throw handleException(exc); }
	}

	public boolean hasParticipant(IUser user) throws ModelException {
		assert user != null: "user != null";
		try {
			// Look for an existing pdo; if not found, the user is not in the review group.
			BHReviewToUserKey key = new BHReviewToUserKey(getId(), user.getId());

			assert key.getReviewId() == getId().intValue(); 
			assert key.getUserId() == user.getId().intValue();  

			// find review to user pdo instance
			BHReviewToUserHome.getInstance().findByPrimaryKey(key);
			return true;
		} catch (PDOObjectNotFoundException exc)  {
			return false;
		} catch (PDOException e) {
			throw handleException(e);
		}
	}
	/**
	 * {@inheritDoc com.adobe.versioncue.model.internal.ModelObject#internalGetId()}
	 */
	protected Integer internalGetId() throws ModelException {
        try {
    		// Boxes the record's primitive id for ModelObject.
    		return new Integer(_getReview().getId());
		} catch (PDOException e) {
			throw handleException(e);
		}
    }
	/**
	 * Gets the pdo for this review.
	 */
    private BHReview _getReview() {
    	return (BHReview)_getPDO(); 
    }
}
