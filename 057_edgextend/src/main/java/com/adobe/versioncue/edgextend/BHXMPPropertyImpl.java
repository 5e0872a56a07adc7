package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHXMPPropertyMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Entity implementation of an XMP property that belongs to an XMP metadata instance.
 */

public class BHXMPPropertyImpl extends BHModelObjectPropertyImpl implements BHXMPProperty
{
    /**
     * Each lifecycle callback passes this entity to the installed hook manager, so
     * HookManager.setInstance must have run before any callback fires.
     */
    public void onCreate()
    {
        HookManager.getInstance().onCreate(this);
    }
    /**
     * Exceptions thrown by the hook's onDelete reach the caller unchanged.
     */
    public void onDelete()throws Exception
    {
        HookManager.getInstance().onDelete(this);
    }
    /**
     * The action code is forwarded as given. A hook exception here reaches the caller.
     */
    public void onPreCommit(int action)throws Exception
    {
        HookManager.getInstance().onPreCommit(this, action);
    }
    public void onPostCommit(int action)
    {
        HookManager.getInstance().onPostCommit(this, action);
    }
    public void onRollback(int action)
    {
        HookManager.getInstance().onRollback(this, action);
    }
    /**
     * Constructs a new instance.
     */
    public BHXMPPropertyImpl()
    {
        super();
    }
    /**
     * Wraps an existing native object, which the accessors below read and write through
     * m_nativeObj.
     */
    public BHXMPPropertyImpl(NativePObject nativeObj)
    {
        super(nativeObj);
    }

    /**
     * Gets the metadataId field.
     * @return the current field value. May return a null reference.
     * @throws PDOException a problem occurred while attempting to get the field value
     */
    public Integer getMetadataId() throws PDOException
    {
        // If getConnection throws, conn is still null and the finally block still passes it to
        // closeConnection.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Every public accessor has this shape: open a connection, delegate to the underscore
            // variant, and close the connection in finally even when the delegate throws.
            return _getMetadataId();
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions are rethrown as they are, so the PDOException catch below does
            // not wrap them.
            throw re;
        }
        catch (Exception e)
        {
            // Checked exceptions are wrapped, so callers see only PDOException.
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Gets the metadataId field. This internal method accesses the field without
     * acquiring a connection. This is used for internal processing
     * and should not be called directly by user code.
     * @return the current field value. May return a null reference.
     * @throws PDOException a problem occurred while attempting to get the field value
     * @see #getMetadataId
     */
    public Integer _getMetadataId() throws PDOException
    {
        // If the metadata is not initialized, this throws IllegalStateException rather than
        // PDOException.
        verifyInit();
        // A null native object means the entity can no longer be read or written.
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Nullness is checked first because getInt returns a primitive and cannot express a
            // missing value.
            if (m_nativeObj.getNull(BHXMPPropertyMDO.m_metadataId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHXMPPropertyMDO.m_metadataId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Gets the metadata field.
     * @return the current field value. May return a null reference.
     * @throws PDOException a problem occurred while attempting to get the field value
     */
    public BHXMPMetadata getMetadata() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getMetadata();
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Gets the metadata field. This internal method accesses the field without
     * acquiring a connection. This is used for internal processing
     * and should not be called directly by user code.
     * @return the current field value. May return a null reference.
     * @throws PDOException a problem occurred while attempting to get the field value
     * @see #getMetadata
     */
    public BHXMPMetadata _getMetadata() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            com.persistence.container.internal.NativePObject nativeObject = m_nativeObj.getRelatedInstance(BHXMPPropertyMDO.m_metadata);
            // The cast requires the converter to return a BHXMPMetadata for this relation.
            return (BHXMPMetadata) PDOConverter.getInstance().convertToPDO(nativeObject);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the metadata field using another object. Calling this method causes the specified object
     * to become associated with this instance. A null reference removes the association.
     * @param relObj the object to associate
     * @throws PDOException a problem occurred while attempting to set the field value.
     *
     */
    public void setMetadata(BHXMPMetadata relObj) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setMetadata(relObj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sets the metadata field using another object. Calling this method causes the specified object
     * to become associated with this instance. A null reference removes the association.
     * This internal method sets the field without acquiring a connection. This is
     * used for internal processing and should not be called directly by user code.
     * @param relObj the object to associate
     * @throws PDOException a problem occurred while attempting to set the field value.
     *
     * @see #setMetadata
     */
    public void _setMetadata(BHXMPMetadata relObj) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            com.persistence.container.internal.NativePObject nativeObject = null;
            if (relObj != null)
            {
                // Only BHXMPMetadataImpl is accepted. Any other implementation fails the cast with
                // a ClassCastException, which passes through unwrapped.
                nativeObject = ((BHXMPMetadataImpl) relObj).getPObject();
            }
            // A null nativeObject removes the association.
            m_nativeObj.setRelatedInstance(BHXMPPropertyMDO.m_metadata, nativeObject);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Gets the primary key object for this Entity Bean instance.
     * @return the primary key object
     * @throws PDOException a problem occurred while attempting to get the primary key
     */

    public Object getPrimaryKey() throws PDOException
    {
        // Unlike the other accessors, this one does not acquire a connection.
        verifyInit();
        return new BHXMPPropertyKey(getId());
    }
    /**
     * Gets a copy of the state object for this Entity Bean instance.
     * The contents of the state depends on the specified state flag.
     * @param stateFlag a state option that determines the state contents
     * @return the Entity state
     * @throws PDOException a problem occurred while attempting to get the state
     */
    public EntityState getState(int stateFlag) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Gets a copy of the state object for this Entity Bean instance.
     * The contents of the state depends on the specified state flag.
     * This internal method returns the state without acquiring a connection. This
     * is used for internal processing and should not be called directly by user code.
     * @param stateFlag a state option that determines the state contents
     * @return the Entity state
     * @throws PDOException a problem occurred while attempting to get the state
     *
     * @see #getState
     */
    public EntityState _getState(int stateFlag) throws PDOException
    {
        verifyInit();
        // Check the state flag
        if ((stateFlag < 0) || (stateFlag > 1))
        {
            // The stateFlag parameter is invalid
            throw new PDOException("Invalid state stateFlag");
        }
        // Only flags 0 and 1 reach this point. Flag 1 also captures the large string and binary
        // values.
        return new BHXMPPropertyState(this, stateFlag);
    }
    /**
     * Sets the state object for this Entity Bean instance.
     * The state should have been obtained by a previous call to getState. The state is validated to
     * ensure the contents can be used to update the corresponding Entity Bean instance.
     * @param state a valid Entity State object
     * @throws PDOException a problem occurred while attempting to set the state
     */
    public void setState(EntityState state) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(state);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Sets the state object for this Entity Bean instance.
     * The state should have been obtained by a previous call to getState. The state is validated to
     * ensure the contents can be used to update the corresponding Entity Bean instance.
     * This internal method sets the state without acquiring a connection. This
     * is used for internal processing and should not be called directly by user code.
     * @param state a valid Entity State object
     * @throws PDOException a problem occurred while attempting to set the state
     *
     * @see #setState
     */
    public void _setState(EntityState state) throws PDOException
    {
        verifyInit();
        // The check uses instanceof, so a subclass of BHXMPPropertyState is also accepted.
        if (!(state instanceof BHXMPPropertyState))
        {
            throw new PDOException("State object mismatch");
        }
        try
        {
            // Id and generation are checked but never written, and a null in either one skips its
            // check. For example, a state with id 7 applied to an entity with id 8 throws before
            // anything is changed.
            BHXMPPropertyState st = (BHXMPPropertyState)state;
            // Validate the primary key
            if (st.getId() != null && st.getId().intValue() != _getId())
                throw new PDOException("Primary Key attribute mismatch");
            // Validate the optimistic control field
            if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration())
                throw new PDOException("Optimistic control attribute mismatch");
            // The primary key and optimistic control fields have been validated above. The remaining
            // attributes are set based on the ignoreNulls flag.
            ArrayList nodeArray = new ArrayList();
            // nullArray runs parallel to nodeArray: entry i says whether node i is null. Every add
            // to one list needs a matching add to the other.
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;
            // The category field is only set when a value is present.
            if (st.getCategory() != null)
            {
                // Category and name are never cleared. A null here leaves the stored value
                // unchanged, whatever ignoreNulls says.
                nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_category, st.getCategory().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            // The name field is only set when a value is present.
            if (st.getName() != null)
            {
                nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_name, st.getName()));
                nullArray.add(StateUtil.FALSE);
            }
            // The type field can be null.
            if (st.getType() != null)
            {
                nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_type, st.getType().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                // With ignoreNulls false, a null field is written as null. With ignoreNulls true,
                // the field is left untouched.
                if (!st.getIgnoreNulls())
                {
                    // The 0 is only a filler value; the TRUE flag added next marks the attribute
                    // as null.
                    nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_type, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }
            // The intValue field can be null.
            if (st.getIntValue() != null)
            {
                nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_intValue, st.getIntValue().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_intValue, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }
            // The smallStringValue field can be null.
            if (st.getSmallStringValue() != null)
            {
                nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_smallStringValue, st.getSmallStringValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_smallStringValue, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }
            // The md5sum field can be null.
            if (st.getMd5sum() != null)
            {
                nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_md5sum, st.getMd5sum()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_md5sum, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }
            // The dateValue field can be null.
            if (st.getDateValue() != null)
            {
                nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_dateValue, st.getDateValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_dateValue, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }
            // The booleanValue field can be null.
            if (st.getBooleanValue() != null)
            {
                // The boolean is held as a Short and written as its short value.
                nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_booleanValue, st.getBooleanValue().shortValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_booleanValue, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }
            // The floatValue field can be null.
            if (st.getFloatValue() != null)
            {
                nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_floatValue, st.getFloatValue().floatValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_floatValue, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }
            // The smallBinValue field can be null.
            if (st.getSmallBinValue() != null)
            {
                nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_smallBinValue, st.getSmallBinValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else
            {
                if (!st.getIgnoreNulls())
                {
                    nodeArray.add(new NativeAttrNode(BHXMPPropertyMDO.m_smallBinValue, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }
            // Set the native object state
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
            // The large value fields are set separately
            if (st.getStringValue() != null || !st.getIgnoreNulls())
            {
                // This branch runs when a value is present or nulls are not ignored. Large values
                // are not part of the batch above; they are written through their own setters
                // under the same ignoreNulls rule.
                if (st.getStringValue() != null)
                {
                    _setStringValue(st.getStringValue());
                }
                else
                {
                    _setStringValue(null);
                }
            }
            // The binary large value follows the same rule as the string value.
            if (st.getBinValue() != null || !st.getIgnoreNulls())
            {
                if (st.getBinValue() != null)
                {
                    _setBinValue(st.getBinValue());
                }
                else
                {
                    _setBinValue(null);
                }
            }
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }
    private void verifyInit() throws IllegalStateException
    {
        // The static flag on the metadata class is checked on every access.
        if (!BHXMPPropertyMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // If the service manager reports state 1 while the flag is still unset, the
                // message points at class loader configuration.
                if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1))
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
                // Rethrown so that the specific messages above are not replaced by the generic one
                // below.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while querying the service manager is reported with its own
                // message.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
