/*
 * Wraps one stored project-to-publish-server link record and exposes its attributes and
 * relationships as typed getters and setters. Each public accessor opens a connection through
 * ConnectionFactoryHolder, delegates to the underscore-prefixed method of the same name, and
 * closes the connection in a finally block, passing RuntimeExceptions through unchanged and
 * wrapping checked exceptions in PDOException. The underscore methods call verifyInit, reject a
 * wrapper whose native object is null, then read or write through the attribute descriptors held
 * in BHProjectToPublishServerMDO. Related objects are converted between native objects and PDO
 * wrappers by the PDOConverter singleton. Lifecycle callbacks are forwarded to the HookManager
 * singleton.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectToPublishServerMDO;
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

import java.util.ArrayList;
import java.util.Collection;

public class BHProjectToPublishServerImpl extends PDOImpl implements BHProjectToPublishServer 
{
   public void onCreate()
   {
      // Passes this wrapper to the HookManager singleton, which decides what happens on creation.
      HookManager.getInstance().onCreate(this);
   }

   public void onDelete() throws Exception
   {
      HookManager.getInstance().onDelete(this);
   }
   
   /**
    * The operation code nOp is passed to the hook unchanged and not inspected here; exceptions
    * thrown by the hook propagate to the caller.
    */
   public void onPreCommit(int nOp) throws Exception 
   {
      HookManager.getInstance().onPreCommit(this, nOp);
   }
   
   public void onPostCommit(int nOp) 
   {
      HookManager.getInstance().onPostCommit(this, nOp);
   }
   
   public void onRollback(int nOp) 
   {
      HookManager.getInstance().onRollback(this, nOp);
   }
   

   ///////////////////////
   // Methods
   ///////////////////////

   public BHProjectToPublishServerImpl()
   {
   }

   /**
    * Binds this wrapper to an existing native object through the PDOImpl constructor.
    */
   public BHProjectToPublishServerImpl(NativePObject pobj)
   {
      super(pobj);
   }

   ///////////////////////
   // property: Id Methods
   ///////////////////////


   public int getId() throws PDOException
   {
      Object conn = null;
      try
      {
         // The connection is held only for the duration of the delegated call; its value is used
         // for nothing but the close in the finally block.
         conn  = ConnectionFactoryHolder.getConnection();
         // _getId does not open a connection itself, so this wrapper supplies one.
         return _getId();
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         // RuntimeExceptions were rethrown unchanged just above, so only checked exceptions reach
         // this wrapping.
         throw new PDOException(e);
      }
      finally
      {
         // Runs on both success and failure; conn is still null here if getConnection itself
         // threw.
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public int _getId() throws PDOException
   {
      // verifyInit throws IllegalStateException, a runtime exception, so it escapes callers
      // unwrapped.
      verifyInit();
      // A null native object means this wrapper no longer refers to a stored record, so every
      // accessor refuses to proceed.
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
         // Read as a primitive with no null check, unlike the Integer-valued accessors below.
         return m_nativeObj.getInt(BHProjectToPublishServerMDO.m_id);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   ///////////////////////
   // property: ProjectId Methods
   ///////////////////////


   public Integer getProjectId() throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         return _getProjectId();
      }
      catch (RuntimeException re)
      { throw re; }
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
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
         // getInt cannot represent a missing value, so the null flag is checked first; a stored
         // null yields null and a stored 42 yields Integer 42.
         if (m_nativeObj.getNull(BHProjectToPublishServerMDO.m_projectId))
            return null;

         return new Integer(m_nativeObj.getInt(BHProjectToPublishServerMDO.m_projectId));
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   ///////////////////////
   // property: PublishServerId Methods
   ///////////////////////


   public Integer getPublishServerId() throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         return _getPublishServerId();
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public Integer _getPublishServerId() throws PDOException
   {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
         // Same null handling as projectId: a missing publish server id returns null instead of a
         // number.
         if (m_nativeObj.getNull(BHProjectToPublishServerMDO.m_publishServerId))
            return null;

         return new Integer(m_nativeObj.getInt(BHProjectToPublishServerMDO.m_publishServerId));
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   ///////////////////////
   // property: RelPathOnServer Methods
   ///////////////////////


   public String getRelPathOnServer() throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         return _getRelPathOnServer();
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public String _getRelPathOnServer() throws PDOException
   {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
         // Checks the null flag before reading, so a missing path comes back as null.
         if (m_nativeObj.getNull(BHProjectToPublishServerMDO.m_relPathOnServer))
            return null;

         return m_nativeObj.getString(BHProjectToPublishServerMDO.m_relPathOnServer);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   public void setRelPathOnServer(String resultRelPathOnServer) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         _setRelPathOnServer(resultRelPathOnServer);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public void _setRelPathOnServer(String resultRelPathOnServer) throws PDOException
   {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
         // A null argument clears the attribute through setNull, and the return keeps setString
         // from being called with null.
         if (resultRelPathOnServer == null)
         {
            m_nativeObj.setNull(BHProjectToPublishServerMDO.m_relPathOnServer);
            return;
         }

         m_nativeObj.setString(BHProjectToPublishServerMDO.m_relPathOnServer, resultRelPathOnServer);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   ///////////////////////
   // property: Generation Methods
   ///////////////////////


   public int getGeneration() throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         return _getGeneration();
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public int _getGeneration() throws PDOException
   {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
         // This value is compared in _setState to detect a stale state snapshot.
         return m_nativeObj.getInt(BHProjectToPublishServerMDO.m_generation);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   ///////////////////////
   // property: Project Methods
   ///////////////////////

   public BHProject getProject() throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         return _getProject();
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public BHProject _getProject() throws PDOException
   {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      // The native layer returns the related native object, and PDOConverter maps it to its
      // wrapper; the cast requires that the converter produce a BHProject for this relationship.
      NativePObject pobj = m_nativeObj.getRelatedInstance(BHProjectToPublishServerMDO.m_project);
      return (BHProject)PDOConverter.getInstance().convertToPDO(pobj);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   public void setProject(BHProject pdo) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         _setProject(pdo);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public void _setProject(BHProject pdo) throws PDOException
   {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      // A null argument leaves pobj null, so setRelatedInstance receives null for the project
      // relationship.
      NativePObject pobj = null; 
      // The cast requires a BHProjectImpl; any other BHProject implementation fails with a
      // ClassCastException, which leaves the method unwrapped as a RuntimeException.
      if (pdo != null)
         pobj = ((BHProjectImpl)pdo).getPObject();

      m_nativeObj.setRelatedInstance(BHProjectToPublishServerMDO.m_project, pobj);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }
   ///////////////////////
   // property: PublishServer Methods
   ///////////////////////

   public BHPublishServer getPublishServer() throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         return _getPublishServer();
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public BHPublishServer _getPublishServer() throws PDOException
   {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      // Mirrors _getProject for the publish server relationship, with the cast requiring a
      // BHPublishServer from the converter.
      NativePObject pobj = m_nativeObj.getRelatedInstance(BHProjectToPublishServerMDO.m_publishServer);
      return (BHPublishServer)PDOConverter.getInstance().convertToPDO(pobj);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   public void setPublishServer(BHPublishServer pdo) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         _setPublishServer(pdo);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public void _setPublishServer(BHPublishServer pdo) throws PDOException
   {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      NativePObject pobj = null; 
      // As in _setProject, null is forwarded as null, and a non-null argument must be a
      // BHPublishServerImpl for the cast to succeed.
      if (pdo != null)
         pobj = ((BHPublishServerImpl)pdo).getPObject();

      m_nativeObj.setRelatedInstance(BHProjectToPublishServerMDO.m_publishServer, pobj);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }
   ///////////////////////
   // property: Executions Methods
   ///////////////////////

   public Collection getExecutions() throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         return _getExecutions();
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public Collection _getExecutions() throws PDOException
   {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      // The relationship is read as a native enumeration and converted wholesale into a Collection
      // of wrappers.
      NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHProjectToPublishServerMDO.m_executions);
      return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   public void setExecutions(Collection relCltn) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         _setExecutions(relCltn);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public void _setExecutions(Collection relCltn) throws PDOException
   {
      verifyInit();
      // The null-argument check comes before the validity check, so a detached object given null
      // reports the parameter error.
      if (relCltn == null)
         throw new PDOException("Null Collection parameter");

      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      // Replaces the whole executions relationship with the converted array, whereas
      // addToExecutions and removeFromExecutions change one member at a time.
      NativePObject pobjs[] = PDOConverter.getInstance().convertToPObjectArray(relCltn); 
      m_nativeObj.setRelatedCollection(BHProjectToPublishServerMDO.m_executions, pobjs);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   public void addToExecutions(BHPublishExecution pdo) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         _addToExecutions(pdo);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public void _addToExecutions(BHPublishExecution pdo) throws PDOException
   {
      verifyInit();
      // Unlike the single-valued setters, a null member is rejected here rather than forwarded.
      if (pdo == null)
         throw new PDOException("Null pdo parameter");

      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      // The argument must be a BHPublishExecutionImpl, because only its native object can be
      // linked.
      NativePObject pobj = ((BHPublishExecutionImpl)pdo).getPObject(); 
      m_nativeObj.addRelatedInstance(BHProjectToPublishServerMDO.m_executions, pobj);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   public void removeFromExecutions(BHPublishExecution pdo) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         _removeFromExecutions(pdo);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public void _removeFromExecutions(BHPublishExecution pdo) throws PDOException
   {
      verifyInit();
      if (pdo == null)
         throw new PDOException("Null pdo parameter");

      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      NativePObject pobj = ((BHPublishExecutionImpl)pdo).getPObject(); 
      // Unlinks the native object of the given execution from this record's executions
      // relationship.
      m_nativeObj.removeRelatedInstance(BHProjectToPublishServerMDO.m_executions, pobj);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }
   ///////////////////////
   // property: StateItems Methods
   ///////////////////////

   public Collection getStateItems() throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         return _getStateItems();
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public Collection _getStateItems() throws PDOException
   {
      verifyInit();
      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      // Same conversion as _getExecutions, applied to the state items relationship.
      NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHProjectToPublishServerMDO.m_stateItems);
      return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   public void setStateItems(Collection relCltn) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         _setStateItems(relCltn);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public void _setStateItems(Collection relCltn) throws PDOException
   {
      verifyInit();
      if (relCltn == null)
         throw new PDOException("Null Collection parameter");

      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      // Replaces the whole state items relationship; the converter supplies the native array for
      // the given wrappers.
      NativePObject pobjs[] = PDOConverter.getInstance().convertToPObjectArray(relCltn); 
      m_nativeObj.setRelatedCollection(BHProjectToPublishServerMDO.m_stateItems, pobjs);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   public void addToStateItems(BHPublishStateItem pdo) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         _addToStateItems(pdo);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public void _addToStateItems(BHPublishStateItem pdo) throws PDOException
   {
      verifyInit();
      if (pdo == null)
         throw new PDOException("Null pdo parameter");

      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      // The argument must be a BHPublishStateItemImpl, because only its native object can be
      // linked.
      NativePObject pobj = ((BHPublishStateItemImpl)pdo).getPObject(); 
      m_nativeObj.addRelatedInstance(BHProjectToPublishServerMDO.m_stateItems, pobj);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }

   public void removeFromStateItems(BHPublishStateItem pdo) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         _removeFromStateItems(pdo);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   public void _removeFromStateItems(BHPublishStateItem pdo) throws PDOException
   {
      verifyInit();
      if (pdo == null)
         throw new PDOException("Null pdo parameter");

      if (m_nativeObj == null)
         throw new PDOException("Object is no longer valid");

      try
      {
      // Unlinks the native object of the given state item from the state items relationship.
      NativePObject pobj = ((BHPublishStateItemImpl)pdo).getPObject(); 
      m_nativeObj.removeRelatedInstance(BHProjectToPublishServerMDO.m_stateItems, pobj);
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }



   public Object getPrimaryKey() throws PDOException
   {
      verifyInit();
      // Uses the public getId, so building the key opens and closes its own connection.
      return new BHProjectToPublishServerKey(getId());
   }


   public EntityState getState(int stateFlag) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         return _getState(stateFlag);
      }
      catch (RuntimeException re)
      { throw re; }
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
      // Only 0 and 1 are accepted; for example, -1 or 2 throws before any state object is built.
      if (stateFlag < 0 || 
          stateFlag > 1)
         throw new PDOException("Invalid state stateFlag");
         
      // The snapshot is built from this wrapper and the accepted flag.
      return new BHProjectToPublishServerState(this, stateFlag);
   }



   public void setState(EntityState state) throws PDOException
   {
      Object conn = null;
      try
      {
         conn  = ConnectionFactoryHolder.getConnection();
         _setState(state);
      }
      catch (RuntimeException re)
      { throw re; }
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
      // instanceof is false for null, so a null state is rejected with this same message.
      if (!(state instanceof BHProjectToPublishServerState))
         throw new PDOException("State object mismatch");

      
      try
      {
         BHProjectToPublishServerState st = 
            (BHProjectToPublishServerState)state;

         int useDefault = 0;
   
      
         // A null id in the state skips this check; otherwise it must match, so state id 7 against
         // stored id 7 passes and 8 throws before anything is written.
         if (st.getId() != null && 
             st.getId().intValue() != _getId())
            throw new PDOException("Primary Key attribute mismatch");

         
         // The generation guards against applying a stale snapshot: state generation 3 against
         // stored generation 4 throws, while a null generation skips the check.
         if (st.getGeneration() != null &&
             st.getGeneration().intValue() != _getGeneration())
            throw new PDOException("Optimistic control attribute mismatch");

         // The two lists run in parallel: entry i of nullArray flags whether attribute node i
         // should be stored as null, and both are turned into arrays for a single setState call.
         java.util.ArrayList nodeArray = new java.util.ArrayList();
         java.util.ArrayList nullArray = new java.util.ArrayList();

         boolean isNull = false;
         
            
         

         //
         // Set relPathOnServer
         //
         if (st.getRelPathOnServer() != null) {
            // relPathOnServer is the only attribute written; id and generation are only checked,
            // and relationships are not touched.
            nodeArray.add(new NativeAttrNode(BHProjectToPublishServerMDO.m_relPathOnServer, st.getRelPathOnServer()));
            nullArray.add(StateUtil.FALSE);
         }
         else if (!st.getIgnoreNulls()) {           
            // With ignoreNulls off, a null path is sent as a placeholder node flagged TRUE so the
            // attribute is stored as null; with ignoreNulls on, the attribute is left out and
            // keeps its stored value.
            nodeArray.add(new NativeAttrNode(BHProjectToPublishServerMDO.m_relPathOnServer, 0));
            nullArray.add(StateUtil.TRUE);
         }            

         //
         // Set it in the NativeObject
         //
         m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
                              StateUtil.toBooleanArray(nullArray)); 
         
      }
      catch (RuntimeException re)
      { throw re; }
      catch (Exception e)
      {
         throw new PDOException(e);
      }
   }


   /**
    * Check to see if the object is properly initialized
    */
   private void verifyInit() throws IllegalStateException
   {
      // Does nothing once the metadata flag is set; otherwise it always throws, choosing the
      // message by asking the DDC service manager for its state.
      if (BHProjectToPublishServerMDO.m_initialized == false)
      {
         try
         {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            // A service manager in state 1 gets the class loader message; any other state, or no
            // manager, falls through to the generic failure below.
            if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
               throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
               
            throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
         }
         catch (IllegalStateException ise)
         { throw ise; }
         catch (Exception e)
         {
            // Only exceptions other than IllegalStateException reach here, for example from
            // getInstance or getState; the catch just above keeps the two earlier messages from
            // being rewrapped.
            throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
         }
      }
   }

}
