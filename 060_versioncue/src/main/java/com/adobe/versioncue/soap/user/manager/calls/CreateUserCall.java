/*
 * Creates a user through the user controller from the name and password given at construction, and
 * returns an OK status that carries the new model user.
 */
package com.adobe.versioncue.soap.user.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Creates a user.
 */
public final class CreateUserCall extends UserManagerCall {
    private final String name;

    private final String passwd;

    /**
     * Create a user call.
     * 
     * @param name
     *            the user name
     * @param passwd
     *            the user password
     */
    public CreateUserCall(final String name, final String passwd) {
        this.name = name;
        this.passwd = passwd;
    }

    protected IStatus executeItem(final IProcessContext context, final IProgressMonitor monitor,
            final Object item, final ICleanUpTask cleanUpTask) throws BauhausException {
        // These checks run only when assertions are enabled; otherwise null values reach
        // createUser unchecked.
        assert (context != null) : "context != null";

        assert (name != null) : "name != null";

        assert (passwd != null) : "passwd != null";

        // A BauhausException or runtime exception from createUser passes straight out of
        // executeItem; no error status is built here.
        final IUser user = getController().createUser(context, monitor, name, passwd);
        return createStatusOK(com.adobe.versioncue.soap.user.component.Component.ID, user);
    }

}
