package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;

/**
 * Persistent implementation of BHSettings.
 *
 * @see com.adobe.versioncue.edgextend.BHSettings
 */

public class BHSettingsImpl extends com.persistence.ddc.pdo.PDOImpl implements com.adobe.versioncue.edgextend.BHSettings
{

    /**
     * Lifecycle callbacks. Each one passes this instance and its argument unchanged to the
     * HookManager singleton, so any behaviour for these events lives there.
     */
    public void onCreate() { com.adobe.versioncue.edgextend.HookManager.getInstance().onCreate(this); }
    public void onDelete() throws Exception  { com.adobe.versioncue.edgextend.HookManager.getInstance().onDelete(this); }
    public void onPreCommit(int stateFlag) throws Exception  { com.adobe.versioncue.edgextend.HookManager.getInstance().onPreCommit(this, stateFlag); }
    public void onPostCommit(int unitOfWorkId) { com.adobe.versioncue.edgextend.HookManager.getInstance().onPostCommit(this, unitOfWorkId); }
    public void onRollback(int unitOfWorkId) { com.adobe.versioncue.edgextend.HookManager.getInstance().onRollback(this, unitOfWorkId); }


    /**
     * Constructs a BHSettings instance, but does
     * not populate it with any data.
     */
    public BHSettingsImpl()
    {
        // No native object is supplied here. While m_nativeObj stays null, every accessor below
        // throws PDOException("Object is no longer valid").
        super();
    }

    
    /**
     * Constructs BHSettings objects using an
     * underlying PObject instance.
     * This method is for INTERNAL USE ONLY.
     */

    public BHSettingsImpl( com.persistence.container.internal.NativePObject pobj )
    {
        // Wraps an existing native object, and the accessors read and write through it.
        super(pobj);
    }
    /**
     * Returns the identifier of this Settings Record
     *
     * @return the identifier
     * @throws PDOException if there is a problem with the DDC
     */
     public int getId() throws PDOException
     {
        // Every public accessor follows one pattern. It opens a connection from
        // ConnectionFactoryHolder, delegates to the underscore variant, and closes the connection
        // in finally, even on failure. If getConnection throws, conn is still null when
        // closeConnection runs. Unchecked exceptions pass through unchanged, and checked ones are
        // wrapped in PDOException.
        Object conn = null;
        
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            // conn is not passed on. It is held open only while the delegate runs.
            return _getId();
        }
        catch (RuntimeException re)
        {
            // Rethrown as-is so that the catch below does not wrap unchecked exceptions.
            throw re;   
        }
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
     }

    /**
     * Returns the identifier of this Settings Record
     *
     * @return the identifier
     * @throws PDOException if there is a problem with the DDC
     */

    public int _getId() throws PDOException
    {
        // Every underscore accessor checks in this order. Missing metadata (IllegalStateException)
        // is reported before a detached object (PDOException). Neither check opens a connection.
        verifyInit();
        if( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
    
        try
        {
            return m_nativeObj.getInt( com.adobe.versioncue.edgextend.internal.BHSettingsMDO.m_id );
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }



    /**
     * Returns the generation of this settings object
     *
     * @return the generation
     * @throws PDOException if there is a problem with the DDC
     */
     public int getGeneration() throws PDOException
     {
        Object conn = null;
        
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getGeneration();
        }
        catch (RuntimeException re)
        {
            throw re;   
        }
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
     }

    /**
     * Returns the generation of this settings object
     *
     * @return the generation
     * @throws PDOException if there is a problem with the DDC
     */

    public int _getGeneration() throws PDOException
    {
        verifyInit();
        if( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
    
        try
        {
            return m_nativeObj.getInt( com.adobe.versioncue.edgextend.internal.BHSettingsMDO.m_generation );
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }



    /**
     * Returns the asset associated with this settings object
     *
     * @return the related asset
     * @throws PDOException if there is a problem with the DDC
     */
     public com.adobe.versioncue.edgextend.BHAsset getAsset() throws PDOException
     {
        Object conn = null;
        
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getAsset();
        }
        catch (RuntimeException re)
        {
            throw re;   
        }
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
     }

    /**
     * Returns the asset associated with this settings object
     *
     * @return the related asset
     * @throws PDOException if there is a problem with the DDC
     */

    public com.adobe.versioncue.edgextend.BHAsset _getAsset() throws PDOException
    {
        verifyInit();
        if( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
    
        try
        {
            // The related native object is turned into its PDO by PDOConverter, and the result
            // must be a BHAsset or the cast fails.
            com.persistence.container.internal.NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHSettingsMDO.m_asset);
            return (com.adobe.versioncue.edgextend.BHAsset) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO( pobj );
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }



    /**
     * Sets the asset associated with this settings object
     *
     * @param pdo - an asset object
     * @throws PDOException if there is a problem with the DDC
     */
     public void setAsset(com.adobe.versioncue.edgextend.BHAsset pdo) throws PDOException
     {
        Object conn = null;
        
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setAsset(pdo);
        }
        catch (RuntimeException re)
        {
            throw re;   
        }
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
     }

    /**
     * Sets the asset associated with this settings object
     *
     * @param pdo - an asset object
     * @throws PDOException if there is a problem with the DDC
     */

    public void _setAsset(com.adobe.versioncue.edgextend.BHAsset pdo) throws PDOException
    {
        verifyInit();
        if( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
    
        try
        {
            com.persistence.container.internal.NativePObject pobj = null;
            // A null asset is not rejected. It is passed on as a null native object.
            if (pdo != null) {
                // A non-null asset must be a BHAssetImpl. Any other BHAsset implementation raises
                // ClassCastException, which the RuntimeException catch rethrows unwrapped.
                pobj = ((com.adobe.versioncue.edgextend.BHAssetImpl) pdo ).getPObject();
            }
            m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHSettingsMDO.m_asset, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }



    /**
     * Returns the sections holding all of the settings for this object
     *
     * @return the related BHSettingsSection instances
     * @throws PDOException if there is a problem with the DDC
     */
     public java.util.Collection getSettingsSections() throws PDOException
     {
        Object conn = null;
        
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getSettingsSections();
        }
        catch (RuntimeException re)
        {
            throw re;   
        }
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
     }

    /**
     * Returns the sections holding all of the settings for this object
     *
     * @return the related BHSettingsSection instances
     * @throws PDOException if there is a problem with the DDC
     */

    public java.util.Collection _getSettingsSections() throws PDOException
    {
        verifyInit();
        if( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
    
        try
        {
            com.persistence.container.internal.NativeEnumeration nenum = m_nativeObj.getRelatedCollection(com.adobe.versioncue.edgextend.internal.BHSettingsMDO.m_settingsSections);
            return com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection( nenum );
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }



    /**
     * Sets the entire collection of related BHSettingsSection
     *
     * @param relCltn Collection of BHSettingsSection that you wish to store in this setting
     * @throws PDOException if there is a problem with the DDC
     */
     public void setSettingsSections(java.util.Collection relCltn ) throws PDOException
     {
        Object conn = null;
        
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setSettingsSections(relCltn);
        }
        catch (RuntimeException re)
        {
            throw re;   
        }
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
     }

    /**
     * Sets the entire collection of related BHSettingsSection
     *
     * @param relCltn Collection of BHSettingsSection that you wish to store in this setting
     * @throws PDOException if there is a problem with the DDC
     */

    public void _setSettingsSections(java.util.Collection relCltn ) throws PDOException
    {
        verifyInit();
        // Unlike setAsset, a null argument is refused here. It is checked before m_nativeObj, so a
        // null collection is reported even on a detached object. An empty collection is accepted.
        if( relCltn == null )
            throw new PDOException("Null Collection parameter");
        if( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
    
        try
        {
            // The whole relation is replaced by the converted array, not merged with it.
            com.persistence.container.internal.NativePObject[] pobjs = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray( relCltn );
            m_nativeObj.setRelatedCollection(com.adobe.versioncue.edgextend.internal.BHSettingsMDO.m_settingsSections, pobjs);
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }



    /**
     * Adds a related instance of BHSettingsSection
     *
     * @param pdo BHSettingsSection that you wish to append to these
     * @throws PDOException if there is a problem with the DDC
     */
     public void addToSettingsSections(com.adobe.versioncue.edgextend.BHSettingsSection pdo) throws PDOException
     {
        Object conn = null;
        
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _addToSettingsSections(pdo);
        }
        catch (RuntimeException re)
        {
            throw re;   
        }
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
     }

    /**
     * Adds a related instance of BHSettingsSection
     *
     * @param pdo BHSettingsSection that you wish to append to these
     * @throws PDOException if there is a problem with the DDC
     */

    public void _addToSettingsSections(com.adobe.versioncue.edgextend.BHSettingsSection pdo) throws PDOException
    {
        verifyInit();
        // A null section is refused before the native object is checked.
        if( pdo == null )
            throw new PDOException("Null pdo parameter");
        if( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
    
        try
        {
            // The section must be a BHSettingsSectionImpl, or a ClassCastException propagates
            // unwrapped.
            com.persistence.container.internal.NativePObject pobj = ((com.adobe.versioncue.edgextend.BHSettingsSectionImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(com.adobe.versioncue.edgextend.internal.BHSettingsMDO.m_settingsSections, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }



    /**
     * Removes a BHSettingsSection instance
     *
     * @param pdo BHSettingsSection that you wish to remove from this setting object
     * @throws PDOException if there is a problem with the DDC
     */
     public void removeFromSettingsSections(com.adobe.versioncue.edgextend.BHSettingsSection pdo) throws PDOException
     {
        Object conn = null;
        
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _removeFromSettingsSections(pdo);
        }
        catch (RuntimeException re)
        {
            throw re;   
        }
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
     }

    /**
     * Removes a BHSettingsSection instance
     *
     * @param pdo BHSettingsSection that you wish to remove from this setting object
     * @throws PDOException if there is a problem with the DDC
     */

    public void _removeFromSettingsSections(com.adobe.versioncue.edgextend.BHSettingsSection pdo) throws PDOException
    {
        verifyInit();
        if( pdo == null )
            throw new PDOException("Null pdo parameter");
        if( m_nativeObj == null )
            throw new PDOException("Object is no longer valid");
    
        try
        {
            // Same cast rule as _addToSettingsSections.
            com.persistence.container.internal.NativePObject pobj = ((com.adobe.versioncue.edgextend.BHSettingsSectionImpl) pdo).getPObject();
            m_nativeObj.removeRelatedInstance(com.adobe.versioncue.edgextend.internal.BHSettingsMDO.m_settingsSections, pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }



    public Object getPrimaryKey() throws PDOException
    {
        // The metadata check comes first. getId then opens its own connection, so this method
        // needs none from the caller.
        verifyInit();
    
        return new BHSettingsKey(getId());
    }
    
    
    public com.persistence.ddc.state.EntityState getState(int stateFlag) throws PDOException
    {
        Object conn = null;
        
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getState( stateFlag );
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    public com.persistence.ddc.state.EntityState _getState(int stateFlag) throws PDOException
    {
        verifyInit();
     
        // only state flags 0 and 1 are supported
        if( stateFlag < 0 || stateFlag > 1 )
        {
            throw new PDOException("Invalid state stateFlag");
        }
    
        // The flag is already limited to 0 or 1 here and is passed to the state unchanged.
        return new BHSettingsState(this, stateFlag);
    }


    public void setState(com.persistence.ddc.state.EntityState state) throws PDOException
    {
        Object conn = null;
        
        try
        {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setState(state);
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally
        {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    public void _setState(com.persistence.ddc.state.EntityState in_state) throws PDOException
    {
        verifyInit();
        // instanceof is false for null, so a null state is refused as "State object mismatch".
        if (!(in_state instanceof BHSettingsState))
        {
            throw new PDOException("State object mismatch");
        }

        try
        {
            // A null id or generation in the state skips that check. A non-null value must equal
            // the stored one. For example, a state with generation 4 applied to a stored
            // generation 5 is refused.
            BHSettingsState st = (BHSettingsState) in_state;
            
            // check that the primary key is the same
            
            if(st.getId() != null && st.getId().intValue() != _getId() )
            {
                throw new PDOException("Primary Key attribute mismatch");
            }
                
            // check that the optimistic control attribute is the same
            
            if(st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration() )
            {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            java.util.ArrayList nodeArray = new java.util.ArrayList();
            java.util.ArrayList nullArray = new java.util.ArrayList();

            int useDefault = 0;
            boolean isNull = false;
            m_nativeObj.setState( com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(nodeArray), com.persistence.ddc.state.StateUtil.toBooleanArray(nullArray) );
        }
        catch (RuntimeException re)
        {
            throw re;
        }   
        catch (Exception e) 
        {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    
    /**
     * Verifies that the metadata associated with this class has
     * been initialized.
     *
     * @throws IllegalStateException if initialization has not
     *                               yet occured or has failed.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        // Does nothing once the metadata flag is set. Otherwise it always throws, and only the
        // message differs.
        if (!com.adobe.versioncue.edgextend.internal.BHSettingsMDO.m_initialized)
        {
            try
            {
                com.persistence.ddc.bootstrap.DDCServiceMgr
                    ddcServiceMgr = 
                        com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();

                // state 1: the service is initialized, so the metadata is not visible from here
                if ((ddcServiceMgr != null) &&
                    (ddcServiceMgr.getState() == 1))
                {
                    // The service reports state 1 but the flag here is false, so the message
                    // points to the class loader. A null manager or any other state gets the
                    // message below.
                    throw new IllegalStateException(
                        "EdgeXtend unable to access initialized "+
                        "metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException(
                        "EdgeXtend has not been initialized or "+
                        "initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrown so the generic catch does not rewrap the two messages above.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure becomes an IllegalStateException that carries only that
                // exception's message, not the exception itself.
                throw new IllegalStateException(
                    "EdgeXtend unable to determine initialization state: "+
                    e.getMessage());
            }
        }
    }
}
