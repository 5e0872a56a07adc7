/*
 * Creates and looks up access-control groups by name, turning persistent BHGroup objects from
 * BHGroupHome into model facades through WrapManager. create calls findByName first and builds a
 * new group only when that lookup finds nothing. A new group takes its id from SequenceManager
 * before the persistent object is built. findByName runs up to two finder queries in turn and
 * turns a PDOException into a ModelException.
 */
package com.adobe.versioncue.internal.persistence.accesscontrol;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHGroup;
import com.adobe.versioncue.edgextend.BHGroupHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.accesscontrol.Group;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

public class GroupFactoryImpl implements GroupFactory.IFactory {
    /**
     * Returns null, not an exception, when findByName already finds a group with this name;
     * otherwise it returns the wrapped new group.
     */
    public IGroup create(IProcessContext context, String name) throws ModelException {
        assert name != null : "name != null";

        // rule: the name must be unique!
        IGroup existingGroup = findByName(context, name);
        if (existingGroup == null) {
            SequenceManager sequenceManager = SequenceManager.getInstance();
            int id = sequenceManager.createGroupId();

            BHGroup pdo = BHGroupHome.getInstance().create(id, name);
            Group result = (Group)WrapManager.getInstance().wrapObject(pdo);
            return result;
        } else {
            return null;
        }
    }

    public IGroup findByName(IProcessContext context, String name) throws ModelException {
        assert name != null : "name != null";

        try {
            // The three-argument finder is tried first. The two-argument finder below runs only
            // when the first yields nothing, and the first element of whichever finder returned
            // rows becomes the result.
            Collection pdoCollection = BHGroupHome.getInstance().findByName(name, name, 1);
            Iterator it = pdoCollection.iterator();

            // check to see if a used group was found
            if (!it.hasNext()) {
                pdoCollection = BHGroupHome.getInstance().findByName(name, name);
                it = pdoCollection.iterator();

                // check to see if a group was found
                if (!it.hasNext()) {
                    return null;
                }
            }

            PDO pdo = (PDO)it.next();
            IGroup result = (IGroup)WrapManager.getInstance().wrapObject(pdo);
            return result;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
}
