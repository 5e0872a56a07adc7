package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHXMPMetadataMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
* The implementation for BHXMPMetadata.
*/
public class BHXMPMetadataImpl extends PDOImpl implements BHXMPMetadata
{


    public void onCreate() {
       // Each lifecycle callback only forwards this object to the HookManager singleton. Any
       // behaviour on create, delete, commit or rollback is decided there.
       HookManager.getInstance().onCreate(this ); 
    }
    public void onDelete() throws Exception{
       HookManager.getInstance().onDelete(this ); 
   }
    public void onPreCommit(int changeType) throws Exception{
       HookManager.getInstance().onPreCommit(this, changeType); 
    }
    public void onPostCommit(int changeType) {
       HookManager.getInstance().onPostCommit(this, changeType); 
    }
    public void onRollback(int changeType) {
       HookManager.getInstance().onRollback(this, changeType); 
    }


    /**
     * Default constructor
     */
    public BHXMPMetadataImpl(){}
    
    
    

    /**
     * Constructor based on a NativePObject instance
     * @param pobj The NativePObject instance
     */
    public BHXMPMetadataImpl(NativePObject pobj)
    {
        // Wraps an existing native object. The default constructor sets none.
        super(pobj);
    }
    
    
    
    /**
     * return the value for the persistent field id.
     * @return the value of id
     * @throws PDOException
     */
    public int getId() throws PDOException
    {
        // Public accessors all follow this pattern. A connection is held only for the duration of
        // the underscore method, which does the real work. RuntimeExceptions pass through
        // unchanged, and checked exceptions are wrapped in PDOException.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            // This runs on every path. conn is still null if getConnection() itself threw, and
            // closeConnection is then called with null.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Reads id without acquiring a connection.
     * @return the value of id
     * @throws PDOException
     */
    public int _getId() throws PDOException
    {
        // Underscore methods take no connection. They are meant for callers that already hold one,
        // such as _setState calling _getId.
        verifyInit();
        // A null native object means this wrapper no longer refers to a stored instance. Each
        // accessor refuses to read or write it.
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
            // Read with getInt and no getNull check, unlike the object-typed fields, so the result
            // is always a plain int.
            return m_nativeObj.getInt(BHXMPMetadataMDO.m_id);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    
    /**
     * return the value for the persistent field metadata.
     * @return the value of metadata
     * @throws PDOException
     */
    public java.lang.String getMetadata() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getMetadata();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Reads metadata without acquiring a connection.
     * @return the value of metadata
     * @throws PDOException
     */
    public java.lang.String _getMetadata() throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
        // A null field is returned as null without calling getText()
        if (m_nativeObj.getNull(BHXMPMetadataMDO.m_metadata))
            return null;
        return m_nativeObj.getText(BHXMPMetadataMDO.m_metadata);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    /**
     * Set the value for persistent field metadata.
     * @param resultMetadata
     * @throws PDOException
     */
    public void setMetadata(java.lang.String resultMetadata) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setMetadata(resultMetadata);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Sets metadata without acquiring a connection.
     * @param resultMetadata
     * @throws PDOException
     */
    public void _setMetadata(java.lang.String resultMetadata) throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
        // Null is stored as an explicit null flag rather than as text. _getMetadata then reports
        // it back as null through its getNull check.
        if (null == resultMetadata)
            m_nativeObj.setNull(BHXMPMetadataMDO.m_metadata);
        else
            m_nativeObj.setText(BHXMPMetadataMDO.m_metadata, resultMetadata);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    
    /**
     * return the value for the persistent field keywords.
     * @return the value of keywords
     * @throws PDOException
     */
    public java.lang.String getKeywords() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getKeywords();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Reads keywords without acquiring a connection.
     * @return the value of keywords
     * @throws PDOException
     */
    public java.lang.String _getKeywords() throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
        // A null field is returned as null without calling getString()
        if (m_nativeObj.getNull(BHXMPMetadataMDO.m_keywords))
            return null;
        return m_nativeObj.getString(BHXMPMetadataMDO.m_keywords);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    /**
     * Set the value for persistent field keywords.
     * @param resultKeywords
     * @throws PDOException
     */
    public void setKeywords(java.lang.String resultKeywords) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setKeywords(resultKeywords);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Sets keywords without acquiring a connection.
     * @param resultKeywords
     * @throws PDOException
     */
    public void _setKeywords(java.lang.String resultKeywords) throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
        // Same null handling as metadata, with setString used for non-null values.
        if (null == resultKeywords)
            m_nativeObj.setNull(BHXMPMetadataMDO.m_keywords);
        else
            m_nativeObj.setString(BHXMPMetadataMDO.m_keywords, resultKeywords);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    
    /**
     * return the value for the persistent field offset.
     * @return the value of offset
     * @throws PDOException
     */
    public java.math.BigDecimal getOffset() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getOffset();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Reads offset without acquiring a connection.
     * @return the value of offset
     * @throws PDOException
     */
    public java.math.BigDecimal _getOffset() throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
        // A null field is returned as null without calling getDecimal()
        if (m_nativeObj.getNull(BHXMPMetadataMDO.m_offset))
            return null;
        return m_nativeObj.getDecimal(BHXMPMetadataMDO.m_offset);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    /**
     * Set the value for persistent field offset.
     * @param resultOffset
     * @throws PDOException
     */
    public void setOffset(java.math.BigDecimal resultOffset) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setOffset(resultOffset);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Sets offset without acquiring a connection.
     * @param resultOffset
     * @throws PDOException
     */
    public void _setOffset(java.math.BigDecimal resultOffset) throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
        // Null is stored through setNull, and any BigDecimal goes through setDecimal.
        if (null == resultOffset)
            m_nativeObj.setNull(BHXMPMetadataMDO.m_offset);
        else
            m_nativeObj.setDecimal(BHXMPMetadataMDO.m_offset, resultOffset);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    
    /**
     * return the value for the persistent field length.
     * @return the value of length
     * @throws PDOException
     */
    public java.math.BigDecimal getLength() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getLength();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Reads length without acquiring a connection.
     * @return the value of length
     * @throws PDOException
     */
    public java.math.BigDecimal _getLength() throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
        // A null field is returned as null without calling getDecimal()
        if (m_nativeObj.getNull(BHXMPMetadataMDO.m_length))
            return null;
        return m_nativeObj.getDecimal(BHXMPMetadataMDO.m_length);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    /**
     * Set the value for persistent field length.
     * @param resultLength
     * @throws PDOException
     */
    public void setLength(java.math.BigDecimal resultLength) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setLength(resultLength);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Sets length without acquiring a connection.
     * @param resultLength
     * @throws PDOException
     */
    public void _setLength(java.math.BigDecimal resultLength) throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
        if (null == resultLength)
            m_nativeObj.setNull(BHXMPMetadataMDO.m_length);
        else
            m_nativeObj.setDecimal(BHXMPMetadataMDO.m_length, resultLength);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    
    /**
     * return the value for the persistent field generation.
     * @return the value of generation
     * @throws PDOException
     */
    public int getGeneration() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGeneration();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Reads generation without acquiring a connection.
     * @return the value of generation
     * @throws PDOException
     */
    public int _getGeneration() throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
            return m_nativeObj.getInt(BHXMPMetadataMDO.m_generation);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
        
    /**
     * return the value for the persistent field assetVersion.
     * @return the BHAssetVersion
     * @throws PDOException
     */
    public com.adobe.versioncue.edgextend.BHAssetVersion getAssetVersion() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetVersion();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Reads assetVersion without acquiring a connection.
     * @return the BHAssetVersion
     * @throws PDOException
     */
    public com.adobe.versioncue.edgextend.BHAssetVersion _getAssetVersion() throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
            // The related native object is converted into its BHAssetVersion PDO form. The cast
            // fails with ClassCastException if the converter returns another type.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHXMPMetadataMDO.m_assetVersion);
            BHAssetVersion pdo = (BHAssetVersion)PDOConverter.getInstance().convertToPDO(pobj);
            return pdo;    
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    /**
     * Set the value for persistent field assetVersion.
     * @param pdo BHAssetVersion
     * @throws PDOException
     */
    public void setAssetVersion(BHAssetVersion pdo) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAssetVersion( pdo);
            return;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Sets assetVersion without acquiring a connection.
     * @param pdo BHAssetVersion
     * @throws PDOException
     */
    public void _setAssetVersion(BHAssetVersion pdo) throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
            NativePObject pobj = null;
            if (pdo != null) {
                // A non-null argument must be a BHAssetVersionImpl. Any other implementation fails
                // here with ClassCastException, which is rethrown unwrapped.
                pobj = ((BHAssetVersionImpl) pdo).getPObject();
            }
            // Passing null clears the relation rather than being rejected.
            m_nativeObj.setRelatedInstance(BHXMPMetadataMDO.m_assetVersion, pobj);    
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
        
    /**
     * return the value for the persistent field properties.
     * @return the collection of BHXMPProperty
     * @throws PDOException
     */
    public java.util.Collection getProperties() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProperties();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Reads properties without acquiring a connection.
     * @return the collection of BHXMPProperty
     * @throws PDOException
     */
    public java.util.Collection _getProperties() throws PDOException
    {
        verifyInit();
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
            Collection coll = null;
            NativeEnumeration nativeEnum = m_nativeObj.getRelatedCollection(BHXMPMetadataMDO.m_properties);
            coll = PDOConverter.getInstance().convertToPDOCollection(nativeEnum);
            return coll;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    /**
     * Set the value for persistent field properties.
     * @param relCltn collection of BHXMPProperty
     * @throws PDOException
     */
    public void setProperties(java.util.Collection relCltn) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setProperties(relCltn);
            return;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Sets properties without acquiring a connection.
     * @param relCltn collection of BHXMPProperty
     * @throws PDOException
     */
    public void _setProperties(java.util.Collection relCltn) throws PDOException
    {
        verifyInit();
        // A null collection is rejected, but an empty one is accepted and leaves the relation with
        // no members. This check runs before the native object check.
        if (null == relCltn)
            throw new PDOException("Null Collection parameter");
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            // This replaces the whole related collection. Use addToProperties or
            // removeFromProperties to change single members.
            m_nativeObj.setRelatedCollection(BHXMPMetadataMDO.m_properties, pobjs);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    /**
     * add PDO to relCltn collection in properties field.
     * @param pdo BHXMPProperty
     * @throws PDOException
     */
    public void addToProperties(BHXMPProperty pdo) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToProperties(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     *  Add PDO to relCltn collection in properties field, without acquiring a connection.
     * @param pdo BHXMPProperty
     * @throws PDOException
     */
    public void _addToProperties(BHXMPProperty pdo) throws PDOException
    {
        verifyInit();
        // Null is rejected here, while _setAssetVersion accepts null to clear its relation.
        if (null == pdo)
            throw new PDOException("Null pdo parameter");
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
            // Only BHXMPPropertyImpl instances are accepted. Another implementation fails here
            // with ClassCastException.
            NativePObject pobj = ((BHXMPPropertyImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHXMPMetadataMDO.m_properties, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    /**
     * Remove PDO from relCltn collection in properties field.
     * @param pdo BHXMPProperty
     * @throws PDOException
     */
    public void removeFromProperties(BHXMPProperty pdo) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromProperties(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Remove PDO from relCltn collection in properties field, without acquiring a connection.
     * @param pdo BHXMPProperty
     * @throws PDOException
     */
    public void _removeFromProperties(BHXMPProperty pdo) throws PDOException
    {
        verifyInit();
        if (null == pdo)
            throw new PDOException("Null pdo parameter");
        if (null == m_nativeObj)
            throw new PDOException("Object is no longer valid");
        try {
            // Same cast rule as _addToProperties.
            NativePObject pobj = ((BHXMPPropertyImpl) pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHXMPMetadataMDO.m_properties, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    
    /**
     * return the primary key as a Java Object.
     * @return the primary key
     * @throws PDOException
     */
    public java.lang.Object getPrimaryKey() throws PDOException
    {
        verifyInit();
        // getId() takes and releases its own connection. The key is a snapshot of the id at this
        // moment, so a later id change does not update it.
        return new BHXMPMetadataKey(getId());
    }
    
    /**
     * Return a state, or sub-state of this object.
     * @param stateCode the state code of the basic of sub-state 
     * @return the BHXMPMetadataState object for this object.
     * @throws PDOException
     */
    public EntityState  getState(int stateCode) throws PDOException	{
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateCode);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Return a state, or sub-state of this object, without acquiring a connection.
     * @param stateCode the state code of the basic of sub-state 
     * @return the BHXMPMetadataState object for this object.
     * @throws PDOException
     */
    public EntityState  _getState(int stateCode) throws PDOException {
        verifyInit();
        // Only state codes 0 and 1 are accepted. Any other value is rejected before a state object
        // is built.
        if (stateCode < 0 || stateCode > 1) {
            throw new PDOException("Invalid state stateFlag");
        }
        return new BHXMPMetadataState(this, stateCode);
    }
    
    /**
     * Apply the given state to this object.
     */
    public void setState(EntityState state) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(state);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Apply the given state to this object, without acquiring a connection.
     */
    public void _setState(EntityState state) throws PDOException
    {
        verifyInit();
        // Any other EntityState type is rejected before a field is read or written, so a state
        // from another entity can never be applied here.
        if (!(state instanceof BHXMPMetadataState)) {
            throw new PDOException("State object mismatch");
        }
        
        try {
            // Both checks below run before any write, so a key or generation mismatch leaves this
            // object untouched. The id and the generation are only compared here and are never
            // written by this method.
            BHXMPMetadataState st = (BHXMPMetadataState) state;
            // Check key fields for mismatches with cached values
            if (st.getId() != null && st.getId().intValue() != _getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }
            // Check optimistic concurrency fields for mismatches with cached values
            if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch");
            }
            // These two lists are read as pairs by index: entry i of nullArray says whether node i
            // sets its field to null. Every add to one list must be matched by an add to the
            // other, or the flags fall out of step with the fields.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            // Placeholder value for nodes whose field is being set to null. Only the TRUE flag
            // added next to it marks the node as null.
            int useDefault = 0;
            boolean isNull = false;
            
            // A null value in the state means "leave this field alone" when getIgnoreNulls() is
            // true. Otherwise it clears the field. For example, keywords == null with ignoreNulls
            // false adds (m_keywords, 0) together with TRUE.
            if (st.getKeywords() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPMetadataMDO.m_keywords, st.getKeywords()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!(st.getIgnoreNulls())) {
                // Reset before each use so every null node carries the same placeholder.
                useDefault = 0;
                nodeArray.add(new NativeAttrNode(BHXMPMetadataMDO.m_keywords, useDefault));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getOffset() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPMetadataMDO.m_offset, st.getOffset()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!(st.getIgnoreNulls())) {
                useDefault = 0;
                nodeArray.add(new NativeAttrNode(BHXMPMetadataMDO.m_offset, useDefault));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getLength() != null) {
                nodeArray.add(new NativeAttrNode(BHXMPMetadataMDO.m_length, st.getLength()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!(st.getIgnoreNulls())) {
                useDefault = 0;
                nodeArray.add(new NativeAttrNode(BHXMPMetadataMDO.m_length, useDefault));
                nullArray.add(StateUtil.TRUE);
            }
            // Update the collected fields in one call
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
            // Metadata is written separately through its own setter
            if (st.getMetadata() != null) {
                // The underscore setter is used because the caller already holds any connection
                // that is needed. The same null versus ignoreNulls rule as above applies.
                _setMetadata(st.getMetadata());
            }
            else if (!(st.getIgnoreNulls())) {
                _setMetadata(null);
            }
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    private void verifyInit() throws IllegalStateException
    {
        // Every accessor calls this first. It throws IllegalStateException, a RuntimeException, so
        // callers receive it unwrapped rather than as a PDOException.
        if (!BHXMPMetadataMDO.m_initialized) {
            try {
                DDCServiceMgr em = DDCServiceMgr.getInstance();
                if ((em != null) && 
                    (em.getState() == 1)) {
                    // A service state of 1 with the metadata still uninitialised gets the class
                    // loader message. Any other state, or no service at all, gets the
                    // not-initialised message.
                    throw new IllegalStateException("EdgeXtend unable to" +
                      " access initialized metadata: check class loader" +
                        " configuration");
                } else {
                    throw new IllegalStateException("EdgeXtend has not been" +
                      " initialized or initialization has failed");
                }
            } catch (IllegalStateException ise) {
                // Rethrown as is, so the specific message above is not replaced by the generic one
                // below.
                throw ise;
            } catch (Exception e) {
                // A failure while asking the service manager for its state is still reported as
                // IllegalStateException, keeping one exception type for this check.
                throw new IllegalStateException(
                    "EdgeXtend unable to determine initialization state: " +
                       e.getMessage());
            }
        }
    }        
}
