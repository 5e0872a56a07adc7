/*
 * Creates and queries roles, converting between persistent BHRole objects and IRole facades
 * through WrapManager. Lookups go to BHRoleHome finders or, for the project-and-user case, to a
 * named query in the QueryRepository. Every query path converts a PDOException into a
 * ModelException, and lookups that can return several roles hand back arrays of facades.
 */
package com.adobe.versioncue.internal.persistence.accesscontrol;

import com.adobe.versioncue.edgextend.BHRole;
import com.adobe.versioncue.edgextend.BHRoleHome;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

public class RoleFactoryImpl implements RoleFactory.IFactory {
    /**
     * Unlike group creation, no name lookup is done here, so a second role with an existing name
     * can be created. Callers that need unique names have to check with findByName first.
     */
    public IRole create(String name) {
        assert name != null : "name != null";

        // create a new BH-Role
        SequenceManager sequenceManager = SequenceManager.getInstance();
        int id = sequenceManager.createRoleId();

        BHRole pdo = BHRoleHome.getInstance().create(id, name);
        IRole result = (IRole)WrapManager.getInstance().wrapObject(pdo);
        return result;
    }

    public IRole findByName(String name) throws ModelException {
        assert name != null : "name != null";

        try {
            // Uses the same two-step search as the group and user lookups: the three-argument
            // finder first and the two-argument one as a fallback. It returns null when both are
            // empty and otherwise the first element.
            Collection pdoCollection = BHRoleHome.getInstance().findByName(name, name, 1);
            Iterator it = pdoCollection.iterator();

            // check to see if a used role was found
            if (!it.hasNext()) {
                pdoCollection = BHRoleHome.getInstance().findByName(name, name);
                it = pdoCollection.iterator();

                // check to see if a role was found
                if (!it.hasNext()) {
                    return null;
                }
            }

            PDO pdo = (PDO)it.next();
            IRole result = (IRole)WrapManager.getInstance().wrapObject(pdo);
            return result;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    public IRole[] findByProjectAndUser(IProject project, IUser user) throws ModelException {
        assert project != null : "project != null";
        assert user != null : "user != null";

        try {
            // query for Roles belonging to the given project and user
            QueryRepository repository = PersistenceComponent.getQueryRepository();

            // The repository looks the query up by this name. Its arguments are the project id
            // followed by the user id, in that order.
            String queryName = "RoleFactory.findByProjectAndUser";
            Object args[] = {project.getId(), user.getId()};
            Collection pdoCollection = (Collection)repository.execute(queryName, args);

            // wrap jdo objects in Role facades
            Collection result = WrapManager.getInstance().wrapCollection(pdoCollection);

            // Sizing the array to the collection lets toArray fill and return that same array
            // instead of allocating another.
            return (IRole[])result.toArray(new IRole[result.size()]);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    public IRole[] findAll() throws ModelException {
        try {
            // find all
            Collection pdoCollection = BHRoleHome.getInstance().findAllInstances(0);

            // wrap jdo objects in Role facades
            Collection result = WrapManager.getInstance().wrapCollection(pdoCollection);

            // The array holds the wrapped facades in the order the wrapped collection iterates
            // them.
            return (IRole[])result.toArray(new IRole[result.size()]);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
}
