/*
 * Implements the backup log entity, whose lifecycle hooks simply defer to the shared process log
 * base class. Its state is copied in and out through BHBackupLogState snapshots. The public
 * getState and setState hold a connection from ConnectionFactoryHolder around their underscore
 * counterparts, rethrow runtime exceptions unchanged, and wrap checked ones in PDOException. Each
 * state or key access first runs verifyInit, so nothing is read or written before the generated
 * metadata is ready.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHBackupLogMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHBackupLogImpl extends BHAbstractProcessLogImpl implements BHBackupLog
{

  /**
   * @see BHAbstractProcessLogImpl#onCreate()
   */
  @Override
  public void onCreate() {
    super.onCreate();
  }

  /**
   * @see BHAbstractProcessLogImpl#onDelete()
   */
  @Override
  public void onDelete() throws Exception {
    super.onDelete();
  }

  /** 
   * @see BHAbstractProcessLogImpl#onPreCommit(int)
   */
  @Override
  public void onPreCommit(int changeType) throws Exception {
    super.onPreCommit(changeType);
  }

  /**
   * @see BHAbstractProcessLogImpl#onPostCommit(int)
   */
  @Override
  public void onPostCommit(int changeType) {
    super.onPostCommit(changeType);
  }

  /**
   * @see BHAbstractProcessLogImpl#onRollback(int)
   */
  @Override
  public void onRollback(int changeType) {
    super.onRollback(changeType);
  }

  public BHBackupLogImpl() {
    super();
  }

  public BHBackupLogImpl(NativePObject pobj) {
    super(pobj);
  }

  /**
   * @see PDO#getPrimaryKey()
   */
  public Object getPrimaryKey() throws PDOException {
    // Fails with IllegalStateException before the key is built if the metadata is not initialized.
    verifyInit();
    return new BHBackupLogKey(getId());
  }

  /**
   * @see PDO#getState(int)
   */
  public EntityState getState(int stateFlag) throws PDOException {
    Object conn = null;
    try {
      // The connection stays open only while _getState runs; the finally block releases it whether
      // the call returns or throws.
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
   * @see  BHBackupLog#_getState(int)
   */
  public EntityState _getState(int stateFlag) throws PDOException {
    verifyInit();
    // Only flags 0 and 1 are accepted; the state constructor loads log data only when the flag is
    // 1.
    if (stateFlag < 0 || stateFlag > 1) {
      throw new PDOException("Invalid state stateFlag");
    }
    return new BHBackupLogState(this, stateFlag);
  }

  /**
   * @see PDO#setState(EntityState)
   */
  public void setState(EntityState state) throws PDOException {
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
   * @see  BHBackupLog#_setState(EntityState)
   */
  public void _setState(EntityState state) throws PDOException {
    verifyInit();
    if (!(state instanceof BHBackupLogState)) {
      throw new PDOException("State object mismatch");
    }
    try {
      BHBackupLogState st = (BHBackupLogState)state;
      // Check primary key
      if ((st.getId() != null) && (st.getId().intValue() != _getId())) {
        throw new PDOException("Primary Key attribute mismatch");
      }
      // Check 'lock'
      if ((st.getGeneration() != null) && (st.getGeneration().intValue() != _getGeneration())) {
        throw new PDOException("Optimistic control attribute mismatch");
      }
      
      // The two lists stay parallel: entry i of nullArray tells whether node i should be stored as
      // null.
      ArrayList nodeArray = new ArrayList();
      ArrayList nullArray = new ArrayList();
      int useDefault = 0;
      boolean isNull = false;
	  			
      if (st.getType() != null) {
        nodeArray.add(new NativeAttrNode(BHBackupLogMDO.m_type, st.getType().intValue()));
        nullArray.add(StateUtil.FALSE);
      }
      else {
        // With ignoreNulls false, a null type is written as a placeholder 0 flagged TRUE in
        // nullArray; with ignoreNulls true it is left out, so the stored value stays unchanged.
        if (!st.getIgnoreNulls()) {
          nodeArray.add(new NativeAttrNode(BHBackupLogMDO.m_type, 0));
          nullArray.add(StateUtil.TRUE);
        }
      }
	  			
      if (st.getColumnDefintion() != null) {
        nodeArray.add(new NativeAttrNode(BHBackupLogMDO.m_columnDefintion, st.getColumnDefintion()));
        nullArray.add(StateUtil.FALSE);
      }
      else {
        if (!st.getIgnoreNulls()) {
          nodeArray.add(new NativeAttrNode(BHBackupLogMDO.m_columnDefintion, 0));
          nullArray.add(StateUtil.TRUE);
        }
      }
	  			
      // Unlike the other attributes, numRows has no null branch, so a null numRows is never
      // written, whatever ignoreNulls says.
      if (st.getNumRows() != null) {
        nodeArray.add(new NativeAttrNode(BHBackupLogMDO.m_numRows, st.getNumRows().intValue()));
        nullArray.add(StateUtil.FALSE);
      }
	  			
      if (st.getDateFirstEntry() != null) {
        nodeArray.add(new NativeAttrNode(BHBackupLogMDO.m_dateFirstEntry, st.getDateFirstEntry()));
        nullArray.add(StateUtil.FALSE);
      }
      else {
        if (!st.getIgnoreNulls()) {
          nodeArray.add(new NativeAttrNode(BHBackupLogMDO.m_dateFirstEntry, 0));
          nullArray.add(StateUtil.TRUE);
        }
      }
	  			
      if (st.getDateLastEntry() != null) {
        nodeArray.add(new NativeAttrNode(BHBackupLogMDO.m_dateLastEntry, st.getDateLastEntry()));
        nullArray.add(StateUtil.FALSE);
      }
      else {
        if (!st.getIgnoreNulls()) {
          nodeArray.add(new NativeAttrNode(BHBackupLogMDO.m_dateLastEntry, 0));
          nullArray.add(StateUtil.TRUE);
        }
      }
          // All scalar attributes are applied in one native call, so a state either passes both
          // checks and updates them together or changes nothing.
          m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
              StateUtil.toBooleanArray(nullArray));
      
      // Log data is written separately through _setLogData after the scalar attributes, using the
      // same ignoreNulls rule for a null value.
      if (st.getLogData() != null) {
        _setLogData(st.getLogData());
      }
      else {
        if (!st.getIgnoreNulls()) {
          _setLogData(null);
        }
      }
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Verify that the metadata has been initialized
   */
  private void verifyInit() throws IllegalStateException 
  {
    // Once the metadata flag is unset this method always throws; it only chooses the message.
    if (!BHBackupLogMDO.m_initialized) {
       try {     	
    	DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
    	// Service manager state 1 means initialization ran but this class cannot see the metadata,
    	// pointing to a class loader problem.
    	if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1)) {
    	  throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
    	}
    	throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
      }  
      catch (IllegalStateException ise) {
        // Rethrown here so the general catch below does not rewrap the messages built above.
        throw ise;
      }
      catch (Exception e) {
        // Any other failure while asking the service manager is reported with its message, as the
        // initialization state is then unknown.
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
      }
   }
  }

  
}
