/*
 * Gives one group-to-user link row a typed view backed by a native persistent object held in the
 * inherited m_nativeObj field. Each public accessor opens a connection through
 * ConnectionFactoryHolder, delegates to its underscore twin and closes the connection in a finally
 * block. The underscore methods do the real work without touching connections: they check
 * EdgeXtend metadata initialization, reject an invalidated native object, then read attributes or
 * related instances through the BHGroupToUserMDO descriptors. Lifecycle callbacks are handed to
 * HookManager, and state snapshots travel through BHGroupToUserState.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHGroupToUserMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHGroupToUserImpl extends PDOImpl
	implements BHGroupToUser
{

  /**
   * Each lifecycle callback forwards this entity, plus the action code where one is given, to the
   * shared HookManager instance; only onDelete and onPreCommit let its checked exceptions escape.
   */
  public void onCreate()
  {
    HookManager.getInstance().onCreate(this);
  }

  public void onDelete() throws Exception
  {
    HookManager.getInstance().onDelete(this);
  }

  public void onPreCommit(int action) throws Exception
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
  public BHGroupToUserImpl(){};

  public BHGroupToUserImpl(NativePObject pobj)
  {
    super(pobj);
  }


  /**
   * RuntimeExceptions from the delegate pass through unchanged, while checked ones are wrapped in
   * PDOException, so callers only ever see those two kinds.
   */
  public int getGroupId() throws PDOException
  {
    Object conn = null;

    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getGroupId();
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
      // Runs even when getConnection itself threw, in which case conn is still null when it is
      // passed here.
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }


  /**
   * Assumes the caller already holds a connection; verifyInit throws IllegalStateException before
   * the native object is checked, and a null native object gives PDOException instead.
   */
  public int _getGroupId() throws PDOException
  {

    verifyInit();

    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try
    {
      // The value is read through the metadata descriptor for the group id attribute, not through
      // a field of this class.
      int tmp = m_nativeObj.getInt(BHGroupToUserMDO.m_groupId);
      return tmp;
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
   * Same connection-wrapping pattern as getGroupId, for the user id attribute.
   */
  public int getUserId() throws PDOException
  {
    Object conn = null;

    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getUserId();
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


  public int _getUserId() throws PDOException
  {

    verifyInit();

    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try
    {
      int tmp = m_nativeObj.getInt(BHGroupToUserMDO.m_userId);
      return tmp;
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



  public BHGroup getGroup() throws PDOException
  {
    Object conn = null;

    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getGroup();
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
   * The related native object is turned into its typed entity by PDOConverter; a wrong type
   * surfaces as a ClassCastException, which the RuntimeException branch rethrows unwrapped.
   */
  public BHGroup _getGroup() throws PDOException
  {

    verifyInit();

    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try
    {
      NativePObject pobj = m_nativeObj.getRelatedInstance(BHGroupToUserMDO.m_group);
      BHGroup tmp = (BHGroup)PDOConverter.getInstance().convertToPDO(pobj);
      return tmp;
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



  public BHUser getUser() throws PDOException
  {
    Object conn = null;

    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getUser();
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


  public BHUser _getUser() throws PDOException
  {

    verifyInit();

    if (m_nativeObj == null)
    {
      throw new PDOException("Object is no longer valid");
    }

    try
    {
      NativePObject pobj = m_nativeObj.getRelatedInstance(BHGroupToUserMDO.m_user);
      BHUser tmp = (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
      return tmp;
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
   * Builds the composite key from the public getters, so each id read opens and closes its own
   * connection; for group 7 and user 3 it returns BHGroupToUserKey(7, 3).
   */
  public Object getPrimaryKey() throws PDOException
  {
    verifyInit();
    return new BHGroupToUserKey(getGroupId(), getUserId());
  }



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
   * Only flags 0 and 1 are accepted; anything else, such as 2 or -1, raises PDOException before a
   * snapshot is made.
   */
  public EntityState _getState(int stateFlag) throws PDOException
  {

    verifyInit();

    if(stateFlag< 0 || stateFlag> 1)
    {
        throw new PDOException("Invalid state stateFlag");
    }

    return new BHGroupToUserState(this, stateFlag);
  }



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
   * Refuses any state that is not a BHGroupToUserState, and refuses one whose key ids differ from
   * this entity's before anything is written.
   */
  public void _setState(EntityState state) throws PDOException
  {

    verifyInit();

    if (!(state instanceof BHGroupToUserState))
    {
      throw new PDOException("State object mismatch");
    }

    try
    {
        BHGroupToUserState st = (BHGroupToUserState)state;

        // A null id in the state skips the check; for example, a state holding group 5 applied to
        // an entity with group 7 throws here. The underscore getters are used so no second
        // connection is opened inside the one setState already holds.
        if (st.getGroupId() != null && st.getGroupId().intValue() != _getGroupId())
        {
          throw new PDOException("Primary Key attribute mismatch");
        }

        if (st.getUserId() != null && st.getUserId().intValue() != _getUserId())
        {
          throw new PDOException("Primary Key attribute mismatch");
        }

      ArrayList nodeArray = new ArrayList();
      ArrayList nullArray = new ArrayList();
      int useDefault = 0;
      boolean isNull = false;

      // The node and null lists are converted to arrays by StateUtil and handed to the native
      // object in one call.
      m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));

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
   * Every underscore method calls this first; it does nothing once BHGroupToUserMDO is initialized
   * and otherwise always throws IllegalStateException.
   */
  private void verifyInit()throws IllegalStateException
  {
    if (!BHGroupToUserMDO.m_initialized)
    {
      try
      {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        // A manager that exists and reports state 1 yields the class loader message; a missing
        // manager or any other state yields the not-initialized message.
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
        // Any other failure while probing the manager is folded into IllegalStateException
        // carrying only its message.
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
      }
    }
  }
}
