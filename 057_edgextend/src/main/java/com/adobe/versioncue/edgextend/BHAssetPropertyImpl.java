/*
 * Maps one asset-property record between a native persistence object and typed Java values, adding
 * a sticky flag and an owning-asset link to the attributes the superclass handles. Each public
 * accessor gets a connection from ConnectionFactoryHolder, delegates to an underscore twin that
 * does the work, and closes the connection in a finally block. The underscore twins hold no
 * connection of their own and are the ones that the state snapshot and _setState call internally.
 * Every underscore method first runs verifyInit against the shared metadata class, and the field
 * accessors also require m_nativeObj to be set. Whole-record reads and writes go through
 * BHAssetPropertyState: _getState builds a snapshot, and _setState checks keys, then writes the
 * fields in one native call.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHAssetPropertyImpl extends BHModelObjectPropertyImpl implements BHAssetProperty
{
    /**
     * This hook and the four below it add nothing of their own and pass straight to the
     * superclass; onDelete and onPreCommit let its exceptions propagate.
     */
    public void onCreate()
    {
        super.onCreate();
    }


    public void onDelete()
        throws Exception
    {
        super.onDelete();
    }


    public void onPreCommit(int changeType)
        throws Exception
    {
        super.onPreCommit(changeType);
    }


    public void onPostCommit(int changeType)
    {
        super.onPostCommit(changeType);
    }


    public void onRollback(int changeType)
    {
        super.onRollback(changeType);
    }


    /* Default constructor. */

    public BHAssetPropertyImpl() {}


    /**
     * Wraps an existing native record. The accessors below read it through m_nativeObj and fail
     * with "Object is no longer valid" while that field is null.
     */
    public BHAssetPropertyImpl( NativePObject pobj )
    {
        super( pobj );
    }


    public short getIsSticky()
        throws PDOException
    {
        // The connection is taken before and released after the underscore call, so each public
        // accessor is its own short connection scope; closeConnection runs even if getConnection
        // threw, when conn is still null.
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getIsSticky();
        }
        catch (RuntimeException re)
        {
            // Unchecked exceptions, including the IllegalStateException from verifyInit, pass
            // through unwrapped; only checked ones are wrapped in PDOException.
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


    public short _getIsSticky()
        throws PDOException
    {
        // Throws IllegalStateException, not PDOException, when the metadata was never initialized,
        // so callers get it even though the method declares only PDOException.
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException("Object is no longer valid");
        }

        try
        {
            // Read as a primitive short with no getNull check, unlike _getAssetId, so this
            // accessor never returns null.
            return m_nativeObj.getShort( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_isSticky );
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


    public void setIsSticky(short resultIsSticky)
        throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setIsSticky(resultIsSticky);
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


    public void _setIsSticky(short resultIsSticky)
        throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException("Object is no longer valid");
        }

        try
        {
            // Writes straight to the native object; nothing here compares the generation counter,
            // a check that exists only in _setState.
            m_nativeObj.setShort( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_isSticky, resultIsSticky );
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


    public Integer getAssetId()
        throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetId();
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


    public Integer _getAssetId()
        throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException("Object is no longer valid");
        }

        try
        {
            // getInt can only yield an int, so the null flag must be tested first for an absent
            // asset id to come back as null.
            if (m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_assetId)) return null;
            return new Integer(m_nativeObj.getInt( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_assetId ));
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


    public BHAsset getAsset()
        throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAsset();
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


    public BHAsset _getAsset()
        throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException("Object is no longer valid");
        }

        try
        {
            // Follows the asset relation to the related native object and lets the shared
            // PDOConverter wrap it; the cast throws ClassCastException if the converter returns
            // something other than a BHAsset.
            NativePObject pobj = m_nativeObj.getRelatedInstance( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_asset );
            return (BHAsset)(com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO( pobj ));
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


    public void setAsset(BHAsset pdo)
        throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setAsset(pdo);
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


    public void _setAsset(BHAsset pdo)
        throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException("Object is no longer valid");
        }

        try
        {
            NativePObject pobj = null;

            // A null asset passes a null native object to setRelatedInstance. Any other value must
            // be a BHAssetImpl, because the cast needed to reach getPObject otherwise throws
            // ClassCastException, which is rethrown unchanged.
            if ( pdo != null )
            {
                pobj = ((BHAssetImpl)pdo).getPObject();
            }

            m_nativeObj.setRelatedInstance( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_asset, pobj );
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
     * Unlike the other public methods, this opens no connection itself and builds the key from the
     * inherited getId alone.
     */
    public Object getPrimaryKey()
        throws PDOException
    {
        verifyInit();
        return new BHAssetPropertyKey( getId() );
    }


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


    public EntityState _getState(int stateFlag)
        throws PDOException
    {
        verifyInit();

        // Only flags 0 and 1 are accepted; with 1, the BHAssetPropertyState constructor also reads
        // the string and binary values.
        if ( stateFlag < 0 || stateFlag > 1 )
        {
            throw new PDOException("Invalid state stateFlag");
        }

        return new BHAssetPropertyState( this, stateFlag );
    }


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
    }


    public void _setState(EntityState state)
        throws PDOException
    {
        verifyInit();

        // Also rejects null, since instanceof is false for null.
        if ( !(state instanceof BHAssetPropertyState) )
        {
            throw new PDOException("State object mismatch");
        }

        try
        {
            BHAssetPropertyState st = (BHAssetPropertyState)state;

            // A null id or generation in the state skips its check, so a partial state can be
            // applied without knowing them; a non-null one must match the current record, which
            // gives optimistic control on the generation counter.
            if ( st.getId() != null
                 &&
                 st.getId().intValue() != _getId() )
            {
                throw new PDOException("Primary Key attribute mismatch");
            }

            if ( st.getGeneration() != null
                 &&
                 st.getGeneration().intValue() != _getGeneration() )
            {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // nodeArray and nullArray are kept in step: the entry at each index of nullArray says
            // whether the node at the same index of nodeArray is to be stored as null.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            // Category and name, like isSticky further down, have no null branch: when they are
            // null they are left out whatever getIgnoreNulls returns, so the stored value is kept.
            if ( st.getCategory() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_category, ((Integer)st.getCategory()).intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }

            if ( st.getName() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_name, (String)st.getName() ) );
                nullArray.add( StateUtil.FALSE );
            }

            if ( st.getType() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_type, ((Integer)st.getType()).intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if ( !st.getIgnoreNulls() )
            {
                // With ignoreNulls false, an absent value is sent as a placeholder 0 paired with
                // TRUE so that the column is stored as null. For example, a state with name "a"
                // and type null gives nodeArray [name "a", type 0] and nullArray [FALSE, TRUE].
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_type, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }

            if ( st.getIntValue() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_intValue, ((Integer)st.getIntValue()).intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if ( !st.getIgnoreNulls() )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_intValue, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }

            if ( st.getSmallStringValue() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_smallStringValue, (String)st.getSmallStringValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if ( !st.getIgnoreNulls() )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_smallStringValue, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }

            if ( st.getMd5sum() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_md5sum, (String)st.getMd5sum() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if ( !st.getIgnoreNulls() )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_md5sum, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }

            if ( st.getDateValue() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_dateValue, (java.util.Date)st.getDateValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if ( !st.getIgnoreNulls() )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_dateValue, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }

            if ( st.getBooleanValue() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_booleanValue, ((Short)st.getBooleanValue()).shortValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if ( !st.getIgnoreNulls() )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_booleanValue, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }

            if ( st.getFloatValue() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_floatValue, ((Float)st.getFloatValue()).floatValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if ( !st.getIgnoreNulls() )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_floatValue, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }

            if ( st.getSmallBinValue() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_smallBinValue, (byte[])st.getSmallBinValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if ( !st.getIgnoreNulls() )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_smallBinValue, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }

            if ( st.getIsSticky() != null )
            {
                nodeArray.add( new NativeAttrNode( com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_isSticky, ((Short)st.getIsSticky()).shortValue() ) );
                nullArray.add( StateUtil.FALSE );
            }

            // All collected attributes go to the native object in one call, and only after the key
            // and generation checks have passed.
            m_nativeObj.setState( StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray) );

            // stringValue and binValue are not in the node arrays; they are written afterwards
            // through their own setters, following the same null and ignoreNulls rules.
            if ( st.getStringValue() != null )
            {
                _setStringValue( (String)st.getStringValue() );
            }
            else if ( !st.getIgnoreNulls() )
            {
                _setStringValue( null );
            }

            if ( st.getBinValue() != null )
            {
                _setBinValue( st.getBinValue() );
            }
            else if ( !st.getIgnoreNulls() )
            {
                _setBinValue( null );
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
     * Runs at the top of every underscore method and of getPrimaryKey, and does nothing once the
     * shared metadata class reports that it is initialized.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (!(com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO.m_initialized))
        {
            /* determine if possible metadata load failure */
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // Picks the message from the service manager: a state of 1 gives the class-loader
                // message, while a null manager or any other state gives the not-initialized one.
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
                // Lets the two chosen exceptions out unchanged, so the catch below handles only
                // failures raised by getInstance or getState.
                throw ise;
            }
            catch (Exception e)
            {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
            }
        }
    }
}
