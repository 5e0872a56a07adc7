package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHUserRoleMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcNode;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
  * Domain Access Object implementation for BHUserRole.
  */
public class BHUserRoleHomeImpl extends BHUserRoleHome
{

  /**
    * Default Constructor
    */
  public BHUserRoleHomeImpl()
  {
  }
  
  /**
    * Constructs a new PDO and returns it.
    * @param p_role - Required. The role instance.
    * @param p_user - Required. The user instance.
    * @return newly constructed PDO object.
    * @throws com.persistence.ddc.pdo.PDODuplicateKeyException A duplicate key exception occurred.
    * @throws com.persistence.ddc.pdo.PDOException 
    *   A system error occurred during Create, or a parameter is null.
    */
  public BHUserRole create(BHRole p_role, BHUser p_user)
    throws PDOException
  {
    Object conn = null;
    try
    {
      // The underscore method runs while this connection is held. Every path, including a thrown
      // exception, releases it in finally. If getConnection itself throws, conn is still null when
      // it reaches closeConnection.
      conn = ConnectionFactoryHolder.getConnection();
      return _create(p_role, p_user);
    }
    catch (RuntimeException re)
    {
      // RuntimeExceptions are rethrown as is. This catch must stay ahead of the Exception catch,
      // which would otherwise wrap them.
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
   * Performs the create without acquiring a connection. The public create wraps this call with
   * getConnection and closeConnection.
   */
  public BHUserRole _create(BHRole p_role, BHUser p_user)
    throws PDOException
  {
    verifyInit();
    try
    {
      PDOConverter.getInstance();
      // A user-role has no attribute values of its own. It is created from the role and user arcs
      // alone, so this array is empty.
      NativeAttrNode[] attrNodes = new NativeAttrNode[0];
      // The null check comes before the cast so a missing role reports PDOException rather than a
      // NullPointerException from getPObject. A role that is not a PDOImpl fails the cast with
      // ClassCastException, which the RuntimeException catch rethrows unwrapped.
      if (p_role == null) throw new PDOException("null values not allowed for create parameters");
      NativeArcNode nArc0 = new NativeArcNode(BHUserRoleMDO.m_role, ((PDOImpl) p_role).getPObject());
      if (p_user == null) throw new PDOException("null values not allowed for create parameters");
      NativeArcNode nArc1 = new NativeArcNode(BHUserRoleMDO.m_user, ((PDOImpl) p_user).getPObject());
      NativeArcNode[] p_neighbors = new NativeArcNode[] { nArc0, nArc1};

      NativePObject pobj = NativePObjectFactory.getInstance().create(BHUserRoleMDO.m_bHUserRole, attrNodes, p_neighbors);

      BHUserRole bhUserRole = (BHUserRole) new BHUserRoleImpl(pobj);


      return bhUserRole;
    }
    catch (ContainerException e)
    {
      // The && pairs bind tighter than ||, so each code counts only together with the category
      // written next to it. Any matching pair becomes PDODuplicateKeyException, and any other
      // ContainerException becomes a generic PDOException.
      if ((e.getCode() == 16005) && (e.getCategory() == 10000) || (e.getCode() == 4030) && (e.getCategory() == 10300) || (e.getCode() == 12001) && (e.getCategory() == 10320) || (e.getCode() == 14021) && (e.getCategory() == 10700) || (e.getCode() == 13003) && (e.getCategory() == 10000) || (e.getCode() == 13003) && (e.getCategory() == 10330))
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
    * Constructs a new PDO and returns it.
    * @param p_vals - a fully populated state object representing the new persistent object to be created.
    * @throws com.persistence.ddc.pdo.PDODuplicateKeyException if an object with the specified key already exists.
    * @throws com.persistence.ddc.pdo.PDOException if a system error occurred during Create, or a parameter is null.
    * @return newly constructed PDO object.
    */
  public BHUserRole create(BHUserRoleState p_vals) throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _create(p_vals);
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
   * Same as the two-argument _create, but the role and user are read from the state object. Both
   * must be non-null.
   */
  public BHUserRole _create(BHUserRoleState p_vals) throws PDOException
  {
    // Initialization is checked before the null check, so an uninitialized setup reports
    // IllegalStateException even for null input.
    verifyInit();
    if (p_vals == null) throw new PDOException("null values not allowed for create parameters");
    try
    {
      ArrayList nodelist = new ArrayList();
      // The list is empty, so attrNodes is an empty array, as in the other create.
      NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
      if (p_vals.getRole() == null) throw new PDOException("null values not allowed for create parameters");
      NativeArcNode nArc0 = new NativeArcNode(BHUserRoleMDO.m_role, ((PDOImpl) p_vals.getRole()).getPObject());
      if (p_vals.getUser() == null) throw new PDOException("null values not allowed for create parameters");
      NativeArcNode nArc1 = new NativeArcNode(BHUserRoleMDO.m_user, ((PDOImpl) p_vals.getUser()).getPObject());
      NativeArcNode[] p_neighbors = new NativeArcNode[] { nArc0, nArc1};

      NativePObject pobj = NativePObjectFactory.getInstance().create(BHUserRoleMDO.m_bHUserRole, attrNodes,
          p_neighbors);

      BHUserRole bhUserRole = (BHUserRole) new BHUserRoleImpl(pobj);


      return bhUserRole;
    }
    catch (ContainerException e)
    {
      // This code and category list matches the one in the other _create, so both create paths
      // classify duplicate keys the same way. Keep the two lists identical when either changes.
      if ((e.getCode() == 16005) && (e.getCategory() == 10000) || (e.getCode() == 4030) && (e.getCategory() == 10300) || (e.getCode() == 12001) && (e.getCategory() == 10320) || (e.getCode() == 14021) && (e.getCategory() == 10700) || (e.getCode() == 13003) && (e.getCategory() == 10000) || (e.getCode() == 13003) && (e.getCategory() == 10330))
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
    * Constructs new PDOs for each state object in the collection and returns a
    * collection of the new PDOs.
    * @param p_vals - a collection of fully populated state object representing
    *   the new persistent objects to be created.
    * @throws com.persistence.ddc.pdo.PDODuplicateKeyException if an object with the specified key already exists.
    * @throws com.persistence.ddc.pdo.PDOException if a system error occurred during Create, or a parameter is null.
    * @return a collection of newly constructed PDO object.
    */
  public Collection create(Collection p_vals)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _create(p_vals);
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
   * Batch form of _create. A null collection is rejected, and an empty collection returns an empty
   * list.
   */
  public Collection _create(Collection p_vals)
    throws PDOException
  {
    verifyInit();
    if (p_vals == null) throw new PDOException("null values not allowed for create parameters");
    try
    {
      // Results are added in the collection's iteration order. If an element is not a
      // BHUserRoleState, or a create fails, the exception ends the loop and objects created before
      // it are not removed here.
      ArrayList results = new ArrayList(p_vals.size());
      Object obj = null;
      Iterator iter = p_vals.iterator();
      while (iter.hasNext())
      {
        obj = iter.next();
        if (obj instanceof BHUserRoleState)
        {
          // Each element goes through _create(BHUserRoleState), so every element gets the same
          // null checks and duplicate-key mapping as a single create.
          BHUserRole tobject = _create((BHUserRoleState) obj);
          results.add(tobject);
        }
        else
        {
          throw new PDOException("Invalid state object: "
          + obj.getClass().getName());
        }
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
    * Removes an object with the specified key.
    * @param p_key - the primary key
    * @exception com.persistence.ddc.pdo.PDOObjectNotFoundException if no such object exists.
    * @throws com.persistence.ddc.pdo.PDOException if a system error occurred during remove processing.
    */
  public void remove(Object p_key)
    throws PDOException
  {
    // The lookup opens and releases its own connection before pdo.remove() runs.
    PDO pdo = findByPrimaryKeyObject(p_key);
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
    * Find an object by its primary key.
    * @param p_key a primary key.
    * @throws com.persistence.ddc.pdo.PDOException if a system error occurred during find processing,
    *   the key is null or the object is not found.
    * @return A PDO matching the given key.
    */
  public PDO findByPrimaryKeyObject(Object p_key)
    throws PDOException
  {
    // Any key that is not a BHUserRoleKey fails this cast with ClassCastException. A null key
    // passes the cast and is rejected later with "Null key parameter".
    return findByPrimaryKey((BHUserRoleKey) p_key);
  }

  /**
    * Find an object by its primary key.
    * @param p_key a primary key.
    * @throws com.persistence.ddc.pdo.PDOException if a system error occurred during find processing,
    *   the key is null or the object is not found.
    * @return A BHUserRole matching the given key.
    */
  public BHUserRole findByPrimaryKey(BHUserRoleKey p_key)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      // Source 0 is the default here, as it is in the findBySQLWhere overloads without a source
      // argument.
      return _findByPrimaryKeyWithSource(p_key, 0);
    }
    catch (PDOException pe)
    {
      // A PDOException from the lookup, such as PDOObjectNotFoundException, is rethrown unwrapped
      // so callers can tell not-found apart from other failures.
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
    * Find an object by its primary key.
    * @param p_key a primary key.
    * @param p_source The source of the pobject retrieved.
    * @throws com.persistence.ddc.pdo.PDOException if a system error occurred during find processing,
    *   the key is null or the object is not found.
    * @return A BHUserRole matching the given key.
    */
  public BHUserRole findByPrimaryKeyWithSource(BHUserRoleKey p_key, int p_source)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _findByPrimaryKeyWithSource(p_key, p_source);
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
   * A key lookup never returns null. A null key or a missing object both end in PDOException.
   */
  public BHUserRole _findByPrimaryKeyWithSource(BHUserRoleKey p_key, int p_source)
    throws PDOException
  {
    verifyInit();
    if (p_key == null) throw new PDOException("Null key parameter");
    try
    {
      PDOConverter pdoConverter = PDOConverter.getInstance();
      // The query key is the pair roleId and userId taken from the key object.
      NativeAttrNode nAttr0 = new NativeAttrNode(BHUserRoleMDO.m_roleId, p_key.getRoleId());
      NativeAttrNode nAttr1 = new NativeAttrNode(BHUserRoleMDO.m_userId, p_key.getUserId());
      NativeAttrNode[] attrs = new NativeAttrNode[] { nAttr0, nAttr1};
      NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHUserRoleMDO.m_bHUserRole, attrs, p_source);
      // queryKey signals a miss with null, which is turned into PDOObjectNotFoundException here.
      if (pobj == null)
        throw new PDOObjectNotFoundException("Object not found");
      return (BHUserRoleImpl) pdoConverter.convertToPDO(pobj);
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
    * Find a collection of objects that represents the result of a join.
    * @param pClassAliases - The list of classes and their aliases.
    * @param pArcNames - The simple arc names.
    * @param from - The custom "from" portion of the join.
    * @param where - The "where" portion of the join.
    * @throws com.persistence.ddc.pdo.PDOException if a system error occurred during find processing,
    *   or if from or where is null.
    * @return A collection of instances matching the given criteria.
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
    // where is checked before from, so when both are null the message names the where clause. The
    // alias and arc name strings are passed to queryJoin without checks.
    if (where == null) throw new PDOException("Null where clause parameter");
    if (from == null) throw new PDOException("Null from clause parameter");
    try
    {
      NativeEnumeration results = NativePObjectFactory.getInstance().queryJoin(BHUserRoleMDO.m_bHUserRole, pClassAliases,
          pArcNames, from, where);
      return PDOConverter.getInstance().convertToPDOCollection(results);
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
    * Find a collection of objects that represents the result of executing a stored procedure join statement.
    * @param pClassAliases - The list of classes and their aliases.
    * @param pArcNames - The simple arc names.
    * @param spStatement - The stored procedure statement.
    * @throws com.persistence.ddc.pdo.PDOException if a system error occurred during find processing,
    *   or if spStatement is null.
    * @return A collection of instances matching the given criteria.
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

  public Collection _findByStoredProcedureJoin(
    String pClassAliases, String pArcNames, String spStatement)
    throws PDOException
  {
    verifyInit();
    // Only the statement is required. The alias and arc name strings go to queryJoinSP as given.
    if (spStatement == null) throw new PDOException("Null stored procedure parameter");
    try
    {
      NativeEnumeration results =
          NativePObjectFactory.getInstance().queryJoinSP(BHUserRoleMDO.m_bHUserRole, pClassAliases, pArcNames,
              spStatement);
      return PDOConverter.getInstance().convertToPDOCollection(results);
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
    * Find a collection of objects that represents the result of executing a stored procedure statement
    * defined by this class.
    * @param spStatement - The stored procedure statement.
    * @throws com.persistence.ddc.pdo.PDOException if a system error occurred during find processing,
    *   or if spStatement is null.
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
      // The statement text goes into the message, so the failing call can be identified from the
      // exception.
      throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  public Collection _findByStoredProcedure(String spStatement)
    throws PDOException
  {
    verifyInit();
    if (spStatement == null) throw new PDOException("Null stored procedure parameter");
    try
    {
      NativeEnumeration results =
          NativePObjectFactory.getInstance().querySP(BHUserRoleMDO.m_bHUserRole, spStatement);
      return PDOConverter.getInstance().convertToPDOCollection(results);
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
    * Returns the all instances of the BHUserRole class.
    * @param cacheOnly selects find source 1 when true, 0 otherwise.
    * @return A collection of BHUserRole instances. If there are no BHUserRole
    *   instances, the collection will have a size of 0.
    * @throws com.persistence.ddc.pdo.PDOException if a system error
    *  occured during find of all instances.
    */
  public Collection findAllInstances(boolean cacheOnly)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      // true selects source 1 and false selects source 0. The int overload passes any value
      // through unchanged.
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
    * Returns the all instances of the BHUserRole class.
    * @param p_source The source of the pobject retrieved.
    * @return A collection of BHUserRole instances. If there are no BHUserRole
    *   instances, the collection will have a size of 0.
    * @throws com.persistence.ddc.pdo.PDOException if a system error
    *  occurred during find.
    */
  public Collection findAllInstances(int p_source)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _findAllInstances(p_source);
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
   * Source is passed to queryAllInstances unchanged. An empty result becomes an empty collection,
   * never null, according to the public Javadoc.
   */
  public Collection _findAllInstances(int p_source)
    throws PDOException
  {
    verifyInit();
    try
    {
      NativeEnumeration results = NativePObjectFactory.getInstance().queryAllInstances(
          BHUserRoleMDO.m_bHUserRole, p_source);
      return PDOConverter.getInstance().convertToPDOCollection(results);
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
    * Finds all BHUserRole objects that satisy the SQL where clause.
    * @param p_whereClause SQL where clause without "WHERE".
    * @return A collection of BHUserRole instances. If there are no matches
    *   the collection will have a size of 0.
    * @throws com.persistence.ddc.pdo.PDOException if a system error
    *  occurred during finds.
    */
  public Collection findBySQLWhere(String p_whereClause)
    throws PDOException
  {
    // Delegates through the public overload so the connection is acquired and released exactly
    // once.
    return findBySQLWhere(p_whereClause, 0);
  }

  /**
    * Finds all BHUserRole objects that satisy the SQL where clause.
    * @param p_whereClause SQL where clause without "WHERE".
    * @param p_source The source of the pobject retrieved.
    * @return A collection of BHUserRole instances. If there are no matches
    *   the collection will have a size of 0.
    * @throws com.persistence.ddc.pdo.PDOException if a system error
    *  occurred during finds.
    */
  public Collection findBySQLWhere(String p_whereClause, int p_source)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _findBySQLWhere(p_whereClause, p_source);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by SQL where: " + p_whereClause, exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  public Collection _findBySQLWhere(String p_whereClause, int p_source)
    throws PDOException
  {
    verifyInit();
    if (p_whereClause == null) throw new PDOException("Null where clause parameter");
    try
    {
      NativeEnumeration results = NativePObjectFactory.getInstance().querySQLWhere(BHUserRoleMDO.m_bHUserRole,
          p_whereClause, p_source);
      return PDOConverter.getInstance().convertToPDOCollection(results);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by SQL where: " + p_whereClause, exc);
    }
  }

  /**
    * Finds all BHUserRole objects that satisy the SQL where clause and hints.
    * @param p_whereClause SQL where clause without "WHERE".
    * @param p_hints query hints, may be null.
    * @return A collection of BHUserRole instances. If there are no matches
    *   the collection will have a size of 0.
    * @throws com.persistence.ddc.pdo.PDOException if a system error
    *  occurred during finds.
    */
  public Collection findBySQLWhereWithHints(String p_whereClause, String p_hints)
    throws PDOException
  {
    // Hints may be null. Only the where clause is checked for null.
    return findBySQLWhereWithHints(p_whereClause, p_hints, 0);
  }

  /**
    * Finds all BHUserRole objects that satisy the SQL where clause and hints.
    * @param p_whereClause SQL where clause without "WHERE".
    * @param p_hints query hints, may be null.
    * @param p_source The source of the pobject retrieved.
    * @return A collection of BHUserRole instances. If there are no matches
    *   the collection will have a size of 0.
    * @throws com.persistence.ddc.pdo.PDOException if a system error
    *  occurred during finds.
    */
  public Collection findBySQLWhereWithHints(String p_whereClause, String p_hints, int p_source)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _findBySQLWhereWithHints(p_whereClause, p_hints, p_source);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by SQL where: " + p_whereClause, exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  public Collection _findBySQLWhereWithHints(String p_whereClause, String p_hints, int p_source)
    throws PDOException
  {
    verifyInit();
    // A null where clause is rejected here, before the query is built.
    if (p_whereClause == null) throw new PDOException("Null where clause parameter");
    try
    {
      NativeEnumeration results =
          NativePObjectFactory.getInstance().querySQLWhereWithHints(BHUserRoleMDO.m_bHUserRole, p_whereClause,
              p_hints, p_source);
      return PDOConverter.getInstance().convertToPDOCollection(results);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by SQL where: " + p_whereClause, exc);
    }
  }

  /**
    * Set the state of BHUserRole objects.
    * @param p_states - a collection of BHUserRoleState objects.
    * @throws com.persistence.ddc.pdo.PDOException if a system error
    *  occurred during find. 
    */
  public void setState(Collection p_states)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setState(p_states);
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

  public void _setState(Collection p_states)
    throws PDOException
  {
    verifyInit();
    if (p_states == null) throw new PDOException("Null states parameter");
    try
    {
      if (p_states != null)
      {
        Iterator iterator = p_states.iterator();
        while (iterator.hasNext())
        {
          Object stateobj = iterator.next();
          if (stateobj instanceof BHUserRoleState)
          {
            BHUserRoleState state = (BHUserRoleState) stateobj;
            // Each state is applied to the stored object found by its primary key from source 0. A
            // missing object stops the loop with PDOObjectNotFoundException, and states applied
            // before it stay applied.
            PDO pdo = _findByPrimaryKeyWithSource((BHUserRoleKey) state.getPrimaryKey(),
                0);
            pdo.setState(state);
          }
          else
          {
            throw new PDOException("Invalid state object: "
            + stateobj.getClass().getName());
          }
        }
      }
    }
    catch (PDOException pe)
    {
      // PDOException, including not-found, is rethrown before the generic catch so it is not
      // wrapped in a new PDOException.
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
    * Verifies initialization was complete.
    * @exception IllegalStateException if EdgeXtend cannot be used.
    */
  private void verifyInit()
    throws IllegalStateException
  {
    // This check only fails when the metadata flag is false. A manager in state 1 gets the class
    // loader message; a null manager or any other state gets the not-initialized message.
    if (!BHUserRoleMDO.m_initialized)
    {
      try
      {
        DDCServiceMgr mgr = DDCServiceMgr.getInstance();
        // A null manager is checked before getState, so it falls to the not-initialized message
        // instead of a NullPointerException.
        if (mgr != null && mgr.getState() == 1)
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        else
          throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
      }
      catch(IllegalStateException ise)
      {
        // The try block above throws IllegalStateException on purpose. This catch comes before the
        // Exception catch so those messages pass through unchanged instead of being rewrapped.
        throw ise;
      }
      catch(Exception e)
      {
        // Anything thrown while asking DDCServiceMgr for its state is reported as an
        // IllegalStateException carrying only the original message.
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage()); 
      }
    }
  }

}
