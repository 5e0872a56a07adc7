/*
 * Records publish executions, each tying a project-to-server link, a label, a process log and an
 * owner to the connection settings used for that run. The short create reads URL, path and options
 * from the link's publish server and delegates to the full create. The full create builds the
 * persistence row with fixed starting values and then marks it pending. Lookups go by primary key,
 * by a criteria expression built from optional project and date filters, or by a named query for
 * unfinished runs, and every result is wrapped into model objects.
 */
package com.adobe.versioncue.internal.persistence.publish;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.utils.uri.ConnectionOptionConverter;
import com.adobe.versioncue.edgextend.BHAbstractProcessLog;
import com.adobe.versioncue.edgextend.BHLabel;
import com.adobe.versioncue.edgextend.BHProjectToPublishServer;
import com.adobe.versioncue.edgextend.BHPublishExecution;
import com.adobe.versioncue.edgextend.BHPublishExecutionHome;
import com.adobe.versioncue.edgextend.BHPublishExecutionKey;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.internal.persistence.expressions.Expression;
import com.adobe.versioncue.internal.persistence.expressions.ExpressionBuilder;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.model.publish.IPublishLog;
import com.adobe.versioncue.model.publish.IPublishServer;
import com.adobe.versioncue.model.publish.PublishExecutionFactory;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;

public class PublishExecutionFactoryImpl implements PublishExecutionFactory.IFactory {
    
    /**
     * The connection settings are read from the link's publish server at the moment of the call
     * and passed on as explicit values. A null link fails here with a NullPointerException, before
     * the assert in the other create.
     */
    public IPublishExecution create (IProcessContext context, IProjectToPublishServer projectToPublishServer, ILabel label, IPublishLog publishLog, IUser owner, Map plugInOptions) throws ModelException {
        
        IPublishServer publishServer = projectToPublishServer.getPublishServer();
        
        return create(context, projectToPublishServer, label, publishLog, owner, 
            publishServer.getConnectionURL(), publishServer.getConnectionPath(), publishServer.getConnectionOptions(), plugInOptions);
    }
    
    public IPublishExecution create(IProcessContext context, IProjectToPublishServer projectToPublishServer, ILabel label, IPublishLog publishLog, IUser owner, 
    		String connectionURL, String connectionRelPath, IIOConnectionOptions connectionOptions, Map plugInOptions)            
            throws ModelException {
                            
        assert projectToPublishServer != null : "projectToPublishServer != null";
        
        try {
        	WrapManager wrapper = WrapManager.getInstance();
            BHProjectToPublishServer projectToPublishServerPdo = (BHProjectToPublishServer)wrapper.unwrapObject(projectToPublishServer);
            BHLabel labelPdo = (BHLabel)wrapper.unwrapObject(label);
            BHAbstractProcessLog publishLogPdo = (BHAbstractProcessLog)wrapper.unwrapObject(publishLog);
            BHUser ownerPdo = (BHUser)wrapper.unwrapObject(owner);
            
            // The true value is converted to the short form the persistence layer stores for
            // flags, and is used below for the pending flag.
            Short sTrue = new Short(ConversionManager.getInstance().booleanValueToShortValue(true));
            
            // The arguments are positional and must match the home's create signature: a new id,
            // fixed starting values, the connection URL and path, the options as a string (empty
            // when connectionOptions is null), and the plug-in options turned into a string by
            // ConnectionOptionConverter.
            BHPublishExecution pdo = BHPublishExecutionHome.getInstance().create(
                SequenceManager.getInstance().createPublishExecutionId(), 
                -1, 
                ConversionManager.getInstance().booleanValueToShortValue(false),  
                0, 0, new BigDecimal(0.0), 0, 
                connectionURL, connectionRelPath, (connectionOptions != null) ? connectionOptions.streamToString() : "",
                ConnectionOptionConverter.toString(plugInOptions));
                
            pdo.setProjectToPublishServer(projectToPublishServerPdo);
            pdo.setLabel(labelPdo);
            pdo.setProcessLog(publishLogPdo);
            pdo.setOwner(ownerPdo);
            // The execution is marked pending only after all its links have been set.
            pdo.setIsPending(sTrue);
            
            return (IPublishExecution)wrapper.wrapObject(pdo);
        }
        catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
    /**
     * Only the example's id is used; its other fields are ignored.
     */
    public IPublishExecution findByExample (IProcessContext context, IPublishExecution publishExecution) throws ModelException {
        return findById(context, publishExecution.getId());
    }
    
    /**
     * A missing row gives null rather than an exception, because PDOObjectNotFoundException is
     * caught before the general PDOException.
     */
    public IPublishExecution findById (IProcessContext context, Integer id) throws ModelException {
        try {
            BHPublishExecutionKey key = new BHPublishExecutionKey(id);
            BHPublishExecution pdo = BHPublishExecutionHome.getInstance().findByPrimaryKey(key);
            
            return (IPublishExecution)WrapManager.getInstance().wrapObject(pdo);
        }
        catch(PDOObjectNotFoundException pdof) {
            return null;
        }
        catch(PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    /**
     * Each non-null filter adds one condition joined with AND; with every filter null the where
     * clause is empty and all executions are returned. For example, projectId 5 and an endDate
     * give projectId = 5 AND endDate <= endDate, while startDate is checked with >=, so both
     * bounds are inclusive.
     */
    public IPublishExecution[] find (IProcessContext context, Integer projectId, Timestamp startDate, Timestamp endDate) throws ModelException {
        try {

            
            ExpressionBuilder builder = new ExpressionBuilder(BHPublishExecution.class);
            Expression exec = null;            
            
            if (projectId != null) {
                // The project filter goes through the projectToPublishServer relation to its
                // projectId field, so the builder's from clause takes in that relation.
                Expression expId = builder.get("projectToPublishServer").getField("projectId").equal(projectId);
                exec = expId;
            }
            
            if (startDate != null) {
                Expression exStart = builder.getField("startDate").greaterThanEqual(startDate);
                exec = (exec!=null) ? exec.and(exStart) : exStart;
            }
            
            if (endDate != null) {
                Expression exEnd = builder.getField("endDate").lessThanEqual(endDate);
                exec = (exec!=null) ? exec.and(exEnd) : exEnd;
            }
            
            Collection result = BHPublishExecutionHome.getInstance().findByJoin(builder.getClassName(), "",
                                   builder.getFromClause(), 
                                   (exec!=null) ? exec.getWhereClause() : "");

            result = (Collection) WrapManager.getInstance().wrapCollection(result);
            return (IPublishExecution[]) result.toArray( new IPublishExecution[result.size()]);
        }
        
        catch(PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
    /**
     * Boolean.TRUE is the only query argument; its meaning is defined by the named query's text.
     */
    public IPublishExecution[] findNotFinished (IProcessContext context) throws ModelException {
        final QueryRepository repository = PersistenceComponent.getQueryRepository();
        final Object[] args = { Boolean.TRUE };

        Collection result = (Collection) repository.execute("PublishExecutionFactory.findNotFinished", args);
        result = (Collection) WrapManager.getInstance().wrapCollection(result);
        return (IPublishExecution[]) result.toArray(new IPublishExecution[result.size()]);
    }
    
}
