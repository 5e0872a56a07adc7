package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProcessLogMDO;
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
 * BHProcessLogHomeImpl is the primary access object for the
 * BHProcessLog type.
 * <p>The application will use the primary access object as a starting point for 
 * operations that are not specific to a given object.
 * 
 * <p>BHProcessLog pdo's can be created, removed or found using the appropriate
 * methods provided.
 * </p>
 */

public class BHProcessLogHomeImpl extends BHProcessLogHome
{
    /**
     * Each public method opens a connection, delegates to its underscore counterpart and closes
     * the connection in finally. The underscore methods call one another directly, as _setState
     * calls _findByPrimaryKeyWithSource, so they do not open a second connection.
     */
    public BHProcessLog create(int id, int numRows) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._create(id, numRows);
        }
        catch (PDOException pe)
        {
            throw pe;   // rethrow PDOExceptions
        }
        catch (RuntimeException re)
        {
            throw re;   // rethow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Creates with only the two key and count attributes; the other fields are left to the native
     * object's defaults.
     */
    public BHProcessLog _create(int id, int numRows) throws PDOException
    {
        try
        {
            // Create the parameter nodes
            PDOConverter.getInstance();
            NativeAttrNode idNode = new NativeAttrNode(BHProcessLogMDO.m_id, id);
            NativeAttrNode numRowsNode = new NativeAttrNode(BHProcessLogMDO.m_numRows, numRows);

            NativeAttrNode [] attrNodes = { idNode, numRowsNode };

            // create the native persistent object
            NativePObject pobj = NativePObjectFactory.getInstance()
                                    .create(BHProcessLogMDO.m_bHProcessLog, attrNodes);

            // Wrap the native object in a PDO instance
            return (BHProcessLog)(new BHProcessLogImpl(pobj));
        }
        catch (ContainerException e)
        {
            // Need to check for constraint violations in the case of create with
            // parameter arguments
            if ((e.getCode() == 16005 &&
                 e.getCategory() == 10000) ||
                (e.getCode() == 4030 &&
                 e.getCategory() == 10300) ||
                (e.getCode() == 12001 &&
                 e.getCategory() == 10320) ||
                (e.getCode() == 14021 &&
                 e.getCategory() == 10700) ||
                (e.getCode() == 13003 &&
                 e.getCategory() == 10000) ||
                (e.getCode() == 13003 &&
                 e.getCategory() == 10330) )
            {
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            throw new PDOException("Unable to create object", e);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }
        
    /**
     * Creates from a state object: id and numRows must be set, and any other non-null fields are
     * written to the new object in a second step.
     */
    public BHProcessLog create(BHProcessLogState state) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._create(state);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public BHProcessLog _create(BHProcessLogState state) throws PDOException
    {
        // Make sure that EdgeXtend is initialized
        this.verifyInit();

        // Error if state object is null
        if (state == null)
            throw new PDOException("null values not allowed for create parameters");
        try
        {
            // Gather the required create parameters
            ArrayList nodelist = new ArrayList();

            // id and numRows are the required create parameters. The null check must come before
            // intValue(), which would otherwise fail on the unboxing.
            if (state.getId() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHProcessLogMDO.m_id, state.getId().intValue()));

            if (state.getNumRows() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHProcessLogMDO.m_numRows, state.getNumRows().intValue()));

            // Convert the array list to an array of native nodes
            NativeAttrNode [] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
    
            // create the native persistent object
            NativePObject pobj = NativePObjectFactory.getInstance()
                .create(BHProcessLogMDO.m_bHProcessLog, attrNodes);

            // Wrap the native object in a PDO instance
            BHProcessLogImpl result = (BHProcessLogImpl)(new BHProcessLogImpl(pobj));

            // Copy the remaining non-null values of the state object into a
            // temporary state that ignores nulls.
            BHProcessLogState tmpState = new BHProcessLogState();
            // The temporary state ignores nulls, so only the optional fields the caller actually
            // set are written; unset fields keep whatever the new object already has.
            tmpState.setIgnoreNulls(true);
            boolean updateState = false;
            if (state.getType() != null)
            {
                tmpState.setType(state.getType());
                updateState = true;
            }
            if (state.getColumnDefintion() != null)
            {
                tmpState.setColumnDefintion(state.getColumnDefintion());
                updateState = true;
            }
            if (state.getLogData() != null)
            {
                tmpState.setLogData(state.getLogData());
                updateState = true;
            }
            if (state.getDateFirstEntry() != null)
            {
                tmpState.setDateFirstEntry(state.getDateFirstEntry());
                updateState = true;
            }
            if (state.getDateLastEntry() != null)
            {
                tmpState.setDateLastEntry(state.getDateLastEntry());
                updateState = true;
            }
            // If we added some non-primary key attribute nodes then set the
            // state into the object.
            if (updateState)
                result._setState(tmpState);
            // Return the pdo to the caller.
            return (BHProcessLog)result;
        }
        catch (ContainerException e)
        {
            // Need to check for constraint violations in the case of create with
            // parameter arguments
            if ((e.getCode() == 16005 &&
                 e.getCategory() == 10000) || 
                (e.getCode() == 4030 &&
                 e.getCategory() == 10300) ||
                (e.getCode() == 12001 &&
                 e.getCategory() == 10320) ||
                (e.getCode() == 14021 &&
                 e.getCategory() == 10700) ||
                (e.getCode() == 13003 &&
                 e.getCategory() == 10000) ||
                (e.getCode() == 13003 &&
                 e.getCategory() == 10330) )
            {
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            throw new PDOException("Unable to create object", e);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }
    
    public Collection create(Collection states) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._create(states);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Creates one object per state, in iteration order, and returns them in the same order. An
     * empty collection gives an empty list. A non-state element stops the loop, and objects
     * created before it are not removed here.
     */
    public Collection _create(Collection states) throws PDOException
    {
        // Make sure that EdgeXtend is initialized
        this.verifyInit();

        // Error if state object is null
        if (states == null)
            throw new PDOException("null values not allowed for create parameters");
        try
        {
            // Sized to the input, since each element yields exactly one result or the whole call
            // fails.
            ArrayList results = new ArrayList(states.size());
            Object obj = null;
            Iterator iter = states.iterator();
            while (iter.hasNext())
            {
                obj = iter.next();
                if (obj instanceof BHProcessLogState)
                    results.add(_create((BHProcessLogState)obj));
                else
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
            }
            return results;
        }
        catch (RuntimeException re)
        {
            throw re;   // rethow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects", exc);
        }
    }
    
    /**
     * The lookup opens and closes its own connection before pdo.remove() runs. A missing object
     * normally surfaces as PDOObjectNotFoundException from the lookup itself; the null branch
     * covers a null result.
     */
    public void remove(Object key) throws PDOException
    {
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null)
            pdo.remove();
        else
            throw new PDOObjectNotFoundException("Unable to find object for removal");
    }

    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        // The key must be a BHProcessLogKey; any other type fails the cast with a
        // ClassCastException, which is not wrapped.
        return findByPrimaryKey((BHProcessLogKey)key);
    }

    /**
     * Uses findSource 0, the same default that findBySQLWhere and findBySQLWhereWithHints pass.
     */
    public BHProcessLog findByPrimaryKey(BHProcessLogKey key) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            throw pe;   // rethrow PDOExceptions
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public BHProcessLog findByPrimaryKeyWithSource(BHProcessLogKey key, int findSource) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._findByPrimaryKeyWithSource(key, findSource);
        }
        catch (PDOException pe)
        {
            throw pe;   // rethrow PDOExceptions
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Looks up by id alone, which is the only key attribute. findSource is passed to queryKey
     * unchanged. A null result becomes PDOObjectNotFoundException, so callers never receive null
     * from this method.
     */
    public BHProcessLog _findByPrimaryKeyWithSource(BHProcessLogKey key, int findSource) throws PDOException
    {
        // Make sure EdgeXtend has been initialized
        this.verifyInit();

        // Error if the object key is null
        if (key == null)
            throw new PDOException("Null key parameter");

        try
        {
            // Create the parameter nodes
            PDOConverter.getInstance();
            // Only the id is read from the key; the key array below holds this single node.
            NativeAttrNode idNode = new NativeAttrNode(BHProcessLogMDO.m_id, key.getId());

            // Create an array containing the key's attribute nodes
            NativeAttrNode[] keyAttrs = new NativeAttrNode [] {
                idNode,
             } ;

            // Find the native persistent object that matches the key
            NativePObject pobj = NativePObjectFactory.getInstance()
                                    .queryKey(BHProcessLogMDO.m_bHProcessLog, keyAttrs, findSource);

            // If NativePObject not found, then throw an exception
            if (pobj == null)
                throw new PDOObjectNotFoundException("Object not found");

            // Converter the object to a PDO and return it to the caller
            return (BHProcessLogImpl)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (PDOException pe)
        {
            throw pe;   // rethrow PDOExceptions
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
    }
    
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._findByJoin(pClassAliases, pArcNames, from, where);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only where and from are checked for null here. pClassAliases and pArcNames are passed to
     * queryJoin as given.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
    {
        // Make sure EdgeXtend has been initialized
        this.verifyInit();

        // Error if the where clause is Null
        if (where == null)
            throw new PDOException("Null where clause parameter");

        // Error if the from clause is Null
        if (from == null)
            throw new PDOException("Null from clause parameter");

        try
        {
            // Find the set of native persistent objects that match the query
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                .queryJoin(BHProcessLogMDO.m_bHProcessLog, pClassAliases, pArcNames, from, where);

            // Convert the enumeration results to a PDO collection and return it
            return (Collection) PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
    }
    
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Only spStatement is checked for null; the alias and arc name strings are passed through
     * unchecked.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        // Make sure EdgeXtend has been initialized
        this.verifyInit();

        // Error if the stored procedure parameter is Null
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            // Find the set of native persistent objects that match the query
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                .queryJoinSP(BHProcessLogMDO.m_bHProcessLog, pClassAliases, pArcNames, spStatement);

            // Convert the enumeration results to a PDO collection and return it
            return (Collection) PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }
    
    public Collection findByStoredProcedure(String spStatement) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            // The failing statement text is put into the message so the cause can be traced; the
            // inner method does the same.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public Collection _findByStoredProcedure(String spStatement) throws PDOException
    {
        // Make sure EdgeXtend has been initialized
        this.verifyInit();

        // Error if the stored procedure parameter is Null
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            // Find the set of native persistent objects that match the query
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                .querySP(BHProcessLogMDO.m_bHProcessLog, spStatement);

            // Convert the enumeration results to a PDO collection and return it
            return (Collection) PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
    }
    
    public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._findAllInstances(cacheOnly ? 1 : 0);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
      
    public Collection findAllInstances(int findSource) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._findAllInstances(findSource);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * findSource is passed to queryAllInstances unchanged, with no range check here.
     */
    public Collection _findAllInstances(int findSource) throws PDOException
    {
        // Make sure EdgeXtend has been initialized
        this.verifyInit();

        try
        {
            // Find the set of native persistent objects that match the query
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                                                .queryAllInstances(BHProcessLogMDO.m_bHProcessLog,
                                                                   findSource);

            // Convert the enumeration results to a PDO collection and return it
            return (Collection) PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

    public Collection findBySQLWhere(String whereClause) throws PDOException
    {
        // Same query with the default findSource 0.
        return findBySQLWhere(whereClause, 0);
    }

    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        // Make sure EdgeXtend has been initialized
        this.verifyInit();

        // Error if the where clause is Null
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");

        try
        {
            // Find the set of native persistent objects that match the query
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                                                .querySQLWhere(BHProcessLogMDO.m_bHProcessLog,
                                                               whereClause,
                                                               findSource);

            // Convert the enumeration results to a PDO collection and return it
            return (Collection) PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
    {
        // Same query with the default findSource 0; hints are passed on as given, with no null
        // check.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }
    
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            return this._findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
    {
        // Make sure EdgeXtend has been initialized
        this.verifyInit();

        // Error if the where clause is Null
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");

        try
        {
            // Find the set of native persistent objects that match the query
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                                                .querySQLWhereWithHints(BHProcessLogMDO.m_bHProcessLog,
                                                                        whereClause,
                                                                        hints,
                                                                        findSource);

            // Convert the enumeration results to a PDO collection and return it
            return (Collection) PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }
    
    public void setState(Collection states) throws PDOException
    {
        Object conn = null;
        try
        {
            // Open a database connection for this outer method
            conn = ConnectionFactoryHolder.getConnection();
            // Call the inner method to do the actual operation
            this._setState(states);
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            // Non-runtime failures are wrapped with no message of their own; the cause carries the
            // detail.
            throw new PDOException(exc);
        }
        finally
        {
            // Always close the database connection on the way out
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Applies each state to the stored object with the same primary key. States are applied one by
     * one, so a failure partway through leaves the earlier states applied.
     */
    public void _setState(Collection states) throws PDOException
    {
        // Make sure EdgeXtend has been initialized
        this.verifyInit();

        // Error if the states parameter is null
        if (states == null)
            throw new PDOException("Null states parameter");

        try
        {
            if (states != null)
            {
                // Walk through the state objects and update them
                Iterator iter = states.iterator();
                while (iter.hasNext())
                {
                    // Get the next state object.  Make sure its the correct type
                    Object stateobj = iter.next();
                    // Any element that is not a BHProcessLogState stops the walk with a
                    // PDOException naming its class.
                    if (stateobj instanceof BHProcessLogState)
                    {
                        // Cast the object to the correct state object types
                        BHProcessLogState state = (BHProcessLogState) stateobj;
                        // Find the pdo for the state object based on its primary key
                        PDO pdo = _findByPrimaryKeyWithSource((BHProcessLogKey) state.getPrimaryKey(),
                            0);
                        // Update the pdo's state.
                        pdo.setState(state);
                    }
                    else
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                }
            }
        }
        catch (PDOException pe)
        {
            throw pe;   // rethrow PDOExceptions
        }
        catch (RuntimeException re)
        {
            throw re;   // rethrow runtime exceptions
        }
        catch (Exception exc)
        {
            throw new PDOException(exc);
        }
    }

    /**
     * Throws an IllegalStateException if the EdgeXtend metadata for this
     * type has not been initialized.
     */
    private void verifyInit() throws IllegalStateException
    {
        // Check to see if the class has been initialized (without taking a lock)
        if (!BHProcessLogMDO.m_initialized)
        {
            // If edgextend failed to initialize throw an exception
            try
            {
                // Determine why we failed to initialize, or just throw a general exception
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // If the service manager reports state 1 while this type's metadata flag is still
                // unset, the message points at class loader configuration. Otherwise, and also
                // when no manager instance is returned, it reports a general initialization
                // failure.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
                throw ise;    // rethrow IllegalStateExceptions
            }
            catch (Exception e)
            {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
