package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHUserMDO;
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
 * Home for BHUser persistent objects. Each public method takes a connection from
 * ConnectionFactoryHolder, delegates to its underscore twin and closes the connection in finally.
 * The underscore methods hold the logic and are the ones called from code already running inside
 * such a wrapper.
 */
public class BHUserHomeImpl extends BHUserHome
{


	/**
	 * Default constructor.
	 */
	public BHUserHomeImpl() 
	{
		super();
	}

	/**
	 * Creates a persistent object with the specified property values for its attributes.
	 * 
	 * @param 		id 
	 * @param 		type 
	 * @param 		name 
	 * @param 		displayName 
	 * @param 		enabled 
	 * @param 		visible 
	 * @return 		BHUser persistent object
	 * @throws  	PDOException 
	 	*/
	public BHUser create(int id, int type, String name, String displayName, short enabled, short visible)
		throws PDOException
	{
		Object conn = null;
		try {
			// If getConnection fails, conn stays null, and the finally clause still passes it to
			// closeConnection.
			conn = ConnectionFactoryHolder.getConnection();
			return _create(id, type, name, displayName, enabled, visible);
		} catch(RuntimeException re) {
			// Runtime exceptions pass through unwrapped. Only checked ones are wrapped as
			// PDOException below.
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
    }

	/**
	 * Creates a persistent object with the specified property values for its attributes.
	 * 
	 * @param 		id 
	 * @param 		type 
	 * @param 		name 
	 * @param 		displayName 
	 * @param 		enabled 
	 * @param 		visible 
	 * @return 		BHUser persistent object
	 * @throws  	PDOException 
	 	*/
	public BHUser _create(int id, int type, String name, String displayName, short enabled, short visible)
		throws PDOException
	{
        try {
        	PDOConverter.getInstance();

			// Create createable attribute nodes from the passed in values
			NativeAttrNode idNode = new NativeAttrNode( BHUserMDO.m_id, id);
			NativeAttrNode typeNode = new NativeAttrNode( BHUserMDO.m_type, type);
			NativeAttrNode nameNode = null;
			if(name != null) {
				nameNode = new NativeAttrNode( BHUserMDO.m_name, name);
			} else {
				// Only name and displayName can be null here, because the other four parameters
				// are primitives. Nothing has been persisted yet when this is thrown, and it
				// passes through the catch clauses below.
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode displayNameNode = null;
			if(displayName != null) {
				displayNameNode = new NativeAttrNode( BHUserMDO.m_displayName, displayName);
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode enabledNode = new NativeAttrNode( BHUserMDO.m_enabled, enabled);
			NativeAttrNode visibleNode = new NativeAttrNode( BHUserMDO.m_visible, visible);
			// Same attribute order as the list built by the state-based _create.
			NativeAttrNode[] attrNodes = { idNode, typeNode, nameNode, displayNameNode, enabledNode, visibleNode };
			// Uniqueness failures from the container become PDODuplicateKeyException through the
			// code/category table below. Every other ContainerException becomes a plain
			// PDOException.
			NativePObject pobj = NativePObjectFactory.getInstance().create( BHUserMDO.m_bHUser, attrNodes );

			// Create the persisted object with PDO wrapper
			return new BHUserImpl(pobj);
        } catch (ContainerException e) {
	        // code/category pairs that signal a uniqueness violation
	        if( (e.getCode() == 16005)
    		&& (e.getCategory() == 10000) 
		    || (e.getCode() == 4030) && (e.getCategory() == 10300)
		    || (e.getCode() == 12001) && (e.getCategory() == 10320)
		    || (e.getCode() == 14021) && (e.getCategory() == 10700)
		    || (e.getCode() == 13003) && (e.getCategory() == 10000)
		    || (e.getCode() == 13003) && (e.getCategory() == 10330))
	        	throw new PDODuplicateKeyException("Duplicate key", e);
			else
				throw new PDOException("Unable to create object", e);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException("Unable to create object", e);
		}
	}

	/**
	 * Creates a persistent object with the specified state data.
	 * 
	 * @param 		state the object which encapsulates all of the non-relational 
	 *				properties and attributes
	 * @return 		BHUser persistent object
	 * @throws  	PDOException 
	 	*/
	public BHUser create(BHUserState state)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create(state);
		} catch(RuntimeException re) {
			// Includes the IllegalStateException from verifyInit, which reaches the caller with
			// its own message.
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
    }

	/**
	 * Creates a persistent object with the specified state data.
	 * 
	 * @param 		state the object which encapsulates all of the non-relational 
	 *				properties and attributes
	 * @return 		BHUser persistent object
	 * @throws  	PDOException 
	 	*/
	public BHUser _create(BHUserState state)
		throws PDOException
	{
		// verifyInit runs before the null check, so an uninitialized store reports
		// IllegalStateException even for a null state.
		verifyInit();
        if( state == null) {
			throw new PDOException("null values not allowed for create parameters");
        }
        try {
        	// Create createable attribute nodes from the passed in state data
			ArrayList nodelist = new ArrayList();
			NativeAttrNode nan;
			if(state.getId() != null) {
				// Each wrapper is checked before unboxing. Calling intValue on a null would throw
				// NullPointerException instead of the PDOException used for missing required
				// values.
				nan = new NativeAttrNode( BHUserMDO.m_id, state.getId().intValue());
				nodelist.add(nan);
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}
			if(state.getType() != null) {
				nan = new NativeAttrNode( BHUserMDO.m_type, state.getType().intValue());
				nodelist.add(nan);
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}
			if(state.getName() != null) {
				nan = new NativeAttrNode( BHUserMDO.m_name, state.getName());
				nodelist.add(nan);
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}
			if(state.getDisplayName() != null) {
				nan = new NativeAttrNode( BHUserMDO.m_displayName, state.getDisplayName());
				nodelist.add(nan);
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}
			if(state.getEnabled() != null) {
				nan = new NativeAttrNode( BHUserMDO.m_enabled, state.getEnabled().shortValue());
				nodelist.add(nan);
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}
			if(state.getVisible() != null) {
				nan = new NativeAttrNode( BHUserMDO.m_visible, state.getVisible().shortValue());
				nodelist.add(nan);
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			// The object is created with the six required attributes only. The optional ones are
			// applied afterwards by a separate update on the new object.
			NativePObject pobj = NativePObjectFactory.getInstance().create( BHUserMDO.m_bHUser, attrNodes );

			// Create the persisted object with PDO wrapper
			BHUserImpl result = new BHUserImpl(pobj);

			// Create a state object for merging the additional data and update the persisted object
			BHUserState tmpState = new BHUserState();
			// With ignoreNulls set, fields left unset in tmpState are skipped by the update, per
			// the setState contract in this class.
			tmpState.setIgnoreNulls(true);
			boolean updateState = false;
			// Optional fields are copied only when non-null, so none of them is written as null by
			// this create.
			if(state.getPassword() != null) {
				tmpState.setPassword(state.getPassword());
				updateState = true;
			}
			if(state.getPhone() != null) {
				tmpState.setPhone(state.getPhone());
				updateState = true;
			}
			if(state.getEmail() != null) {
				tmpState.setEmail(state.getEmail());
				updateState = true;
			}
			if(state.getExpirationDate() != null) {
				tmpState.setExpirationDate(state.getExpirationDate());
				updateState = true;
			}
			if(state.getCreationDate() != null) {
				tmpState.setCreationDate(state.getCreationDate());
				updateState = true;
			}
			if(state.getModificationDate() != null) {
				tmpState.setModificationDate(state.getModificationDate());
				updateState = true;
			}
			if(state.getInfo() != null) {
				tmpState.setInfo(state.getInfo());
				updateState = true;
			}
			// The second write happens only if at least one optional field was given. A state
			// holding just the required fields costs a single create.
			if(updateState) {
				result._setState(tmpState);
			}
			return result;
		} catch (ContainerException e) {
	        // code/category pairs that signal a uniqueness violation
	        if( (e.getCode() == 16005)
    		&& (e.getCategory() == 10000) 
		    || (e.getCode() == 4030) && (e.getCategory() == 10300)
		    || (e.getCode() == 12001) && (e.getCategory() == 10320)
		    || (e.getCode() == 14021) && (e.getCategory() == 10700)
		    || (e.getCode() == 13003) && (e.getCategory() == 10000)
		    || (e.getCode() == 13003) && (e.getCategory() == 10330))
	        	throw new PDODuplicateKeyException("Duplicate key", e);
			else
				throw new PDOException("Unable to create object", e);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException("Unable to create object", e);
		}
	}

	/**
	 * Creates a list or persistent objects from the specified list of state data.
	 * 
	 * @param 		states a list of objects which encapsulate all of the non-relational 
	 *				properties and attributes
	 * @return 		a list of BHUser persistent objects
	 * @throws  	PDOException 
	 	*/
	public Collection create(Collection states)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create(states);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
    }

	/**
	 * Creates a list or persistent objects from the specified list of state data.
	 * 
	 * @param 		states a list of objects which encapsulate all of the non-relational 
	 *				properties and attributes
	 * @return 		a list of BHUser persistent objects
	 * @throws  	PDOException 
	 	*/
	public Collection _create(Collection states)
		throws PDOException
	{
		verifyInit();
		if (states == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			// An empty collection yields an empty list.
			ArrayList results = new ArrayList(states.size());
			Object obj = null;
			for (Iterator iter = states.iterator(); iter.hasNext();) {
				obj = iter.next();
				if (obj instanceof BHUserState) {
					// Calls _create, not create, so every element runs under the one connection
					// the public create(Collection) opened, instead of opening one per element.
					// Elements are created in iteration order. An element that is not a
					// BHUserState stops the loop after earlier elements have already been created.
					results.add(this._create((BHUserState) obj));
				} else {
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}
			}
			return results;
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}
	}


    /**
     * 
     *  Removes the PDO at the specified key from DDB.
     *
	 *	@param		key  the PrimaryKey for this object
	 *  @throws 	PDOException
	 */

	public void remove(Object key)
		throws PDOException
	{
		// The lookup throws PDOObjectNotFoundException itself when no object has this key. It runs
		// in its own connection, which is closed again before pdo.remove() is called.
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null) {
			pdo.remove();
		} else {
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}

    /**
     *
     *  Finds the PDO at the specified key from DDB.  If DDB is unable to locate the object
     *  throws an PDOException.
     *  	 	    
	 *	@param		key  the PrimaryKey for this object
	 *
	 *	@return		The Object with the specified key
	 *	@exception  PDOException
	 */

	public PDO findByPrimaryKeyObject(Object key)
		throws PDOException
	{
		// A key of any other class fails this cast with ClassCastException. A null key passes the
		// cast and is rejected further down with "Null key parameter".
		return findByPrimaryKey((BHUserKey)key);
	}

    /**
      
     *  Finds the PDO at the specified key from DDB.  If DDB is unable to locate the object
     *  throws an PDOException.
     * 			  	    
	 *	@param		key  the PrimaryKey for this object
	 *
	 *	@return		The BHUser with the specified key
	 *	@exception  PDOException
	 */

	public BHUser findByPrimaryKey(BHUserKey key)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, 0);
		} catch (PDOException pe) {
			// Rethrown first so a not-found result keeps its type instead of being wrapped as
			// "Unable to find object".
			throw pe;
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
      
     *  Finds the PDO at the specified key from DDB.  If DDB is unable to locate the object
     *  throws an PDOException.
     * 			  	    
	 *	@param		key  the PrimaryKey for this object
	 *
	 *	@return		The BHUser with the specified key
	 *	@exception  PDOException
	 */

	public BHUser findByPrimaryKeyWithSource(BHUserKey key, int findSource)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, findSource);
		} catch (PDOException pe) {
			throw pe;
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     *
     *  Finds the PDO at the specified key from DDB.  If DDB is unable to locate the object
     *  throws an PDOException.
     *  	 	    
	 *	@param		key  the PrimaryKey for this object
	 *
	 *	@return		The Object with the specified key
	 *	@exception  PDOException
	 */

	public BHUser _findByPrimaryKeyWithSource(BHUserKey key, int findSource)
		throws PDOException
	{
		verifyInit();
		if (key == null) {
			throw new PDOException("Null key parameter");
		}
		try {
			PDOConverter pdoConverter = PDOConverter.getInstance();
			BHUserImpl pdoObj = null;
			// The key consists of the id attribute alone.
			NativeAttrNode idNode = new NativeAttrNode(BHUserMDO.m_id, key.getId());
			NativeAttrNode[] keyAttrs = { idNode};
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey( BHUserMDO.m_bHUser, keyAttrs, findSource );
				
			if (pobj != null) {
				pdoObj = (BHUserImpl) pdoConverter.convertToPDO(pobj);
			} else {
				// A missing object is reported by exception rather than by a null result.
				throw new PDOObjectNotFoundException("Object not found");
			}
			return pdoObj;
		} catch (PDOException pe) {
			// Rethrown as is, so PDOObjectNotFoundException reaches the caller with its own type
			// rather than being wrapped by the generic catch.
			throw pe;
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		}
	}

    /**
	 *	Returns list of persistent objects according to joined attributes
	 * 
	 * @param 		pClassAliases the Joined class aliases
	 * @param 		pArcNames the Join arc names
	 * @param 		from the from string
	 * @param 		where where string
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases, pArcNames, from, where);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
	 *	Returns list of persistent objects according to joined attributes
	 * 
	 * @param 		pClassAliases the Joined class aliases
	 * @param 		pArcNames the Join arc names
	 * @param 		from the from string
	 * @param 		where where string
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException
	{
		verifyInit();
		// where and from are required. pClassAliases and pArcNames go to the container unchecked
		// and may be null as far as this method is concerned.
		if (where == null) {
			throw new PDOException("Null where clause parameter");
		}
		if (from == null) {
			throw new PDOException("Null from clause parameter");
		}

		try {
			// All four strings are passed through unchanged.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin( BHUserMDO.m_bHUser, pClassAliases, pArcNames, from, where );

			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
	}
        
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", 
                exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
       throws PDOException
    {
        verifyInit();
        // Only the statement is required. Aliases and arc names go through unchecked.
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP( BHUserMDO.m_bHUser, pClassAliases, pArcNames, spStatement );

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", 
                exc);
        }
    }
        
    public Collection findByStoredProcedure(String spStatement)
       throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findByStoredProcedure(String spStatement)
       throws PDOException
    {
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP( BHUserMDO.m_bHUser, spStatement );

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
    }
        
	/**
	 *	Returns list of persistent objects from the application cache or
	 * parallel backing store.
	 * 
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection findAllInstances(boolean cacheOnly)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// cacheOnly true maps to findSource 1 and false maps to 0, the same values the cache
			// and default finders below pass.
			return _findAllInstances(cacheOnly?1:0);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 *	Returns list of persistent objects from the specified source.
	 * 
	 *	@param findSource
     *			the flag for where to look for the object
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection findAllInstances(int findSource)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances(findSource);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 *	Returns list of persistent objects from the specified source.
	 * 
	 *	@param findSource
     *			the flag for where to look for the object
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection _findAllInstances(int findSource)
		throws PDOException
	{
		verifyInit();
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances( BHUserMDO.m_bHUser, findSource );
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}


    /**
	 *	Returns list of persistent objects according to SQL where
	 * 	clause.
	 * 	
	 *		WARNING!  This is a non transparent query operation and
	 * 				  should be used carefully to avoid portability problems.
	 *		NOTES:
	 *		1)  Never expose this on the business interface(i.e. the LocalHome).
	 *		2)  Only use the TABLE_NAME or ATTR_NAME mappings to allow for some
	 *		    amount of portability through DCLM mapping changes.
	 *		3)  The where clause maybe validated for syntax and light verification
	 * 				
	 * @param 		whereClause the where clause with possible
	 *			portable statics to map back to current DCLM
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection findBySQLWhere(String whereClause)
		throws PDOException
	{
        // Defaults findSource to 0.
        return findBySQLWhere(whereClause, 0);
	}


	/**
	 *	Returns list of persistent objects according to SQL where
	 * 	clause.
	 * 	
	 *		WARNING!  This is a non transparent query operation and
	 * 				  should be used carefully to avoid portability problems.
	 *		NOTES:
	 *		1)  Never expose this on the business interface(i.e. the LocalHome).
	 *		2)  Only use the TABLE_NAME or ATTR_NAME mappings to allow for some
	 *		    amount of portability through DCLM mapping changes.
	 *		3)  The where clause maybe validated for syntax and light verification
	 * 				
	 * @param 		whereClause the where clause with possible
	 *			portable statics to map back to current DCLM
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection findBySQLWhere(String whereClause, int findSource)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, findSource);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 *	Returns list of persistent objects according to SQL where
	 * 	clause.
	 * 	
	 *		WARNING!  This is a non transparent query operation and
	 * 				  should be used carefully to avoid portability problems.
	 *		NOTES:
	 *		1)  Never expose this on the business interface(i.e. the LocalHome).
	 *		2)  Only use the TABLE_NAME or ATTR_NAME mappings to allow for some
	 *		    amount of portability through DCLM mapping changes.
	 *		3)  The where clause maybe validated for syntax and light verification
	 * 				
	 * @param 		whereClause the where clause with possible
	 *			portable statics to map back to current DCLM
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection _findBySQLWhere(String whereClause, int findSource)
		throws PDOException
	{
		verifyInit();
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			// whereClause is passed unchanged to the container, and the failure message below
			// repeats it.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere( BHUserMDO.m_bHUser, whereClause, findSource );
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}


    /**
	 *	Returns list of persistent objects according to SQL where
	 * 	clause.
	 * 	
	 *		WARNING!  This is a non transparent query operation and
	 * 				  should be used carefully to avoid portability problems.
	 *		NOTES:
	 *		1)  Never expose this on the business interface(i.e. the LocalHome).
	 *		2)  Only use the TABLE_NAME or ATTR_NAME mappings to allow for some
	 *		    amount of portability through DCLM mapping changes.
	 *		3)  The where clause maybe validated for syntax and light verification
	 * 				
	 * @param 		whereClause the where clause with possible
	 *			portable statics to map back to current DCLM
	 * @param		queryHints 
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection findBySQLWhereWithHints(String whereClause, String queryHints)
		throws PDOException
	{
        // Defaults findSource to 0.
        return findBySQLWhereWithHints(whereClause, queryHints, 0);
	}


	/**
	 *	Returns list of persistent objects according to SQL where
	 * 	clause.
	 * 	
	 *		WARNING!  This is a non transparent query operation and
	 * 				  should be used carefully to avoid portability problems.
	 *		NOTES:
	 *		1)  Never expose this on the business interface(i.e. the LocalHome).
	 *		2)  Only use the TABLE_NAME or ATTR_NAME mappings to allow for some
	 *		    amount of portability through DCLM mapping changes.
	 *		3)  The where clause maybe validated for syntax and light verification
	 * 				
	 * @param 		whereClause the where clause with possible
	 *			portable statics to map back to current DCLM
	 * @param		queryHints 
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection findBySQLWhereWithHints(String whereClause, String queryHints, int findSource)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, queryHints, findSource);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 *	Returns list of persistent objects according to SQL where
	 * 	clause.
	 * 	
	 *		WARNING!  This is a non transparent query operation and
	 * 				  should be used carefully to avoid portability problems.
	 *		NOTES:
	 *		1)  Never expose this on the business interface(i.e. the LocalHome).
	 *		2)  Only use the TABLE_NAME or ATTR_NAME mappings to allow for some
	 *		    amount of portability through DCLM mapping changes.
	 *		3)  The where clause maybe validated for syntax and light verification
	 * 				
	 * @param 		whereClause the where clause with possible
	 *			portable statics to map back to current DCLM
	 * @param		queryHints 
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	public Collection _findBySQLWhereWithHints(String whereClause, String queryHints, int findSource)
		throws PDOException
	{
		verifyInit();
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints( BHUserMDO.m_bHUser, whereClause, queryHints, findSource );

			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}


	/**
	 *	Sets the state for the object with the key in the state object.  
	 *	If no attributes are updated, nothing occurs.
	 * 
	 * @param 		states the collection of bulk set objects that 
	 *			have ignoreNulls set to true
	 * @throws		PDOException for modification conflict
	 	*/
	public void setState(Collection states)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(states);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// Checked failures are wrapped with no message of their own.
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 *	Sets the state for the object with the key in the state object.  
	 *	If no attributes are updated, nothing occurs.
	 * 
	 * @param 		states the collection of bulk set objects that 
	 *			have ignoreNulls set to true
	 * @throws		PDOException for modification conflict
	 	*/
	public void _setState(Collection states)
		throws PDOException
	{
		verifyInit();
		if (states == null) {
			throw new PDOException("Null states parameter");
		}
		try {
			if (states != null) {
				for (Iterator iter = states.iterator(); iter.hasNext();) {
					Object stateobj = iter.next();
					if (stateobj instanceof BHUserState) {
						BHUserState state = (BHUserState) stateobj;
						// Each state is matched to its object through its own primary key, looked
						// up at source 0. A state whose key has no object ends the loop with
						// not-found after earlier states were already applied.
						PDO pdo = _findByPrimaryKeyWithSource((BHUserKey) state.getPrimaryKey(), 0);
						pdo.setState(state);	    	    
					} else {
						throw new PDOException("Invalid state object: " +  stateobj.getClass().getName());
					}
				}
			}
		} catch (PDOException pe) {
			// Rethrown as is, so not-found and invalid-state errors are not rewrapped by the
			// generic catch below.
			throw pe;
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		}
	}

 	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minName 
     *  @param      maxName
     *  @throws     PDOException  
     */ 
	public java.util.Collection findByName(String minName, String maxName)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByName(minName, maxName);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minName 
     *  @param      maxName
     *  @throws     PDOException  
     */ 
	public java.util.Collection _findByName(String minName, String maxName)
		throws PDOException
	{
    	// Source 0 is the value findAllInstances(false) and findByPrimaryKey use.
    	return doNameQuery(minName, maxName, 0);
	}

	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minName 
     *  @param      maxName
     *  @param      findSource
     *			the flag for where to look for the object
     *  @throws     PDOException  
     */ 
	public java.util.Collection findByName(String minName, String maxName, int findSource)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByName(minName, maxName, findSource);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minName 
     *  @param      maxName
     *  @param      findSource 
     *			the flag for where to look for the object
     *  @throws     PDOException  
     */ 
	public java.util.Collection _findByName(String minName, String maxName, int findSource)
		throws PDOException
	{
    	return doNameQuery(minName, maxName, findSource);
	}

	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minName 
     *  @param      maxName
     *  @throws     PDOException  
     */ 
	public java.util.Collection findCacheByName(String minName, String maxName)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByName(minName, maxName);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minName 
     *  @param      maxName
     *  @throws     PDOException  
     */ 
	public java.util.Collection _findCacheByName(String minName, String maxName)
		throws PDOException
	{
    	// Source 1 is the value findAllInstances(true) uses for a cache-only search.
    	return doNameQuery(minName, maxName, 1);
	}

	
	/**
	 *	Finds all persistent objects by name range.
  	 *
 	 *	@param 		findSource
 	 *			the flag for where to look for the object
	 * @param 		minName the minimum name
	 * @param 		maxName the maximum name
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	private java.util.Collection doNameQuery(String minName, String maxName, int findSource)
		throws PDOException
	{
		verifyInit();
		// One bound may be null and is handed to the range node as is, giving the half-open range
		// described above. Only both bounds null is rejected.
		if ((minName == null) && (maxName == null)) {
			throw new PDOException("Null min and max parameter for Name");
		}
		try {
			ArrayList aList = new ArrayList();

			NativeAttrRangeNode newNode = new NativeAttrRangeNode( BHUserMDO.m_name, minName, maxName);
			aList.add(newNode);
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList( BHUserMDO.m_bHUser,NativeAttrRangeNode.toArray(aList), findSource );
	
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (ContainerException e) {
			// Container failures are wrapped here without the duplicate-key mapping used by
			// create.
			throw new PDOException(e);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		}
	}

 	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minEnabled 
     *  @param      maxEnabled
     *  @param      minVisible 
     *  @param      maxVisible
     *  @throws     PDOException  
     */ 
	public java.util.Collection findByEnabledVisible(Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByEnabledVisible(minEnabled, maxEnabled, minVisible, maxVisible);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minEnabled 
     *  @param      maxEnabled
     *  @param      minVisible 
     *  @param      maxVisible
     *  @throws     PDOException  
     */ 
	public java.util.Collection _findByEnabledVisible(Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible)
		throws PDOException
	{
    	return doEnabledVisibleQuery(minEnabled, maxEnabled, minVisible, maxVisible, 0);
	}

	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minEnabled 
     *  @param      maxEnabled
     *  @param      minVisible 
     *  @param      maxVisible
     *  @param      findSource
     *			the flag for where to look for the object
     *  @throws     PDOException  
     */ 
	public java.util.Collection findByEnabledVisible(Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible, int findSource)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByEnabledVisible(minEnabled, maxEnabled, minVisible, maxVisible, findSource);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minEnabled 
     *  @param      maxEnabled
     *  @param      minVisible 
     *  @param      maxVisible
     *  @param      findSource 
     *			the flag for where to look for the object
     *  @throws     PDOException  
     */ 
	public java.util.Collection _findByEnabledVisible(Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible, int findSource)
		throws PDOException
	{
    	return doEnabledVisibleQuery(minEnabled, maxEnabled, minVisible, maxVisible, findSource);
	}

	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minEnabled 
     *  @param      maxEnabled
     *  @param      minVisible 
     *  @param      maxVisible
     *  @throws     PDOException  
     */ 
	public java.util.Collection findCacheByEnabledVisible(Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByEnabledVisible(minEnabled, maxEnabled, minVisible, maxVisible);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**  
	 *	query method supports half-open ranges on primitive or wrapper classes
     *  
     *  @param      minEnabled 
     *  @param      maxEnabled
     *  @param      minVisible 
     *  @param      maxVisible
     *  @throws     PDOException  
     */ 
	public java.util.Collection _findCacheByEnabledVisible(Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible)
		throws PDOException
	{
    	return doEnabledVisibleQuery(minEnabled, maxEnabled, minVisible, maxVisible, 1);
	}

	
	/**
	 *	Finds all persistent objects by enabled & visible.
  	 *
 	 *	@param 		findSource
 	 *			the flag for where to look for the object
	 * @param 		minEnabled the minimum enabled
	 * @param 		maxEnabled the maximum enabled
	 * @param 		minVisible the minimum visible
	 * @param 		maxVisible the maximum visible
	 * @return 		collection of BHUser Objects
	 * @throws		PDOException 
	 	*/
	private java.util.Collection doEnabledVisibleQuery(Short minEnabled, Short maxEnabled, Short minVisible, Short maxVisible, int findSource)
		throws PDOException
	{
		verifyInit();
		// Each attribute needs at least one bound. For example, minEnabled 1 with maxEnabled null
		// is accepted, but both null is not.
		if ((minEnabled == null) && (maxEnabled == null)) {
			throw new PDOException("Null min and max parameter for Enabled");
		}
		if ((minVisible == null) && (maxVisible == null)) {
			throw new PDOException("Null min and max parameter for Visible");
		}
		try {
			ArrayList aList = new ArrayList();

			NativeAttrRangeNode newNode = new NativeAttrRangeNode( BHUserMDO.m_enabled, minEnabled, maxEnabled);
			aList.add(newNode);
			NativeAttrRangeNode newNode1 = new NativeAttrRangeNode( BHUserMDO.m_visible, minVisible, maxVisible);
			aList.add(newNode1);
			// Both range nodes go into one list for a single query against the BHUser class.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList( BHUserMDO.m_bHUser,NativeAttrRangeNode.toArray(aList), findSource );
	
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (ContainerException e) {
			throw new PDOException(e);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		}
	}

    /**
     * Guard called first by the underscore methods that use it, so no container query starts
     * before the BHUser metadata is initialized.
     */
    private void verifyInit()
        throws IllegalStateException
    {
	// When the metadata is initialized, this method returns without doing anything. Every other
	// path ends in an IllegalStateException, which the callers' RuntimeException clauses pass
	// through unwrapped.
	if(!BHUserMDO.m_initialized) {
	    try {
		// Reached only while the metadata flag is unset. It only chooses which of two messages to
		// report, and both branches throw.
		DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
		// state 1: the service manager reports itself initialized
		if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
		    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
		} else {
		    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
		}
	    } catch(IllegalStateException ise) {
	        // Rethrows the two messages built above unchanged. Without this clause, the generic
	        // catch below would replace them with the "unable to determine" message.
	        throw ise;
	    } catch(Exception e) {
		// Any other failure while reading the service manager is reported as the same exception
		// type, keeping only the cause's message text.
		throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
	    }
	}
    } 
	
}
