/*
 * Creates, looks up, updates and removes persistent BHProject objects held by the EdgeXtend
 * persistence container. Almost every public operation comes as a pair: a wrapper opens a
 * connection through ConnectionFactoryHolder, calls the same-named method prefixed with an
 * underscore, and closes the connection in a finally block. The underscore methods do the work.
 * Most first call verifyInit, then check their arguments, then build NativeAttrNode or
 * NativeAttrRangeNode values keyed by the BHProjectMDO attribute descriptors and pass them to the
 * NativePObjectFactory singleton. Single results are wrapped in BHProjectImpl or converted by
 * PDOConverter, and enumerations are converted into collections of PDOs. Container and other
 * checked exceptions are reported as PDOException, while RuntimeExceptions pass through unchanged.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectMDO;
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
 * Declares no fields. All shared state lives in the BHProjectMDO statics and in the factory,
 * converter and connection-holder singletons it calls, so one instance behaves the same as any
 * other.
 */
public class BHProjectHomeImpl
	extends BHProjectHome
{
	/**
	 * Creates a BHProject from the six required attribute values. The work happens inside a
	 * connection scope.
	 */
	public BHProject create(int pId, String pUnionType, int pType, String pName, short pDeleted, int pAccessRight)
		throws PDOException
	{
		Object conn = null;
		try
		{
			// The connection is held only for the span of the inner call. Nested underscore calls
			// reuse this scope rather than opening their own.
			conn = ConnectionFactoryHolder.getConnection();
			return _create(pId, pUnionType, pType, pName, pDeleted, pAccessRight);
		}
		catch (PDOException pe)
		{
			// Rethrown as-is so that subclasses such as PDODuplicateKeyException reach the caller
			// with their type intact, rather than being wrapped.
			throw pe;
		}
		catch (RuntimeException re)
		{
			// RuntimeExceptions, including the IllegalStateException that verifyInit throws, leave
			// unchanged.
			throw re;
		}
		catch (Exception exc)
		{
			// Any other checked exception becomes a generic PDOException, and the original is kept
			// as its cause.
			throw new PDOException("Unable to create object", exc);
		}
		finally
		{
			// Runs on success and on failure. If getConnection itself threw, conn still holds null
			// when it is passed here.
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Builds one attribute node per argument and asks the factory to create the persistent object.
	 * It must be called while a connection scope is open, as the create wrapper arranges.
	 */
	public BHProject _create(int pId, String pUnionType, int pType, String pName, short pDeleted, int pAccessRight)
		throws PDOException
	{
		try
		{
			PDOConverter.getInstance();

			NativeAttrNode id = new NativeAttrNode(BHProjectMDO.m_id, pId);

			// Only the two String parameters can be null. The int and short parameters are
			// primitives and always carry a value.
			if (pUnionType == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode unionType = new NativeAttrNode(BHProjectMDO.m_unionType, pUnionType);

			NativeAttrNode type = new NativeAttrNode(BHProjectMDO.m_type, pType);

			if (pName == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeAttrNode name = new NativeAttrNode(BHProjectMDO.m_name, pName);

			NativeAttrNode deleted = new NativeAttrNode(BHProjectMDO.m_deleted, pDeleted);

			NativeAttrNode accessRight = new NativeAttrNode(BHProjectMDO.m_accessRight, pAccessRight);

			// The array holds exactly the six required attributes, in the same order that
			// _create(BHProjectState) adds them.
			NativeAttrNode[] attrNodes =
			{
				id,
				unionType,
				type,
				name,
				deleted,
				accessRight
			};
			// The factory creates the stored object for the BHProject class descriptor from these
			// attribute values.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHProjectMDO.m_bHProject, attrNodes);

			// The raw persistent object is wrapped directly in BHProjectImpl, without going
			// through PDOConverter as the finders do.
			BHProject obj = new BHProjectImpl(pobj);
			return obj;
		}
		catch (ContainerException e)
		{
			// Six specific (code, category) pairs are reported as duplicate keys. For example,
			// code 13003 with category 10330 matches the last test, while code 13003 with category
			// 10300 matches none of them and falls through to the generic PDOException.
			if (
			((e.getCode() == 16005) && (e.getCategory() == 10000))
				|| ((e.getCode() == 4030) && (e.getCategory() == 10300))
				|| ((e.getCode() == 12001) && (e.getCategory() == 10320))
				|| ((e.getCode() == 14021) && (e.getCategory() == 10700))
				|| ((e.getCode() == 13003) && (e.getCategory() == 10000))
				|| ((e.getCode() == 13003) && (e.getCategory() == 10330)))
			{
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			// Any ContainerException that is not in the duplicate list is wrapped as a general
			// creation failure.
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
	 * Creates a BHProject from a populated state object inside a connection scope. The error
	 * handling is the same as the primitive-argument create.
	 */
	public BHProject create(BHProjectState value)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _create(value);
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
			throw new PDOException("Unable to create object", exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Creates the object from the six required fields of the state. It then applies any optional
	 * fields that are present through a second step on the new object.
	 */
	public BHProject _create(BHProjectState value)
		throws PDOException
	{
		// Runs before the null check, so uninitialized metadata is reported as
		// IllegalStateException even when the value is null.
		verifyInit();

		if (value == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			ArrayList nodelist = new ArrayList();

			// need to check on immutables
			if (value.getId() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			// The wrapper is unboxed with intValue. This is only safe because the null check just
			// above has already rejected a missing id.
			nodelist.add(new NativeAttrNode(BHProjectMDO.m_id, value.getId().intValue()));

			// need to check on immutables
			if (value.getUnionType() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHProjectMDO.m_unionType, value.getUnionType()));

			// need to check on immutables
			if (value.getType() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHProjectMDO.m_type, value.getType().intValue()));

			// need to check on immutables
			if (value.getName() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHProjectMDO.m_name, value.getName()));

			// need to check on immutables
			if (value.getDeleted() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			// deleted is stored as a short, the same width as the short parameter of the primitive
			// create.
			nodelist.add(new NativeAttrNode(BHProjectMDO.m_deleted, value.getDeleted().shortValue()));

			// need to check on immutables
			if (value.getAccessRight() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHProjectMDO.m_accessRight, value.getAccessRight().intValue()));

			// Turns the list into the array form the factory expects. The list's insertion order
			// is id, unionType, type, name, deleted, accessRight.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

			NativePObject pobj = NativePObjectFactory.getInstance().create(BHProjectMDO.m_bHProject, attrNodes);

			// Declared as BHProjectImpl rather than BHProject so that _setState can be called on
			// it below.
			BHProjectImpl obj = new BHProjectImpl(pobj);

			// put incoming values into new object
			BHProjectState tmpState = new BHProjectState();
			// The ignore-nulls flag is set before any field is copied in. Only the optional fields
			// that are non-null in the incoming value are copied.
			tmpState.setIgnoreNulls(true);
			// Becomes true as soon as one optional field is copied. If creationDate,
			// modificationDate, infoText, shared, authRequired and enabled are all null, no second
			// update is made.
			boolean updateState = false;

			if (value.getCreationDate() != null)
			{
				updateState = true;
				tmpState.setCreationDate(value.getCreationDate());
			}

			if (value.getModificationDate() != null)
			{
				updateState = true;
				tmpState.setModificationDate(value.getModificationDate());
			}

			if (value.getInfoText() != null)
			{
				updateState = true;
				tmpState.setInfoText(value.getInfoText());
			}

			if (value.getShared() != null)
			{
				updateState = true;
				tmpState.setShared(value.getShared());
			}

			if (value.getAuthRequired() != null)
			{
				updateState = true;
				tmpState.setAuthRequired(value.getAuthRequired());
			}

			if (value.getEnabled() != null)
			{
				updateState = true;
				tmpState.setEnabled(value.getEnabled());
			}

			if (updateState)
			{
				// The optional fields are applied after creation, because the factory call above
				// only receives the six required attributes.
				obj._setState(tmpState);
			}
			
			return obj;
		}
		catch (ContainerException e)
		{
			// The duplicate-key mapping is identical to the one in the primitive-argument _create.
			// Change both together if the set of codes changes.
			if (
			((e.getCode() == 16005) && (e.getCategory() == 10000))
				|| ((e.getCode() == 4030) && (e.getCategory() == 10300))
				|| ((e.getCode() == 12001) && (e.getCategory() == 10320))
				|| ((e.getCode() == 14021) && (e.getCategory() == 10700))
				|| ((e.getCode() == 13003) && (e.getCategory() == 10000))
				|| ((e.getCode() == 13003) && (e.getCategory() == 10330)))
			{
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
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
	 * Creates one BHProject per state in the collection, all within a single connection scope.
	 */
	public Collection create(Collection values)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _create(values);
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
			throw new PDOException("Unable to create object", exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Walks the collection and delegates each element to _create(BHProjectState). Calling the
	 * underscore method directly keeps every creation inside the caller's one connection.
	 */
	public Collection _create(Collection values)
		throws PDOException
	{
		verifyInit();

		if (values == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			int num = values.size();
			// Presized to the input size, since each successful element adds exactly one result.
			ArrayList results = new ArrayList(num);

			Object obj = null;
			for (Iterator iter = values.iterator(); iter.hasNext();)
			{
				obj = iter.next();
				// Every element must be a BHProjectState. The first element of any other type
				// stops the loop with a PDOException naming its class, and objects already created
				// for earlier elements are not removed by this method.
				if (obj instanceof BHProjectState)
				{
					BHProjectState state = (BHProjectState)obj;
					BHProject bhProject = _create(state);
					results.add(bhProject);
				}
				else
				{
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}

			}

			// The results follow the input collection's iteration order. An empty input returns an
			// empty list.
			return results;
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
			throw new PDOException("Unable to create objects", exc);
		}
	}

	/**
	 * Looks the object up by key and removes it. A lookup that finds nothing reports
	 * PDOObjectNotFoundException.
	 */
	public void remove(Object key)
		throws PDOException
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
	 * The untyped key is cast to BHProjectKey, so a key of any other class fails with
	 * ClassCastException before any lookup is made.
	 */
	public PDO findByPrimaryKeyObject(Object key)
		throws PDOException
	{
		return findByPrimaryKey((BHProjectKey)key);
	}

	/**
	 * Looks up by primary key with source 0, the same value that the key-based lookup in _setState
	 * uses.
	 */
	public BHProject findByPrimaryKey(BHProjectKey key)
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
	 * Same as findByPrimaryKey, except that the caller chooses the source value that is passed
	 * through to the factory query.
	 */
	public BHProject findByPrimaryKeyWithSource(BHProjectKey key, int source)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, source);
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
	 * Queries by the id attribute alone, which is the only part of BHProjectKey this code reads.
	 */
	public BHProject _findByPrimaryKeyWithSource(BHProjectKey key, int source)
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
			NativeAttrNode id = new NativeAttrNode(BHProjectMDO.m_id, key.getId());
			NativeAttrNode[] keyAttrs = {id};
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHProjectMDO.m_bHProject, keyAttrs, source);

			// A missing object is reported by exception, so a successful return is never null.
			if (pobj == null)
			{
				throw new PDOObjectNotFoundException("Object not found");
			}

			// The converter decides the concrete PDO type. The cast requires it to be a
			// BHProjectImpl for this class descriptor.
			return (BHProjectImpl)PDOConverter.getInstance().convertToPDO(pobj);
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
	 * Runs a join query inside a connection scope. Any non-runtime failure is reported as a
	 * PDOException.
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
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

	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException
	{
		verifyInit();

		// The where and from clauses are required. The class aliases and arc names are passed to
		// the factory without any check.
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
			// Every query in this class names the BHProject class descriptor as its target.
			NativeEnumeration ne =
				NativePObjectFactory.getInstance().queryJoin(BHProjectMDO.m_bHProject, pClassAliases, pArcNames, from, where);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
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
	 * Runs a stored-procedure join query inside a connection scope.
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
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

	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException
	{
		verifyInit();

		// Only the statement is required. The aliases and arc names may be null when they reach
		// the factory.
		if (spStatement == null)
		{
			throw new PDOException("Null stored procedure parameter");
		}

		try
		{
			NativeEnumeration ne =
				NativePObjectFactory.getInstance().queryJoinSP(BHProjectMDO.m_bHProject, pClassAliases, pArcNames, spStatement);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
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
	 * Runs a stored procedure that returns BHProject rows. Any failure message includes the
	 * statement text.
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
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Runs the statement through querySP and converts the resulting enumeration into a collection
	 * of PDOs.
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
			NativeEnumeration ne = NativePObjectFactory.getInstance().querySP(BHProjectMDO.m_bHProject, spStatement);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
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
	 * Maps the flag onto the int source form: true becomes 1 and false becomes 0. The findCache
	 * methods pass that same value 1.
	 */
	public Collection findAllInstances(boolean cacheOnly)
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
	 * Takes the int source value directly, for callers that need a value other than 0 or 1.
	 */
	public Collection findAllInstances(int findSource)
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
	 * Asks for every instance of the BHProject class at the given source. There are no arguments
	 * to check beyond the initialization test.
	 */
	public Collection _findAllInstances(int findSource)
		throws PDOException
	{
		verifyInit();

		try
		{
			NativeEnumeration ne = NativePObjectFactory.getInstance().queryAllInstances(BHProjectMDO.m_bHProject, findSource);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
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
	 * The one-argument form uses source 0.
	 */
	public Collection findBySQLWhere(String whereClause)
		throws PDOException
	{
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
	 * Rejects a null where clause. The clause text is otherwise passed to the factory unchanged.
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
			NativeEnumeration ne = NativePObjectFactory.getInstance().querySQLWhere(BHProjectMDO.m_bHProject, whereClause, findSource);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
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
	 * The two-argument form uses source 0.
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints)
		throws PDOException
	{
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

	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
		throws PDOException
	{
		verifyInit();

		// Only the where clause is checked. hints may be null when it reaches the factory.
		if (whereClause == null)
		{
			throw new PDOException("Null where clause parameter");
		}

		try
		{
			NativeEnumeration ne =
				NativePObjectFactory.getInstance().querySQLWhereWithHints(BHProjectMDO.m_bHProject, whereClause, hints, findSource);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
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
	 * Applies a collection of BHProjectState values to existing objects, all within one connection
	 * scope.
	 */
	public void setState(Collection states)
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
	 * For each state, finds the stored object by that state's primary key and calls setState on
	 * it.
	 */
	public void _setState(Collection states)
		throws PDOException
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
				for (Iterator iter = states.iterator(); iter.hasNext();)
				{
					Object stateobj = iter.next();
					if (stateobj instanceof BHProjectState)
					{
						BHProjectState state = (BHProjectState)stateobj;
						// The key is cast to BHProjectKey, and the lookup uses source 0. A state
						// whose object does not exist raises PDOObjectNotFoundException and stops
						// the loop, and states earlier in the iteration have already been applied.
						PDO pdo = _findByPrimaryKeyWithSource((BHProjectKey)state.getPrimaryKey(), 0);
						pdo.setState(state);
					}
					else
					{
						// Any element that is not a BHProjectState aborts the loop in the same
						// way, naming its class.
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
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
	 * Range query on name and deleted with source 0.
	 */
	public Collection findByNameDeleted(String minName, String maxName, Short minDeleted, Short maxDeleted)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByNameDeleted(minName, maxName, minDeleted, maxDeleted);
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

	public Collection _findByNameDeleted(String minName, String maxName, Short minDeleted, Short maxDeleted)
		throws PDOException
	{
		return doNameDeletedQuery(minName, maxName, minDeleted, maxDeleted, 0);
	}

	/**
	 * Same range query, with the source chosen by the caller.
	 */
	public Collection findByNameDeleted(String minName, String maxName, Short minDeleted, Short maxDeleted, int source)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByNameDeleted(minName, maxName, minDeleted, maxDeleted, source);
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

	public Collection _findByNameDeleted(String minName, String maxName, Short minDeleted, Short maxDeleted, int source)
		throws PDOException
	{
		return doNameDeletedQuery(minName, maxName, minDeleted, maxDeleted, source);
	}

	/**
	 * Same range query, with source 1, the value that findAllInstances maps cacheOnly to.
	 */
	public Collection findCacheByNameDeleted(String minName, String maxName, Short minDeleted, Short maxDeleted)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByNameDeleted(minName, maxName, minDeleted, maxDeleted);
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

	public Collection _findCacheByNameDeleted(String minName, String maxName, Short minDeleted, Short maxDeleted)
		throws PDOException
	{
		return doNameDeletedQuery(minName, maxName, minDeleted, maxDeleted, 1);
	}

	/**
	 * Builds one range node for name and one for deleted, and passes both to the factory in a
	 * single attribute-range query. For example, minName "A", maxName "M", minDeleted 0 and
	 * maxDeleted 0 pass both checks, while the same names with both deleted bounds null are
	 * rejected.
	 */
	private Collection doNameDeletedQuery(String minName, String maxName, Short minDeleted, Short maxDeleted, int source)
		throws PDOException
	{
		verifyInit();

		// This check rejects only the case where both bounds are null. A single null bound goes
		// through to the range node as given.
		if ((minName == null) && (maxName == null))
		{
			throw new PDOException("Null min and max parameter for Name");
		}

		if ((minDeleted == null) && (maxDeleted == null))
		{
			throw new PDOException("Null min and max parameter for Deleted");
		}

		try
		{
			ArrayList aList = new ArrayList();
			NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHProjectMDO.m_name, minName, maxName);
			aList.add(newNode);
			NativeAttrRangeNode newNode1 = new NativeAttrRangeNode(BHProjectMDO.m_deleted, minDeleted, maxDeleted);
			aList.add(newNode1);

			// The source value comes from the wrapper: 0 for findByNameDeleted, the caller's value
			// for the source overload, and 1 for findCacheByNameDeleted.
			NativeEnumeration ne =
				NativePObjectFactory.getInstance().queryAttributeRangeList(BHProjectMDO.m_bHProject, NativeAttrRangeNode.toArray(aList),
																		   source);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
		}
		catch (ContainerException e)
		{
			// Range queries apply no duplicate-key mapping. Every ContainerException is wrapped as
			// a plain PDOException.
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
	 * Range query on deleted alone, with source 0.
	 */
	public Collection findByDeleted(Short minDeleted, Short maxDeleted)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByDeleted(minDeleted, maxDeleted);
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

	public Collection _findByDeleted(Short minDeleted, Short maxDeleted)
		throws PDOException
	{
		return doDeletedQuery(minDeleted, maxDeleted, 0);
	}

	public Collection findByDeleted(Short minDeleted, Short maxDeleted, int source)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByDeleted(minDeleted, maxDeleted, source);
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

	public Collection _findByDeleted(Short minDeleted, Short maxDeleted, int source)
		throws PDOException
	{
		return doDeletedQuery(minDeleted, maxDeleted, source);
	}

	/**
	 * Range query on deleted alone, with source 1.
	 */
	public Collection findCacheByDeleted(Short minDeleted, Short maxDeleted)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByDeleted(minDeleted, maxDeleted);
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

	public Collection _findCacheByDeleted(Short minDeleted, Short maxDeleted)
		throws PDOException
	{
		return doDeletedQuery(minDeleted, maxDeleted, 1);
	}

	/**
	 * Builds a single range node for deleted and requires at least one of its bounds to be
	 * non-null.
	 */
	private Collection doDeletedQuery(Short minDeleted, Short maxDeleted, int source)
		throws PDOException
	{
		verifyInit();

		if ((minDeleted == null) && (maxDeleted == null))
		{
			throw new PDOException("Null min and max parameter for Deleted");
		}

		try
		{
			ArrayList aList = new ArrayList();
			NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHProjectMDO.m_deleted, minDeleted, maxDeleted);
			aList.add(newNode);

			NativeEnumeration ne =
				NativePObjectFactory.getInstance().queryAttributeRangeList(BHProjectMDO.m_bHProject, NativeAttrRangeNode.toArray(aList),
																		   source);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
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
	 * Range query on parentId and name, with source 0.
	 */
	public Collection findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByParentIdName(minParentId, maxParentId, minName, maxName);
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

	public Collection _findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName)
		throws PDOException
	{
		return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, 0);
	}

	public Collection findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName,
										 int source)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByParentIdName(minParentId, maxParentId, minName, maxName, source);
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

	public Collection _findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName,
										  int source)
		throws PDOException
	{
		return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, source);
	}

	/**
	 * Range query on parentId and name, with source 1.
	 */
	public Collection findCacheByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByParentIdName(minParentId, maxParentId, minName, maxName);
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

	public Collection _findCacheByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName)
		throws PDOException
	{
		return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, 1);
	}

	/**
	 * Combines a parentId range and a name range into one query. Only the name bounds are checked,
	 * so null for both parentId bounds reaches the range node unchanged.
	 */
	private Collection doParentIdNameQuery(Integer minParentId, Integer maxParentId, String minName, String maxName,
										   int source)
		throws PDOException
	{
		verifyInit();

		if ((minName == null) && (maxName == null))
		{
			throw new PDOException("Null min and max parameter for Name");
		}

		try
		{
			ArrayList aList = new ArrayList();
			// parentId is added first and name second. This is the order in which the nodes are
			// handed to NativeAttrRangeNode.toArray.
			NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHProjectMDO.m_parentId, minParentId, maxParentId);
			aList.add(newNode);
			NativeAttrRangeNode newNode1 = new NativeAttrRangeNode(BHProjectMDO.m_name, minName, maxName);
			aList.add(newNode1);

			NativeEnumeration ne =
				NativePObjectFactory.getInstance().queryAttributeRangeList(BHProjectMDO.m_bHProject, NativeAttrRangeNode.toArray(aList),
																		   source);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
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
	 * Range query on parentId alone, with source 0.
	 */
	public Collection findByParentId(Integer minParentId, Integer maxParentId)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByParentId(minParentId, maxParentId);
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

	public Collection _findByParentId(Integer minParentId, Integer maxParentId)
		throws PDOException
	{
		return doParentIdQuery(minParentId, maxParentId, 0);
	}

	public Collection findByParentId(Integer minParentId, Integer maxParentId, int source)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByParentId(minParentId, maxParentId, source);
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

	public Collection _findByParentId(Integer minParentId, Integer maxParentId, int source)
		throws PDOException
	{
		return doParentIdQuery(minParentId, maxParentId, source);
	}

	/**
	 * Range query on parentId alone, with source 1.
	 */
	public Collection findCacheByParentId(Integer minParentId, Integer maxParentId)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByParentId(minParentId, maxParentId);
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

	public Collection _findCacheByParentId(Integer minParentId, Integer maxParentId)
		throws PDOException
	{
		return doParentIdQuery(minParentId, maxParentId, 1);
	}

	/**
	 * Builds one parentId range node. No bound check is made, so both bounds may be null when they
	 * reach the node.
	 */
	private Collection doParentIdQuery(Integer minParentId, Integer maxParentId, int source)
		throws PDOException
	{
		verifyInit();

		try
		{
			ArrayList aList = new ArrayList();
			NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHProjectMDO.m_parentId, minParentId, maxParentId);
			aList.add(newNode);

			NativeEnumeration ne =
				NativePObjectFactory.getInstance().queryAttributeRangeList(BHProjectMDO.m_bHProject, NativeAttrRangeNode.toArray(aList),
																		   source);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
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
	 * Range query on projectId alone, with source 0.
	 */
	public Collection findByProjectId(Integer minProjectId, Integer maxProjectId)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByProjectId(minProjectId, maxProjectId);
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

	public Collection _findByProjectId(Integer minProjectId, Integer maxProjectId)
		throws PDOException
	{
		return doProjectIdQuery(minProjectId, maxProjectId, 0);
	}

	public Collection findByProjectId(Integer minProjectId, Integer maxProjectId, int source)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByProjectId(minProjectId, maxProjectId, source);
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

	public Collection _findByProjectId(Integer minProjectId, Integer maxProjectId, int source)
		throws PDOException
	{
		return doProjectIdQuery(minProjectId, maxProjectId, source);
	}

	/**
	 * Range query on projectId alone, with source 1.
	 */
	public Collection findCacheByProjectId(Integer minProjectId, Integer maxProjectId)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByProjectId(minProjectId, maxProjectId);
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

	public Collection _findCacheByProjectId(Integer minProjectId, Integer maxProjectId)
		throws PDOException
	{
		return doProjectIdQuery(minProjectId, maxProjectId, 1);
	}

	/**
	 * Builds one projectId range node and, like doParentIdQuery, passes the bounds through without
	 * checking them for null.
	 */
	private Collection doProjectIdQuery(Integer minProjectId, Integer maxProjectId, int source)
		throws PDOException
	{
		verifyInit();

		try
		{
			ArrayList aList = new ArrayList();
			NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHProjectMDO.m_projectId, minProjectId, maxProjectId);
			aList.add(newNode);

			NativeEnumeration ne =
				NativePObjectFactory.getInstance().queryAttributeRangeList(BHProjectMDO.m_bHProject, NativeAttrRangeNode.toArray(aList),
																		   source);
			Collection rval = PDOConverter.getInstance().convertToPDOCollection(ne);
			return rval;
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
	 * Succeeds silently once the BHProjectMDO metadata is marked initialized. Otherwise it throws
	 * IllegalStateException with a message chosen by the state of the service manager. Being
	 * unchecked, that exception passes through every wrapper's RuntimeException branch unchanged.
	 */
	private void verifyInit()
		throws IllegalStateException
	{
		// Only the not-initialized path consults DDCServiceMgr. Once initialized, the check costs
		// a single static field read.
		if (!BHProjectMDO.m_initialized)
		{
			try
			{
                DDCServiceMgr ddcServiceMgr= DDCServiceMgr.getInstance();
				// state 1: the service is up, so the metadata is not visible from this class loader
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1){
	                throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
	            }else{
	                // Covers both a null service manager and any state other than 1.
	                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
	            }    
			}
			catch (IllegalStateException ise)
			{
				// Rethrown so that the two chosen messages are not replaced by the generic
				// Exception branch below.
				throw ise;
			}
			catch (Exception e)
			{
				// Covers failures while querying the service manager. Only the message of the
				// original exception is kept, and it is not attached as a cause.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
