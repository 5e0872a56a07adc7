/*
 * Static entry point for creating and querying roles; each call asks Model.getFactoryManager() for
 * the role factory and forwards to it. Unlike the group and user factories, it takes no
 * IProcessContext and passes names on without Unicode normalization.
 */
package com.adobe.versioncue.model.accesscontrol;

import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;

/**
 * @exclude this is an internal API
 */
public final class RoleFactory {

    private RoleFactory() {
        // do nothing
    }

    /**
     * @exclude
     */
    public static IRole create(final String name) throws ModelException {
        return getInstance().create(name);
    }

    /**
     * @exclude
     */
    public static IRole findByName(final String name) throws ModelException {
       // The name is forwarded exactly as given; no normalization step is applied here, unlike in
       // GroupFactory.findByName.
       return getInstance().findByName(name);
    }

    /**
     * @exclude
     */
    public static IRole[] findAll() throws ModelException {
        return getInstance().findAll();
    }
    
    /**
     * @exclude
     */
    public static IRole[] findByProjectAndUser(IProject project, IUser user) throws ModelException {
        // Delegates with both arguments as given; nothing here checks them for null.
        return getInstance().findByProjectAndUser(project, user);
    }

    private static IFactory getInstance() {
        return Model.getFactoryManager().getRoleFactory();
    }

    /**
     * @exclude
     */
    public interface IFactory {

        IRole create(final String name) throws ModelException;

        IRole findByName(final String name) throws ModelException;

        IRole[] findByProjectAndUser(final IProject project, final IUser user) throws ModelException;

        IRole[] findAll() throws ModelException;
    }
}
