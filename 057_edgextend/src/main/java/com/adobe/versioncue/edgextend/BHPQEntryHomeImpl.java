package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPQEntryMDO;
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
import java.util.Date;
import java.util.Iterator;

/**
 * BHPQEntry home implementation.
 */
public class BHPQEntryHomeImpl extends BHPQEntryHome
{
    /**
     * Public methods without a leading underscore open a connection through
     * ConnectionFactoryHolder, delegate to the underscore variant and close the connection in
     * finally, on failure too. The underscore variants never open a connection themselves.
     */
    public BHPQEntry create (int id,
						 int assetVersionId,
						 int type,
						 String typeDesc,
						 int priority,
						 String owner
				 ) 
    throws PDOException
    {
        BHPQEntry result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _create (id, assetVersionId, type, typeDesc, priority, owner );
        }
        catch (RuntimeException re)
        {
            // Only RuntimeExceptions pass through unchanged.
            throw re;
        }
        catch (Exception exc)
        {
            // Anything that is not a RuntimeException, checked failures from _create included, is
            // wrapped again under this message.
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        
        // returned
        return result;
        
    }

    public BHPQEntry _create (int id,
						 int assetVersionId,
						 int type,
						 String typeDesc,
						 int priority,
						 String owner
				 )
    throws PDOException
    {
		// init check
		verifyInit();

        BHPQEntry result = null;
        try
        {
            PDOConverter.getInstance();
			NativeAttrNode idNode = new NativeAttrNode(BHPQEntryMDO.m_id,id);
			NativeAttrNode assetVersionIdNode = new NativeAttrNode(BHPQEntryMDO.m_assetVersionId,assetVersionId);
			NativeAttrNode typeNode = new NativeAttrNode(BHPQEntryMDO.m_type,type);
			// typeDesc and owner are the only reference-typed inputs, so they are the only ones
			// that can be null. The check comes before the factory create call, so a rejected call
			// never reaches the container.
			if( typeDesc == null )
                throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode typeDescNode = new NativeAttrNode(BHPQEntryMDO.m_typeDesc,typeDesc);
			NativeAttrNode priorityNode = new NativeAttrNode(BHPQEntryMDO.m_priority,priority);
			if( owner == null )
                throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode ownerNode = new NativeAttrNode(BHPQEntryMDO.m_owner,owner);
			NativeAttrNode[] attrNodes = {idNode,assetVersionIdNode,typeNode,typeDescNode,priorityNode,ownerNode};

            // All six attributes go to the container in one call. Container failures surface as
            // ContainerException and are sorted below into duplicate key or other.
            NativePObject pobj = NativePObjectFactory.getInstance().create(
                BHPQEntryMDO.m_bHPQEntry, 
                attrNodes
            );
            result = new BHPQEntryImpl(pobj);
        }
        catch ( ContainerException e)
        {
            // ----------------------------
            // Integrity violation exception
            // ----------------------------
            if ( (e.getCode() == 16005 && e.getCategory() == 10000)
              || (e.getCode() == 4030  && e.getCategory() == 10300)
              || (e.getCode() == 12001 && e.getCategory() == 10320)
              || (e.getCode() == 14021 && e.getCategory() == 10700)
              || (e.getCode() == 13003 && e.getCategory() == 10000)
              || (e.getCode() == 13003 && e.getCategory() == 10330)
               )
            {
                 // Only these six code and category pairs from the container are reported as a
                 // duplicate key. The state-based _create repeats the same list, so the two must
                 // change together.
                 throw new PDODuplicateKeyException("Duplicate key",e);
            }
            // ----------------------------
            // Other
            // ----------------------------
            else
            {
                // Every other container failure becomes a general PDOException with the container
                // exception as cause.
                throw new PDOException("Unable to create object",e);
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
        // returned
        return result;
    }

    /**
     * Create a new BHPQEntry using state
     */
    public BHPQEntry create (BHPQEntryState state) 
		throws PDOException
	{
        BHPQEntry result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _create (state);
        }
        catch (RuntimeException re)
        {
            // IllegalStateException from verifyInit is a RuntimeException and reaches the caller
            // unchanged.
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
        return result;
    }

    /**
     * Create a new BHPQEntry using state
     */
    public BHPQEntry _create (BHPQEntryState state) 
		throws PDOException 
	{
		// init check
		verifyInit();

		// null check
        if ( state == null )
        {
            throw new PDOException("null values not allowed for create parameters");
        }
        
        // other
        BHPQEntryImpl result = null;
        try
        {
            ArrayList nodelist = new ArrayList();
            // All six attributes taken by the parameter-based create are mandatory here too. The
            // first missing one aborts before the container is called.
            if ( state.getId() == null )
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(
              BHPQEntryMDO.m_id, state.getId().intValue()));
            if ( state.getAssetVersionId() == null )
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(
              BHPQEntryMDO.m_assetVersionId, state.getAssetVersionId().intValue()));
            if ( state.getType() == null )
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(
              BHPQEntryMDO.m_type, state.getType().intValue()));
            if ( state.getTypeDesc() == null )
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(
              BHPQEntryMDO.m_typeDesc, state.getTypeDesc()));
            if ( state.getPriority() == null )
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(
              BHPQEntryMDO.m_priority, state.getPriority().intValue()));
            if ( state.getOwner() == null )
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(
              BHPQEntryMDO.m_owner, state.getOwner()));
            NativeAttrNode[] attrNodes = 
                StateUtil.toNativeAttrNodeArray(nodelist);

            NativePObject pobj = NativePObjectFactory.getInstance().create(
                BHPQEntryMDO.m_bHPQEntry, attrNodes);
            // create obj
            result = new BHPQEntryImpl(pobj);
            // handle initialized fields
            BHPQEntryState tmpState = new BHPQEntryState();
            // status, scheduledDate and creationDate are not creation attributes; they are set on
            // the new object in a second step. tmpState carries only those of them that are
            // non-null in the input, with ignoreNulls set on it.
            tmpState.setIgnoreNulls(true);
            boolean updateState = false;
			if ( state.getStatus() != null )
			{
				tmpState.setStatus(state.getStatus());
				updateState = true;
			}
			if ( state.getScheduledDate() != null )
			{
				tmpState.setScheduledDate(state.getScheduledDate());
				updateState = true;
			}
			if ( state.getCreationDate() != null )
			{
				tmpState.setCreationDate(state.getCreationDate());
				updateState = true;
			}
            // The second write is skipped when none of the three optional fields is set. When it
            // runs the object has already been created, so a failure here propagates after
            // creation.
            if ( updateState )
            {
                result._setState(tmpState);
            }
        }
        catch ( ContainerException e)
        {
            // ----------------------------
            // Integrity violation exception
            // ----------------------------
            if ( (e.getCode() == 16005 && e.getCategory() == 10000)
              || (e.getCode() == 4030  && e.getCategory() == 10300)
              || (e.getCode() == 12001 && e.getCategory() == 10320)
              || (e.getCode() == 14021 && e.getCategory() == 10700)
              || (e.getCode() == 13003 && e.getCategory() == 10000)
              || (e.getCode() == 13003 && e.getCategory() == 10330)
               )
            {
                 // Same duplicate-key mapping as the parameter-based _create; keep the two lists
                 // identical.
                 throw new PDODuplicateKeyException("Duplicate key",e);
            }
            // ----------------------------
            // Other
            // ----------------------------
            else
            {
                throw new PDOException("Unable to create object",e);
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
        // returned
        return result;
    }

    /**
     * Create new collection of BHPQEntry
     */
	public Collection create (Collection states) 
		throws PDOException
	{
        Collection result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _create(states);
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
        return result;
    }

    /**
     * Create new collection of BHPQEntry
     */
	public Collection _create (Collection states) 
		throws PDOException 
	{
		// init check
		verifyInit();

		// null check
        if ( states == null )
        {
            throw new PDOException("null values not allowed for create parameters");
        }
        
        // other
        Collection results = null;
        try
        {
            // Results follow the iteration order of states, one entry per input element; an empty
            // input gives an empty list.
            results = new ArrayList(states.size());
            Object obj = null;
            // Elements are created one at a time. The first failure stops the loop, and nothing
            // created for earlier elements is undone here.
            for ( Iterator iter = states.iterator(); iter.hasNext(); ) 
            {
                obj = iter.next();
                // types check
	            if ( !(obj instanceof BHPQEntryState) )
	            {
	                throw new PDOException("Invalid state object: " +
	                    obj.getClass().getName());
	            }
                // create object
                results.add(_create ((BHPQEntryState)obj));
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // A failure from any element is wrapped under this batch message.
            throw new PDOException("Unable to create objects", exc);
        }
        // returned
        return results;
    }
    
	/**
     * Remove an BHPQEntry for the supplied primary key Object value
     */
    public void remove (Object key) 
		throws PDOException 
	{
        // A key with no stored object already throws PDOObjectNotFoundException from the lookup,
        // before the null check below.
        PDO pdo = findByPrimaryKeyObject(key);
        if ( pdo != null )
        {
            pdo.remove();
        }
        else
        {
            // Reached only when the lookup returns null instead of throwing.
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * Find a BHPQEntry for the supplied primary key Object value
     */
	public PDO findByPrimaryKeyObject (Object key) 
		throws PDOException 
	{
        // There is no type check before the cast, so a key of another class raises
        // ClassCastException.
        return findByPrimaryKey((BHPQEntryKey) key);
    }

	/**
     * Find a BHPQEntry for the supplied primary key.
     */
    public BHPQEntry findByPrimaryKey	(BHPQEntryKey key) 
		throws PDOException 
	{
        BHPQEntry result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            // A plain primary-key lookup always uses find source 0. PDOExceptions,
            // PDOObjectNotFoundException included, are rethrown unchanged, so callers can tell
            // not-found from other failures.
            result = _findByPrimaryKeyWithSource( key, 0 );
        }
        catch (PDOException pe)
        {
             // re-throw this type of PDO exception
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
        // returned
        return result;
        
    }

	/**
     * Find a BHPQEntry for the supplied primary key.
     */
    public BHPQEntry findByPrimaryKeyWithSource	(BHPQEntryKey key, int findSource) 
		throws PDOException 
	{
        BHPQEntry result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByPrimaryKeyWithSource( key, findSource );
        }
        catch (PDOException pe)
        {
             // re-throw this type of PDO exception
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
        // returned
        return result;
        
    }

	/**
     * Find a BHPQEntry for the supplied primary key.
     */
    public BHPQEntry _findByPrimaryKeyWithSource	(BHPQEntryKey key, int findSource) 
		throws PDOException 
	{
		// init check
		verifyInit();

		// null check
        if ( key == null )
        {
            throw new PDOException("Null key parameter");
        }
        
        // other
        BHPQEntry result = null;
        try
        {
            PDOConverter.getInstance();
			// The key contributes only the id attribute, so the lookup is by id alone.
			NativeAttrNode idNode = new NativeAttrNode(BHPQEntryMDO.m_id,key.getId());
			NativeAttrNode[] keyAttrs = {idNode};
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(
                BHPQEntryMDO.m_bHPQEntry, keyAttrs, findSource );
            // A missing object is reported as PDOObjectNotFoundException rather than a null
            // return. The PDOException catch below keeps that type instead of wrapping it.
            if (pobj == null)
            {
                throw new PDOObjectNotFoundException("Object not found");
            }
            // convert the received native persistence object to a PDO
            result = (BHPQEntryImpl) PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch ( PDOException pe)
        {
             // re-throw this type of PDO exception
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
        // returned
        return result;
    }

    /**
     * This is a generic method for executing a join database query; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection findByJoin (String pClassAliases, String pArcNames, String from, String where)
	throws PDOException
	{
        Object conn = null;
        Collection result = null;
		try
        { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByJoin(pClassAliases, pArcNames, from, where);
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
        
        // returned
        return result;
	}

    /**
     * This is a generic method for executing a join database query; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection _findByJoin (String pClassAliases, String pArcNames, String from, String where)
	throws PDOException
	{
		// init check
		verifyInit();

		// null checks
        if ( where == null )
        {
            // Only where and from are required. pClassAliases and pArcNames go to the factory as
            // given, null included.
            throw new PDOException("Null where clause parameter");
        }
        if ( from == null )
        {
            throw new PDOException("Null from clause parameter");
        }
        Collection result = null;
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(
                BHPQEntryMDO.m_bHPQEntry, pClassAliases, pArcNames, from, where );
            // convert native enumeration to PDO collection
            result = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
        
        // returned
        return result;
	}

    /**
     * This is a generic method for executing a stored procedure JOIN query; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement)
	throws PDOException
	{
        Object conn = null;
        Collection result = null;
		try
        { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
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
        
        // returned
        return result;
	}

    /**
     * This is a generic method for executing a stored procedure JOIN query; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection _findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement)
	throws PDOException
	{
		// init check
		verifyInit();

		// null checks
        if ( spStatement == null )
        {
            // Only the statement is checked; pClassAliases and pArcNames go to the factory as
            // given.
            throw new PDOException("Null stored procedure parameter");
        }

        Collection result = null;
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(
                BHPQEntryMDO.m_bHPQEntry, pClassAliases, pArcNames, spStatement );
            // convert native enumeration to PDO collection
            result = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        
        // returned
        return result;
	}

    /**
     * This is a generic method for executing a stored procedure query; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection findByStoredProcedure (String spStatement)
	throws PDOException
	{
        Object conn = null;
        Collection result = null;
		try
        { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The statement text is included in the error message.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        
        // returned
        return result;
	}

    /**
     * This is a generic method for executing a stored procedure query; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection _findByStoredProcedure (String spStatement)
	throws PDOException
	{
		// init check
		verifyInit();

		// null checks
        if ( spStatement == null )
        {
            throw new PDOException("Null stored procedure parameter");
        }

        Collection result = null;
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(
                BHPQEntryMDO.m_bHPQEntry, spStatement );
            // convert native enumeration to PDO collection
            result = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
        
        // returned
        return result;
	}

    /**
     * This method will collect BHPQEntry objects from the persistence store.
     * @return a collection of objects
     */
    public Collection findAllInstances (boolean cacheOnly) 
		throws PDOException 
	{
        Object conn = null;
        Collection result = null;
		try
        { 
            conn = ConnectionFactoryHolder.getConnection();
            // cacheOnly maps to find source 1, otherwise 0. The findCache finders use the same
            // value 1.
            if (cacheOnly)
                result = _findAllInstances(1);
            else
                result = _findAllInstances(0);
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
        
        // returned
        return result;
	}

    /**
     * This method will collect BHPQEntry objects from the persistence store.
     * @return a collection of objects
     */
    public Collection findAllInstances (int findSource) 
		throws PDOException 
	{
        Object conn = null;
        Collection result = null;
		try
        { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findAllInstances(findSource);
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
        
        // returned
        return result;
	}

    /**
     * This method will collect BHPQEntry objects from the persistence store.
     * @return a collection of objects
     */
    public Collection _findAllInstances (int findSource) 
		throws PDOException 
	{
		// init check
		verifyInit();

        Collection results = null;
        try
        {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().queryAllInstances(BHPQEntryMDO.m_bHPQEntry, findSource);
            // convert native enumeration to PDO collection
            results = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        // returned
        return results;
	}

    /**
     * This is a generic method for executing a database query; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection findBySQLWhere (String whereClause) 
		throws PDOException 
	{
        // Defaults to find source 0, the same as the non-cache finders.
        return findBySQLWhere(whereClause, 0);
	}

    /**
     * This is a generic method for executing a database query; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection findBySQLWhere (String whereClause, int findSource) 
		throws PDOException 
	{
        Object conn = null;
        Collection result = null;
		try
        { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The where clause text is included in the error message.
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        // returned
        return result;
	}

    /**
     * This is a generic method for executing a database query; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection _findBySQLWhere (String whereClause, int findSource) 
		throws PDOException 
	{
		// init check
		verifyInit();

		// null checks
        if ( whereClause == null )
        {
            throw new PDOException("Null where clause parameter");
        }

        Collection result = null;
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(
                BHPQEntryMDO.m_bHPQEntry, whereClause, findSource );
            // convert native enumeration to PDO collection
            result = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        // returned
        return result;
	}

    /**
     * This is a generic method for executing a database query with query hints; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection findBySQLWhereWithHints (String whereClause, String hints) 
		throws PDOException 
	{
        // Defaults to find source 0, the same as the non-cache finders.
        return findBySQLWhereWithHints(whereClause, hints, 0);
	}

    /**
     * This is a generic method for executing a database query with query hints; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection findBySQLWhereWithHints (String whereClause, String hints, int findSource) 
		throws PDOException 
	{
        Object conn = null;
        Collection result = null;
		try
        { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findBySQLWhereWithHints(whereClause, hints, findSource);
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
        // returned
        return result;
	}

    /**
     * This is a generic method for executing a database query with query hints; note that
	 * this method returns a collection of BHPQEntry instances.
     * @return a collection of objects
     */
    public Collection _findBySQLWhereWithHints (String whereClause, String hints, int findSource) 
		throws PDOException 
	{
		// init check
		verifyInit();

		// null checks
        if ( whereClause == null )
        {
            // hints is not checked and goes to the factory as given, null included.
            throw new PDOException("Null where clause parameter");
        }

        Collection result = null;
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(
                BHPQEntryMDO.m_bHPQEntry, whereClause, hints, findSource );
            // convert native enumeration to PDO collection
            result = PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        // returned
        return result;
	}

    /**
     * setState allows for updating data in the persistent store.
     * @param states The Collection of states with data to be set.
     */
    public void setState (Collection states) 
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
            // Anything that is not a RuntimeException is wrapped with no message of its own.
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * setState allows for updating data in the persistent store.
     * @param states The Collection of states with data to be set.
     */
    public void _setState (Collection states) 
		throws PDOException 
	{
        // init check
        verifyInit();

        // null check
        if ( states == null )
        {
            throw new PDOException("Null states parameter");
        }

        try
        {
            if ( states != null )
            {
                for (Iterator iter = states.iterator(); iter.hasNext(); ) 
                {
                    Object stateobj = iter.next();
                    // types check
                    if ( !(stateobj instanceof BHPQEntryState) )
                    {
                        throw new PDOException("Invalid state object: " + 
                            stateobj.getClass().getName());
                    }
                    BHPQEntryState state = (BHPQEntryState) stateobj;
                    // Each state is matched to its stored object by primary key with find source
                    // 0. A missing object throws PDOObjectNotFoundException and ends the loop, and
                    // setState has already been called for earlier states.
                    PDO pdo = _findByPrimaryKeyWithSource((BHPQEntryKey) state.getPrimaryKey(), 0);
                    pdo.setState(state);
                }
            }
        }
        catch ( PDOException pe)
        {
             // re-throw this type of PDO exception
             throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // PDOExceptions are rethrown unchanged by the catch above; only other checked
            // exceptions are wrapped here.
            throw new PDOException(exc);
        }
    }

	/**
	 * This finder finds by a min/max value for the Type attribute.
	 */
    public Collection findByType (Integer minType, Integer maxType)
    throws PDOException
    {
        Collection result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByType(minType, maxType);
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
        return result;
        
    }

	/**
	 * This finder finds by a min/max value for the Type attribute.
	 */
    public Collection _findByType (Integer minType, Integer maxType)
    throws PDOException
    {
        // Find source 0 here. _findCacheByType passes 1, and the findSource overload passes its
        // argument through.
        return doTypeQuery(minType, maxType, 0);
    }

	/**
	 * This finder finds by a min/max value for the Type attribute.
	 */
    public Collection findByType (Integer minType, Integer maxType, int findSource)
    throws PDOException
    {
        Collection result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByType(minType, maxType, findSource );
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
        return result;
        
    }

	/**
	 * This finder finds by a min/max value for the Type attribute.
	 */
    public Collection _findByType (Integer minType, Integer maxType, int findSource)
    throws PDOException
    {
        return doTypeQuery(minType, maxType, findSource);
    }

	/**
	 * This finder finds by a min/max value for the Type attribute.
	 */
    public Collection findCacheByType (Integer minType, Integer maxType)
    throws PDOException
    {
        Collection result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findCacheByType(minType, maxType);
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
        return result;
        
    }

	/**
	 * This finder finds by a min/max value for the Type attribute.
	 */
    public Collection _findCacheByType (Integer minType, Integer maxType)
    throws PDOException
    {
        // Find source 1, the same value findAllInstances uses for cache-only lookups.
        return doTypeQuery(minType, maxType, 1);
    }

	/**
	 * This finder finds by a min/max value for the Type attribute.
	 */
    private Collection doTypeQuery(Integer minType, Integer maxType, int findSource)
    throws PDOException
    {
	    // init check
	    verifyInit();

		// null check
        if ( minType == null && maxType == null )
        {
            // Only both bounds missing is rejected. A single null bound is handed to the range
            // node as is.
            throw new PDOException("Null min and max parameter for Type");
        }

        // other
        try
        {
            ArrayList aList = new ArrayList();
			// One range on type makes up the whole query.
			NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHPQEntryMDO.m_type,minType,maxType);
	    	aList.add(newNode);
	    	NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(
	        	BHPQEntryMDO.m_bHPQEntry, NativeAttrRangeNode.toArray(aList), findSource );
	        // convert native enumeration to PDO collection
	        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (ContainerException e)
        {
	    	// Unlike create, container failures here are not split into duplicate key or other;
	    	// all become a plain PDOException.
	    	throw new PDOException(e);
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
	 * This finder finds by a two min/max value for the Type and AssetVersionId attributes.
	 */
    public Collection findByTypeAndAssetVersionId (Integer minType, Integer maxType, Integer minAssetVersionId, Integer maxAssetVersionId)
    throws PDOException
    {
        Collection result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByTypeAndAssetVersionId(minType, maxType, minAssetVersionId, maxAssetVersionId);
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
        return result;
        
    }

	/**
	 * This finder finds by a two min/max value for the Type and AssetVersionId attributes.
	 */
    public Collection _findByTypeAndAssetVersionId (Integer minType, Integer maxType, Integer minAssetVersionId, Integer maxAssetVersionId)
    throws PDOException
    {
        // Find source 0; the cache variant passes 1.
        return doTypeAndAssetVersionIdQuery(minType, maxType, minAssetVersionId, maxAssetVersionId, 0);
    }

	/**
	 * This finder finds by a two min/max value for the Type and AssetVersionId attributes.
	 */
    public Collection findByTypeAndAssetVersionId (Integer minType, Integer maxType, Integer minAssetVersionId, Integer maxAssetVersionId, int findSource)
    throws PDOException
    {
        Collection result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByTypeAndAssetVersionId(minType, maxType, minAssetVersionId, maxAssetVersionId, findSource );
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
        return result;
        
    }

	/**
	 * This finder finds by a two min/max value for the Type and AssetVersionId attributes.
	 */
    public Collection _findByTypeAndAssetVersionId (Integer minType, Integer maxType, Integer minAssetVersionId, Integer maxAssetVersionId, int findSource)
    throws PDOException
    {
        return doTypeAndAssetVersionIdQuery(minType, maxType, minAssetVersionId, maxAssetVersionId, findSource);
    }

	/**
	 * This finder finds by a two min/max value for the Type and AssetVersionId attributes.
	 */
    public Collection findCacheByTypeAndAssetVersionId (Integer minType, Integer maxType, Integer minAssetVersionId, Integer maxAssetVersionId)
    throws PDOException
    {
        Collection result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findCacheByTypeAndAssetVersionId(minType, maxType, minAssetVersionId, maxAssetVersionId);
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
        return result;
        
    }

	/**
	 * This finder finds by a two min/max value for the Type and AssetVersionId attributes.
	 */
    public Collection _findCacheByTypeAndAssetVersionId (Integer minType, Integer maxType, Integer minAssetVersionId, Integer maxAssetVersionId)
    throws PDOException
    {
        // Find source 1, as in the other cache finders.
        return doTypeAndAssetVersionIdQuery(minType, maxType, minAssetVersionId, maxAssetVersionId, 1);
    }

	/**
	 * This finder finds by a two min/max value for the Type and AssetVersionId attributes.
	 */
    private Collection doTypeAndAssetVersionIdQuery(Integer minType, Integer maxType, Integer minAssetVersionId, Integer maxAssetVersionId, int findSource)
    throws PDOException
    {
	    // init check
	    verifyInit();

		// null check
        if ( minType == null && maxType == null )
        {
            throw new PDOException("Null min and max parameter for Type");
        }
        // Each of the two ranges needs at least one bound; a single null bound is passed on as is.
        if ( minAssetVersionId == null && maxAssetVersionId == null )
        {
            throw new PDOException("Null min and max parameter for AssetVersionId");
        }

        // other
        try
        {
			ArrayList aList = new ArrayList();
			NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHPQEntryMDO.m_type,minType,maxType);
	    	aList.add(newNode);
			NativeAttrRangeNode newNode1 = new NativeAttrRangeNode(BHPQEntryMDO.m_assetVersionId,minAssetVersionId,maxAssetVersionId);
	    	aList.add(newNode1);
	    	NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(
	        	BHPQEntryMDO.m_bHPQEntry, NativeAttrRangeNode.toArray(aList), findSource );
	        // convert native enumeration to PDO collection
	        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (ContainerException e)
        {
	    	throw new PDOException(e);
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
	 * This finder finds by a two min/max value for the Type and ScheduledDate attributes.
	 */
    public Collection findByTypeAndScheduledDate (Integer minType, Integer maxType, Date minScheduledDate, Date maxScheduledDate)
    throws PDOException
    {
        Collection result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByTypeAndScheduledDate(minType, maxType, minScheduledDate, maxScheduledDate);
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
        return result;
        
    }

	/**
	 * This finder finds by a two min/max value for the Type and ScheduledDate attributes.
	 */
    public Collection _findByTypeAndScheduledDate (Integer minType, Integer maxType, Date minScheduledDate, Date maxScheduledDate)
    throws PDOException
    {
        // Find source 0; the cache variant passes 1.
        return doTypeAndScheduledDateQuery(minType, maxType, minScheduledDate, maxScheduledDate, 0);
    }

	/**
	 * This finder finds by a two min/max value for the Type and ScheduledDate attributes.
	 */
    public Collection findByTypeAndScheduledDate (Integer minType, Integer maxType, Date minScheduledDate, Date maxScheduledDate, int findSource)
    throws PDOException
    {
        Collection result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findByTypeAndScheduledDate(minType, maxType, minScheduledDate, maxScheduledDate, findSource );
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
        return result;
        
    }

	/**
	 * This finder finds by a two min/max value for the Type and ScheduledDate attributes.
	 */
    public Collection _findByTypeAndScheduledDate (Integer minType, Integer maxType, Date minScheduledDate, Date maxScheduledDate, int findSource)
    throws PDOException
    {
        return doTypeAndScheduledDateQuery(minType, maxType, minScheduledDate, maxScheduledDate, findSource);
    }

	/**
	 * This finder finds by a two min/max value for the Type and ScheduledDate attributes.
	 */
    public Collection findCacheByTypeAndScheduledDate (Integer minType, Integer maxType, Date minScheduledDate, Date maxScheduledDate)
    throws PDOException
    {
        Collection result = null;
        Object conn = null;
		try { 
            conn = ConnectionFactoryHolder.getConnection();
            result = _findCacheByTypeAndScheduledDate(minType, maxType, minScheduledDate, maxScheduledDate);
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
        return result;
        
    }

	/**
	 * This finder finds by a two min/max value for the Type and ScheduledDate attributes.
	 */
    public Collection _findCacheByTypeAndScheduledDate (Integer minType, Integer maxType, Date minScheduledDate, Date maxScheduledDate)
    throws PDOException
    {
        // Find source 1, as in the other cache finders.
        return doTypeAndScheduledDateQuery(minType, maxType, minScheduledDate, maxScheduledDate, 1);
    }

	/**
	 * This finder finds by a two min/max value for the Type and ScheduledDate attributes.
	 */
    private Collection doTypeAndScheduledDateQuery(Integer minType, Integer maxType, Date minScheduledDate, Date maxScheduledDate, int findSource)
    throws PDOException
    {
	    // init check
	    verifyInit();

		// null check
        if ( minType == null && maxType == null )
        {
            throw new PDOException("Null min and max parameter for Type");
        }

        // other
        try
        {
			ArrayList aList = new ArrayList();
			NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHPQEntryMDO.m_type,minType,maxType);
	    	aList.add(newNode);
			// Only the type range is checked above. Both scheduledDate bounds may be null and are
			// passed to the range node unchanged.
			NativeAttrRangeNode newNode1 = new NativeAttrRangeNode(BHPQEntryMDO.m_scheduledDate,minScheduledDate,maxScheduledDate);
	    	aList.add(newNode1);
	    	NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(
	        	BHPQEntryMDO.m_bHPQEntry, NativeAttrRangeNode.toArray(aList), findSource );
	        // convert native enumeration to PDO collection
	        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (ContainerException e)
        {
	    	throw new PDOException(e);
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
	 * This method verifies that the metadata classes have
	 * been initialized. If not an IllegalStateException is thrown.
	 */
	private void verifyInit() throws IllegalStateException
	{
	    // The metadata flag is checked on every call. While it is unset this method always throws,
	    // so no create or query proceeds without initialized metadata.
	    if ( !BHPQEntryMDO.m_initialized )
	    {
			try
			{
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// A service manager that exists and reports state 1 while the flag is still unset
				// gets the class loader message. A missing manager or any other state gets the
				// not-initialized message.
				if ( ddcServiceMgr != null && ddcServiceMgr.getState() == 1 )
				{
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			catch(IllegalStateException ise)
			{
				// IllegalStateException is a RuntimeException, so the Exception catch below would
				// also take the two messages thrown above. Rethrowing it here keeps them as they
				// are.
				throw ise;
			}
			catch(Exception e)
			{
				// A failure while asking the service manager is reported by its message only; the
				// original exception is not attached as cause.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
	    }
	}
}
