/*
 * Reads and creates the server-wide globals record, a single row whose primary key is always 0.
 * get looks that row up and returns null when it does not exist. create inserts it with the given
 * name and uuid and two flags set to true and false, so after a successful create, get finds the
 * new row.
 */
package com.adobe.versioncue.internal.persistence.server;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHServerGlobals;
import com.adobe.versioncue.edgextend.BHServerGlobalsHome;
import com.adobe.versioncue.edgextend.BHServerGlobalsKey;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

/**
 *  @persistence.implementation
 */
public class ServerGlobalsFactoryImpl implements ServerGlobalsFactory.IFactory {
    
    public IServerGlobals get(IProcessContext context) throws ModelException {
        return findById(context, 0);
    }

    public IServerGlobals create(IProcessContext context, String name, String uuid) throws ModelException {
        assert name != null : "name != null";
        assert uuid != null : "uuid != null";

        try {
            
            // The persistent object stores its flags as shorts, so both boolean constants are
            // converted before the create call.
            short sTrue = ConversionManager.getInstance().booleanValueToShortValue(true);
            short sFalse = ConversionManager.getInstance().booleanValueToShortValue(false);
            BHServerGlobals pdo = BHServerGlobalsHome.getInstance().create(0, 
                                                                           name,
                                                                           uuid,
                                                                           sTrue,
                                                                           sFalse);
            return (IServerGlobals) WrapManager.getInstance().wrapObject(pdo);

        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    /**
     * A missing row is not an error here. The not-found exception is caught ahead of the general
     * PDOException, so it yields null instead of a ModelException.
     */
    private IServerGlobals findById(IProcessContext context, int id) throws ModelException {
        
        try {
            BHServerGlobalsKey key = new BHServerGlobalsKey(id);
            BHServerGlobals pdo = BHServerGlobalsHome.getInstance().findByPrimaryKey(key);
            return (IServerGlobals) WrapManager.getInstance().wrapObject(pdo);
        } catch (PDOObjectNotFoundException e) {
            return null;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
}
