package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHFileTransferExecutionMDO;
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
 * Home implementation for BHFileTransferExecution objects.
 * @see com.adobe.versioncue.edgextend.BHFileTransferExecutionHome
 * @see com.adobe.versioncue.edgextend.BHFileTransferExecution
 */
public class BHFileTransferExecutionHomeImpl extends BHFileTransferExecutionHome
{
    /**
     * Constructor.
     */
    public BHFileTransferExecutionHomeImpl()
    {
    }
    
    /**
     * Convenience method to instantiate a new object.  Results in a database insertion.  See findBy* methods for specifics on instantiating an object from the database.
     * @param pId
     * @param pType
     * @param pWasCanceled
     * @param pConnectionInfo
     * @param pConnectionAddInfo
     * @param pBytesTransferred
     * @param pFilesTransferredOk
     * @param pFilesTransferredErr
     * @return BHFileTransferExecution object
     * @exception PDOException if there is a problem instantiating the object in the database
     */
    public BHFileTransferExecution create(int pId, int pType, short pWasCanceled, String pConnectionInfo, String pConnectionAddInfo, BigDecimal pBytesTransferred, int pFilesTransferredOk, int pFilesTransferredErr) throws PDOException
    {
        Object conn = null;
        BHFileTransferExecution retpdo = null;
        try
        {
            // The connection is held for the whole call and released in finally on every path. If
            // getConnection itself throws, conn is still null when finally runs. Every public
            // wrapper below follows this pattern.
            conn = ConnectionFactoryHolder.getConnection();
            retpdo = _create(pId, pType, pWasCanceled, pConnectionInfo, pConnectionAddInfo, pBytesTransferred, pFilesTransferredOk, pFilesTransferredErr);
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions pass through unwrapped; only checked exceptions are turned into
            // PDOException.
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Internal implementation.
     */
    public BHFileTransferExecution _create(int pId, int pType, short pWasCanceled, String pConnectionInfo, String pConnectionAddInfo, BigDecimal pBytesTransferred, int pFilesTransferredOk, int pFilesTransferredErr) throws PDOException
    {
        BHFileTransferExecution retpdo = null;
        try
        {
            PDOConverter.getInstance();
            NativeAttrNode nodeId = new NativeAttrNode(BHFileTransferExecutionMDO.m_id, pId);
            NativeAttrNode nodeType = new NativeAttrNode(BHFileTransferExecutionMDO.m_type, pType);
            NativeAttrNode nodeWasCanceled = new NativeAttrNode(BHFileTransferExecutionMDO.m_wasCanceled, pWasCanceled);
            // Only the three reference parameters can be null. Each is checked before its node is
            // built, so a null ends the call before anything is inserted.
            if (pConnectionInfo == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode nodeConnectionInfo = new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionInfo, pConnectionInfo);
            if (pConnectionAddInfo == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode nodeConnectionAddInfo = new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionAddInfo, pConnectionAddInfo);
            if (pBytesTransferred == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode nodeBytesTransferred = new NativeAttrNode(BHFileTransferExecutionMDO.m_bytesTransferred, pBytesTransferred);
            NativeAttrNode nodeFilesTransferredOk = new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredOk, pFilesTransferredOk);
            NativeAttrNode nodeFilesTransferredErr = new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredErr, pFilesTransferredErr);
            
            // There is one slot per create parameter, eight in all. A new required attribute needs
            // both a larger array and its own index below.
            NativeAttrNode[] attrs = new NativeAttrNode[8];
            attrs[0] = nodeId;
            attrs[1] = nodeType;
            attrs[2] = nodeWasCanceled;
            attrs[3] = nodeConnectionInfo;
            attrs[4] = nodeConnectionAddInfo;
            attrs[5] = nodeBytesTransferred;
            attrs[6] = nodeFilesTransferredOk;
            attrs[7] = nodeFilesTransferredErr;
            
            // This is a single insert carrying all eight attributes. A key collision comes back as
            // a ContainerException and is mapped below.
            NativePObject nop = NativePObjectFactory.getInstance().create(BHFileTransferExecutionMDO.m_bHFileTransferExecution, attrs);
            retpdo = new BHFileTransferExecutionImpl(nop);
        }
        catch (ContainerException ce)
        {
            // These code and category pairs are the container failures reported to callers as
            // PDODuplicateKeyException. Any other ContainerException becomes a plain PDOException.
            // A pair matches only when both code and category agree, so 13003 counts under
            // category 10000 or 10330 and under no other category.
            if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10330))
            {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            }
            else
            {
                throw new PDOException("Unable to create object", ce);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        return retpdo;
    }
    
    
    /**
     * Convenience method used to create a new primary object instance.  Results in a database insertion.  See findBy* methods for specifics on instantiating an object from the database.  This method is most convenient when creating a persistent object with many attributes as compared to the single parameter list method.  For example:
     * <ccode>
     * BHFileTransferExecutionState _state;
     * BHFileTransferExecutionHome _home;
     * BHFileTransferExecution _BHFileTransferExecution = null;
     * _state = new  BHFileTransferExecutionState();
     * _state.setId(new Integer(100)); // attribute is required
     * _state.setType(new Integer(99)); // attribute is required
     * _state.setWasCanceled(new Short((short)97)); // attribute is required
     * _state.setConnectionInfo("WX9"); // attribute is required
     * _state.setConnectionAddInfo("A0"); // attribute is required
     * _state.setBytesTransferred(new BigDecimal("0.00")); // attribute is required
     * _state.setFilesTransferredOk(new Integer(47)); // attribute is required
     * _state.setFilesTransferredErr(new Integer(37)); // attribute is required
     * _BHFileTransferExecution = _home.create(_state);
     * </ccode>
     * @param pState - A state object representing the persistent object to create.
     * @return BHFileTransferExecution object
     * @exception PDOException if there is a problem instantiating the object in the database
     */
    public BHFileTransferExecution create(BHFileTransferExecutionState pState) throws PDOException
    {
        Object conn = null;
        BHFileTransferExecution retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retpdo = _create(pState);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Internal implementation.
     */
    public BHFileTransferExecution _create(BHFileTransferExecutionState pState) throws PDOException
    {
        verifyInit();
        BHFileTransferExecution retpdo = null;
        // This check sits outside the try, so the null-state PDOException reaches the caller
        // directly instead of passing through the catch clauses below.
        if (pState == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try
        {
            ArrayList nodelist = new ArrayList();
            // collect all the user specified attributes
            // add attributes for all required fields
            if (pState.getId() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_id, pState.getId().intValue()));
            if (pState.getType() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_type, pState.getType().intValue()));
            if (pState.getWasCanceled() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_wasCanceled, pState.getWasCanceled().shortValue()));
            if (pState.getConnectionInfo() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionInfo, pState.getConnectionInfo()));
            if (pState.getConnectionAddInfo() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionAddInfo, pState.getConnectionAddInfo()));
            if (pState.getBytesTransferred() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_bytesTransferred, pState.getBytesTransferred()));
            if (pState.getFilesTransferredOk() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredOk, pState.getFilesTransferredOk().intValue()));
            if (pState.getFilesTransferredErr() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredErr, pState.getFilesTransferredErr().intValue()));
            
            // Create an array of NativeAttrNode objects which represent the 
            // requested attributes to be set in the database.
            NativeAttrNode[] attrs = StateUtil.toNativeAttrNodeArray(nodelist);
            
            // Insert the new object into the database.
            NativePObject nop = NativePObjectFactory.getInstance().create(BHFileTransferExecutionMDO.m_bHFileTransferExecution, attrs);
            // From this point the object exists in the database. The optional attributes below are
            // written only after the insert has returned.
            retpdo = new BHFileTransferExecutionImpl(nop);
            
            // optional non-null attributes are applied in a follow-up update
            BHFileTransferExecutionState ustate = new BHFileTransferExecutionState();
            ustate.setIgnoreNulls(true);
            // This stays false when startDate, endDate, isPending and transferDirection are all
            // null. A state holding only the required fields then costs one insert and no
            // follow-up update.
            boolean updateNeeded = false;
            if (pState.getStartDate() != null) { 
                ustate.setStartDate(pState.getStartDate()); 
                updateNeeded = true; 
            }
            if (pState.getEndDate() != null) { 
                ustate.setEndDate(pState.getEndDate()); 
                updateNeeded = true; 
            }
            if (pState.getIsPending() != null) { 
                ustate.setIsPending(pState.getIsPending()); 
                updateNeeded = true; 
            }
            if (pState.getTransferDirection() != null) { 
                ustate.setTransferDirection(pState.getTransferDirection()); 
                updateNeeded = true; 
            }
            if (updateNeeded) {
                ((BHFileTransferExecutionImpl)retpdo)._setState(ustate); 
            }
        }
        catch (ContainerException ce)
        {
            // This is the same pair list as in the parameter-list create. The two lists must be
            // kept in step, or one create path would report a duplicate key where the other
            // reports a generic failure.
            if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
                (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
                (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
                (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
                (ce.getCode() == 13003 && ce.getCategory() == 10330))
            {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            }
            else
            {
                throw new PDOException("Unable to create object", ce);
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        return retpdo;
    }
    
    /**
     * Convenience method for creating multiple persistent object instances simultaneously.  See create method above for specifics.
     * @param pStates - A Collection of state objects representing the persistent to create.
     * @return Collection of BHFileTransferExecution objects
     * @exception PDOException if there is a problem instantiating any object in the database or if for any other reason part of the creation process falls through
     * @see com.adobe.versioncue.edgextend.BHFileTransferExecutionHome#create(BHFileTransferExecutionState)
     */
    public Collection create(Collection pStates) throws PDOException
    {
        Object conn = null;
        Collection retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retpdo = _create(pStates);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Internal implementation.
     */
    public Collection _create(Collection pStates) throws PDOException
    {
        verifyInit();
        Collection retpdo = null;
        if (pStates == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try
        {
            // The list is sized to the input. An empty collection yields an empty list and no
            // inserts.
            ArrayList results = new ArrayList(pStates.size());
            Object obj = null;
            Iterator iter = pStates.iterator();
            // States are created one at a time, in iteration order, through the single-state
            // _create. The first failure ends the loop and no list is returned. States created
            // before it are not undone by this method.
            while (iter.hasNext())
            {
                obj = iter.next();
                // Every element must be a BHFileTransferExecutionState; any other type stops the
                // batch at that element.
                if (!(obj instanceof BHFileTransferExecutionState)) {
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
                results.add(_create((BHFileTransferExecutionState)obj));
            }
            retpdo = results;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects", exc);
        }
        return retpdo;
    }
    
    /**
     * Convenience method for removing persistent object instances from the database.
     * @param pPrimaryKey - The class's primary key value i.e. BHFileTransferExecutionKey.
     * @exception PDOException if there is a problem removing the object from the database
     */
    public void remove(Object pPrimaryKey) throws PDOException
    {
        // A lookup failure, including a missing object, surfaces as an exception from this call
        // before remove is reached.
        PDO pdo = findByPrimaryKeyObject(pPrimaryKey);
        if (pdo != null) {
            pdo.remove();
        }
        else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }
    
    /**
     * Convenience method for finding persistent object instances from the database.
     * @param pPrimaryKey - The class's primary key value i.e. BHFileTransferExecutionKey.
     * @return The BHFileTransferExecution object associated with the given BHFileTransferExecutionKey.
     * @exception PDOException if there is some problem retrieving the object from the database
     */
    public PDO findByPrimaryKeyObject(Object pPrimaryKey) throws PDOException
    {
        // Any argument that is not a BHFileTransferExecutionKey fails here with a
        // ClassCastException. Null passes the cast and is then rejected as a null key.
        return findByPrimaryKey((BHFileTransferExecutionKey)pPrimaryKey);
    }
    
    /**
     * Finds a persistent object instance from the database by primary key.
     * @param pPrimaryKey - The primary key of the object to return.  See getPrimaryKey in the state object for details on this object.
     * @exception PDOException if there is some problem retrieving the object from the database or if none is found
     */
    public BHFileTransferExecution findByPrimaryKey(BHFileTransferExecutionKey pPrimaryKey) throws PDOException
    {
        Object conn = null;
        BHFileTransferExecution retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Find source 0 is the default here. findByPrimaryKeyWithSource lets the caller pick
            // another.
            retpdo = _findByPrimaryKeyWithSource(pPrimaryKey, 0);
        }
        catch (PDOException pe)
        {
            // A PDOException from the lookup, including the not-found case, is rethrown as is
            // rather than wrapped.
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Finds a persistent object instance from the database by primary key.
     * @param pPrimaryKey - The primary key of the object to return.  See getPrimaryKey in the state object for details on this object.
     * @param pFindSource - The find source.
     * @exception PDOException if there is some problem retrieving the object from the database or if none is found
     */
    public BHFileTransferExecution findByPrimaryKeyWithSource(BHFileTransferExecutionKey pPrimaryKey, int pFindSource) throws PDOException
    {
        Object conn = null;
        BHFileTransferExecution retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retpdo = _findByPrimaryKeyWithSource(pPrimaryKey, pFindSource);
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
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Internal implementation.
     */
    public BHFileTransferExecution _findByPrimaryKeyWithSource(BHFileTransferExecutionKey pPrimaryKey, int pFindSource) throws PDOException
    {
        verifyInit();
        BHFileTransferExecution retpdo = null;
        // A null key is rejected before any query is built.
        if (pPrimaryKey == null) {
            throw new PDOException("Null key parameter");
        }
        try
        {
            PDOConverter.getInstance();
            // Only the id goes into the filter, so the key's id alone decides which object is
            // found.
            NativeAttrNode nodeId = new NativeAttrNode(BHFileTransferExecutionMDO.m_id, pPrimaryKey.getId());
            NativeAttrNode[] filters = new NativeAttrNode[1];
            filters[0] = nodeId;
            NativePObject nop = NativePObjectFactory.getInstance().queryKey(BHFileTransferExecutionMDO.m_bHFileTransferExecution, filters, pFindSource);
            // A missing row is reported by exception, so this method never returns null.
            if (nop == null) {
                throw new PDOObjectNotFoundException("Object not found");
            }
            retpdo = (BHFileTransferExecutionImpl)PDOConverter.getInstance().convertToPDO(nop);
        }
        catch (PDOException pe)
        {
            // This keeps the not-found exception from being rewrapped by the catch-all below, so
            // callers can still tell a missing object from a database failure.
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        return retpdo;
    }
    
    /**
     * Finds a collection of persistent object instances from the database based on the join criteria.
     * @param from - A class list containing one or more input class criteria.
     * @param where - A join expression to use for the join.
     * @return A collection of BHFileTransferExecution objects
     * @exception PDOException if there is a database problem
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
    {
        Object conn = null;
        Collection retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retpdo = _findByJoin(pClassAliases, pArcNames, from, where);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Internal implementation.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
    {
        verifyInit();
        Collection retpdo = null;
        // The where clause is checked before the from clause, and both are required. pClassAliases
        // and pArcNames are passed on unchecked.
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null) {
            throw new PDOException("Null from clause parameter");
        }
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHFileTransferExecutionMDO.m_bHFileTransferExecution, pClassAliases, pArcNames, from, where);
            retpdo = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
        return retpdo;
    }
    
    /**
     * Finds a collection of persistent object instances from the database based on the join criteria.
     * @param pClassAliases - A class list containing one or more input class criteria.
     * @param pArcNames - A space separated list of base arc names which are used to create the join.
     * @param pSPValue - The name of the stored procedure to execute against the database in order to generate the primary keys for the join.
     * @return A collection of BHFileTransferExecution objects
     * @exception PDOException if there is a database problem
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String pSPValue) throws PDOException
    {
        Object conn = null;
        Collection retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retpdo = _findByStoredProcedureJoin(pClassAliases, pArcNames, pSPValue);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Internal implementation.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String pSPValue) throws PDOException
    {
        verifyInit();
        Collection retpdo = null;
        // Only the procedure name is required here; pClassAliases and pArcNames are passed on as
        // given.
        if (pSPValue == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHFileTransferExecutionMDO.m_bHFileTransferExecution, pClassAliases, pArcNames, pSPValue);
            retpdo = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        return retpdo;
    }
    
    /**
     * Executes a stored procedure and generates a set of objects based on the primary keys returned by the stored procedure.
     * @param pSPValue - The stored procedure to execute.
     * @return Collection of BHFileTransferExecution objects
     * @exception PDOException if there is a database problem
     */
    public Collection findByStoredProcedure(String pSPValue) throws PDOException
    {
        Object conn = null;
        Collection retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retpdo = _findByStoredProcedure(pSPValue);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The procedure name is put into the message so the failing call can be identified.
            throw new PDOException("Unable to find by stored procedure:"+pSPValue, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Internal implementation.
     */
    public Collection _findByStoredProcedure(String pSPValue) throws PDOException
    {
        verifyInit();
        Collection retpdo = null;
        if (pSPValue == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHFileTransferExecutionMDO.m_bHFileTransferExecution, pSPValue);
            retpdo = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:"+pSPValue, exc);
        }
        return retpdo;
    }
    
    /**
     * Finds all instances of BHFileTransferExecution objects in the database.
     * @param pCacheOnly - If true, filter this request to those objects currently in the cache; if false, execute the query to the database.
     * @return Collection of BHFileTransferExecution objects
     * @exception PDOException if there is a database problem
     */
    public Collection findAllInstances(boolean pCacheOnly) throws PDOException
    {
        Object conn = null;
        Collection retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // True maps to find source 1 and false to 0, so findAllInstances(true) asks for the
            // same thing as findAllInstances(1).
            retpdo = _findAllInstances(pCacheOnly ? 1 : 0);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Finds all instances of BHFileTransferExecution objects in the database.
     * @param pFindSource - The find source.
     * @return Collection of BHFileTransferExecution objects
     * @exception PDOException if there is a database problem
     */
    public Collection findAllInstances(int pFindSource) throws PDOException
    {
        Object conn = null;
        Collection retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retpdo = _findAllInstances(pFindSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Internal implementation.
     */
    public Collection _findAllInstances(int pFindSource) throws PDOException
    {
        verifyInit();
        Collection retpdo = null;
        try
        {
            // pFindSource is passed on unchecked; the boolean overload only ever sends 0 or 1.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHFileTransferExecutionMDO.m_bHFileTransferExecution, pFindSource);
            retpdo = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        return retpdo;
    }
    
    /**
     * Finds all instances of BHFileTransferExecution objects in the database based on an underlying SQL where clause.
     * @param pWhereClause - The SQL where clause.
     * @return Collection of BHFileTransferExecution objects
     * @exception PDOException if there is a database problem
     */
    public Collection findBySQLWhere(String pWhereClause) throws PDOException
    {
        // Find source 0 is the same default that findByPrimaryKey uses.
        return findBySQLWhere(pWhereClause, 0);
    }
    
    /**
     * Finds all instances of BHFileTransferExecution objects in the database based on an underlying SQL where clause.
     * @param pWhereClause - The SQL where clause.
     * @param pFindSource - The find source.
     * @return Collection of BHFileTransferExecution objects
     * @exception PDOException if there is a database problem
     */
    public Collection findBySQLWhere(String pWhereClause, int pFindSource) throws PDOException
    {
        Object conn = null;
        Collection retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retpdo = _findBySQLWhere(pWhereClause, pFindSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The where clause goes into the message so the failing query shows up in the
            // exception.
            throw new PDOException("Unable to find by SQL where: "+pWhereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Internal implementation.
     */
    public Collection _findBySQLWhere(String pWhereClause, int pFindSource) throws PDOException
    {
        verifyInit();
        Collection retpdo = null;
        // A null clause is rejected before any query is built. An empty string is passed on as
        // given.
        if (pWhereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHFileTransferExecutionMDO.m_bHFileTransferExecution, pWhereClause, pFindSource);
            retpdo = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: "+pWhereClause, exc);
        }
        return retpdo;
    }
    
    /**
     * Finds all instances of BHFileTransferExecution objects in the database based on an underlying SQL where clause.
     * @param pWhereClause - The SQL where clause.
     * @param pHints - Vendor specific query hints.
     * @return Collection of BHFileTransferExecution objects
     * @exception PDOException if there is a database problem
     */
    public Collection findBySQLWhereWithHints(String pWhereClause, String pHints) throws PDOException
    {
        // Find source 0 is the same default as in the other single-clause finders.
        return findBySQLWhereWithHints(pWhereClause, pHints, 0);
    }
    
    /**
     * Finds all instances of BHFileTransferExecution objects in the database based on an underlying SQL where clause.
     * @param pWhereClause - The SQL where clause.
     * @param pHints - Vendor specific query hints.
     * @param pFindSource - The find source.
     * @return Collection of BHFileTransferExecution objects
     * @exception PDOException if there is a database problem
     */
    public Collection findBySQLWhereWithHints(String pWhereClause, String pHints, int pFindSource) throws PDOException
    {
        Object conn = null;
        Collection retpdo = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            retpdo = _findBySQLWhereWithHints(pWhereClause, pHints, pFindSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: "+pWhereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return retpdo;
    }
    
    /**
     * Internal implementation.
     */
    public Collection _findBySQLWhereWithHints(String pWhereClause, String pHints, int pFindSource) throws PDOException
    {
        verifyInit();
        Collection retpdo = null;
        // Only the where clause is required; pHints is passed on unchecked.
        if (pWhereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHFileTransferExecutionMDO.m_bHFileTransferExecution, pWhereClause, pHints, pFindSource);
            retpdo = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: "+pWhereClause, exc);
        }
        return retpdo;
    }
    
    /**
     * Batch updater for BHFileTransferExecution objects.
     * @param pStates - A Collection of BHFileTransferExecutionState objects to update.
     * @exception PDOException Thrown when there is a problem setting the state of any object in the database.
     */
    public void setState(Collection pStates) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(pStates);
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
     * Internal implementation.
     */
    public void _setState(Collection pStates) throws PDOException
    {
        verifyInit();
        if (pStates == null) {
            throw new PDOException("Null states parameter");
        }
        try
        {
            if (pStates != null)
            {
                Iterator iter = pStates.iterator();
                Object stateobj = null;
                while (iter.hasNext())
                {
                    stateobj = iter.next();
                    // Every element must be a BHFileTransferExecutionState; any other type stops
                    // the batch at that element.
                    if (!(stateobj instanceof BHFileTransferExecutionState)) {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                    BHFileTransferExecutionState state = (BHFileTransferExecutionState)stateobj;
                    // Each state is matched to its stored object through its primary key, using
                    // find source 0. A state whose object is missing stops the batch with the
                    // not-found exception, and the states before it stay applied.
                    PDO pdo = _findByPrimaryKeyWithSource((BHFileTransferExecutionKey)state.getPrimaryKey(), 0);
                    pdo.setState(state);
                }
            }
        }
        catch (PDOException pe)
        {
            // The not-found exception and other PDOExceptions from the lookup or the update reach
            // the caller unwrapped.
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
     * Confirms that EdgeXtend is properly initialized.
     */
    private void verifyInit() throws IllegalStateException
    {
        // When the metadata is not initialised, this always ends in an IllegalStateException. That
        // is unchecked, so the callers' RuntimeException clauses pass it on unwrapped.
        if (!BHFileTransferExecutionMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcMgr = DDCServiceMgr.getInstance();
                // A manager in state 1 gets the class-loader message. A null manager, or any other
                // state, gets the not-initialised message.
                if (ddcMgr != null && ddcMgr.getState() == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrowing here keeps the two messages above intact. Without this clause the
                // catch-all below would replace them with the generic "unable to determine"
                // message.
                throw ise;
            }
            catch (Exception e)
            {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
