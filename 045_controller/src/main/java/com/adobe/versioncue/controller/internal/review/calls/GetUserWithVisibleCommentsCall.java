/*
 * Collects the distinct users who wrote comments on the review assigned to one asset version.
 * Params carries that version, and validateParameter requires it to be non-null. executeItem
 * checks the project function right and asset access at level 4 before it reads the review. It
 * then walks the review's comments and adds each comment's user to a HashSet. A comment with no
 * user object gets a NonExistentUser built from the stored user name. That placeholder's equals
 * and hashCode compare only the name, so repeated comments by the same missing user collapse to
 * one entry.
 */
package com.adobe.versioncue.controller.internal.review.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.review.ReviewControllerComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.messaging.IMessage;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.review.IReviewComment;

import java.util.Date;
import java.util.HashSet;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Internal call for getting all users who have comments in a review.
 */
public class GetUserWithVisibleCommentsCall extends
        ReviewControllerCall {
    /**
     * Represents a parameter object for this call.
     */
    public static final class Params implements IControllerParams {
        /** The asset version which the review is assigned to. */
        private IAssetVersion version;

        /**
         * Default constructor.
         *
         * @param aVersion The version to use.
         */
        public Params(IAssetVersion aVersion) {
            // No null check is made here; validateParameter is what rejects a null version before
            // executeItem runs.
            version = aVersion;
        }

        /**
         * Getter method for property version.
         *
         * @return get the value of property version.
         */
        public IAssetVersion getVersion() {
            return version;
        }
    }

    /**
     * Default constructor - uses the standard component.
     */
    public GetUserWithVisibleCommentsCall() {
        // Delegates to the component constructor with the shared ReviewControllerComponent
        // instance.
        this(ReviewControllerComponent.getInstance());
    }

    /**
     * Constructor for a specified component.
     *
     * @param theComponent
     */
    public GetUserWithVisibleCommentsCall(AbstractComponent theComponent) {
        // Passes true to ReviewControllerCall, as GetReviewableAssetsCall and HasCommentsCall also
        // do; InitiateReviewCall passes false.
        super(theComponent, true);
    }

    /**
     * @see com.adobe.versioncue.controller.core.ControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter)
            throws IllegalArgumentException {
        // The cast below relies on checkInstanceOf having rejected any parameter of another type.
        checkInstanceOf(parameter, Params.class);
        Params p = (Params) parameter;

        // executeItem dereferences the version without testing it, so this check is what keeps a
        // null version from failing later with a NullPointerException.
        checkNotNull(p.getVersion(), "assetVersion");
    }

    /**
     * @see com.adobe.versioncue.controller.core.ControllerCall#executeItem(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected Object executeItem(IProcessContext context,
        IProgressMonitor monitor, IControllerParams parameter)
        throws BauhausException {
        Params params = (Params) parameter;
        IAssetVersion assetVersion = params.getVersion();

        // check rights
        checkProjectFunctionRight(context, assetVersion.getProject());
        // Both rights checks run before any review data is read, so a failing check leaves the
        // method without building a partial result. Access level 4 is the same level that
        // GetReviewableAssetsCall and HasCommentsCall use; InitiateReviewCall uses 2.
        checkAssetAccess(context, assetVersion, 4);

        // A set, so a user who commented several times appears once; the order of the returned
        // array is therefore not defined.
        HashSet result = new HashSet();
        // When the version has no review, the loop is skipped and an empty array is returned.
        IReview review = assetVersion.getReviewForMe();

        if (review != null) {
            IReviewComment[] comments = review.getComments();

            for (int i = 0; i < comments.length; i++) {
                // Example: comments by alice, alice and a name with no user object, bob, give a
                // set of two entries: the alice user object (assuming its equals matches itself)
                // and one NonExistentUser for bob.
                IUser curr = comments[i].getUser();

                if (curr != null) {
                    result.add(curr);
                } else {
                    // No user object exists for this comment; build a
                    // placeholder from the stored user name.
                    result.add(new NonExistentUser(comments[i]));
                }
            }
        }
        // Passing an array sized to the set makes toArray fill and return that typed IUser array
        // directly, with length equal to the number of distinct users.
        return ((IUser[]) result.toArray(new IUser[result.size()]));
    }

    /**
     * @see ReviewControllerCall#getFunctionNameLocId()
     */
    protected String getFunctionNameLocId() {
        return "fktname_getUserWithVisibleComments";
    }

    /**
     * @see com.adobe.versioncue.controller.internal.AccessControlCall#getFunctionRight()
     */
    protected String getFunctionRight() {
        return "getUserWithVisibleComments";
    }

    /**
     * Stands in for a user that is known only by the name stored with a
     * comment. The name is available; most other properties of the interface
     * simply throw UnsupportedOperationExceptions.
     */
    private static final class NonExistentUser implements IUser {
        /**
         * Copied from the comment at construction; it may be null, and equals and hashCode both
         * handle that case.
         */
        private final String userName;

        private NonExistentUser(final IReviewComment comment)
            throws ModelException {
            this.userName = comment.getUsername();
        }

        /**
         * Equality rests on the name alone, so two placeholders for the same name count as one in
         * the HashSet. The instanceof check means a placeholder is never equal to a real user
         * object, even one with the same name.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NonExistentUser)) {
                return false;
            }
            String other = ((NonExistentUser) obj).userName;
            return userName == null ? other == null : userName.equals(other);
        }

        public int hashCode() {
            // Kept consistent with equals: equal names give equal hashes, and a null name hashes
            // to 0 on both sides.
            return userName == null ? 0 : userName.hashCode();
        }

        /**
         * From here on, every member throws UnsupportedOperationException except getName,
         * getDisplayname and getEmail, so callers of this call may only rely on those three.
         */
        public void setEnabled(boolean enabled) {
            throw new UnsupportedOperationException();
        }

        public boolean isEnabled() {
            throw new UnsupportedOperationException();
        }

        /**
         * The only real data this object has; getDisplayname returns the same value.
         */
        public String getName() {
            return userName;
        }

        public void setName(String name) {
            throw new UnsupportedOperationException();
        }

        public boolean verifyPassword(String password) {
            throw new UnsupportedOperationException();
        }

        public String getPassword() {
            throw new UnsupportedOperationException();
        }

        public void setPassword(String password) {
            throw new UnsupportedOperationException();
        }

        public String getDisplayname() {
            return getName();
        }

        public void setDisplayname(String name) {
            throw new UnsupportedOperationException();
        }

        /**
         * Returns null instead of throwing, unlike the other property getters.
         */
        public String getEmail() {
            return null;
        }

        public void setEmail(String email) {
            throw new UnsupportedOperationException();
        }

        public boolean isVisible() {
            throw new UnsupportedOperationException();
        }

        public void setVisible(boolean visible) {
            throw new UnsupportedOperationException();
        }

        public Date getExpirationDate() {
            throw new UnsupportedOperationException();
        }

        public void setExpirationDate(Date expires) {
            throw new UnsupportedOperationException();
        }

        public boolean isExpired() {
            throw new UnsupportedOperationException();
        }

        public String getInfo() {
            throw new UnsupportedOperationException();
        }

        public void setInfo(String info) {
            throw new UnsupportedOperationException();
        }

        public String getPhone() {
            throw new UnsupportedOperationException();
        }

        public void setPhone(String phone) {
            throw new UnsupportedOperationException();
        }

        public IGroup[] getGroups() {
            throw new UnsupportedOperationException();
        }

        public boolean isMemberOf(String group) {
            throw new UnsupportedOperationException();
        }

        public void addGroup(IGroup group) {
            throw new UnsupportedOperationException();
        }

        public void removeGroup(IGroup group) {
            throw new UnsupportedOperationException();
        }

        public IRole[] getRoles(IProject project) {
            throw new UnsupportedOperationException();
        }

        public IProject[] getAssignedProjects() {
            throw new UnsupportedOperationException();
        }

        public void addRole(IProject project, IRole role) {
            throw new UnsupportedOperationException();
        }

        public IModelObject removeRole(IProject project, IRole role) {
            throw new UnsupportedOperationException();
        }

        public IRole[] getSystemRoles() {
            throw new UnsupportedOperationException();
        }

        public boolean hasAdminRole() {
            throw new UnsupportedOperationException();
        }

        public boolean hasSystemRole(IRole sysAdminRole) {
            throw new UnsupportedOperationException();
        }

        public void addSystemRole(IRole systemRole) {
            throw new UnsupportedOperationException();
        }

        public void addSystemRoles(IRole[] systemRoles) {
            throw new UnsupportedOperationException();
        }

        public void removeSystemRole(IRole role) {
            throw new UnsupportedOperationException();
        }

        public IUser getCreationUser() {
            throw new UnsupportedOperationException();
        }

        public Date getCreationDate() {
            throw new UnsupportedOperationException();
        }

        public IUser getModificationUser() {
            throw new UnsupportedOperationException();
        }

        public void setModificationUser(IUser modificationUser) {
            throw new UnsupportedOperationException();
        }

        public Date getModificationDate() {
            throw new UnsupportedOperationException();
        }

        public boolean isModifiable() {
            throw new UnsupportedOperationException();
        }

        public void setModifiable(boolean modifiable) {
            throw new UnsupportedOperationException();
        }

        public boolean isInternal() {
            throw new UnsupportedOperationException();
        }

        public String getGlobalID() {
            throw new UnsupportedOperationException();
        }

        public Integer getId() {
            throw new UnsupportedOperationException();
        }

        public void addReview(IReview review) {
            throw new UnsupportedOperationException();
        }

        public IReview[] getReviews() {
            throw new UnsupportedOperationException();
        }

        public void removeReview(IReview review) {
            throw new UnsupportedOperationException();
        }

        public void sendMessage(int priortiy, String subject, String content)
            throws ModelException {
            throw new UnsupportedOperationException();
        }

        public IMessage[] getMessages() throws ModelException {
            throw new UnsupportedOperationException();
        }
    }
}
