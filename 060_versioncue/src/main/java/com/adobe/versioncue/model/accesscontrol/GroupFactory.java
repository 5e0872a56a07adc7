/*
 * Static entry point for creating groups and finding them by name. Each call fetches the group
 * factory currently held by Model.getFactoryManager() and forwards to it after passing the name
 * through Unicode.normalized, so callers never touch the IFactory implementation directly.
 */
package com.adobe.versioncue.model.accesscontrol;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;

/**
 * @exclude this is an internal API
 */
public final class GroupFactory {

    private GroupFactory() {
        // do nothing
    }

    /**
     * @exclude
     */
    public static IGroup create(final IProcessContext context, final String name) throws ModelException {
       return getInstance().create(context, Unicode.normalized(name));
    }

    /**
     * @exclude
     */
    public static IGroup findByName(final IProcessContext context, final String name) throws ModelException {
       // This uses the same Unicode.normalized step as create, so the lookup hands the factory a
       // name in the same form create would have passed on.
       return getInstance().findByName(context, Unicode.normalized(name));
    }

    private static IFactory getInstance() {
        return Model.getFactoryManager().getGroupFactory();
    }

    /**
     * @exclude
     */
    public interface IFactory {

        IGroup create(final IProcessContext context, final String name) throws ModelException;

        IGroup findByName(final IProcessContext context, final String name) throws ModelException;
    }

}
