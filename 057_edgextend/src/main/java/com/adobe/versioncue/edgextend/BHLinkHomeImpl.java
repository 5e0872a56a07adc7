package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLinkMDO;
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
 * The BHLinkHomeImpl object is a Home for BHLinkImpl objects.  It allows for creation,  deletion and search of BHLink objects
 */
public class BHLinkHomeImpl extends BHLinkHome {

    /**
     * This method is called to create a new BHLinkImpl instance, wrapped in a connection.
     * @param id Corresponds to PDO attribute BHLink.id.
     * @param type Corresponds to PDO attribute BHLink.type.
     * @param isRelative Corresponds to PDO attribute BHLink.isRelative.
     * @param isDirty Corresponds to PDO attribute BHLink.isDirty.
     * @param sourceAsset Corresponds to PDO arc BHLink.sourceAsset.
     * @see BHLinkImpl
     */
    public BHLink create(int id, int type, short isRelative, short isDirty, BHAsset sourceAsset) throws PDOException {
        Object conn = null;
        try {
            // If getConnection throws, conn is still null when closeConnection runs in the finally
            // block.
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id, type, isRelative, isDirty, sourceAsset);
        }
        catch (RuntimeException re) {
            // RuntimeExceptions pass through unwrapped; only checked exceptions become
            // PDOException.
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
        finally {
            // This runs on every exit, so the connection is released whether _create returns or
            // throws.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /** 
     * This method is called to create a new BHLinkImpl instance.
     * @param id Corresponds to PDO attribute BHLink.id.
     * @param type Corresponds to PDO attribute BHLink.type.
     * @param isRelative Corresponds to PDO attribute BHLink.isRelative.
     * @param isDirty Corresponds to PDO attribute BHLink.isDirty.
     * @param sourceAsset Corresponds to PDO arc BHLink.sourceAsset.
     * @see BHLinkImpl
     */
    public BHLink _create(int id, int type, short isRelative, short isDirty, BHAsset sourceAsset) throws PDOException {
        try {
            PDOConverter.getInstance();
            NativeAttrNode attrNodeid = new NativeAttrNode(BHLinkMDO.m_id, id);
            NativeAttrNode attrNodetype = new NativeAttrNode(BHLinkMDO.m_type, type);
            NativeAttrNode attrNodeisRelative = new NativeAttrNode(BHLinkMDO.m_isRelative, isRelative);
            NativeAttrNode attrNodeisDirty = new NativeAttrNode(BHLinkMDO.m_isDirty, isDirty);
            NativeAttrNode[] attrNodeArray = new NativeAttrNode[] { attrNodeid, attrNodetype, attrNodeisRelative, attrNodeisDirty };
            // sourceAsset is the only argument here that can be null. The attribute nodes above
            // are already built when it is checked.
            if (sourceAsset == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            // sourceAsset must be a PDOImpl; any other BHAsset implementation throws
            // ClassCastException, which passes through unwrapped.
            NativeArcNode arcNodesourceAsset = new NativeArcNode(BHLinkMDO.m_sourceAsset, ((PDOImpl)sourceAsset).getPObject());
            NativeArcNode[] arcNodeArray = new NativeArcNode[] { arcNodesourceAsset };
            NativePObjectFactory nativefactory = NativePObjectFactory.getInstance();
            NativePObject pobj = nativefactory.create(BHLinkMDO.m_bHLink, attrNodeArray, arcNodeArray);
            return new BHLinkImpl(pobj);
        }
        catch (ContainerException e) {
            // code/category pairs that signal a duplicate key
            if ((e.getCode()==16005 && e.getCategory()==10000)
                || (e.getCode()==4030 && e.getCategory()==10300)
                || (e.getCode()==12001 && e.getCategory()==10320)
                || (e.getCode()==14021 && e.getCategory()==10700)
                || (e.getCode()==13003 && e.getCategory()==10000)
                || (e.getCode()==13003 && e.getCategory()==10330))
            {
                // Both code and category must match; code 13003 counts under two categories. The
                // same six pairs appear in _create(BHLinkState), so keep both lists identical or
                // the two overloads report the same duplicate differently. Any other
                // ContainerException becomes a plain PDOException.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            else {
                throw new PDOException("Unable to create object", e);
            }
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * This method is called to create a new BHLinkImpl instance, wrapped in a connection.
     * @see BHLinkImpl
     * @param state a BHLinkState object used to initialize the instance variables of the new object
     */
    public BHLink create(BHLinkState state) throws PDOException {
        Object conn = null;
        try {
            // Same pattern as the other create wrappers: acquire, delegate, and always close in
            // finally.
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /** 
     * This method is called to create a new BHLinkImpl instance.
     * @param state a BHLinkState object used to initialize the instance variables of the new object
     * @see BHLinkImpl
     */
    public BHLink _create(BHLinkState state) throws PDOException {
        verifyInit();
        // verifyInit runs before this check, so an uninitialized setup raises
        // IllegalStateException even when state is null.
        if (state == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
            ArrayList nodelist = new ArrayList();

            // id, type, isRelative and isDirty are mandatory. The first missing one stops the
            // create before anything is written.
            if (state.getId() != null) {
                nodelist.add(new NativeAttrNode(BHLinkMDO.m_id, state.getId().intValue()));
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }

            if (state.getType() != null) {
                nodelist.add(new NativeAttrNode(BHLinkMDO.m_type, state.getType().intValue()));
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }

            if (state.getIsRelative() != null) {
                nodelist.add(new NativeAttrNode(BHLinkMDO.m_isRelative, state.getIsRelative().shortValue()));
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }

            if (state.getIsDirty() != null) {
                nodelist.add(new NativeAttrNode(BHLinkMDO.m_isDirty, state.getIsDirty().shortValue()));
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }

            NativeAttrNode[] attrNodeArray = StateUtil.toNativeAttrNodeArray(nodelist);
            // sourceAsset is checked last, after the attribute array is built. A null one also
            // stops the create before anything is written.
            if (state.getSourceAsset() != null) {
                // The asset must be a PDOImpl; any other implementation throws ClassCastException,
                // which passes through unwrapped.
                NativeArcNode arcNodesourceAsset = new NativeArcNode(BHLinkMDO.m_sourceAsset, ((PDOImpl)state.getSourceAsset()).getPObject());
                NativeArcNode[] arcNodeArray = new NativeArcNode[] { arcNodesourceAsset };
                // Only the mandatory values go into the create call. The optional fields are
                // applied afterwards through _setState on the new object.
                NativePObject pobj = NativePObjectFactory.getInstance().create(BHLinkMDO.m_bHLink, attrNodeArray, arcNodeArray);
                BHLinkImpl result = new BHLinkImpl(pobj);
                BHLinkState tmpState = new BHLinkState();
                // Only the non-null optional fields are copied into tmpState. It is flagged to
                // ignore nulls because the fields it leaves unset hold null.
                tmpState.setIgnoreNulls(true);
                boolean updateState = false;

                if (state.getSubType() != null) {
                    tmpState.setSubType(state.getSubType());
                    updateState = true;
                }
                if (state.getModificationDate() != null) {
                    tmpState.setModificationDate(state.getModificationDate());
                    updateState = true;
                }
                if (state.getUriInFile() != null) {
                    tmpState.setUriInFile(state.getUriInFile());
                    updateState = true;
                }
                if (state.getCurrentUriInFile() != null) {
                    tmpState.setCurrentUriInFile(state.getCurrentUriInFile());
                    updateState = true;
                }
                if (state.getLinkText() != null) {
                    tmpState.setLinkText(state.getLinkText());
                    updateState = true;
                }
                // When no optional field is set, the second write is skipped and the object holds
                // only what the create call gave it.
                if (updateState == true) {
                    // The object already exists at this point. If applying the optional fields
                    // fails, this method does not remove it, and the caller gets an exception for
                    // a create that took effect.
                    result._setState(tmpState);
                }

                return result;
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }
        }
        catch (ContainerException e) {
            // code/category pairs that signal a duplicate key
            if ((e.getCode()==16005 && e.getCategory()==10000)
                || (e.getCode()==4030 && e.getCategory()==10300)
                || (e.getCode()==12001 && e.getCategory()==10320)
                || (e.getCode()==14021 && e.getCategory()==10700)
                || (e.getCode()==13003 && e.getCategory()==10000)
                || (e.getCode()==13003 && e.getCategory()==10330))
            {
                // This is the same pair list as in _create(int, int, short, short, BHAsset).
                // Change both together.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            else {
                throw new PDOException("Unable to create object", e);
            }
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /** 
     * This method is called to create a collection of new BHLinkImpl instances, wrapped in a connection.
     * @see BHLinkImpl
     * @param states a collection of BHLinkState objects used to initialize the instance variables of the new objects
     */
    public Collection create(Collection states) throws PDOException {
        Object conn = null;
        try {
            // One connection spans the creation of every element in states.
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This method is called to create a collection of new BHLinkImpl instances.
     * @see BHLinkImpl
     * @param states a collection of BHLinkState objects used to initialize the instance variables of the new objects
     */
    public Collection _create(Collection states) throws PDOException {
        verifyInit();
        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
            Object obj = null;
            // Results keep the iteration order of states. An empty collection yields an empty
            // list.
            ArrayList results = new ArrayList(states.size());
            for (Iterator iter = states.iterator(); iter.hasNext();) {
                obj = iter.next();
                if (obj instanceof BHLinkState) {
                    // Each element creates its object as soon as it is reached. An invalid element
                    // later in the collection stops the loop, but the objects for earlier elements
                    // stay created.
                    results.add(_create((BHLinkState)obj));
                }
                else {
                    // A null element fails the instanceof test and then throws
                    // NullPointerException on getClass(). The RuntimeException branch passes it
                    // through unwrapped.
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
            }

            return results;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create objects", exc);
        }
    }

    /** 
     * This method is called to remove the BHLink object corresponding to a given BHLink Key.
     * @param key This is the key of the object to delete
     * @see BHLinkKey
     * @see BHLink
     */
    public void remove(Object key) throws PDOException {

        // A key that is not a BHLinkKey throws ClassCastException in findByPrimaryKeyObject. When
        // nothing matches, the lookup throws PDOObjectNotFoundException itself, so that is the
        // exception a caller sees.
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null) {
            // findByPrimaryKey has already closed the connection it opened by the time remove()
            // runs. This method opens none of its own.
            pdo.remove();
        }
        else {
            throw new PDOObjectNotFoundException("Unable to find object for removal"); 
        }
    }

    /** 
     * This method returns a BHLink object that corresponds to a given key.
     * @param key the BHLinkKey object that identifies the object that is to be returned.
     * @see BHLinkKey
     * @see BHLink
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException {
        return findByPrimaryKey((BHLinkKey)key);
    }

    /**
     * This method returns a BHLink object that corresponds to a given key.
     * @param key the BHLinkKey object that identifies the object that is to be returned.
     * @see BHLinkKey
     * @see BHLink
     */
    public BHLink findByPrimaryKey(BHLinkKey key) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Source 0 is the value every lookup without a findSource parameter uses.
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe) {
            // PDOException is caught ahead of Exception so that PDOObjectNotFoundException from
            // the lookup reaches the caller with its own type instead of being wrapped.
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This method returns a BHLink object that corresponds to a given key.
     * This variant takes an additional source argument to designate where the matching object should be retrieved.
     * @param key the BHLinkKey object that identifies the object that is to be returned.
     * @param findSource designates where the matching object should be retrieved.
     * @see BHLinkKey
     * @see BHLink
     * @see com.persistence.container.internal.NativePObjectFactory
     */
    public BHLink findByPrimaryKeyWithSource(BHLinkKey key, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        }
        catch (PDOException pe) {
            // This is caught ahead of Exception, as in findByPrimaryKey, so the not-found type
            // survives.
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /** 
     * This method returns a BHLink instance that corresponds to a given key.
     * this variant takes an additional source argument to designate where the matching object should be retrieved.
     * @param key the BHLinkKey object that identifies the object that is to be returned.
     * @param findSource designates where the matching object should be retrieved.
     * @see BHLinkKey
     * @see BHLink
     * @see com.persistence.container.internal.NativePObjectFactory
     */
    public BHLink _findByPrimaryKeyWithSource(BHLinkKey key, int findSource) throws PDOException {
        verifyInit();
        if (key == null) {
            throw new PDOException("Null key parameter");
        }
        try {
            PDOConverter.getInstance();
            // Only the id attribute forms the lookup key, matching the single field of BHLinkKey.
            NativeAttrNode attrNodeid = new NativeAttrNode(BHLinkMDO.m_id, key.getId());
            NativeAttrNode[] keyAttrs = new NativeAttrNode[] { attrNodeid };
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHLinkMDO.m_bHLink, keyAttrs, findSource);
            if (pobj != null) {
                // A null result from queryKey becomes PDOObjectNotFoundException, so this method
                // returns a non-null object or throws. The converted object must be a BHLinkImpl,
                // or the cast throws ClassCastException.
                return (BHLinkImpl)PDOConverter.getInstance().convertToPDO(pobj);
            } else 
                throw new PDOObjectNotFoundException("Object not found");
        }
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
    }

    /** 
     * Finds a collection of BHLinkImpl objects using a join query.
     * The caller must pass in a where clause and a from clause for the method to work
     * @param pClassAliases - A hint that specifies which classes in the from clause have class aliases so that the query can bring them back in the results as well.
     * @param pArcNames - An optional hint that is used to determine which class members are to be retrieved.
     * @param from - A from clause for the query.
     * @param where - A where clause for the query
     * @see com.persistence.container.internal.NativePObjectFactory
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {

        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Finds a collection of BHLinkImpl objects using a join query.
     * The caller must pass in a where clause and a from clause for the method to work
     * @param pClassAliases - A hint that specifies which classes in the from clause have class aliases so that the query can bring them back in the results as well.
     * @param pArcNames - An optional hint that is used to determine which class members are to be retrieved.
     * @param from - A from clause for the query.
     * @param where - A where clause for the query
     * @see com.persistence.container.internal.NativePObjectFactory
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
        verifyInit();
        // where is checked before from, so when both are null the message names the where clause.
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null) {
            throw new PDOException("Null from clause parameter");
        }
        try {
            // pClassAliases and pArcNames are passed through unchecked and may be null.
            NativeEnumeration coll = NativePObjectFactory.getInstance().queryJoin(BHLinkMDO.m_bHLink, pClassAliases, pArcNames, from, where);
            return PDOConverter.getInstance().convertToPDOCollection(coll);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
    }

    /** 
     * Finds a collection of BHLinkImpl objects using a stored procedure method.
     *  
     * The caller may pass in a valid pClassAliases & pArcNames to enhance the return results 
     * Also, the caller must pass in a stored procedure string for the method to work
     * @param pClassAliases - A hint that specifies which classes have class aliases so that the query can bring them back in the results as well.
     * @param pArcNames - An optional hint that is used to determine which class members are to be retrieved.
     * @param spStatement - The stored procedure clause for the query.
     * @see com.persistence.container.internal.NativePObjectFactory
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException{

        Object conn = null;

        try {
            conn = ConnectionFactoryHolder.getConnection();

            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Finds a collection of BHLinkImpl objects using a stored procedure method
     *  
     * The caller may pass in a valid pClassAliases & pArcNames to enhance the return results 
     * Also, the caller must pass in a stored procedure string for the method to work
     * @param pClassAliases - A hint that specifies which classes have class aliases so that the query can bring them back in the results as well.
     * @param pArcNames - An optional hint that is used to determine which class members are to be retrieved.
     * @param spStatement - The stored procedure clause for the query.
     * @see com.persistence.container.internal.NativePObjectFactory
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException{
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            // pClassAliases and pArcNames are passed through unchecked. Only spStatement is
            // required.
            NativeEnumeration coll = NativePObjectFactory.getInstance().queryJoinSP(BHLinkMDO.m_bHLink, pClassAliases, pArcNames, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(coll);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }

    /** 
     * Finds a collection of BHLinkImpl objects using a stored procedure method
     * 
     * @param spStatement - The stored procedure clause for the query.
     * @see com.persistence.container.internal.NativePObjectFactory
     */
    public Collection findByStoredProcedure(String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            return _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            // spStatement is appended to the message exactly as given, including a null.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /** 
     * Finds a collection of BHLinkImpl objects using a stored procedure method
     * 
     * @param spStatement - The stored procedure clause for the query.
     * @see com.persistence.container.internal.NativePObjectFactory
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException {
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            // querySP takes no findSource, unlike the SQL WHERE queries.
            NativeEnumeration coll = NativePObjectFactory.getInstance().querySP(BHLinkMDO.m_bHLink, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(coll);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
    }

    /** 
     * Finds all instances of BHLinkImpl.
     * @param cacheOnly If true, objects will only be retrieved from the cache.
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException{
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // true becomes findSource 1 and false becomes 0.
            return _findAllInstances(cacheOnly ? 1 : 0);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /** 
     * Finds all instances of BHLinkImpl from the cache/database
     * @param findSource designates where the matching object should be retrieved.
     */
    public Collection findAllInstances(int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            return _findAllInstances(findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /** 
     * Finds all instances of BHLinkImpl from the cache/database
     * @param findSource designates where the matching object should be retrieved.
     */
    public Collection _findAllInstances(int findSource) throws PDOException {
        verifyInit();
        try {
            // findSource is passed through unchanged, with no range check here.
            NativeEnumeration coll = NativePObjectFactory.getInstance().queryAllInstances(BHLinkMDO.m_bHLink, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(coll);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

    /**
     * Finds all instances of BHLinkImpl by using an SQL WHERE clause to find matching objects from cache/database
     * @param whereClause The SQL WHERE clause used to find matching objects.
     */
    public Collection findBySQLWhere(String whereClause) throws PDOException {
        // Delegates with findSource 0, the same default as findByPrimaryKey.
        return findBySQLWhere(whereClause, 0);
    }

    /** 
     * Finds all instances of BHLinkImpl by using an SQL WHERE clause to find matching objects from cache/database
     * @param whereClause The SQL WHERE clause used to find matching objects.
     * @param findSource designates where the matching object should be retrieved.
     */
    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            return _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /** 
     * Finds all instances of BHLinkImpl by using an SQL WHERE clause to find matching objects from cache/database
     * @param whereClause The SQL WHERE clause used to find matching objects.
     * @param findSource designates where the matching object should be retrieved.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
        verifyInit();
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration coll = NativePObjectFactory.getInstance().querySQLWhere(BHLinkMDO.m_bHLink, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(coll);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /** 
     * Finds all instances of BHLinkImpl by using an SQL WHERE clause to find matching objects from cache/database by using native DB-specific hints.
     * @param whereClause The SQL WHERE clause used to find matching objects.
     * @param hints String that represents native DB hints (e.g. INDEX clause)
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
        // Delegates with findSource 0, the same default as findBySQLWhere.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /** 
     * Finds all instances of BHLinkImpl by using an SQL WHERE clause to find matching objects from cache/database by using native DB-specific hints.
     * @param whereClause The SQL WHERE clause used to find matching objects.
     * @param hints String that represents native DB hints (e.g. INDEX clause)
     * @param findSource designates where the matching object should be retrieved.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /** 
     * Finds all instances of BHLinkImpl by using an SQL WHERE clause to find matching objects from cache/database by using native DB-specific hints.
     * @param whereClause The SQL WHERE clause used to find matching objects.
     * @param hints String that represents native DB hints (e.g. INDEX clause)
     * @param findSource designates where the matching object should be retrieved.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
        verifyInit();
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            // hints is not null-checked here; only whereClause is required.
            NativeEnumeration coll = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHLinkMDO.m_bHLink, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(coll);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /** 
     * Updates the state of given objects from object states passed in as a collection.
     * @param states A collection containing BHLinkState objects.
     */
    public void setState(Collection states) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Every state is applied under this one connection.
            _setState(states);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException(exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /** 
     * Updates the state of given objects from object states passed in as a collection.
     * @param states A collection containing BHLinkState objects.
     */
    public void _setState(Collection states) throws PDOException {
        verifyInit();
        // A null collection is rejected before any update. An empty one updates nothing.
        if (states == null) {
            throw new PDOException("Null states parameter");
        }
        try {
            if (states != null) {
                for (Iterator iter = states.iterator(); iter.hasNext();) {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHLinkState) {
                        BHLinkState state = (BHLinkState)stateobj;
                        // Each state is matched by its primary key with source 0, and
                        // getPrimaryKey must return a BHLinkKey. A missing object throws and stops
                        // the loop, leaving the states earlier in the collection already applied.
                        PDO pdo = _findByPrimaryKeyWithSource((BHLinkKey)state.getPrimaryKey(), 0);
                        pdo.setState(state);
                    }
                    else {
                        // A null element throws NullPointerException on getClass() instead of
                        // reaching this message.
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }
        }
        catch (PDOException pe) {
            // This rethrows unwrapped, so a PDOObjectNotFoundException for one state reaches the
            // caller as is.
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException(exc);
        }
    }

    /**
     * Returns quietly only when the metadata flag is set; otherwise it always throws
     * IllegalStateException. The exception is unchecked, so the _ methods and their wrappers pass
     * it on without turning it into PDOException.
     */
    private void verifyInit() throws IllegalStateException
    {
        if (! BHLinkMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // The message separates a service manager in state 1 with the metadata flag still
                // unset from a manager that is absent or in any other state.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: "
                        + "check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrown as is so the generic branch below does not replace the specific
                // message.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while querying the service manager is reported as
                // IllegalStateException, keeping only its message.
                throw new IllegalStateException(
                        "EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
