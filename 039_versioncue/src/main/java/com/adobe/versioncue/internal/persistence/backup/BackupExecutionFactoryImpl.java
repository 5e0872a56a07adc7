/*
 * Creates and looks up backup execution records through the persistence layer, turning model
 * objects (`IUser`, `IBackupLog`, `IBackupExecution`) into persistence objects and back with
 * `WrapManager`. `create` stores a new execution, `findById` and `findByExample` load one by
 * primary key, and `find` builds a filter query from optional criteria. Every persistence failure
 * reaches the caller as a `ModelException`, except "not found" in `findById`, which returns null.
 */
package com.adobe.versioncue.internal.persistence.backup;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAbstractProcessLog;
import com.adobe.versioncue.edgextend.BHBackupExecution;
import com.adobe.versioncue.edgextend.BHBackupExecutionHome;
import com.adobe.versioncue.edgextend.BHBackupExecutionKey;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.internal.persistence.expressions.Expression;
import com.adobe.versioncue.internal.persistence.expressions.ExpressionBuilder;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.backup.BackupExecutionFactory;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.model.backup.IBackupLog;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

public class BackupExecutionFactoryImpl implements BackupExecutionFactory.IFactory {
    
    public IBackupExecution create(IProcessContext context, IUser owner, IBackupLog backuplog) throws ModelException {
        /* parameter checking */
        assert context != null : "context != null";
        
        // The owner and log arrive as model wrappers, so they are unwrapped to their persistence
        // objects before they can be linked to the new execution record.
        try {
            BHUser ownerPdo = (BHUser)WrapManager.getInstance().unwrapObject(owner);
            BHAbstractProcessLog backupLogPdo = (BHAbstractProcessLog)WrapManager.getInstance().unwrapObject(backuplog);
            
            // The record gets a fresh id from the sequence manager, and its other columns start
            // with fixed initial values; the false flag goes through `ConversionManager` because
            // it is stored as a short.
            BHBackupExecution pdo = 
                BHBackupExecutionHome.getInstance().create(SequenceManager.getInstance().createBackupExecutionId(), 
                                                           -1, 
                                                           ConversionManager.getInstance().booleanValueToShortValue(false),
                                                           "", 0, 0, "", new BigDecimal(0.0));
           // Owner, process log and start date are set only after the record exists, so the start
           // date is the moment of creation.
           pdo.setOwner(ownerPdo);
           pdo.setProcessLog(backupLogPdo);
           pdo.setStartDate(new Date(System.currentTimeMillis()));
           
           // The caller receives the model wrapper, not the raw persistence object.
           return (IBackupExecution)WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
    public IBackupExecution findByExample(IProcessContext context, IBackupExecution backupExecution) throws ModelException {
        // Only the id of the example is used, so this behaves exactly like `findById`, and a null
        // example fails on `getId`.
        return findById(context, backupExecution.getId());
    }
    
    public IBackupExecution findById(IProcessContext context, Integer id) throws ModelException {
        /* parameter checking */
        assert id != null : "id != null";

        try {
            BHBackupExecutionKey key = new BHBackupExecutionKey(id);
            BHBackupExecution pdo = BHBackupExecutionHome.getInstance().findByPrimaryKey(key);
            return (IBackupExecution) WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOObjectNotFoundException e) {
            // A missing row is a normal outcome and gives null; any other persistence error still
            // becomes a `ModelException`.
            return null;
        } 
        catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
    
    public IBackupExecution[] find(IProcessContext context, Integer projectId, Timestamp startDate, Timestamp endDate) throws ModelException {
        try {
            ExpressionBuilder builder = new ExpressionBuilder(BHBackupExecution.class);

            // Each non-null argument adds one condition, joined with AND; with all three null the
            // where clause is empty.
            Expression exec = null;
            
            if (projectId != null) {
                // The project is matched through the backup relation, not through a column on the
                // execution itself.
                Expression expId = builder.get("backup").getField("projectId").equal(projectId);
                exec = expId;
            }
            
            // For example, a non-null `projectId` and `startDate` with a null `endDate` give the
            // project match AND `startDate >=` the given time.
            if (startDate != null) {
                Expression exStart = builder.getField("startDate").greaterThanEqual(startDate);
                exec = (exec != null) ? (exec.and(exStart)) : exStart;
            }
            
            if (endDate != null) {
                Expression exEnd = builder.getField("endDate").lessThanEqual(endDate);
                exec = (exec != null) ? exec.and(exEnd) : exEnd;
            }
            
               // The class name, the builder's from clause (which covers the backup relation when
               // it is used) and the where clause make up the join query.
               Collection result = 
                   BHBackupExecutionHome.getInstance().findByJoin(builder.getClassName(),
                                                                  "",
                                                                  builder.getFromClause(),
                                                                  (exec != null) ? exec.getWhereClause() : "");
                   
               // The persistence results are wrapped into model objects before being copied into a
               // typed array of the same size.
               result = WrapManager.getInstance().wrapCollection(result);
               return (IBackupExecution[]) result.toArray(new IBackupExecution[result.size()]);
        }
        catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }
}
