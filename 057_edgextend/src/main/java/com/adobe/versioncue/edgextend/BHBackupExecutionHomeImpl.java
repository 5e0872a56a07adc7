/*
 * Creates, finds and updates BHBackupExecution records in the native persistence container. It
 * creates them from field values or state objects, looks them up by key, SQL where clause, join,
 * stored procedure or across all instances, and applies collections of states to existing records.
 * Most public methods follow one pattern: take a connection from ConnectionFactoryHolder, delegate
 * to the matching underscore method, rethrow runtime exceptions, wrap other failures in
 * PDOException, and close the connection in finally. The underscore methods build NativeAttrNode
 * arrays against the BHBackupExecutionMDO metadata, call NativePObjectFactory, and turn the
 * results into BHBackupExecutionImpl objects or PDOConverter collections. All underscore methods
 * except the field-value _create first call verifyInit, so the metadata must be initialized before
 * they run.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHBackupExecutionMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Declares no fields, so every method works only through its arguments, the metadata constants and
 * the container singletons it calls.
 */
public class BHBackupExecutionHomeImpl extends BHBackupExecutionHome 
{

    /**
     * Holds a connection only for the duration of the field-value _create call and releases it in
     * finally whether creation succeeds or fails.
     */
    @Override
    public BHBackupExecution create(int id, int type, short wasCanceled, String comment, int assetsInBackup, int containersInBackup, String backupFileName, BigDecimal backupSize) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id,type,wasCanceled,comment,assetsInBackup,containersInBackup,backupFileName,backupSize);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds one attribute node per field and asks the container to create the record. The int and
     * short fields need no null check. A null comment, backupFileName or backupSize is rejected
     * with PDOException before any node for it is built. This variant takes no startDate, endDate
     * or isPending, so those stay unset on the new record.
     */
    public BHBackupExecution _create(int id, int type, short wasCanceled, String comment, int assetsInBackup, int containersInBackup, String backupFileName, BigDecimal backupSize) throws PDOException 
    {
        try
        {
            PDOConverter.getInstance();
                NativeAttrNode idNode = new NativeAttrNode(BHBackupExecutionMDO.m_id,id);
            NativeAttrNode typeNode = new NativeAttrNode(BHBackupExecutionMDO.m_type,type);
            NativeAttrNode wasCanceledNode = new NativeAttrNode(BHBackupExecutionMDO.m_wasCanceled,wasCanceled);
                if (comment == null)
                    throw new PDOException("null values not allowed for create parameters");
                NativeAttrNode commentNode = new NativeAttrNode(BHBackupExecutionMDO.m_comment,comment);
            NativeAttrNode assetsInBackupNode = new NativeAttrNode(BHBackupExecutionMDO.m_assetsInBackup,assetsInBackup);
            NativeAttrNode containersInBackupNode = new NativeAttrNode(BHBackupExecutionMDO.m_containersInBackup,containersInBackup);
                if (backupFileName == null)
                    throw new PDOException("null values not allowed for create parameters");
                NativeAttrNode backupFileNameNode = new NativeAttrNode(BHBackupExecutionMDO.m_backupFileName,backupFileName);
                if (backupSize == null)
                    throw new PDOException("null values not allowed for create parameters");
                NativeAttrNode backupSizeNode = new NativeAttrNode(BHBackupExecutionMDO.m_backupSize,backupSize);
            // The node order here (id, type, wasCanceled, comment, assetsInBackup,
            // containersInBackup, backupFileName, backupSize) matches the order the state-based
            // _create adds them in.
            NativeAttrNode[] attrNodes = {idNode,typeNode,wasCanceledNode,commentNode,assetsInBackupNode,containersInBackupNode,backupFileNameNode,backupSizeNode};
            // A ContainerException from this call is matched by its code and category against six
            // fixed pairs. For example, code 13003 with category 0x00002710 becomes
            // PDODuplicateKeyException, while code 13003 with a category not in the list becomes a
            // plain PDOException.
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHBackupExecutionMDO.m_bHBackupExecution,attrNodes);
            // The new container object is wrapped directly in BHBackupExecutionImpl rather than
            // passed through PDOConverter as the finders do.
            BHBackupExecution pdo =  new BHBackupExecutionImpl(pobj);
            return pdo;
        } 
        catch (ContainerException e)
        {
            // check for duplicate key
            if (   ((e.getCode() == 16005) && (e.getCategory() == 0x00002710))
                || ((e.getCode() == 4030) && (e.getCategory() == 0x0000283c))
                || ((e.getCode() == 12001) && (e.getCategory() == 0x00002850))
                || ((e.getCode() == 14021) && (e.getCategory() == 0x000029cc))
                || ((e.getCode() == 13003) && (e.getCategory() == 0x00002710))
                || ((e.getCode() == 13003) && (e.getCategory() == 0x0000285a))
               )
                throw new PDODuplicateKeyException("Duplicate key", e);
            else
                throw new PDOException("Unable to create object",e);
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions pass through with their original type; only checked failures are
            // wrapped below.
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object",exc);
        }            
    }

    /**
     * Connection wrapper for the state-based create; same acquire, delegate and close-in-finally
     * pattern as the field-value variant.
     */
    @Override
    public BHBackupExecution create(BHBackupExecutionState state) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates a record from a state object. Every one of the eight create fields must be non-null
     * in the state or the call fails with PDOException before anything is written. The optional
     * startDate, endDate and isPending values are applied afterwards in a second step.
     */
    public BHBackupExecution _create(BHBackupExecutionState state) throws PDOException 
    {
        // Runs before the null check, so uninitialized metadata raises IllegalStateException even
        // when state is null.
        this.verifyInit();
        if (state==null)
            throw new PDOException("null values not allowed for create parameters");
        try
        {
            ArrayList nodelist = new ArrayList<NativeAttrNode>();
            if (state.getId()==null)
                throw new PDOException("null values not allowed for create parameters");
            // The null check just above is what keeps intValue from failing here; the same
            // check-then-unbox step repeats for each numeric field, with shortValue for
            // wasCanceled.
            nodelist.add(new NativeAttrNode(BHBackupExecutionMDO.m_id,state.getId().intValue()));
            if (state.getType()==null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHBackupExecutionMDO.m_type,state.getType().intValue()));
            if (state.getWasCanceled()==null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHBackupExecutionMDO.m_wasCanceled,state.getWasCanceled().shortValue()));
            if (state.getComment()==null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHBackupExecutionMDO.m_comment,state.getComment()));
            if (state.getAssetsInBackup()==null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHBackupExecutionMDO.m_assetsInBackup,state.getAssetsInBackup().intValue()));
            if (state.getContainersInBackup()==null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHBackupExecutionMDO.m_containersInBackup,state.getContainersInBackup().intValue()));
            if (state.getBackupFileName()==null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHBackupExecutionMDO.m_backupFileName,state.getBackupFileName()));
            if (state.getBackupSize()==null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHBackupExecutionMDO.m_backupSize,state.getBackupSize()));
            // Converts the list to the array form the factory expects, keeping the order the nodes
            // were added in.
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHBackupExecutionMDO.m_bHBackupExecution,attrNodes);
            BHBackupExecutionImpl result =  new BHBackupExecutionImpl(pobj);
            // tmpState receives only the optional fields copied below and has ignoreNulls turned
            // on before it is applied to the new object.
            BHBackupExecutionState tmpState = new BHBackupExecutionState();
            tmpState.setIgnoreNulls(true);
            boolean updateState = false;
            /* update excluded field */

            if (state.getStartDate()!=null)
            {
                tmpState.setStartDate(state.getStartDate());
                updateState = true;
            }
            if (state.getEndDate()!=null)
            {
                tmpState.setEndDate(state.getEndDate());
                updateState = true;
            }
            if (state.getIsPending()!=null)
            {
                tmpState.setIsPending(state.getIsPending());
                updateState = true;
            }

            // The second write happens only when at least one optional field was set. For example,
            // a state with only endDate yields a tmpState holding endDate alone and updateState
            // true. A state with none of the three returns the freshly created object without
            // calling _setState.
            if (updateState)
            {
                result._setState(tmpState);
            }
            return result;
        } 
        catch (ContainerException e)
        {
            // check for duplicate key
            if (   ((e.getCode() == 16005) && (e.getCategory() == 0x00002710))
                || ((e.getCode() == 4030) && (e.getCategory() == 0x0000283c))
                || ((e.getCode() == 12001) && (e.getCategory() == 0x00002850))
                || ((e.getCode() == 14021) && (e.getCategory() == 0x000029cc))
                || ((e.getCode() == 13003) && (e.getCategory() == 0x00002710))
                || ((e.getCode() == 13003) && (e.getCategory() == 0x0000285a))
               )
                throw new PDODuplicateKeyException("Duplicate key", e);
            else
                throw new PDOException("Unable to create object",e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object",exc);
        }            
    }

    /**
     * Opens one connection for the whole batch, so every element is created through the same
     * wrapper call.
     */
    @Override
    public Collection create(Collection states) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates one record per element, in iteration order. Each element must be a
     * BHBackupExecutionState; any other type stops the batch with a PDOException naming its class.
     */
    public Collection _create(Collection states) throws PDOException 
    {
        this.verifyInit();
        if (states == null)
            throw new PDOException("null values not allowed for create parameters");
        try
        {
            // Sized to the input, so the result holds exactly one created object per state when
            // the loop completes.
            ArrayList results = new ArrayList(states.size());
            Object obj = null;
            for (Iterator iter = states.iterator(); iter.hasNext();)
            {
                obj = iter.next();
                // verify that obj is a BHBackupExecutionState
                if (!(obj instanceof BHBackupExecutionState))
                {
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
                // Goes through the single-state _create, so the same null rules and duplicate-key
                // mapping apply. If a later element fails, the objects already created for earlier
                // ones are not removed here.
                results.add(_create((BHBackupExecutionState)obj));
            }
            return results;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects",exc);
        }            
    }

    
    /**
     * Looks the record up by key and removes it; if the lookup returns null,
     * PDOObjectNotFoundException is thrown. The connection opened for the lookup is closed before
     * pdo.remove runs.
     */
    @Override
    public void remove(Object key) throws PDOException 
    {
        PDO pdo = this.findByPrimaryKeyObject(key);
        if (pdo!=null)
            pdo.remove();
        else
            throw new PDOObjectNotFoundException("Unable to find object for removal");
    }

    @Override
    public PDO findByPrimaryKeyObject(Object key) throws PDOException 
    {
        // Casts the untyped key, so a key of any other type fails with a ClassCastException, which
        // is a runtime exception.
        return this.findByPrimaryKey((BHBackupExecutionKey)key);
    }

    /**
     * Uses find source 0, the same value passed by findBySQLWhere without a source and by
     * _setState.
     */
    @Override
    public BHBackupExecution findByPrimaryKey(
        BHBackupExecutionKey key) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key,0);
        }
        catch (PDOException pe)
        {
           // PDOException, including PDOObjectNotFoundException from the lookup, is rethrown
           // unchanged so callers can tell a missing record apart from other failures.
           throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same as findByPrimaryKey, but the caller chooses the source value handed on to queryKey.
     */
    @Override
    public BHBackupExecution findByPrimaryKeyWithSource(BHBackupExecutionKey key, int findSource)throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key,findSource);
        }
        catch (PDOException pe)
        {
           throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Looks up a single record by its id. A null key is rejected before any query runs.
     */
    public BHBackupExecution _findByPrimaryKeyWithSource(BHBackupExecutionKey key, int findSource)throws PDOException 
    {
        this.verifyInit();
        if (key == null)
            throw new PDOException("Null key parameter");
        try
        {
            PDOConverter.getInstance();
            // The key carries only the id, matched against the m_id attribute, so this is a
            // single-attribute key lookup.
            NativeAttrNode idNode = new NativeAttrNode(BHBackupExecutionMDO.m_id,key.getId());
            NativeAttrNode[] keyAttrs = {idNode};
            // A null result from queryKey becomes PDOObjectNotFoundException; otherwise the
            // container object is converted through PDOConverter and cast to
            // BHBackupExecutionImpl.
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHBackupExecutionMDO.m_bHBackupExecution,keyAttrs,findSource);
            if (pobj == null)
                throw new PDOObjectNotFoundException("Object not found");
            else
                return (BHBackupExecutionImpl)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (PDOException pe)
        {
           throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object",exc);
        }
    }

    @Override
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases,pArcNames,from,where);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Requires both the where and from clauses. pClassAliases and pArcNames are not checked here
     * and are handed to queryJoin as given.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException 
    {
        this.verifyInit();
        if (where == null)
            throw new PDOException("Null where clause parameter");
        if (from == null)
            throw new PDOException("Null from clause parameter");
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHBackupExecutionMDO.m_bHBackupExecution,pClassAliases, pArcNames, from, where);
            // The container enumeration is converted into a Collection of objects by PDOConverter;
            // the finders below share this step.
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join",exc);
        }
    }

    @Override
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases,pArcNames,spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only spStatement is required; the alias and arc name strings go to queryJoinSP unchecked.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException 
    {
        this.verifyInit();

        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHBackupExecutionMDO.m_bHBackupExecution,pClassAliases,pArcNames,spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join",exc);
        }
    }

    @Override
    public Collection findByStoredProcedure(String spStatement) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
         }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The stored procedure text is appended to the message so the failing statement shows
            // up in the error.
            throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs the stored procedure through querySP against the BHBackupExecution metadata and
     * converts the rows it returns.
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException 
    {
        this.verifyInit();
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHBackupExecutionMDO.m_bHBackupExecution,spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
        }
    }

    @Override
    public Collection findAllInstances(boolean cacheOnly) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Maps the flag to a find source: cacheOnly true passes 1, false passes 0.
            return _findAllInstances(cacheOnly? 1 : 0);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Passes the caller's find source through unchanged, unlike the boolean overload, which can
     * only produce 0 or 1.
     */
    @Override
    public Collection findAllInstances(int findSource) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ",exc);
        }
        finally
        {
                ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Has no parameter check; the only precondition is initialized metadata.
     */
    public Collection _findAllInstances(int findSource) throws PDOException 
    {
        this.verifyInit();
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHBackupExecutionMDO.m_bHBackupExecution,findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
                throw re;
        }
        catch (Exception exc)
        {
                throw new PDOException("Unable to find all instances: ",exc);
        }
    }

    @Override
    public Collection findBySQLWhere(String whereClause)  throws PDOException
    {
        // Defaults the find source to 0.
        return this.findBySQLWhere(whereClause, 0);
    }

    @Override
    public Collection findBySQLWhere(String whereClause, int findSource)  throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
         }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only whereClause is required; the clause text also appears in every error message so
     * failures can be traced to the query.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource)  throws PDOException
    {
        this.verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHBackupExecutionMDO.m_bHBackupExecution, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
    }

    @Override
    public Collection findBySQLWhereWithHints(String whereClause, String hints)  throws PDOException
    {
        // Defaults the find source to 0, as the single-argument findBySQLWhere does.
        return this.findBySQLWhereWithHints(whereClause, hints, 0);
    }

    @Override
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)  throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
         }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * hints may be null as far as this method checks; only whereClause is required before
     * querySQLWhereWithHints runs.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)  throws PDOException
    {
        this.verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHBackupExecutionMDO.m_bHBackupExecution, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
    }

    /**
     * Unlike the other wrappers, checked failures are wrapped with no message, so only the cause
     * describes the error.
     */
    @Override
    public void setState(Collection states) throws PDOException 
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        }
        catch (RuntimeException re)
        {
           throw re;
        }
        catch (Exception exc)
        {
           throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Applies each state to the existing record named by its own primary key, in iteration order,
     * all within the caller's single connection.
     */
    public void _setState(Collection states) throws PDOException 
    {
        this.verifyInit();
        if (states == null)
            throw new PDOException("Null states parameter");
        try
        {
            if (states != null)
            {
                for (Iterator iter = states.iterator(); iter.hasNext();)
                {
                    Object stateobj = iter.next();
                    // verify that obj is a BHBackupExecutionState
                    if (!(stateobj instanceof BHBackupExecutionState))
                    {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                    BHBackupExecutionState state = (BHBackupExecutionState)stateobj;
                    // The primary key is cast to BHBackupExecutionKey and looked up with source 0.
                    // A missing record throws PDOObjectNotFoundException and ends the loop, and
                    // states earlier in the collection have already been passed to setState.
                    PDO pdo = _findByPrimaryKeyWithSource((BHBackupExecutionKey)state.getPrimaryKey(),0);
                    pdo.setState(state);
                }
            }
        }
        catch (PDOException pe)
        {
           throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
           throw new PDOException(exc);
        }
    }

    /**
     * Throws IllegalStateException when the BHBackupExecutionMDO metadata is not initialized and
     * returns silently otherwise. The message distinguishes a running service manager from one
     * that is absent or in another state.
     */
    private void verifyInit() throws IllegalStateException
    {
        if (!BHBackupExecutionMDO.m_initialized)
        {
            try
            {
                // getInstance may return null; the null check below routes that case to the
                // not-initialized message.
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // state 1: the service manager is up, so the metadata is not visible to this class loader
                if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1))
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
                // Rethrown so the two specific messages built above are not replaced by the
                // generic one below.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while querying the service manager is reported as
                // IllegalStateException carrying the original message text, not the original
                // exception as a cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
