/*
 * Wraps a persistence container's object factory in a typed home for BHAssetDetail objects,
 * covering create, lookup by key, query by where clause, join or stored procedure, removal, and
 * bulk state updates. Each public method takes a connection from ConnectionFactoryHolder,
 * delegates to an underscore-prefixed twin that does the work, and releases the connection in a
 * finally block. The twins first call verifyInit, then build NativeAttrNode arrays against the
 * BHAssetDetailMDO metadata and call NativePObjectFactory. They turn the resulting native objects
 * or enumerations into PDOs through BHAssetDetailImpl or PDOConverter. Failures that are not
 * already PDOException or RuntimeException are wrapped in PDOException with a per-operation
 * message.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetDetailMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

    /**
     * Concrete home; every underscore method assumes the caller already holds a connection, which
     * is why the public wrappers exist, and the bulk methods call the underscore forms directly so
     * a whole batch runs under one connection.
     */
    public class BHAssetDetailHomeImpl extends BHAssetDetailHome
    {

    /**
     * Create an object from its attributes
     * @param   id
     * @param   type
     * @param   isDeleted
     * @param   isHeadRevision
     * @return BHAssetDetail that is created
     * @throws PDOException
     **/

    public BHAssetDetail create(String id, int type, short isDeleted, String isHeadRevision)
            throws PDOException
    {
        // Declared before the try so the finally block can release it; if getConnection itself
        // throws, conn is still null when closeConnection runs.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id, type, isDeleted, isHeadRevision);
        } catch (PDOException pe) {
            // PDOException is rethrown as is so subclasses such as PDODuplicateKeyException keep
            // their type; only other checked exceptions are wrapped below.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to create object", exc);
        } finally {
            // Runs on success and on every failure path, so a connection taken above is always
            // handed back.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds the four required key and flag attributes, creates the native object in one factory
     * call and wraps it in a BHAssetDetailImpl. A null id or isHeadRevision ends in a
     * PDOException; type and isDeleted are primitives and cannot be null.
     */
    public BHAssetDetail _create(String id, int type, short isDeleted, String isHeadRevision)
            throws PDOException
    {
        // Fails fast with IllegalStateException before any metadata field of BHAssetDetailMDO is
        // read.
        verifyInit();
        try{
        	PDOConverter.getInstance();
            // Checked before any node is built, so nothing reaches the factory when id is missing.
            if (id == null) {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
       		}
            // Each node pairs a metadata attribute from BHAssetDetailMDO with the value to store;
            // the primitive overloads carry type as int and isDeleted as short.
            com.persistence.container.internal.NativeAttrNode id_node = new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_id, id);
            com.persistence.container.internal.NativeAttrNode type_node = new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_type, type);
            com.persistence.container.internal.NativeAttrNode isDeleted_node = new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_isDeleted, isDeleted);
            if (isHeadRevision == null) {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
       		}
            com.persistence.container.internal.NativeAttrNode isHeadRevision_node = new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_isHeadRevision, isHeadRevision);
            // These four attributes are the full set supplied at creation; every other attribute
            // is left unset here.
            com.persistence.container.internal.NativeAttrNode[] createAttrs = { id_node, type_node, isDeleted_node, isHeadRevision_node };
            // The factory creates the persistent object of the BHAssetDetail class described by
            // m_bHAssetDetail from the attribute array.
            com.persistence.container.internal.NativePObject pobj =
                                com.persistence.container.internal.NativePObjectFactory.getInstance().create(
                                BHAssetDetailMDO.m_bHAssetDetail,
                                createAttrs);
            // The native object is wrapped directly rather than through PDOConverter, since its
            // concrete type is known.
            BHAssetDetailImpl pdoObj = new BHAssetDetailImpl(pobj);
            return pdoObj;
        } catch (com.persistence.container.ContainerException e) {
            // A fixed set of container code and category pairs is treated as a key collision and
            // surfaces as PDODuplicateKeyException; any other container error becomes a plain
            // PDOException, so callers can catch duplicates separately.
            if ((e.getCode() == 16005 && e.getCategory() == 10000) || (e.getCode() == 4030 && e.getCategory() == 10300) ||
                (e.getCode() == 12001 && e.getCategory() == 10320) || (e.getCode() == 14021 && e.getCategory() == 10700) || 
                (e.getCode() == 13003 && e.getCategory() == 10000) || (e.getCode() == 13003 && e.getCategory() == 10330)) {
                throw new com.persistence.ddc.pdo.PDODuplicateKeyException("Duplicate key", e);
            } else {
                throw new com.persistence.ddc.pdo.PDOException("Unable to create object", e);
            }
        } catch (RuntimeException re) {
            // Runtime exceptions, including IllegalStateException from verifyInit, pass through
            // without wrapping.
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to create object", exc);
        }
    }




    /**
     * Create an object from the state
     * @param   state the state of the object to be created
     * @return object that is created (BHAssetDetail).
     * @throws PDOException
     **/

    public BHAssetDetail create(BHAssetDetailState state)
            throws PDOException
    {
        // Same connection bracket as the attribute overload, but around the state-based create.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates from a state object in two phases: the four required attributes go into the creation
     * call, then any optional attributes that are non-null are written in one _setState call on
     * the new object.
     */
    public BHAssetDetail _create(BHAssetDetailState state)
            throws PDOException
    {
        verifyInit();
        // A null state is rejected before verifyInit's result is used for anything else, so no
        // partial object is created.
        if (state == null) {
            throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
        }

        try{
            java.util.ArrayList nodelist = new java.util.ArrayList();
            // Each required getter returns a wrapper, so each is checked for null before it is
            // unboxed; without these checks intValue or shortValue would throw
            // NullPointerException.
            if (state.getId() == null) {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_id, state.getId()));
            if (state.getType() == null) {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
            }
            // Unboxes the Integer to int so the same primitive node constructor as the attribute
            // overload is used.
            nodelist.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_type, state.getType().intValue()));
            if (state.getIsDeleted() == null) {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_isDeleted, state.getIsDeleted().shortValue()));
            if (state.getIsHeadRevision() == null) {
                throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_isHeadRevision, state.getIsHeadRevision()));
            // Converts the ArrayList of nodes into the array form the factory expects; the order
            // matches the attribute overload: id, type, isDeleted, isHeadRevision.
            com.persistence.container.internal.NativeAttrNode[] createAttrs = com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(nodelist);
            com.persistence.container.internal.NativePObject pobj =
                                com.persistence.container.internal.NativePObjectFactory.getInstance().create(
                                BHAssetDetailMDO.m_bHAssetDetail,
                                createAttrs);
            // The object exists in the container from this point, even if applying the optional
            // attributes below fails.
            BHAssetDetailImpl pdoObj = new BHAssetDetailImpl(pobj);

            // apply the remaining non-null attributes after creation
            BHAssetDetailState tempState = new BHAssetDetailState();
            tempState.setIgnoreNulls(true);
            // Tracks whether any optional value was copied, so an object with only required
            // attributes costs no second write.
            boolean setAttrs = false;

            if (state.getAssetId() != null)
            {
                tempState.setAssetId(state.getAssetId());
                setAttrs = true;
            }
            if (state.getCheckinComment() != null)
            {
                tempState.setCheckinComment(state.getCheckinComment());
                setAttrs = true;
            }
            if (state.getContentSize() != null)
            {
                tempState.setContentSize(state.getContentSize());
                setAttrs = true;
            }
            if (state.getHeadVersion() != null)
            {
                tempState.setHeadVersion(state.getHeadVersion());
                setAttrs = true;
            }
            if (state.getHeadID() != null)
            {
                tempState.setHeadID(state.getHeadID());
                setAttrs = true;
            }
            if (state.getHeadModificationDate() != null)
            {
                tempState.setHeadModificationDate(state.getHeadModificationDate());
                setAttrs = true;
            }
            if (state.getHeadCreationDate() != null)
            {
                tempState.setHeadCreationDate(state.getHeadCreationDate());
                setAttrs = true;
            }
            if (state.getHeadOwnerId() != null)
            {
                tempState.setHeadOwnerId(state.getHeadOwnerId());
                setAttrs = true;
            }
            if (state.getProjectId() != null)
            {
                tempState.setProjectId(state.getProjectId());
                setAttrs = true;
            }
            if (state.getMimetype() != null)
            {
                tempState.setMimetype(state.getMimetype());
                setAttrs = true;
            }
            if (state.getAssetGeneration() != null)
            {
                tempState.setAssetGeneration(state.getAssetGeneration());
                setAttrs = true;
            }
                
            // Example: a state with only assetId and mimetype set copies those two, sets the flag,
            // and makes one _setState call; a state with none set skips it entirely.
            if (setAttrs)
                pdoObj._setState(tempState);


            return pdoObj;
        } catch (com.persistence.container.ContainerException e) {
            // Same duplicate-key mapping as the attribute overload, applied to both the creation
            // call and the follow-up state write.
            if ((e.getCode() == 16005 && e.getCategory() == 10000) || (e.getCode() == 4030 && e.getCategory() == 10300) ||
                (e.getCode() == 12001 && e.getCategory() == 10320) || (e.getCode() == 14021 && e.getCategory() == 10700) || 
                (e.getCode() == 13003 && e.getCategory() == 10000) || (e.getCode() == 13003 && e.getCategory() == 10330)) {
                throw new com.persistence.ddc.pdo.PDODuplicateKeyException("Duplicate key", e);
            } else {
                throw new com.persistence.ddc.pdo.PDOException("Unable to create object", e);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to create object", exc);
        }
    }




    /**
     * Create Objects from the states
     * @param   states the Collection of states to be created
     * @return Collection of objects that are created (BHAssetDetail).
     * @throws PDOException
     **/

    public java.util.Collection create(java.util.Collection states)
            throws PDOException
    {
        // Holds one connection for the whole batch; _create(Collection) calls the underscore form
        // per element so no nested connection is taken.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates one object per state, in the collection's iteration order, and returns them in a
     * list of the same order. An empty collection yields an empty list.
     */
    public java.util.Collection _create(java.util.Collection states)
            throws PDOException
    {
        verifyInit();
        if (states == null) {
            throw new com.persistence.ddc.pdo.PDOException("null values not allowed for create parameters");
        }

        try {
            // Presized to the input count, since each element produces exactly one result or the
            // method throws.
            java.util.ArrayList results = new java.util.ArrayList(states.size());
            Object obj = null;
            for (java.util.Iterator iter = states.iterator(); iter.hasNext(); ) {
                obj = iter.next();
                // Any element that is not a BHAssetDetailState aborts the batch; objects created
                // from earlier elements are not undone by this method.
                if (!(obj instanceof BHAssetDetailState)) {
                    throw new com.persistence.ddc.pdo.PDOException(
                        "Invalid state object: " + obj.getClass().getName());
                }
                // Delegates to the single-state create, so the same null rules and duplicate-key
                // mapping apply per element.
                results.add(_create((BHAssetDetailState) obj));
            }
            return results;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to create objects",  exc);
        }
    }




    /**
     *  remove by primary key
     *  @param  key The primary key of the object to remove
     **/
    public void remove(Object key)
            throws PDOException
    {
        // Looks the object up first; a missing key surfaces as PDOObjectNotFoundException from the
        // lookup itself, since the find path throws rather than returning null.
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null) {
            pdo.remove();
        } else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     *  Find by primary key object
     *  @param Object key a primary key object
     *  @throws PDOException
     **/

    public PDO findByPrimaryKeyObject(Object key) throws PDOException 
    {
       // Bridges the untyped PDO interface to the typed lookup; a key of any other type fails with
       // ClassCastException.
       return findByPrimaryKey((BHAssetDetailKey) key);
    }

    /**
     *  Find by primary key object
     *  @param BHAssetDetailKey key a primary key object
     *  @throws PDOException
     **/

    public BHAssetDetail findByPrimaryKey(
            BHAssetDetailKey key
    )
            throws PDOException
    {
        // Connection bracket around the key lookup.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Uses find source 0, the same value findBySQLWhere and findBySQLWhereWithHints use
            // for their no-source overloads.
            return _findByPrimaryKeyWithSource(key, 0);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Find by primary key object
     *  @param BHAssetDetailKey key a primary key object
     *  @param findSource the container that should be used to locate the object.
     *  @throws PDOException
     **/

    public BHAssetDetail findByPrimaryKeyWithSource(
            BHAssetDetailKey key, int findSource
    )
            throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Looks up a single object by its id, the only attribute in BHAssetDetailKey's key array. The
     * find source is passed through unchanged to the factory.
     */
    public BHAssetDetail _findByPrimaryKeyWithSource(
            BHAssetDetailKey key, int findSource
    )
            throws PDOException
    {
        verifyInit();
        // A null key is rejected here; a key whose getId is null is passed on to the factory as
        // is.
        if (key == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null key parameter");
        }
        try {
            PDOConverter pconv = PDOConverter.getInstance();
            // The key consists of the id attribute alone, matching the id node supplied at
            // creation.
            com.persistence.container.internal.NativeAttrNode id_node = new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_id, key.getId());
            com.persistence.container.internal.NativeAttrNode[] keyAttrs = {id_node};
            com.persistence.container.internal.NativePObject pobj =
                    com.persistence.container.internal.NativePObjectFactory.getInstance().queryKey(
                                        BHAssetDetailMDO.m_bHAssetDetail,
                                        keyAttrs,
                                        findSource);
            // The factory signals absence with null, which is turned into
            // PDOObjectNotFoundException so callers never receive a null object.
            if (pobj == null) {
                throw new PDOObjectNotFoundException("Object not found");
            }
            // PDOConverter builds the PDO wrapper, and the cast assumes it returns a
            // BHAssetDetailImpl for this class's metadata.
            BHAssetDetailImpl pdoObj = (BHAssetDetailImpl) pconv.convertToPDO(pobj);
            return pdoObj;
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find object", exc);
        }
    }




    /**
     *  Query on this or related objects, using JOIN.
     *  @param  String aliases The alias for joined containers.
     *  @param  String joins   The joins.
     *  @param  String where   The where clause.
     *  @return java.util.Collection   A collection of PDO objects.
     *  @throws PDOException
     **/

    public java.util.Collection findByJoin (String pClassAliases, String pArcNames, String from, String where)
            throws PDOException 
    {
        // Connection bracket around the join query.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by join", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs a join query rooted at the BHAssetDetail class; the alias and arc name strings go to
     * the factory unchecked, while from and where must be non-null.
     */
    public java.util.Collection _findByJoin (String pClassAliases, String pArcNames, String from, String where)
            throws PDOException 
    {
        verifyInit();
        // Validation happens before the factory is reached, so a null clause gives a clear message
        // instead of a container error.
        if (where == null)
            throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
        if (from == null)
            throw new com.persistence.ddc.pdo.PDOException("Null from clause parameter");
        try {
            com.persistence.container.internal.NativeEnumeration enumeration = 
                com.persistence.container.internal.NativePObjectFactory.getInstance().queryJoin (
                                BHAssetDetailMDO.m_bHAssetDetail, pClassAliases, pArcNames, from, where);
            // The enumeration from the factory is turned into a collection of PDO wrappers in one
            // step.
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by join", exc);
        }
    }



    /**
     * Query on this or related objects, using JOIN JDBC stored procedure
     *  @param  String aliases The alias for joined containers.
     *  @param  String joins   The joins.
     *  @param  String spStatement  The stored procedure statement.
     * @return java.util.Collection A collection of PDO objects
     * @throws PDOException
     **/

    public java.util.Collection findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement)
            throws PDOException 
    {
        // Connection bracket around the stored procedure join.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by stored procedure join", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Like _findByJoin, but the joined rows come from a stored procedure statement instead of a
     * from and where clause.
     */
    public java.util.Collection _findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement)
            throws PDOException 
    {
        verifyInit();
        if (spStatement == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null stored procedure parameter");
        }
        try{
            // Only spStatement is checked for null; the alias and arc name strings are passed as
            // given.
            com.persistence.container.internal.NativeEnumeration enumeration = 
                com.persistence.container.internal.NativePObjectFactory.getInstance().queryJoinSP (BHAssetDetailMDO.m_bHAssetDetail,
                                                                                                pClassAliases,
                                                                                                pArcNames,
                                                                                                spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by stored procedure join", exc);
        }
    }

    /** Query on this or related objects, using JDBC stored procedure
     *  @param  String spStatement  The stored procedure statement.
     *  @return java.util.Collection A collection of PDO objects
     *  @throws PDOException
     **/
    public java.util.Collection findByStoredProcedure (String spStatement)
            throws PDOException 
    {
        // Connection bracket; the failure message includes the statement text to aid diagnosis.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by stored procedure:" + spStatement, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs a stored procedure whose results map onto BHAssetDetail objects and converts them to
     * PDOs.
     */
    public java.util.Collection _findByStoredProcedure (String spStatement)
            throws PDOException 
    {
        verifyInit();
        if (spStatement == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null stored procedure parameter");
        }
        try{
            // The class metadata tells the factory which persistent class to build from the
            // returned rows.
            com.persistence.container.internal.NativeEnumeration enumeration = 
                com.persistence.container.internal.NativePObjectFactory.getInstance().querySP (BHAssetDetailMDO.m_bHAssetDetail,
                                                                                               spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
    }

    /**
    * Find all instances
    * @param   boolean cacheOnly
    * @return  java.util.Collection  A collection of PDO object
    * @throws  PDOException
    **/
    public java.util.Collection findAllInstances(boolean cacheOnly)
            throws PDOException
    {
        // Boolean convenience overload mapped onto the int find source form.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Example: cacheOnly true passes source 0x1 and false passes 0x0; no other values are
            // produced by this overload.
            return _findAllInstances (cacheOnly ? 0x1 : 0x0);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
    * Find all instances
    * @param   findSource the container that should be used to locate the object.
    * @return  java.util.Collection  A collection of PDO object
    * @throws  PDOException
    **/
    public java.util.Collection findAllInstances(int findSource)
            throws PDOException
    {
        // Overload that lets the caller choose the find source directly.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances (findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Fetches every instance of the class from the given source and converts the enumeration to
     * PDOs.
     */
    public java.util.Collection _findAllInstances(int findSource)
            throws PDOException
    {
        verifyInit();
        try{
            com.persistence.container.internal.NativeEnumeration enumeration = 
                com.persistence.container.internal.NativePObjectFactory.getInstance().queryAllInstances(BHAssetDetailMDO.m_bHAssetDetail, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find all instances: ", exc);
        }
    }

    /**
    * Find instances by where clause
    * @param  whereClause what to find
    * @return  java.util.Collection  A collection of PDO objects
    * @throws  PDOException
    **/
    public java.util.Collection findBySQLWhere (String whereClause)
            throws PDOException
    {
        // Defaults the find source to 0, the same value findByPrimaryKey uses.
        return findBySQLWhere (whereClause, 0);
    }

    /**
    * Find instances by where clause
    * @param  whereClause what to find
    * @param  findSource the container that should be used to locate the object.
    * @return  java.util.Collection  A collection of PDO objects
    * @throws  PDOException
    **/
    public java.util.Collection findBySQLWhere (String whereClause, int findSource)
            throws PDOException
    {
        // Connection bracket; the where clause is included in the failure message.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere (whereClause, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by SQL where: " + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs a where clause query against the BHAssetDetail class from the chosen source.
     */
    public java.util.Collection _findBySQLWhere (String whereClause, int findSource)
            throws PDOException
    {
        verifyInit();
        // Null is rejected before the factory call.
        if (whereClause == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
        }
        try{
            com.persistence.container.internal.NativeEnumeration enumeration = 
                com.persistence.container.internal.NativePObjectFactory.getInstance().querySQLWhere (BHAssetDetailMDO.m_bHAssetDetail,
                                                                                                     whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /**
    * Find instances by where clause with hints
    * @param  whereClause what to find
    * @param  hints Internal hints to aid in the query
    * @return  java.util.Collection  A collection of PDO objects
    * @throws  PDOException
    **/
    public java.util.Collection findBySQLWhereWithHints (String whereClause, String hints)
            throws PDOException
    {
        // Defaults the find source to 0, mirroring findBySQLWhere.
        return findBySQLWhereWithHints (whereClause, hints, 0);
    }

    /**
    * Find instances by where clause with hints
    * @param  whereClause what to find
    * @param  hints Internal hints to aid in the query
    * @param  findSource the container that should be used to locate the object.
    * @return  java.util.Collection  A collection of PDO objects
    * @throws  PDOException
    **/
    public java.util.Collection findBySQLWhereWithHints (String whereClause, String hints, int findSource)
            throws PDOException
    {
        // Connection bracket around the hinted query.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints (whereClause, hints, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by SQL where: " + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Like _findBySQLWhere but forwards a hints string to the factory; only whereClause is
     * null-checked, hints may be null.
     */
    public java.util.Collection _findBySQLWhereWithHints (String whereClause, String hints, int findSource)
            throws PDOException
    {
        verifyInit();
        if (whereClause == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null where clause parameter");
        }
        try {
            com.persistence.container.internal.NativeEnumeration enumeration = 
                com.persistence.container.internal.NativePObjectFactory.getInstance().querySQLWhereWithHints (BHAssetDetailMDO.m_bHAssetDetail,
                                                                                                              whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /**
     *  Set state for instances.
     *  @param Collection states
     *  @throws PDOException
     **/

    public void setState(
        java.util.Collection states
    ) throws PDOException
    {
        // One connection covers the whole batch of state updates.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // Checked failures are wrapped with the original as the cause and no custom message.
            throw new com.persistence.ddc.pdo.PDOException(exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     *  Set state for instances.
     *  @param Collection states
     *  @throws PDOException
     **/

    public void _setState(
        java.util.Collection states
    ) throws PDOException
    {
        // For each state, looks up the stored object by the state's primary key and applies the
        // state to it, in iteration order; updates made before a failing element are not reverted
        // here.
        verifyInit();
        if (states == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null states parameter");
        }
        try {
            if (states != null) {
                Object stateobj = null;
                BHAssetDetailState state = null;
                PDO pdo;
                for (java.util.Iterator iter = states.iterator(); iter.hasNext();) {
                    stateobj = iter.next();
                    // Every element must be a BHAssetDetailState; any other type aborts the
                    // remaining updates.
                    if (!(stateobj instanceof BHAssetDetailState)) {
                        throw new com.persistence.ddc.pdo.PDOException(
                            "Invalid state object: " + stateobj.getClass().getName());
                    }
                    state = (BHAssetDetailState) stateobj;
                    // Source 0x0 is used for every lookup; a missing object raises
                    // PDOObjectNotFoundException and stops the loop.
                    pdo = _findByPrimaryKeyWithSource((BHAssetDetailKey) state.getPrimaryKey(), 0x0);
                    // Applies the full state to the found object, so the state's own handling of
                    // nulls decides which fields change.
                    pdo.setState(state);
                }
            }
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new com.persistence.ddc.pdo.PDOException(exc);
        }
    }

    /**
     * Guard called first by every underscore method; it throws only when BHAssetDetailMDO reports
     * that its metadata was not initialized.
     */
    private void verifyInit()
			throws IllegalStateException
		{
			// check initialized metadatastate
			if (!BHAssetDetailMDO.m_initialized) {
                // The service manager is consulted only to pick a more helpful message; every path
                // through this block ends in IllegalStateException.
                try {
		            DDCServiceMgr ddc = DDCServiceMgr.getInstance();
	                // When the service manager exists and reports state 1, the metadata should be
	                // available, so the message points at class loading instead of initialization.
	                if (ddc != null && ddc.getState() == 1) {
	    			    throw new IllegalStateException("EdgeXtend unable to access initialized " +
	                                                    "metadata: check class loader configuration");
                    } else {
				        // Covers both a missing service manager and any state other than 1.
				        throw new IllegalStateException("EdgeXtend has not been initialized " +
					                                    "or initialization has failed");
                    }
                } catch (IllegalStateException ise) {
                    // Rethrown as is so the specific messages above are not replaced by the
                    // generic one below.
                    throw ise;
                } catch (Exception e) {
                    // Any other failure while querying the service manager still ends in
                    // IllegalStateException, keeping only the cause's message text.
                    throw new IllegalStateException("EdgeXtend unable to "
                        +"determine initialization state: "+e.getMessage());
                }
			}
		}

}
