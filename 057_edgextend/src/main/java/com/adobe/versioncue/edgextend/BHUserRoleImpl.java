package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHUserRoleMDO;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * EdgeXtend PDO implementation for persistent class <i>BHUserRole</i>.
 *
 */
public class BHUserRoleImpl extends PDOImpl implements BHUserRole {

   /**
    * Lifecycle callbacks pass this entity, and the change code where given, straight to the
    * HookManager singleton. Exceptions from onDelete and onPreCommit reach the caller.
    */
   public void onCreate()
   {
      HookManager.getInstance().onCreate(this);
   }

   public void onDelete() throws Exception
   {
      HookManager.getInstance().onDelete(this);
   }

   public void onPreCommit(int change) throws Exception
   {
      HookManager.getInstance().onPreCommit(this,change);
   }

   public void onPostCommit(int change)
   {
      HookManager.getInstance().onPostCommit(this,change);
   }

   public void onRollback(int change)
   {
      HookManager.getInstance().onRollback(this,change);
   }

   // Default constructor

   public BHUserRoleImpl()
   {
      super();
   }

   // Constructor for PDOConverter (internal)

   public BHUserRoleImpl(NativePObject nativeObj)
   {
      super(nativeObj);
   }

   /**
    * Getter method for attribute <i>BHUserRole.roleId</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.roleId</i>
    * <li>Attribute type <i>int</i> (primitive)
    * @return the value of <i>roleId</i>.
    * @throws PDOException
    */
   public int getRoleId()
      throws PDOException
   {
      // Starts as null so that the finally block still calls closeConnection with null when
      // getConnection itself throws.
      Object dbConn = null;
      try {
         dbConn = ConnectionFactoryHolder.getConnection();
         return _getRoleId();
      } catch (RuntimeException re) {
         // Unchecked exceptions pass through unchanged; only checked ones are wrapped in
         // PDOException.
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         // The connection is held for this one call only and is released on every path, including
         // failure.
         ConnectionFactoryHolder.closeConnection(dbConn);
      }
   }

   /**
    * Getter method for attribute <i>BHUserRole.roleId</i> (no-tx).
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.roleId</i>
    * <li>Attribute type <i>int</i> (primitive)
    * @return the value of <i>roleId</i>.
    * @throws PDOException
    */
   public int _getRoleId()
      throws PDOException
   {
      // The underscore variants open no connection. They serve callers that already hold one, such
      // as getState through the BHUserRoleState constructor.
      verifyInit();

      // A missing native object is reported as a PDOException rather than surfacing as a
      // NullPointerException on the read below.
      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      int value;
      try {
         value = m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHUserRoleMDO.m_roleId);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }

   }

   /**
    * Getter method for attribute <i>BHUserRole.userId</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.userId</i>
    * <li>Attribute type <i>int</i> (primitive)
    * @return the value of <i>userId</i>.
    * @throws PDOException
    */
   public int getUserId()
      throws PDOException
   {
      Object dbConn = null;
      try {
         dbConn = ConnectionFactoryHolder.getConnection();
         return _getUserId();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(dbConn);
      }
   }

   /**
    * Getter method for attribute <i>BHUserRole.userId</i> (no-tx).
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.userId</i>
    * <li>Attribute type <i>int</i> (primitive)
    * @return the value of <i>userId</i>.
    * @throws PDOException
    */
   public int _getUserId()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      int value;
      try {
         value = m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHUserRoleMDO.m_userId);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }

   }

   /**
    * Getter method for attribute <i>BHUserRole.role</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.role</i>
    * <li>Attribute type <i>com.adobe.versioncue.edgextend.BHRole</i> (persistent)
    * @return the value of <i>role</i>.
    * @throws PDOException
    */
   public BHRole getRole()
      throws PDOException
   {
      Object dbConn = null;
      try {
         dbConn = ConnectionFactoryHolder.getConnection();
         return _getRole();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(dbConn);
      }
   }

   /**
    * Getter method for attribute <i>BHUserRole.role</i> (no-tx).
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.role</i>
    * <li>Attribute type <i>com.adobe.versioncue.edgextend.BHRole</i> (persistent)
    * @return the value of <i>role</i>.
    * @throws PDOException
    */
   public BHRole _getRole()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      BHRole value;
      try {
         // role is a relation: PDOConverter wraps the related native instance as a PDO. A result
         // of another type fails the cast with ClassCastException, which is rethrown unwrapped.
         NativePObject related_objs = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHUserRoleMDO.m_role);
         value = (BHRole)com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(related_objs);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }

   }

   /**
    * Getter method for attribute <i>BHUserRole.user</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.user</i>
    * <li>Attribute type <i>com.adobe.versioncue.edgextend.BHUser</i> (persistent)
    * @return the value of <i>user</i>.
    * @throws PDOException
    */
   public BHUser getUser()
      throws PDOException
   {
      Object dbConn = null;
      try {
         dbConn = ConnectionFactoryHolder.getConnection();
         return _getUser();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(dbConn);
      }
   }

   /**
    * Getter method for attribute <i>BHUserRole.user</i> (no-tx).
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.user</i>
    * <li>Attribute type <i>com.adobe.versioncue.edgextend.BHUser</i> (persistent)
    * @return the value of <i>user</i>.
    * @throws PDOException
    */
   public BHUser _getUser()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      BHUser value;
      try {
         NativePObject related_objs = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHUserRoleMDO.m_user);
         value = (BHUser)com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(related_objs);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }

   }

   /**
    * Get primary key.
    *
    * @return Key containing primary key attributes.
    */
   public Object getPrimaryKey()
      throws PDOException
   {
      // Builds the composite key in the constructor's order, roleId then userId. Each public
      // getter opens and closes its own connection.
      verifyInit();
      return new BHUserRoleKey(getRoleId(), getUserId());
   }

   /**
    * Get class state.
    *
    * @param stateFlag Type of state (0 or 1).
    *
    * @return Object implementing EntityState.
    */
   public EntityState getState(int stateFlag)
      throws PDOException
   {
      Object dbConn = null;
      try {
         dbConn = ConnectionFactoryHolder.getConnection();
         return _getState(stateFlag);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(dbConn);
      }
   }

   public EntityState _getState(int stateFlag)
      throws PDOException
   {
      verifyInit();

      // Only flags 0 and 1 are accepted, the same range getStateCollection enforces.
      if (stateFlag < 0 || stateFlag > 1) {
         throw new PDOException("Invalid state stateFlag");
      }

      // Create and return state object.
      return new BHUserRoleState(this, stateFlag);
   }

   public void setState(EntityState state)
      throws PDOException
   {
      Object dbConn = null;
      try {
         dbConn = ConnectionFactoryHolder.getConnection();
         _setState(state);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(dbConn);
      }
   }

   public void _setState(EntityState state)
      throws PDOException
   {
      verifyInit();

      // Verify state class type
      if (!(state instanceof BHUserRoleState)) {
         // Any other EntityState implementation is rejected before any attribute is read.
         throw new PDOException("State object mismatch");
      }

      try {
         // Verify primary key from state matches this object's primary key
         BHUserRoleState st = (BHUserRoleState)state;
         // A state may not move the entity to another key. A null id in the state, as from the
         // public state constructors, skips that part of the check.
         if ((st.getRoleId()!= null) && st.getRoleId().intValue() != _getRoleId()) {
            throw new PDOException("Primary Key attribute mismatch");
         }
         if ((st.getUserId()!= null) && st.getUserId().intValue() != _getUserId()) {
            throw new PDOException("Primary Key attribute mismatch");
         }
         ArrayList attrNodeArray = new ArrayList();
         ArrayList defaultValueArray = new ArrayList();
         int defaultValue = 0;
         boolean ignoreNull = false;

         // Use the native object's state array to update state
         m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(attrNodeArray),
                              StateUtil.toBooleanArray(defaultValueArray));
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Verify that the PDO has been fully initialized.
    *
    * Failures here indicate a misconfiguration of EdgeXtend,
    * which cannot be corrected by the application.
    */
   private void verifyInit()
   throws IllegalStateException {
      // Every accessor calls this first, so missing metadata fails at once with an
      // IllegalStateException instead of a later, less clear error.
      if (!BHUserRoleMDO.m_initialized) {
         // see if there's a problem determining initialization status
         try {
            DDCServiceMgr ddc = DDCServiceMgr.getInstance();
            // DDC state 1 while the flag is still false gets its own message, pointing at class
            // loader configuration.
            if (ddc != null && ddc.getState() == 1) {
               throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            } else {
               throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
         } catch (IllegalStateException ex1) {
            // Rethrown as is so the messages above are not rewrapped by the generic catch below.
            throw ex1;
         } catch (Exception ex2) {
            throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + ex2.getMessage());
         }
      }
   }

}
