/*
 * Exposes one persistent asset-detail record as typed getters over a native persistent object,
 * plus whole-record state snapshots in both directions. Each public attribute getter opens a
 * connection through ConnectionFactoryHolder, delegates to its underscore twin, and closes the
 * connection in a finally block. The underscore methods check that metadata is initialized and
 * that the native object is still set, then read one attribute by its BHAssetDetailMDO descriptor.
 * Checked exceptions are wrapped in PDOException, while runtime exceptions pass through unchanged.
 * getState wraps this object in a BHAssetDetailState, and setState turns such a state into
 * parallel value and null-flag lists that are written to the native object in one call.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetDetailMDO;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.state.EntityState;

/**
 * Every accessor reads m_nativeObj, which comes from PDOImpl. When it is null the object is
 * treated as invalidated, and each underscore accessor throws PDOException("Object is no longer
 * valid") instead of reading.
 */
public class BHAssetDetailImpl extends com.persistence.ddc.pdo.PDOImpl implements BHAssetDetail {
   //Constructors
   /**
      Creates an empty BHAssetDetailImpl instance.
   */
   public BHAssetDetailImpl() {
      super();
   }
   
   /**
      Creates a BHAssetDetailImpl instance backed by the given native object.
      
      @param obj Native Persistent Object representation of this object
   */
   public BHAssetDetailImpl(com.persistence.container.internal.NativePObject obj) {
      super(obj);
   }
   
   //Attributes
   public String getId() throws com.persistence.ddc.pdo.PDOException {
      // cs stays null if getConnection throws, so the finally block then passes null to
      // closeConnection. The same acquire, delegate and release shape repeats in every public
      // getter below and in getState and setState.
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getId();
      } catch (RuntimeException re) {
         // The RuntimeException catch must come before the Exception catch: it rethrows unchecked
         // exceptions as they are, so only checked exceptions get wrapped in PDOException.
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         // Runs on normal return and on every exception path, so the connection taken above is
         // released whether the read succeeds or fails.
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Reads without acquiring a connection. _setState calls it directly because it already runs
    * inside the connection opened by setState.
    */
   public String _getId() throws com.persistence.ddc.pdo.PDOException {
      // verifyInit throws IllegalStateException rather than PDOException, so a caller catching
      // only PDOException will not see an uninitialized-metadata failure.
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         // The id is read with no null-flag check, unlike most attributes. It is the value
         // getPrimaryKey hands to BHAssetDetailKey, which rejects null.
         return m_nativeObj.getString(BHAssetDetailMDO.m_id);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   /**
    * Nullable integer attribute. The public wrapper adds only connection handling around
    * _getAssetId.
    */
   public Integer getAssetId() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getAssetId();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   public Integer _getAssetId() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         // getInt yields a primitive, so the null flag is tested first. That lets a missing value
         // come back as a null Integer rather than as a number.
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_assetId)) {            
            return null;
         }
         // Boxes a fresh Integer on every call, so two reads of the same value are equal by equals
         // but not necessarily by ==.
         return new Integer(m_nativeObj.getInt(BHAssetDetailMDO.m_assetId));
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public int getType() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getType();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Returned as a primitive int with no null-flag check. This matches _setState, which writes
    * type only when the state holds a value and never writes it as null.
    */
   public int _getType() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         return m_nativeObj.getInt(BHAssetDetailMDO.m_type);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public String getCheckinComment() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getCheckinComment();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Nullable string attribute. The null flag is tested before getString, so a null column returns
    * null.
    */
   public String _getCheckinComment() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_checkinComment)) {            
            return null;
         }
         return m_nativeObj.getString(BHAssetDetailMDO.m_checkinComment);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public java.math.BigDecimal getContentSize() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getContentSize();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Decimal attribute. It returns null when the null flag is set, and otherwise returns the
    * BigDecimal from getDecimal.
    */
   public java.math.BigDecimal _getContentSize() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_contentSize)) {            
            return null;
         }
         return m_nativeObj.getDecimal(BHAssetDetailMDO.m_contentSize);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public Integer getHeadVersion() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getHeadVersion();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Nullable integer attribute, read with the same null-flag-then-getInt steps as _getAssetId.
    */
   public Integer _getHeadVersion() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_headVersion)) {            
            return null;
         }
         return new Integer(m_nativeObj.getInt(BHAssetDetailMDO.m_headVersion));
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public Integer getHeadID() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getHeadID();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Nullable integer attribute, read with the same null-flag-then-getInt steps as _getAssetId.
    */
   public Integer _getHeadID() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_headID)) {            
            return null;
         }
         return new Integer(m_nativeObj.getInt(BHAssetDetailMDO.m_headID));
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public java.util.Date getHeadModificationDate() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getHeadModificationDate();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Date attribute read through getTime after the null-flag check, so a null column returns null
    * rather than a Date.
    */
   public java.util.Date _getHeadModificationDate() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_headModificationDate)) {            
            return null;
         }
         return m_nativeObj.getTime(BHAssetDetailMDO.m_headModificationDate);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public java.util.Date getHeadCreationDate() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getHeadCreationDate();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Date attribute read with the same null-flag-then-getTime steps as _getHeadModificationDate.
    */
   public java.util.Date _getHeadCreationDate() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_headCreationDate)) {            
            return null;
         }
         return m_nativeObj.getTime(BHAssetDetailMDO.m_headCreationDate);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public Integer getHeadOwnerId() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getHeadOwnerId();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Nullable integer attribute, read with the same null-flag-then-getInt steps as _getAssetId.
    */
   public Integer _getHeadOwnerId() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_headOwnerId)) {            
            return null;
         }
         return new Integer(m_nativeObj.getInt(BHAssetDetailMDO.m_headOwnerId));
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public Integer getProjectId() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getProjectId();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Nullable integer attribute, read with the same null-flag-then-getInt steps as _getAssetId.
    */
   public Integer _getProjectId() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_projectId)) {            
            return null;
         }
         return new Integer(m_nativeObj.getInt(BHAssetDetailMDO.m_projectId));
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public short getIsDeleted() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getIsDeleted();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Returned as a primitive short with no null-flag check. Like type, it is written by _setState
    * only when the state holds a value.
    */
   public short _getIsDeleted() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         return m_nativeObj.getShort(BHAssetDetailMDO.m_isDeleted);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public String getMimetype() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getMimetype();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Nullable string attribute, read with the same null-flag-then-getString steps as
    * _getCheckinComment.
    */
   public String _getMimetype() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_mimetype)) {            
            return null;
         }
         return m_nativeObj.getString(BHAssetDetailMDO.m_mimetype);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public Integer getAssetGeneration() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getAssetGeneration();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Nullable integer attribute, read with the same null-flag-then-getInt steps as _getAssetId.
    */
   public Integer _getAssetGeneration() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         if (m_nativeObj.getNull(BHAssetDetailMDO.m_assetGeneration)) {            
            return null;
         }
         return new Integer(m_nativeObj.getInt(BHAssetDetailMDO.m_assetGeneration));
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   public String getIsHeadRevision() throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getIsHeadRevision();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   /**
    * Read straight through getString with no null-flag check. In _setState this attribute is
    * likewise never written as null.
    */
   public String _getIsHeadRevision() throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      if (m_nativeObj == null) {
         throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
      }
      try {
         return m_nativeObj.getString(BHAssetDetailMDO.m_isHeadRevision);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   //Special stuff
   public Object getPrimaryKey() throws com.persistence.ddc.pdo.PDOException {
      // Builds the key from getId, which opens and closes its own connection. A null id makes the
      // BHAssetDetailKey constructor throw NullPointerException.
      verifyInit();
      return new BHAssetDetailKey(getId());
   }
   
   /**
    * Public entry for taking a snapshot. It runs _getState inside a connection, with the same
    * acquire and release handling as the getters.
    */
   public EntityState getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         return _getState(stateFlag);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   public EntityState _getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      // Only the flags 0 and 1 are accepted. For example, -1 or 2 throws PDOException before any
      // state object is built.
      if (stateFlag < 0 || stateFlag > 1) {
         throw new com.persistence.ddc.pdo.PDOException("Invalid state stateFlag");
      }
      // Hands this object and the flag to the BHAssetDetailState constructor, which builds the
      // snapshot.
      return new BHAssetDetailState(this, stateFlag);
   }
   
   /**
    * Applies a snapshot to this record. It runs _setState inside a connection, so the _getId call
    * there needs no connection of its own.
    */
   public void setState(EntityState state) throws com.persistence.ddc.pdo.PDOException {
      Object cs = null;
      try {
         cs = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
         _setState(state);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new com.persistence.ddc.pdo.PDOException(e);
      } finally {
         com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(cs);
      }
   }
   
   public void _setState(EntityState state) throws com.persistence.ddc.pdo.PDOException {
      verifyInit();
      // instanceof is false for null, so a null state is rejected here with the same mismatch
      // error as a state of another type.
      if (!(state instanceof BHAssetDetailState)) {
         throw new com.persistence.ddc.pdo.PDOException("State object mismatch");
      }
      try {
         BHAssetDetailState st = (BHAssetDetailState) state;
         // The id in the state is never written, only compared. A state with a null id skips the
         // check, while a state id "A" applied to a record with id "B" throws PDOException.
         if (st.getId() != null) {
            if (!st.getId().equals(_getId())) {
               throw new com.persistence.ddc.pdo.PDOException("Primary Key attribute mismatch");
            }
         }
         // The two lists grow in lockstep. Entry i of nullArray tells whether node i sets its
         // attribute to null (TRUE) or to the node's value (FALSE).
         java.util.ArrayList nodeArray = new java.util.ArrayList(); 
         java.util.ArrayList nullArray = new java.util.ArrayList();
         
         int useDefault = 0;
         boolean isNull = false;
            
         // Nullable attributes follow three cases. A value adds a node carrying it with FALSE. A
         // null with getIgnoreNulls false adds a node with placeholder 0 and TRUE. A null with
         // getIgnoreNulls true adds nothing, so this call does not write the attribute. For
         // example, assetId 7 adds (m_assetId, 7) with FALSE, and a null assetId with ignoreNulls
         // false adds (m_assetId, 0) with TRUE.
         if (st.getAssetId() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_assetId, st.getAssetId().intValue()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               // The 0 is only a placeholder value. The TRUE entry added next to it in nullArray
               // is what marks the attribute as null.
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_assetId, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         // No else branch here: a null type is skipped whatever getIgnoreNulls returns, so type
         // can never be set to null through a state.
         if (st.getType() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_type, st.getType().intValue()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         }
         
         if (st.getCheckinComment() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_checkinComment, st.getCheckinComment()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               // The same int 0 placeholder is used for string, decimal and date attributes as for
               // integers, always paired with a TRUE flag.
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_checkinComment, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         if (st.getContentSize() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_contentSize, st.getContentSize()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_contentSize, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         if (st.getHeadVersion() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_headVersion, st.getHeadVersion().intValue()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_headVersion, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         if (st.getHeadID() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_headID, st.getHeadID().intValue()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_headID, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         if (st.getHeadModificationDate() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_headModificationDate, st.getHeadModificationDate()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_headModificationDate, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         if (st.getHeadCreationDate() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_headCreationDate, st.getHeadCreationDate()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_headCreationDate, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         if (st.getHeadOwnerId() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_headOwnerId, st.getHeadOwnerId().intValue()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_headOwnerId, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         if (st.getProjectId() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_projectId, st.getProjectId().intValue()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_projectId, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         // Like type, isDeleted has no null branch, so it is only ever written with a value.
         if (st.getIsDeleted() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_isDeleted, st.getIsDeleted().shortValue()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         }
         
         if (st.getMimetype() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_mimetype, st.getMimetype()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_mimetype, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         if (st.getAssetGeneration() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_assetGeneration, st.getAssetGeneration().intValue()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         } else {
            if (!st.getIgnoreNulls()) {
               nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_assetGeneration, 0));
               nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }
         }
         
         // isHeadRevision also has no null branch. A null here leaves it out of the update even
         // when getIgnoreNulls is false.
         if (st.getIsHeadRevision() != null) {
            nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHAssetDetailMDO.m_isHeadRevision, st.getIsHeadRevision()));
            nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
         }
         
         // Both lists are converted in their existing order, so each node stays aligned with its
         // null flag, and all collected attributes go to the native object in one setState call.
         // If ignoreNulls is true and every attribute is null, both arrays are empty.
         m_nativeObj.setState (com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(nodeArray), com.persistence.ddc.state.StateUtil.toBooleanArray(nullArray));
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {         
         throw new com.persistence.ddc.pdo.PDOException(e);
      }    
   }
   
   /**
   Verifies that the static metadata instance (MDO) has been initialized.
   **/
   private void verifyInit() throws IllegalStateException {
      // When the static m_initialized flag is false this method always throws, choosing a message
      // by the service manager's state. A missing manager, or a state other than 1, reports failed
      // initialization. State 1 means the service is up but this class cannot see the initialized
      // metadata.
      if (! BHAssetDetailMDO.m_initialized) {
         try {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1) {
               throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            else {
               throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            }
         } catch (IllegalStateException ise) {
            // Rethrown as is so the catch-all below does not rewrap these messages. Any other
            // exception raised while checking becomes an IllegalStateException that carries its
            // message.
            throw ise;
         } catch (Exception e) {
            throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
         }
      }
   }
}
