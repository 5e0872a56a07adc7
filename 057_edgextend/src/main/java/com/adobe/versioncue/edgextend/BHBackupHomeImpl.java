/*
 * Creates, looks up, queries and bulk-updates BHBackup persistent objects through
 * NativePObjectFactory, passing the BHBackupMDO.m_bHBackup metadata handle on every factory call.
 * Each connection-managing public method takes a connection from ConnectionFactoryHolder,
 * delegates to the same-named method prefixed with an underscore, and releases the connection in a
 * finally block whether or not that call failed. Every underscore method calls verifyInit before
 * anything else, so no factory call happens until the metadata is initialized. They then build
 * NativeAttrNode arrays or pass query text, and return results as BHBackupImpl directly or through
 * PDOConverter. RuntimeExceptions always pass through unchanged, other failures are wrapped in
 * PDOException, and certain container code/category pairs become PDODuplicateKeyException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHBackupMDO;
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

public class BHBackupHomeImpl extends BHBackupHome
{

    /**
     * Positional create in which all eight mandatory attributes arrive as arguments. The
     * connection is held only while _create runs and is closed even when it throws.
     */
    public BHBackup create(int id, int backupType, String comment,
    		short isCompressed, short isIncludeContent,
    		short isIncludeMetadata, short isIncludeRevisions,
    		short isIncludeUser) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id, backupType, comment, isCompressed,
				isIncludeContent, isIncludeMetadata,
				isIncludeRevisions, isIncludeUser);
        } catch (RuntimeException re) {
            // This clause keeps runtime failures unwrapped. Without it, the Exception clause below
            // would catch them and turn them into PDOException.
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

	/**
	 * Builds one NativeAttrNode per mandatory attribute in a fixed order: id, backupType, comment,
	 * then the five short flags. It then asks the factory to create the native object. Only
	 * comment can be null because the other parameters are primitives, so a null comment throws
	 * before any factory call. The optional backupName, keepBackups and modificationDate cannot be
	 * set through this overload; the BHBackupState overload handles them.
	 */
	public BHBackup _create(int id, int backupType, String comment,
			short isCompressed, short isIncludeContent,
			short isIncludeMetadata, short isIncludeRevisions,
			short isIncludeUser) throws PDOException
    {
        verifyInit();
        try {
            NativeAttrNode attrNodes[];
            PDOConverter.getInstance();
            NativeAttrNode idNode = new NativeAttrNode(BHBackupMDO.m_id, id);
            NativeAttrNode backupTypeNode = new NativeAttrNode(BHBackupMDO.m_backupType, backupType);
            if (comment == null) {
                throw new PDOException("null values not allowed for create parameters");
            } else {
                NativeAttrNode commentNode = new NativeAttrNode(BHBackupMDO.m_comment, comment);
                NativeAttrNode isCompressedNode = new NativeAttrNode(BHBackupMDO.m_isCompressed, isCompressed);
                NativeAttrNode isIncludeContentNode = new NativeAttrNode(BHBackupMDO.m_isIncludeContent, isIncludeContent);
                NativeAttrNode isIncludeMetadataNode = new NativeAttrNode(BHBackupMDO.m_isIncludeMetadata, isIncludeMetadata);
                NativeAttrNode isIncludeRevisionsNode = new NativeAttrNode(BHBackupMDO.m_isIncludeRevisions, isIncludeRevisions);
                NativeAttrNode isIncludeUserNode = new NativeAttrNode(BHBackupMDO.m_isIncludeUser, isIncludeUser);
                attrNodes = (new NativeAttrNode[] { idNode, backupTypeNode, commentNode, isCompressedNode, isIncludeContentNode, isIncludeMetadataNode, isIncludeRevisionsNode, isIncludeUserNode }) ;
            }
            // The native object is created here, and any ContainerException from this call is
            // classified by the catch below.
            NativePObject pobj= NativePObjectFactory.getInstance().create(BHBackupMDO.m_bHBackup, attrNodes);
            // The native object is wrapped in BHBackupImpl directly rather than converted through
            // PDOConverter as in the finders.
            BHBackupImpl result = new BHBackupImpl(pobj);
            return (BHBackup)result;
        } catch (ContainerException e) {
            // container error codes that signal a duplicate key
            if (((e.getCode() == 16005 && e.getCategory() == 10000) || (e.getCode() == 4030 && e.getCategory() == 10300) || (e.getCode() == 12001 && e.getCategory() == 10320) || (e.getCode() == 14021 && e.getCategory() == 10700) || (e.getCode() == 13003 && e.getCategory() == 10000) || (e.getCode() == 13003 && e.getCategory() == 10330))) {
                // Any listed pair, for example code 13003 with category 10000 or with 10330,
                // yields PDODuplicateKeyException. Every other container error becomes a plain
                // PDOException with the container exception as cause.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            throw new PDOException("Unable to create object", e);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    public BHBackup create(BHBackupState state) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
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
     * Creates from a state object in two phases. First the eight mandatory attributes go into the
     * factory create call. Then backupName, keepBackups and modificationDate, when present, are
     * applied through _setState on the new object. A null state, or a null value from any
     * mandatory getter, throws PDOException before the factory create call, so no object exists
     * yet at that point.
     */
    public BHBackup _create(BHBackupState state) throws PDOException
    {
        verifyInit();
        if (state == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
            NativeAttrNode attrNodes[];
            ArrayList nodelist = new ArrayList();
            if (state.getId() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            // Boxed values are unboxed with intValue or shortValue, which is why each getter is
            // null-checked just before its node is added.
            nodelist.add(new NativeAttrNode(BHBackupMDO.m_id, state.getId().intValue()));
            if (state.getBackupType() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHBackupMDO.m_backupType, state.getBackupType().intValue()));
            if (state.getComment() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHBackupMDO.m_comment, state.getComment()));
            if (state.getIsCompressed() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHBackupMDO.m_isCompressed, state.getIsCompressed().shortValue()));
            if (state.getIsIncludeContent() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHBackupMDO.m_isIncludeContent, state.getIsIncludeContent().shortValue()));
            if (state.getIsIncludeMetadata() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHBackupMDO.m_isIncludeMetadata, state.getIsIncludeMetadata().shortValue()));
            if (state.getIsIncludeRevisions() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHBackupMDO.m_isIncludeRevisions, state.getIsIncludeRevisions().shortValue()));
            if (state.getIsIncludeUser() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHBackupMDO.m_isIncludeUser, state.getIsIncludeUser().shortValue()));
            attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            // Node order in the array follows the order of the add calls above, matching the
            // positional overload.
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHBackupMDO.m_bHBackup, attrNodes);
            BHBackupImpl result = new BHBackupImpl(pobj);
            // optional attributes are applied after creation
            BHBackupState tmpState = new BHBackupState();
            tmpState.setIgnoreNulls(true);
            // updateState records whether any optional attribute was non-null. For example, a
            // state with only keepBackups set copies that one value into tmpState and triggers a
            // single _setState call. A state with none of the three set skips the call entirely.
            boolean updateState = false;
            if (state.getBackupName() != null) {
                tmpState.setBackupName(state.getBackupName());
                updateState = true;
            }
            if (state.getKeepBackups() != null) {
                tmpState.setKeepBackups(state.getKeepBackups());
                updateState = true;
            }
            if (state.getModificationDate() != null) {
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }
            if (updateState)
                result._setState(tmpState);
            return (BHBackup)result;
        } catch (ContainerException e) {
            // container error codes that signal a duplicate key
            if (((e.getCode() == 16005 && e.getCategory() == 10000) || (e.getCode() == 4030 && e.getCategory() == 10300) || (e.getCode() == 12001 && e.getCategory() == 10320) || (e.getCode() == 14021 && e.getCategory() == 10700) || (e.getCode() == 13003 && e.getCategory() == 10000) || (e.getCode() == 13003 && e.getCategory() == 10330))) {
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            throw new PDOException("Unable to create object", e);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    public Collection create(Collection states) throws PDOException
    {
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
     * Creates one object per element by calling _create(BHBackupState) in iteration order and
     * collects the results in a list presized to the input size. An empty collection returns an
     * empty list.
     */
    public Collection _create(Collection states) throws PDOException
    {
        verifyInit();
        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
            ArrayList results = new ArrayList(states.size());
            Object obj = null;
            // The for-update clause runs after the body, so each element passes the instanceof
            // check before it is cast and created. A non-BHBackupState element stops the loop with
            // PDOException, and elements before it have already gone through _create.
            for (Iterator iter = states.iterator(); iter.hasNext(); results.add(_create((BHBackupState)obj))) {
                obj = iter.next();
                if (!(obj instanceof BHBackupState)) {
                    throw new PDOException((new StringBuffer()).append("Invalid state object: ").append(obj.getClass().getName()).toString());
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
     * Removes by key by looking the object up and calling remove on it. The key must be a
     * BHBackupKey because findByPrimaryKeyObject casts it.
     */
    public void remove(Object key) throws PDOException
    {
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null)
        {
            pdo.remove();
            return;
        } else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * Untyped entry point used by remove. A key of any other type fails the cast with
     * ClassCastException.
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        return findByPrimaryKey((BHBackupKey)key);
    }

    /**
     * Same lookup as findByPrimaryKeyWithSource with findSource fixed at 0.
     */
    public BHBackup findByPrimaryKey(BHBackupKey key) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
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

    public BHBackup findByPrimaryKeyWithSource(BHBackupKey key, int findSource) throws PDOException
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
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

	/**
	 * Queries by the single key attribute id and passes findSource to queryKey unchanged. A null
	 * key throws before any query. A missing object raises PDOObjectNotFoundException rather than
	 * returning null, so callers of this method never receive null from the not-found path.
	 */
	public BHBackup _findByPrimaryKeyWithSource(BHBackupKey key, int findSource) throws PDOException
	{
        verifyInit();
        if (key == null)
        {
            throw new PDOException("Null key parameter");
        }
        try
        {
            PDOConverter.getInstance();
            NativeAttrNode idNode = new NativeAttrNode(BHBackupMDO.m_id, key.getId());
            NativeAttrNode keyAttrs[] = (new NativeAttrNode[] { idNode });
            NativePObject pobj= NativePObjectFactory.getInstance().queryKey(BHBackupMDO.m_bHBackup, keyAttrs, findSource);
            if (pobj == null)
            {
                throw new PDOObjectNotFoundException("Object not found");
            } else
            {
                // The cast to BHBackupImpl throws ClassCastException if the converter returns a
                // different PDO type for this native object.
                return (BHBackupImpl)PDOConverter.getInstance().convertToPDO(pobj);
            }
        } catch (PDOException pe)
        {
            throw pe;
        } catch (RuntimeException re)
        {
            throw re;
        } catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
	}

    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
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
	 * Passes the aliases, arc names, from text and where text to queryJoin as given, then converts
	 * the resulting enumeration into a collection. Only where and from are null-checked, in that
	 * order, so pClassAliases and pArcNames reach the factory even when null.
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames,
			String from, String where) throws PDOException
	{
        verifyInit();
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null) {
            throw new PDOException("Null from clause parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHBackupMDO.m_bHBackup, pClassAliases, pArcNames, from, where);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
	}

    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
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
	 * Works like _findByJoin but runs a stored-procedure statement through queryJoinSP. Only
	 * spStatement is null-checked.
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases,
			String pArcNames, String spStatement) throws PDOException
	{
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHBackupMDO.m_bHBackup, pClassAliases, pArcNames, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
	}

    public Collection findByStoredProcedure(String spStatement)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:"
                    + spStatement, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs the stored-procedure statement against this metadata class and converts the returned
     * enumeration. Both this method and its wrapper append the statement text to their error
     * messages.
     */
    public Collection _findByStoredProcedure(String spStatement)
            throws PDOException {
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
            	.querySP(BHBackupMDO.m_bHBackup, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:"
                    + spStatement, exc);
        }
    }

    /**
     * The boolean maps to findSource 1 for true and 0 for false, so findAllInstances(true) behaves
     * like findAllInstances(1).
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(cacheOnly ? 1 : 0);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection findAllInstances(int findSource) throws PDOException
    {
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
	 * No argument checks; findSource goes to queryAllInstances unchanged and the enumeration is
	 * converted through PDOConverter.
	 */
	public Collection _findAllInstances(int findSource) throws PDOException
	{
        verifyInit();
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHBackupMDO.m_bHBackup, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
	}

    /**
     * Defaults findSource to 0 and keeps the connection handling of the two-argument overload.
     */
    public Collection findBySQLWhere(String whereClause) throws PDOException
    {
        return findBySQLWhere(whereClause, 0);
    }

    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

	/**
	 * A null whereClause throws before any query. Otherwise the clause goes to querySQLWhere as
	 * given, and failures carry the clause text in their message.
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        verifyInit();
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHBackupMDO.m_bHBackup, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        }
    }

    /**
     * Defaults findSource to 0. hints may be null because only whereClause is checked further
     * down.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
    {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

	/**
	 * Only whereClause is null-checked; hints and findSource are forwarded to
	 * querySQLWhereWithHints as given.
	 */
	public Collection _findBySQLWhereWithHints(String whereClause,
			String hints, int findSource) throws PDOException
	{
        verifyInit();
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHBackupMDO.m_bHBackup, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        }
	}

    /**
     * Non-runtime failures are wrapped with PDOException(exc), which carries no message of its
     * own, unlike the other wrappers.
     */
    public void setState(Collection states) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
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
     * Updates existing objects one at a time. For each state, the primary key is cast to
     * BHBackupKey, the object is found with findSource 0, and the state is applied with setState.
     * Processing stops at the first element that is not a BHBackupState or whose object is
     * missing. Objects earlier in the iteration have already had setState called by then.
     */
    public void _setState(Collection states) throws PDOException
    {
        verifyInit();
        if (states == null) {
            throw new PDOException("Null states parameter");
        }
        try {
            if (states != null) {
                Iterator iter = states.iterator();
                while (iter.hasNext()) {
                    Object stateobj = iter.next();
                    if (!(stateobj instanceof BHBackupState)) {
                        throw new PDOException((new StringBuffer()).append("Invalid state object: ").append(stateobj.getClass().getName()).toString());
                    }
                    BHBackupState state = (BHBackupState)stateobj;
                    // If no object exists for the key, PDOObjectNotFoundException propagates
                    // through the PDOException clause below and ends the loop.
                    PDO pdo = _findByPrimaryKeyWithSource((BHBackupKey)state.getPrimaryKey(), 0);
                    pdo.setState(state);
                }

            }
            return;
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException(exc);
        }
    }
	/**
	 * Does nothing when BHBackupMDO.m_initialized is true. Otherwise it throws
	 * IllegalStateException on every path, with a message that depends on the cause. A service
	 * manager in state 1 gets the class-loader message, and any other outcome gets the
	 * not-initialized message. An exception raised while probing the manager gets a third message
	 * carrying that exception's text.
	 */
	private void verifyInit() throws IllegalStateException
	{
		if (!BHBackupMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// service is up, so the metadata was loaded by another class loader
				if (ddcServiceMgr != null
						&& ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException(
							"EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				throw new IllegalStateException(
						"EdgeXtend has not been initialized or initialization has failed");
			} catch (IllegalStateException ise) {
				// Rethrows the two deliberate throws above, which the Exception clause below would
				// otherwise catch and reword.
				throw ise;
			} catch (Exception e) {
				throw new IllegalStateException(
						"EdgeXtend unable to determine initialization state: "
								+ e.getMessage());
			}
		}
	}

}
