/*
 * Exposes one persistent message record through typed getters and setters that read and write
 * attributes of an underlying native persistent object, addressed by the attribute handles in
 * BHMessageMDO. Each public accessor obtains a connection from ConnectionFactoryHolder, delegates
 * to an underscore-prefixed twin and releases the connection in a finally block. The twins first
 * check that runtime metadata is initialized and that the native object is present, then touch a
 * single attribute. Lifecycle callbacks are forwarded to the HookManager singleton. Bulk updates
 * go through BHMessageState snapshots via getState and setState, and the primary key wraps the id
 * in a BHMessageKey.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHMessageMDO;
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
import java.util.Date;

/**
 * Builds on PDOImpl, from which the m_nativeObj field used by every accessor is inherited; the
 * underscore methods assume the caller already holds a connection, while the plain ones acquire
 * their own.
 */
public class BHMessageImpl extends PDOImpl implements BHMessage {

	@Override
	public void onCreate() {
		// Only forwards to the hook manager with this object, so any behaviour on creation lives
		// in the registered hooks.
		HookManager.getInstance().onCreate(this);
	}

	@Override
	public void onDelete() throws Exception {
		HookManager.getInstance().onDelete(this);
	}

	@Override
	public void onPreCommit(int changeType) throws Exception {
		// Unlike onPostCommit and onRollback, this callback declares Exception, so a hook failure
		// during pre-commit propagates to the caller.
		HookManager.getInstance().onPreCommit(this, changeType);
	}

	@Override
	public void onPostCommit(int changeType) {
		HookManager.getInstance().onPostCommit(this, changeType);
	}

	@Override
	public void onRollback(int changeType) {
		HookManager.getInstance().onRollback(this, changeType);
	}
	
	/** 
	 * Construct a PObject with transient state.
	 */
	public BHMessageImpl()
	{
	}

	/**
	 * Construct a PObject for the given persistent state
	 */
	public BHMessageImpl(NativePObject pobj) {
		// Binds the wrapper to existing persistent state, whereas the no-argument constructor
		// leaves it transient.
		super(pobj);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getId() throws PDOException
	{ 
		// Starts as null so that, if getConnection throws, the finally block still runs and passes
		// null to closeConnection.
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// The native read runs while the connection is held, and the finally block releases it
			// on both the return path and the exception path.
			return _getId();
		}
		catch(RuntimeException re) {
			// RuntimeExceptions are rethrown unchanged before the generic catch, which would
			// otherwise wrap them; every other exception leaves as a PDOException.
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public int _getId() throws PDOException
	{ 
		// Runs before the null check, so a runtime without initialized metadata fails with
		// IllegalStateException rather than the "no longer valid" error.
		verifyInit();
		// With no native object behind this wrapper, the method reports an invalid object instead
		// of failing with a NullPointerException on the next line.
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			// The BHMessageMDO handle selects which attribute of the native object is read; every
			// accessor below follows this same pattern with its own handle.
			return m_nativeObj.getInt(BHMessageMDO.m_id); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getGeneration() throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getGeneration();
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public int _getGeneration() throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			// The generation value is what _setState compares against a snapshot to detect stale
			// updates.
			return m_nativeObj.getInt(BHMessageMDO.m_generation); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getPriority() throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getPriority();
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public int _getPriority() throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			return m_nativeObj.getInt(BHMessageMDO.m_priority); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPriority(int resultPriority) throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setPriority(resultPriority);
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void _setPriority(int resultPriority) throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			// The parameter is a primitive int, so unlike the String and Date setters there is no
			// null check here.
			m_nativeObj.setInt(BHMessageMDO.m_priority, resultPriority); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public java.lang.String getSubject() throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getSubject();
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public java.lang.String _getSubject() throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			return m_nativeObj.getString(BHMessageMDO.m_subject); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSubject(java.lang.String resultSubject) throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setSubject(resultSubject);
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void _setSubject(java.lang.String resultSubject) throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			// String attributes refuse null here, so clearing a subject with null is not possible
			// through this setter.
			if (resultSubject == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHMessageMDO.m_subject, resultSubject); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public java.lang.String getContent() throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getContent();
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public java.lang.String _getContent() throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			// Content is read with getText rather than getString, matching the setText call in
			// _setContent.
			return m_nativeObj.getText(BHMessageMDO.m_content); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setContent(java.lang.String resultContent) throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setContent(resultContent);
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void _setContent(java.lang.String resultContent) throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			if (resultContent == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setText(BHMessageMDO.m_content, resultContent); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getReceiverId() throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getReceiverId();
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public int _getReceiverId() throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			// This class has no setter for the receiver id; only the related receiver object can
			// be assigned, through setReceiver.
			return m_nativeObj.getInt(BHMessageMDO.m_receiverId); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getSendDate() throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getSendDate();
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Date _getSendDate() throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			// The send date is held as a time attribute and returned as a java.util.Date.
			return m_nativeObj.getTime(BHMessageMDO.m_sendDate); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSendDate(Date resultSendDate) throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setSendDate(resultSendDate);
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void _setSendDate(Date resultSendDate) throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			if (resultSendDate == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setTime(BHMessageMDO.m_sendDate, resultSendDate); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public short getIsRead() throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getIsRead();
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public short _getIsRead() throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			// The read flag is stored as a short, not a boolean; its setter accepts any short
			// value without checks.
			return m_nativeObj.getShort(BHMessageMDO.m_isRead); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setIsRead(short resultIsRead) throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setIsRead(resultIsRead);
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void _setIsRead(short resultIsRead) throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			m_nativeObj.setShort(BHMessageMDO.m_isRead, resultIsRead); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BHUser getReceiver() throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getReceiver();
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public BHUser _getReceiver() throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			// The relation is fetched as a raw native object, and the PDOConverter singleton wraps
			// it into the typed object that is cast to BHUser.
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHMessageMDO.m_receiver);
			return (BHUser)PDOConverter.getInstance().convertToPDO(pobj); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setReceiver(BHUser pdo) throws PDOException
	{ 
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setReceiver(pdo);
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void _setReceiver(BHUser pdo) throws PDOException
	{ 
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		
		try {
			// Stays null when pdo is null, so passing null clears the receiver relation.
			NativePObject pobj = null;
			if (pdo != null) {
				//
				// need to narrow to the actual implementation
				//
				pobj = ((BHUserImpl)pdo).getPObject();
			}
			m_nativeObj.setRelatedInstance(BHMessageMDO.m_receiver, pobj); 
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

    /**
     * Holds no connection itself; getId opens one for the read. For example, a message whose id is
     * 42 yields BHMessageKey(42), which equals every other key holding 42.
     */
    public Object getPrimaryKey() throws PDOException
    {
		verifyInit();
		return new BHMessageKey(getId());
	}

	public EntityState getState(int stateFlag) throws PDOException
    {
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _getState(stateFlag);
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
    }
	
	public EntityState _getState(int stateFlag) throws PDOException
    {
		verifyInit();
		// Only flags 0 and 1 are accepted; for example, 2 or -1 is rejected before any snapshot
		// object is built.
		if (stateFlag < 0 || stateFlag > 1) {
			throw new PDOException("Invalid state stateFlag");
		}
		// The snapshot is built from this object, and the flag is passed through unchanged.
		return new BHMessageState(this, stateFlag);
	}

	public void setState(EntityState state) throws PDOException
    {
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setState(state);
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	public void _setState(EntityState state) throws PDOException
    {
		verifyInit();
		// instanceof is false for null, so a null state is rejected here along with any state type
		// other than BHMessageState.
		if ( !(state instanceof BHMessageState)) {
			throw new PDOException("State object mismatch");
		}
		
		try
		{
			BHMessageState st = (BHMessageState) state;
			// A null id in the snapshot skips the check; otherwise it must match, so a snapshot
			// with id 7 applied to message 8 fails before anything is written.
			if(st.getId() != null && st.getId().intValue() != _getId()) {
				throw new PDOException("Primary Key attribute mismatch");
			}
			// Optimistic control: a snapshot whose generation differs from the stored one is
			// rejected, again before any attribute changes.
			if(st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
				throw new PDOException("Optimistic control attribute mismatch");
			}
			// Content refuses null, so a null content that is not ignored is rejected before any
			// attribute changes.
			if (st.getContent() == null && !st.getIgnoreNulls()) {
				throw new PDOException("Null attribute parameter.");
			}
			
			// nodeArray and nullArray are parallel: each attribute node added gets a FALSE null
			// flag at the same index, so the two stay equal in length.
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			int        useDefault = 0;
			boolean    isNull = false;

			// Only non-null snapshot fields are added, so a field left null in the state keeps its
			// current stored value.
			if (st.getPriority() != null) {
				nodeArray.add(new NativeAttrNode(BHMessageMDO.m_priority, st.getPriority().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
				
			if (st.getSubject() != null) {
				nodeArray.add(new NativeAttrNode(BHMessageMDO.m_subject, st.getSubject()));
				nullArray.add(StateUtil.FALSE);
			}
				
			if (st.getSendDate() != null) {
				nodeArray.add(new NativeAttrNode(BHMessageMDO.m_sendDate, st.getSendDate()));
				nullArray.add(StateUtil.FALSE);
			}
				
			if (st.getIsRead() != null) {
				nodeArray.add(new NativeAttrNode(BHMessageMDO.m_isRead, st.getIsRead().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}
				
			// Priority, subject, send date and read flag are written together in one native
			// setState call, converted from the parallel lists.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
				
			// Content is written separately through _setContent, after the batch, so it goes
			// through the same text setter and null check as a direct call.
			if (st.getContent() != null) {
				_setContent(st.getContent());
			}
			else if(!st.getIgnoreNulls()) {
				_setContent(null);
			}
			
		}
		catch(RuntimeException re) {
			throw re;
		}
		catch(Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Check if the needed runtime initialization has been done
	 */
	private void verifyInit() throws IllegalStateException
	{
		// m_initialized is a static flag on the metadata class; when it is set the method returns
		// without doing anything.
		if (!BHMessageMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// A manager that exists and reports state 1 produces the class-loader message; any
				// other outcome produces the not-initialized message.
				if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			catch(IllegalStateException ise) {
				throw ise;
			}
			catch(Exception e) {
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
