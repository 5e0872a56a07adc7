/*
 * Implements a persistent link record whose attributes live in a native object reached through
 * m_nativeObj. Each public accessor opens a connection from ConnectionFactoryHolder, delegates to
 * an underscore-prefixed twin that does the work, and closes the connection in a finally block.
 * Each twin first runs verifyInit, then rejects a null m_nativeObj, then reads or writes one
 * attribute keyed by a BHLinkMDO descriptor; nullable attributes go through getNull/setNull. Asset
 * relationships are turned into PDOs by PDOConverter, and _setState writes many attributes in one
 * call after checking the key and the generation. Lifecycle callbacks are forwarded to the
 * HookManager singleton.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLinkMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Mixes in the PDOImpl machinery for a BHLink; code that needs to do several operations under one
 * already-open connection can call the underscore methods directly instead of the public ones.
 */
public class BHLinkImpl extends PDOImpl implements BHLink {
	
    // // Optional create hook
    public void onCreate() {
        // Forwards to the shared HookManager so that hook behaviour is chosen in one place rather
        // than per entity class; the create hook declares no checked exception, unlike the delete
        // and pre-commit hooks.
        HookManager.getInstance().onCreate(this);
    }
    
    // // Optional delete hook
    public void onDelete() throws Exception {
        // Unlike the create and post-commit hooks, this one may throw, so HookManager can veto or
        // abort a delete by raising an exception.
        HookManager.getInstance().onDelete(this);
    }
    
    // // Optional pre-commit hook
    public void onPreCommit(int changeType) throws Exception {
        // changeType is passed through untouched; any exception thrown by HookManager propagates
        // out of this method to the caller running the commit.
        HookManager.getInstance().onPreCommit(this, changeType);
    }
    
    // // Optional post-commit hook
    public void onPostCommit(int changeType) {
        // Declares no checked exception, so after a commit HookManager can only report through
        // runtime exceptions.
        HookManager.getInstance().onPostCommit(this, changeType);
    }
    
    // // Optional rollback hook
    public void onRollback(int changeType) {
        // Same forwarding as the post-commit hook; the changeType value is not interpreted here.
        HookManager.getInstance().onRollback(this, changeType);
    }
    
    // // PDO implementation constructors..
    
	public BHLinkImpl() {
	}

    /**
     * Wraps an existing native object; the object is handed to the PDOImpl constructor, and every
     * accessor below then reaches it through m_nativeObj.
     */
    public BHLinkImpl(NativePObject pobj) {
        super(pobj);
    }
    
    /**
     * Pattern shared by every public accessor: take a connection, call the underscore method, and
     * release the connection in finally so it is freed on both success and failure.
     * RuntimeExceptions are rethrown unchanged, which includes the IllegalStateException from
     * verifyInit; checked exceptions are wrapped in a PDOException. If getConnection itself
     * throws, conn is still null when closeConnection runs.
     */
    public int getId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Does the read without touching connections; verifyInit runs before the m_nativeObj check, so
     * uninitialized metadata is reported as an IllegalStateException even when the object is also
     * gone.
     */
    public int _getId() throws PDOException {
        verifyInit();
        // A null native object is reported as a PDOException rather than being left to fail with a
        // NullPointerException on the getInt call.
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            // The id is a plain int attribute; this class offers no way to change it, and
            // _setState only compares against it.
            int id = m_nativeObj.getInt(BHLinkMDO.m_id);
            return id;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    // // Scalar attribute accessors

    public int getType() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getType();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Reads the non-nullable int type attribute; there is no null check, unlike subType.
     */
    public int _getType() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            int type = m_nativeObj.getInt(BHLinkMDO.m_type);
            return type;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    /**
     * Takes a primitive int, so a null can never be stored through this setter; any int is passed
     * on without range checks.
     */
    public void setType(int resultType) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Call impl method
            _setType(resultType);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Writes the value straight into the native object; the value is not validated here.
     */
    public void _setType(int resultType) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            m_nativeObj.setInt(BHLinkMDO.m_type, resultType);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    // // Nullable scalar attribute accessors

    public Integer getSubType() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getSubType();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * getNull is consulted first because an int cannot represent an absent value; a stored null
     * comes back as Java null, and any other value is boxed, for example 4 becomes Integer 4.
     */
    public Integer _getSubType() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            if (m_nativeObj.getNull(BHLinkMDO.m_subType)) return null;
            int val = m_nativeObj.getInt(BHLinkMDO.m_subType);
            return new Integer(val);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    /**
     * A null argument clears the attribute, as _setSubType shows, rather than storing zero.
     */
    public void setSubType(Integer resultSubType) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Call impl method
            _setSubType(resultSubType);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Maps Java null to setNull and any other value to setInt, so callers can round-trip null
     * through _getSubType.
     */
    public void _setSubType(Integer resultSubType) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            // The null branch must come first; unboxing a null Integer would throw a
            // NullPointerException, which the RuntimeException catch would rethrow unwrapped.
            if (resultSubType == null) {
                m_nativeObj.setNull(BHLinkMDO.m_subType);
            } else {
                int val = resultSubType.intValue();
                m_nativeObj.setInt(BHLinkMDO.m_subType, val);
            } 
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    public int getSourceId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getSourceId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * The source id is read as a non-nullable int; this class has no setter for it, and _setState
     * does not write it either.
     */
    public int _getSourceId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            int sourceId = m_nativeObj.getInt(BHLinkMDO.m_sourceId);
            return sourceId;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    public Integer getDestinationId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getDestinationId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * The destination id, unlike the source id, may be absent: a stored null returns null instead
     * of a number.
     */
    public Integer _getDestinationId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            if (m_nativeObj.getNull(BHLinkMDO.m_destinationId)) return null;
            int val = m_nativeObj.getInt(BHLinkMDO.m_destinationId);
            return new Integer(val);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    // // Objects as scalars attribute accessors

    public Date getModificationDate() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getModificationDate();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Returns null for a stored null, otherwise the Date produced by getTime on the native object.
     */
    public Date _getModificationDate() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            if (m_nativeObj.getNull(BHLinkMDO.m_modificationDate)) return null;
            Date dt = m_nativeObj.getTime(BHLinkMDO.m_modificationDate);
            return dt;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    public void setModificationDate(Date resultModificationDate) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Call impl method
            _setModificationDate(resultModificationDate);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * A null date clears the column via setNull; a non-null Date is handed to setTime as is.
     */
    public void _setModificationDate(Date resultModificationDate) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            if (resultModificationDate == null) {
                m_nativeObj.setNull(BHLinkMDO.m_modificationDate);
            } else {
                m_nativeObj.setTime(BHLinkMDO.m_modificationDate, resultModificationDate);
            } 
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    // // Short scalar attribute accessors

    public short getIsRelative() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getIsRelative();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Read as a short; the values it can hold are not constrained in this class.
     */
    public short _getIsRelative() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            short isRelative = m_nativeObj.getShort(BHLinkMDO.m_isRelative);
            return isRelative;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    /**
     * Any short is accepted and stored unchanged; no value is checked against a set of allowed
     * flags here.
     */
    public void setIsRelative(short resultIsRelative) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Call impl method
            _setIsRelative(resultIsRelative);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public void _setIsRelative(short resultIsRelative) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            m_nativeObj.setShort(BHLinkMDO.m_isRelative, resultIsRelative);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    // // Nullable small characterValue scalar attribute accessors

    public String getUriInFile() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getUriInFile();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * The explicit getNull test keeps a stored null distinct from whatever getString would return
     * for it.
     */
    public String _getUriInFile() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            if (m_nativeObj.getNull(BHLinkMDO.m_uriInFile)) return null;
            return m_nativeObj.getString(BHLinkMDO.m_uriInFile);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    public void setUriInFile(String resultUriInFile) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Call impl method
            _setUriInFile(resultUriInFile);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Null clears the attribute; any other string, including an empty one, is stored with
     * setString.
     */
    public void _setUriInFile(String resultUriInFile) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            if (resultUriInFile == null) {
                m_nativeObj.setNull(BHLinkMDO.m_uriInFile);
            } else {
                m_nativeObj.setString(BHLinkMDO.m_uriInFile, resultUriInFile);
            } 
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    public String getCurrentUriInFile() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getCurrentUriInFile();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Same null handling as _getUriInFile but against the separate m_currentUriInFile descriptor,
     * so the two values are stored independently.
     */
    public String _getCurrentUriInFile() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            if (m_nativeObj.getNull(BHLinkMDO.m_currentUriInFile)) return null;
            return m_nativeObj.getString(BHLinkMDO.m_currentUriInFile);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    public void setCurrentUriInFile(String resultCurrentUriInFile) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Call impl method
            _setCurrentUriInFile(resultCurrentUriInFile);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Null clears the attribute; otherwise the string is stored unchanged.
     */
    public void _setCurrentUriInFile(String resultCurrentUriInFile) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            if (resultCurrentUriInFile == null) {
                m_nativeObj.setNull(BHLinkMDO.m_currentUriInFile);
            } else {
                m_nativeObj.setString(BHLinkMDO.m_currentUriInFile, resultCurrentUriInFile);
            } 
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    // // Short scalar attribute accessors

    public short getIsDirty() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getIsDirty();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Read as a short like isRelative; whatever the native object holds is returned unmodified.
     */
    public short _getIsDirty() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            short isDirty = m_nativeObj.getShort(BHLinkMDO.m_isDirty);
            return isDirty;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    public void setIsDirty(short resultIsDirty) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Call impl method
            _setIsDirty(resultIsDirty);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Stores the short unchanged; this class does not reset it anywhere, including in _setState,
     * which only writes it when the state supplies a value.
     */
    public void _setIsDirty(short resultIsDirty) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            m_nativeObj.setShort(BHLinkMDO.m_isDirty, resultIsDirty);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    // // Nullable characterValue scalar attribute accessors

    public String getLinkText() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getLinkText();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Returns null for a stored null, otherwise the stored text.
     */
    public String _getLinkText() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            if (m_nativeObj.getNull(BHLinkMDO.m_linkText)) return null;
            return m_nativeObj.getString(BHLinkMDO.m_linkText);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    public void setLinkText(String resultLinkText) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            // Call impl method
            _setLinkText(resultLinkText);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Null clears the attribute, other strings are stored as given.
     */
    public void _setLinkText(String resultLinkText) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            if (resultLinkText == null) {
                m_nativeObj.setNull(BHLinkMDO.m_linkText);
            } else {
                m_nativeObj.setString(BHLinkMDO.m_linkText, resultLinkText);
            } 
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    public int getGeneration() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getGeneration();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * The generation is only read in this class; _setState compares a supplied generation against
     * this value before writing anything.
     */
    public int _getGeneration() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            int generation = m_nativeObj.getInt(BHLinkMDO.m_generation);
            return generation;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    // // Relationship accessors
    
    public BHAsset getSourceAsset() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getSourceAsset();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Reads the related native object and wraps it as a PDO through the PDOConverter singleton.
     */
    public BHAsset _getSourceAsset() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            NativePObject obj = m_nativeObj.getRelatedInstance(BHLinkMDO.m_sourceAsset);
            // The cast requires the converter to return a BHAsset for this relationship; otherwise
            // a ClassCastException escapes unwrapped through the RuntimeException catch.
            BHAsset pdo = (BHAsset) PDOConverter.getInstance().convertToPDO(obj);
            return pdo;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }
   
    public void setSourceAsset(BHAsset pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Set impl relationship
            _setSourceAsset(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Passing null sends a null native object to setRelatedInstance, which is how the source
     * relationship is cleared.
     */
    public void _setSourceAsset(BHAsset pdo) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            NativePObject obj = null;
            // The argument must be a BHAssetImpl because its native object is taken with
            // getPObject; another BHAsset implementation fails the cast with a ClassCastException.
            if (pdo != null) obj = ((BHAssetImpl)pdo).getPObject();
            m_nativeObj.setRelatedInstance(BHLinkMDO.m_sourceAsset, obj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }
 
    public BHAsset getDestinationAsset() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getDestinationAsset();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Same lookup-and-convert path as _getSourceAsset, but through the m_destinationAsset
     * descriptor.
     */
    public BHAsset _getDestinationAsset() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            NativePObject obj = m_nativeObj.getRelatedInstance(BHLinkMDO.m_destinationAsset);
            BHAsset pdo = (BHAsset) PDOConverter.getInstance().convertToPDO(obj);
            return pdo;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }
   
    public void setDestinationAsset(BHAsset pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Set impl relationship
            _setDestinationAsset(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Null clears the destination relationship; a non-null asset must be a BHAssetImpl, as in
     * _setSourceAsset.
     */
    public void _setDestinationAsset(BHAsset pdo) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try { 
            NativePObject obj = null;
            if (pdo != null) obj = ((BHAssetImpl)pdo).getPObject();
            m_nativeObj.setRelatedInstance(BHLinkMDO.m_destinationAsset, obj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }

    // // State accessors

    public Object getPrimaryKey() throws PDOException {
       
        // There is no connection handling here; getId opens and closes its own. The key wraps only
        // the id, so two objects with equal ids yield keys built from the same value.
        verifyInit();
        return new BHLinkKey(getId());
    }

    public EntityState getState(int stateFlag) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            return _getState(stateFlag);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Builds a snapshot object bound to this PDO; the flag is passed to the BHLinkState
     * constructor and is not otherwise interpreted here.
     */
    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only 0 and 1 are accepted; for example a flag of 2 or -1 throws before any state object
        // is created.
        if (stateFlag < 0 || stateFlag > 1) {
            throw new PDOException("Invalid state stateFlag");
        }
        return new BHLinkState(this, stateFlag);
    }

    public void setState(EntityState state) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Call impl method
            _setState(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Applies a BHLinkState to the native object in one batch, after checking that the state
     * belongs to this record and was taken at the current generation.
     */
    public void _setState(EntityState state) throws PDOException {
        verifyInit();
        // A null state also fails instanceof, so null yields "State object mismatch" and not a
        // NullPointerException.
        if (!(state instanceof BHLinkState)) {
            throw new PDOException("State object mismatch");
        }
        try { 
            BHLinkState st = (BHLinkState) state;
            // A null id in the state skips the check; otherwise it must equal the stored id, so a
            // state carrying id 7 applied to a record with id 5 is rejected.
            if (st.getId() != null && st.getId().intValue() != _getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }
            // Optimistic control: if the state carries generation 3 but the record now holds 4,
            // someone changed it since the snapshot, so nothing is written. A null generation
            // skips the check.
            if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch");
            }
            // The two lists run in parallel: each node added to nodeArray is followed by exactly
            // one flag in nullArray at the same index, which is what the native setState pairing
            // relies on.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            
            NativeAttrNode node;
            // Placeholder value for nodes that represent a null; it is always paired with a TRUE
            // null flag, so the 0 itself is not meant to be stored as data.
            int useDefault = 0;
            boolean isNull = false;
            
            // type, isRelative and isDirty are non-nullable, so a null in the state always means
            // leave unchanged, whatever getIgnoreNulls returns.
            if (st.getType() != null) {
                node = new NativeAttrNode(BHLinkMDO.m_type, st.getType().intValue());
                nodeArray.add(node);
                nullArray.add(StateUtil.FALSE);
            } 

            // For each nullable attribute a value is written as given; a null is written as an
            // explicit null only when getIgnoreNulls is false, otherwise the attribute is left
            // alone. With ignoreNulls false and subType null, the pair (m_subType, 0) with TRUE is
            // added.
            if (st.getSubType() != null) {
                node = new NativeAttrNode(BHLinkMDO.m_subType, st.getSubType().intValue());
                nodeArray.add(node);
                nullArray.add(StateUtil.FALSE);
            } else {
                if (!st.getIgnoreNulls()) { 
                    node = new NativeAttrNode(BHLinkMDO.m_subType, useDefault);
                    nodeArray.add(node);
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // The Date is passed to the NativeAttrNode constructor as is; a null follows the same
            // ignoreNulls rule as subType.
            if (st.getModificationDate() != null) {
                node = new NativeAttrNode(BHLinkMDO.m_modificationDate, st.getModificationDate());
                nodeArray.add(node);
                nullArray.add(StateUtil.FALSE);
            } else {
                if (!st.getIgnoreNulls()) { 
                    node = new NativeAttrNode(BHLinkMDO.m_modificationDate, useDefault);
                    nodeArray.add(node);
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // shortValue unboxes the state's value; a null skips the attribute entirely.
            if (st.getIsRelative() != null) {
                node = new NativeAttrNode(BHLinkMDO.m_isRelative, st.getIsRelative().shortValue());
                nodeArray.add(node);
                nullArray.add(StateUtil.FALSE);
            } 

            // Worked count: a state with only type set to 3 and ignoreNulls true yields one node;
            // with ignoreNulls false it yields six, type plus null nodes for subType,
            // modificationDate, uriInFile, currentUriInFile and linkText.
            if (st.getUriInFile() != null) {
                node = new NativeAttrNode(BHLinkMDO.m_uriInFile, st.getUriInFile());
                nodeArray.add(node);
                nullArray.add(StateUtil.FALSE);
            } else {
                if (!st.getIgnoreNulls()) { 
                    node = new NativeAttrNode(BHLinkMDO.m_uriInFile, useDefault);
                    nodeArray.add(node);
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // currentUriInFile is handled independently of uriInFile, so one can be nulled while
            // the other is kept.
            if (st.getCurrentUriInFile() != null) {
                node = new NativeAttrNode(BHLinkMDO.m_currentUriInFile, st.getCurrentUriInFile());
                nodeArray.add(node);
                nullArray.add(StateUtil.FALSE);
            } else {
                if (!st.getIgnoreNulls()) { 
                    node = new NativeAttrNode(BHLinkMDO.m_currentUriInFile, useDefault);
                    nodeArray.add(node);
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // Like isRelative, a missing isDirty in the state leaves the stored flag untouched.
            if (st.getIsDirty() != null) {
                node = new NativeAttrNode(BHLinkMDO.m_isDirty, st.getIsDirty().shortValue());
                nodeArray.add(node);
                nullArray.add(StateUtil.FALSE);
            } 

            // linkText is the last attribute collected; id, sourceId, destinationId, generation
            // and both asset relationships are never written by this method.
            if (st.getLinkText() != null) {
                node = new NativeAttrNode(BHLinkMDO.m_linkText, st.getLinkText());
                nodeArray.add(node);
                nullArray.add(StateUtil.FALSE);
            } else {
                if (!st.getIgnoreNulls()) { 
                    node = new NativeAttrNode(BHLinkMDO.m_linkText, useDefault);
                    nodeArray.add(node);
                    nullArray.add(StateUtil.TRUE);
                }
            }


            // The lists are converted only after every attribute is collected, so the native
            // object receives the whole change in a single setState call, with naArray and
            // isNullArray of equal length.
            NativeAttrNode[] naArray = StateUtil.toNativeAttrNodeArray(nodeArray);
            boolean[] isNullArray = StateUtil.toBooleanArray(nullArray);
            m_nativeObj.setState(naArray, isNullArray);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) { 
            throw new PDOException(e);
        }
    }
    
    /**
     * Guards every impl method: when the BHLinkMDO metadata flag is not set, it throws an
     * IllegalStateException whose message tells apart an uninitialized or failed service manager
     * from metadata that was initialized but cannot be seen here.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHLinkMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A running service manager means the metadata was initialized but is not visible here
                if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1) {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                } 
                throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            } catch (IllegalStateException ise) {
                throw ise;
            } catch (Exception e) {
                // Any other failure while querying DDCServiceMgr becomes an IllegalStateException
                // carrying only the original message, not the original exception as its cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: "
                    + e.getMessage());
            }
        }
    }
}
