/*
 * Creates publish server records and finds them by id, by name, or all at once. create unwraps the
 * owner, takes a new id from SequenceManager, stamps the current date, and stores the connection
 * options as a string, or an empty string when they are null. Each lookup wraps its persistence
 * objects into model objects; a key lookup that finds nothing returns null, and any other
 * PDOException becomes a ModelException.
 */
package com.adobe.versioncue.internal.persistence.publish;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.edgextend.BHPublishServer;
import com.adobe.versioncue.edgextend.BHPublishServerHome;
import com.adobe.versioncue.edgextend.BHPublishServerKey;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.publish.IPublishServer;
import com.adobe.versioncue.model.publish.PublishServerFactory;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class PublishServerFactoryImpl implements PublishServerFactory.IFactory {
    
    /**
     * The name is not checked for uniqueness here; if several servers share a name, findByName
     * returns only the first one.
     */
    public IPublishServer create(IProcessContext context, String name,
            IUser owner, String connectionURL, String connectionRelPath,
            IIOConnectionOptions connectionOptions) throws ModelException {
        
        
        try {
            BHUser ownerPdo = (BHUser) WrapManager.getInstance().unwrapObject(
                    owner);
            BHPublishServer pdo = BHPublishServerHome.getInstance().create(
                    SequenceManager.getInstance().createPublishServerId(),
                    name, new Date(), connectionURL, connectionRelPath,
                    (connectionOptions != null) ? connectionOptions
                            .streamToString() : "");
            // The owner is set after the home has created the row, not passed to create.
            pdo.setOwner(ownerPdo);
            
            return (IPublishServer) WrapManager.getInstance().wrapObject(pdo);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
    /**
     * Returns null when no server has this key, because PDOObjectNotFoundException is caught ahead
     * of the general PDOException.
     */
    public IPublishServer findById(IProcessContext processContext, Integer id)
            throws ModelException {
        try {
            
            BHPublishServerKey key = new BHPublishServerKey(id);
            BHPublishServer pdo = BHPublishServerHome.getInstance()
                    .findByPrimaryKey(key);
            
            return (IPublishServer) WrapManager.getInstance().wrapObject(pdo);
        } catch (PDOObjectNotFoundException pdof) {
            return null;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
    /**
     * The name is the only argument of the named query; the first row is wrapped and returned, or
     * null when there are no rows.
     */
    public IPublishServer findByName(IProcessContext context, String name)
            throws ModelException {
        assert name != null : "name != null";
        
        final QueryRepository repository = PersistenceComponent
                .getQueryRepository();
        try {
            Object[] args = new Object[] { name };
            final Collection result = (Collection) repository.execute(
                    "PublishServerFactory.findByName", args);
            final Iterator it = result.iterator();

            if (!it.hasNext())
                return null;

            return (IPublishServer) WrapManager.getInstance().wrapObject(
                    (PDO) it.next());
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
    public IPublishServer[] findAll(IProcessContext processContext)
            throws ModelException {
        try {
            // Every instance the home returns is wrapped and copied into an array sized from the
            // wrapped collection.
            Collection result = BHPublishServerHome.getInstance().findAllInstances(0);
            result = (Collection) WrapManager.getInstance().wrapCollection(result);
            return (IPublishServer[]) result.toArray(
                            new IPublishServer[result.size()]);
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
}
