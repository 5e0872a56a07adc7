/*
 * Creates, finds, removes and updates BHAssetVersionCacheItem persistent objects. It turns typed
 * arguments into native attribute nodes (id, thumbnailCache, xmpCache, flags) and one arc node
 * (version), then calls NativePObjectFactory. Many operations come in pairs: a public method gets
 * a connection from ConnectionFactoryHolder, delegates to the underscore-prefixed method of the
 * same name, and closes the connection in a finally block. The underscore method does the real
 * work and can be called directly when a connection is already held. Metadata constants come from
 * BHAssetVersionCacheItemMDO, and PDOConverter turns native query results into PDO objects.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetVersionCacheItemMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * DDC home class for BHAssetVersionCacheItem
 *
 * @persistence.home.implementation for com.adobe.versioncue.edgextend.BHAssetVersionCacheItem
 */
public class BHAssetVersionCacheItemHomeImpl extends BHAssetVersionCacheItemHome
{
   /**
    * Creation method.
    */
   public com.adobe.versioncue.edgextend.BHAssetVersionCacheItem create(int pId, int pThumbnailCache, int pXmpCache, int pFlags, com.adobe.versioncue.edgextend.BHAssetVersion pVersion)
      throws PDOException
   {
      // Declared outside the try so the finally block can pass whatever getConnection returned to
      // closeConnection; it stays null if getConnection throws.
      Object conn = null;
      try
      {
         // The connection is held only while _create runs and is released afterwards on every
         // outcome.
         conn = ConnectionFactoryHolder.getConnection();
         return _create(pId, pThumbnailCache, pXmpCache, pFlags, pVersion);
      }
      catch (RuntimeException re)
      {
         // Runtime exceptions pass through unwrapped, including a ClassCastException from the
         // version cast in _create; only checked exceptions reach the wrapping clause below.
         throw re;
      }
      catch (Exception exc)
      {
         // A checked exception from _create becomes a PDOException with the original attached as
         // its cause.
         throw new PDOException("Unable to create object", exc);
      }
      finally
      {
         // Runs on success and on every exception path, so each getConnection call here is paired
         // with one closeConnection call.
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }
   
   /**
    * Builds the node arrays straight from primitive arguments and asks the native factory to
    * create the object, then wraps the new native object in a BHAssetVersionCacheItemImpl. For
    * example, create(5, 12, 13, 0, v) yields attribute nodes id=5, thumbnailCache=12, xmpCache=13,
    * flags=0 and one arc to the native object behind v.
    */
   public com.adobe.versioncue.edgextend.BHAssetVersionCacheItem _create(int pId, int pThumbnailCache, int pXmpCache, int pFlags, com.adobe.versioncue.edgextend.BHAssetVersion pVersion)
      throws PDOException
   {
      try
      {
         PDOConverter.getInstance();
         com.persistence.container.internal.NativeAttrNode id = new com.persistence.container.internal.NativeAttrNode(BHAssetVersionCacheItemMDO.m_id, pId);
         com.persistence.container.internal.NativeAttrNode thumbnailCache = new com.persistence.container.internal.NativeAttrNode(BHAssetVersionCacheItemMDO.m_thumbnailCache, pThumbnailCache);
         com.persistence.container.internal.NativeAttrNode xmpCache = new com.persistence.container.internal.NativeAttrNode(BHAssetVersionCacheItemMDO.m_xmpCache, pXmpCache);
         com.persistence.container.internal.NativeAttrNode flags = new com.persistence.container.internal.NativeAttrNode(BHAssetVersionCacheItemMDO.m_flags, pFlags);
         // Attribute order is id, thumbnailCache, xmpCache, flags, the same order the state-based
         // _create uses when it fills its list.
         com.persistence.container.internal.NativeAttrNode[] attrNodes = 
         {
            id,
            thumbnailCache,
            xmpCache,
            flags,
         };
         
         com.persistence.container.internal.NativeArcNode version = null;
         // A missing version is rejected before the factory is called, so no object is created;
         // the four attribute nodes built above are simply discarded.
         if (pVersion == null)
         {
            throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
         }
         // The version reference is stored as an arc to its underlying native object, reached by
         // casting to PDOImpl. A BHAssetVersion that is not a PDOImpl makes this cast throw
         // ClassCastException, which the runtime clause below rethrows unchanged.
         version = new com.persistence.container.internal.NativeArcNode(BHAssetVersionCacheItemMDO.m_version, ((PDOImpl)pVersion).getPObject());
         com.persistence.container.internal.NativeArcNode[] arcNodes = 
         {
            version,
         };
         // The descriptor m_bHAssetVersionCacheItem tells the factory which persistent class the
         // attribute and arc nodes belong to.
         NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetVersionCacheItemMDO.m_bHAssetVersionCacheItem, attrNodes, arcNodes);
         
         return new com.adobe.versioncue.edgextend.BHAssetVersionCacheItemImpl(pobj);
      }
      catch (com.persistence.container.ContainerException e)
      {
         // Six specific code and category pairs from the container are reported as
         // PDODuplicateKeyException, so callers can catch a key collision apart from other
         // creation failures. Code 13003 counts in two different categories. Any other container
         // error becomes a plain PDOException.
         if ((e.getCode() == 16005 && e.getCategory() == 10000) || (e.getCode() == 4030 && e.getCategory() == 10300) || (e.getCode() == 12001 && e.getCategory() == 10320) || (e.getCode() == 14021 && e.getCategory() == 10700) || (e.getCode() == 13003 && e.getCategory() == 10000) || (e.getCode() == 13003 && e.getCategory() == 10330))
         {
            throw new PDODuplicateKeyException("Duplicate key", e);
         }
         throw new PDOException("Unable to create object", e);
      }
      catch (RuntimeException re)
      {
         // Runtime exceptions are not wrapped and keep their original type for the caller.
         throw re;
      }
      catch (Exception exc)
      {
         throw new PDOException("Unable to create object", exc);
      }
   }
   
   /**
    * Creation method by state object.
    */
   public com.adobe.versioncue.edgextend.BHAssetVersionCacheItem create(com.adobe.versioncue.edgextend.BHAssetVersionCacheItemState pState)
      throws PDOException
   {
      Object conn = null;
      try
      {
         // Same open, delegate and close pattern as the primitive create overload.
         conn = ConnectionFactoryHolder.getConnection();
         return _create(pState);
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
    * Reads each field from the state object and builds the same nodes as the primitive _create.
    * Because the state fields are objects rather than primitives, each one is checked for null
    * first.
    */
   public com.adobe.versioncue.edgextend.BHAssetVersionCacheItem _create(com.adobe.versioncue.edgextend.BHAssetVersionCacheItemState pState)
      throws PDOException
   {
      // When the metadata is not initialized this throws IllegalStateException, not PDOException,
      // and it does so before the null check on pState.
      verifyInit();
      if (pState == null)
      {
         throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
      }
      try
      {
         // Nodes are gathered in a list and only turned into an array by StateUtil after all four
         // required fields have passed their null checks.
         ArrayList nodelist = new ArrayList();
         
         // Every field is required, and a null one aborts with a PDOException before anything is
         // created. For example, a state whose only null field is flags passes the id,
         // thumbnailCache and xmpCache checks and then fails at the flags check.
         if (pState.getId() == null)
         {
            throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
         }
         // intValue unboxes the stored value into the int that the attribute node constructor
         // takes.
         nodelist.add(new com.persistence.container.internal.NativeAttrNode(BHAssetVersionCacheItemMDO.m_id, pState.getId().intValue()));
         
         if (pState.getThumbnailCache() == null)
         {
            throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new com.persistence.container.internal.NativeAttrNode(BHAssetVersionCacheItemMDO.m_thumbnailCache, pState.getThumbnailCache().intValue()));
         
         if (pState.getXmpCache() == null)
         {
            throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new com.persistence.container.internal.NativeAttrNode(BHAssetVersionCacheItemMDO.m_xmpCache, pState.getXmpCache().intValue()));
         
         if (pState.getFlags() == null)
         {
            throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new com.persistence.container.internal.NativeAttrNode(BHAssetVersionCacheItemMDO.m_flags, pState.getFlags().intValue()));
         
         com.persistence.container.internal.NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
         
         com.persistence.container.internal.NativeArcNode version = null;
         // The version is checked after the attribute fields, so a state with both id and version
         // null fails at the id check; both failures carry the same message.
         if (pState.getVersion() == null)
         {
            throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
         }
         // Same PDOImpl cast as in the primitive overload; a version of another implementation
         // type throws ClassCastException.
         version = new com.persistence.container.internal.NativeArcNode(BHAssetVersionCacheItemMDO.m_version, ((PDOImpl)pState.getVersion()).getPObject());
         com.persistence.container.internal.NativeArcNode[] arcNodes = 
         {
            version,
         };
         NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetVersionCacheItemMDO.m_bHAssetVersionCacheItem, attrNodes, arcNodes);
         
         return new com.adobe.versioncue.edgextend.BHAssetVersionCacheItemImpl(pobj);
      }
      catch (com.persistence.container.ContainerException e)
      {
         // Uses the same six code and category pairs as the primitive _create to separate
         // duplicate keys from other container failures.
         if ((e.getCode() == 16005 && e.getCategory() == 10000) || (e.getCode() == 4030 && e.getCategory() == 10300) || (e.getCode() == 12001 && e.getCategory() == 10320) || (e.getCode() == 14021 && e.getCategory() == 10700) || (e.getCode() == 13003 && e.getCategory() == 10000) || (e.getCode() == 13003 && e.getCategory() == 10330))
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
    * Creation method for a collection of state objects.
    */
   public java.util.Collection create(java.util.Collection pStates)
      throws PDOException
   {
      Object conn = null;
      try
      {
         // The whole batch runs under this one connection, which is released once every element
         // has been processed or the first failure occurs.
         conn = ConnectionFactoryHolder.getConnection();
         return _create(pStates);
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
    * Creates one object per element in iteration order and returns them in a list in that same
    * order, so the i-th result belongs to the i-th element iterated.
    */
   public java.util.Collection _create(java.util.Collection pStates)
      throws PDOException
   {
      verifyInit();
      if (pStates == null)
      {
         throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
      }
      try
      {
         // The initial capacity equals the input size because each element yields exactly one
         // result, or else the method throws.
         java.util.ArrayList results = new java.util.ArrayList(pStates.size());
         
         Object obj = null;
         java.util.Iterator iter = pStates.iterator();
         while (iter.hasNext())
         {
            obj = iter.next();
            // Only BHAssetVersionCacheItemState elements are accepted; any other type stops the
            // loop with a PDOException that names its class.
            if (obj instanceof com.adobe.versioncue.edgextend.BHAssetVersionCacheItemState)
            {
               com.adobe.versioncue.edgextend.BHAssetVersionCacheItemState state = (com.adobe.versioncue.edgextend.BHAssetVersionCacheItemState)obj;
               // Each element goes through the single-state _create and gets its null checks and
               // duplicate-key mapping. Objects already created for earlier elements are not
               // removed by this method when a later element fails.
               results.add(_create(state));
            }
            else
            {
               throw new PDOException(new StringBuffer().append("Invalid state object: ").append(obj.getClass().getName()).toString());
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
    * Removal method by primary key object.
    */
   public void remove(Object pPrimaryKey)
      throws PDOException
   {
      // The key is resolved through findByPrimaryKeyObject, so it must be a
      // BHAssetVersionCacheItemKey; that lookup opens and closes its own connection.
      PDO pdo = findByPrimaryKeyObject(pPrimaryKey);
      if (pdo != null)
      {
         // The removal itself is delegated to the PDO that was found.
         pdo.remove();
      }
      else
      {
         throw new com.persistence.ddc.pdo.PDOObjectNotFoundException("Unable to find object for removal");
      }
   }
   
   /**
    * Find by primary key object.
    */
   public PDO findByPrimaryKeyObject(Object pPrimaryKey)
      throws PDOException
   {
      // The cast throws ClassCastException for a key of any other type. A null key passes the cast
      // and is rejected later by _findByPrimaryKeyWithSource.
      return findByPrimaryKey((com.adobe.versioncue.edgextend.BHAssetVersionCacheItemKey)pPrimaryKey);
   }
   
   /**
    * Find by primary key implementation.
    */
   public com.adobe.versioncue.edgextend.BHAssetVersionCacheItem findByPrimaryKey(com.adobe.versioncue.edgextend.BHAssetVersionCacheItemKey pKey)
      throws PDOException
   {
      Object conn = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         // Uses find source 0, the same value that the one-argument findBySQLWhere and _setState
         // pass.
         return _findByPrimaryKeyWithSource(pKey, 0);
      }
      catch (PDOException pe)
      {
         // A PDOException is rethrown as is, including the not-found case raised by the underscore
         // method, so it keeps its exact type instead of being wrapped by the generic clause
         // below.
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
    * Find by primary key with source
    */
   public com.adobe.versioncue.edgextend.BHAssetVersionCacheItem findByPrimaryKeyWithSource(com.adobe.versioncue.edgextend.BHAssetVersionCacheItemKey pKey, int findSource)
      throws PDOException
   {
      Object conn = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         // findSource is passed through unchanged to queryKey; its meaning is defined by the
         // native factory.
         return _findByPrimaryKeyWithSource(pKey, findSource);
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
    * Looks up a single object by key; only the id attribute forms the key, so the lookup is a
    * one-attribute query.
    */
   public com.adobe.versioncue.edgextend.BHAssetVersionCacheItem _findByPrimaryKeyWithSource(com.adobe.versioncue.edgextend.BHAssetVersionCacheItemKey pKey, int findSource)
      throws PDOException
    {
      verifyInit();
      if (pKey == null)
      {
         throw new com.persistence.ddc.pdo.PDOException("Null key parameter");
      }
      try
      {
         PDOConverter.getInstance();
         com.persistence.container.internal.NativeAttrNode id = new com.persistence.container.internal.NativeAttrNode(BHAssetVersionCacheItemMDO.m_id, pKey.getId());
         com.persistence.container.internal.NativeAttrNode[] keyAttrs = 
         {
            id,
         };
         // queryKey returns null when no match exists, and that case is turned into
         // PDOObjectNotFoundException, so a missing object never comes back as a null result from
         // here.
         NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAssetVersionCacheItemMDO.m_bHAssetVersionCacheItem, keyAttrs, findSource);
         
         if (pobj == null)
         {
            throw new com.persistence.ddc.pdo.PDOObjectNotFoundException("Object not found");
         }
         // The native object goes through the shared converter and is cast to the concrete
         // implementation class.
         return (com.adobe.versioncue.edgextend.BHAssetVersionCacheItemImpl)PDOConverter.getInstance().convertToPDO(pobj);
      }
      catch (PDOException pe)
      {
         // Keeps the not-found exception from being rewrapped by the generic clause below.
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
    * Find from collection of objects by join
    */
   public java.util.Collection findByJoin(String pClassAliases, String pArcNames, String pFrom, String pWhere)
      throws PDOException
   {
      Object conn = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByJoin(pClassAliases, pArcNames, pFrom, pWhere);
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
    * Runs a join query rooted at this class. The from and where strings are required, while the
    * class aliases and arc names are passed to queryJoin with no check here, so they may be null.
    */
   public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String pFrom, String pWhere)
      throws PDOException
   {
      verifyInit();
      if (pWhere == null)
      {
         throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
      }
      if (pFrom == null)
      {
         throw new com.persistence.ddc.pdo.PDOException("Null from clause parameter");
      }
      try
      {
         com.persistence.container.internal.NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHAssetVersionCacheItemMDO.m_bHAssetVersionCacheItem, pClassAliases, pArcNames, pFrom, pWhere);
         // The native enumeration is converted into a collection of PDO objects in a single call.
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
    * Find from collection of objects by join with stored procedure
    */
   public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String pSPStmt)
      throws PDOException
   {
      Object conn = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByStoredProcedureJoin(pClassAliases, pArcNames, pSPStmt);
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
    * Only the stored-procedure statement is required; the class aliases and arc names go to
    * queryJoinSP unchecked.
    */
   public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String pSPStmt)
      throws PDOException
   {
      verifyInit();
      if (pSPStmt == null)
      {
         throw new com.persistence.ddc.pdo.PDOException("Null stored procedure parameter");
      }
      try
      {
         com.persistence.container.internal.NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHAssetVersionCacheItemMDO.m_bHAssetVersionCacheItem, pClassAliases, pArcNames, pSPStmt);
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
    * Finder with stored procedure
    */
   public java.util.Collection findByStoredProcedure(String pStatement)
      throws PDOException
   {
      Object conn = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         return _findByStoredProcedure(pStatement);
      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception exc)
      {
         // The statement text is appended to the error message, so a failure reports which
         // procedure call was attempted.
         throw new PDOException(new StringBuffer().append("Unable to find by stored procedure:").append(pStatement).toString(), exc);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }
   
   public java.util.Collection _findByStoredProcedure(String pStatement)
      throws PDOException
   {
      // Metadata is checked before the statement, so an uninitialized setup reports
      // IllegalStateException even for a null statement.
      verifyInit();
      if (pStatement == null)
      {
         throw new com.persistence.ddc.pdo.PDOException("Null stored procedure parameter");
      }
      try
      {
         com.persistence.container.internal.NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHAssetVersionCacheItemMDO.m_bHAssetVersionCacheItem, pStatement);
         return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception exc)
      {
         throw new PDOException(new StringBuffer().append("Unable to find by stored procedure:").append(pStatement).toString(), exc);
      }
   }
   
   /**
    * Finder with cache boolean
    */
   public java.util.Collection findAllInstances(boolean cacheOnly)
      throws PDOException
   {
      Object conn = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         // true maps to find source 1 and false to 0, so findAllInstances(true) behaves exactly
         // like findAllInstances(1).
         return _findAllInstances(cacheOnly?1:0);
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
    * Finder with find source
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
    * Returns every stored instance of this class that the given find source yields, converted to
    * PDO objects.
    */
   public java.util.Collection _findAllInstances(int findSource)
      throws PDOException
   {
      verifyInit();
      try
      {
         com.persistence.container.internal.NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHAssetVersionCacheItemMDO.m_bHAssetVersionCacheItem, findSource);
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
    * Finder with SQL where clause
    */
   public java.util.Collection findBySQLWhere(String pWhere)
      throws PDOException
   {
      // Delegates with find source 0.
      return findBySQLWhere(pWhere, 0);
   }
   
   /**
    * Finder with SQL where clause and find source
    */
   public java.util.Collection findBySQLWhere(String pWhere, int pFindSource)
      throws PDOException
   {
      Object conn = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         return _findBySQLWhere(pWhere, pFindSource);
      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception exc)
      {
         throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(pWhere).toString(), exc);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }
   
   /**
    * Only the where clause is required; it is handed to querySQLWhere as given, together with the
    * find source.
    */
   public java.util.Collection _findBySQLWhere(String pWhere, int pFindSource)
      throws PDOException
   {
      verifyInit();
      if (pWhere == null)
      {
         throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
      }
      try
      {
         com.persistence.container.internal.NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHAssetVersionCacheItemMDO.m_bHAssetVersionCacheItem, pWhere, pFindSource);
         return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception exc)
      {
         throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(pWhere).toString(), exc);
      }
   }
   
   /**
    * Finder with SQL where clause and hint string
    */
   public java.util.Collection findBySQLWhereWithHints(String pWhere, String pHints)
      throws PDOException
   {
      // Delegates with find source 0; pHints may be null because only the where clause is checked
      // further down.
      return findBySQLWhereWithHints(pWhere, pHints, 0);
   }
   
   /**
    * Finder with SQL where clause, hint string and find source
    */
   public java.util.Collection findBySQLWhereWithHints(String pWhere, String pHints, int pFindSource)
      throws PDOException
   {
      Object conn = null;
      try
      {
         conn = ConnectionFactoryHolder.getConnection();
         return _findBySQLWhereWithHints(pWhere, pHints, pFindSource);
      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception exc)
      {
         throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(pWhere).toString(), exc);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }
   
   public java.util.Collection _findBySQLWhereWithHints(String pWhere, String pHints, int pFindSource)
      throws PDOException
   {
      verifyInit();
      if (pWhere == null)
      {
         throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
      }
      try
      {
         // The hint string and find source are passed through to the native factory unchanged.
         com.persistence.container.internal.NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHAssetVersionCacheItemMDO.m_bHAssetVersionCacheItem, pWhere, pHints, pFindSource);
         return PDOConverter.getInstance().convertToPDOCollection(enumeration);
      }
      catch (RuntimeException re)
      {
         throw re;
      }
      catch (Exception exc)
      {
         throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(pWhere).toString(), exc);
      }
   }
   
   /**
    * setState implementation.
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
         // Checked exceptions are wrapped with no message of their own; only the cause is kept.
         throw new PDOException(exc);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }
   
   /**
    * Applies each state to an object that already exists. The object is looked up by the state's
    * primary key with find source 0 and updated through its own setState, so nothing is created
    * here.
    */
   public void _setState(Collection states)
      throws PDOException
   {
      verifyInit();
      if (states == null)
      {
         throw new com.persistence.ddc.pdo.PDOException("Null states parameter");
      }
      try
      {
         if (states != null)
         {
            Iterator iter = states.iterator();
            Object stateobj = null;
            while (iter.hasNext())
            {
               stateobj = iter.next();
               if (stateobj instanceof BHAssetVersionCacheItemState)
               {
                  BHAssetVersionCacheItemState state = (BHAssetVersionCacheItemState)stateobj;
                  // The primary key must be a BHAssetVersionCacheItemKey or the cast throws. A
                  // state whose key has no stored object makes the finder throw, which ends the
                  // loop after earlier states have already been applied.
                  PDO pdo = _findByPrimaryKeyWithSource((BHAssetVersionCacheItemKey)state.getPrimaryKey(), 0);
                  pdo.setState(state);
                  
               }
               else
               {
                  // Any element that is not a BHAssetVersionCacheItemState stops the loop; states
                  // before it stay applied.
                  throw new PDOException(new StringBuffer().append("Invalid state object: ").append(stateobj.getClass().getName()).toString());
               }
            }
         }
      }
      catch (PDOException pe)
      {
         // Passes on the not-found and invalid-state exceptions with their original type rather
         // than wrapping them.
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
    * Returns normally only when m_initialized is set on the metadata class; in every other case it
    * throws IllegalStateException. The underscore methods that call it rely on this to fail fast
    * before touching the native factory.
    */
   private void verifyInit()
      throws java.lang.IllegalStateException
   {
      if (!BHAssetVersionCacheItemMDO.m_initialized)
      {
         try
         {
            // The service manager is consulted only to choose the message. A manager in state 1
            // yields the class-loader message, while a missing manager or any other state yields
            // the not-initialized message.
            com.persistence.ddc.bootstrap.DDCServiceMgr ddcServiceMgr = com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();
            if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
            {
               throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            }
            else
            {
               throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
         }
         catch (IllegalStateException ise)
         {
         	// Rethrowing here keeps the two messages chosen above from being caught by the generic
         	// clause below and rewrapped.
         	throw ise;
         }
         catch (Exception e)
         {
            // Any other failure while querying the service manager still ends in
            // IllegalStateException, carrying the original exception's message.
            throw new IllegalStateException(new StringBuffer().append("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
         }
      }
   }
}
