package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeAttrRangeNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Generated domain-specific implementation of the PDO home
 */

public class BHAssetHomeImpl extends BHAssetHome
{
    /**
     * Default constructor, used by base class for initialization.
     */
    public BHAssetHomeImpl() {}

    /**
     * Remove entity state from the datafeed using the specified key.
     */
    public void remove(Object key) throws PDOException
    {
        // findByPrimaryKey throws PDOObjectNotFoundException itself when nothing matches, so a
        // missing key reaches the caller as that exception whichever branch reports it.
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null)
            pdo.remove();
        else
            throw new PDOObjectNotFoundException("Unable to find object for removal");
    }

    /**
     * Find the entity state with specified key in the datafeed.
     * Same as findByPrimaryKey(key), except is not type-safe
     *
     * @see #findByPrimaryKey(BHAssetKey)
     */

    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        // Any key that is not a BHAssetKey fails this cast with ClassCastException. A null key
        // passes the cast and is rejected further down with "Null key parameter".
        return findByPrimaryKey((BHAssetKey)key);
    }

    /**
     * Find the entity state with specified key in the datafeed.
     * The normal search path is used: cache first.  If not found,
     * back to the database.
     *
     * @see #findByPrimaryKeyWithSource(BHAssetKey, int)
     */
    public BHAsset findByPrimaryKey(BHAssetKey key) throws PDOException
    {
        // Starts null so the finally block can still make its close call when getConnection itself
        // throws.
        Object conn = null;
        try
        {
            // A connection is held for the span of the lookup and released in finally on every
            // exit, normal or exceptional.
            conn = ConnectionFactoryHolder.getConnection();
            // Passes findSource 0, the same value findAllInstances(false) maps to.
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            // PDOException is rethrown ahead of the generic clause so that
            // PDOObjectNotFoundException keeps its type for callers.
            throw pe;
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions pass through unwrapped. These include IllegalStateException from
            // verifyInit and a ClassCastException from the result cast.
            throw re;
        }
        catch (Exception exc)
        {
            // Only checked exceptions other than PDOException end up wrapped here.
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Find the entity state with specified key in the datafeed using
     * the specified search path.
     */

    public BHAsset findByPrimaryKeyWithSource(BHAssetKey key, int findSource) throws PDOException
    {
        // Same connection and exception handling as findByPrimaryKey, except that findSource is
        // passed through unchanged.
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
     * Does the lookup without acquiring a connection; the public finders wrap it with
     * getConnection and closeConnection. It throws rather than returning null when no object
     * matches.
     */
    public BHAsset _findByPrimaryKeyWithSource(BHAssetKey key, int findSource) throws PDOException
    {
        // Initialization is checked before the null-key check, so an uninitialized setup reports
        // IllegalStateException even for a null key.
        verifyInit();
        if (key == null){
            throw new PDOException("Null key parameter");
        }
        try
        {
            PDOConverter.getInstance();
            // The key is the single id attribute, matching BHAssetKey, whose equals and hashCode
            // also use only the id.
            NativeAttrNode newNode0 = new NativeAttrNode(BHAssetMDO.m_id, key.getId());
            NativeAttrNode[] nodesArray = {newNode0};
            // Searches the m_bHAsset type for a match on the id node, following findSource.
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAssetMDO.m_bHAsset, nodesArray, findSource);
            // A miss becomes PDOObjectNotFoundException, so callers never get null. A hit is
            // converted and cast to BHAssetImpl, and any other converted type fails with
            // ClassCastException.
            if (pobj  == null)
                throw new PDOObjectNotFoundException("Object not found");
            else
                return (BHAssetImpl)PDOConverter.getInstance().convertToPDO(pobj);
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
     * Find all instances of entity of the specific state from the
     * datafeed.  If cacheOnly is true, search is in-memory data
     * only.  Otherwise, if cacheOnly is false the underlying
     * database is queried and the results are merged with data in
     * the cache producing an entity list with most up-to-date
     * data.
     *
     * @see #findAllInstances(int)
     */

    public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // cacheOnly true maps to findSource 1 and false to 0. These are the same values the
            // cache-only and default finders in this class pass.
            return _findAllInstances(cacheOnly ? 1 : 0);
        }
        catch (RuntimeException re)
        {
            // Unlike the key lookups there is no PDOException clause here. A PDOException from
            // below is therefore caught by the next clause and wrapped in a new one.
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
     * Find all instances of entity of the specific state from the
     * datafeed using a particular search path.
     */

    public Collection findAllInstances(int findSource) throws PDOException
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
     * Queries every instance of the m_bHAsset type without taking a connection; the public
     * overloads supply one.
     */
    public Collection _findAllInstances(int findSource) throws PDOException
    {
        verifyInit();
        try
        {
            NativeEnumeration nativeEnumeration = NativePObjectFactory.getInstance().queryAllInstances(BHAssetMDO.m_bHAsset, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(nativeEnumeration);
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
     * Find entity state(s) using a SQL "where" clause.  Regardless
     * of search path, this search always queries persistent
     * storage.
     */

    public Collection findBySQLWhere(String whereClause) throws PDOException
    {
        // Delegates with findSource 0 through the overload that holds a connection.
        return findBySQLWhere(whereClause, 0);
    }
    /**
     * Find entity state(s) using a SQL "where" clause.  Regardless
     * of search path, this search always queries persistent
     * storage.
     */

    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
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
            // The where clause is put in the message so a failing query can be traced; a null
            // clause shows as "null".
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Raw SQL path: whereClause is handed to querySQLWhere as given and must not be null. It is
     * checked after verifyInit, so initialization errors take precedence.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        verifyInit();
        if (whereClause == null){
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativeEnumeration nativeEnumeration = NativePObjectFactory.getInstance().querySQLWhere(BHAssetMDO.m_bHAsset,
                                                                                                   whereClause, findSource);
            PDOConverter pdoConverter = PDOConverter.getInstance();
            return pdoConverter.convertToPDOCollection(nativeEnumeration);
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
     * Find entity state(s) using a SQL "where" clause. " Always 
     * try to retrieve results from the database.
     *
     * Hints are tool-specific query
     * tuning hints that instruct the defeed how to optimize 
     * SQL queries to tool's underlying datasource. 
     *
     */

    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
    {
        // Delegates with findSource 0 through the overload that holds a connection.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }
    /**
     * Find entity state(s) using a SQL "where" clause. " Always 
     * try to retrieve results from the database.
     *
     * Hints are tool-specific query
     * tuning hints that instruct the defeed how to optimize 
     * SQL queries to tool's underlying datasource. 
     *
     */

    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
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
     * Only whereClause is null-checked; hints is passed on as given, null included.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
    {
        verifyInit();
        if (whereClause == null){
            throw new PDOException("Null where clause parameter");
        }
        try
        {
            NativeEnumeration nativeEnumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHAssetMDO.m_bHAsset,
                                                                                                   whereClause, hints, findSource);
            PDOConverter pdoConverter = PDOConverter.getInstance();
            return pdoConverter.convertToPDOCollection(nativeEnumeration);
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
     * Find the entity states using the prescribed range of values for attributes.
     * The normal search path is used: cache first.  If not found,
     * back to the database.
     *
     * @see #_findByParentIdName(Integer, Integer, String, String, int)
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
          // Wrapped with no message of its own, unlike the key and SQL finders.
          throw new PDOException(exc);
       }
       finally
       {
         ConnectionFactoryHolder.closeConnection(conn);
       }
    }
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * The normal search path is used: cache first.  If not found,
     * back to the database.
     *
     * @see #_findByParentIdName(Integer, Integer, String, String, int)
     */
    public Collection _findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName)
        throws PDOException
    {
        // Default search path: findSource 0.
        return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, 0);
    }
    /**
     * Find the entity states using the prescribed range of values for attributes,
     * using the specified search path.
     *
     * @see #_findByParentIdName(Integer, Integer, String, String, int)
     */
    public Collection findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName, int findSource) throws PDOException
    {
       Object conn = null;
       try
       {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByParentIdName(minParentId, maxParentId, minName, maxName, findSource);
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
     * Find the entity states using the prescribed range of values for attributes,
     * using the specified search path.
     *
     */
    public Collection _findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName, int findSource)
        throws PDOException
    {
       return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, findSource);
    }
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * Search only the cache
     *
     * @see #_findCacheByParentIdName(Integer, Integer, String, String)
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
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * Search only the cache
     *
     */
    public Collection _findCacheByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName)
        throws PDOException
    {
        // Cache-only variant: findSource 1, the value findAllInstances(true) maps to.
        return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, 1);
    }
    /**
     * Performs a query on an attribute range
     */
    private  Collection doParentIdNameQuery(Integer minParentId, Integer maxParentId, String minName, String maxName,  int findSource)
            throws PDOException
    {
        // Shared by all the parent-id-and-name finders. It builds one range node per attribute and
        // queries m_bHAsset with both in a single call.
        verifyInit();
        // Rejected only when both name bounds are null. A single null bound is accepted and passed
        // on, and the parent-id bounds are not checked at all.
        if (minName == null && maxName == null)
          throw new PDOException("Null min and max parameter for Name");
        try
        {
            ArrayList aList = new ArrayList();
            // Node order follows the finder name: parent id first, then name.
            NativeAttrRangeNode newNode0 = new NativeAttrRangeNode(BHAssetMDO.m_parentId, minParentId, maxParentId);
            aList.add(newNode0);
            NativeAttrRangeNode newNode1 = new NativeAttrRangeNode(BHAssetMDO.m_name, minName, maxName);
            aList.add(newNode1);
            NativeAttrRangeNode[] nodeArgs = NativeAttrRangeNode.toArray(aList);
            NativeEnumeration nativeEnumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetMDO.m_bHAsset, nodeArgs, findSource );
            return PDOConverter.getInstance().convertToPDOCollection(nativeEnumeration);
        }catch (ContainerException ee) {
            // ContainerException has its own clause ahead of the generic one. Both produce a
            // PDOException carrying the cause.
            throw new PDOException(ee);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException(exc);
        }
    }
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * The normal search path is used: cache first.  If not found,
     * back to the database.
     *
     * @see #_findByParentId(Integer, Integer, int)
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
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * The normal search path is used: cache first.  If not found,
     * back to the database.
     *
     * @see #_findByParentId(Integer, Integer, int)
     */
    public Collection _findByParentId(Integer minParentId, Integer maxParentId)
        throws PDOException
    {
        return doParentIdQuery(minParentId, maxParentId, 0);
    }
    /**
     * Find the entity states using the prescribed range of values for attributes,
     * using the specified search path.
     *
     * @see #_findByParentId(Integer, Integer, int)
     */
    public Collection findByParentId(Integer minParentId, Integer maxParentId, int findSource) throws PDOException
    {
       Object conn = null;
       try
       {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByParentId(minParentId, maxParentId, findSource);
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
     * Find the entity states using the prescribed range of values for attributes,
     * using the specified search path.
     *
     */
    public Collection _findByParentId(Integer minParentId, Integer maxParentId, int findSource)
        throws PDOException
    {
       return doParentIdQuery(minParentId, maxParentId, findSource);
    }
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * Search only the cache
     *
     * @see #_findCacheByParentId(Integer, Integer)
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
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * Search only the cache
     *
     */
    public Collection _findCacheByParentId(Integer minParentId, Integer maxParentId)
        throws PDOException
    {
        // Cache-only variant: findSource 1.
        return doParentIdQuery(minParentId, maxParentId, 1);
    }
    /**
     * Performs a query on an attribute range
     */
    private  Collection doParentIdQuery(Integer minParentId, Integer maxParentId,  int findSource)
            throws PDOException
    {
        // Single-attribute form of doParentIdNameQuery. Neither bound is null-checked here, so
        // whatever NativeAttrRangeNode accepts goes through.
        verifyInit();
        try
        {
            ArrayList aList = new ArrayList();
            NativeAttrRangeNode newNode0 = new NativeAttrRangeNode(BHAssetMDO.m_parentId, minParentId, maxParentId);
            aList.add(newNode0);
            NativeAttrRangeNode[] nodeArgs = NativeAttrRangeNode.toArray(aList);
            NativeEnumeration nativeEnumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetMDO.m_bHAsset, nodeArgs, findSource );
            return PDOConverter.getInstance().convertToPDOCollection(nativeEnumeration);
        }catch (ContainerException ee) {
            throw new PDOException(ee);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException(exc);
        }
    }
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * The normal search path is used: cache first.  If not found,
     * back to the database.
     *
     * @see #_findByProjectId(Integer, Integer, int)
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
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * The normal search path is used: cache first.  If not found,
     * back to the database.
     *
     * @see #_findByProjectId(Integer, Integer, int)
     */
    public Collection _findByProjectId(Integer minProjectId, Integer maxProjectId)
        throws PDOException
    {
        return doProjectIdQuery(minProjectId, maxProjectId, 0);
    }
    /**
     * Find the entity states using the prescribed range of values for attributes,
     * using the specified search path.
     *
     * @see #_findByProjectId(Integer, Integer, int)
     */
    public Collection findByProjectId(Integer minProjectId, Integer maxProjectId, int findSource) throws PDOException
    {
       Object conn = null;
       try
       {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByProjectId(minProjectId, maxProjectId, findSource);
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
     * Find the entity states using the prescribed range of values for attributes,
     * using the specified search path.
     *
     */
    public Collection _findByProjectId(Integer minProjectId, Integer maxProjectId, int findSource)
        throws PDOException
    {
       return doProjectIdQuery(minProjectId, maxProjectId, findSource);
    }
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * Search only the cache
     *
     * @see #_findCacheByProjectId(Integer, Integer)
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
    /**
     * Find the entity states using the prescribed range of values for attributes.
     * Search only the cache
     *
     */
    public Collection _findCacheByProjectId(Integer minProjectId, Integer maxProjectId)
        throws PDOException
    {
        // Cache-only variant: findSource 1.
        return doProjectIdQuery(minProjectId, maxProjectId, 1);
    }
    /**
     * Performs a query on an attribute range
     */
    private  Collection doProjectIdQuery(Integer minProjectId, Integer maxProjectId,  int findSource)
            throws PDOException
    {
        // Same shape as doParentIdQuery, with m_projectId as the ranged attribute.
        verifyInit();
        try
        {
            ArrayList aList = new ArrayList();
            NativeAttrRangeNode newNode0 = new NativeAttrRangeNode(BHAssetMDO.m_projectId, minProjectId, maxProjectId);
            aList.add(newNode0);
            NativeAttrRangeNode[] nodeArgs = NativeAttrRangeNode.toArray(aList);
            NativeEnumeration nativeEnumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetMDO.m_bHAsset, nodeArgs, findSource );
            return PDOConverter.getInstance().convertToPDOCollection(nativeEnumeration);
        }catch (ContainerException ee) {
            throw new PDOException(ee);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException(exc);
        }
    }
    /**
     * Every query helper calls this first. It always throws IllegalStateException while the
     * m_initialized flag is unset, so no query reaches NativePObjectFactory before initialization.
     */
    private void verifyInit() throws java.lang.IllegalStateException
    {
        if (!BHAssetMDO.m_initialized)
        {
            try
            {
                com.persistence.ddc.bootstrap.DDCServiceMgr serviceMgr = com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();
                // A service manager in state 1 while the flag is still unset yields the
                // class-loader message. Any other state, or no manager, yields the not-initialized
                // message.
                if (serviceMgr != null && serviceMgr.getState() == 1)
                    throw new java.lang.IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new java.lang.IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (java.lang.IllegalStateException ise)
            {
                // Rethrown unchanged so the two messages above are not rewrapped by the generic
                // clause.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while looking up the service manager is still reported as
                // IllegalStateException, keeping this method's single exception type.
                throw new java.lang.IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
       }
   }
  
}
