package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishLogMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Persistent publish log entity. getState and setState hold a connection from
 * ConnectionFactoryHolder around the underscore-prefixed versions, which do the actual work.
 */
public class BHPublishLogImpl
    extends BHAbstractProcessLogImpl
    implements BHPublishLog
{
    public void onCreate()
    {
        super.onCreate();
    }
    
    public void onDelete() throws Exception{
        super.onDelete();
    }
    public void onPreCommit(int changeCode) throws Exception{
        super.onPreCommit(changeCode);
    }
    public void onPostCommit(int changeCode){
        super.onPostCommit(changeCode);
    }
    public void onRollback(int changeCode){
        super.onRollback(changeCode);
    }
    
    
	public BHPublishLogImpl()
	{
		super();
        
	}

	public BHPublishLogImpl(NativePObject pobj)
	{
		super(pobj);
	}
    
    /**
     * The key wraps only the id. verifyInit throws IllegalStateException before any attribute is
     * read if the metadata is not initialized.
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        return new BHPublishLogKey(getId());
    }

    /**
     * Returns the entity state in the specified state flag
     * @param stateFlag determines which version of the entity to return
     * @return EntityState If specified, the changed state of the entity
     */
    public EntityState getState(int stateFlag) throws PDOException 
    {
        // conn starts as null, so the finally block runs the same way whether or not getConnection
        // returned a connection.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        }
        catch (RuntimeException re) {
            // Runtime exceptions pass through unchanged. Checked exceptions are wrapped in
            // PDOException.
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            // Runs on every path, including after the return above, so the connection is released
            // even when reading the state fails.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns an object containing the current entity state for the object
     * @return EntityState A static snapshot of the current object.
     */
    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only flags 0 and 1 are accepted. Flag 1 also copies the log data into the state object.
        if (stateFlag < 0 || stateFlag > 1)
            throw new PDOException( "Invalid state stateFlag" );

        return new BHPublishLogState( this, stateFlag );
    }

    /**
     * Sets the state of the entity based on the state of a previous object.
     * This method requires the entity to exist in the database
     * @param state This parameter should contain a state object returned by a
     * call to one of the above named getState methods.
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
     * Sets the state of the entity based on the state of a previous object.
     * This method requires the entity to exist in the database
     * @param inputState This parameter should contain a state object returned by
     * a call to one of the above named getState methods.
     */
    public void _setState(EntityState inputState) throws PDOException {
       
        verifyInit();
        if (!(inputState instanceof BHPublishLogState)) {
            throw new PDOException( "State object mismatch" );
        }

        try {
            BHPublishLogState state = (BHPublishLogState) inputState;

            // If not null, verify that the attribute values match
            if (state.getId() != null && state.getId().intValue() != _getId())
                throw new PDOException( "Primary Key attribute mismatch" );
            
            if (state.getGeneration() != null && state.getGeneration().intValue() != _getGeneration())
                throw new PDOException( "Optimistic control attribute mismatch" );
            

            // Parallel lists: entry i of nullArray tells whether node i sets the attribute to
            // null. Each node must be added together with its flag.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();

            if (state.getType() != null) {
                nodeArray.add(new NativeAttrNode(BHPublishLogMDO.m_type, state.getType().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (! state.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHPublishLogMDO.m_type, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (state.getColumnDefintion() != null) {
                nodeArray.add(new NativeAttrNode(BHPublishLogMDO.m_columnDefintion, state.getColumnDefintion()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (! state.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHPublishLogMDO.m_columnDefintion, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // numRows has no null branch. A null numRows always leaves the stored value unchanged,
            // whatever ignoreNulls says.
            if (state.getNumRows() != null) {
                nodeArray.add(new NativeAttrNode(BHPublishLogMDO.m_numRows, state.getNumRows().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            if (state.getDateFirstEntry() != null) {
                nodeArray.add(new NativeAttrNode(BHPublishLogMDO.m_dateFirstEntry, state.getDateFirstEntry()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (! state.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHPublishLogMDO.m_dateFirstEntry, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (state.getDateLastEntry() != null) {
                nodeArray.add(new NativeAttrNode(BHPublishLogMDO.m_dateLastEntry, state.getDateLastEntry()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (! state.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHPublishLogMDO.m_dateLastEntry, 0));
                nullArray.add(StateUtil.TRUE);
            }


            // All scalar attributes are applied in one call, before the log data is handled.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
           
            
            // Log data is not part of the node array. It is set separately, and cleared only when
            // ignoreNulls is false.
            if (state.getLogData() != null) {
                _setLogData(state.getLogData());
            }
            else if (! state.getIgnoreNulls()) {
                _setLogData(null);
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
     * Distinguishes two causes. Service state 1 means the service is up but this loader cannot see
     * the metadata; anything else means initialization did not run or failed.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHPublishLogMDO.m_initialized) {
            try{
                DDCServiceMgr ddcInst = DDCServiceMgr.getInstance();  
                if(ddcInst != null && ddcInst.getState() == 1){
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }else{
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
                
            }catch(IllegalStateException ise){
                // Rethrown so the messages above are not replaced by the generic wrapper below.
                throw ise;
            }catch(Exception e){
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
	
}
