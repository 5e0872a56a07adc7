/*
 * Adapts an access-control IUser to the read-only ReviewUser type. Each getter delegates to the
 * wrapped user and converts a ModelException into a BauhausRuntimeException. Every setter throws
 * UnsupportedOperationException, and first and last names are always null. VCAuthenticator caches
 * instances in the session and reads the wrapped user back for credentials.
 */
package com.adobe.versioncue.ui.internal.review;

import com.adobe.review.ReviewUser;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

public class VCReviewUser extends ReviewUser {

    private IUser user;

    public VCReviewUser(final IUser theUser) {
        // The null check runs only when assertions are enabled; otherwise a null user fails later,
        // in the first getter called.
        assert theUser != null : "theUser != null";
        this.user = theUser;
    }

    public IUser getUser() {
        return this.user;
    }

    public String getDisplayName() {
        try {
            return this.user.getDisplayname();
        } catch (ModelException e) {
            throw new BauhausRuntimeException(e.getStatus());
        }
    }

    public String getEmail() {
        try {
            final String email = makeSafe(this.user.getEmail());
            // A null or empty email becomes a single space, so callers never receive an empty
            // value.
            return email.length() > 0 ? email : " ";
        } catch (ModelException e) {
            throw new BauhausRuntimeException(e.getStatus());
        }
    }

    /**
     * Both name parts are null; only getDisplayName supplies a readable name.
     */
    public String getFirstName() {
        return null;
    }

    public String getLastName() {
        return null;
    }

    public String getUserId() {
        try {
            return this.user.getName();
        } catch (ModelException e) {
            throw new BauhausRuntimeException(e.getStatus());
        }
    }
    
    public String getPassword() {
        try {
            return this.user.getPassword();
        } catch (final ModelException me) {
            throw new BauhausRuntimeException(me.getStatus());
        }
    }

    /**
     * The wrapped user cannot be changed through this adapter.
     */
    public void setEmail(final String arg0) {
        throw new UnsupportedOperationException();
    }

    public void setFirstName(final String arg0) {
        throw new UnsupportedOperationException();
    }

    public void setLastName(final String arg0) {
        throw new UnsupportedOperationException();
    }

    public void setUserId(final String arg0) {
        throw new UnsupportedOperationException();
    }


    private String makeSafe(final String string) {
        return string == null ? "" : string;
    }
}
