/*
 * Acts as the home for persistent BHRole objects. It creates them from an id and name or from
 * state objects, looks them up by key, name range, SQL where clause, join or stored procedure,
 * applies state updates, and removes them. Each public method obtains a connection from
 * ConnectionFactoryHolder, delegates to an underscore-prefixed twin that does the work, and closes
 * the connection in a finally block. Most underscore methods begin with verifyInit, build native
 * attribute nodes keyed by BHRoleMDO fields, call the NativePObjectFactory singleton, and turn
 * results into PDOs through BHRoleImpl or PDOConverter. Runtime exceptions pass through unchanged
 * and other failures are wrapped in PDOException; the int findSource argument selects where a
 * query reads, 0 by default and 1 for the cache-only variants.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHRoleMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeAttrRangeNode;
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
 * Persistent TypeHome class for BHRole object
*/
public class BHRoleHomeImpl extends BHRoleHome
{

    /**
     * Creates an object and returns a PDO instance.
     * @param id 
     *        internal data value id 
     * @param name 
     *        internal data value name 
     * @return PDO for object created
     * @throws PDODuplicateKeyException if duplicate key error occurs during object creation.
     * @throws PDOException if error occurs during object creation.
    */
    public BHRole create( int id, String name) 
        throws PDOException
    {
        // Held as a plain Object so the finally block can pass whatever was obtained to
        // closeConnection, which is still null if getConnection itself threw.
        Object   conn   = null;
        
        try
        {
            // The connection is not passed on; it stays open only for the span of the _create call
            // and is released in the finally block whether creation succeeds or throws.
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id, name);
        }
        catch ( RuntimeException re )
        {
            // Rethrown as is so unchecked failures are not wrapped by the broader Exception
            // handler below.
            throw re;
        }
        catch ( Exception exc )
        {
            // Any checked failure from acquiring the connection or creating the object is wrapped
            // with a generic message that keeps the cause.
            throw new PDOException("Unable to create object",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    /**
     * Builds one attribute node for id and one for name and asks the factory for a new native
     * object of the BHRole class, wrapped in a BHRoleImpl. The id is a primitive int, so only name
     * can be null, and a null name is rejected before the factory is called.
     */
    public BHRole _create( int id, String name) 
        throws PDOException
    {
        try 
        {
            PDOConverter.getInstance();
            NativeAttrNode idNode;                              
            idNode  = new NativeAttrNode(BHRoleMDO.m_id,id);
            NativeAttrNode nameNode;                              
            if (name == null)
                throw new PDOException("null values not allowed for create parameters");
            nameNode  = new NativeAttrNode(BHRoleMDO.m_name,name);
            // Node order is id then name; for example create(7, "admin") passes an array of two
            // nodes, m_id 7 followed by m_name admin.
            NativeAttrNode[] attrNodes =
                { 
                    idNode, 
                    nameNode
                };
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHRoleMDO.m_bHRole,attrNodes);
            return new BHRoleImpl(pobj);
        }
        catch ( ContainerException e )
        {
            // code/category pairs that signal a duplicate key
            if ( ( ( e.getCode() == 16005 ) &&
                     ( e.getCategory() == 10000 ) ) ||
                 ( ( e.getCode() == 4030 ) &&
                     ( e.getCategory() == 10300 ) ) || 
                 ( ( e.getCode() == 12001 ) &&
                   ( e.getCategory() == 10320 ) ) ||
                 ( ( e.getCode() == 14021 ) &&
                     ( e.getCategory() == 10700 ) ) ||
                 ( ( e.getCode() == 13003 ) &&
                   ( e.getCategory() == 10000 ) ) ||
                 ( ( e.getCode() == 13003 ) &&
                   ( e.getCategory() == 10330 ) ) )
            {
                // Any one of the listed code and category pairs turns the container failure into
                // PDODuplicateKeyException so callers can tell a key clash from other errors; both
                // values must match, so code 13003 with a category other than 10000 or 10330 falls
                // through.
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            // Every other container error becomes a plain PDOException with the container
            // exception as its cause.
            throw new PDOException("Unable to create object",e);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to create object",exc);
        }
    }

    /**
     * Same connection scope as the two-argument create, delegating to the state-based _create.
     */
    public BHRole create( BHRoleState state ) throws PDOException 
    {
        Object conn = null;
        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to create object",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    

    /**
     * Creates from a BHRoleState whose id and name getters return objects that may be null; both
     * must be present, and the id is unboxed with intValue before it becomes a node.
     */
    public BHRole _create( BHRoleState state ) throws PDOException 
    {
        // Checked before the null state test, so an uninitialized home reports
        // IllegalStateException even when the argument is null.
        verifyInit();
        if (state == null)
            throw new PDOException("null values not allowed for create parameters");
        try 
        {
            ArrayList nodelist = new ArrayList();
            if (state.getId() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHRoleMDO.m_id,
             state.getId().intValue()));
            if (state.getName() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHRoleMDO.m_name,
               state.getName()));
            // Nodes are gathered in a list and converted to an array with StateUtil, giving the
            // same id then name order as the two-argument _create.
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHRoleMDO.m_bHRole,attrNodes);
            return new BHRoleImpl(pobj);
        }
        catch ( ContainerException e )
        {
            // code/category pairs that signal a duplicate key
            if ( ( ( e.getCode() == 16005 ) &&
                     ( e.getCategory() == 10000 ) ) ||
                 ( ( e.getCode() == 4030 ) &&
                     ( e.getCategory() == 10300 ) ) || 
                 ( ( e.getCode() == 12001 ) &&
                   ( e.getCategory() == 10320 ) ) ||
                 ( ( e.getCode() == 14021 ) &&
                     ( e.getCategory() == 10700 ) ) ||
                 ( ( e.getCode() == 13003 ) &&
                   ( e.getCategory() == 10000 ) ) ||
                 ( ( e.getCode() == 13003 ) &&
                   ( e.getCategory() == 10330 ) ) )
            {
                // The same six code and category pairs are tested as in the two-argument _create.
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            throw new PDOException("Unable to create object",e);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to create object",exc);
        }
    }

    /**
     * Batch form in which one connection covers the creation of every state in the collection.
     */
    public Collection create(Collection states)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to create object",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    /**
     * Creates each element in iteration order through the single-state _create and returns the
     * results in a list of the same order; an empty collection gives an empty list. An element
     * that is not a BHRoleState stops the loop with a PDOException, and objects already created
     * for earlier elements are not removed here.
     */
    public Collection _create(Collection states)
        throws PDOException
    {
        verifyInit();
        if (states == null)
            throw new PDOException("null values not allowed for create parameters");
        try 
        {
            // Presized to the input because one result is added per element when the loop
            // completes.
            ArrayList results = new ArrayList(states.size());
            Object obj = null;
            
            Iterator iter = states.iterator();
            while (iter.hasNext())
            {
                obj = iter.next();
                if (!(obj instanceof BHRoleState))
                {
                    throw new PDOException("Invalid state object: " + obj.getClass().getName() );
                }
                // Calls the underscore variant so no extra connection is requested per element; a
                // duplicate-key or null-value exception from it ends the batch.
                results.add(_create((BHRoleState)obj));
            }   
            return results;
        } 
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to create objects",exc);
        }
    }
 
    /**
     * Removes by key through findByPrimaryKeyObject, so lookup exceptions propagate from there
     * before the null check is reached.
     */
    public void remove(Object key) throws PDOException 
    {
        PDO pdo = findByPrimaryKeyObject(key);
        if ( pdo != null )
        {
            pdo.remove();
            return;
        }
        throw new PDOObjectNotFoundException("Unable to find object for removal");
    }
    
                    
    /**
     * Untyped entry point for generic callers; the key must be a BHRoleKey or the cast throws
     * ClassCastException.
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        return findByPrimaryKey((BHRoleKey)key);         
    }
        
    /**
     * Always reads from find source 0, the same default used by the other plain lookups.
     */
    public BHRole findByPrimaryKey
    (
          BHRoleKey key
        
    )
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch ( PDOException pe )
        {
            // Caught ahead of Exception so PDOObjectNotFoundException and other PDO errors keep
            // their type instead of being rewrapped as a generic find failure.
            throw pe;               
        }  
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find object",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    /**
     * Like findByPrimaryKey but the caller picks the find source, for example 1, which the
     * cache-only name query also uses.
     */
    public BHRole findByPrimaryKeyWithSource(BHRoleKey key, int findSource) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        }
        catch ( PDOException pe )
        {
            throw pe;               
        }  
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find object",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Builds a one-node key from the BHRoleKey id and asks the factory for the matching native
     * object; a null result becomes PDOObjectNotFoundException rather than a null return.
     */
    public BHRole _findByPrimaryKeyWithSource
    (
          BHRoleKey key
        , int findSource
    )
        throws PDOException
    {
        verifyInit();
        if (key == null)
            throw new PDOException("Null key parameter");
        try 
        {
            PDOConverter.getInstance();
            NativeAttrNode idNode;                              
            idNode  = new NativeAttrNode(BHRoleMDO.m_id,key.getId());
            // Only the id takes part in the key, so two keys with the same id find the same
            // object.
            NativeAttrNode[] keyAttrs =  { idNode };
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHRoleMDO.m_bHRole, keyAttrs,findSource);
            if ( pobj == null )
            {
                throw new PDOObjectNotFoundException("Object not found");
            }
            // The converter supplies the PDO for the native object and the result is cast to
            // BHRoleImpl, so the converter must produce that type for this class.
            return (BHRoleImpl)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch ( PDOException pe )
        {
            // Lets the not-found exception raised above escape unchanged.
            throw pe;               
        } 
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find object",exc);
        }
    }

    /**
     * Connection-scoped join query; the four strings go to _findByJoin unchanged.
     */
    public Collection findByJoin( String pClassAliases, 
                                                  String pArcNames, 
                                                  String from,
                                                  String where ) throws PDOException
    {
        Object conn = null;
        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by join",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    /**
     * Runs a join query rooted at the BHRole class and converts the resulting enumeration into a
     * collection of PDOs. The from and where clauses are required, while the alias and arc name
     * strings are forwarded even when null.
     */
    public Collection _findByJoin( String pClassAliases, 
                                                   String pArcNames, 
                                                   String from,
                                                   String where ) throws PDOException
    {
        verifyInit();
        
        if (where == null)
            throw new PDOException("Null where clause parameter");
        if (from == null)
            throw new PDOException("Null from clause parameter");

        try 
        {
            // The enumeration is handed straight to the converter, so the join's rows only become
            // PDOs in the return statement below.
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().queryJoin(BHRoleMDO.m_bHRole, pClassAliases, pArcNames, from, where);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by join",exc);
        }
    }
    
    /**
     * Connection-scoped join driven by a stored procedure statement.
     */
    public Collection findByStoredProcedureJoin( String pClassAliases, 
                                                                    String pArcNames, 
                                                                    String spStatement ) throws PDOException
    {
        Object conn = null;
        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by stored procedure join",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    /**
     * Only the statement is checked for null; aliases and arc names go to queryJoinSP as given.
     */
    public Collection _findByStoredProcedureJoin( String pClassAliases, 
                                                                    String pArcNames, 
                                                                    String spStatement ) throws PDOException
    {
        verifyInit();
        
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try 
        {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().queryJoinSP(BHRoleMDO.m_bHRole, pClassAliases, pArcNames, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by stored procedure join",exc);
        }
    }

    /**
     * Connection-scoped stored procedure query; the statement text is included in the message of a
     * wrapped failure.
     */
    public Collection findByStoredProcedure(String spStatement) throws PDOException
    {
        Object conn = null;
        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    /**
     * Runs the statement through querySP for the BHRole class and converts the enumeration to
     * PDOs, after rejecting a null statement.
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException
    {
        verifyInit();
        
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try 
        {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().querySP(BHRoleMDO.m_bHRole, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
        }
    }
        
    public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Maps the flag to a find source: true becomes 1 and false becomes 0, so
            // findAllInstances(true) behaves like findAllInstances(1).
            return _findAllInstances(cacheOnly ? 1 : 0);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find all instances: ",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public Collection findAllInstances(int findSource) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find all instances: ",exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Fetches every BHRole instance from the given source and converts them; no filter is applied,
     * so the result holds whatever that source contains.
     */
    public Collection _findAllInstances(int findSource) 
        throws PDOException
    {
        verifyInit();

        try 
        {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().queryAllInstances(BHRoleMDO.m_bHRole,findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find all instances: ",exc);
        }
    }

    public Collection findBySQLWhere(String whereClause) 
        throws PDOException
    {
        // Defaults the find source to 0.
        return findBySQLWhere(whereClause, 0);
    }
    
    public Collection findBySQLWhere(String whereClause, int findSource) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Passes the where clause text to querySQLWhere for the BHRole class; a null clause is
     * rejected, while an empty one is not checked here.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource) 
        throws PDOException
    {
        verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");

        try 
        {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().querySQLWhere(BHRoleMDO.m_bHRole,whereClause,findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
    }

    public Collection findBySQLWhereWithHints(String whereClause, String hints) 
        throws PDOException
    {
        // Defaults the find source to 0.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Like _findBySQLWhere but also forwards hints, which may be null because only the where
     * clause is checked.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) 
        throws PDOException
    {
        verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");

        try 
        {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().querySQLWhereWithHints(BHRoleMDO.m_bHRole,whereClause,hints,findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
    }

    /**
     * Connection-scoped update of many objects; checked failures are wrapped without an added
     * message.
     */
    public void setState( Collection states ) 
        throws PDOException
    {
        Object conn = null;
        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        } 
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    /**
     * Applies each BHRoleState to the stored object with the same primary key, looked up in source
     * 0, in iteration order. A state whose object is missing stops the loop with
     * PDOObjectNotFoundException, leaving updates from earlier states in place.
     */
    public void _setState( Collection states ) 
        throws PDOException
    {
        verifyInit();
        if (states == null)
            throw new PDOException("Null states parameter");
        
        try 
        {
            if ( states != null )
            {
                PDO pdo = null;
                
                Iterator iter = states.iterator();
                while ( iter.hasNext() )
                {
                    Object stateobj = iter.next();
                    if (!(stateobj instanceof BHRoleState))
                    {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName() );
                    }
                    BHRoleState state = (BHRoleState)stateobj;
                    // The lookup uses the underscore variant, so it requests no further connection
                    // for each state.
                    pdo = _findByPrimaryKeyWithSource( (BHRoleKey)state.getPrimaryKey(),0);
                    pdo.setState(state);
                }                  
            }

        }
        catch ( PDOException pe )
        {
            // Rethrown first so not-found and invalid-state errors are not wrapped again by the
            // handler below.
            throw pe;               
        } 
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException(exc);
        }
    }
    
    /**
     * Name range lookup in source 0 within one connection.
     */
    public Collection findByName( String minName,
                                                String maxName) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByName(minName,maxName);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    public Collection _findByName( String minName,
                                                 String maxName) 
        throws PDOException
    {
        return doNameQuery(minName,maxName,0);
    }

    /**
     * Name range lookup with a caller-chosen find source, within one connection.
     */
    public Collection findByName( String minName,
                                                String maxName, int findSource) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByName(minName,maxName,findSource);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    public Collection _findByName( String minName,
                                                 String maxName, int findSource) 
        throws PDOException
    {
        return doNameQuery(minName,maxName,findSource);
    }

    /**
     * Same range lookup fixed to find source 1, the source findAllInstances(true) also selects.
     */
    public Collection findCacheByName( String minName,
                                                     String maxName) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findCacheByName(minName,maxName);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    public Collection _findCacheByName( String minName,
                                                      String maxName) 
        throws PDOException
    {
        return doNameQuery(minName,maxName,1);
    }


    /**
     * Shared body of the name range finders: wraps the bounds in one range node on the name
     * attribute and queries the given source. At least one bound is required; for example
     * findCacheByName("a", null) builds a node with min "a" and max null and queries source 1,
     * while (null, null) throws before any query.
     */
    private Collection doNameQuery( String minName,
                                                  String maxName, 
                                                  int findSource) 
        throws PDOException
    {
        verifyInit();
        if (minName == null && maxName == null)
        {
            throw new PDOException("Null min and max parameter for Name");
        }

        try
        {
            // A list is built even for one node because the factory call takes the array produced
            // by NativeAttrRangeNode.toArray.
            ArrayList aList = new ArrayList();
            NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHRoleMDO.m_name, minName,maxName);
            aList.add(newNode);
            NativeEnumeration enumeration = 
               NativePObjectFactory.getInstance().queryAttributeRangeList(BHRoleMDO.m_bHRole, 
                                                                                                                                                  NativeAttrRangeNode.toArray(aList), 
                                                                                                                                                  findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (ContainerException e)
        {
            // Container errors are wrapped directly, since a range query has no duplicate-key
            // mapping.
            throw new PDOException(e);
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception exc )
        {
            throw new PDOException(exc);
        }
    }
    
    /**
     * Guards the query paths that call it: when the BHRoleMDO initialized flag is true it returns
     * at once, otherwise it always throws IllegalStateException with a message chosen from the
     * service manager's state.
     */
    private void verifyInit() throws IllegalStateException
    {
        if ( !BHRoleMDO.m_initialized )
        {        
            try
            {
                DDCServiceMgr ddcServiceMgr;
                ddcServiceMgr = DDCServiceMgr.getInstance();
                // A service manager that exists and reports state 1 gets the message about class
                // loader configuration; a missing manager or any other state gets the
                // not-initialized message.
                if ( ( ddcServiceMgr != null ) && ( ddcServiceMgr.getState() == 1 ) )
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else 
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch ( IllegalStateException ise )
            {
                // Rethrown so the two chosen messages above are not replaced by the generic one
                // below.
                throw ise;
            }
            catch ( Exception e )
            {
                // Any other failure while reading the service manager is still reported as
                // IllegalStateException, carrying only the original message text.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage() );
            }
        }
        
    }

}
