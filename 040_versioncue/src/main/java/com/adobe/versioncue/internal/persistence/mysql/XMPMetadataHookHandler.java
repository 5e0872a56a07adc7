/*
 * Keeps the BHXMPKeywords table in step with BHXMPMetadata rows. Persistence hooks record affected
 * ids in per-thread lists and register this handler with the current unit of work. After the
 * transaction commits, ids in the replace list are copied from BHXMPMetadata into BHXMPKeywords,
 * ids in the delete list are removed from it, and cleanUp then resets both lists. Because the
 * lists are thread-local, the hooks and the commit callback must run on the same thread for the
 * ids to be seen.
 */
package com.adobe.versioncue.internal.persistence.mysql;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.edgextend.BHXMPMetadata;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.internal.DefaultHookHandler;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.IUnitOfWorkListener;
import com.adobe.versioncue.persistence.PersistenceException;
import com.adobe.versioncue.persistence.mysql.MySQLComponentPlugin;
import com.persistence.ddc.admin.DBClassMgr;
import com.persistence.ddc.admin.ServiceAdmin;
import com.persistence.ddc.pdo.PDO;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The XMPMetadataHookHandler is used to manage data in the BHXMPKeywords table which is used to improve
 * the performance of searches.
 */
public class XMPMetadataHookHandler extends DefaultHookHandler implements IUnitOfWorkListener
{
    /**
     * Holds ids of rows committed with change type 0 or 2 on this thread. It is null until the
     * first such commit.
     */
    private ThreadLocal tlsReplaceList = new ThreadLocal();

    /**
     * Holds ids of rows about to be removed on this thread. It is null until the first removal.
     */
    private ThreadLocal tlsDeleteList = new ThreadLocal();

    public void onPreRemove(final PDO pdo)
        throws ModelException
    {
        registerWithUnitOfWork();
        super.onPreRemove(pdo);

        // The PDO must be a BHXMPMetadata; any other type fails the cast.
        getDeleteList(true).add(new Integer(((BHXMPMetadata) pdo).getId()));
    }

    public void onPostCommit(final PDO pdo, final int changeType)
        throws ModelException
    {
        registerWithUnitOfWork();
        super.onPostCommit(pdo, changeType);

        // Only change types 0 and 2 queue a copy; every other type leaves the keywords table
        // alone.
        switch (changeType) {
        case 0:
        case 2:
            getReplaceList(true).add(new Integer(((BHXMPMetadata) pdo).getId()));
            break;
        default:
            break;
        }
    }

    public void cleanUp(final IUnitOfWork unitOfWork)
    {
        // Resetting to null lets the next transaction on this thread start with new lists.
        tlsReplaceList.set(null);
        tlsDeleteList.set(null);
    }

    public void postCommitTransaction(final IUnitOfWork unitOfWork)
    {
        final List replaceList = getReplaceList(false);
        if (!replaceList.isEmpty()) {
            final StringBuffer buffer = new StringBuffer();
            // This statement runs before the delete, so an id that is in both lists ends up
            // removed. For example, ids 4 and 9 end the statement with WHERE id IN (4, 9);
            buffer.append("REPLACE DELAYED INTO BHXMPKeywords (id, keywords) ");
            buffer.append("SELECT id, keywords FROM BHXMPMetadata WHERE id IN (");
            appendIdsFromList(replaceList, buffer);
            buffer.append(");");
            executeStatement(buffer.toString());
        }

        final List deleteList = getDeleteList(false);
        if (!deleteList.isEmpty()) {
            final StringBuffer buffer = new StringBuffer();
            buffer.append("DELETE FROM BHXMPKeywords WHERE id IN (");
            appendIdsFromList(deleteList, buffer);
            buffer.append(");");
            executeStatement(buffer.toString());
        }
    }

/**
 * Nothing happens on rollback. Queued ids stay until cleanUp resets the thread-locals.
 */
public void postRollbackTransaction(final IUnitOfWork unitOfWork)
    {
    }

    public void preCommitTransaction(final IUnitOfWork unitOfWork)
        throws PersistenceException
    {
    }

    public void preRollbackTransaction(final IUnitOfWork unitOfWork)
    {
    }

    private List getReplaceList(final boolean create)
    {
        List result = (List) tlsReplaceList.get();

        if (result == null) {
            // With create false, a missing list is reported as the shared immutable empty list, so
            // reading never allocates or stores anything.
            if (!create) {
                result = Collections.EMPTY_LIST;
            }
            else {
                result = new LinkedList();
                tlsReplaceList.set(result);
            }
        }

        return result;
    }

    private List getDeleteList(final boolean create)
    {
        List result = (List) tlsDeleteList.get();

        if (result == null) {
            if (!create) {
                result = Collections.EMPTY_LIST;
            }
            else {
                result = new LinkedList();
                tlsDeleteList.set(result);
            }
        }

        return result;
    }

    private void registerWithUnitOfWork()
    {
        final IProcessContext context = EventTransaction.getProcessContext();
        assert context != null;

        final IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute(IUnitOfWork.class);
        assert unitOfWork != null;

        unitOfWork.registerListener(this);
    }

    private void appendIdsFromList(final List idList, final StringBuffer buffer)
    {
        // Ids are separated by a comma and a space with no trailing separator, so the list [4, 9]
        // becomes 4, 9. A repeated id appears twice, which an IN list accepts.
        for (final Iterator it = idList.iterator(); it.hasNext();) {
            buffer.append((Integer) it.next());

            if (it.hasNext()) {
                buffer.append(", ");
            }
        }
    }

    private void executeStatement(final String statement)
    {
        try {
            DBClassMgr mgr = ServiceAdmin.getInstance().getDBClassMgr();
            mgr.sendNonSelectSQL("BHXMPMetadata", statement);
        }
        catch (final Exception e) {
            final ILog log = MySQLComponentPlugin.getInstance().getVCLog();
            log.info(this, "Ignoring exception.", e);
        }
    }
}
