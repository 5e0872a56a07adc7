/*
 * Implements the home for BHCollectionView objects, covering creation, lookup by key, several
 * query forms, removal and bulk state updates. Each public method takes a connection from
 * ConnectionFactoryHolder, calls its underscore-prefixed counterpart, and closes the connection in
 * a finally block. The underscore methods run verifyInit and check their arguments. They then
 * build NativeAttrNode values tagged with the attribute descriptors from BHCollectionViewMDO and
 * pass them to NativePObjectFactory. Results are wrapped in BHCollectionViewImpl or converted by
 * PDOConverter. Runtime exceptions pass through unchanged, and other failures are wrapped in
 * PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHCollectionViewMDO;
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
 * The concrete home implementation for BHCollectionView objects.
 */
public class BHCollectionViewHomeImpl extends BHCollectionViewHome {
  
  /**
   * Create a new instance with the supplied values.
   * @return An PDO object; null is never returned.
   */
  public BHCollectionView create(int id, String collectionSize, String isPreferred, int collID, int collGeneration)
        throws PDOException {
    // The connection handle is not passed to _create; it is only opened before the call and closed
    // after it. closeConnection still runs with conn null if getConnection itself failed.
    Object conn = null;
    try {
    	conn = ConnectionFactoryHolder.getConnection();
    	return _create(id, collectionSize, isPreferred, collID, collGeneration);
    } catch (RuntimeException re) {
      // Unchecked exceptions, including the IllegalStateException from verifyInit, reach the
      // caller unchanged; everything else is wrapped with the generic creation message.
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }
  
  /**
   * Builds one attribute node per column from the parameters and asks the native factory to create
   * the persistent object; create calls this after opening a connection.
   */
  public BHCollectionView _create(int id, String collectionSize, String isPreferred, int collID, int collGeneration)
        throws PDOException {
    // Runs before any argument check, so an uninitialised metadata class fails with
    // IllegalStateException even when the input is also invalid.
    verifyInit();
    try {
        PDOConverter.getInstance();
        NativeAttrNode idNode = new NativeAttrNode(BHCollectionViewMDO.m_id, id);
        // Only the two String attributes can be null here; the int parameters always carry a
        // value, so they need no check.
        if (collectionSize == null)
          throw new PDOException("null values not allowed for create parameters");
        NativeAttrNode collectionSizeNode = new NativeAttrNode(BHCollectionViewMDO.m_collectionSize, collectionSize);
        if (isPreferred == null)
          throw new PDOException("null values not allowed for create parameters");
        NativeAttrNode isPreferredNode = new NativeAttrNode(BHCollectionViewMDO.m_isPreferred, isPreferred);
        NativeAttrNode collIDNode = new NativeAttrNode(BHCollectionViewMDO.m_collID, collID);
        NativeAttrNode collGenerationNode = new NativeAttrNode(BHCollectionViewMDO.m_collGeneration, collGeneration);
	    // The five nodes follow the same order in which the state-based _create adds them: id,
	    // collectionSize, isPreferred, collID, collGeneration.
	    NativeAttrNode[] attrNodes =
	      new NativeAttrNode[5];
	    attrNodes[0] = idNode;
	    attrNodes[1] = collectionSizeNode;
	    attrNodes[2] = isPreferredNode;
	    attrNodes[3] = collIDNode;
	    attrNodes[4] = collGenerationNode;
	    // The type descriptor m_bHCollectionView selects the persistent class. The native object
	    // returned is wrapped directly in a new BHCollectionViewImpl rather than going through
	    // PDOConverter as the finders do.
	    NativePObject pobj = NativePObjectFactory.getInstance().create(BHCollectionViewMDO.m_bHCollectionView, attrNodes);
	    return new BHCollectionViewImpl(pobj);
   } catch (ContainerException e) {
         // Code/category pairs that signal a duplicate key
         if (e.getCode() == 16005 && e.getCategory() == 10000 ||
				    e.getCode() == 4030 && e.getCategory() == 10300 ||
				    e.getCode() == 12001 && e.getCategory() == 10320 ||
				    e.getCode() == 14021 && e.getCategory() == 10700 ||
				    e.getCode() == 13003 && e.getCategory() == 10000 ||
		            e.getCode() == 13003 && e.getCategory() == 10330 )
      throw new PDODuplicateKeyException("Duplicate key", e);
		  // A container error outside the listed code/category pairs is reported as an ordinary
		  // creation failure, with the container exception kept as the cause.
		  throw new PDOException("Unable to create object", e);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    }
  }
        
  /**
   * Create a new persistent object.
   * @param state a BHCollectionViewState used to provide the initial values for creating the object
   * @return A PDO object; null is never returned.
   */
  public BHCollectionView create(BHCollectionViewState state)
                                          throws PDOException {
    Object conn = null;
    try {
    	conn = ConnectionFactoryHolder.getConnection();
    	// Same connection bracketing as the value-based create, here around the state-based
    	// _create.
    	return _create(state);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Every attribute comes from a state object whose getters return objects, so each one is checked
   * for null before use, including the ones unboxed with intValue.
   */
  public BHCollectionView _create(BHCollectionViewState state)
                                          throws PDOException {
    verifyInit();
    if (state == null)
      throw new PDOException("null values not allowed for create parameters");
    try {
	    ArrayList nodelist = new ArrayList();
        // The check stops intValue from throwing NullPointerException. For example, a state with
        // collID null fails here with PDOException, and because the factory is called only after
        // all five nodes exist, nothing is created.
        if (state.getId() == null)
          throw new PDOException("null values not allowed for create parameters");
        nodelist.add(new NativeAttrNode(BHCollectionViewMDO.m_id,
                       state.getId().intValue()));
        if (state.getCollectionSize() == null)
          throw new PDOException("null values not allowed for create parameters");
        nodelist.add(new NativeAttrNode(BHCollectionViewMDO.m_collectionSize,
                       state.getCollectionSize()));
        if (state.getIsPreferred() == null)
          throw new PDOException("null values not allowed for create parameters");
        nodelist.add(new NativeAttrNode(BHCollectionViewMDO.m_isPreferred,
                       state.getIsPreferred()));
        if (state.getCollID() == null)
          throw new PDOException("null values not allowed for create parameters");
        nodelist.add(new NativeAttrNode(BHCollectionViewMDO.m_collID,
                       state.getCollID().intValue()));
        if (state.getCollGeneration() == null)
          throw new PDOException("null values not allowed for create parameters");
        nodelist.add(new NativeAttrNode(BHCollectionViewMDO.m_collGeneration,
                       state.getCollGeneration().intValue()));
      // StateUtil turns the list into the array the factory expects; at this point the list always
      // holds exactly five nodes.
      NativeAttrNode[] attrNodes =
        StateUtil.toNativeAttrNodeArray(nodelist);
      NativePObject pobj = NativePObjectFactory.getInstance().create(BHCollectionViewMDO.m_bHCollectionView, attrNodes);
      return new BHCollectionViewImpl(pobj);
    } catch (ContainerException e) {
      // Code/category pairs that signal a duplicate key
      if (e.getCode() == 16005 && e.getCategory() == 10000 ||
		  e.getCode() == 4030 && e.getCategory() == 10300 ||
		  e.getCode() == 12001 && e.getCategory() == 10320 ||
		  e.getCode() == 14021 && e.getCategory() == 10700 ||
		  e.getCode() == 13003 && e.getCategory() == 10000 ||
		  e.getCode() == 13003 && e.getCategory() == 10330 )
      	throw new PDODuplicateKeyException("Duplicate key", e);
      // Container errors that do not match a duplicate-key pair become a general creation failure.
      throw new PDOException("Unable to create object", e);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    }
  }

  /**
   * Create a collection of new persistent objects from a collection of
   * BHCollectionViewStates.
   * @param states collection of BHCollectionViewStates
   * used to create new instances of persistent objects
   * @return A collection of new PDOs; this may be empty, but not null
   */
  public Collection create(Collection states)
                         throws PDOException {
    Object conn = null;
    try {
    	conn = ConnectionFactoryHolder.getConnection();
    	return _create(states);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create object", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Creates one object per element by calling the state-based _create directly, so no further
   * getConnection and closeConnection pair runs per element.
   */
  public Collection _create(Collection states)
                         throws PDOException {
    verifyInit();
    if (states == null)
      throw new PDOException("null values not allowed for create parameters");
    try {
      // Results keep the iteration order of states; an empty input yields an empty list.
      ArrayList results = new ArrayList(states.size());
      Object obj = null;
      Iterator iter = states.iterator();
      while (iter.hasNext()) {
        obj = iter.next();
        // An element of the wrong type stops the loop with PDOException, and objects already
        // created for earlier elements are not undone by this method. A null element fails the
        // instanceof test and then throws NullPointerException from getClass.
        if (!(obj instanceof BHCollectionViewState))
          throw new PDOException("Invalid state object: " +
                                 obj.getClass().getName());
        BHCollectionViewState state = (BHCollectionViewState) obj;
        // A failure while creating any element ends the batch at that element, and later elements
        // are never attempted.
        results.add(_create(state));
      }
      return results;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to create objects", exc);
    }
  }

  /**
   * Remove an existing object.
   * @param key the key of the object to be removed
   */
  public void remove(Object key) throws PDOException {
    // findByPrimaryKeyObject opens and closes its own connection through findByPrimaryKey. A key
    // with no stored object already fails there with PDOObjectNotFoundException, so the else
    // branch is reached only if the lookup itself returns null.
    PDO pdo = findByPrimaryKeyObject(key);
    if (pdo != null)
      pdo.remove();
    else
      throw new PDOObjectNotFoundException("Unable to find object for removal");
  }

  /**
   * Find an existing object given its key.
   * Calls through to findByPrimaryKey().
   * @param key primary key
   */
  public PDO findByPrimaryKeyObject(Object key)
                                      throws PDOException {
    // The cast makes any key that is not a BHCollectionViewKey fail with ClassCastException. A
    // null key passes the cast and is rejected later with the null-key PDOException.
    return findByPrimaryKey((BHCollectionViewKey)key);
  }

  /**
   * This method obtains a concrete local instance given the
   * primary key.
   * It is identical to findByPrimaryKeyWithSource(key, 0).
   *
   * @param key primary key of the BHCollectionView to find
   * @return an BHCollectionView object; never null
   * @exception PDOObjectNotFoundException
   */
  public BHCollectionView findByPrimaryKey(BHCollectionViewKey key)
          throws PDOException {
      Object conn = null;
      try {
          conn = ConnectionFactoryHolder.getConnection();
          // Source 0 is the value that findByPrimaryKey, findBySQLWhere and
          // findBySQLWhereWithHints pass when the caller gives no findSource.
          return _findByPrimaryKeyWithSource(key, 0);
      } catch (PDOException pe) {
          throw pe;
      } catch (RuntimeException re) {
          throw re;
      } catch (Exception exc) {
          throw new PDOException("Unable to find object", exc);
      } finally {
          ConnectionFactoryHolder.closeConnection(conn);
      }
  }
    
  /**
   * This method obtains an concrete local instance given the
   * primary key, querying the source given by findSource.
   *
   * @param key primary key of the BHCollectionView to find
   * @return an BHCollectionView object; never null
   * @param findSource the source to be used to query the object.
   * @exception PDOObjectNotFoundException
   */
  public BHCollectionView findByPrimaryKeyWithSource(BHCollectionViewKey key, int findSource)
          throws PDOException {
      Object conn = null;
      try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByPrimaryKeyWithSource(key, findSource);
      } catch (PDOException pe) {
          throw pe;
      } catch (RuntimeException re) {
          throw re;
      } catch (Exception exc) {
          throw new PDOException("Unable to find object", exc);
      } finally {
          ConnectionFactoryHolder.closeConnection(conn);
      }
  }
    
  /**
   * Looks up one object at the given source and returns a non-null object or throws.
   */
  public BHCollectionView _findByPrimaryKeyWithSource(BHCollectionViewKey key, int findSource)
          throws PDOException {
	verifyInit();
    if (key == null)
      throw new PDOException("Null key parameter");
    try {
        PDOConverter converter = PDOConverter.getInstance();
    	// The lookup uses only the id taken from the key, so the key array has a single entry.
    	NativeAttrNode idNode = new NativeAttrNode(BHCollectionViewMDO.m_id, key.getId());
            NativeAttrNode[] keyAttrs =
                new NativeAttrNode[1];
	    keyAttrs[0] = idNode;
        NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHCollectionViewMDO.m_bHCollectionView,
                                                                                   keyAttrs, findSource);
        // A null from queryKey means no match and becomes PDOObjectNotFoundException, which the
        // catch below rethrows unchanged.
        if (pobj == null)
            throw new PDOObjectNotFoundException("Object not found");
        // PDOConverter maps the native object to its PDO. The cast expects a BHCollectionViewImpl
        // for this type and throws ClassCastException for anything else.
        return (BHCollectionViewImpl) converter.convertToPDO(pobj);
    } catch (PDOException pe) {
        throw pe;
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception exc) {
        throw new PDOException("Unable to find object", exc);
    }
  }
    
    /**
     * Implement an extended query of type JOIN.
     */
      public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
      Object conn = null;
          try {
              conn = ConnectionFactoryHolder.getConnection();
              return _findByJoin(pClassAliases, pArcNames, from, where);
          } catch (RuntimeException re) {
              throw re;
          } catch (Exception exc) {
              throw new PDOException("Unable to find by join", exc);
          } finally {
              ConnectionFactoryHolder.closeConnection(conn);
          }
      }
        
      /**
       * from and where are required. pClassAliases and pArcNames are handed to queryJoin without
       * any check here, so how nulls in them are handled depends on the factory.
       */
      public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
  	verifyInit();
      if (where == null)
        throw new PDOException("Null where clause parameter");
      if (from == null)
        throw new PDOException("Null from clause parameter");
      try {
          NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHCollectionViewMDO.m_bHCollectionView, pClassAliases, pArcNames, from, where);
          // The native enumeration of matches is turned into the PDO collection returned to the
          // caller.
          return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      } catch (RuntimeException re) {
          throw re;
      } catch (Exception exc) {
          throw new PDOException("Unable to find by join", exc);
      }
    }
    
    /**
     * Implements an extended query of type JoinSP.
     */
      public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
      Object conn = null;
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
    	} catch (RuntimeException re) {
    		throw re;
    	} catch (Exception exc) {
    		throw new PDOException("Unable to find by stored procedure join", exc);
    	} finally {
    		ConnectionFactoryHolder.closeConnection(conn);
    	}
    }
        
      /**
       * Only the statement text is required; aliases and arc names go to queryJoinSP unchecked.
       */
      public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
  	verifyInit();
      if (spStatement == null)
        throw new PDOException("Null stored procedure parameter");
      try {
          NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHCollectionViewMDO.m_bHCollectionView, pClassAliases, pArcNames, spStatement);
          return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      } catch (RuntimeException re) {
          throw re;
      } catch (Exception exc) {
          throw new PDOException("Unable to find by stored procedure join", exc);
      }
    }
    
    /**
     * Implement an extended query of type SP.
     */
      public Collection findByStoredProcedure(String spStatement) throws PDOException {
      Object conn = null;
    	try {
    		conn = ConnectionFactoryHolder.getConnection();
    		return _findByStoredProcedure(spStatement);
    	} catch (RuntimeException re) {
    		throw re;
    	} catch (Exception exc) {
    		// The statement text is appended to the message so the failing call can be identified.
    		throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
    	} finally {
    		ConnectionFactoryHolder.closeConnection(conn);
    	}
    }
        
      /**
       * Runs the stored procedure against this type and converts whatever the enumeration yields
       * into PDOs.
       */
      public Collection _findByStoredProcedure(String spStatement) throws PDOException {
  	verifyInit();
      if (spStatement == null)
        throw new PDOException("Null stored procedure parameter");
      try {
          NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHCollectionViewMDO.m_bHCollectionView, spStatement);
          return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      } catch (RuntimeException re) {
          throw re;
      } catch (Exception exc) {
          throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
      }
    }
    
  /**
   * Find all available instances of {@link BHCollectionView}.
   */
  public Collection findAllInstances(boolean cacheOnly)
          throws PDOException {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      // true maps to findSource 1 and false to 0, so this overload is a shorthand for the int
      // overload with one of those two sources.
      return _findAllInstances(cacheOnly?1:0);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find all instances: ", exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }
    
  /**
   * Find all available instances of {@link BHCollectionView}.
   */
  public Collection findAllInstances(int findSource)
          throws PDOException {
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
    
  /**
   * Nothing is checked here beyond initialisation; every instance of the type at the given source
   * is converted into one collection.
   */
  public Collection _findAllInstances(int findSource)
          throws PDOException {
	verifyInit();
    try {
        NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHCollectionViewMDO.m_bHCollectionView, findSource);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find all instances: ", exc);
    }
  }

  /**
   * Find all objects matching a SQL where-clause.
   * @param whereClause "where" clause of query; must not be null
   * @return A non-null Collection which may be empty
   */
  public Collection findBySQLWhere(String whereClause) throws PDOException {
    // Delegates with findSource 0, so the connection bracketing is done by the two-argument
    // overload.
    return findBySQLWhere(whereClause, 0);
  }

  /**
   * Find all objects matching a SQL where-clause.
   * @param whereClause "where" clause of query; must not be null
   * @param findSource the source to be used to query the object.
   * @return A non-null Collection which may be empty
   */
  public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      return _findBySQLWhere(whereClause, findSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by SQL where: "+whereClause, exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Rejects a null where clause. Its text is passed to querySQLWhere as given and is also included
   * in failure messages.
   */
  public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
	verifyInit();
    if (whereClause == null)
      throw new PDOException("Null where clause parameter");
    try {
        NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHCollectionViewMDO.m_bHCollectionView, whereClause, findSource);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by SQL where: "+whereClause, exc);
    }
  }

  /**
   * Find all objects matching a SQL where-clause, with query hints.
   * @param whereClause "where" clause of query; must not be null
   * @param hints query hints
   * @return A non-null Collection which may be empty
   */
  public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException{
    // Delegates with findSource 0, in the same way as the one-argument findBySQLWhere.
    return findBySQLWhereWithHints(whereClause, hints, 0);
  }

  /**
   * Find all objects matching a SQL where-clause, with query hints.
   * @param whereClause "where" clause of query; must not be null
   * @param hints query hints
   * @param findSource the source to be used to query the object.
   * @return A non-null Collection which may be empty
   */
  public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException{
    Object conn = null;
    try {
      conn = ConnectionFactoryHolder.getConnection();
      return _findBySQLWhereWithHints(whereClause, hints, findSource);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by SQL where: "+whereClause, exc);
    } finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }
    
  /**
   * hints is not checked and may be null; only the where clause is required.
   */
  public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException{
	verifyInit();
    if (whereClause == null)
      throw new PDOException("Null where clause parameter");
    try {
    	NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHCollectionViewMDO.m_bHCollectionView, whereClause, hints, findSource);
        return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException("Unable to find by SQL where: "+whereClause, exc);
    }
  }

  /**
   * Set the supplied states, identified by primary key, into the corresponding objects.
   */
  public void setState(Collection states)
          throws PDOException {
      Object conn = null;
      try {
          conn = ConnectionFactoryHolder.getConnection();
          // Non-runtime failures are wrapped in a PDOException built only from the cause, with no
          // message of its own.
          _setState(states);
      } catch (RuntimeException re) {
          throw re;
      } catch (Exception exc) {
          throw new PDOException(exc);
      } finally {
          ConnectionFactoryHolder.closeConnection(conn);
      }
  }
  
  /**
   * Applies each state to the stored object with the same primary key, looked up at source 0. The
   * underscore finder is used so that no extra connection is taken per element.
   */
  public void _setState(Collection states) throws PDOException {
	verifyInit();
    if (states == null)
      throw new PDOException("Null states parameter");
    try {
        if (states != null) {
          Iterator iter = states.iterator();
          while (iter.hasNext()) {
            Object stateobj = iter.next();
            // Elements are processed in iteration order, and this method does not undo earlier
            // changes. A wrong-type element or a key with no stored object stops the loop with
            // PDOException after the earlier states have already been applied.
            if (!(stateobj instanceof BHCollectionViewState))
              throw new PDOException("Invalid state object: " +
                                     stateobj.getClass().getName());
            BHCollectionViewState state = (BHCollectionViewState) stateobj;
            // The result of getPrimaryKey is cast to BHCollectionViewKey, and the found object
            // receives the whole state through its own setState.
            PDO pdo = _findByPrimaryKeyWithSource((BHCollectionViewKey) state.getPrimaryKey(), 0);
            pdo.setState(state);
          }
        }
    } catch (PDOException pe) {
        // PDOException, including PDOObjectNotFoundException from the lookup, is rethrown before
        // the generic catch can wrap it.
        throw pe;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception exc) {
      throw new PDOException(exc);
    }
  }

  /**
   * Called first by every underscore method. It returns normally only when BHCollectionViewMDO
   * reports itself initialised; otherwise it throws IllegalStateException with a message chosen
   * from the service manager's state.
   */
  private void verifyInit() throws IllegalStateException {
	if (!BHCollectionViewMDO.m_initialized) 
	  try {
		  DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
		  // A service manager in state 1 while the metadata flag is still false leads to the
		  // class-loader message. A missing manager or any other state leads to the generic
		  // not-initialised message.
		  if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) 
			  throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
		  throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
	  }
	  catch(IllegalStateException ise) {
		  // Rethrown here so the two messages above are not replaced by the catch-all below, which
		  // handles failures from getInstance or getState.
		  throw ise;
	  }
	  catch(Exception e) {
		  throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
	  }
  }

}
