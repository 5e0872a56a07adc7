/*
 * Stores one property record through a native persistent object, reading and writing each
 * attribute through its BHPQPropertyMDO descriptor. Each public accessor opens a connection with
 * ConnectionFactoryHolder, calls the underscore method of the same name, and closes the connection
 * in finally, so the underscore forms serve callers that already hold a connection. Every
 * underscore method first calls verifyInit, which throws IllegalStateException when the metadata
 * is not initialized, and then checks that the native object is still present. Whole-record
 * snapshots move as BHPQPropertyState: _getState builds one, and _setState writes one back in a
 * single batched native call followed by separate writes for the large string and binary values.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPQPropertyMDO;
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
 * Implementation of {@link BHPQProperty}.
 */
public class BHPQPropertyImpl extends BHModelObjectPropertyImpl implements BHPQProperty
{
    /**
     * If a class overrides onCreate, it should call super.onCreate.
     */
    public void onCreate()
    {
        // The lifecycle hooks here only forward to the superclass, so its create, delete, commit
        // and rollback handling applies unchanged.
        super.onCreate();
    }

    /**
     * If a class overrides onDelete, it should call super.onDelete.
     */
    public void onDelete() throws Exception
    {
        super.onDelete();
    }

    /**
     * If a class overrides onPreCommit, it should call super.onPreCommit.
     */
    public void onPreCommit(int changeState) throws Exception
    {
        super.onPreCommit(changeState);
    }

    /**
     * If a class overrides onPostCommit, it should call super.onPostCommit.
     */
    public void onPostCommit(int changeState)
    {
        super.onPostCommit(changeState);
    }

    /**
     * If a class overrides onRollback, it should call super.onRollback.
     */
    public void onRollback(int changeState)
    {
        super.onRollback(changeState);
    }

    /**
     * Constructor.
     */
    public BHPQPropertyImpl()
    {
        super();
    }

    /**
     * Constructor that creates this object with the specified pobj.
     */
    public BHPQPropertyImpl(NativePObject pobj)
    {
        super(pobj);
    }

    /**
     * Property getter method.
     *
     * @return the pqEntryId
     * @exception PDOException if there was a problem
     */
    public Integer getPqEntryId() throws PDOException
    {
        // The connection is held only for the duration of this call and is released in finally,
        // whether the read succeeds or throws.
        java.lang.Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getPqEntryId();
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions, including the IllegalStateException from verifyInit, pass
            // through unchanged; only checked exceptions are wrapped in PDOException below.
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
     * Property getter method without a connection lookup.
     *
     * @return the pqEntryId
     * @exception PDOException if there was a problem
     */
    public Integer _getPqEntryId() throws PDOException
    {
        verifyInit();
        // A null native object means this instance has no backing record any more, so it is
        // rejected with a checked error instead of failing with a NullPointerException.
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The null check comes first because getInt returns a primitive and cannot report a
            // stored NULL; such a column yields null here instead of a number.
            if (m_nativeObj.getNull(BHPQPropertyMDO.m_pqEntryId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHPQPropertyMDO.m_pqEntryId));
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
     * Property relationship getter method.
     *
     * @return the entry
     * @exception PDOException if there was a problem
     */
    public BHPQEntry getEntry() throws PDOException
    {
        java.lang.Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getEntry();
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
     * Property relationship getter method.
     * 
     * @return the entry
     * @exception PDOException if there was a problem
     */
    public BHPQEntry _getEntry() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The related native record is resolved first and then mapped to its entity wrapper by
            // PDOConverter; the cast requires that the relation holds an entry record.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHPQPropertyMDO.m_entry);
            return (BHPQEntry)PDOConverter.getInstance().convertToPDO(pobj);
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
     * Property relationship setter method.
     *
     * @param pdo the entry.
     * @exception PDOException if there was a problem
     */
    public void setEntry(BHPQEntry pdo) throws PDOException
    {
        java.lang.Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setEntry(pdo);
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
     * Property relationship setter method.
     *
     * @param pdo the entry.
     * @exception PDOException if there was a problem
     */
    public void _setEntry(BHPQEntry pdo) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = null;
            // A null argument leaves pobj null, which clears the relation; a non-null argument
            // must be a BHPQEntryImpl, otherwise the cast throws ClassCastException, which escapes
            // unwrapped.
            if (pdo != null)
            {
                pobj = ((BHPQEntryImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHPQPropertyMDO.m_entry, pobj);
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
     * @see com.persistence.ddc.pdo.PDO#getPrimaryKey()
     */
    public Object getPrimaryKey() throws PDOException
    {
        verifyInit();
        // The key wraps the id value alone.
        return new com.adobe.versioncue.edgextend.BHPQPropertyKey(getId());
    }

    /**
     * @see com.persistence.ddc.pdo.PDO#getState(int)
     */
    public EntityState getState(int stateNum) throws PDOException
    {
        java.lang.Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The state is built while the connection is held, because the BHPQPropertyState
            // constructor reads every attribute from this entity.
            return _getState(stateNum);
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
     * Returns the state of this object without a connection lookup.
     */
    public EntityState _getState(int stateNum) throws PDOException
    {
        verifyInit();
        // Only two snapshot kinds exist: 0 copies the ordinary attributes, and 1 also loads the
        // large string and binary values, as the BHPQPropertyState constructor shows; a value such
        // as 2 or -1 is rejected.
        if ((stateNum >= 0) && (stateNum <= 1))
        {
            return new BHPQPropertyState(this, stateNum);
        }
        else
        {
            throw new PDOException("Invalid state stateFlag");
        }
    }

    /**
     * @see com.persistence.ddc.pdo.PDO#setState(com.persistence.ddc.state.EntityState)
     */
    public void setState(EntityState state) throws PDOException
    {
        java.lang.Object conn = null;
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
     * Sets the state of this object without a connection lookup.
     */
    public void _setState(EntityState state) throws PDOException
    {
        verifyInit();
        // Only this entity's own state class is accepted; a null state also fails this check.
        if (!(state instanceof BHPQPropertyState))
        {
            throw new PDOException("State object mismatch");
        }
        try
        {
            BHPQPropertyState st = (BHPQPropertyState)state;

            // The id is only compared and never written here, so a snapshot of one record cannot
            // overwrite another; a null id skips the check.
            if ((st.getId() != null) && (st.getId().intValue() != _getId()))
            {
                 throw new PDOException("Primary Key attribute mismatch");
            }

            // Generation serves as the optimistic-control version: a non-null value must equal the
            // current one, so a state read before another commit is refused; null skips the check.
            if ((st.getGeneration() != null) && (st.getGeneration().intValue() != _getGeneration()))
            {
                 throw new PDOException("Optimistic control attribute mismatch");
            }

            // nodeArray and nullArray are parallel lists: entry i of nullArray says whether
            // attribute node i is stored as NULL, so every branch appends to both together.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            // Category and name are written only when present; unlike the later attributes, a null
            // here never clears the stored value, even when ignoreNulls is false.
            if (st.getCategory() != null)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_category, st.getCategory().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getName() != null)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_name, st.getName()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getType() != null)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_type, st.getType().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                // With ignoreNulls false, a null field clears its column: the 0 is only a
                // placeholder and the TRUE flag marks it NULL; with ignoreNulls true the attribute
                // is left out and keeps its stored value. For example, name "a" with type null
                // yields nodes [name, type] and flags [FALSE, TRUE].
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_type, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getIntValue() != null)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_intValue, st.getIntValue().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_intValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getSmallStringValue() != null)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_smallStringValue, st.getSmallStringValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_smallStringValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getMd5sum() != null)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_md5sum, st.getMd5sum()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_md5sum, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getDateValue() != null)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_dateValue, st.getDateValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_dateValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getBooleanValue() != null)
            {
                // The Short wrapper is stored through shortValue as a small integer column value.
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_booleanValue, st.getBooleanValue().shortValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_booleanValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getFloatValue() != null)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_floatValue, st.getFloatValue().floatValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_floatValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getSmallBinValue() != null)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_smallBinValue, st.getSmallBinValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (st.getIgnoreNulls() == false)
            {
                nodeArray.add(new NativeAttrNode(BHPQPropertyMDO.m_smallBinValue, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // All collected attributes are applied in one native call; the large values follow
            // separately.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
         
            // The large string and binary values go through their own setters rather than the
            // batch, under the same rule: null clears them unless ignoreNulls is set.
            if (st.getStringValue() != null)
            {
                _setStringValue(st.getStringValue());
            }
            else if (st.getIgnoreNulls() == false)
            {
                _setStringValue(null);
            }

            if (st.getBinValue() != null)
            {
                _setBinValue(st.getBinValue());
            }
            else if (st.getIgnoreNulls() == false)
            {
                _setBinValue(null);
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

    /**
     * Does nothing once the metadata flag is set; otherwise it throws an unchecked exception,
     * which the public wrappers pass through without wrapping it in PDOException.
     */
    private void verifyInit() throws IllegalStateException
    {
        if (!BHPQPropertyMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // a running service manager means the metadata was loaded by another class loader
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
                // Rethrown as is, so the two specific messages above are not replaced by the
                // generic message below.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while inspecting the service manager is reported as an
                // initialization problem, keeping only the original message.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
