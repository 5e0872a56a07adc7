/*
 * Creates users and finds them by id, by name, by an example user, or by enabled and visible
 * flags, converting between BHUser objects and IUser facades through WrapManager. create records
 * the creating user from the process context when a context is given. findByExample picks findById
 * or findByName depending on the key the example carries. findById reports a missing key as null,
 * while other PDOExceptions become ModelExceptions.
 */
package com.adobe.versioncue.internal.persistence.accesscontrol;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.edgextend.BHUserHome;
import com.adobe.versioncue.edgextend.BHUserKey;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Collection;
import java.util.Iterator;

public class UserFactoryImpl implements UserFactory.IFactory {
    public IUser create(IProcessContext context, String name) throws ModelException {
        assert name != null : "name != null";

        // rule: Allow to create a user with duplicate name.

        try {
            // create a new BH-User
            SequenceManager sequenceManager = SequenceManager.getInstance();
            int id = sequenceManager.createUserId();

            // The name fills both name slots, and both flags are set through ConversionManager
            // from true rather than as literal shorts.
            BHUser pdo = BHUserHome.getInstance().create(id, 1, name, name,
                    ConversionManager.getInstance().booleanValueToShortValue(true),
                    ConversionManager.getInstance().booleanValueToShortValue(true));
            // Name Fullname IsEnabled IsVisible

            // set the creator from the user stored in the process context
            if (context != null) {
                // The creator is the IUser that the context holds under the IUser class key. With
                // a null context the creation user is left unset.
                IUser user = (IUser) context
                        .getAttribute(IUser.class);
                BHUser pdoCreator = (BHUser) WrapManager.getInstance()
                        .unwrapObject(user);
                pdo.setCreationUser(pdoCreator);
            }

            IUser result = (IUser) WrapManager.getInstance().wrapObject(pdo);
            return result;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    public IUser findById(IProcessContext context, int id) throws ModelException {
        try {
            // find by primary key

            BHUserKey key = new BHUserKey(id);

            // A missing key surfaces as PDOObjectNotFoundException, which the first catch
            // swallows, so control falls through to return null. Any other PDOException becomes a
            // ModelException.
            BHUser pdo = BHUserHome.getInstance().findByPrimaryKey(key);
            IUser result = (IUser)WrapManager.getInstance().wrapObject(pdo);
            return result;
        } catch (PDOObjectNotFoundException e) {
            // no user with that id found
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }

        return null;
    }

    /**
     * Uses the same two-step search as the group and role lookups. Unlike those, there is no
     * assertion on name, so a null name reaches both finders.
     */
    public IUser findByName(IProcessContext context, String name) throws ModelException {
        try {
            // find by name
            Collection pdoCollection = BHUserHome.getInstance().findByName(name, name, 1);
            Iterator it = pdoCollection.iterator();

            // check to see if a used user was found
            if (!it.hasNext()) {
                pdoCollection = BHUserHome.getInstance().findByName(name, name);
                it = pdoCollection.iterator();

                // check to see if a  user was found
                if (!it.hasNext()) {
                    return null;
                }
            }

            PDO pdo = (PDO)it.next();
            IUser result = (IUser)WrapManager.getInstance().wrapObject(pdo);
            return result;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    public IUser findByExample(IProcessContext context, IUser user) throws ModelException {
        assert user != null : "user != null";

        String name = user.getName();
        Integer id = user.getId();
        assert name != null || id != null: "name != null || id != null";

        // An id above zero takes priority over the name. For example, an example user with id 0
        // and a name is looked up by name, while an id of 5 is looked up by id even when a name is
        // present.
        if (id != null && id > 0) {
            return findById(context, id);
        } else {
            return findByName(context, name);
        }
    }

    public IUser[] getUsers(IProcessContext context, boolean includeDisabled, boolean includeInvisible) throws ModelException {
        try {
            // setup shorts for the enabled and visible flags
            Short[] enabledShorts = { new Short((short) 0),
                                      new Short((short) 1) };
            // Each flag goes to the finder as a pair of shorts at index 0 and index 1. Including a
            // category leaves the pair as 0 and 1, and excluding it copies index 1 over index 0 so
            // the pair becomes 1 and 1. With includeDisabled false and includeInvisible true, the
            // finder receives 1, 1, 0, 1.
            if (!includeDisabled) {
                enabledShorts[0] = enabledShorts[1];
            }
            Short[] visibleShorts = { new Short((short) 0),
                                      new Short((short) 1) };
            if (!includeInvisible) {
                visibleShorts[0] = visibleShorts[1];
            }

            // find all
            Collection pdoCollection = BHUserHome.getInstance().findByEnabledVisible(enabledShorts[0], enabledShorts[1], visibleShorts[0], visibleShorts[1]);

            // wrap jdo objects in User facades
            Collection result = WrapManager.getInstance().wrapCollection(pdoCollection);

            return (IUser[])result.toArray(new IUser[result.size()]);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
}
