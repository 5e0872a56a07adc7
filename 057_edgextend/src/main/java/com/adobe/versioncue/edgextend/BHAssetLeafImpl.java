package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetLeafMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Entity implementation for asset leaves.
 */
public class BHAssetLeafImpl extends BHAssetImpl implements BHAssetLeaf
{
  /**
   * Creation hook; delegates to the superclass.
   */
  public void onCreate()
  {
    super.onCreate();
  }

  /**
   * Deletion hook; delegates to the superclass.
   */
  public void onDelete() throws Exception
  {
    super.onDelete();
  }

  /**
   * Pre-commit hook; delegates to the superclass.
   */
  public void onPreCommit(int operation) throws Exception
  {
    super.onPreCommit(operation);
  }

  /**
   * Post-commit hook; delegates to the superclass.
   */
  public void onPostCommit(int operation)
  {
    super.onPostCommit(operation);
  }

  /**
   * Rollback hook; delegates to the superclass.
   */
  public void onRollback(int operation)
  {
    super.onRollback(operation);
  }



  /**
   * Constructor
   */
  public BHAssetLeafImpl()
  {
    super();
  }

  /**
   * Constructor wrapping a native persistent object.
   */
  public BHAssetLeafImpl(NativePObject o)
  {
    super(o);
  }



  /**
   * Get primary key object
   */
  public Object getPrimaryKey() throws PDOException
  {
    verifyInit();
    return new BHAssetLeafKey(getId());
  }

  /**
   * public interface get persistent state
   *
   * @param getStateFlag state flag, either 0 or 1
   */
  public EntityState getState(int getStateFlag) throws PDOException
  {
    java.lang.Object conn = null;
    EntityState value = null;
    try
    {
      // If getConnection throws, conn is still null when the finally block runs, so
      // closeConnection must accept null. The connection is closed whether _getState returns or
      // throws.
      conn = ConnectionFactoryHolder.getConnection();
      value = _getState(getStateFlag);
    }
    catch (RuntimeException re)
    {
      // RuntimeException is itself an Exception. Rethrowing it here keeps unchecked exceptions
      // unwrapped, for example the IllegalStateException from verifyInit. Only checked exceptions
      // become PDOException.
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

    return value;
  }

  /**
   * Get persistent state
   *
   * @param getStateFlag state flag, either 0 or 1
   */
  public EntityState _getState(int getStateFlag) throws PDOException
  {
    // Runs before the flag check, so an uninitialized metadata class fails with
    // IllegalStateException even for a valid flag.
    verifyInit();

    // only flags 0 and 1 are accepted
    if (getStateFlag < 0 || getStateFlag > 1)
      throw new PDOException("Invalid state stateFlag");

    // construct state object
    return new BHAssetLeafState(this, getStateFlag);
  }

  /**
   * set persistent state within a connection
   *
   * Only attributes with a non-null value are written.  A null creation or
   *  modification date is flagged as null unless the state ignores nulls.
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
   * Set persistent state
   *
   * Only attributes with a non-null value are written.  A null creation or
   *  modification date is flagged as null unless the state ignores nulls.
   */
  public void _setState(EntityState state) throws PDOException
  {
    verifyInit();

    // check incoming state
    if (!(state instanceof BHAssetLeafState))
    {
      throw new PDOException("State object mismatch");
    }

    try
    {
      // type cast
      BHAssetLeafState s = (BHAssetLeafState)state;

      // check for error conditions
      if (s.getId() != null && (s.getId().intValue() != this._getId()))
        throw new PDOException("Primary Key attribute mismatch");

      // A null id or generation in the state skips that check. A non-null value must equal the
      // entity's current one, so a state whose generation no longer matches is rejected before
      // anything is written.
      if (s.getGeneration() != null && (s.getGeneration().intValue() != this._getGeneration()))
        throw new PDOException("Optimistic control attribute mismatch");

      // determine attributes to be updated
      ArrayList nodeArray = new ArrayList();
      // This list runs parallel to nodeArray. Every branch adds one entry to each, so entry i says
      // whether node i is written as null. Both lists must stay the same length and order.
      ArrayList nullArray = new ArrayList();
      int intAttr = 0;
      boolean booleanAttr = false;
      // Only union type, type, name, the two dates, deleted and access right are written. Id,
      // generation and the other state fields are never sent from here.
      if (s.getUnionType() != null)
      {
          nodeArray.add(new NativeAttrNode(BHAssetLeafMDO.m_unionType, s.getUnionType()));
          nullArray.add(StateUtil.FALSE);
      }
      if (s.getType() != null)
      {
          nodeArray.add(new NativeAttrNode(BHAssetLeafMDO.m_type, s.getType().intValue()));
          nullArray.add(StateUtil.FALSE);
      }
      if (s.getName() != null)
      {
          nodeArray.add(new NativeAttrNode(BHAssetLeafMDO.m_name, s.getName()));
          nullArray.add(StateUtil.FALSE);
      }
      if (s.getCreationDate() != null)
      {
          nodeArray.add(new NativeAttrNode(BHAssetLeafMDO.m_creationDate, s.getCreationDate()));
          nullArray.add(StateUtil.FALSE);
      }
      else
      {
          if (!s.getIgnoreNulls())
          {
            // With ignoreNulls false, a null date is sent as placeholder 0 flagged TRUE, meaning
            // null. With ignoreNulls true, the attribute is left out of the update entirely.
            nodeArray.add(new NativeAttrNode(BHAssetLeafMDO.m_creationDate, 0));
            nullArray.add(StateUtil.TRUE);
          }
      }
      if (s.getModificationDate() != null)
      {
          nodeArray.add(new NativeAttrNode(BHAssetLeafMDO.m_modificationDate, s.getModificationDate()));
          nullArray.add(StateUtil.FALSE);
      }
      else
      {
          if (!s.getIgnoreNulls())
          {
            nodeArray.add(new NativeAttrNode(BHAssetLeafMDO.m_modificationDate, 0));
            nullArray.add(StateUtil.TRUE);
          }
      }
      if (s.getDeleted() != null)
      {
          // The Short is passed as a primitive short.
          nodeArray.add(new NativeAttrNode(BHAssetLeafMDO.m_deleted, s.getDeleted().shortValue()));
          nullArray.add(StateUtil.FALSE);
      }
      if (s.getAccessRight() != null)
      {
          nodeArray.add(new NativeAttrNode(BHAssetLeafMDO.m_accessRight, s.getAccessRight().intValue()));
          nullArray.add(StateUtil.FALSE);
      }

      // update attributes
      m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
    }
    catch (RuntimeException re)
    {
      // This has the same ordering as in getState: unchecked exceptions, including the
      // PDOExceptions thrown above if unchecked, pass through unwrapped.
      throw re;
    }
    catch (Exception e)
    {
      throw new PDOException(e);
    }
  }


    /**
     * verify initialization
     */
    private void verifyInit() throws IllegalStateException
    {
        // This throws on every call until the metadata flag is set; nothing here initializes it.
        // The message distinguishes service state 1 from any other state, including a missing
        // service manager.
        if (!BHAssetLeafMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    // service initialized, but this class loader cannot see the metadata
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Without this, the catch below would rewrap both messages above.
                throw ise;
            }
            catch (Exception e)
            {
                // If the exception has no message, the text ends in "null".
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }


}
