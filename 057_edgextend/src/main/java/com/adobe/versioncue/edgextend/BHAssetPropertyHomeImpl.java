package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO;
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
 * Implementation of {@link BHAssetPropertyHome}.
 * @see		BHAssetPropertyHome
**/
public class BHAssetPropertyHomeImpl extends BHAssetPropertyHome {

	/**
	 * Method to create a new BHAssetProperty object with mandatory data supplied as arguments.
	 * All required persistent attributes are defined as parameters to this method.
	 * Optional attributes are set to their default values if not passed in with the
	 * corresponding setter methods after using the create() method.
	 * @param   id	the specified key attribute for the new object
	 * @param   category	the initial category attribute for the new object
	 * @param   name		the initial name attribute for the new object
	 * @param   isSticky		the initial isSticky attribute for the new object
	 * @return  the newly created BHAssetProperty object
	 * @exception PDOException	database persistence error
	 */
	public BHAssetProperty create(
		int id,							// Key attribute
		int category,						// attribute
		String name,								// attribute
		short isSticky							// attribute
	) throws PDOException {
		// The connection is held for the whole _create call. The finally block releases it even
		// when _create throws; cf is still null if getConnection itself failed.
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _create (
				id,							// Key attribute
				category,						// attribute
				name,								// attribute
				isSticky							// attribute
			);
		} catch (RuntimeException re) { 
			// Unchecked exceptions pass through unchanged. Any checked exception, including one
			// thrown by _create, is wrapped in a new PDOException.
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to create object", exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}

	/**
	 * Primary implementation method to create a new BHAssetProperty object
	 * with mandatory data supplied as arguments.
	 * All required persistent attributes are defined as parameters to this method.
	 * Optional attributes are set to their default values if not passed in with the
	 * corresponding setter methods after using the create() method.
	 * @param   id	the specified key attribute for the new object
	 * @param   category	the initial category attribute for the new object
	 * @param   name		the initial name attribute for the new object
	 * @param   isSticky		the initial isSticky attribute for the new object
	 * @return  the newly created BHAssetProperty object
	 * @exception PDOException	database persistence error
	 */
	public BHAssetProperty _create(
		int id,							// Key attribute
		int category,						// attribute
		String name,								// attribute
		short isSticky							// attribute
	) throws PDOException {

		try {
			NativeAttrNode[] nodeList = null;	// Native attribute nodes passed to create
			PDOConverter.getInstance();
			NativePObject nobj = null;

			NativeAttrNode node0 = new  NativeAttrNode(BHAssetPropertyMDO.m_id, id); 	// Create internal attribute node
			NativeAttrNode node1 = new  NativeAttrNode(BHAssetPropertyMDO.m_category, category); 	// Create internal attribute node
			// Only name can be null here, since the other parameters are primitives. The check
			// runs before the factory is called, so nothing is created for a null name.
			if (name == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode node2 = new  NativeAttrNode(BHAssetPropertyMDO.m_name, name); // Create internal attribute node
			NativeAttrNode node3 = new  NativeAttrNode(BHAssetPropertyMDO.m_isSticky, isSticky); 	// Create internal attribute node

			// All four mandatory attributes go to the factory in one create call, so the object
			// never exists without them.
			nodeList = new NativeAttrNode [] { node0, node1, node2, node3 };
	
			// Create a new BHAssetProperty data object
			nobj = NativePObjectFactory.getInstance().create(BHAssetPropertyMDO.m_bHAssetProperty,nodeList);
	
			// Wrap the data object with a PDO
			return (BHAssetProperty)new BHAssetPropertyImpl(nobj);
		} catch (ContainerException e) {
			// These code/category pairs are reported as PDODuplicateKeyException; any other
			// ContainerException becomes a plain PDOException. The state-based _create keeps the
			// same list, so change both together.
			if ((e.getCode() == 16005 && e.getCategory() == 10000)
				|| (e.getCode() == 4030 && e.getCategory() == 10300)
				|| (e.getCode() == 12001 && e.getCategory() == 10320)
				|| (e.getCode() == 14021 && e.getCategory() == 10700)
				|| (e.getCode() == 13003 && e.getCategory() == 10000)
				|| (e.getCode() == 13003 && e.getCategory() == 10330)) {
				throw new PDODuplicateKeyException("Duplicate key", e);
			} else {
				throw new PDOException("Unable to create object", e);
			}
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to create object", exc); 
		} 
	}

	/**
	 * Method to create a new BHAssetProperty object using a BHAssetPropertyState.
	 * @param   state the BHAssetPropertyState data for the new object
	 * @return  the newly created BHAssetProperty object
	 * @exception PDOException	database persistence error
	 */
	public BHAssetProperty create(BHAssetPropertyState state) throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _create(state);
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to create object", exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}

	/**
	 * Primary implementation method to create a new BHAssetProperty object using a BHAssetPropertyState.
	 * @param   state data for the new object
	 * @return  the newly created BHAssetProperty object
	 * @exception PDOException	database persistence error
	 */
	public BHAssetProperty _create(BHAssetPropertyState state) throws PDOException {
		// Checked before any argument so an uninitialized runtime fails with
		// IllegalStateException, which the catch clauses below pass through unwrapped.
		verifyInit();
		if (state == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			NativeAttrNode[] nal = null;
			ArrayList nodelist = new ArrayList();

			int t_id;				// Key attribute
			// Each mandatory wrapper is checked before it is unboxed. Unboxing a null Integer or
			// Short would throw NullPointerException instead of this PDOException.
			if (state.getId() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			t_id = state.getId().intValue();
			nodelist.add(new  NativeAttrNode(BHAssetPropertyMDO.m_id, t_id)); 	// Create internal attribute node

			int t_category;				// attribute
			if (state.getCategory() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			t_category = state.getCategory().intValue();
			nodelist.add(new  NativeAttrNode(BHAssetPropertyMDO.m_category, t_category)); 	// Create internal attribute node

			String t_name;				// attribute
			if (state.getName() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			t_name = state.getName();
			nodelist.add(new  NativeAttrNode(BHAssetPropertyMDO.m_name, t_name)); 	// Create internal attribute node

			short t_isSticky;				// attribute
			if (state.getIsSticky() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			t_isSticky = state.getIsSticky().shortValue();
			nodelist.add(new  NativeAttrNode(BHAssetPropertyMDO.m_isSticky, t_isSticky)); 	// Create internal attribute node

			nal = StateUtil.toNativeAttrNodeArray(nodelist);

			// Create a new BHAssetProperty data object
			NativePObject nobj = NativePObjectFactory.getInstance().create(BHAssetPropertyMDO.m_bHAssetProperty,nal);

			// Wrap the data object with a PDO
			BHAssetPropertyImpl pdo = (BHAssetPropertyImpl)new BHAssetPropertyImpl(nobj);

			// From the state object, get the initial values of all optional attributes
			BHAssetPropertyState tstate = new BHAssetPropertyState();
			// Only optional attributes that are non-null in the caller's state are copied into
			// this temporary state. The four mandatory ones are left out because the create call
			// above already set them.
			tstate.setIgnoreNulls(true);
			boolean settstate = false;
			if (state.getType() != null) {
				tstate.setType(state.getType());
				settstate = true;
			}
			if (state.getIntValue() != null) {
				tstate.setIntValue(state.getIntValue());
				settstate = true;
			}
			if (state.getStringValue() != null) {
				tstate.setStringValue(state.getStringValue());
				settstate = true;
			}
			if (state.getSmallStringValue() != null) {
				tstate.setSmallStringValue(state.getSmallStringValue());
				settstate = true;
			}
			if (state.getMd5sum() != null) {
				tstate.setMd5sum(state.getMd5sum());
				settstate = true;
			}
			if (state.getDateValue() != null) {
				tstate.setDateValue(state.getDateValue());
				settstate = true;
			}
			if (state.getBooleanValue() != null) {
				tstate.setBooleanValue(state.getBooleanValue());
				settstate = true;
			}
			if (state.getFloatValue() != null) {
				tstate.setFloatValue(state.getFloatValue());
				settstate = true;
			}
			if (state.getBinValue() != null) {
				tstate.setBinValue(state.getBinValue());
				settstate = true;
			}
			if (state.getSmallBinValue() != null) {
				tstate.setSmallBinValue(state.getSmallBinValue());
				settstate = true;
			}
			// Set the initial state for all attributes with explicit values
			if (settstate) {
				// The object already exists in the container when this runs. An exception here is
				// still reported to the caller as a create failure.
				pdo._setState(tstate);
			}
			return (BHAssetProperty)pdo;
		} catch (ContainerException e) {
			// Same duplicate-key code/category pairs as the argument-based _create; keep the two
			// lists identical so both create paths report a duplicate id the same way.
			if ((e.getCode() == 16005 && e.getCategory() == 10000)
				|| (e.getCode() == 4030 && e.getCategory() == 10300)
				|| (e.getCode() == 12001 && e.getCategory() == 10320)
				|| (e.getCode() == 14021 && e.getCategory() == 10700)
				|| (e.getCode() == 13003 && e.getCategory() == 10000)
				|| (e.getCode() == 13003 && e.getCategory() == 10330)) {
				throw new PDODuplicateKeyException("Duplicate key", e);
			} else {
				throw new PDOException("Unable to create object", e);
			}
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to create object", exc); 
		} 
	}

	/**
 	 * Method to create objects with the BHAssetPropertyState objects in the state Collection.
	 *  @param	states		A Collection of BHAssetPropertyState objects
	 * @return  A Collection of newly created BHAssetProperty objects
	 * @exception PDOException	database persistence error
	*/
	public Collection create(Collection states) throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _create(states);
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to create object", exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}

	/**
 	 * Primary implementation method to create objects with the BHAssetPropertyState objects in the state Collection.
	 *  @param	states		A Collection of BHAssetPropertyState objects
	 * @return  A Collection of newly created BHAssetProperty objects
	 * @exception PDOException	database persistence error
	*/
	public Collection _create(Collection states) throws PDOException {
		verifyInit();
		if (states == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			// Results are returned in the iteration order of states, one created object per
			// element.
			ArrayList results = new ArrayList(states.size());
	
			// Loop through the state objects
			Object obj = null;
			Iterator iter = states.iterator();
			while(iter.hasNext()) {
				obj = iter.next();
				// Objects are created one at a time. When an element fails, objects created from
				// earlier elements stay created; this method does not remove them.
				if (obj instanceof BHAssetPropertyState) {
					// Add the newly created PDO to the Collection of results
					results.add(_create((BHAssetPropertyState)obj));
				} else {
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}
			}
			return results;
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to create objects", exc); 
		} 
	}

	/**
	 * Removes a BHAssetProperty object.
	 *  @param	key	the primary key object for the BHAssetProperty to be removed
	 * @exception PDOException	database persistence error
	 */
	public void remove(Object key) throws PDOException {
		// The lookup always goes to the database (findSource 0) before removal.
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null) {
			pdo.remove();
		} else {
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}

	/**
	 * Finds a BHAssetProperty object by looking up a given primary key object.
	 *  @param	key	the primary key object for the BHAssetProperty to be found
	 * @return  the found BHAssetProperty object   
	 * @exception PDOException	database persistence error
	 */
	public PDO findByPrimaryKeyObject(Object key) throws PDOException {
		// The key must be a BHAssetPropertyKey; any other type fails this cast with
		// ClassCastException.
		return findByPrimaryKey((BHAssetPropertyKey)key);
	}
	/**
	 * Finds a BHAssetProperty object by looking up a BHAssetPropertyKey.
	 *  @param	key	the primary key object for the BHAssetProperty to be found
	 * @return  the found BHAssetProperty object  
	 * @exception PDOException	database persistence error
	 */
	public BHAssetProperty findByPrimaryKey(BHAssetPropertyKey key) throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			// findSource 0 means the lookup is not answered from cached results.
			return _findByPrimaryKeyWithSource(key, 0);
		} catch (PDOException pe) { 
			throw pe; 
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find object", exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}

	/**
	 * Finds a BHAssetProperty object by looking up a BHAssetPropertyKey.
	 *  @param	key	the primary key object for the BHAssetProperty to be found
	 * @param   findSource		Flag, when set to 1, indicates that the query will be answered with cached results.
	 * @return  the found BHAssetProperty object
	 * @exception PDOException	database persistence error
	 */
	public BHAssetProperty findByPrimaryKeyWithSource(BHAssetPropertyKey key, int findSource) throws PDOException {
		Object cf = null;
		try {
			cf = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, findSource);
		} catch (PDOException pe) { 
			throw pe; 
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find object", exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}

	/**
	 * Finds a BHAssetProperty object by looking up a BHAssetPropertyKey.
	 *  @param	key	the primary key object for the BHAssetProperty to be found
	 * @param   findSource		Flag, when set to 1, indicates that the query will be answered with cached results.
	 * @return  the found BHAssetProperty object
	 * @exception PDOException	database persistence error
	 */
	public BHAssetProperty _findByPrimaryKeyWithSource(BHAssetPropertyKey key, int findSource) throws PDOException {
		verifyInit();
		// A null key is rejected before the factory is touched.
		if (key == null) {
			throw new PDOException("Null key parameter");
		}
		try {
			PDOConverter.getInstance();
			// Construct a key Attribute node for searching
			NativeAttrNode node0 = new  NativeAttrNode(BHAssetPropertyMDO.m_id,  key.getId()); 
			NativeAttrNode[] nodeList = { node0 };
			// Retrieve the requested BHAssetProperty by its key
			NativePObject nobj = NativePObjectFactory.getInstance().queryKey(BHAssetPropertyMDO.m_bHAssetProperty,
				nodeList, findSource);
			// A missing object is signalled by PDOObjectNotFoundException, never by returning
			// null.
			if (nobj == null)
				throw new PDOObjectNotFoundException("Object not found");
			
			BHAssetPropertyImpl pdo = (BHAssetPropertyImpl)PDOConverter.getInstance().convertToPDO(nobj);
			return (BHAssetProperty)pdo;
		} catch (PDOException pe) { 
			throw pe; 
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find object", exc); 
		} 
	}

	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#findByJoin
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases, pArcNames, from, where); 
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by join", exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}

	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#_findByJoin
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException {
			
		verifyInit();
		// where and from are required. pClassAliases and pArcNames are not checked and go to
		// queryJoin as given.
		if (where == null) {
			throw new PDOException("Null where clause parameter");
		}
		if (from == null) {
			throw new PDOException("Null from clause parameter");
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHAssetPropertyMDO.m_bHAssetProperty,
				pClassAliases, pArcNames, from, where);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by join", exc); 
		} 
	}

	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#findByStoredProcedureJoin
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by stored procedure join", exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}

	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#_findByStoredProcedureJoin
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException {
		verifyInit();
		// Only spStatement is required; the alias and arc name arguments are passed on unchecked.
		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHAssetPropertyMDO.m_bHAssetProperty,
				pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by stored procedure join", exc); 
		} 
	}

	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#findByStoredProcedure
	 */
	public Collection findByStoredProcedure(String spStatement) throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(spStatement);
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			// The statement text is included in the message to help identify which call failed.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}

	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#_findByStoredProcedure
	 */
	public Collection _findByStoredProcedure(String spStatement) throws PDOException {
		verifyInit();
		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHAssetPropertyMDO.m_bHAssetProperty,
				spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc); 
		} 
	}

	/**
	 * Finds all instances of BHAssetProperty.
	 * @param cacheOnly  A boolean flag. When set to true, return results only from the cache.
	 * @return A Collection of all BHAssetPropertys
	 * @exception PDOException	database persistence error
	 */
	public Collection findAllInstances(boolean cacheOnly) throws PDOException {
		Object cf = null;
		try {
			cf = ConnectionFactoryHolder.getConnection();
			// true maps to 1 (cache only) and false to 0 (database), matching the int overload's
			// findSource values.
			return _findAllInstances(cacheOnly==true?1:0); 
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find all instances: ",  exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}

	/**
	 * Finds all instances of BHAssetProperty.
	 * @param findSource  An integer flag. When set to 1, return results only from the cache. When set to 0, return results from the database.
	 * @return A Collection of all BHAssetPropertys
	 * @exception PDOException	database persistence error
	 */
	public Collection findAllInstances(int findSource) throws PDOException {
		Object cf = null;
		try {
			cf = ConnectionFactoryHolder.getConnection();
			return _findAllInstances(findSource); 
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find all instances: ",  exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}

	/**
	 * Primary implementation method to find all instances of BHAssetProperty.
	 * @param findSource  An integer flag. When set to 1, return results only from the cache. When set to 0, return results from the database.
	 * @return A Collection of all BHAssetPropertys
	 * @exception PDOException	database persistence error
	 */
	public Collection _findAllInstances(int findSource) throws PDOException {
		verifyInit();
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHAssetPropertyMDO.m_bHAssetProperty, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find all instances: ", exc); 
		} 
	}

	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#findBySQLWhere
	 */
	public Collection findBySQLWhere(String whereClause) throws PDOException {
		// With no source given, the query goes to the database (findSource 0).
		return findBySQLWhere(whereClause,0);
	}
	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#findBySQLWhere
	 */
	public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, findSource); 
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by SQL where: " + whereClause,  exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}
	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#_findBySQLWhere
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
		verifyInit();
		
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHAssetPropertyMDO.m_bHAssetProperty,
				whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc); 
		} 
	}

	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#findBySQLWhereWithHints
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
		// With no source given, the query goes to the database (findSource 0).
		return findBySQLWhereWithHints(whereClause,hints,0);
	}
	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#findBySQLWhereWithHints
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, hints, findSource); 
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc); 
		} finally { 
			ConnectionFactoryHolder.closeConnection(cf); 
		} 
	}
	/**
	 * {@inheritDoc}
	 * @see BHAssetPropertyHome#_findBySQLWhereWithHints
	 */
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
		verifyInit();

		// Only the where clause is required; hints is passed on unchecked.
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHAssetPropertyMDO.m_bHAssetProperty,
																						   whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) { 
			throw re; 
		} catch (Exception exc) { 
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc); 
		} 
	}


	/**
	 * Updates the states of multiple BHAssetPropertys defined in Collection of BHAssetPropertyState objects.
	 *@param	states	A collection of BHAssetPropertyState objects
	 *@exception PDOException	database persistence error
	 */
	public void setState(Collection states) throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			_setState(states);
		} 
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { 
			throw new PDOException(exc); 
		} finally { ConnectionFactoryHolder.closeConnection(cf); }
	}

	/**
	 * Primary implementation method to updates the states of multiple BHAssetPropertys defined in Collection of BHAssetPropertyState objects.
	 *@param	states	A collection of BHAssetPropertyState objects
	 *@exception PDOException	database persistence error
	 */
	public void _setState(Collection states) throws PDOException {
		verifyInit();
		if (states == null) {
			throw new PDOException("Null states parameter");
		}
		try {
			PDO pdo = null;
			if (states != null) {
				Iterator iter = states.iterator();
				while (iter.hasNext()) {
					Object stateobj = iter.next();
					if (stateobj instanceof BHAssetPropertyState) {
						BHAssetPropertyState state = (BHAssetPropertyState)stateobj;
						// Each state is matched to its stored object by primary key, always looked
						// up with findSource 0. A key with no object throws
						// PDOObjectNotFoundException and ends the loop; states earlier in the
						// collection have already been applied.
						pdo = (PDO)_findByPrimaryKeyWithSource((BHAssetPropertyKey)state.getPrimaryKey(), 0); 
						pdo.setState(state);
					} else {
						// Every element must be a BHAssetPropertyState. The first other element
						// stops the loop, after any earlier elements were applied.
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
				}
			}
		} 
		catch (PDOException pe) { throw pe; }
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { 
			throw new PDOException(exc); 
		}
	}


	/**
	 * @see BHAssetPropertyHome#findByAssetIdName
	 */
	public Collection findByAssetIdName(
							  Integer minAssetId,
							  Integer maxAssetId,
							  String minName,
							  String maxName
	)throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _findByAssetIdName(
								minAssetId, 
								maxAssetId,
								minName,
								maxName
			); 
		} 
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { 
			throw new PDOException(exc); 
		} finally { ConnectionFactoryHolder.closeConnection(cf); }
	}

	/**
	 * @see BHAssetPropertyHome#_findByAssetIdName
	 */
	public Collection _findByAssetIdName(
							  Integer minAssetId,
							  Integer maxAssetId,
							  String minName,
							  String maxName
	)throws PDOException {
		// This overload always queries the database (findSource 0).
		return doAssetIdNameQuery(minAssetId,maxAssetId,minName,maxName,0);
	}

	public Collection findByAssetIdName(
							  Integer minAssetId,
							  Integer maxAssetId,
							  String minName,
							  String maxName,
							  int findSource
	)throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _findByAssetIdName(
								minAssetId, 
								maxAssetId,
								minName,
								maxName,
								findSource
			); 
		} 
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { 
			throw new PDOException(exc); 
		} finally { ConnectionFactoryHolder.closeConnection(cf); }
	}

	public Collection _findByAssetIdName(
							  Integer minAssetId,
							  Integer maxAssetId,
							  String minName,
							  String maxName,
							  int findSource
	)throws PDOException {
		// Passes the caller's findSource through unchanged; 1 answers from cache and 0 from the
		// database.
		return doAssetIdNameQuery(minAssetId,maxAssetId,minName,maxName,findSource);
	}

	public Collection findCacheByAssetIdName(
							  Integer minAssetId,
							  Integer maxAssetId,
							  String minName,
							  String maxName
	)throws PDOException {
		Object cf = null;
		try { 
			cf = ConnectionFactoryHolder.getConnection();
			return _findCacheByAssetIdName(
								minAssetId, 
								maxAssetId,
								minName,
								maxName
			); 
		} 
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { 
			throw new PDOException(exc); 
		} finally { ConnectionFactoryHolder.closeConnection(cf); }
	}

	public Collection _findCacheByAssetIdName(
							  Integer minAssetId,
							  Integer maxAssetId,
							  String minName,
							  String maxName

	)throws PDOException {
		// Always answered from cache (findSource 1), which is the only difference from
		// _findByAssetIdName.
		return doAssetIdNameQuery(minAssetId,maxAssetId,minName,maxName,1);
	}

	private Collection doAssetIdNameQuery(
							  Integer minAssetId,
							  Integer maxAssetId,
							  String minName,
							  String maxName,
							  int findSource
	)throws PDOException {
		verifyInit();
		// At least one name bound is required. The asset id bounds may both be null and are passed
		// on unchecked.
		if (minName==null && maxName == null) {
			throw new PDOException("Null min and max parameter for Name");
		}
		try {
			ArrayList aList = new ArrayList();
			// Both range nodes are always sent, asset id first and then name, in one range-list
			// query.
			NativeAttrRangeNode 
				newNode =
					new NativeAttrRangeNode(BHAssetPropertyMDO.m_assetId,minAssetId,maxAssetId);
			aList.add(newNode);
			NativeAttrRangeNode 
				newNode1 =
					new NativeAttrRangeNode(BHAssetPropertyMDO.m_name,minName,maxName);
			aList.add(newNode1);
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetPropertyMDO.m_bHAssetProperty,
																							   NativeAttrRangeNode.toArray(aList),findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}catch (ContainerException e) {
			throw new PDOException(e);
		}catch (RuntimeException re) {throw re;}
		 catch (Exception exc) {
			 throw new PDOException(exc); }
	}

    /**
     * Verifies initialization state
     **/
    private void verifyInit() throws IllegalStateException {
        // Nothing is done once the metadata is initialized. Otherwise this method always throws
        // IllegalStateException, and the message depends on what the service manager reports.
        if (BHAssetPropertyMDO.m_initialized == false) {
           // check for service state to improve diagnosis
           try {
              DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
              // A service manager in state 1 gives the class-loader message. A null manager or any
              // other state gives the not-initialized message.
              if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1)) {
                 throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
              } else {
                 throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
              }

           } catch (IllegalStateException ise) {
              throw ise;

           } catch (Exception e) {
              // Any failure while querying the service manager is turned into
              // IllegalStateException and keeps the cause's message text.
              throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
           }
        }

    }
}
