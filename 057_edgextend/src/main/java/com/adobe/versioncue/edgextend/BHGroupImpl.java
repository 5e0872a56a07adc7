package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHGroupMDO;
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
 * The default implementation of the BHGroup interface.
 */
public class BHGroupImpl
    extends PDOImpl
    implements BHGroup
{


    /**
     * Interface method.
     *
     * @see com.persistence.ddc.pdo.PDO
     */
    public void onCreate()
    {
        // Every lifecycle callback in this class only passes this entity to the shared
        // HookManager. Any behavior on create, delete, commit or rollback has to live there, not
        // here.
        HookManager.getInstance().onCreate(this);
    }


    /**
     * Interface method.
     *
     * @see com.persistence.ddc.pdo.PDO
     *
     * @exception Exception passed on from implementation
     */
    public void onDelete()
        throws Exception
    {
        HookManager.getInstance().onDelete(this);
    }


    /**
     * Interface method.
     *
     * @see com.persistence.ddc.pdo.PDO
     *
     * @param changeType Integer flag indicating a create, modify or delete
     * @exception Exception passed on from implementation
     */
    public void onPreCommit(int changeType)
        throws Exception
    {
        HookManager.getInstance().onPreCommit(this, changeType);
    }


    /**
     * Interface method.
     *
     * @see com.persistence.ddc.pdo.PDO
     *
     * @param changeType Integer flag indicating a create, modify or delete
     */
    public void onPostCommit(int changeType)
    {
        HookManager.getInstance().onPostCommit(this, changeType);
    }


    /**
     * Interface method.
     *
     * @see com.persistence.ddc.pdo.PDO
     *
     * @param changeType Integer flag indicating a create, modify or delete
     */
    public void onRollback(int changeType)
    {
        HookManager.getInstance().onRollback(this, changeType);
    }


    /**
     * Default constructor.
     */
    public BHGroupImpl()
    {
    	super();
    }


    /**
     * Constructor which sets native object.
     */
    public BHGroupImpl(NativePObject pobj)
    {
    	super(pobj);
    }


	/**
	 * Get the value of id.
	 * @return the value of id
	 * @exception PDOException
	 *
	 */
	public int getId()
		throws PDOException
	{
		// Each public accessor and mutator follows one pattern: hold a connection from
		// ConnectionFactoryHolder for the call, delegate to the underscore variant, and release
		// the connection in finally. If getConnection throws, conn is still null and
		// closeConnection is called with null.
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getId();
		}
		catch (RuntimeException re)
		{
			// Runtime exceptions pass through unchanged. Only other exceptions are wrapped in a
			// PDOException.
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
	}	// getId


	/**
	 * Non-cascading version of getId().
	 * <br>Get the value of id.
	 * @return the value of id
	 * @exception PDOException
	 */
	public int _getId()
		throws PDOException
	{
		// Runs before the m_nativeObj check, so missing metadata surfaces as an
		// IllegalStateException with a diagnostic message rather than a PDOException.
		verifyInit();

		// A null native object means this instance is no longer backed by a persistent object.
		// Every underscore method refuses to work on it.
		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}

		try
		{
			// The underscore variants open no connection of their own. They serve callers that
			// already hold one, such as BHGroupState and _setState.
			return m_nativeObj.getInt(BHGroupMDO.m_id);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
	}	// _getId


	/**
	 * Get the value of name.
	 * @return the value of name
	 * @exception PDOException
	 *
	 */
	public String getName()
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getName();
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
	}	// getName


	/**
	 * Non-cascading version of getName().
	 * <br>Get the value of name.
	 * @return the value of name
	 * @exception PDOException
	 */
	public String _getName()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}

		try
		{
			return m_nativeObj.getString(BHGroupMDO.m_name);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
	}	// _getName


	/**
	 * Set the value of the name attribute.
	 * @exception PDOException
	 */
	public void setName(String resultName)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setName(resultName);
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
	 * Non-cascading version of setName().
	 * <br>Set the value of the name attribute.
	 * @exception PDOException
	 */
	public void _setName(String resultName)
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}

		try
		{
			// A null name is rejected rather than written, so this setter cannot clear the name.
			if (resultName == null)
			{
				throw new PDOException("Null attribute parameter.");
			}

			m_nativeObj.setString(BHGroupMDO.m_name, resultName);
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
	 * Get the value of generation.
	 * @return the value of generation
	 * @exception PDOException
	 *
	 */
	public int getGeneration()
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getGeneration();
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
	}	// getGeneration


	/**
	 * Non-cascading version of getGeneration().
	 * <br>Get the value of generation.
	 * @return the value of generation
	 * @exception PDOException
	 */
	public int _getGeneration()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}

		try
		{
			return m_nativeObj.getInt(BHGroupMDO.m_generation);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
	}	// _getGeneration


	/**
	 * Get a collection of all the BHGroupToUser objects for which this group is the group.
	 * <br>Each call creates a new set of the
	 * objects on the other side of the relationship.
 	 * @return a set of the BHGroupToUsers for which this group is the group
	 * @exception PDOException
	 */
	public Collection getGroupToUser()
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getGroupToUser();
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
	}	// getGroupToUser


	/**
	 * Non-cascading version of getGroupToUser().
	 * <br>Get a collection of all the BHGroupToUser objects for which this group is the group.
	 * <br>Each call creates a new set.
	 * @return a set of the BHGroupToUser objects for which this group is the group
	 * @exception PDOException
	 */
	public Collection _getGroupToUser()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}

		try
		{
			NativeEnumeration relatedCollection =
                m_nativeObj.getRelatedCollection(BHGroupMDO.m_groupToUser);
			return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
	}	// _getGroupToUser


	/**
	 * Get a collection of all the BHAsset objects for which this group is a group.
	 * <br>Each call creates a new
	 * set of the objects on the other side of the relationship.
	 * @return a Collection of the BHAsset objects for which this
     * group is a group
	 * @exception PDOException
	 */
	public Collection getAssets()
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getAssets();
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
	}	// getAssets


	/**
	 * Non-cascading version of getAssets().
	 * <br>Get a collection of all the BHAsset objects for which this group is a group.
	 * <br>Each call creates a new set.
	 * @return a set of the BHAsset objects for which this group is
     * a group
	 * @exception PDOException
	 */
	public Collection _getAssets()
		throws PDOException
	{
		verifyInit();

		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}

		try
		{
			NativeEnumeration relatedCollection =
                m_nativeObj.getRelatedCollection(BHGroupMDO.m_assets);
			return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}
	}	// _getAssets


	/**
     * Set the objects for which this group is a group.
	 * <br>This links the set of the BHAsset objects to this object.
	 * @exception PDOException
	 */
	public void setAssets(Collection relCltn)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setAssets(relCltn);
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
	 * Non-cascading version of setAssets().
     * <br>Set the objects for which this group is a group.
	 * <br>This links the set of the BHAsset objects to this object.
	 *
	 * @exception PDOException
	 */
	public void _setAssets(Collection relCltn)
		throws PDOException
	{
		verifyInit();

		// The argument is checked before validity, so a null collection is reported even on an
		// invalidated object.
		if (relCltn == null)
		{
			throw new PDOException("Null Collection parameter");
		}

		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}

		try
		{
			NativePObject[] pobjs =
                PDOConverter.getInstance().convertToPObjectArray(relCltn);

			// Replaces the whole asset relationship with the given objects. addToAssets and
			// removeFromAssets change a single member instead.
			m_nativeObj.setRelatedCollection(BHGroupMDO.m_assets, pobjs);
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
	 * Adds a PDO object to the relationship.
     * <br>This joins another BHAsset to this object.
	 *
	 * @exception PDOException
	 */
	public void addToAssets(BHAsset pdo)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_addToAssets(pdo);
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
	 * Non-cascading version of addToAssets().
     * <br>Adds a PDO object to the relationship.
	 * <br>This joins another BHAsset to this object.
	 *
	 * @exception PDOException
	 */
	public void _addToAssets(BHAsset pdo)
		throws PDOException
	{
		verifyInit();

		if (pdo == null)
		{
			throw new PDOException("Null pdo parameter");
		}

		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}

		try
		{
			// The cast requires the BHAssetImpl implementation. Any other BHAsset raises
			// ClassCastException, which passes through unwrapped.
			NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
			m_nativeObj.addRelatedInstance(BHGroupMDO.m_assets, pobj);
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
	 * Remove a PDO object from the relationship.
	 * <br>This disconnects a BHAsset from this object.
	 * @exception PDOException
	 */
	public void removeFromAssets(BHAsset pdo)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_removeFromAssets(pdo);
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
	 * Non-cascading version of removeFromAssets().
	 * <br>Remove a PDO object from the relationship.
	 * <br>This disconnects a BHAsset from this object.
	 * @exception PDOException
	 */
	public void _removeFromAssets(BHAsset pdo)
		throws PDOException
	{
		verifyInit();

		if (pdo == null)
		{
			throw new PDOException("Null pdo parameter");
		}

		if (m_nativeObj == null)
		{
			throw new PDOException("Object is no longer valid");
		}

		try
		{
			// As in _addToAssets, only a BHAssetImpl is accepted here; any other implementation
			// fails the cast.
			NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
			m_nativeObj.removeRelatedInstance(BHGroupMDO.m_assets, pobj);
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
	 * Interface method.  Implements com.persistence.ddc.pdo.PDO
	 *
	 * @return The primary key of this object
	 * @exception PDOException
	 */
	public Object getPrimaryKey()
		throws PDOException
	{
        // getId is the connection-acquiring variant, so building the key opens and releases its
        // own connection.
        verifyInit();
		return new BHGroupKey(getId());
	}	// getPrimaryKey


    /**
     * Interface method.  Implements com.persistence.ddc.pdo.PDO
     *
     * @exception PDOException
     */
    public EntityState getState(int stateFlag)
        throws PDOException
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
     * Interface method.  Implements com.persistence.ddc.pdo.PDO
     *
     * @exception PDOException
     */
    public EntityState _getState(int stateFlag)
        throws PDOException
    {
        verifyInit();
        // Only flags 0 and 1 are accepted, the same range BHGroupState.getStateCollection checks.
        if (stateFlag < 0 ||
            stateFlag > 1)
	{
            throw new PDOException("Invalid state stateFlag");
		}

		return new BHGroupState(this, stateFlag);
    }


	/**
	 * Interface method.  Implements com.persistence.ddc.pdo.PDO
	 *
	 * @param state The BHGroupState object
	 * @exception PDOException
	 */
	public void setState(EntityState state)
		throws PDOException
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
	}	// setState


	/**
	 * Non-cascading version of setState().  Interface method.  Implements com.persistence.ddc.pdo.PDO
	 *
	 * @param state The BHGroupState object
	 * @exception PDOException
	 */
	public void _setState(EntityState state)
		throws PDOException
	{
        verifyInit();
        // A state of another entity type is rejected before any attribute is read or compared.
        if (!(state instanceof BHGroupState))
        {
			throw new PDOException("State object mismatch");
        }

        try
		{
            BHGroupState st = (BHGroupState)state;
            // A null id or generation in the state skips that check. States built with the
            // two-argument BHGroupState constructor always have a null generation, so they are
            // never version-checked.
            if (st.getId() != null &&
                st.getId().intValue() != _getId())
            {
                    throw new PDOException("Primary Key attribute mismatch");
            }
            // A different generation means the entity changed after the state was taken. The
            // exception is raised before anything is written, so the object stays as it was.
            if (st.getGeneration() != null &&
                st.getGeneration().intValue() != _getGeneration())
            {
					throw new PDOException("Optimistic control attribute mismatch");
            }

            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();

            int useDefault = 0;
            boolean isNull = false;

            // Only name is written back; id and generation serve solely for the checks above. A
            // null name leaves the stored name untouched.
            if (st.getName() != null)
            {
			    nodeArray.add(new NativeAttrNode(
                    BHGroupMDO.m_name, st.getName()));
                // nullArray runs parallel to nodeArray with one flag per attribute node, so
                // entries must always be added in pairs.
                nullArray.add(StateUtil.FALSE);
            }
            m_nativeObj.setState(
                    StateUtil.toNativeAttrNodeArray(nodeArray),
                    StateUtil.toBooleanArray(nullArray));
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
	 * Verify that our metadata was initialized successfully and provide a
	 * meaningful error message if not.
	 */
    private void verifyInit()
    throws IllegalStateException
    {
        if (!(BHGroupMDO.m_initialized))
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();

                // Picks the message by the manager's state. Reported state 1 points at class
                // loader configuration. A missing manager or any other state reports absent or
                // failed initialization.
                if (ddcServiceMgr != null && ddcServiceMgr.getState()
                        == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access" +
                            " initialized metadata: check class loader " +
                            "configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been" +
                            " initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrown as is, so the catch below does not rewrap the messages built above.
                throw ise;
            }
            catch (Exception e)
            {
                // A failure while querying the service manager itself becomes an
                // IllegalStateException carrying its message.
                throw new IllegalStateException(
                        "EdgeXtend unable to determine initialization state: " +
                        e.getMessage());
            }
        }
    }
}
