/*
 * Creates, looks up, updates and removes BHCacheInfo persistent objects through
 * NativePObjectFactory, using the class and attribute descriptors held in BHCacheInfoMDO. Most
 * operations come in pairs: a public wrapper gets a connection from ConnectionFactoryHolder,
 * delegates to the underscore-prefixed variant and closes the connection in a finally block, while
 * the underscore variant does the work and opens no connection itself. Most underscore variants
 * first call verifyInit, which throws IllegalStateException until BHCacheInfoMDO.m_initialized is
 * set. Query results arrive as a NativePObject or NativeEnumeration and are turned into PDO
 * objects by PDOConverter, whereas creates wrap the new NativePObject in BHCacheInfoImpl directly.
 * Checked failures are reported as PDOException, and RuntimeExceptions are rethrown as they are.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHCacheInfoMDO;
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
 * Default implementation for BHCacheInfoHome
 */
public class BHCacheInfoHomeImpl extends BHCacheInfoHome
{
   /**
    * Create a new instance with the specified attribute values
    */
   public BHCacheInfo create(int id, int basicCache, int metadataCache, 
                               int contentCache, int alternateCache, int versionsCache, 
                               int xmpCache, int thumbnailCache, String name, int assetId)
      throws PDOException
   {
      // Starts as null so the finally block still has a value to close when getConnection itself
      // throws. The connection is not passed to _create; it is only held open for the duration of
      // the call.
      Object conn = null;
      try
      {
           conn = ConnectionFactoryHolder.getConnection();

         // A PDOException from _create, including the duplicate-key one, is rethrown unchanged
         // only if it is a RuntimeException; otherwise the generic handler below wraps it in a new
         // PDOException with the original as cause.
         return _create(id, basicCache, metadataCache, 
                           contentCache, alternateCache, versionsCache, 
                           xmpCache, thumbnailCache, name, assetId);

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
         // Runs on success and on every failure path, so the connection is released before the
         // result or exception reaches the caller.
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Create a new instance with the specified attribute values
    */
   public BHCacheInfo _create(int id, int basicCache, int metadataCache, 
                                 int contentCache, int alternateCache, int versionsCache, 
                                 int xmpCache, int thumbnailCache, String name, int assetId)
      throws PDOException
   {
      try
      {
         PDOConverter.getInstance();

         // Each NativeAttrNode pairs one attribute descriptor from BHCacheInfoMDO with its value;
         // the int arguments go in as primitives, so none of them can be missing.
         NativeAttrNode idNode =
               new NativeAttrNode(BHCacheInfoMDO.m_id, 
                                     id);
         NativeAttrNode basicCacheNode =
               new NativeAttrNode(BHCacheInfoMDO.m_basicCache, 
                                     basicCache);
         NativeAttrNode metadataCacheNode =
               new NativeAttrNode(BHCacheInfoMDO.m_metadataCache, 
                                     metadataCache);
         NativeAttrNode contentCacheNode =
               new NativeAttrNode(BHCacheInfoMDO.m_contentCache, 
                                     contentCache);
         NativeAttrNode alternateCacheNode =
               new NativeAttrNode(BHCacheInfoMDO.m_alternateCache, 
                                     alternateCache);
         NativeAttrNode versionsCacheNode =
               new NativeAttrNode(BHCacheInfoMDO.m_versionsCache, 
                                     versionsCache);
         NativeAttrNode xmpCacheNode =
               new NativeAttrNode(BHCacheInfoMDO.m_xmpCache, 
                                     xmpCache);
         NativeAttrNode thumbnailCacheNode =
               new NativeAttrNode(BHCacheInfoMDO.m_thumbnailCache, 
                                     thumbnailCache);
         NativeAttrNode nameNode;
         NativeAttrNode assetIdNode;
         // name is the only reference-typed argument and therefore the only one that can be null;
         // the check comes after the int nodes are built, so those are simply discarded when it
         // fails and no object is created.
         if (name == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         nameNode =
               new NativeAttrNode(BHCacheInfoMDO.m_name, 
                                     name);
         assetIdNode =
               new NativeAttrNode(BHCacheInfoMDO.m_assetId, 
                                     assetId);
         // Holds the same ten attributes, in the same order, that the state-based _create adds to
         // its list, from id through assetId.
         NativeAttrNode[] attrNodes = new NativeAttrNode[]{
                                          idNode, 
                                          basicCacheNode, 
                                          metadataCacheNode, 
                                          contentCacheNode, 
                                          alternateCacheNode, 
                                          versionsCacheNode, 
                                          xmpCacheNode, 
                                          thumbnailCacheNode, 
                                          nameNode, 
                                          assetIdNode
                                       };
         // The persistent object of class m_bHCacheInfo is created with all ten attribute values
         // in one call, and the returned NativePObject is wrapped in BHCacheInfoImpl directly
         // instead of going through PDOConverter as the find methods do.
         NativePObject pobj = NativePObjectFactory.getInstance().create(BHCacheInfoMDO.m_bHCacheInfo,attrNodes);
         return new BHCacheInfoImpl(pobj);

      }
      catch (ContainerException ce)
      {
         // Six code and category pairs are reported as a duplicate key. The pairing matters: code
         // 13003 qualifies only with category 10000 or 10330, so code 13003 with category 10300
         // falls through to the generic failure below.
         if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
             (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
             (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
             (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
             (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
             (ce.getCode() == 13003 && ce.getCategory() == 10330))
         {
            throw new PDODuplicateKeyException("Duplicate key", ce);
         }
         // Any other container error code, or a listed code with a different category, becomes a
         // plain creation failure carrying the ContainerException as cause.
         throw new PDOException("Unable to create object", ce);
      }
      catch (RuntimeException re)
      { 
         // Runtime exceptions are not wrapped, so callers see the original type and stack.
         throw re; 
      }
      catch (Exception exc)
      {
         throw new PDOException("Unable to create object", exc);
      }
   }


	/**
	 * Creates a new BHCacheInfo instance using the passed in state object
	 *
	 * @param state the object containing all the values for the new instance
	 */
   public BHCacheInfo create(BHCacheInfoState state)
      throws PDOException
   {
      // Same connection pattern as the attribute-based create: null until obtained, closed in
      // finally whatever _create does.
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
	 * Creates a new BHCacheInfo instance using the passed in state object
	 *
	 * @param state the object containing all the values for the new instance
	 */
   public BHCacheInfo _create(BHCacheInfoState state)
      throws PDOException
   {
      // Runs before the null check, so an uninitialized metadata state reports
      // IllegalStateException even when state is null.
      verifyInit();
      if (state == null)
      {
         throw new PDOException("null values not allowed for create parameters");
      }
      try
      {
         // The ten required fields are each checked for null and then unboxed with intValue, in a
         // fixed order; the first null field stops the create before any persistent object exists,
         // so a partly filled state never produces a partial object.
         ArrayList nodelist = new ArrayList();
         if (state.getId() == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new NativeAttrNode(
                               BHCacheInfoMDO.m_id, 
                               state.getId().intValue()));
         if (state.getBasicCache() == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new NativeAttrNode(
                               BHCacheInfoMDO.m_basicCache, 
                               state.getBasicCache().intValue()));
         if (state.getMetadataCache() == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new NativeAttrNode(
                               BHCacheInfoMDO.m_metadataCache, 
                               state.getMetadataCache().intValue()));
         if (state.getContentCache() == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new NativeAttrNode(
                               BHCacheInfoMDO.m_contentCache, 
                               state.getContentCache().intValue()));
         if (state.getAlternateCache() == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new NativeAttrNode(
                               BHCacheInfoMDO.m_alternateCache, 
                               state.getAlternateCache().intValue()));
         if (state.getVersionsCache() == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new NativeAttrNode(
                               BHCacheInfoMDO.m_versionsCache, 
                               state.getVersionsCache().intValue()));
         if (state.getXmpCache() == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new NativeAttrNode(
                               BHCacheInfoMDO.m_xmpCache, 
                               state.getXmpCache().intValue()));
         if (state.getThumbnailCache() == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new NativeAttrNode(
                               BHCacheInfoMDO.m_thumbnailCache, 
                               state.getThumbnailCache().intValue()));
         if (state.getName() == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         // Unlike the other required fields, name is a String and is passed without unboxing.
         nodelist.add(new NativeAttrNode(
                               BHCacheInfoMDO.m_name, 
                               state.getName()));
         if (state.getAssetId() == null)
         {
            throw new PDOException("null values not allowed for create parameters");
         }
         nodelist.add(new NativeAttrNode(
                               BHCacheInfoMDO.m_assetId, 
                               state.getAssetId().intValue()));

         // Converts the accumulated list into the array form that NativePObjectFactory.create
         // takes.
         NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

         NativePObject pobj = NativePObjectFactory.getInstance().create(BHCacheInfoMDO.m_bHCacheInfo,attrNodes);

         // The new object exists at this point with only the ten required attributes; the optional
         // ones are applied afterwards in a second step.
         BHCacheInfoImpl result = new BHCacheInfoImpl(pobj);
         // Collects only the optional fields that the caller supplied; ignoreNulls is set so the
         // unset fields of this temporary state are skipped when it is applied.
         BHCacheInfoState tmpState = new BHCacheInfoState();
         tmpState.setIgnoreNulls(true);
         // Example: a state with parentId 5 and projectId, version and flags all null yields a
         // tmpState with only parentId set, updateState becomes true and exactly one _setState
         // call follows; with all four null no second write happens.
         boolean updateState = false;
         if (state.getParentId() != null)
         {
            tmpState.setParentId(state.getParentId());
            updateState = true;
         }
         if (state.getProjectId() != null)
         {
            tmpState.setProjectId(state.getProjectId());
            updateState = true;
         }
         if (state.getVersion() != null)
         {
            tmpState.setVersion(state.getVersion());
            updateState = true;
         }
         if (state.getFlags() != null)
         {
            tmpState.setFlags(state.getFlags());
            updateState = true;
         }
         // The optional fields are written through the new instance's _setState after creation
         // rather than at create time, so a failure here leaves the already created object in
         // place.
         if (updateState)
            result._setState(tmpState);

         return result;

      }
      catch (ContainerException ce)
      {
         // Same duplicate-key mapping as the attribute-based _create; both lists must stay in step
         // for the two create paths to report conflicts the same way.
         if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
             (ce.getCode() == 4030 && ce.getCategory() == 10300) ||
             (ce.getCode() == 12001 && ce.getCategory() == 10320) ||
             (ce.getCode() == 14021 && ce.getCategory() == 10700) ||
             (ce.getCode() == 13003 && ce.getCategory() == 10000) ||
             (ce.getCode() == 13003 && ce.getCategory() == 10330))
         {
            throw new PDODuplicateKeyException("Duplicate key", ce);
         }
         throw new PDOException("Unable to create object", ce);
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
	 * Batch creates BHCacheInfo instances for each BHCacheInfoState object in the passed in Collection.  
	 * Only valid BHCacheInfoState objects will be processed.
	 *
	 * @param states A Collection of state objects
	 */
   public Collection create(Collection states)
      throws PDOException
   {
      // One connection covers the whole batch, since _create(Collection) creates every element
      // while this call holds it.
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
	 * Batch creates BHCacheInfo instances for each BHCacheInfoState object in the passed in Collection.  
	 * Only valid BHCacheInfoState objects will be processed.
	 *
	 * @param states A Collection of state objects
	 */
   public Collection _create(Collection states)
      throws PDOException
   {
      // Checks initialization once for the batch; each element's _create(state) checks it again.
      verifyInit();
      if (states == null)
      {
         throw new PDOException("null values not allowed for create parameters");
      }
      try
      {
         // Presized to the input size because each accepted element adds exactly one result.
         ArrayList results = new ArrayList(states.size());
         Object obj = null;
         Iterator iter = states.iterator();
         while (iter.hasNext())
         {
            obj = iter.next();
            // Elements are created one by one in iteration order through _create(state); the first
            // element that is not a BHCacheInfoState, or whose create fails, ends the batch, and
            // objects already created for earlier elements are not removed by this method.
            if (obj instanceof BHCacheInfoState)
               results.add(_create((BHCacheInfoState)obj));
            else
               throw new PDOException("Invalid state object: " + obj.getClass().getName());
         }
         // Results are in the same order as the input iteration, so the nth result belongs to the
         // nth state.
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
    * Removes the object associated with the provided key
    *
    *@param key the identity of the object to remove, expected to be of type BHCacheInfoKey
    */
   public void remove(Object key)
      throws PDOException
   {
      // The lookup goes through findByPrimaryKey, which opens and closes its own connection before
      // pdo.remove runs; the removal itself happens after that connection has been closed.
      PDO pdo = findByPrimaryKeyObject(key);
      if (pdo != null)
         pdo.remove();
      else
         throw new PDOObjectNotFoundException("Unable to find object for removal");
        
   }

   /**
    * Retrieves the object associated with the provided key
    *
    *@param key the identity of the object to retrieve, expected to be of type BHCacheInfoKey
    */
   public PDO findByPrimaryKeyObject(Object key)
      throws PDOException
   {
        // The key is cast without a type check, so a key that is not a BHCacheInfoKey fails with
        // ClassCastException rather than PDOException.
        return findByPrimaryKey((BHCacheInfoKey)key);
    }

   /**
    * Retrieves the object associated with the provided key
    *
    *@param key the identity of the object to retrieve
    */
   public BHCacheInfo findByPrimaryKey(BHCacheInfoKey key)
      throws PDOException
   {
      // Unlike the create wrappers, this one has a dedicated PDOException clause, so a not-found
      // result reaches the caller as the same exception instead of being wrapped.
      Object conn = null;
      try
      {
           conn = ConnectionFactoryHolder.getConnection();

         // Uses find source 0; callers needing another source use findByPrimaryKeyWithSource.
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
    * Retrieves the object associated with the provided key
    *
    *@param key the identity of the object to retrieve
    */
   public BHCacheInfo findByPrimaryKeyWithSource(BHCacheInfoKey key, int findSource)
      throws PDOException
   {
      Object conn = null;
      try
      {
           conn = ConnectionFactoryHolder.getConnection();

         // findSource is passed through unchanged to the query, where it selects where the lookup
         // is made.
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
    * Retrieves the object associated with the provided key
    *
    *@param key the identity of the object to retrieve
    */
   public BHCacheInfo _findByPrimaryKeyWithSource(BHCacheInfoKey key, int findSource)
      throws PDOException
   {
      // Initialization is checked before the key, so an uninitialized setup reports
      // IllegalStateException even for a null key.
      verifyInit();
      if (key == null)
      {
         throw new PDOException("Null key parameter");
      }
      try
      {
         PDOConverter.getInstance();

         // The lookup key consists of the id attribute alone, taken from key.getId().
         NativeAttrNode idNode =
               new NativeAttrNode(BHCacheInfoMDO.m_id, 
                                     key.getId());
         NativeAttrNode[] keyAttrs = new NativeAttrNode[]{
                                               idNode
                                            };
         // A null result from queryKey means no match and is turned into
         // PDOObjectNotFoundException rather than being returned as null.
         NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHCacheInfoMDO.m_bHCacheInfo,keyAttrs, findSource);
         if (pobj == null)
            throw new PDOObjectNotFoundException("Object not found");

         // The converted PDO is cast to BHCacheInfoImpl, so the converter must yield that class
         // for objects of m_bHCacheInfo.
         return (BHCacheInfoImpl)PDOConverter.getInstance().convertToPDO(pobj);

      }
      catch (PDOException pe)
      {
         // Keeps PDOObjectNotFoundException and the null-key exception from being wrapped by the
         // generic handler below.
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
	 * Finds all the objects in Direct Data Cache that match the given criteria.
	 *
	 * @param pClassAliases class aliases for joining
	 * @param pArcNames arc names for joining
	 * @param from from clause
	 * @param where where clause
	 */
   public Collection findByJoin(String pClassAliases,
                                   String pArcNames,
                                   String from,
                                   String where)
      throws PDOException
   {
      // Opens the connection around _findByJoin; all four strings are passed through unchanged.
      Object conn = null;
      try
      {
           conn = ConnectionFactoryHolder.getConnection();

         return _findByJoin(pClassAliases,
                               pArcNames,
                               from,
                               where);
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
	 * Finds all the objects in Direct Data Cache that match the given criteria.
	 *
	 * @param pClassAliases class aliases for joining
	 * @param pArcNames arc names for joining
	 * @param from from clause
	 * @param where where clause
	 */
   public Collection _findByJoin(String pClassAliases,
                                    String pArcNames,
                                    String from,
                                    String where)
      throws PDOException
   {
      verifyInit();
      // Only the where and from clauses are required; pClassAliases and pArcNames are not checked
      // here and go to queryJoin as given, null included.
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
         // The join is run against the m_bHCacheInfo class and the resulting enumeration is
         // converted in one step into a Collection of PDOs.
         NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHCacheInfoMDO.m_bHCacheInfo,pClassAliases,pArcNames,from,where);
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
	 * Finds all the objects in Direct Data Cache that match the given criteria.
	 *
	 * @param pClassAliases class aliases for joining
	 * @param pArcNames arc names for joining
	 * @param spStatement stored procedure statement
	 */
   public Collection findByStoredProcedureJoin(String pClassAliases,
                                                  String pArcNames,
                                                  String spStatement)
      throws PDOException
   {
      Object conn = null;
      try
      {
           conn = ConnectionFactoryHolder.getConnection();

         return _findByStoredProcedureJoin(pClassAliases,
                                              pArcNames,
                                              spStatement);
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
	 * Finds all the objects in Direct Data Cache that match the given criteria.
	 *
	 * @param pClassAliases class aliases for joining
	 * @param pArcNames arc names for joining
	 * @param spStatement stored procedure statement
	 */
   public Collection _findByStoredProcedureJoin(String pClassAliases,
                                                   String pArcNames,
                                                   String spStatement)
      throws PDOException
   {
      verifyInit();
      // Only the statement is required; the alias and arc-name strings are passed on unchecked.
      if (spStatement == null)
      {
         throw new PDOException("Null stored procedure parameter");
      }
      try
      {
         // Same shape as _findByJoin, but the criteria come from a stored procedure statement
         // instead of from and where clauses.
         NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHCacheInfoMDO.m_bHCacheInfo,
                                                 pClassAliases,
                                                 pArcNames,
                                                 spStatement);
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
	 * Finds all the objects in Direct Data Cache that match the given criteria.
	 *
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
         // The statement text is included in the message so the failing call can be identified
         // from the exception alone.
         throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

	/**
	 * Finds all the objects in Direct Data Cache that match the given criteria.
	 *
	 * @param spStatement stored procedure statement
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
         // Runs the stored procedure for the m_bHCacheInfo class and converts every returned
         // object to a PDO.
         NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHCacheInfoMDO.m_bHCacheInfo, spStatement);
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
	 * Returns all the objects in the source
	 * 
	 * @param cacheOnly whether to search the cache only
	 */
   public Collection findAllInstances(boolean cacheOnly)
      throws PDOException
   {
        Object conn = null;
        try
        {
                conn = ConnectionFactoryHolder.getConnection();
         // Maps the flag to a find source: true becomes 1 and false becomes 0, the latter being
         // the same source the single-argument finders use.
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
	 * Returns all the objects in the source
	 * 
	 * @param findSource where to find the objects
	 */
   public Collection findAllInstances(int findSource)
      throws PDOException
   {
        Object conn = null;
        try
        {
                conn = ConnectionFactoryHolder.getConnection();
         // The int overload passes findSource through untouched, so any source value other than 0
         // and 1 is only reachable from here.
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
	 * Returns all the objects in the source
	 * 
	 * @param findSource where to find the objects
	 */
   public Collection _findAllInstances(int findSource)
      throws PDOException
   {
      verifyInit();
      try
      {
         // No criteria are applied; every instance of m_bHCacheInfo visible from findSource is
         // returned.
         NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHCacheInfoMDO.m_bHCacheInfo,findSource);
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
	 * Returns a Collection of BHCacheInfo objects that match the passed in SQL criteria.
	 *
	 * @param whereClause the criteria for matching objects
	 */
   public Collection findBySQLWhere(String whereClause)
      throws PDOException
   {
         // Delegates with find source 0, the same default as findByPrimaryKey.
         return findBySQLWhere(whereClause, 0);
   }

	/**
	 * Returns a Collection of BHCacheInfo objects that match the passed in SQL criteria.
	 *
	 * @param whereClause the criteria for matching objects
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
         throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

	/**
	 * Returns a Collection of BHCacheInfo objects that match the passed in SQL criteria.
	 *
	 * @param whereClause the criteria for matching objects
	 */
   public Collection _findBySQLWhere(String whereClause, int findSource)
      throws PDOException
   {
      verifyInit();
      // The where clause is required; its text goes to querySQLWhere as given and is also copied
      // into any failure message.
      if (whereClause == null)
      {
         throw new PDOException("Null where clause parameter");
      }
      try
      {
         // The clause is evaluated for the m_bHCacheInfo class at the given find source.
         NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHCacheInfoMDO.m_bHCacheInfo,
                                             whereClause,
                                             findSource);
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
    * Uses find source 0, matching the other single-source finders.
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
      // Only the where clause is checked; hints may be null and is handed to the query as is.
      if (whereClause == null)
      {
         throw new PDOException("Null where clause parameter");
      }
      try
      {
         // Same query as _findBySQLWhere with the hints string added as an extra argument.
         NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHCacheInfoMDO.m_bHCacheInfo,
                                             whereClause,
                                             hints,
                                             findSource);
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
	 * Updates the states of all the BHCacheInfo objects in the Collection with the values in 
	 * the BHCacheInfoState objects contained there
	 * 
	 * @param states Collection of BHCacheInfoState objects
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
         // Uses the cause-only constructor, so the resulting exception has no message of its own
         // beyond what that constructor derives from exc.
         throw new PDOException(exc);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Applies each BHCacheInfoState in the collection to the stored object it identifies; the first
    * invalid element or failed lookup ends the loop, and states already applied before it stay
    * applied.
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
            Iterator iter = states.iterator();
            while (iter.hasNext())
            {
               Object stateobj = iter.next();
               if (stateobj instanceof BHCacheInfoState)
               {
                  BHCacheInfoState state = (BHCacheInfoState)stateobj;
                  // The target is located by the state's primary key, cast to BHCacheInfoKey, at
                  // find source 0; a missing object raises PDOObjectNotFoundException, which the
                  // PDOException clause below passes on unchanged.
                  PDO pdo = _findByPrimaryKeyWithSource((BHCacheInfoKey)state.getPrimaryKey(), 0);
                  // The state is written through the found object's own setState, so the object's
                  // rules for null or unchanged fields apply rather than any logic here.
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
    * Returns silently when BHCacheInfoMDO.m_initialized is true; otherwise it always throws
    * IllegalStateException, with a message chosen by what DDCServiceMgr reports.
    */
   private void verifyInit() throws IllegalStateException
   {
      if (!BHCacheInfoMDO.m_initialized) {
         try
         {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            // When the service manager exists and reports state 1, the failure is reported as
            // metadata that cannot be reached; a missing manager or any other state is reported as
            // no or failed initialization.
            if ( ddcServiceMgr != null && ddcServiceMgr.getState() == 1 )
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
            // Lets the two messages chosen above escape unchanged instead of being rewrapped by
            // the generic handler below.
            throw ise;
         }
         catch (Exception e)
         {
            // Covers failures while querying DDCServiceMgr itself; only the message of the
            // original exception is kept, not the exception as cause.
            throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
         }
      }
   }
}
