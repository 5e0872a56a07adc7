package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHRoleMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

/**
 * Implementation for Persistent Entity - do not edit.
 */
public class BHRoleImpl extends PDOImpl implements BHRole
{




    public void onCreate()
    {
        HookManager.getInstance().onCreate(this);
    } // OnCreateBody



    public void onDelete() throws Exception
    {
        HookManager.getInstance().onDelete(this);
    } // OnDeleteBody



    public void onPreCommit(int changeType) throws Exception
    {
        HookManager.getInstance().onPreCommit(this, changeType);
    } // OnPreCommitBody



    public void onPostCommit(int changeType)
    {
        HookManager.getInstance().onPostCommit(this, changeType);
    } // OnPostCommitBody



    public void onRollback(int changeType)
    {
        HookManager.getInstance().onRollback(this, changeType);
    } // OnRollbackBody



    /**
     * Default Constructor
     */
    public BHRoleImpl()
    {}



    /**
     * Construct with Native Entity
     */
    public BHRoleImpl(NativePObject pobj)
    {
        super(pobj);
    }


    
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


    
    public int _getId() throws PDOException
    {
        verifyInit();
        
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");

        try
        {
            int ret = m_nativeObj.getInt(BHRoleMDO.m_id);
            return ret;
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
        
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");

        try
        {
            String ret = m_nativeObj.getString(BHRoleMDO.m_name);
            return ret;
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


    
    public void setName(String resultName) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setName(resultName);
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


    
    public void _setName(String resultName) throws PDOException
    {
        verifyInit();
        
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");

        try
        {
            if (resultName == null)
                throw new PDOException("Null attribute parameter.");
                
            m_nativeObj.setString(BHRoleMDO.m_name, resultName);
            return;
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


    
    public java.util.Collection getProjectUserRoles() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProjectUserRoles();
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


    
    public java.util.Collection _getProjectUserRoles() throws PDOException
    {
        verifyInit();
        
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");

        try
        {
            NativeEnumeration relatedCollection;
            relatedCollection = m_nativeObj.getRelatedCollection(BHRoleMDO.m_projectUserRoles);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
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


    
    public void addToProjectUserRoles(BHProjectUserRole pdo) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToProjectUserRoles(pdo);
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


    
    public void _addToProjectUserRoles(BHProjectUserRole pdo) throws PDOException
    {
        verifyInit();
        
        if (pdo == null)
            throw new PDOException("Null pdo parameter");
        
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");

        try
        {
            NativePObject pobj = ((BHProjectUserRoleImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHRoleMDO.m_projectUserRoles, pobj);
            return;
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


    
    public java.util.Collection getSystemUserRoles() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getSystemUserRoles();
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


    
    public java.util.Collection _getSystemUserRoles() throws PDOException
    {
        verifyInit();
        
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");

        try
        {
            NativeEnumeration relatedCollection;
            relatedCollection = m_nativeObj.getRelatedCollection(BHRoleMDO.m_systemUserRoles);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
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


    
    public Object getPrimaryKey() throws PDOException
    {
        verifyInit();
        return new BHRoleKey(getId());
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


    
    public EntityState _getState(int stateFlag) throws PDOException
    {
        verifyInit();
        
        if (stateFlag < 0 || stateFlag > 1)
            throw new PDOException("Invalid state stateFlag");
        EntityState result = new BHRoleState(this, stateFlag);
        return result;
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


    
    public void _setState(EntityState state) throws PDOException
    {
        verifyInit();
        
        if (!(state instanceof BHRoleState))
            throw new PDOException("State object mismatch");

        try
        {
            BHRoleState st = (BHRoleState)state;
            
            if (st.getId() != null && st.getId().intValue() != _getId())
                throw new PDOException("Primary Key attribute mismatch");

            java.util.ArrayList nodeArray = new java.util.ArrayList();
            java.util.ArrayList nullArray = new java.util.ArrayList();

            int useDefault = 0;
            boolean isNull = false;
            useDefault = 0;
            
            if (st.getName() != null)
            {
                nodeArray.add(new NativeAttrNode(BHRoleMDO.m_name, st.getName()));
                nullArray.add(StateUtil.FALSE);
            }
             
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
            return;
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


    private void verifyInit() throws IllegalStateException
    {
        if (!(BHRoleMDO.m_initialized))
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
                throw ise;
            }
            catch (Exception e)
            {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " +
                                                e.getMessage());
            }
            
        }
    }
}
