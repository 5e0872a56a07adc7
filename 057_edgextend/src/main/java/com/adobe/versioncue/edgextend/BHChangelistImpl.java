package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHChangelistMDO;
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
import java.util.Date;

/**
 * Implementation for BHChangelist.
 * @hidden
 */
public class BHChangelistImpl extends PDOImpl implements BHChangelist
{
    /**
     * Callback method invoked on object creation.
     */
    public void onCreate()
    {
        // All lifecycle callbacks forward this entity to the HookManager singleton. Exceptions
        // from onDelete and onPreCommit propagate to the caller.
        HookManager.getInstance().onCreate(this);
    }

    /**
     * Callback method invoked on object deletion.
     * @exception Exception
     * @exclude
     */
    public void onDelete() throws Exception
    {
        HookManager.getInstance().onDelete(this);
    }

    /**
     * Callback method invoked before transaction commit.
     * @exception Exception
     * @exclude
     */
    public void onPreCommit(int changeType) throws Exception
    {
        HookManager.getInstance().onPreCommit(this, changeType);
    }

    /**
     * Callback method invoked after transaction commit.
     * @exclude
     */
    public void onPostCommit(int changeType)
    {
        HookManager.getInstance().onPostCommit(this, changeType);
    }

    /**
     * Callback method invoked on transaction rollback.
     * @exclude
     */
    public void onRollback(int changeType)
    {
        HookManager.getInstance().onRollback(this, changeType);
    }

    /**
     * Default Constructor.
     */
    public BHChangelistImpl()
    {
    }

    /**
     * Constructs an instance wrapping the specified native persistent object.
     * @param pobj native persistent object
     */
    public BHChangelistImpl(NativePObject pobj)
    {
        super(pobj);
    }

    /**
     * Get the value of the id attribute.
     * @return The value of the id attribute of this entity.
     * @exception PDOException on data access error
     */
    public int getId() throws PDOException
    {
        // Every public accessor follows this pattern. It opens a connection, delegates to the
        // underscore variant, and releases the connection in finally on every exit path. conn
        // starts null, so closeConnection still runs, with null, when getConnection itself throws.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch (RuntimeException re) {
            // PDOException is thrown from BHChangelistState.getStateCollection, which declares no
            // throws clause, so it is unchecked. This branch rethrows it, and any other unchecked
            // exception such as verifyInit's IllegalStateException, unchanged. Only checked
            // exceptions reach the wrapping branch below, which must stay second.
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
     * Get the value of the id attribute.
     * @return The value of the id attribute of this entity.
     * @exception PDOException on data access error
     */
    public int _getId() throws PDOException
    {
        // Every underscore method checks initialization first and opens no connection of its own.
        // The public wrapper supplies the connection.
        verifyInit();
        // A null native object means this wrapper is no longer valid, and every accessor refuses
        // to go further.
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // id is read as a plain int with no null test, unlike ownerId.
            return m_nativeObj.getInt(BHChangelistMDO.m_id);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Get the value of the comment attribute.
     * @return The value of the comment attribute of this entity.
     * @exception PDOException on data access error
     */
    public String getComment() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getComment();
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
     * Get the value of the comment attribute.
     * @return The value of the comment attribute of this entity.
     * @exception PDOException on data access error
     */
    public String _getComment() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            return m_nativeObj.getString(BHChangelistMDO.m_comment);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the value of the comment attribute.
     * @param resultComment New value for the comment attribute.
     * @exception PDOException on data access error
     */
    public void setComment(String resultComment) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setComment(resultComment);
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
     * Set the value of the comment attribute.
     * @param resultComment New value for the comment attribute.
     * @exception PDOException on data access error
     */
    public void _setComment(String resultComment) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Null is refused, so the comment cannot be cleared through this setter. The
            // PDOException thrown here leaves through the RuntimeException branch unwrapped.
            if (resultComment == null)
                throw new PDOException("Null attribute parameter.");
            m_nativeObj.setString(BHChangelistMDO.m_comment, resultComment);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the value of the ownerId attribute.
     * @return The value of the ownerId attribute of this entity.
     * @exception PDOException on data access error
     */
    public Integer getOwnerId() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getOwnerId();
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
     * Get the value of the ownerId attribute.
     * @return The value of the ownerId attribute of this entity.
     * @exception PDOException on data access error
     */
    public Integer _getOwnerId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // ownerId is optional, so the null flag is tested before getInt. Otherwise a missing
            // owner could not be told apart from a number, and null is returned for it instead.
            if (m_nativeObj.getNull(BHChangelistMDO.m_ownerId))
                return null;
            else
                return new Integer(m_nativeObj.getInt(BHChangelistMDO.m_ownerId));
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the value of the submissionDate attribute.
     * @return The value of the submissionDate attribute of this entity.
     * @exception PDOException on data access error
     */
    public Date getSubmissionDate() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getSubmissionDate();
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
     * Get the value of the submissionDate attribute.
     * @return The value of the submissionDate attribute of this entity.
     * @exception PDOException on data access error
     */
    public Date _getSubmissionDate() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            return m_nativeObj.getTime(BHChangelistMDO.m_submissionDate);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the value of the submissionDate attribute.
     * @param resultSubmissionDate New value for the submissionDate attribute.
     * @exception PDOException on data access error
     */
    public void setSubmissionDate(Date resultSubmissionDate) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setSubmissionDate(resultSubmissionDate);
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
     * Set the value of the submissionDate attribute.
     * @param resultSubmissionDate New value for the submissionDate attribute.
     * @exception PDOException on data access error
     */
    public void _setSubmissionDate(Date resultSubmissionDate) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Null is refused, so submissionDate cannot be cleared through this setter.
            if (resultSubmissionDate == null)
                throw new PDOException("Null attribute parameter.");
            m_nativeObj.setTime(BHChangelistMDO.m_submissionDate, resultSubmissionDate);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the value of the generation attribute.
     * @return The value of the generation attribute of this entity.
     * @exception PDOException on data access error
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
     * Get the value of the generation attribute.
     * @return The value of the generation attribute of this entity.
     * @exception PDOException on data access error
     */
    public int _getGeneration() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            return m_nativeObj.getInt(BHChangelistMDO.m_generation);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the value of the assetVersions relationship.
     * @return Collection containing objects related to this entity through the assetVersions relationship.
     * @exception PDOException on data access error
     */
    public Collection getAssetVersions() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetVersions();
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
     * Get the value of the assetVersions relationship.
     * @return Collection containing objects related to this entity through the assetVersions relationship.
     * @exception PDOException on data access error
     */
    public Collection _getAssetVersions() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // The native related collection is converted to PDO wrappers before it is returned.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHChangelistMDO.m_assetVersions);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets a collection into the assetVersions relationship.
     * @param relCltn Collection of objects to be set into this relationship.
     * @exception PDOException on data access error
     */
    public void setAssetVersions(Collection relCltn) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAssetVersions(relCltn);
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
     * Sets a collection into the assetVersions relationship.
     * @param relCltn Collection of objects to be set into this relationship.
     * @exception PDOException on data access error
     */
    public void _setAssetVersions(Collection relCltn) throws PDOException
    {
        verifyInit();
        // This is checked before m_nativeObj, so a null collection is reported even on an invalid
        // object.
        if (relCltn == null)
            throw new PDOException("Null Collection parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Replaces the whole relationship with the given members rather than merging into it.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHChangelistMDO.m_assetVersions, pobjs);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Add a single entity to the assetVersions relationship.
     * @param pdo Entity to be added to this relationship.
     * @exception PDOException on data access error
     */
    public void addToAssetVersions(BHAssetVersion pdo) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToAssetVersions(pdo);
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
     * Add a single entity to the assetVersions relationship.
     * @param pdo Entity to be added to this relationship.
     * @exception PDOException on data access error
     */
    public void _addToAssetVersions(BHAssetVersion pdo) throws PDOException
    {
        verifyInit();
        if (pdo == null)
            throw new PDOException("Null pdo parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Only BHAssetVersionImpl instances are accepted. Any other BHAssetVersion fails the
            // cast with a ClassCastException, which is rethrown unwrapped.
            NativePObject pobj = ((BHAssetVersionImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHChangelistMDO.m_assetVersions, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Remove a single entity from the assetVersions relationship.
     * @param pdo Instance of this entity to be removed from this relationship.
     * @exception PDOException on data access error
     */
    public void removeFromAssetVersions(BHAssetVersion pdo) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromAssetVersions(pdo);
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
     * Remove a single entity from the assetVersions relationship.
     * @param pdo Instance of this entity to be removed from this relationship.
     * @exception PDOException on data access error
     */
    public void _removeFromAssetVersions(BHAssetVersion pdo) throws PDOException
    {
        verifyInit();
        if (pdo == null)
            throw new PDOException("Null pdo parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // The same cast rule as for adding applies; only BHAssetVersionImpl is accepted.
            NativePObject pobj = ((BHAssetVersionImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHChangelistMDO.m_assetVersions, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the value of the owner relationship.
     * @return Object(s) related to this entity through the owner relationship.
     * @exception PDOException on data access error
     */
    public BHUser getOwner() throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getOwner();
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
     * Get the value of the owner relationship.
     * @return Object(s) related to this entity through the owner relationship.
     * @exception PDOException on data access error
     */
    public BHUser _getOwner() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHChangelistMDO.m_owner);
            return (BHUser) PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the value of the owner relationship.
     * @param pdo The new value of the owner relationship.
     * @exception PDOException on data access error
     */
    public void setOwner(BHUser pdo) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setOwner(pdo);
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
     * Set the value of the owner relationship.
     * @param pdo The new value of the owner relationship.
     * @exception PDOException on data access error
     */
    public void _setOwner(BHUser pdo) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // A null owner is allowed and clears the relationship by passing a null native object.
            // A BHUser that is not a BHUserImpl fails the cast.
            NativePObject pobj = null;
            if (pdo != null) 
                pobj = ((BHUserImpl)pdo).getPObject();
            m_nativeObj.setRelatedInstance(BHChangelistMDO.m_owner, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

     /**
     * Get the primary key for this PDO.
     * @return Primary key.
     * @exception PDOException on data access error
     */
    public Object getPrimaryKey() throws PDOException
    {
        // This method opens no connection around itself; getId opens and closes its own.
        verifyInit();
        return new BHChangelistKey((int)getId());
    }

    /**
     * Get the value of the state attribute.
     * @param stateFlag How much information to return (0 or 1).
     * @return The value of the state attribute of this entity.
     * @exception Any exception raised during execution
     */
    public EntityState getState(int stateFlag) throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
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
     * Get the value of the state attribute.
     * @param stateFlag How much information to return (0 or 1).
     * @return The value of the state attribute of this entity.
     * @exception Any exception raised during execution
     */
    public EntityState _getState(int stateFlag) throws PDOException
    {
        verifyInit();
        // Only flags 0 and 1 are valid. Anything else fails before a snapshot is built.
        if (stateFlag < 0 || stateFlag > 1)
            throw new PDOException("Invalid state stateFlag");
        // The snapshot constructor reads through the underscore getters, so it runs under the
        // connection getState opened.
        return new BHChangelistState(this, stateFlag);
    }

    /**
     * Set the value of the state attribute.
     * @param state The new value of the state attribute of this entity.
     * @exception Any exception raised during execution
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
     * Set the value of the state attribute.
     * @param state The new value of the state attribute of this entity.
     * @exception Any exception raised during execution
     */
    public void _setState(EntityState state) throws PDOException
    {
        // Applies a state snapshot to this entity. Only comment and submissionDate are ever
        // written; ownerId, id and generation held in the state are never copied back. A non-null
        // id or generation must match the stored value, and a state with either left null skips
        // that check.
        verifyInit();
        // A null state also fails this test and is refused with the same message.
        if (!(state instanceof BHChangelistState))
        {
            throw new PDOException("State object mismatch");
        }
        try
        {
            BHChangelistState st = (BHChangelistState) state;
            if (st.getId() != null &&
                st.getId().intValue() != _getId())
            {
                throw new PDOException("Primary Key attribute mismatch");
            }
            // The generation compare guards against writing over a newer version. A snapshot
            // carrying generation 3 against a stored 4 is refused before anything is written.
            if (st.getGeneration() != null &&
                st.getGeneration().intValue() != _getGeneration())
            {
                throw new PDOException("Optimistic control attribute mismatch");
            }
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;
            // A null field in the state means leave it as stored, not clear it. The node list and
            // the flag list grow in step, so entry i of each describes the same attribute, and
            // every flag is FALSE.
            if (st.getComment() != null) 
            {   
                nodeArray.add(new NativeAttrNode(BHChangelistMDO.m_comment, st.getComment()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getSubmissionDate() != null) 
            {   
                nodeArray.add(new NativeAttrNode(BHChangelistMDO.m_submissionDate, st.getSubmissionDate()));
                nullArray.add(StateUtil.FALSE);
            }
            // When both fields are null, the arrays are empty and this call is still made.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Verfy that initialization code has run.
     * @exception IllegalStateException
     * @exclude
     */
    private void verifyInit() throws IllegalStateException
    {
        // Throws IllegalStateException, never PDOException, when the metadata class has not been
        // initialized. Called outside the try blocks in the underscore methods, it propagates as
        // is.
        if (!BHChangelistMDO.m_initialized)
        {
            try
            {
                // may not have been initialized
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // When the service manager exists and reports state 1, the message points at class
                // loader configuration rather than at failed initialization.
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
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while querying the service manager is reported with its
                // message only.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
