package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHReviewToUserMDO;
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
  * Home implementation for BHReviewToUser persistence objects.
  */

public class BHReviewToUserHomeImpl extends com.adobe.versioncue.edgextend.BHReviewToUserHome
{
/**
 * Creates a BHReviewToUser linking the given review and user
 * and returns the resulting BHReviewToUser.
 */
  public BHReviewToUser create(BHReview review, BHUser user)
    throws PDOException
  {
    // conn stays null if getConnection throws, and that null is still handed to closeConnection in
    // the finally block.
    Object conn = null;

    try
    {
      // The public methods open a connection around their underscore counterparts and close it in
      // finally, whether the call returns or throws. The underscore methods never open one
      // themselves.
      conn = ConnectionFactoryHolder.getConnection();
      return _create(review, user);
    }
    catch (RuntimeException re)
    {
      // Rethrown unchanged so unchecked errors keep their type instead of being wrapped as "Unable
      // to create object".
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to create object",exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }
  
  /**
 * Creates a BHReviewToUser linking the given review and user
 * and returns the resulting BHReviewToUser.
 */
  public BHReviewToUser _create(BHReview review, BHUser user)
    throws PDOException
  {

    try
    {
      PDOConverter.getInstance();
      // The link carries no attributes of its own; the review and user arcs are the whole content
      // passed to the factory.
      NativeAttrNode[] attrnodes = new NativeAttrNode[0];
      // Slot 0 always holds the review arc and slot 1 the user arc. Both are filled before the
      // factory call, so no null arc is ever passed.
      NativeArcNode[] arcnodes = new NativeArcNode[2];
      // Thrown inside the try, so this error goes through the handlers below rather than straight
      // to the caller.
      if(review == null)
      {
        throw new PDOException("null values not allowed for create parameters");
      }
      else
      {
        // The cast requires a PDOImpl. Any other BHReview implementation fails with
        // ClassCastException, which the RuntimeException handler passes out unwrapped.
        NativeArcNode sourcenode = new NativeArcNode(BHReviewToUserMDO.m_review, ((PDOImpl)review).getPObject());
        arcnodes[0] = sourcenode;
      }
      if(user == null)
      {
        throw new PDOException("null values not allowed for create parameters");
      }
      else
      {
        NativeArcNode sourcenode = new NativeArcNode(BHReviewToUserMDO.m_user, ((PDOImpl)user).getPObject());
        arcnodes[1] = sourcenode;
      }
      NativePObject pobj = NativePObjectFactory.getInstance().create(BHReviewToUserMDO.m_bHReviewToUser, attrnodes, arcnodes);
      return new BHReviewToUserImpl(pobj);
    }
    catch(ContainerException e)
    {
      // Only these six code and category pairs become PDODuplicateKeyException. Any other
      // ContainerException from the factory becomes a plain PDOException. The same list is
      // repeated in the state-based _create, and the two must be kept in step.
      if((e.getCode() == 16005 && e.getCategory() == 10000) || (e.getCode() == 4030 && e.getCategory() == 10300) || (e.getCode() == 12001 && e.getCategory() == 10320) || (e.getCode() == 14021 && e.getCategory() == 10700) || (e.getCode() == 13003 && e.getCategory() == 10000) || (e.getCode() == 13003 && e.getCategory() == 10330))
        throw new PDODuplicateKeyException("Duplicate key",e);
      else
        throw new PDOException("Unable to create object",e);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to create object",exc);
    }
  }

/**
 * Creates a BHReviewToUser given a state object.
 * @param state the existing state of the object.
 * @return the resulting BHReviewToUser.
 */  
  public BHReviewToUser create(BHReviewToUserState state)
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
      throw new PDOException("Unable to create object",exc);
    } 
    finally 
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

/**
 * Creates a BHReviewToUser given a state object.
 * @param state the existing state of the object.
 * @return the resulting BHReviewToUser.
 */  
  public BHReviewToUser _create(BHReviewToUserState state)
    throws PDOException
  {
    verifyInit();
    // Checked outside the try, so this error reaches the caller as thrown. The review and user
    // checks below run inside the try and pass through the handlers at the end.
    if(state == null)
    {
      throw new PDOException("null values not allowed for create parameters");
    }
    try
    {
      ArrayList nodelist = new ArrayList();
      // The node list is always empty, so no attribute nodes are passed. As in the other overload,
      // only the review and user arcs are stored.
      NativeAttrNode[] arrayattrnodes = StateUtil.toNativeAttrNodeArray(nodelist);
      NativeArcNode[] arcnodes = new NativeArcNode[2];
      if(state.getReview() == null)
      {
        throw new PDOException("null values not allowed for create parameters");
      }
      else
      {
        NativeArcNode sourcenode = new NativeArcNode(BHReviewToUserMDO.m_review, ((PDOImpl)state.getReview()).getPObject());
        arcnodes[0] = sourcenode;
      }
      if(state.getUser() == null)
      {
        throw new PDOException("null values not allowed for create parameters");
      }
      else
      {
        NativeArcNode sourcenode = new NativeArcNode(BHReviewToUserMDO.m_user, ((PDOImpl)state.getUser()).getPObject());
        arcnodes[1] = sourcenode;
      }
      NativePObject pobj = NativePObjectFactory.getInstance().create(BHReviewToUserMDO.m_bHReviewToUser, arrayattrnodes, arcnodes);
      return new BHReviewToUserImpl(pobj);
    }
    catch(ContainerException e)
    {
      // Same six code and category pairs as the review and user overload. Change both together so
      // the two create paths report duplicates alike.
      if((e.getCode() == 16005 && e.getCategory() == 10000) || (e.getCode() == 4030 && e.getCategory() == 10300) || (e.getCode() == 12001 && e.getCategory() == 10320) || (e.getCode() == 14021 && e.getCategory() == 10700) || (e.getCode() == 13003 && e.getCategory() == 10000) || (e.getCode() == 13003 && e.getCategory() == 10330))
        throw new PDODuplicateKeyException("Duplicate key",e);
      else
        throw new PDOException("Unable to create object",e);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to create object",exc);
    }
  }

/**
 * Creates a Collection of BHReviewToUser given a Collection of BHReviewToUserState.
 * @param states the existing states of the objects.
 * @return a Collection of created objects.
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
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to create object",exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }
  
/**
 * Creates a Collection of BHReviewToUser given a Collection of BHReviewToUserState.
 * @param states the existing states of the objects.
 * @return a Collection of created objects.
 */  
  public Collection _create(Collection states)
    throws PDOException
  {
    verifyInit();
    if(states == null)
    {
      throw new PDOException("null values not allowed for create parameters");
    }
    try
    {
      // Sized to the input so the list need not grow. Results keep the iteration order of states.
      ArrayList results = new ArrayList(states.size());
      Iterator iter = states.iterator();
      Object obj = null;
      // Elements are created one at a time. If one fails, objects already created for earlier
      // elements stay created and are not returned. An empty collection yields an empty list.
      while(iter.hasNext())
      {
        obj = iter.next();
        // A null element fails this test and then throws NullPointerException from getClass, which
        // escapes unwrapped.
        if (obj instanceof BHReviewToUserState)
          results.add(_create((BHReviewToUserState)obj));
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
      throw new PDOException("Unable to create objects",exc);
    }
  }

/**
 * Removes an existing BHReviewToUser instance.
 * @param key an object representing the primary key. 
 */
  public void remove(Object key)
    throws PDOException
  {

    // A lookup miss already throws PDOObjectNotFoundException from the find itself; this branch
    // handles a null result.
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
 * Finds an existing BHReviewToUser instance.
 * @param key an object representing the primary key. 
 */
  public PDO findByPrimaryKeyObject(Object key)
    throws PDOException
  {
      // The key must be a BHReviewToUserKey, otherwise the cast throws ClassCastException. A null
      // key passes the cast and is rejected as "Null key parameter".
      return findByPrimaryKey((BHReviewToUserKey)key);
  }

/**
 * Finds an existing BHReviewToUser instance.
 * @param primaryKey an object representing the primary key. 
 */
  public BHReviewToUser findByPrimaryKey(BHReviewToUserKey primaryKey)
    throws PDOException
  {
    Object conn = null;

    try
    {
      conn = ConnectionFactoryHolder.getConnection();
     // Source 0 is the value findAllInstances(boolean) uses when cacheOnly is false, and the
     // default of the findBySQLWhere overloads.
     return _findByPrimaryKeyWithSource(primaryKey, 0);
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
 * Finds an existing BHReviewToUser instance.
 * @param primaryKey an object representing the primary key,
 * @param findSource the source constant FIND_IN_CACHE, or FIND_IN_DATASOURCE.
 */
  public BHReviewToUser findByPrimaryKeyWithSource(BHReviewToUserKey primaryKey, int findSource)
    throws PDOException
  {
    Object conn = null;

    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _findByPrimaryKeyWithSource(primaryKey, findSource);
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
      ConnectionFactoryHolder.closeConnection (conn);
    }
  }
  
/**
 * Finds an existing BHReviewToUser instance.
 * @param primaryKey an object representing the primary key,
 * @param findSource the source constant FIND_IN_CACHE, or FIND_IN_DATASOURCE.
 */
  public BHReviewToUser _findByPrimaryKeyWithSource(BHReviewToUserKey primaryKey, int findSource)
    throws PDOException
  {
    verifyInit();
    if(primaryKey == null)
    {
      throw new PDOException("Null key parameter");
    }
    try
    {
      PDOConverter.getInstance();
      // The key is matched on reviewId and userId together. Both attributes are always sent, so
      // this lookup cannot be made on one of them alone.
      NativeAttrNode attrReviewId = new NativeAttrNode(BHReviewToUserMDO.m_reviewId, primaryKey.getReviewId());
      NativeAttrNode attrUserId = new NativeAttrNode(BHReviewToUserMDO.m_userId, primaryKey.getUserId());
      NativeAttrNode[] attrnodes = new NativeAttrNode[2];
      attrnodes[0] = attrReviewId;
      attrnodes[1] = attrUserId;
      NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHReviewToUserMDO.m_bHReviewToUser, attrnodes, findSource);
      if(pobj == null)
      {
        // A miss is reported as an exception, never as a null return.
        throw new PDOObjectNotFoundException("Object not found");
      }
      else
      {
        // The converted object must be a BHReviewToUserImpl; any other type fails with
        // ClassCastException.
        BHReviewToUserImpl impl = (BHReviewToUserImpl)PDOConverter.getInstance().convertToPDO(pobj);
        return impl;
      }
    }
    catch (PDOException pe)
    {
      // PDOException is caught ahead of Exception so that PDOObjectNotFoundException and the null
      // key error reach the caller as thrown, rather than being rewrapped as "Unable to find
      // object".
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
 * Joins the BHReviewToUser class with other classes and returns a Collection that matches the query.
 * @param pClassAliases the aliases for all the classes to work on, delimited with ','.
 * @param pArcNames the arcs that join the classes, delimited with ','.
 * @param from aliases and arcs in a particular order to indicate the relationship between classes.
 * @param where where statement that contains search parameters.
 */
  public Collection findByJoin( String pClassAliases,  String pArcNames,  String from,  String where)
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
      throw new PDOException("Unable to find by join",exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

/**
 * Joins the BHReviewToUser class with other classes and returns a Collection that matches the query.
 * @param pClassAliases the aliases for all the classes to work on, delimited with ','.
 * @param pArcNames the arcs that join the classes, delimited with ','.
 * @param from aliases and arcs in a particular order to indicate the relationship between classes.
 * @param where where statement that contains search parameters.
 */
  public Collection _findByJoin( String pClassAliases,  String pArcNames,  String from,  String where)
    throws PDOException
  {
    verifyInit();
    // Only where and from are required. pClassAliases and pArcNames go to the factory as given,
    // null included.
    if(where == null)
    {
      throw new PDOException("Null where clause parameter");
    }
    if(from == null)
    {
      throw new PDOException("Null from clause parameter");
    }
    try
    {
      NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHReviewToUserMDO.m_bHReviewToUser, pClassAliases, pArcNames, from, where);
      return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by join",exc);
    }
  }

/**
 * Joins the BHReviewToUser class with other classes and returns a Collection that matches the query.
 * @param pClassAliases the aliases for all the classes to work on, delimited with ','.
 * @param pArcNames the arcs that join the classes, delimited with ','.
 * @param spStatement stored procedure statement that has search parameters.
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
      throw new PDOException("Unable to find by stored procedure join",exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

/**
 * Joins the BHReviewToUser class with other classes and returns a Collection that matches the query.
 * @param pClassAliases the aliases for all the classes to work on, delimited with ','.
 * @param pArcNames the arcs that join the classes, delimited with ','.
 * @param spStatement stored procedure statement that has search parameters.
 */
  public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
    throws PDOException
  {
    verifyInit();
    // Only the statement is checked; aliases and arc names are passed on as given.
    if(spStatement == null)
    {
      throw new PDOException("Null stored procedure parameter");
    }
    try
    {
      NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHReviewToUserMDO.m_bHReviewToUser, pClassAliases, pArcNames, spStatement);
      return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by stored procedure join",exc);
    }
  }

/**
 * Finds all the BHReviewToUser that satisfies the stored procedure statement.
 * @param spStatement stored procedure statement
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
      // The statement text is carried in the message, so a failed call shows which statement was
      // run.
      throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

/**
 * Finds all the BHReviewToUser objects that satisfies the stored procedure statement.
 * @param spStatement stored procedure statement
 */
  public Collection _findByStoredProcedure(String spStatement)
    throws PDOException
  {
    verifyInit(); 
    if(spStatement == null)
    {
      throw new PDOException("Null stored procedure parameter");
    }
    try
    {
      NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHReviewToUserMDO.m_bHReviewToUser, spStatement);
      return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
    }
  }

/**
 * Finds all instances of BHReviewToUser class and returns a Collection of objects.
 * @param cacheOnly selects find source 1 when true, otherwise find source 0
 */
  public Collection findAllInstances(boolean cacheOnly) 
    throws PDOException
  {
    Object conn = null;

    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      // true maps to source 1 and false to source 0.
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
 * Finds all instances of BHReviewToUser class and returns a Collection of objects.
 * @param findSource the source constant to search in.
 */
  public Collection findAllInstances (int findSource) 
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
   * Finds all instances of BHReviewToUser class and returns a Collection of objects.
   * @param findSource the source constant to search in.
 */
  public Collection _findAllInstances(int findSource) 
    throws PDOException
  {
    verifyInit();
    try
    {
      NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHReviewToUserMDO.m_bHReviewToUser, findSource);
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
 * Finds the BHReviewToUser class given a String format of SQL "Where" statement.
 * @param whereClause the String representation of "Where" statement in SQL
 */
  public Collection findBySQLWhere(String whereClause)
    throws PDOException
  {
    // Defaults to source 0, the same source findByPrimaryKey uses.
    return findBySQLWhere(whereClause, 0);
  }

/**
 * Finds the BHReviewToUser class given a String format of SQL "Where" statement.
 * @param whereClause the String representation of "Where" statement in SQL.
 * @param findSource the source constant to search in.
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
      throw new PDOException ("Unable to find by SQL where: " + whereClause, exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection (conn);
    }
    
  }

/**
 * Finds the BHReviewToUser class given a String format of SQL "Where" statement.
 * @param whereClause the String representation of "Where" statement in SQL
 */
  public Collection _findBySQLWhere(String whereClause, int findSource)
    throws PDOException
  {
    verifyInit();
    if(whereClause == null)
    {
      throw new PDOException("Null where clause parameter");
    }
    try
    {
      NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHReviewToUserMDO.m_bHReviewToUser, whereClause, findSource);
      return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException ("Unable to find by SQL where: " + whereClause, exc);
    }
    
  }
  
  /**
 * Finds the BHReviewToUser, with hints, given a String format of SQL "Where" statement.
 * @param whereClause the String representation of "Where" statement in SQL
 */
  public Collection findBySQLWhereWithHints(String whereClause, String hints)
    throws PDOException
  {
    // Defaults to source 0. Hints are not checked and may be null.
    return findBySQLWhereWithHints(whereClause, hints, 0);
  }

/**
 * Finds the BHReviewToUser, with hints, given a String format of SQL "Where" statement.
 * @param whereClause the String representation of "Where" statement in SQL.
 * @param findSource the source constant to search in.
 */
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
      throw new PDOException ("Unable to find by SQL where: " + whereClause, exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection (conn);
    }
    
  }

/**
 * Finds the BHReviewToUser, with hints, given a String format of SQL "Where" statement.
 * @param whereClause the String representation of "Where" statement in SQL
 */
  public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
    throws PDOException
  {
    verifyInit();
    // Only the where clause is required; hints pass to the factory as given.
    if(whereClause == null)
    {
      throw new PDOException("Null where clause parameter");
    }
    try
    {
      NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHReviewToUserMDO.m_bHReviewToUser, whereClause, hints, findSource);
      return PDOConverter.getInstance().convertToPDOCollection(enumeration);
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception exc)
    {
      throw new PDOException ("Unable to find by SQL where: " + whereClause, exc);
    }
    
  }


/**
 * Sets the states of a Collection of BHReviewToUser objects, looking up each
 * object by the primary key of its state.
 * @param states a Collection of the BHReviewToUserState objects.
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
      // Checked failures here are wrapped without a message of their own.
      throw new PDOException(exc);
    }
    finally
    {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

/**
 * Sets the states of a Collection of BHReviewToUser objects, looking up each
 * object by the primary key of its state.
 * @param states a Collection of the BHReviewToUserState objects.
 */
  public void _setState(Collection states)
    throws PDOException
  {
    verifyInit();
    if(states == null)
    {
      throw new PDOException("Null states parameter");
    }
    try
    {
      if(states != null)
      {
        Iterator iter = states.iterator();
        while(iter.hasNext())
        {
           Object stateobj = iter.next();
          if (stateobj instanceof BHReviewToUserState)
          {
            BHReviewToUserState state = (BHReviewToUserState)stateobj;
            // Each state is looked up with source 0 from its own primary key. A missing object
            // throws PDOObjectNotFoundException and stops the loop, leaving states already applied
            // in place.
            PDO pdo = _findByPrimaryKeyWithSource((BHReviewToUserKey)state.getPrimaryKey(), 0);
            pdo.setState(state);
          }
          else
          {
            throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
          }
        }
      }
    }
    catch (PDOException pe)
    {
      // Rethrown ahead of Exception so PDOObjectNotFoundException and the invalid state error are
      // not rewrapped here.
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
	 * Throws an IllegalStateException if the BHReviewToUser metadata is not initialized.
	 */
  private void verifyInit() throws IllegalStateException
  {
  	// The flag is only read here, never set. IllegalStateException is unchecked, so every catch
  	// (RuntimeException) handler in this class passes it through unwrapped, and callers see it
  	// instead of a PDOException.
  	if(!BHReviewToUserMDO.m_initialized)
  	{
      try
      {
        DDCServiceMgr sm = DDCServiceMgr.getInstance();
        // Service manager state 1 together with an unset flag gives the class loader message. Any
        // other state, or no manager at all, gives the not-initialized message.
        if(sm != null && sm.getState() == 1)
        {
        	throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        }
        throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
      }
      catch(IllegalStateException ise)
      {
      	// Rethrown as is so the two specific messages above are not replaced by the generic one
      	// below.
      	throw ise;
      }
      catch(Exception e)
      {
      	// Only the message of the failure is kept; the original exception is not attached as a
      	// cause.
      	throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
      }
  	}
  }
}
