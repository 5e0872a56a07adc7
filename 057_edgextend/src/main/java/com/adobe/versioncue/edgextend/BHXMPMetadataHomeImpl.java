/*
 * Provides the home operations for BHXMPMetadata persistent objects on top of the native container
 * layer. These operations create objects from an int id, a state object or a collection of states,
 * find them by primary key, join, stored procedure, SQL where clause or all instances, remove
 * them, and apply states in bulk. Each public method takes a connection from
 * ConnectionFactoryHolder, delegates to its underscore-prefixed twin and closes the connection in
 * a finally block, so the underscore methods can call one another inside one connection scope.
 * Most underscore methods start with verifyInit, which blocks all work until
 * BHXMPMetadataMDO.m_initialized is true. Queries yield a NativeEnumeration that PDOConverter
 * turns into a Collection of PDOs; unchecked exceptions pass through unchanged and other failures
 * are reported as PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHXMPMetadataMDO;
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

//-----------------------------------------------------------------------------
/**
 * Java class BHXMPMetadataHomeImpl extends BHXMPMetadataHome.
 */
//-----------------------------------------------------------------------------
public class BHXMPMetadataHomeImpl extends BHXMPMetadataHome
{    
	/**
	 * Creates an object keyed by id inside its own connection scope: it takes a connection,
	 * delegates to _create(int) and releases the connection in finally, whether creation succeeds
	 * or throws. RuntimeExceptions propagate as they are; any other exception is reported as a
	 * PDOException with the cause attached.
	 */
	public BHXMPMetadata create(int id) throws PDOException
    {
        Object conn = null;

        try 
        {
            // If getConnection itself throws, conn is still null, and that null is what finally
            // hands to closeConnection.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _create(id);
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
    }

	/**
	 * Builds the native object from the id alone and wraps it in a BHXMPMetadataImpl. Unlike
	 * _create(BHXMPMetadataState), it sets no non-key attributes, so metadata, keywords, offset
	 * and length are left to the native layer. It opens no connection of its own; create(int)
	 * supplies one.
	 */
	public BHXMPMetadata _create(int id) throws PDOException
    {
        try 
        {
            PDOConverter.getInstance();

            // Store key attribute values temporarily
            NativeAttrNode id_attribute
                = new NativeAttrNode(BHXMPMetadataMDO.m_id, id);
            
            // The key is a one-element array because id is the only key attribute;
            // _findByPrimaryKeyWithSource builds the same shape, so an object created with id 7 is
            // found again with a key whose getId() is 7.
            NativeAttrNode[] nativekey = { id_attribute };

            // Create native object
            NativePObject pobj = NativePObjectFactory.getInstance().create(
                BHXMPMetadataMDO.m_bHXMPMetadata, nativekey);

            // Create container representation of object
            return new BHXMPMetadataImpl(pobj);
        }
        catch (ContainerException e)
        {
            // Careful here, make sure especially duplicate key exceptions 
            // are caught (error code can vary depending on server type)
            if ((e.getCode() == 16005 && e.getCategory() == 10000) || 
                (e.getCode() == 4030 && e.getCategory() == 10300) ||
                (e.getCode() == 12001 && e.getCategory() == 10320) ||
                (e.getCode() == 14021 && e.getCategory() == 10700) ||
                (e.getCode() == 13003 && e.getCategory() == 10000) ||
                (e.getCode() == 13003 && e.getCategory() == 10330))
            {
                // Each listed code and category pair is reported as PDODuplicateKeyException, so a
                // caller can tell a key clash, such as creating id 7 twice, apart from other
                // failures. The same list appears in _create(BHXMPMetadataState), and the two must
                // be changed together.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            else
            {
                // Any other container code and category becomes a generic creation failure, with
                // the ContainerException kept as the cause.
                throw new PDOException("Unable to create object", e);
            }
        }
        catch (RuntimeException re)
        {
        	// This catch sits before the generic Exception catch so that unchecked exceptions are
        	// not wrapped in PDOException.
        	throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }

	/**
	 * Connection-scoped entry point for creating from a full state. It follows the same acquire,
	 * delegate and close pattern as create(int).
	 */
	public BHXMPMetadata create(BHXMPMetadataState state) throws PDOException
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
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }        
    }

	/**
	 * Validates the state and its id, then creates the native object keyed by id. Only the non-key
	 * attributes that are non-null in state are copied into a fresh state object, and that object
	 * is applied in a single _setState call. If all four attributes are null, nothing is applied
	 * and the new object carries only its key. verifyInit runs before the null check, so an
	 * uninitialized layer reports IllegalStateException even for a null state.
	 */
	public BHXMPMetadata _create(BHXMPMetadataState state) throws PDOException
    {
        verifyInit();
        
        if (state == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try 
        {
            // Store key attribute values temporarily
            ArrayList<NativeAttrNode> nodelist 
                = new ArrayList<NativeAttrNode>();

            // Without an id no key can be formed, so the state is rejected before any native
            // object exists.
            if (state.getId() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHXMPMetadataMDO.m_id, 
                state.getId().intValue()));

            // Converts the list, which here holds just the id node, into the array form that
            // NativePObjectFactory.create takes.
            NativeAttrNode[] nativekey 
                = StateUtil.toNativeAttrNodeArray(nodelist);

            // Create native object
            NativePObject pobj 
                = NativePObjectFactory.getInstance().create(
                    BHXMPMetadataMDO.m_bHXMPMetadata, nativekey);

            // Create container representation of object
            BHXMPMetadataImpl result 
                = new BHXMPMetadataImpl(pobj);

            // Create an appropriate BHXMPMetadataState and set it 
            BHXMPMetadataState tmpState = new BHXMPMetadataState();
            // The flag is set before any attribute is copied. tmpState then receives only the
            // non-null values; for example, a state with metadata and length set but null keywords
            // and offset yields a tmpState with two values.
            tmpState.setIgnoreNulls(true);

            // Records whether any non-key attribute was copied, so that _setState is skipped
            // entirely when there is nothing to write.
            boolean updateState = false;

            // Set non-key attributes
            if (state.getMetadata() != null)
            {
                tmpState.setMetadata(
                    state.getMetadata());
                updateState = true;
            }
            
            if (state.getKeywords() != null)
            {
                tmpState.setKeywords(
                    state.getKeywords());
                updateState = true;
            }
            
            if (state.getOffset() != null)
            {
                tmpState.setOffset(
                    state.getOffset());
                updateState = true;
            }
            
            if (state.getLength() != null)
            {
                tmpState.setLength(
                    state.getLength());
                updateState = true;
            }
            
            if (updateState == true)
            {
                // Attributes are applied after the native object exists because create takes only
                // the key nodes.
                result._setState(tmpState);
            }

            return result;
        }
        catch (ContainerException e)
        {
            // Careful here, make sure especially duplicate key exceptions 
            // are caught (error code can vary depending on server type)
            if ((e.getCode() == 16005 && e.getCategory() == 10000) || 
                (e.getCode() == 4030 && e.getCategory() == 10300) ||
                (e.getCode() == 12001 && e.getCategory() == 10320) ||
                (e.getCode() == 14021 && e.getCategory() == 10700) ||
                (e.getCode() == 13003 && e.getCategory() == 10000) ||
                (e.getCode() == 13003 && e.getCategory() == 10330))
            {
                // Same duplicate-key mapping as in _create(int); keep the two lists identical.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            else
            {
                throw new PDOException("Unable to create object", e);
            }
        }
        catch (RuntimeException re)
        {
        	// Unchecked exceptions, including ones thrown by _setState, pass through without being
        	// wrapped.
        	throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }

	/**
	 * Creates every state in the collection within one connection, taken here and closed in
	 * finally.
	 */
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
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }        
    }

	/**
	 * Creates one object per element in iteration order and returns them in an ArrayList in that
	 * same order. An empty collection yields an empty list. Processing stops at the first failing
	 * element, and objects already created for earlier elements are not undone by this method.
	 */
	public Collection _create(Collection states) throws PDOException
    {
        verifyInit();
        
        if (states == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try 
        {
            // The list is presized to states.size() because each element produces exactly one
            // result when all succeed.
            ArrayList results = new ArrayList(states.size());
            Object obj = null;
            BHXMPMetadata result = null;

            Iterator iter = states.iterator();
            while (iter.hasNext())
            {
                obj = iter.next();
                // An element that is not a BHXMPMetadataState ends the loop, and the exception
                // message names the element's class.
                if (!(obj instanceof BHXMPMetadataState))
                    throw new PDOException("Invalid state object: "
                        + obj.getClass().getName());

                // Calls the underscore overload directly so that all creations share the
                // connection opened by create(Collection).
                result = _create((BHXMPMetadataState) obj);
                results.add(result);
            }

            return results;
        }
        catch (RuntimeException re)
        {
        	throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects", exc);
        }
    }

	/**
	 * Looks the object up by key and removes it, raising PDOObjectNotFoundException when the
	 * lookup yields null. The lookup goes through findByPrimaryKey, which opens and closes its own
	 * connection before pdo.remove() runs.
	 */
	public void remove(Object key) throws PDOException
    {
        PDO pdo = findByPrimaryKeyObject(key);
    
        if (pdo != null)
        {
            pdo.remove();
        }
        else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

	/**
	 * Narrows the untyped key to BHXMPMetadataKey. A key of any other type fails here with a
	 * ClassCastException, which is not wrapped.
	 */
	public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        return findByPrimaryKey((BHXMPMetadataKey) key);
    }

	/**
	 * Finds by key with find source 0 in its own connection scope.
	 */
	public BHXMPMetadata findByPrimaryKey(BHXMPMetadataKey key) throws PDOException
    {
        Object conn = null;

        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            // PDOException is caught first and rethrown as it is, so a PDOObjectNotFoundException
            // reaches the caller unchanged instead of being wrapped as "Unable to find object".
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
    }

	/**
	 * Same as findByPrimaryKey, except that the caller picks the find source, which is passed
	 * unchanged to queryKey.
	 */
	public BHXMPMetadata findByPrimaryKeyWithSource(BHXMPMetadataKey key, int findSource)
        throws PDOException
    {
        Object conn = null;

        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            
            return _findByPrimaryKeyWithSource(key, findSource);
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
    }

	/**
	 * Builds a one-attribute key from key.getId(), queries the native layer with the given find
	 * source and throws PDOObjectNotFoundException when nothing matches. Otherwise it converts the
	 * native object through PDOConverter and casts the result to BHXMPMetadataImpl. A null key is
	 * rejected before the try, after verifyInit.
	 */
	public BHXMPMetadata _findByPrimaryKeyWithSource(BHXMPMetadataKey key, int findSource)
        throws PDOException
    {
        verifyInit();
        
        if (key == null)
        {
            throw new PDOException("Null key parameter");
        }

        try 
        {
            PDOConverter.getInstance();

            // Store key attribute values temporarily
            NativeAttrNode id_attribute
                = new NativeAttrNode(BHXMPMetadataMDO.m_id, 
                    key.getId());
            
            NativeAttrNode[] nativekey = { id_attribute };

            // Query for object
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(
                BHXMPMetadataMDO.m_bHXMPMetadata, nativekey, findSource);

            // The missing-object case is thrown inside the try; the PDOException catch below
            // passes it through unchanged, so callers such as _setState see the not-found
            // exception itself.
            if (pobj == null)
            {
                throw new PDOObjectNotFoundException("Object not found");
            }

            // Create container representation of object
            return (BHXMPMetadataImpl) PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (PDOException pe)
        {
            // Keeps PDOException subtypes intact so they do not fall into the generic Exception
            // catch and get rewrapped.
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
    }

	/**
	 * Runs a join query for BHXMPMetadata within one connection, which is closed in finally.
	 */
	public Collection findByJoin(
                              String pClassAliases,
                              String pArcNames,
                              String from,
                              String where)
        throws PDOException
    {
        Object conn = null;

        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            
            return _findByJoin(pClassAliases, pArcNames, from, where);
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
    }

	/**
	 * Requires from and where clauses; pClassAliases and pArcNames are passed on unchecked and may
	 * be null. The native join result is converted into a Collection of PDOs.
	 */
	public Collection _findByJoin(
                              String pClassAliases,
                              String pArcNames,
                              String from,
                              String where)
        throws PDOException
    {
        verifyInit();
        
        // where is checked before from, so when both are null the message names the where clause.
        if (where == null)
        {
            throw new PDOException("Null where clause parameter");
        }

        if (from == null)
        {
            throw new PDOException("Null from clause parameter");
        }

        try 
        {
            // The query target is always BHXMPMetadata; the join strings go to the native layer
            // unaltered.
            NativeEnumeration enumeration 
                = NativePObjectFactory.getInstance().queryJoin(
                BHXMPMetadataMDO.m_bHXMPMetadata, pClassAliases, pArcNames, from,
                where);

            // Process results, load into collection
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
        	throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
    }

	/**
	 * Runs a stored-procedure join within one connection, which is closed in finally.
	 */
	public Collection findByStoredProcedureJoin(
                              String pClassAliases,
                              String pArcNames,
                              String spStatement)
        throws PDOException
    {
        Object conn = null;

        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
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
    }

	/**
	 * Only spStatement is required; pClassAliases and pArcNames are passed through as given.
	 */
	public Collection _findByStoredProcedureJoin(
                              String pClassAliases,
                              String pArcNames,
                              String spStatement)
        throws PDOException
    {
        verifyInit();
        
        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }

        try 
        {
            NativeEnumeration enumeration 
                = NativePObjectFactory.getInstance().queryJoinSP(
                BHXMPMetadataMDO.m_bHXMPMetadata, pClassAliases, pArcNames,
                spStatement);

            // Process results, load into collection
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
        	throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }

	/**
	 * Runs a stored procedure that returns BHXMPMetadata rows within one connection. The failure
	 * message includes the statement text.
	 */
	public Collection findByStoredProcedure(String spStatement)
        throws PDOException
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
            throw new PDOException("Unable to find by stored procedure:" + spStatement,
                                   exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }        
    }

	/**
	 * Rejects a null statement, runs it through querySP for this class and converts the
	 * enumeration into a Collection of PDOs.
	 */
	public Collection _findByStoredProcedure(String spStatement)
        throws PDOException
    {
        verifyInit();
        
        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }

        try 
        {
            NativeEnumeration enumeration 
                = NativePObjectFactory.getInstance().querySP(
                BHXMPMetadataMDO.m_bHXMPMetadata, spStatement);

            // Process results, load into collection
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
        	throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" + spStatement,
                                   exc);
        }
    }

	/**
	 * Lists all instances, mapping cacheOnly true to find source 1 and false to 0, then follows
	 * the same path as findAllInstances(int).
	 */
	public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;

        try 
        {
            conn = ConnectionFactoryHolder.getConnection();
            
            // The boolean is turned into the int form here, so _findAllInstances receives only 1
            // or 0 from this overload.
            return _findAllInstances((cacheOnly) ? 1 : 0);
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
    }

	/**
	 * Lists all instances with a caller-chosen find source, inside its own connection scope.
	 */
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
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

	/**
	 * Takes no other input to check beyond initialization; every instance the native layer returns
	 * for the find source is converted into a PDO.
	 */
	public Collection _findAllInstances(int findSource) throws PDOException
    {
        verifyInit();
        
        try 
        {
            NativeEnumeration enumeration 
                = NativePObjectFactory.getInstance().queryAllInstances(
                BHXMPMetadataMDO.m_bHXMPMetadata, findSource);

            // Process results, load into collection
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
        	throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

	/**
	 * Uses find source 0 and gets its connection through the two-argument overload.
	 */
	public Collection findBySQLWhere(String whereClause)
        throws PDOException 
    {
        return findBySQLWhere(whereClause, 0);
    }

	/**
	 * Runs a SQL where clause against BHXMPMetadata within one connection. The failure message
	 * includes the clause text.
	 */
	public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException 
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
            throw new PDOException("Unable to find by SQL where: " 
                                   + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

	/**
	 * Only a null clause is rejected; an empty string is passed to querySQLWhere as it is.
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException 
    {
        verifyInit();
        
        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }

        try 
        {
            NativeEnumeration enumeration 
                = NativePObjectFactory.getInstance().querySQLWhere(
                BHXMPMetadataMDO.m_bHXMPMetadata, whereClause, findSource);

            // Process results, load into collection
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
        	throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " 
                                   + whereClause, exc);
        }
    }

	/**
	 * Uses find source 0 and gets its connection through the three-argument overload.
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException 
    {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

	/**
	 * Like findBySQLWhere, but also passes query hints; the connection is closed in finally.
	 */
	public Collection findBySQLWhereWithHints(String whereClause, 
                                       String hints, int findSource)
        throws PDOException 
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
            throw new PDOException("Unable to find by SQL where: " 
                                   + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

	/**
	 * Only whereClause is checked; hints may be null and goes to querySQLWhereWithHints unchanged.
	 */
	public Collection _findBySQLWhereWithHints(String whereClause, 
                                        String hints, int findSource)
        throws PDOException 
    {
        verifyInit();
        
        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }

        try 
        {
            NativeEnumeration enumeration 
                = NativePObjectFactory.getInstance().querySQLWhereWithHints(
                BHXMPMetadataMDO.m_bHXMPMetadata, whereClause, hints, findSource);

            // Process results, load into collection
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
        	throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " 
                                   + whereClause, exc);
        }
    }

	/**
	 * Applies a batch of states within one connection. Checked failures are wrapped in a
	 * PDOException that carries no message of its own.
	 */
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
	 * For each state, in iteration order, finds the existing object by the state's primary key and
	 * applies the state to it. An empty collection changes nothing. The first failure, such as an
	 * unknown key raising PDOObjectNotFoundException, stops the loop and leaves earlier updates
	 * applied.
	 */
	public void _setState(Collection states) throws PDOException
    {
        verifyInit();
        
        if (states == null)
        {
            throw new PDOException("Null states parameter");
        }

        try 
        {
            if (states != null)
            {
                PDO pdo = null;
                Object stateobj = null;
                BHXMPMetadataState state = null;

                Iterator iter = states.iterator();
                while (iter.hasNext())
                {
                    stateobj = iter.next();
                    // Elements must be BHXMPMetadataState; any other type ends the batch with its
                    // class name in the message.
                    if (!(stateobj instanceof BHXMPMetadataState))
                        throw new PDOException("Invalid state object: "
                            + stateobj.getClass().getName());

                    state = (BHXMPMetadataState) stateobj;

                    // Uses the underscore finder so that lookups share the connection taken by
                    // setState(Collection). A primary key of another type fails the cast with a
                    // ClassCastException, which the RuntimeException catch rethrows unchanged.
                    pdo = _findByPrimaryKeyWithSource((BHXMPMetadataKey) state.getPrimaryKey(),
                        0);
                    pdo.setState(state);
                }
            }
        }
        catch (PDOException pe)
        {
            // Lets the not-found and invalid-state exceptions reach the caller without the generic
            // wrapping below.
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
     * Returns silently once m_initialized is true; otherwise it always throws
     * IllegalStateException. The message depends on DDCServiceMgr: a manager whose state is 1
     * yields the class-loader message, and a null manager or any other state yields the
     * not-initialized message.
     */
    private void verifyInit() throws IllegalStateException
    {
        if (!BHXMPMetadataMDO.m_initialized)
        {
        	// Also check the DDCServiceMgr to determine if initialization was not successful,
        	// or, if EdgeXtend components unable to access... throw exception with the cause
        	// if known.
        	try {
        		DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        		// A null manager falls to the else branch because of the short-circuit, so
        		// getState is never called on null.
        		if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
        			throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        		else
        			throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        	} catch (IllegalStateException ise) {
        		// Rethrown so the catch-all below does not replace the message chosen above.
        		throw ise;
        	} catch (Exception e) {
        		// Covers failures while querying DDCServiceMgr. Only the cause's message text is
        		// kept; the exception itself is not attached as the cause.
        		throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
        	}
        }
    }
    
}
//---- End of class BHXMPMetadataHomeImpl ------------------------------------
