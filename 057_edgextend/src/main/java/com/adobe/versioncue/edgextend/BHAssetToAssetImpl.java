package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetToAssetMDO;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

// PDO Implementation class for <code>BHAssetToAsset</code>
/**
 * BHAssetToAsset persistent data object implementation class.
 * 
 * 
 */
public class BHAssetToAssetImpl extends PDOImpl implements BHAssetToAsset
{
	/**
	 * Each lifecycle callback hands this object to the shared HookManager instance. The commit and
	 * rollback callbacks also pass on the changeType they receive.
	 */
	public void onCreate()
	{HookManager.getInstance().onCreate(this); }

	public void onDelete() throws Exception
	{HookManager.getInstance().onDelete(this); }

	public void onPreCommit(int changeType) throws Exception
	{HookManager.getInstance().onPreCommit(this, changeType); }

	public void onPostCommit(int changeType)
	{HookManager.getInstance().onPostCommit(this, changeType); }

	public void onRollback(int changeType)
	{HookManager.getInstance().onRollback(this, changeType); }

	/**
	 * Default constructor
	 */
	public BHAssetToAssetImpl() {}

	/**
	 * Constructs a PDO instance associated with the given NativePObject.
	 */
	public BHAssetToAssetImpl(NativePObject pobj)
	{
		super( pobj );
	}

	/**
	 * Returns the value of the collectionId property.
	 *
	 * @return the value of the collectionId property
	 */

	@SuppressWarnings({"unchecked"})
	public int getCollectionId() throws PDOException {
		// Public accessor. It opens a connection for the duration of the read and closes it in
		// finally, even when the read throws. If getConnection itself throws, conn is still null
		// and null is passed to closeConnection.
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getCollectionId();
		} catch( RuntimeException re ) {
			// Runtime exceptions, PDOException included, are rethrown as they are, so the
			// Exception clause below does not wrap them again.
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * The underscore variant does no connection handling. The state constructor and _setState call
	 * it while the public caller already holds a connection.
	 */
	public int _getCollectionId() throws PDOException {

		verifyInit();

		// A null native object is reported as no longer valid rather than failing with a
		// NullPointerException on the read.
		if( m_nativeObj == null )
		throw new PDOException( "Object is no longer valid" );

		try {

			// Retrieve property
			return m_nativeObj.getInt( BHAssetToAssetMDO.m_collectionId );
		} catch( RuntimeException re ) {
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		}

	}

	/**
	 * Returns the value of the collectionItemId property.
	 *
	 * @return the value of the collectionItemId property
	 */

	@SuppressWarnings({"unchecked"})
	public int getCollectionItemId() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getCollectionItemId();
		} catch( RuntimeException re ) {
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public int _getCollectionItemId() throws PDOException {

		verifyInit();

		if( m_nativeObj == null )
		throw new PDOException( "Object is no longer valid" );

		try {

			// Retrieve property
			return m_nativeObj.getInt( BHAssetToAssetMDO.m_collectionItemId );
		} catch( RuntimeException re ) {
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		}

	}



	// Relationship methods


	/**
	 * Returns the value of the collection relationship.
	 *
	 * @return the value of the collection relationship
	 */

	@SuppressWarnings({"unchecked"})
	public BHAsset getCollection() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getCollection();
		} catch( RuntimeException re ) {
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Converts the related native object to its PDO form. The cast requires the converter to yield
	 * a BHAsset for this relationship.
	 */
	public BHAsset _getCollection() throws PDOException {

		verifyInit();

		if( m_nativeObj == null )
		throw new PDOException( "Object is no longer valid" );

		try {
			// Retrieve a Related Instance
			NativePObject pobj = (NativePObject)m_nativeObj.getRelatedInstance(BHAssetToAssetMDO.m_collection);

			return (BHAsset)com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO( pobj );
		} catch( RuntimeException re ) {
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		}

	}	/**
	 * Returns the value of the collectionItem relationship.
	 *
	 * @return the value of the collectionItem relationship
	 */

	@SuppressWarnings({"unchecked"})
	public BHAsset getCollectionItem() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getCollectionItem();
		} catch( RuntimeException re ) {
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHAsset _getCollectionItem() throws PDOException {

		verifyInit();

		if( m_nativeObj == null )
		throw new PDOException( "Object is no longer valid" );

		try {
			// Retrieve a Related Instance
			NativePObject pobj = (NativePObject)m_nativeObj.getRelatedInstance(BHAssetToAssetMDO.m_collectionItem);

			return (BHAsset)com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO( pobj );
		} catch( RuntimeException re ) {
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		}

	}


	/**
	 * This method opens no connection itself. Each public getter below opens and closes its own,
	 * so building the key uses two connections.
	 */
	public Object getPrimaryKey() throws PDOException {

		verifyInit();

		return new BHAssetToAssetKey( getCollectionId(), getCollectionItemId() );
	}

	/**
	 * Returns the current state of the persistent object.
	 * @param stateFlag - the type of state to return
	 *
	 * @return the current state of the persistent object
	 */
	@SuppressWarnings({"unchecked"})
	public EntityState getState(int stateFlag) throws PDOException
	{
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getState(stateFlag);
		} catch( RuntimeException re ) {
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Returns the current state of the persistent object.
	 * @param stateFlag - the type of state to return
	 *
	 * @return the current state of the persistent object
	 */
	public EntityState _getState(int stateFlag) throws PDOException
	{
		verifyInit();

		// Only flags 0 and 1 are accepted, the same range getStateCollection enforces.
		if ( (stateFlag < 0) || (stateFlag > 1) )
			throw( new PDOException("Invalid state stateFlag") );

		return new BHAssetToAssetState(this, stateFlag);
	}

	/**
	 * Updates the current state of the persistent object.
	 * @param state - new persistent object state
	 *
	 */
	@SuppressWarnings({"unchecked"})
	public void setState(EntityState state) throws PDOException
	{
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(state);
		} catch( RuntimeException re ) {
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Updates the current state of the persistent object.
	 * @param state - new persistent object state
	 *
	 */
	public void _setState(EntityState state) throws PDOException
	{
		verifyInit();

		// Also rejects null, since instanceof is false for null.
		if ( !(state instanceof BHAssetToAssetState) )
			throw new PDOException( "State object mismatch" );
		try
		{
			BHAssetToAssetState st = (BHAssetToAssetState) state;
			Integer value;
			// && binds tighter than ||, so each line is one field check. A null field in the state
			// is skipped, and a non-null one must equal the stored value, so setState can never
			// change the key.
			if (   ((value = st.getCollectionId()) != null) && ( value.intValue() != _getCollectionId() )
				|| ((value = st.getCollectionItemId()) != null) && ( value.intValue() != _getCollectionItemId() )
			)
				throw new PDOException( "Primary Key attribute mismatch" );

			// All attributes are primary key attributes, so there is nothing to update
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			m_nativeObj.setState( StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray) );
		}
		catch( RuntimeException re ) {
			throw re;
		} catch( Exception e ) {
			throw new PDOException( e );
		}

	}

	private void verifyInit() throws IllegalStateException
	{
		// Guards every accessor: BHAssetToAssetMDO must be initialized before any property read.
		// When it is not, the message depends on whether the DDC service manager reports state 1.
		if (!BHAssetToAssetMDO.m_initialized)
		{
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				if ( (ddcServiceMgr!= null) && (ddcServiceMgr.getState() == 1) )
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				else
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			catch (IllegalStateException ise)
			{
				// Rethrown untouched so the two messages above survive. The generic message below
				// only covers failures of getInstance or getState.
				throw ise;
			}
			catch (Exception e)
			{
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		 }
	}
}
