/*
 * Creates, looks up, updates and removes link records that tie one BHAsset, the collection, to
 * another, the collectionItem, through a native persistence layer. Each public method without a
 * leading underscore opens a connection from ConnectionFactoryHolder, calls its underscore twin,
 * and closes that connection in a finally block; the underscore methods do the actual work without
 * touching connections. The underscore methods build attribute and arc nodes against the
 * BHAssetToAssetMDO metadata, pass them to the NativePObjectFactory singleton, and wrap the native
 * objects that come back as BHAssetToAsset instances. Most underscore methods first call
 * verifyInit, which depends on the shared BHAssetToAssetMDO.m_initialized flag being set before
 * any query runs. Runtime exceptions are rethrown as they are, while other failures are wrapped in
 * PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetToAssetMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcNode;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

/**
 * Every query and create call in this class is bound to the BHAssetToAssetMDO.m_bHAssetToAsset
 * class metadata, so all results are link records of this one type.
 */
public class BHAssetToAssetHomeImpl extends BHAssetToAssetHome {

    public BHAssetToAssetHomeImpl()
    {
        super();
    }

    /**
     * Opens a connection around the two-asset create and always closes it, whether the create
     * succeeds or fails; an unchecked exception passes through unchanged, and any checked one is
     * wrapped in a PDOException with a generic message.
     */
    public BHAssetToAsset create(BHAsset collection, BHAsset collectionItem)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(collection, collectionItem);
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
     * Builds a new link from two live asset objects; the link has no attributes of its own, only
     * two arcs that point at the native objects behind the given assets.
     */
    public BHAssetToAsset _create(BHAsset collection, BHAsset collectionItem)
        throws PDOException
    {
        try
        {
            PDOConverter.getInstance();
            // The link type stores no attribute values, so an empty attribute array is passed to
            // the factory.
            NativeAttrNode[] attrNodes = new NativeAttrNode[0];

            // Compute and set the FK
            NativeArcNode collectionNode = null;
            // Both ends are required: a null collection or collectionItem stops the create before
            // anything reaches the factory.
            if (collection != null)
	            collectionNode = new NativeArcNode(
	                BHAssetToAssetMDO.m_collection, ((PDOImpl)collection).getPObject());
            else
	            throw new PDOException("null values not allowed for create parameters");
            // Compute and set the FK
            NativeArcNode collectionItemNode = null;
            if (collectionItem != null)
	            collectionItemNode = new NativeArcNode(
	                BHAssetToAssetMDO.m_collectionItem, ((PDOImpl)collectionItem).getPObject());
            else
	            throw new PDOException("null values not allowed for create parameters");

            // The arc array puts the collection arc at index 0 and the collectionItem arc at index
            // 1, the same order that the state-based create uses.
            NativeArcNode[] arcNodes = new NativeArcNode[2];
            arcNodes[0] = collectionNode;
            arcNodes[1] = collectionItemNode;
            NativePObject pobj = NativePObjectFactory.getInstance().create(
                BHAssetToAssetMDO.m_bHAssetToAsset,
                attrNodes, arcNodes);
            // The new native object is wrapped directly rather than going through PDOConverter,
            // since its concrete type is already known.
            return new BHAssetToAssetImpl(pobj);
         }
        catch (ContainerException e)
        {
            // Error code/category pairs that signal a key constraint violation
            if ((e.getCode() == 16005 && e.getCategory() == 10000) ||
                (e.getCode() == 4030 && e.getCategory() == 10300) ||
                (e.getCode() == 12001 && e.getCategory() == 10320) ||
                (e.getCode() == 14021 && e.getCategory() == 10700) ||
                (e.getCode() == 13003 && e.getCategory() == 10000) ||
                (e.getCode() == 13003 && e.getCategory() == 10330)
                )
                throw new PDODuplicateKeyException("Duplicate key", e);
            else
                throw new PDOException("Unable to create object", e);
        }
        catch (RuntimeException re)
        {
            // Unchecked exceptions, such as a ClassCastException from a cast above, are rethrown
            // unchanged and are not wrapped.
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * Connection wrapper for the state-based create; the connection is released in finally even
     * when _create throws.
     */
    public BHAssetToAsset create(BHAssetToAssetState state)
        throws PDOException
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
     * Creates a link from a state object, which must not be null and must supply non-null
     * collection and collectionItem assets, and runs verifyInit first so that an uninitialised
     * metadata layer fails with IllegalStateException before any work starts.
     */
    public BHAssetToAsset _create(BHAssetToAssetState state)
        throws PDOException
    {
        verifyInit();
        if (state == null)
	        throw new PDOException("null values not allowed for create parameters");

        try
        {
            // The node list is left empty, so the converted attribute array has length zero; just
            // as in the two-asset create, the link carries only its two arcs.
            java.util.ArrayList nodelist = new java.util.ArrayList();
            NativeAttrNode[] attrNodes = com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(nodelist);

            // Compute and set the FK
            NativeArcNode collectionNode = null;
	        // The state getters are cast to BHAsset, so a state that holds some other type of
	        // object fails here with a ClassCastException, which passes through as an unchecked
	        // exception.
	        BHAsset _collection = (BHAsset) state.getCollection();
            if (_collection != null)
	            collectionNode = new NativeArcNode(
	                BHAssetToAssetMDO.m_collection, ((PDOImpl)_collection).getPObject());
            else
	            throw new PDOException("null values not allowed for create parameters");
            // Compute and set the FK
            NativeArcNode collectionItemNode = null;
	        BHAsset _collectionItem = (BHAsset) state.getCollectionItem();
            if (_collectionItem != null)
	            collectionItemNode = new NativeArcNode(
	                BHAssetToAssetMDO.m_collectionItem, ((PDOImpl)_collectionItem).getPObject());
            else
	            throw new PDOException("null values not allowed for create parameters");

            NativeArcNode[] arcNodes = new NativeArcNode[2];
            arcNodes[0] = collectionNode;
            arcNodes[1] = collectionItemNode;
            NativePObject pobj = NativePObjectFactory.getInstance().create(
                BHAssetToAssetMDO.m_bHAssetToAsset,
                attrNodes, arcNodes);
            return new BHAssetToAssetImpl(pobj);
        }
        catch (ContainerException e)
        {
            // Error code/category pairs that signal a key constraint violation
            if ((e.getCode() == 16005 && e.getCategory() == 10000) ||
                (e.getCode() == 4030 && e.getCategory() == 10300) ||
                (e.getCode() == 12001 && e.getCategory() == 10320) ||
                (e.getCode() == 14021 && e.getCategory() == 10700) ||
                (e.getCode() == 13003 && e.getCategory() == 10000) ||
                (e.getCode() == 13003 && e.getCategory() == 10330)
                )
                throw new PDODuplicateKeyException("Duplicate key", e);
            else
                throw new PDOException("Unable to create object", e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * Connection wrapper for the batch create; one connection is held open across the whole batch
     * and is closed once at the end.
     */
    public java.util.Collection create(java.util.Collection states)
        throws PDOException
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
     * Creates one link per state, in the collection's iteration order, and returns them in an
     * ArrayList sized to the input. An empty collection gives an empty list, while a null
     * collection is rejected.
     */
    public java.util.Collection _create(java.util.Collection states)
        throws PDOException
    {
        verifyInit();
        if (states == null)
	        throw new PDOException("null values not allowed for create parameters");

        try
        {
            java.util.ArrayList results = new java.util.ArrayList(states.size());
            Object obj = null;
            java.util.Iterator iter = states.iterator();
            while(iter.hasNext())
            {
                obj = iter.next();
                // A non-state element stops the loop with a PDOException, but any links created
                // for earlier elements are not undone by this method.
                if (obj instanceof BHAssetToAssetState)
                    results.add( _create((BHAssetToAssetState)obj) );
                else
	                throw new PDOException("Invalid state object: " + obj.getClass().getName());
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
     * Removes the record with the given key by first loading it and then calling remove on the
     * loaded object, so a missing record leads to an exception rather than a silent no-op.
     */
    public void remove(Object key)
        throws PDOException
    {
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null)
            pdo.remove();
        else
	        throw new PDOObjectNotFoundException("Unable to find object for removal");
    }

    /**
     * The key is cast to BHAssetToAssetKey, so a key of any other type fails with a
     * ClassCastException before any lookup takes place.
     */
    public PDO findByPrimaryKeyObject(Object key)
        throws PDOException
    {
        return findByPrimaryKey((BHAssetToAssetKey)key);
    }

    /**
     * Uses a find source of 0, the same value that every defaulted overload in this class passes.
     */
    public BHAssetToAsset findByPrimaryKey(BHAssetToAssetKey key)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, 0);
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
     * Same as findByPrimaryKey, except that the caller chooses the find source, which is passed
     * straight through to the factory's queryKey call.
     */
    public BHAssetToAsset findByPrimaryKeyWithSource(BHAssetToAssetKey key, int findSource)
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
     * Looks up a single link by its composite key and never returns null: either it returns the
     * converted object, or it throws PDOObjectNotFoundException.
     */
    public BHAssetToAsset _findByPrimaryKeyWithSource(BHAssetToAssetKey key, int findSource)
        throws PDOException
    {
        verifyInit();
        if (key == null)
	        throw new PDOException("Null key parameter");

        try
        {
            PDOConverter.getInstance();

            // The key attributes are built in a fixed order, collectionId and then
            // collectionItemId, and are passed together as the composite key to queryKey.
            NativeAttrNode collectionIdNode = new NativeAttrNode(
                            BHAssetToAssetMDO.m_collectionId, key.getCollectionId());
            NativeAttrNode collectionItemIdNode = new NativeAttrNode(
                            BHAssetToAssetMDO.m_collectionItemId, key.getCollectionItemId());
            NativeAttrNode keyAttrs[] = { collectionIdNode, collectionItemIdNode };

            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(
                BHAssetToAssetMDO.m_bHAssetToAsset, keyAttrs, findSource);
            if (pobj != null)
                return (BHAssetToAssetImpl)PDOConverter.getInstance().convertToPDO(pobj);
            else
		        throw new PDOObjectNotFoundException("Object not found");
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
    }

    /**
     * Connection wrapper for the join query; the connection is closed in finally whatever the
     * outcome.
     */
    public java.util.Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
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
     * Runs a join query through the factory. The from and where clauses must not be null, while
     * the class aliases and arc names are passed through without any check here, and the matching
     * native objects are converted into a collection.
     */
    public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
        verifyInit();
        if (where == null)
	        throw new PDOException("Null where clause parameter");
        if (from == null)
	        throw new PDOException("Null from clause parameter");

        try
        {
	        NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().queryJoin(BHAssetToAssetMDO.m_bHAssetToAsset, pClassAliases, pArcNames, from, where);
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
     * Connection wrapper for the stored-procedure join query.
     */
    public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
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
     * Only the stored-procedure statement is required; the alias and arc name strings go to
     * queryJoinSP without any check here.
     */
    public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        verifyInit();
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHAssetToAssetMDO.m_bHAssetToAsset, pClassAliases, pArcNames, spStatement);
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
     * Connection wrapper for the stored-procedure query; its error message includes the statement
     * text to help with diagnosis.
     */
    public java.util.Collection findByStoredProcedure(String spStatement)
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
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs the stored-procedure statement against this link type and converts the native
     * enumeration it returns into a collection of objects.
     */
    public java.util.Collection _findByStoredProcedure(String spStatement)
        throws PDOException
    {
        verifyInit();
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().querySP(BHAssetToAssetMDO.m_bHAssetToAsset, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
    }

    /**
     * Maps the boolean onto a find source: true becomes 1 and false becomes 0, so
     * findAllInstances(false) behaves the same as findAllInstances(0).
     */
    public java.util.Collection findAllInstances(boolean cacheOnly)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(cacheOnly ? 1 : 0);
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
     * Connection wrapper that passes the caller's find source through unchanged.
     */
    public java.util.Collection findAllInstances(int findSource)
        throws PDOException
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
     * Fetches every instance of the link type from the given find source; this method adds no
     * filter of its own.
     */
    public java.util.Collection _findAllInstances(int findSource)
        throws PDOException
    {
        verifyInit();
        try
        {
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().queryAllInstances(BHAssetToAssetMDO.m_bHAssetToAsset, findSource );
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
     * Defaults the find source to 0 and goes through the two-argument overload, so the connection
     * handling lives in one place.
     */
    public java.util.Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        return findBySQLWhere(whereClause, 0);
    }

    /**
     * Connection wrapper for the where-clause query; its error message includes the clause text.
     */
    public java.util.Collection findBySQLWhere(String whereClause, int findSource)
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
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Passes the raw where clause to the factory with this link type's metadata; only a null
     * clause is rejected here.
     */
    public java.util.Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
        try
        {
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().querySQLWhere( BHAssetToAssetMDO.m_bHAssetToAsset, whereClause, findSource );
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /**
     * Defaults the find source to 0, just as findBySQLWhere does.
     */
    public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException
    {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /**
     * Connection wrapper for the hinted where-clause query.
     */
    public java.util.Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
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
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only the where clause is checked for null; the hints string may be null and is passed to the
     * factory as it is.
     */
    public java.util.Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
        try
        {
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().querySQLWhereWithHints(
                    BHAssetToAssetMDO.m_bHAssetToAsset, whereClause, hints, findSource );
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /**
     * Connection wrapper for the batch state update; a checked failure is wrapped in a
     * PDOException with no extra message.
     */
    public void setState(java.util.Collection states)
        throws PDOException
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
     * Applies each state to the stored record that has the same primary key, handling the elements
     * one at a time in iteration order.
     */
    public void _setState(java.util.Collection states)
        throws PDOException
    {
        verifyInit();
        if (states == null)
            throw new PDOException("Null states parameter");

        try
        {
            if (states != null)
            {
                for (java.util.Iterator iter = states.iterator(); iter.hasNext(); )
                {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHAssetToAssetState)
                    {
                        BHAssetToAssetState state = (BHAssetToAssetState)stateobj;
                        // Each record is loaded from find source 0, and a missing record throws
                        // PDOObjectNotFoundException, which ends the loop; states already applied
                        // before that point stay applied.
                        PDO pdo = _findByPrimaryKeyWithSource(
                        	(BHAssetToAssetKey)state.getPrimaryKey(), 0);
                        // The loaded object applies the state itself, so any validation of the new
                        // values happens inside that object and not here.
                        pdo.setState(state);
                    }
                    else
		                throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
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
     * Returns silently once the metadata flag is set; otherwise it always throws
     * IllegalStateException, and the message depends on why the metadata is missing.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (!BHAssetToAssetMDO.m_initialized)
        {
            try
            {
                com.persistence.ddc.bootstrap.DDCServiceMgr ddcServiceMgr = com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();
                // If the service manager exists and reports state 1, the metadata could not be
                // reached even though initialisation appears to have run, so the message points to
                // class loader setup; any other case is reported as not initialised or failed.
                if (ddcServiceMgr != null &&
                    ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
	                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
	            // Rethrown here so that the handler below, which catches Exception, does not wrap
	            // the exception just built.
	            throw ise;
            }
            catch (Exception e)
            {
	            // Covers failures while querying the service manager itself; only the message of
	            // the original exception is kept, not the exception object.
	            throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
