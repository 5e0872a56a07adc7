/*
 * Creates review and review-comment records in the persistence layer, and runs named queries that
 * find reviews by state or asset versions that have no review. Each method builds or fetches
 * low-level persistent objects and turns them into model objects through WrapManager. Any
 * PDOException becomes a ModelException, so callers see a single failure type. Creation fills only
 * the columns passed to the home's create call; relations such as documents, owner, review and
 * user are then set through the wrapped model object. The two review finders share findByState,
 * which picks one of four queries depending on which filters are null.
 */
package com.adobe.versioncue.internal.persistence.review;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHReview;
import com.adobe.versioncue.edgextend.BHReviewComment;
import com.adobe.versioncue.edgextend.BHReviewCommentHome;
import com.adobe.versioncue.edgextend.BHReviewHome;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.IReviewComment;
import com.adobe.versioncue.model.review.ReviewFactory;
import com.adobe.versioncue.model.review.ReviewStateEnum;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Date;

/**
 *  @persistence.implementation
 */
public class ReviewFactoryImpl implements ReviewFactory.IFactory {

    /**
     * The owner is not a parameter: it is read from the process context attribute keyed by the
     * IUser class.
     */
    public IReview createReview(IProcessContext context, IAssetVersion reviewedAsset, IAssetVersion reviewAsset, boolean isPrivate) throws ModelException {
        assert reviewedAsset != null : "reviewedAsset != null";
        assert reviewAsset != null : "reviewAsset != null";

        try {
            
            // A new review gets a fresh sequence id and its private flag stored as a short, and it
            // always starts in the UNINITIATED state.
            BHReview pdo = BHReviewHome.getInstance().create(SequenceManager.getInstance().createReviewId(),
                                                              ConversionManager.getInstance().booleanValueToShortValue(isPrivate),
                                                              ReviewStateEnum.UNINITIATED.toString());
            // Relations are set on the wrapper after creation rather than passed to create, so
            // they go through the model object's own setters.
            IReview result = (IReview) WrapManager.getInstance().wrapObject(pdo);
            result.setReviewedDocument(reviewedAsset);
            result.setReviewDocument(reviewAsset);
            result.setOwner((IUser) context.getAttribute(IUser.class));
            return result;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    public IReviewComment createReviewComment(IProcessContext context, IReview review, String comment, IUser user) throws ModelException {
        assert review != null : "review != null";
        assert comment != null : "comment != null";
        assert user != null : "user != null";

        try {
            // The comment's timestamp is the time of this call, and the author's name is stored in
            // the row in addition to the user link set below.
            BHReviewComment pdo = BHReviewCommentHome.getInstance().create(SequenceManager.getInstance().createReviewCommentId(),
                                                                           new Date(),
                                                                           user.getName());
            IReviewComment result = (IReviewComment) WrapManager.getInstance().wrapObject(pdo);
            result.setComment(comment);
            result.setReview(review);
            result.setUser(user);
            return result;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    public IReview[] findInactiveReviews(IProcessContext context, IProject project, IUser user) throws ModelException {
        return findByState(context, project, user, ReviewStateEnum.INACTIVE);
    }

    public IReview[] findActiveReviews(IProcessContext context, IProject project, IUser user) throws ModelException {
        return findByState(context, project, user, ReviewStateEnum.ACTIVE);
    }

    /**
     * A null project searches every project, and headOnly restricts the results to head versions.
     * The four combinations map to four named queries; for example, a project with headOnly true
     * runs findHeadVersionsWithoutReviewInProject with the project id as its only argument.
     */
    public IAssetVersion[] findAssetVersionsWithoutReview(IProcessContext context, IProject project, boolean headOnly) throws ModelException {
        
        try {
            
            QueryRepository repository = PersistenceComponent.getQueryRepository();
            Collection pdoCollection;
            
            if (project == null) {
                String query;
                if (!headOnly) {
                    query = "ReviewFactory.findVersionsWithoutReview";
                } else {
                    query = "ReviewFactory.findHeadVersionsWithoutReview";
                }
                // Queries across all projects take no parameters, so an empty argument array is
                // passed.
                pdoCollection = repository.execute(query, new Object[0]);
            } else {
                Object[] args = new Object[]{project.getId()};
                String query;
                if (!headOnly) {
                    query = "ReviewFactory.findVersionsWithoutReviewInProject";
                } else {
                    query = "ReviewFactory.findHeadVersionsWithoutReviewInProject";
                }
                pdoCollection = repository.execute(query, args);
            }
            
            Collection result = WrapManager.getInstance().wrapCollection(pdoCollection);
            // The wrapped collection is copied into a typed array, so an empty query result gives
            // an empty array.
            return (IAssetVersion[]) result.toArray(new IAssetVersion[result.size()]);
            
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    /**
     * A null project or user drops that filter. Arguments are always ordered project, state, user,
     * with nulls left out; for example, a null project with a user runs findReviewsForStateUser
     * with {state, user}.
     */
    private IReview[] findByState(IProcessContext context, IProject project, IUser user, ReviewStateEnum stateEnum) throws ModelException {
        
        try {
            QueryRepository repository = PersistenceComponent.getQueryRepository();
            Collection pdoCollection;
            if (project == null) {
                if (user == null) {
                    Object[] args = new Object[]{stateEnum};
                    pdoCollection = repository.execute("ReviewFactory.findReviewsForState", args);
                } else {
                    Object[] args = new Object[]{stateEnum, user};
                    pdoCollection = repository.execute("ReviewFactory.findReviewsForStateUser", args);
                }
            } else {
                if (user == null) {
                    Object[] args = new Object[]{project, stateEnum};
                    pdoCollection = repository.execute("ReviewFactory.findReviewsForProjectAndState", args);
                } else {
                    Object[] args = new Object[]{project, stateEnum, user};
                    pdoCollection = repository.execute("ReviewFactory.findReviewsForProjectAndStateUser", args);
                }
            }
            Collection result = WrapManager.getInstance().wrapCollection(pdoCollection);
            return (IReview[]) result.toArray(new IReview[result.size()]);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
}
