/*
 * Creates, looks up and searches file transfer execution records, turning model interfaces into
 * persistence objects and back through WrapManager. create allocates an id from SequenceManager,
 * builds the persistence object through its home, links it to the unwrapped log, project and
 * owner, stamps the start date and returns a wrapped view. find assembles an optional filter with
 * ExpressionBuilder and passes the aliased class name, from clause and where clause to the home's
 * findByJoin. Persistence errors leave as ModelException, except that findById turns a missing
 * record into null.
 */
package com.adobe.versioncue.internal.persistence.execution;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAbstractProcessLog;
import com.adobe.versioncue.edgextend.BHFileTransferExecution;
import com.adobe.versioncue.edgextend.BHFileTransferExecutionHome;
import com.adobe.versioncue.edgextend.BHFileTransferExecutionKey;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.internal.persistence.expressions.Expression;
import com.adobe.versioncue.internal.persistence.expressions.ExpressionBuilder;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.processing.FileTransferExecutionFactory;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.model.processing.IFileTransferLog;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

public class FileTransferExecutionFactoryImpl implements
        FileTransferExecutionFactory.IFactory
{
    public IFileTransferExecution create(final IProcessContext context,
                                         final IProject project,
                                         final Integer type,
                                         final String connectionInfo,
                                         final String connectionAddInfo,
                                         final IFileTransferLog log,
                                         final IUser owner)
            throws ModelException {
        assert type != null : "type != null";
        assert connectionInfo != null : "connectionInfo != null";
        assert log != null : "log != null";

        try {
            // The id is taken before the object is built; it becomes the key that findById later
            // looks up.
            final int id = SequenceManager.getInstance()
                    .createFileTransferExecutionId();
            // Every new execution starts from the same fixed values: false converted to its short
            // form by ConversionManager, a zero BigDecimal and two zeros.
            final BHFileTransferExecution pdo = BHFileTransferExecutionHome
                    .getInstance().create(id, type,
                            ConversionManager.getInstance()
                                    .booleanValueToShortValue(false),
                            connectionInfo, connectionAddInfo,
                            new BigDecimal(0.0), 0, 0);

            // Each model argument must wrap the matching persistence class, otherwise the cast
            // throws ClassCastException, which the PDOException handler does not catch.
            final BHAbstractProcessLog pdoLog = (BHAbstractProcessLog) WrapManager
                    .getInstance().unwrapObject(log);
            pdo.setProcessLog(pdoLog);
            final BHProject pdoProject = (BHProject) WrapManager.getInstance()
                    .unwrapObject(project);
            pdo.setProject(pdoProject);
            final BHUser pdoOwner = (BHUser) WrapManager.getInstance()
                    .unwrapObject(owner);
            pdo.setOwner(pdoOwner);
            // The start date is the current time at creation, which find later compares against
            // its startDate bound.
            pdo.setStartDate(new Date());

            // Callers get a wrapped model view, not the raw persistence object.
            return (IFileTransferExecution) WrapManager.getInstance()
                    .wrapObject(pdo);
        }
        catch (final PDOException ex) {
            throw ModelException.wrap(ex);
        }
    }

    public IFileTransferExecution findByExample(
                                                final IProcessContext context,
                                                final IFileTransferExecution execution)
            throws ModelException {
        // Only the example's id is used; a null example throws NullPointerException.
        return findById(context, execution.getId());
    }

    public IFileTransferExecution findById(final IProcessContext context,
                                           final Integer id)
            throws ModelException {
        assert id != null : "id != null";

        try {
            final BHFileTransferExecutionKey key = new BHFileTransferExecutionKey(
                    id);
            final BHFileTransferExecution pdo = BHFileTransferExecutionHome
                    .getInstance().findByPrimaryKey(key);
            return (IFileTransferExecution) WrapManager.getInstance()
                    .wrapObject(pdo);
        }
        catch (final PDOObjectNotFoundException ex) {
            // A missing row is a normal outcome here, so callers must check for null; other
            // persistence errors still become ModelException.
            return null;
        }
        catch (final PDOException ex) {
            throw ModelException.wrap(ex);
        }
    }

    public IFileTransferExecution[] find(final IProcessContext context,
                                         final Integer type,
                                         final Integer projectId,
                                         final Timestamp startDate,
                                         final Timestamp endDate)
            throws ModelException {
        try {
            // The builder gives the execution class alias a0, so getClassName returns
            // "BHFileTransferExecution=a0" and getFromClause starts with that class's table name
            // followed by " a0".
            final ExpressionBuilder builder = new ExpressionBuilder(
                    BHFileTransferExecution.class);
            // Each non-null argument adds one condition joined by and, in the order project, type,
            // start, end; with type and startDate set the clause becomes "((a0.type = V) and
            // (a0.startDate >= S))".
            Expression exec = null;
            if (projectId != null) {
                final Expression expId = builder.getField("projectId").equal(
                        projectId);
                exec = expId;
            }
            if (type != null) {
                final Expression exStart = builder.getField("type").equal(type);
                exec = exec != null ? exec.and(exStart) : exStart;
            }
            // The start bound is inclusive: executions starting exactly at startDate match.
            if (startDate != null) {
                final Expression exStart = builder.getField("startDate")
                        .greaterThanEqual(startDate);
                exec = exec != null ? exec.and(exStart) : exStart;
            }
            // The end bound tests the endDate column, also inclusive, not startDate.
            if (endDate != null) {
                final Expression exEnd = builder.getField("endDate")
                        .lessThanEqual(endDate);
                exec = exec != null ? exec.and(exEnd) : exEnd;
            }

            // With all four filters null no condition exists and an empty where clause is passed.
            Collection result = BHFileTransferExecutionHome.getInstance()
                    .findByJoin(builder.getClassName(), "",
                            builder.getFromClause(),
                            exec != null ? exec.getWhereClause() : "");
            // Persistence objects are wrapped before being copied into a typed array; an empty
            // wrapped collection yields a zero-length array.
            result = WrapManager.getInstance().wrapCollection(result);
            return (IFileTransferExecution[]) result
                    .toArray(new IFileTransferExecution[result.size()]);
        }
        catch (final PDOException ex) {
            throw ModelException.wrap(ex);
        }
    }

}
