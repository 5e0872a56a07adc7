/*
 * Static entry point for creating, finding and listing users. Every call looks up the user factory
 * from Model.getFactoryManager() anew and forwards to it. The two name-based calls first pass the
 * name through Unicode.normalized, while the id, example and listing calls go through unchanged.
 */
package com.adobe.versioncue.model.accesscontrol;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;

public final class UserFactory {

    private UserFactory() {
        // do nothing
    }

    /**
     * @exclude
     */
    public static IUser create(final IProcessContext context, final String name) throws ModelException {
        // Normalizing here and in findByName keeps both calls consistent about the form of the
        // name handed to the factory.
        return getInstance().create(context, Unicode.normalized(name));
    }

    /**
     * @exclude
     */
    public static IUser findById(final IProcessContext context, final int id) throws ModelException {
        // Id lookups skip normalization because there is no text to transform.
        return getInstance().findById(context, id);
    }

    /**
     * @exclude
     */
    public static IUser findByName(final IProcessContext context, final String name) throws ModelException {
        return getInstance().findByName(context, Unicode.normalized(name));
    }

    /**
     * @exclude
     */
    public static IUser findByExample(final IProcessContext context, final IUser example) throws ModelException {
        // The example user is handed over as is; how it is matched is up to the installed factory.
        return getInstance().findByExample(context, example);
    }

    /**
     * @exclude
     */
    public static IUser[] getUsers(final IProcessContext context, final boolean includeDisabled, final boolean includeInvisible)
            throws ModelException {
        return getInstance().getUsers(context, includeDisabled, includeInvisible);
    }

    /**
     * @exclude
     */
    public static IUser[] getEnabledUsers(final IProcessContext context, final boolean includeInvisible) throws ModelException {
        // Shortcut for getUsers with includeDisabled fixed to false; for example,
        // getEnabledUsers(ctx, true) is the same as getUsers(ctx, false, true).
        return getInstance().getUsers(context, false, includeInvisible);
    }

    private static IFactory getInstance() {
        return Model.getFactoryManager().getUserFactory();
    }

    /**
     * @exclude
     */
    public interface IFactory {

        IUser create(final IProcessContext context, final String name) throws ModelException;

        IUser findById(final IProcessContext context, final int id) throws ModelException;

        IUser findByName(final IProcessContext context, final String name) throws ModelException;

        IUser[] getUsers(final IProcessContext context, final boolean includeDisabled, final boolean includeInvisible)
                throws ModelException;

        IUser findByExample(final IProcessContext context, final IUser example) throws ModelException;
    }

}
