package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.backup.internal.restore.dataobjects.ReviewCommentInfo;
import com.adobe.versioncue.controller.backup.internal.restore.dataobjects.ReviewInfo;
import com.adobe.versioncue.controller.backup.internal.restore.dataobjects.ReviewUserInfo;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.asset.VersionedAsset;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.ReviewFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Recreates reviews from backup data on restored assets, mapping each asset id from the backup to
 * its new id.
 */
public class ReviewRestorer 
{
    private final Map /* <String , IUser> */assignedUserMap;
 
    /**
     * Constructor. 
     * 
     * @param assignedUserArray
     * 			  IUser objects that are assigned to the project.
     */
    public ReviewRestorer(IUser[] assignedUserArray) {
        // Maps user name to IUser. A repeated name keeps the last user, and a user whose name
        // cannot be read is left out.
        this.assignedUserMap = new HashMap();
        if (assignedUserArray != null) {
            for (int i = 0; i < assignedUserArray.length; i++) {
                IUser user = assignedUserArray[i];
                try {
                    assignedUserMap.put(user.getName(), user);
                } catch (ModelException me) {
                    ILog log = BackupControllerComponent.getInstance().getLog();
                    log.info(this, "User will be ignored!");
                }
            }
        }
    }

    /**
     * Creates the reviews. 
     * 
     * @param oldIds Map <Integer, Integer> [oldId, newId] 
     * contains the <code>id</code>s of the reviewed assets. 
     * @param reviews List of <code>ReviewInfo</code> objects.
     * containing <code>ReviewCommentInfo</code>s and <code>ReviewUserInfo</code>s. 
     * @throws ModelException
     */
    public void execute(final Map oldIds, final List reviews)
        throws ModelException
    {

        assert oldIds != null : "oldIds != null";
        assert reviews != null : "reviews != null";

        // One anonymous context serves every review; the owner is added as its IUser attribute
        // before each review is created.
        IProcessContext context = ContextFactory.createAnonymous();
        for (Iterator iter = reviews.iterator(); iter.hasNext();) 
        {
            ReviewInfo reviewInfo = (ReviewInfo) iter.next();
            
            int reviewDocumentId = reviewInfo.getReviewDocumentId();
            int reviewDocumentVersion = reviewInfo.getReviewDocumentVersion();
            int reviewedDocumentId = reviewInfo.getReviewedDocumentId();
            int reviewedDocumentVersion = reviewInfo.getReviewedDocumentVersion();
                       
            // An old id missing from the map yields null here.
            Integer newReviewDocumentId = (Integer) oldIds.get(new Integer(reviewDocumentId));
            Integer newReviewedDocumentId = (Integer) oldIds.get(new Integer(reviewedDocumentId));
                      
            VersionedAsset reviewDocument = this.findReviewDocument(newReviewDocumentId);
            VersionedAsset reviewedDocument = this.findReviewDocument(newReviewedDocumentId);
            
            // The whole review is skipped, with its comments and users, when either document
            // cannot be found.
            if (reviewDocument == null || reviewedDocument == null) {
                ILog log = BackupControllerComponent.getInstance().getLog();
                log.info(this, "Review can't be restored because either the review"
                + " document or the reviewed document is missing.");
                continue;
            }
            
            IAssetVersion reviewVersion = reviewDocument.getVersion(reviewDocumentVersion);
            IAssetVersion reviewedVersion = reviewedDocument.getVersion(reviewedDocumentVersion);
            // Falls back to the "system" user and may still be null if that user is not found
            // either.
            IUser reviewOwner = this.findReviewOwner(reviewInfo.getOwner());
                        
            context.addAttribute(IUser.class, reviewOwner);
            IReview review = createNewReview(context, reviewVersion, reviewedVersion);
            review.setOwner(reviewOwner);
            review.setComment(reviewInfo.getComment());
            review.setPrivate(reviewInfo.isPrivate());
            
            review.setState(reviewInfo.getState());
            this.setDeadLine(review, reviewInfo.getDeadLine());
            
            // creates corresponding review comments
            createReviewComments(review, reviewInfo.getReviewCommentInfo());
             
            // and creates atleast the owner as a reviewer
            createReviewUsers(review, reviewInfo.getReviewUsers());
            // Guarantees at least one reviewer: if none of the listed users could be found, the
            // owner is added.
            if (review.getUsers().length == 0) 
            {    
                review.addUser(review.getOwner());
            }
            
        }

    }
    
    /**
     * Creates a new review.
     * 
     * @param context
     * @param reviewVersion
     * @param reviewedVersion
     * @return the created review
     */
    protected IReview createNewReview(IProcessContext context, IAssetVersion reviewVersion, IAssetVersion reviewedVersion)
        throws ModelException
    {
    	// ReviewFactory takes the reviewed version before the review version, the reverse of this
    	// method's parameters.
    	return ReviewFactory.createReview(context, reviewedVersion, reviewVersion, false);
    }
    
    /**
     * Finds the review owner; falls back to the <code>system</code>-user
     * if the owner is not available.
     * 
     * @param nameOfOwner 
     * @return an assigned user object relating to the review owner
     * @throws ModelException
     */
    protected IUser findReviewOwner(String nameOfOwner)
        throws ModelException
    {
        IUser reviewOwner = this.findUserByName(null, nameOfOwner);
        
        // case backup author was deleted or is broken, take system user
        if (reviewOwner == null) {
            reviewOwner = this.findUserByName(null, "system");
        }
                                
        return reviewOwner;
    }
    
    /**
     * Sets a dead line, if there is one.
     */
    protected void setDeadLine(IReview reivew, Date deadLine)
        throws ModelException 
    {
        if (deadLine != null) 
        {
            reivew.setDeadline(deadLine);
        }
    }
    
    /**
     * Adds all review users that can be found.
     */
    protected void createReviewUsers(IReview review, List reviewUsers)
        throws ModelException
    {
        Iterator iterator = reviewUsers.iterator();
        while (iterator.hasNext()) {
            ReviewUserInfo reviewUserInfo = (ReviewUserInfo) iterator.next();
            
            IUser reviewUser = this.findUserByName(null, reviewUserInfo.getName());
            if(reviewUser != null)
            	review.addUser(reviewUser);
        }
    }
    
    /**
     * Creates reviewComments.
     */
    protected void createReviewComments(IReview review, List reviewCommentInfoList)
        throws ModelException
    {
        for(Iterator iterator = reviewCommentInfoList.iterator(); iterator.hasNext();) {
            ReviewCommentInfo reviewCommentInfo = (ReviewCommentInfo) iterator.next();
            // The owner may be null when the user is not found; the comment is still created.
            IUser owner = this.findUserByName(null, reviewCommentInfo.getUsername());
            this.createNewReviewComment(review, reviewCommentInfo, owner);
        }
    }
    
    /**
     * Creates reviewComments
     */
    protected void createNewReviewComment(IReview review, ReviewCommentInfo reviewCommentInfo, IUser reviewer)
        throws ModelException
    {
        ReviewFactory.createReviewComment(null, review, reviewCommentInfo.getComment(), reviewer);
    }
    
    /**
     * Tries to find a user by its name, first among the assigned users,
     * then via the user factory. If not found it returns <code>null</code>.
     * 
     * @param context 
     * @param username
     * @throws ModelException
     */
    protected IUser findUserByName(IProcessContext context, String username)
        throws ModelException
    {
        // Exact, case-sensitive name match against the assigned users before the global lookup.
        IUser user = (IUser) this.getAssignedUser().get(username);
       
        if (user == null) {
            user = UserFactory.findByName(context, username);
        }
        
        return user;
    }
    
    /**
     * Loads and returns the corresponding versioned asset.
     * 
     * @param reviewDocumentId the id of the asset.
     * @throws ModelException
     * @return the versioned asset
     */
    protected VersionedAsset findReviewDocument(Integer reviewDocumentId)
        throws ModelException
    {
        return (VersionedAsset)AssetFactory.findById(null, reviewDocumentId);
    }
    
    /**
     * @return a map with user information (name,IUser)
     */
    protected Map getAssignedUser()
    {
        return this.assignedUserMap;
    }


}
