/*
 * Exposes one persisted record's attributes, read from the native object held by the PDOImpl base,
 * and writes them back in bulk from a state snapshot. Every public attribute getter takes a
 * connection from ConnectionFactoryHolder, delegates to its underscore twin, and closes the
 * connection in finally. The twin checks metadata initialization and that m_nativeObj is present,
 * then reads through the attribute's handle in BHCacheInfoMDO. Checked failures become
 * PDOException, while runtime exceptions pass through unchanged. getState wraps this object in a
 * BHCacheInfoState, and setState takes such a state back, checks its key and pushes the attributes
 * it carries in one native call.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHCacheInfoMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Attributes come in pairs: a plain method that holds a connection around the call and an
 * underscore method that reads with no connection handling, so _setState can call _getId without
 * opening a second connection.
 */
public class BHCacheInfoImpl extends PDOImpl implements BHCacheInfo {


    /**
     * Leaves m_nativeObj to whatever the base class sets; while it is null every underscore
     * attribute accessor throws PDOException "Object is no longer valid".
     */
    public BHCacheInfoImpl()
    {
         super();
    }


    /**
     * Wraps an existing native object handed to the base class; the attribute getters read from it
     * through m_nativeObj.
     */
    public BHCacheInfoImpl(NativePObject pobj)
    {
        super(pobj);
    }


    /**
     * Reads the id under a connection. If getConnection throws, conn is still null when finally
     * passes it to closeConnection, and the failure is wrapped in PDOException unless it is a
     * RuntimeException.
     */
    public int getId() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getId();
        }
        catch (RuntimeException re)
        {
            // RuntimeExceptions, including the IllegalStateException from verifyInit, are rethrown
            // here so the Exception clause below does not wrap them.
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            // Runs on success and failure alike, so the connection is released even when the read
            // throws.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
 

    /**
     * Order matters: the metadata check must pass before the native object and the MDO handle are
     * used, and the null check must come before the read.
     */
    public int _getId() throws PDOException
    {
        verifyInit();

        // A missing native object is reported as an invalid object instead of failing with a
        // NullPointerException on the read below.
        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
            // This int is also what getPrimaryKey wraps and what _setState compares a state's id
            // against.
            return m_nativeObj.getInt(BHCacheInfoMDO.m_id);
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
     * Same connection pattern as getId; the cache getters that follow differ only in the MDO
     * handle they read.
     */
    public int getBasicCache() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getBasicCache();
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
 

    public int _getBasicCache() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
            // Read as a plain int with no null test, unlike parent, project, version and flags;
            // _setState never writes a null for this attribute.
            return m_nativeObj.getInt(BHCacheInfoMDO.m_basicCache);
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


    public int getMetadataCache() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getMetadataCache();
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
 

    public int _getMetadataCache() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
            return m_nativeObj.getInt(BHCacheInfoMDO.m_metadataCache);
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


    public int getContentCache() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getContentCache();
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
 

    public int _getContentCache() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
            return m_nativeObj.getInt(BHCacheInfoMDO.m_contentCache);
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


    public int getAlternateCache() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getAlternateCache();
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
 

    public int _getAlternateCache() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
            return m_nativeObj.getInt(BHCacheInfoMDO.m_alternateCache);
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


    public int getVersionsCache() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getVersionsCache();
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
 

    public int _getVersionsCache() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
            return m_nativeObj.getInt(BHCacheInfoMDO.m_versionsCache);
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


    public int getXmpCache() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getXmpCache();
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
 

    public int _getXmpCache() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
            return m_nativeObj.getInt(BHCacheInfoMDO.m_xmpCache);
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


    public int getThumbnailCache() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getThumbnailCache();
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
 

    public int _getThumbnailCache() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
            return m_nativeObj.getInt(BHCacheInfoMDO.m_thumbnailCache);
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
     * Nullable attributes such as this one return Integer so that a stored null reaches the caller
     * as null.
     */
    public Integer getParentId() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getParentId();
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
 

    public Integer _getParentId() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
 		    // The null test comes first, since an int from getInt alone cannot represent a stored
 		    // null.
 		    if (m_nativeObj.getNull(BHCacheInfoMDO.m_parentId))
				return null;
            // Boxes the stored value; a parent id of 12 comes back as Integer 12, while a null
            // column has already returned null above.
            return new Integer(m_nativeObj.getInt(BHCacheInfoMDO.m_parentId));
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
     * Same connection pattern; the string is returned as read, with no separate null test like the
     * Integer getters have.
     */
    public String getName() throws PDOException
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
    }
 

    public String _getName() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
            return m_nativeObj.getString(BHCacheInfoMDO.m_name);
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


    public int getAssetId() throws PDOException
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
 

    public int _getAssetId() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
            return m_nativeObj.getInt(BHCacheInfoMDO.m_assetId);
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
     * Like getParentId, returns null when the project id is stored as null.
     */
    public Integer getProjectId() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getProjectId();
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
 

    public Integer _getProjectId() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
 		    if (m_nativeObj.getNull(BHCacheInfoMDO.m_projectId))
				return null;
            return new Integer(m_nativeObj.getInt(BHCacheInfoMDO.m_projectId));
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


    public Integer getVersion() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getVersion();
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
 

    public Integer _getVersion() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
 		    // Same null-first read as the parent id, so a cleared version comes back as null
 		    // rather than a number.
 		    if (m_nativeObj.getNull(BHCacheInfoMDO.m_version))
				return null;
            return new Integer(m_nativeObj.getInt(BHCacheInfoMDO.m_version));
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


    public Integer getFlags() throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _getFlags();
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
 

    public Integer _getFlags() throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
           throw new PDOException("Object is no longer valid");

        try
        {
 		    if (m_nativeObj.getNull(BHCacheInfoMDO.m_flags))
				return null;
            return new Integer(m_nativeObj.getInt(BHCacheInfoMDO.m_flags));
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
     * Builds the key from the id alone; it calls the public getId, so it opens and closes its own
     * connection, and a failed read surfaces as PDOException.
     */
    public Object getPrimaryKey() throws PDOException
    {
        verifyInit();

		return new BHCacheInfoKey(getId());
    }


    /**
     * Wraps _getState in the same connection bracket; each call yields a new BHCacheInfoState
     * built from this object.
     */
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


    public EntityState _getState(int stateFlag) throws PDOException
    {
        verifyInit();

		// Only flags 0 and 1 are accepted and passed unchanged to BHCacheInfoState; for example 2
		// or -1 ends in the PDOException below.
		if ( stateFlag >= 0 && stateFlag <= 1 )
			return new BHCacheInfoState(this,stateFlag);

        throw new PDOException("Invalid state stateFlag");
    }


    /**
     * Same connection bracket around _setState; nothing is returned, so a rejected state shows up
     * only as an exception.
     */
    public void setState( EntityState state ) throws PDOException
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
     * Copies the values present in a BHCacheInfoState onto the native object in one setState call;
     * the id is only compared, never written.
     */
    public void _setState( EntityState state ) throws PDOException
    {
        verifyInit();

        // instanceof is false for null, so a null state is rejected here with the same mismatch
        // message as a state of another type.
        if ( !(state instanceof BHCacheInfoState) )
           throw new PDOException("State object mismatch");

        try
        {
            BHCacheInfoState st = (BHCacheInfoState)state;
			// A null id in the state skips the key check; otherwise it must equal this object's
			// id, so a state carrying 7 applied to the record with id 5 fails.
			if ( st.getId() != null && st.getId().intValue() != _getId() )
				throw new PDOException("Primary Key attribute mismatch");

            // Parallel lists: entry i of nullArray says whether node i stands for a null, so every
            // branch below adds to both lists together to keep them aligned.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;
			
		    // For the cache values, name and asset id, a null in the state means the attribute is
		    // left out and keeps its current value.
		    if (st.getBasicCache() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_basicCache,st.getBasicCache().intValue()));
                nullArray.add(StateUtil.FALSE);
			}

		    if (st.getMetadataCache() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_metadataCache,st.getMetadataCache().intValue()));
                nullArray.add(StateUtil.FALSE);
			}

		    if (st.getContentCache() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_contentCache,st.getContentCache().intValue()));
                nullArray.add(StateUtil.FALSE);
			}

		    if (st.getAlternateCache() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_alternateCache,st.getAlternateCache().intValue()));
                nullArray.add(StateUtil.FALSE);
			}

		    if (st.getVersionsCache() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_versionsCache,st.getVersionsCache().intValue()));
                nullArray.add(StateUtil.FALSE);
			}

		    if (st.getXmpCache() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_xmpCache,st.getXmpCache().intValue()));
                nullArray.add(StateUtil.FALSE);
			}

		    if (st.getThumbnailCache() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_thumbnailCache,st.getThumbnailCache().intValue()));
                nullArray.add(StateUtil.FALSE);
			}

		    // Parent, project, version and flags can be cleared: when the state value is null and
		    // getIgnoreNulls is false, a placeholder 0 is sent with a TRUE null flag; with
		    // ignoreNulls true the attribute is left out.
		    if (st.getParentId() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_parentId,st.getParentId().intValue()));
                nullArray.add(StateUtil.FALSE);
			}
			else if (!(st.getIgnoreNulls()) )
			{
                // The 0 is only a placeholder; the TRUE entry added next marks this node as null.
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_parentId,0));
                nullArray.add(StateUtil.TRUE);
			}

		    // A null name is skipped whatever getIgnoreNulls says, so the name cannot be cleared
		    // through this method.
		    if (st.getName() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_name,st.getName()));
                nullArray.add(StateUtil.FALSE);
			}

		    if (st.getAssetId() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_assetId,st.getAssetId().intValue()));
                nullArray.add(StateUtil.FALSE);
			}

		    if (st.getProjectId() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_projectId,st.getProjectId().intValue()));
                nullArray.add(StateUtil.FALSE);
			}
			else if (!(st.getIgnoreNulls()) )
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_projectId,0));
                nullArray.add(StateUtil.TRUE);
			}

		    if (st.getVersion() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_version,st.getVersion().intValue()));
                nullArray.add(StateUtil.FALSE);
			}
			else if (!(st.getIgnoreNulls()) )
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_version,0));
                nullArray.add(StateUtil.TRUE);
			}

		    if (st.getFlags() != null)
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_flags,st.getFlags().intValue()));
                nullArray.add(StateUtil.FALSE);
			}
			else if (!(st.getIgnoreNulls()) )
			{
                nodeArray.add(new NativeAttrNode(BHCacheInfoMDO.m_flags,0));
                nullArray.add(StateUtil.TRUE);
			}

			// With a state holding only basicCache 3 and ignoreNulls false, the nodes are
			// basicCache 3, parentId 0, projectId 0, version 0, flags 0 with null flags FALSE,
			// TRUE, TRUE, TRUE, TRUE; with ignoreNulls true only the first pair is sent.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),StateUtil.toBooleanArray(nullArray));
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
     * Throws IllegalStateException unless BHCacheInfoMDO is marked initialized; being a runtime
     * exception, it reaches callers of the getters unwrapped rather than as PDOException.
     */
    private void verifyInit() throws IllegalStateException
    {
        if (!BHCacheInfoMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // The message depends on the service manager: when one exists and reports state 1,
                // it points at class loader configuration; otherwise it reports that
                // initialization has not happened or failed.
                if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1))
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
                // Rethrown as is so the clause below does not replace the chosen message.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while checking, such as one from getInstance, becomes an
                // IllegalStateException carrying its message.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
