/*
 * Creates, finds, updates and removes persistent BHFileTransferLog objects through a native object
 * factory. Nearly every public operation has two forms. The plain wrapper opens a connection from
 * ConnectionFactoryHolder, delegates to the underscore-prefixed method of the same name, and
 * closes the connection in a finally block. The underscore form does the work: it calls verifyInit
 * first, then builds attribute nodes or passes query text to NativePObjectFactory, and wraps or
 * converts the native results into PDOs. RuntimeExceptions pass through unchanged, other failures
 * are wrapped in PDOException, and batch methods loop over the single-object methods one element
 * at a time.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHFileTransferLogMDO;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The underscore methods never open a connection themselves, so they are the entry points for
 * callers that already hold one. The plain methods are for callers that do not.
 */
public class BHFileTransferLogHomeImpl extends BHFileTransferLogHome
{
    // Generic create with name=value parms; include mandatory parms only
    public BHFileTransferLog create(int id, int numRows)
        throws PDOException
    {
        Object conn = null;
        try {
            // The connection is requested before delegating, and the finally block passes whatever
            // this call returned to closeConnection, whether _create returns or throws.
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id, numRows);

        } catch(RuntimeException re) {
            // RuntimeExceptions, including the IllegalStateException from verifyInit, are rethrown
            // as they are so the generic catch below does not wrap them in a PDOException.
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to create object", exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // Generic create without Connection wrapper.
    public BHFileTransferLog _create(int id, int numRows)
        throws PDOException
    {
        // The initialization check runs before any attribute node is built, so an uninitialized
        // metadata layer fails fast with IllegalStateException.
        verifyInit();

        NativeAttrNode idNode = null;
        NativeAttrNode numRowsNode = null;
        
        try {
            PDOConverter.getInstance();
            	// Each node pairs a metadata attribute descriptor from BHFileTransferLogMDO with
            	// its int value. Only the two mandatory attributes, id and numRows, are supplied
            	// here.
            	idNode = new NativeAttrNode(BHFileTransferLogMDO.m_id, id);
                numRowsNode = new NativeAttrNode(BHFileTransferLogMDO.m_numRows, numRows);

            
            // Add the attributes to the map attrNodes 
            NativeAttrNode[] attrNodes = {
                idNode,
                numRowsNode,
                };

            // The factory builds the native object for the class descriptor m_bHFileTransferLog
            // from the attribute array. The native object is then wrapped in a
            // BHFileTransferLogImpl, which is the PDO returned to the caller.
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativePObject pobj = factory.create(BHFileTransferLogMDO.m_bHFileTransferLog, attrNodes);
            return new BHFileTransferLogImpl(pobj);

        } catch(ContainerException e) {
            // error code/category pairs that signal a duplicate key
            if ((e.getCode() == 16005 && e.getCategory() == 10000) ||
                (e.getCode() == 4030 && e.getCategory() == 10300)  ||
                (e.getCode() == 12001 && e.getCategory() == 10320) ||
                (e.getCode() == 14021 && e.getCategory() == 10700) ||
                (e.getCode() == 13003 && e.getCategory() == 10000) ||
                (e.getCode() == 13003 && e.getCategory() == 10330)) {
                // Only the listed code and category pairs count as a duplicate key, and both
                // values must match. For example, code 4030 with category 10300 becomes
                // PDODuplicateKeyException, but code 4030 with category 10000 falls through to the
                // generic PDOException below.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            
            // Any other container failure keeps its ContainerException as the cause, so callers
            // can still inspect its code and category.
            throw new PDOException("Unable to create object", e);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    // State version of create
    public BHFileTransferLog create(BHFileTransferLogState state)
        throws PDOException
    {
        Object conn = null;
        try {
            // Same connection wrapper as the int version, but it delegates to the state-based
            // _create.
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to create object", exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // State version of create without Connection wrapper.
    public BHFileTransferLog _create(BHFileTransferLogState state)
        throws PDOException
    {
        // The initialization check runs before the null test, so an uninitialized layer reports
        // IllegalStateException even when state is null.
        verifyInit();

        // A null state is rejected before the try block, so this PDOException reaches the caller
        // without going through the create error handling.
        if (state == null) {
            throw new PDOException ("null values not allowed for create parameters");

        }

        try {
            // The list collects only the mandatory attribute nodes. Optional fields are applied
            // after the object exists.
            ArrayList nodelist = new ArrayList();

                    // Null values not allowed for parameters
        if (state.getId() == null) {
            // The id is mandatory. Its Integer is unboxed with intValue only after this null
            // check, which prevents a NullPointerException from unboxing.
            throw new PDOException ("null values not allowed for create parameters");
            }
        nodelist.add(
                    new NativeAttrNode(BHFileTransferLogMDO.m_id,
                    state.getId().intValue()));
        
        
                    // Null values not allowed for parameters
        if (state.getNumRows() == null) {
            // The numRows value is mandatory as well, and is checked and unboxed the same way as
            // id.
            throw new PDOException ("null values not allowed for create parameters");
            }
        nodelist.add(
                    new NativeAttrNode(BHFileTransferLogMDO.m_numRows,
                    state.getNumRows().intValue()));
        
        
                    
            

            // StateUtil turns the list into the NativeAttrNode array that the factory expects. The
            // array holds id first, then numRows.
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // The native object is created with the mandatory attributes only. Type, column
            // definition, log data and the two entry dates are written afterwards through
            // _setState.
            NativePObject pobj = factory.create(BHFileTransferLogMDO.m_bHFileTransferLog, attrNodes);
            BHFileTransferLogImpl result = new BHFileTransferLogImpl(pobj);
            
            // A fresh state collects the optional fields. It is flagged to ignore nulls, and only
            // fields that are non-null in the caller's state are copied into it.
            BHFileTransferLogState tmpState = new BHFileTransferLogState();
            tmpState.setIgnoreNulls(true);
            // This flag records whether at least one optional field was copied. It decides whether
            // the second write happens at all.
            boolean updateState = false;

                
                                   
        // Each optional field follows the same pattern: copy it into tmpState only when it is
        // non-null, and mark the state for update.
        if (state.getType() != null) {
            tmpState.setType(state.getType());
            updateState = true;
        }
        
                
                                   
        if (state.getColumnDefintion() != null) {
            tmpState.setColumnDefintion(state.getColumnDefintion());
            updateState = true;
        }
        
                
                                   
        if (state.getLogData() != null) {
            tmpState.setLogData(state.getLogData());
            updateState = true;
        }
        
                
                                   
        if (state.getDateFirstEntry() != null) {
            tmpState.setDateFirstEntry(state.getDateFirstEntry());
            updateState = true;
        }
        
                
                                   
        if (state.getDateLastEntry() != null) {
            tmpState.setDateLastEntry(state.getDateLastEntry());
            updateState = true;
        }
        
                
            

            // The second write happens only when something was copied. For example, a state
            // holding id 7, numRows 3 and only a type gives one _setState call carrying just the
            // type. A state holding only id and numRows gives no further write.
            if (updateState) result._setState(tmpState);

            return result;

        } catch(ContainerException e) {
            // error code/category pairs that signal a duplicate key
            if ((e.getCode() == 16005 && e.getCategory() == 10000) ||
                (e.getCode() == 4030 && e.getCategory() == 10300)  ||
                (e.getCode() == 12001 && e.getCategory() == 10320) ||
                (e.getCode() == 14021 && e.getCategory() == 10700) ||
                (e.getCode() == 13003 && e.getCategory() == 10000) ||
                (e.getCode() == 13003 && e.getCategory() == 10330)) {
                // The duplicate-key mapping is the same as in the int version of _create, so both
                // create paths report a duplicate id the same way.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            
            throw new PDOException("Unable to create object", e);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }


    // create collection with state
    public Collection create(Collection states) 
                        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // One connection is held for the whole batch, and every element is created through the
            // underscore method under it.
            return _create(states);

        } catch (RuntimeException re) {
            throw re;

        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // create collection without Connection wrapper
    public Collection _create(Collection states) 
                        throws PDOException
    {
        verifyInit();

        // A null collection is rejected before iteration starts. An empty collection gives an
        // empty result list.
        if (states == null) {
            throw new PDOException ("null values not allowed for create parameters");
        }

        try{
            // The list is sized to the input, and results are added in the iterator order of
            // states.
            ArrayList results = new ArrayList(states.size());

            Object obj = null;
            Iterator iter = states.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                // An element of any other type aborts the loop with a PDOException naming its
                // class. Objects already created for earlier elements are not removed by this
                // method.
                if (!(obj instanceof BHFileTransferLogState)) {
                    throw new PDOException("Invalid state object: " +
                                           obj.getClass().getName());
                }
                // _create for each element in collection
                results.add(_create((BHFileTransferLogState)obj));
            }

            // Aggregate returned pdo's to a collection
            return results;
        }
        catch (RuntimeException re ) {
            throw re;
        }
        catch (Exception exc) {
            // Checked failures from any element are wrapped under one message for the whole batch.
            throw new PDOException("Unable to create objects", exc);
        }
    }



    // remove  
    public void remove(Object key)
            throws PDOException
    {
        // The lookup goes through findByPrimaryKeyObject, so the key must be a
        // BHFileTransferLogKey. A missing object normally surfaces as PDOObjectNotFoundException
        // thrown by the lookup itself.
        PDO pdo = this.findByPrimaryKeyObject(key);
        if (pdo != null) {
            // The removal is delegated to the PDO found for the key. This method does not open a
            // connection of its own around the remove call.
            pdo.remove();
        } else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    // findByPrimaryKeyObject
    public PDO findByPrimaryKeyObject(Object key)
            throws PDOException
    {
        // This untyped entry point casts the key. Any other key type raises ClassCastException
        // before any lookup happens.
        return findByPrimaryKey((BHFileTransferLogKey)key);
    }

        
    // findByPrimaryKey
    public BHFileTransferLog findByPrimaryKey(BHFileTransferLogKey key)
            throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // A plain primary-key lookup uses findSource 0, the same value that findBySQLWhere and
            // _setState use by default.
            return _findByPrimaryKeyWithSource(key, 0);
        } catch(PDOException pe) {
            // PDOExceptions are caught before the generic Exception handler so they are rethrown
            // unchanged. This keeps PDOObjectNotFoundException visible to callers instead of being
            // wrapped.
            throw pe;

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find object", exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // findByPrimaryKeyWithSource
    public BHFileTransferLog findByPrimaryKeyWithSource(BHFileTransferLogKey key, int findSource)
            throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // This wrapper is the same as findByPrimaryKey, except that the caller chooses
            // findSource.
            return _findByPrimaryKeyWithSource(key, findSource);
        } catch(PDOException pe) {
            throw pe;

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find object", exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // _findByPrimaryKeyWithSource without Connection wrapper.
    public BHFileTransferLog _findByPrimaryKeyWithSource(BHFileTransferLogKey key, int findSource)
            throws PDOException
    {
        verifyInit();

        if (key == null) {
            // A null key is rejected inside the method rather than failing later on key.getId().
            throw new PDOException("Null key parameter");
        }
        try {
            PDOConverter.getInstance();

            // The lookup key has a single attribute, id, so the array built below holds exactly
            // one node.
            NativeAttrNode idNode = new NativeAttrNode(BHFileTransferLogMDO.m_id, key.getId());
            
            NativeAttrNode[] keyAttrs = { idNode };

            NativePObjectFactory factory = NativePObjectFactory.getInstance();

            // queryKey returns null when no object matches in the chosen source. That null is
            // turned into PDOObjectNotFoundException just below.
            NativePObject pobj = factory.queryKey(BHFileTransferLogMDO.m_bHFileTransferLog, 
                        keyAttrs, findSource);

            if (pobj == null) {
                throw new PDOObjectNotFoundException("Object not found");
            }
            
            // The converter turns the native object into its PDO, and the cast expects it to be a
            // BHFileTransferLogImpl.
            return (BHFileTransferLogImpl)PDOConverter.getInstance().convertToPDO(pobj);
        } catch(PDOException pe) {
            // This rethrow keeps the not-found and null-key exceptions from being rewrapped as the
            // generic find failure.
            throw pe;

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
    }

          
    // findByJoin
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
            throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find by join", exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    // _findByJoin without Connection wrapper
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
            throws PDOException
    {
        verifyInit();

        // Both the where and the from clause are required, but pClassAliases and pArcNames are
        // passed to the factory without any check.
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null) {
            throw new PDOException("Null from clause parameter");
        }

        try {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // The join runs against the BHFileTransferLog class descriptor. The resulting
            // enumeration is converted into a collection of PDOs by PDOConverter.
            NativeEnumeration enumeration = factory.queryJoin(
                    BHFileTransferLogMDO.m_bHFileTransferLog, pClassAliases, pArcNames, from, where);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
    }

    // findByStoredProcedureJoin
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
            throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    // _findByStoredProcedureJoin without Connection wrapper
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
            throws PDOException
    {
        verifyInit();

        // The stored procedure statement is required. The aliases and arc names are passed through
        // as given.
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }

        try {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enumeration = factory.queryJoinSP(
                    BHFileTransferLogMDO.m_bHFileTransferLog, pClassAliases, pArcNames, spStatement);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }

    // findByStoredProcedure
    public Collection findByStoredProcedure(String spStatement)
            throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            // The failure message includes the statement text so the failing call can be
            // identified.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    // _findByStoredProcedure without Connection wrapper
    public Collection _findByStoredProcedure(String spStatement)
            throws PDOException
    {
        verifyInit();

        if (spStatement == null) {
            // Only the statement text is checked. The factory runs it against the
            // BHFileTransferLog class descriptor.
            throw new PDOException("Null stored procedure parameter");
        }

        try {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enumeration = factory.querySP(
                    BHFileTransferLogMDO.m_bHFileTransferLog, spStatement);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
    }

    // findAllInstances with isCacheOnly parameter.
    public Collection findAllInstances(boolean cacheOnly) 
            throws PDOException 
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The boolean is mapped onto the int findSource: true becomes 1 and false becomes 0,
            // and both go through the same _findAllInstances call.
            return _findAllInstances(cacheOnly ? 1 : 0);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    // findAllInstances
    public Collection findAllInstances(int findSource) 
            throws PDOException 
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    // _findAllInstances without Connection wrapper
    public Collection _findAllInstances(int findSource) 
            throws PDOException 
    {
        verifyInit();
        try {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // Every instance of the class descriptor is queried from the given source and
            // converted into a PDO collection.
            NativeEnumeration enumeration = factory.queryAllInstances(BHFileTransferLogMDO.m_bHFileTransferLog, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re ) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

    // findBySQLWhere 
    public Collection findBySQLWhere(String whereClause)
                          throws PDOException
    {
        // The single-argument form defaults findSource to 0. It also goes through the connection
        // wrapper below.
        return findBySQLWhere(whereClause, 0);
    }

    // findBySQLWhere with findSource 
    public Collection findBySQLWhere(String whereClause, int findSource)
                          throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // _findBySQLWhere without Connection wrapper
    public Collection _findBySQLWhere(String whereClause, int findSource)
                          throws PDOException
    {
        verifyInit();

        // Only whereClause is required. In the hints variant below, hints may be null and is
        // passed on to the factory unchanged.
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }

        try {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            // The where clause text goes to the factory as given, together with the class
            // descriptor and findSource.
            NativeEnumeration enumeration = factory.querySQLWhere(
                    BHFileTransferLogMDO.m_bHFileTransferLog, whereClause, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }


    // findBySQLWhereWithHints
    public Collection findBySQLWhereWithHints(String whereClause, String hints)
                          throws PDOException
    {
        // The hints form also defaults findSource to 0.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    // findBySQLWhereWithHints with findSource
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
                          throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // _findBySQLWhereWithHints without Connection wrapper
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
                          throws PDOException
    {
        verifyInit();

        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }

        try {
            NativePObjectFactory factory = NativePObjectFactory.getInstance();
            NativeEnumeration enumeration = factory.querySQLWhereWithHints(
                    BHFileTransferLogMDO.m_bHFileTransferLog, whereClause, hints, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    // setState 
    public void setState(Collection states)
                          throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            // Checked failures are wrapped without an extra message, so the cause's own message is
            // what describes the failure.
            throw new PDOException(exc);

        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    // _setState without Connection wrapper
    public void _setState(Collection states)
                          throws PDOException
    {
        verifyInit();

        // A null collection is rejected up front. An empty collection changes nothing.
        if (states == null) {
            throw new PDOException("Null states parameter");
        }

        try {
            if (states != null) {
                Iterator iter = states.iterator();
                while (iter.hasNext()) {
                    Object stateobj = iter.next();

                    // An element of any other type aborts the loop with a PDOException naming its
                    // class. States applied before it stay applied.
                    if (!(stateobj instanceof BHFileTransferLogState)) {
                        throw new PDOException("Invalid state object: " +
                                               stateobj.getClass().getName());
                    }

                    BHFileTransferLogState state = (BHFileTransferLogState)stateobj;
                    // Each state's primary key is cast to BHFileTransferLogKey and looked up in
                    // findSource 0. If any object is missing, PDOObjectNotFoundException stops the
                    // loop, and earlier states have already been written.
                    PDO pdo = _findByPrimaryKeyWithSource((BHFileTransferLogKey)state.getPrimaryKey(), 0);
                    pdo.setState(state);
                }
            }

        } catch(PDOException pe) {
            // PDOExceptions, including not-found, are rethrown before the generic handler so their
            // type is preserved.
            throw pe;

        } catch(RuntimeException re) {
            throw re;

        } catch(Exception exc) {
            throw new PDOException(exc);
        }
    }
    

    /**
     * Returns silently only when the metadata flag is set. Otherwise it always throws
     * IllegalStateException, and the message depends on what the service manager reports. Every
     * underscore method calls it first.
     */
    private void verifyInit()
                throws IllegalStateException
    {
        if (!BHFileTransferLogMDO.m_initialized) {

            try {

                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if (ddcServiceMgr != null) {
                    // A service manager in state 1 means the metadata should be available, so the
                    // error points at class loader configuration. A null manager or any other
                    // state falls through to the not-initialized message.
                    if (ddcServiceMgr.getState() == 1) {

                      // DDCServiceMgr has already completed initialization,
                      // but EdgeXtend has not initialized metadata
                      throw new IllegalStateException
                        ("EdgeXtend unable to access initialized metadata: " +
                         "check class loader configuration");

                    }
                }

                // DDCServiceMgr has not completed initialization and
                // EdgeXtend has not initialized metadata
                throw new IllegalStateException
                    ("EdgeXtend has not been initialized or initialization has failed");

            } catch (IllegalStateException ise) {

                // pass through exceptions generated above
                throw ise;

            } catch (Exception e) {

                // on error determining state
                throw new IllegalStateException
                    ("EdgeXtend unable to determine initialization state: " + e.getMessage());

            }

        }        
    }
}
