/*
 * Exposes one persisted thumbnail record through typed accessors over an inherited native
 * persistent object. Each public accessor opens a connection through ConnectionFactoryHolder and
 * delegates to an underscore-prefixed twin. The twin checks that metadata is initialized, then
 * reads or writes the native object using attribute descriptors from BHThumbnailMDO. The
 * connection is closed in a finally block. Lifecycle callbacks forward this instance to the
 * HookManager singleton. Bulk updates go through setState, which checks the key and generation,
 * pushes the other non-null attributes in one native call and writes the blob separately. Runtime
 * exceptions pass through unchanged and other exceptions are wrapped in PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHThumbnailMDO;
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

/** 
 * An implementation class representing instances of the
 * <code>BHThumbnail</code> object type.
 * 
 */
public class BHThumbnailImpl
    extends PDOImpl
    implements BHThumbnail
{    
    // Implementation methods

    public void onCreate()
    {
        // Only the instance itself is passed to the hook; no exception is declared, so a checked
        // failure cannot surface from creation handling here.
        HookManager.getInstance().onCreate(this);
    }

    /**
     * Unlike onCreate, this callback and onPreCommit declare Exception, so anything the hook
     * throws propagates to whoever invoked the callback.
     */
    public void onDelete()
        throws Exception
    {
        HookManager.getInstance().onDelete(this);
    }

    /**
     * The changeType code is passed to the hook untouched; its values are defined by the caller,
     * not by this class.
     */
    public void onPreCommit(int changeType)
        throws Exception
    {
        HookManager.getInstance().onPreCommit(this, changeType);
    }

    /**
     * Post-commit and rollback callbacks declare no checked exception, so the hook can only fail
     * here with an unchecked one.
     */
    public void onPostCommit(int changeType)
    {
        HookManager.getInstance().onPostCommit(this, changeType);
    }

    /**
     * Same forwarding as onPostCommit, with the same changeType passed through.
     */
    public void onRollback(int changeType)
    {
        HookManager.getInstance().onRollback(this, changeType);
    }
    
    /**
     * Default constructor
     */
    public BHThumbnailImpl()
    {
    }
    
    /**
     * Construct an instance wrapping the underlying represented
     * by the native object
     * 
     * @param pobj the <code>NativePObject</code> ddc type 
     *  representing persistent object state
     */
    public BHThumbnailImpl(NativePObject pobj)
    {
        // The native object is handed straight to PDOImpl; the no-argument constructor above
        // leaves all initialization to PDOImpl's default constructor.
        super(pobj);
    }
    
    // Entity accessor methods
    
    public int getId()
        throws PDOException
    {
        // Declared outside the try so the finally block can see it; if getConnection throws, it is
        // still null when passed to closeConnection.
        Object conn = null;
        try {
            // The returned connection object is not used by the read itself; it is held so the
            // same value can be released in finally, bracketing the underscore call.
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            // Everything that is not a RuntimeException is wrapped, so callers see PDOException as
            // the one declared failure type.
            throw new PDOException(e);
        } finally {
            // Runs on success, on rethrow and on wrap alike, so every path that obtained a
            // connection releases it.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public int _getId()
        throws PDOException
    {
        // Must come first: if the shared metadata was never initialized, the BHThumbnailMDO
        // descriptors used below cannot be relied on, and an IllegalStateException is thrown
        // instead.
        verifyInit();
        // A null native object means this wrapper no longer points at a record; reporting it as
        // PDOException avoids a NullPointerException on the next line.
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // BHThumbnailMDO.m_id is the descriptor selecting which attribute of the native object
            // is read; the id has no setter in this class.
            return m_nativeObj.getInt(BHThumbnailMDO.m_id);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    /**
     * Same connection bracket as getId; only the delegated attribute differs.
     */
    public int getAssetVersionId()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetVersionId();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public int _getAssetVersionId()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The asset version id is read-only here as well; changing the linked version goes
            // through setVersion, which sets the relationship rather than this int.
            return m_nativeObj.getInt(BHThumbnailMDO.m_assetVersionId);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public String getType()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getType();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Returns whatever string the native object holds; there is no null mapping here, unlike the
     * binary getters.
     */
    public String _getType()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getString(BHThumbnailMDO.m_type);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    /**
     * Wraps _setType in the same connection bracket; a null argument fails inside _setType, so the
     * connection is still closed.
     */
    public void setType(String resultType)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setType(resultType);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public void _setType(String resultType)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
        
            // Null is rejected for this attribute rather than stored as a database null. The throw
            // is inside the try, so it goes through the catch clauses, and the caller receives a
            // PDOException either way.
            if (resultType == null) {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setString(BHThumbnailMDO.m_type, resultType);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    /**
     * Same connection bracket as the other getters.
     */
    public int getWidth()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getWidth();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public int _getWidth()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getInt(BHThumbnailMDO.m_width);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public void setWidth(int resultWidth)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setWidth(resultWidth);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public void _setWidth(int resultWidth)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
        
            // The primitive int cannot be null, so there is no null check; no range check is made
            // either, so zero or negative widths are passed to the native object as given.
            m_nativeObj.setInt(BHThumbnailMDO.m_width, resultWidth);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public int getHeight()
        throws PDOException
    {
        Object conn = null;
        try {
            // Same bracket as getWidth.
            conn = ConnectionFactoryHolder.getConnection();
            return _getHeight();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public int _getHeight()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getInt(BHThumbnailMDO.m_height);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public void setHeight(int resultHeight)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setHeight(resultHeight);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public void _setHeight(int resultHeight)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
        
            // As with width, any int value including zero or negative is written without
            // validation.
            m_nativeObj.setInt(BHThumbnailMDO.m_height, resultHeight);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public String getFormat()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Delegates to _getFormat inside the connection bracket.
            return _getFormat();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public String _getFormat()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Read as a plain string, with no null handling, matching _getType.
            return m_nativeObj.getString(BHThumbnailMDO.m_format);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public void setFormat(String resultFormat)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setFormat(resultFormat);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public void _setFormat(String resultFormat)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
        
            // The format follows the same rule as type: null is refused instead of mapped to a
            // database null.
            if (resultFormat == null) {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setString(BHThumbnailMDO.m_format, resultFormat);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public int getStorageType()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Returns the raw stored int; this class attaches no meaning to particular values.
            return _getStorageType();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public int _getStorageType()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getInt(BHThumbnailMDO.m_storageType);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public void setStorageType(int resultStorageType)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setStorageType(resultStorageType);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public void _setStorageType(int resultStorageType)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
        
            // Stored as given with no validation of the value.
            m_nativeObj.setInt(BHThumbnailMDO.m_storageType, resultStorageType);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public byte[] getBinValue()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // A null return is possible here, produced by _getBinValue when the column is null.
            return _getBinValue();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public byte[] _getBinValue()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Checking getNull before reading means a database null comes back as Java null rather
            // than as whatever getBlob would produce for an empty column.
            if (m_nativeObj.getNull(BHThumbnailMDO.m_binValue)) {
                return null;
            }
            // The large value is read as a blob, while smallBinValue below is read with getBinary;
            // the two attributes use different native column kinds.
            return m_nativeObj.getBlob(BHThumbnailMDO.m_binValue);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public void setBinValue(byte[] resultBinValue)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Delegates to _setBinValue, which accepts null.
            _setBinValue(resultBinValue);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public void _setBinValue(byte[] resultBinValue)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Null is mapped to setNull, so it round-trips: after setting null, _getBinValue sees
            // getNull true and returns null.
            if (resultBinValue == null) {
                m_nativeObj.setNull(BHThumbnailMDO.m_binValue);
            } else {
                m_nativeObj.setBlob(BHThumbnailMDO.m_binValue, resultBinValue);
            }
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public byte[] getSmallBinValue()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Same bracket as getBinValue, for the binary-typed attribute.
            return _getSmallBinValue();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public byte[] _getSmallBinValue()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Same null-first check as _getBinValue, so a null column reads back as Java null.
            if (m_nativeObj.getNull(BHThumbnailMDO.m_smallBinValue)) {
                return null;
            }
            return m_nativeObj.getBinary(BHThumbnailMDO.m_smallBinValue);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public void setSmallBinValue(byte[] resultSmallBinValue)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setSmallBinValue(resultSmallBinValue);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public void _setSmallBinValue(byte[] resultSmallBinValue)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Null clears the attribute with setNull instead of being rejected, matching
            // _setBinValue rather than the string setters.
            if (resultSmallBinValue == null) {
                m_nativeObj.setNull(BHThumbnailMDO.m_smallBinValue);
            } else {
                m_nativeObj.setBinary(BHThumbnailMDO.m_smallBinValue, resultSmallBinValue);
            }
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public int getGeneration()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The generation is exposed only for reading; no setter exists in this class, and
            // _setState compares against it.
            return _getGeneration();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public int _getGeneration()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Read fresh from the native object on each call, so a caller sees any change made
            // since the last read.
            return m_nativeObj.getInt(BHThumbnailMDO.m_generation);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    // Relationship accessor methods
    
    public BHAssetVersion getVersion()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Returns the related version as the public interface type via _getVersion.
            return _getVersion();
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public BHAssetVersion _getVersion()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The relationship is fetched as a raw native object and then turned into its wrapper
            // by PDOConverter.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHThumbnailMDO.m_version);
            // The cast requires that PDOConverter yields a BHAssetVersion for this relationship;
            // any other type raises ClassCastException, which passes through unchanged.
            return (BHAssetVersion)
                PDOConverter.getInstance().convertToPDO(pobj);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    public void setVersion(BHAssetVersion pdo)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Same connection bracket; a null pdo is allowed through to _setVersion.
            _setVersion(pdo);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public void _setVersion(BHAssetVersion pdo)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            NativePObject pobj = null;
            if (pdo != null) {
                // Requires the concrete BHAssetVersionImpl, since only it exposes the native
                // object; another implementation of the interface causes a ClassCastException,
                // rethrown as is.
                pobj = ((BHAssetVersionImpl) pdo).getPObject();
            }
            // When pdo is null the local stays null, so a null native object is what reaches
            // setRelatedInstance.
            m_nativeObj.setRelatedInstance(BHThumbnailMDO.m_version, pobj);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    // Key accessor methods
    
    public Object getPrimaryKey()
        throws PDOException
    {
        // getId then opens its own connection and does its own validity checks. The key carries
        // only the id int, so for id 42 it equals any other BHThumbnailKey built with 42.
        verifyInit();

        return new BHThumbnailKey(getId());
    }
    
    // State manipulation methods
    
    public EntityState getState(final int stateFlag)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The connection brackets only the construction of the state object by _getState.
            return _getState(stateFlag);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public EntityState _getState(final int stateFlag)
        throws PDOException
    {
        verifyInit();

        // Only flags 0 and 1 are accepted; for example, -1 or 2 throw before any state object is
        // built.
        if (stateFlag < 0 ||
            stateFlag > 1) {
            throw new PDOException("Invalid state stateFlag");
        }

        // The state object is built from this instance and the flag; _setState below accepts only
        // this same state class.
        return new BHThumbnailState(this, stateFlag);
    }
    
    public void setState(EntityState state)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Wrapped in a connection because _setState reads the id and generation and writes
            // attributes, all through the native object.
            _setState(state);
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    public void _setState(EntityState state)
        throws PDOException
    {
        verifyInit();
        // The instanceof test also rejects a null state, since null is not an instance of any
        // class.
        if (!(state instanceof BHThumbnailState)) {
            throw new PDOException("State object mismatch");
        }

        try {
            BHThumbnailState st = (BHThumbnailState) state;

            // A null id in the state skips the check. Otherwise it must match this record: a state
            // carrying id 7 applied to record 8 is refused before anything is written.
            if (st.getId() != null &&
                st.getId().intValue() != _getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }

            // Example: a state taken at generation 3 applied after the record moved to generation
            // 4 is refused. A null generation skips the check.
            if (st.getGeneration() != null &&
                st.getGeneration().intValue() != _getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // The two lists run in parallel: entry i of nullArray is the null flag for node i, so
            // every add to one must be matched by an add to the other.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            // Type, width, height, format and storage type are only ever written when present; a
            // null in the state leaves the current value alone, whatever getIgnoreNulls returns.
            if (st.getType() != null) {
                nodeArray.add(new NativeAttrNode(BHThumbnailMDO.m_type, st.getType()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getWidth() != null) {
                nodeArray.add(new NativeAttrNode(BHThumbnailMDO.m_width, st.getWidth().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getHeight() != null) {
                nodeArray.add(new NativeAttrNode(BHThumbnailMDO.m_height, st.getHeight().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getFormat() != null) {
                nodeArray.add(new NativeAttrNode(BHThumbnailMDO.m_format, st.getFormat()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getStorageType() != null) {
                nodeArray.add(new NativeAttrNode(BHThumbnailMDO.m_storageType, st.getStorageType().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            // smallBinValue alone among the batched attributes can be cleared. When it is null and
            // nulls are not ignored, a node with value 0 is added and paired with TRUE in
            // nullArray.
            if (st.getSmallBinValue() != null) {
                nodeArray.add(new NativeAttrNode(BHThumbnailMDO.m_smallBinValue, st.getSmallBinValue()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHThumbnailMDO.m_smallBinValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // All collected attributes are applied in one native call, with both lists converted
            // to arrays in their insertion order.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));

            // The blob is written after and apart from the batch through _setBinValue. A null with
            // ignoreNulls false clears it, and a null with ignoreNulls true leaves the stored blob
            // unchanged.
            if (st.getBinValue() != null) {
                _setBinValue(st.getBinValue());
            } else if (!st.getIgnoreNulls()) {
                _setBinValue(null);
            }
        } catch (RuntimeException re) {
            // rethrow unchecked exceptions as is
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }

    }
    
    // Internal methods
    
    private void verifyInit()
        throws IllegalStateException
    {
        // The static flag on BHThumbnailMDO is consulted on every accessor call; once true, this
        // method does nothing.
        if (!BHThumbnailMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // If the service manager exists and reports state 1, the message points at class
                // loader configuration. A null manager or any other state gives the
                // not-initialized message.
                if (ddcServiceMgr != null &&
                    ddcServiceMgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (IllegalStateException ise) {
                // Rethrown unchanged so the two specific messages above are not replaced by the
                // generic wrapper below.
                throw ise;
            } catch (Exception e) {
                // Any other failure while querying DDCServiceMgr becomes an IllegalStateException
                // with the original message appended, keeping the unchecked exception type this
                // method declares.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
            }
        }
    }
}
