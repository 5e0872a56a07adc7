package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetVersionPropertyMDO;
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
 * Implementation class for <code>BHAssetVersionProperty</code>
 */
public class BHAssetVersionPropertyImpl extends BHModelObjectPropertyImpl implements BHAssetVersionProperty
{
	/**
	 * The lifecycle hooks only forward to the superclass. Any behavior added here must keep the
	 * super call.
	 */
	public void onCreate() 
	{
		super.onCreate();
	}


	public void onDelete() throws Exception
	{
		super.onDelete();
	}


	public void onPreCommit(int stateMask) throws Exception
	{
		super.onPreCommit(stateMask);
	}


	public void onPostCommit(int stateMask) 
	{
		super.onPostCommit(stateMask);
	}


	public void onRollback(int stateMask) 
	{
		super.onRollback(stateMask);
	}


    /**
     * Constructor.
     */
	public BHAssetVersionPropertyImpl() 
	{
		super();
	}


    /**
     * Constructor creating a PDO from an existing PObject.
     *
     * @param pobj native object to back this PDO
     */
	public BHAssetVersionPropertyImpl(NativePObject pobj) 
	{
		super(pobj);
	}


	/**
	 * Return the <code>isSticky</code> attribute of this entity.
	 *
	 * @return isSticky
	 */
	public short getIsSticky() throws PDOException
	{
	    // Each public accessor holds a connection from ConnectionFactoryHolder while the
	    // underscore method runs, and releases it in finally on every path. Runtime exceptions
	    // pass through unchanged; only checked exceptions are wrapped in PDOException.
	    Object conn = null;
		try
		{
            conn = ConnectionFactoryHolder.getConnection();
			    		
			return _getIsSticky();
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
        finally
        {
            // This also runs when getConnection threw, in which case conn is still null.
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}

	/**
	 * Return the <code>isSticky</code> attribute of this entity.
	 * Internal method.  User code should use <code>getIsSticky()</code>
	 *
	 * @return isSticky
	 */
	public short _getIsSticky() throws PDOException
	{

		// If the metadata is not initialized, verifyInit throws IllegalStateException rather than
		// PDOException.
		verifyInit();

		// No attribute is read or written without a backing native object.
		if(m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
	
		// return attribute
		try
		{
			// There is no null check here. _setState only ever writes isSticky with a value, never
			// as null.
			return m_nativeObj.getShort(BHAssetVersionPropertyMDO.m_isSticky);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
	}

	/**
	 * Set the specified value for the <code>isSticky</code> attribute of this entity.
	 *
	 * @param resultIsSticky 
	 */
	public void setIsSticky(short resultIsSticky) throws PDOException
	{
	    Object conn = null;
		try
		{
            conn = ConnectionFactoryHolder.getConnection();
			    	
			_setIsSticky(resultIsSticky);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}

	/**
	 * Set the specified value for the <code>isSticky</code> attribute of this entity.
	 * Internal method.  User code should use <code>setIsSticky()</code>
	 *
	 * @param resultIsSticky 
	 */
	public void _setIsSticky(short resultIsSticky) throws PDOException
	{

		verifyInit();

		if(m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			m_nativeObj.setShort(BHAssetVersionPropertyMDO.m_isSticky, resultIsSticky);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
	}

	/**
	 * Return the <code>assetVersionId</code> attribute of this entity.
	 *
	 * @return assetVersionId
	 */
	public Integer getAssetVersionId() throws PDOException
	{
	    Object conn = null;
		try
		{
            conn = ConnectionFactoryHolder.getConnection();
			    		
			return _getAssetVersionId();
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}

	/**
	 * Return the <code>assetVersionId</code> attribute of this entity.
	 * Internal method.  User code should use <code>getAssetVersionId()</code>
	 *
	 * @return assetVersionId
	 */
	public Integer _getAssetVersionId() throws PDOException
	{

		verifyInit();

		if(m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
	
		// return attribute
		try
		{
			// The null flag must be tested first, because getInt yields a plain int and a null
			// column would otherwise come back as 0.
			if(m_nativeObj.getNull(BHAssetVersionPropertyMDO.m_assetVersionId))
				return null;
			else
				return new Integer(m_nativeObj.getInt(BHAssetVersionPropertyMDO.m_assetVersionId));

		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
	}


	/**
	 * Return a relationship instance.
	 *
	 * @return assetVersion
	 */
	public BHAssetVersion getAssetVersion() throws PDOException
	{
	    Object conn = null;
		try
		{
            conn = ConnectionFactoryHolder.getConnection();
			    		
			return _getAssetVersion();
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}


	/**
	 * Return a relationship instance.
	 * Internal method.  User code should use <code>getAssetVersion()</code>
	 *
	 * @return assetVersion
	 */
	public BHAssetVersion _getAssetVersion() throws PDOException
	{

		verifyInit();

		if(m_nativeObj == null)
			throw new PDOException("Object is no longer valid");

		// return attribute
		try
		{
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHAssetVersionPropertyMDO.m_assetVersion);

			return (BHAssetVersion) PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
	}


	/**
	 * Set a relationship instance.
	 *
	 * @param pdo The entity's assetVersion
	 */
	public void setAssetVersion(BHAssetVersion pdo) throws PDOException
	{
	    Object conn = null;
		try
		{
            conn = ConnectionFactoryHolder.getConnection();
			    	
			_setAssetVersion(pdo);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}


	/**
	 * Set a relationship instance.
	 * Internal method.  User code should use <code>setAssetVersion()</code>
	 *
	 * @param pdo The entity's assetVersion
	 */
	public void _setAssetVersion(BHAssetVersion pdo) throws PDOException
	{

		verifyInit();

		if(m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		
		try
		{
			// A null pdo passes null to setRelatedInstance.
			NativePObject pobj = null;

			// Only BHAssetVersionImpl is accepted. Any other BHAssetVersion implementation fails
			// with ClassCastException, which is rethrown unwrapped.
			if(pdo != null)
				pobj = ((BHAssetVersionImpl) pdo).getPObject();

			m_nativeObj.setRelatedInstance(BHAssetVersionPropertyMDO.m_assetVersion, pobj);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
	}


	/**
	 * Return the primary key of this entity.
	 * 
	 * @return the primary key
	 */
	public Object getPrimaryKey() throws PDOException
	{
		// Unlike the other public methods, this one takes no connection.
		verifyInit();

		return new BHAssetVersionPropertyKey(getId());
	}


	/**
	 * Return the requested entity state.
	 * 
	 * @return EntityState object representing the state of this object at this time.
	 */
	public EntityState getState(int stateFlag) throws PDOException
	{
	    Object conn = null;
		try
		{
            conn = ConnectionFactoryHolder.getConnection();
			    	
			return _getState(stateFlag);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}


	/**
	 * Return the requested entity state.
	 * Internal method.  User code should use <code>getState()</code>
	 * 
	 * @return EntityState object representing the state of this object at this time.
	 */
	public EntityState _getState(int stateFlag) throws PDOException
	{

		verifyInit();

		// only flags 0 and 1 are accepted
		if(stateFlag < 0 || stateFlag > 1)
			throw new PDOException("Invalid state stateFlag");

		// With flag 1 the state also reads the large attributes stringValue and binValue; with
		// flag 0 they are not read.
		return new BHAssetVersionPropertyState(this, stateFlag);
	}


	/**
	 * Set the entity to the specified state.
	 *
	 * @param state The new state for this entity
	 */
	public void setState(EntityState state) throws PDOException
	{
	    Object conn = null;
		try
		{
            conn = ConnectionFactoryHolder.getConnection();
			    	
			_setState(state);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}


	/**
	 * Set the entity to the specified state.
	 * Internal method.  User code should use <code>setState()</code>
	 *
	 * @param state The new state for this entity
	 */
	public void _setState(EntityState state) throws PDOException
	{

		verifyInit();
		
		// Any other EntityState type is rejected before the cast below.
		if(!(state instanceof BHAssetVersionPropertyState))
			throw new PDOException("State object mismatch");

		try
		{
			// A null id or generation in the state skips that check. Otherwise the id must match
			// this entity, and the generation must equal the current one, so a state taken before
			// a later change is refused.
			BHAssetVersionPropertyState st = (BHAssetVersionPropertyState) state;

			// Verify Primary Key attributes.
			if(st.getId() != null && st.getId().intValue() != _getId())
				throw new PDOException("Primary Key attribute mismatch");

			// Verify Optimistic Control attributes.
			if(st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration())
				throw new PDOException("Optimistic control attribute mismatch");

			// Add attributes to set to array lists.
			ArrayList nodeArray = new ArrayList();
			// nodeArray and nullArray are parallel lists: entry i of nullArray says whether node i
			// is written as null.
			ArrayList nullArray = new ArrayList();

			int useDefault = 0;

			boolean isNull = false;

			// category and name have no null branch. When absent from the state they are left as
			// they are, whatever the ignoreNulls setting.
			if(st.getCategory() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_category, st.getCategory().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			if(st.getName() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_name, st.getName()));
				nullArray.add(StateUtil.FALSE);
			}
			if(st.getType() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_type, st.getType().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if(!st.getIgnoreNulls())
			{
				// When nulls are not ignored, a missing value becomes a placeholder 0 node flagged
				// TRUE in nullArray, which writes it as null.
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_type, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if(st.getIntValue() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_intValue, st.getIntValue().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if(!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_intValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if(st.getSmallStringValue() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_smallStringValue, st.getSmallStringValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if(!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_smallStringValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if(st.getMd5sum() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_md5sum, st.getMd5sum()));
				nullArray.add(StateUtil.FALSE);
			}
			else if(!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_md5sum, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if(st.getDateValue() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_dateValue, st.getDateValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if(!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_dateValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if(st.getBooleanValue() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_booleanValue, st.getBooleanValue().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if(!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_booleanValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if(st.getFloatValue() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_floatValue, st.getFloatValue().floatValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if(!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_floatValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			if(st.getSmallBinValue() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_smallBinValue, st.getSmallBinValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if(!st.getIgnoreNulls())
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_smallBinValue, 0));
				nullArray.add(StateUtil.TRUE);
			}
			// Like category and name, isSticky is written only when the state carries a value.
			if(st.getIsSticky() != null)
			{
				nodeArray.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_isSticky, st.getIsSticky().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}

			// All small attributes are applied in this single setState call. The large stringValue
			// and binValue are written afterwards through their own setters, with the same null
			// rule.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
								StateUtil.toBooleanArray(nullArray));

			// Set large attributes.
			if(st.getStringValue() != null)
				_setStringValue(st.getStringValue());
			else if(!st.getIgnoreNulls())
				_setStringValue(null);
			if(st.getBinValue() != null)
				_setBinValue(st.getBinValue());
			else if(!st.getIgnoreNulls())
				_setBinValue(null);
		}
		catch(RuntimeException re)
		{
			throw re;
		}
		catch(Exception e)
		{
			throw new PDOException(e);
		}
	}

	/**
	 * The fast path is one static flag read. The service manager is consulted only to choose the
	 * error message.
	 */
	private void verifyInit() throws IllegalStateException
	{
		// fast check initialized
		if(!com.adobe.versioncue.edgextend.internal.BHAssetVersionPropertyMDO.m_initialized)
		{
			try
			{
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// If the service manager reports state 1 while the flag here is still false, this
				// is reported as a class loader problem rather than a failed initialization.
				if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
				{
					throw new IllegalStateException( "EdgeXtend unable to access initialized metadata: check class loader configuration" );
				}
				else
				{
					throw new IllegalStateException( "EdgeXtend has not been initialized or initialization has failed" );
				}
			}
			catch(IllegalStateException ise)
			{
				// This rethrows as is, so the two specific messages above are not replaced by the
				// generic one below.
				throw ise;
			}
			catch(Exception e)
			{
				// Any other failure while querying the service manager also becomes
				// IllegalStateException and keeps its message.
				throw new IllegalStateException( "EdgeXtend unable to determine initialization state: "+ e.getMessage() );
			}
		}
	}
}
