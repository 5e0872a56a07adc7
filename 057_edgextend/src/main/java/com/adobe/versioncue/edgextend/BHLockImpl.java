/*
 * Wraps one persistent lock record as a typed entity, with one field accessor per attribute plus
 * two relationships, to an asset and to an owning user. Each public accessor opens a connection
 * through ConnectionFactoryHolder and delegates to its underscore twin. It closes the connection
 * in a finally block, so the close also runs when the delegate throws. Each underscore variant
 * first calls verifyInit, then rejects a null m_nativeObj, then reads or writes one attribute
 * through the BHLockMDO descriptor. Lifecycle callbacks are forwarded to the HookManager
 * singleton, and getState/setState move a whole BHLockState snapshot in or out. Runtime exceptions
 * pass through unchanged, while any other exception is wrapped in a PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLockMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Entity implementation of BHLock on top of PDOImpl; all attribute access goes through the
 * inherited m_nativeObj, which every underscore method checks before use.
 */
public class BHLockImpl
  extends PDOImpl
  implements BHLock
{
  /**
   * Hands this instance to the hook manager when the entity is created; nothing is done locally.
   */
  public void onCreate()
  {
    HookManager.getInstance().onCreate(this);
  }
  
  /**
   * Any exception raised by the delete hook propagates to the caller, so a hook can veto the
   * delete.
   */
  public void onDelete() throws Exception
  {
    HookManager.getInstance().onDelete(this);
  }
  
  /**
   * The change type is passed through unchanged; an exception from the hook propagates out of the
   * pre-commit phase.
   */
  public void onPreCommit(int changeType)
    throws Exception
  {
    HookManager.getInstance().onPreCommit(this, changeType);
  }
  
  /**
   * Post-commit notification declares no checked exceptions, so the hook cannot report failure
   * through a checked exception here.
   */
  public void onPostCommit(int changeType)
  {
    HookManager.getInstance().onPostCommit(this, changeType);
  }
  
  /**
   * Rollback notification is forwarded with the same change type as the commit callbacks.
   */
  public void onRollback(int changeType)
  {
    HookManager.getInstance().onRollback(this, changeType);
  }
  
  public BHLockImpl() {}
  
  /**
   * Binds this wrapper to an existing native persistent object, which the accessors then read and
   * write.
   */
  public BHLockImpl(NativePObject pobj)
  {
    super(pobj);
  }
  
  /**
   * Public accessors all follow this shape: conn stays null if getConnection throws, and the
   * finally still calls closeConnection with that null. RuntimeExceptions are rethrown as is, so
   * they are not wrapped twice.
   */
  public int getId()
    throws PDOException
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
  
  /**
   * Underscore variants open no connection of their own, so code that already holds one, such as
   * _setState, can call them directly.
   */
  public int _getId()
    throws PDOException
  {
    verifyInit();
    // A wrapper whose native object has been cleared cannot be used; every accessor fails here
    // rather than with a NullPointerException.
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      // The id is read as a primitive int with no null test, unlike the nullable attributes below.
      return m_nativeObj.getInt(BHLockMDO.m_id);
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
  
  /**
   * Nullable integer attribute: returns null when the stored value is null, otherwise a boxed
   * Integer.
   */
  public Integer _getAssetId()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      // The null flag is tested first so that a null column comes back as Java null, not as
      // whatever getInt would yield.
      if (m_nativeObj.getNull(BHLockMDO.m_assetId)) {
        return null;
      }
      return new Integer(m_nativeObj.getInt(BHLockMDO.m_assetId));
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
  
  public String getAssetUrl()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getAssetUrl();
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
   * Same null-aware read as _getAssetId, but for a string attribute.
   */
  public String _getAssetUrl()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (m_nativeObj.getNull(BHLockMDO.m_assetUrl)) {
        return null;
      }
      return m_nativeObj.getString(BHLockMDO.m_assetUrl);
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
  
  public void setAssetUrl(String _ASSETURL)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setAssetUrl(_ASSETURL);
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
   * Passing null clears the stored value through setNull instead of storing a string; any other
   * value is stored as given.
   */
  public void _setAssetUrl(String _ASSETURL)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (_ASSETURL == null)
      {
        m_nativeObj.setNull(BHLockMDO.m_assetUrl);
        return;
      }
      m_nativeObj.setString(BHLockMDO.m_assetUrl, _ASSETURL);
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
  
  public int getOwnerId()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getOwnerId();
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
   * Owner id is read as a primitive int, so a null owner id is not represented by this getter.
   */
  public int _getOwnerId()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      return m_nativeObj.getInt(BHLockMDO.m_ownerId);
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
  
  public int getDepth()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getDepth();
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
   * Depth is a primitive int attribute with no null handling on read.
   */
  public int _getDepth()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      return m_nativeObj.getInt(BHLockMDO.m_depth);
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
  
  public void setDepth(int _DEPTH)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setDepth(_DEPTH);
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
   * The parameter is primitive, so depth can never be cleared through this setter.
   */
  public void _setDepth(int _DEPTH)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      m_nativeObj.setInt(BHLockMDO.m_depth, _DEPTH);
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
  
  public int getScope()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getScope();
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
   * Scope is read as a primitive int, like depth.
   */
  public int _getScope()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      return m_nativeObj.getInt(BHLockMDO.m_scope);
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
  
  public void setScope(int _SCOPE)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setScope(_SCOPE);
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
   * Writes scope as given; no range check is made on the value.
   */
  public void _setScope(int _SCOPE)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      m_nativeObj.setInt(BHLockMDO.m_scope, _SCOPE);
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
  
  public BigDecimal getTimeout()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getTimeout();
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
   * Timeout is read with no null test, unlike the other object-typed attributes, so the result is
   * whatever getDecimal returns.
   */
  public BigDecimal _getTimeout()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      return m_nativeObj.getDecimal(BHLockMDO.m_timeout);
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
  
  public void setTimeout(BigDecimal _TIMEOUT)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setTimeout(_TIMEOUT);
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
   * Unlike the string and date setters, null is not turned into setNull; it is rejected, so the
   * timeout can only be replaced, never cleared.
   */
  public void _setTimeout(BigDecimal _TIMEOUT)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      // The check sits inside the try block, so the rejection passes through the catch clauses
      // below before it reaches the caller.
      if (_TIMEOUT == null) {
        throw new PDOException("Null attribute parameter.");
      }
      m_nativeObj.setDecimal(BHLockMDO.m_timeout, _TIMEOUT);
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
  
  public Date getTimeoutAbs()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getTimeoutAbs();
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
   * Nullable date attribute: a null column yields null, otherwise the stored time.
   */
  public Date _getTimeoutAbs()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (m_nativeObj.getNull(BHLockMDO.m_timeoutAbs)) {
        return null;
      }
      return m_nativeObj.getTime(BHLockMDO.m_timeoutAbs);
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
  
  public void setTimeoutAbs(Date _TIMEOUTABS)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setTimeoutAbs(_TIMEOUTABS);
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
   * A null date clears the attribute; any other date is stored as given.
   */
  public void _setTimeoutAbs(Date _TIMEOUTABS)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (_TIMEOUTABS == null)
      {
        m_nativeObj.setNull(BHLockMDO.m_timeoutAbs);
        return;
      }
      m_nativeObj.setTime(BHLockMDO.m_timeoutAbs, _TIMEOUTABS);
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
  
  public String getIdentification()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getIdentification();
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
   * Nullable string read, same pattern as the asset URL.
   */
  public String _getIdentification()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (m_nativeObj.getNull(BHLockMDO.m_identification)) {
        return null;
      }
      return m_nativeObj.getString(BHLockMDO.m_identification);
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
  
  public void setIdentification(String _IDENTIFICATION)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setIdentification(_IDENTIFICATION);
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
   * Null clears the identification; any other string is stored unchanged.
   */
  public void _setIdentification(String _IDENTIFICATION)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (_IDENTIFICATION == null)
      {
        m_nativeObj.setNull(BHLockMDO.m_identification);
        return;
      }
      m_nativeObj.setString(BHLockMDO.m_identification, _IDENTIFICATION);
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
  
  public String getOwnerComment()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getOwnerComment();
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
   * Nullable string read of the owner comment.
   */
  public String _getOwnerComment()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (m_nativeObj.getNull(BHLockMDO.m_ownerComment)) {
        return null;
      }
      return m_nativeObj.getString(BHLockMDO.m_ownerComment);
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
  
  public void setOwnerComment(String _OWNERCOMMENT)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setOwnerComment(_OWNERCOMMENT);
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
   * Null clears the owner comment through setNull.
   */
  public void _setOwnerComment(String _OWNERCOMMENT)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (_OWNERCOMMENT == null)
      {
        m_nativeObj.setNull(BHLockMDO.m_ownerComment);
        return;
      }
      m_nativeObj.setString(BHLockMDO.m_ownerComment, _OWNERCOMMENT);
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
  
  public String getAssetURLHash()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getAssetURLHash();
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
   * Nullable string read of the URL hash; the value is returned as stored and is not recomputed
   * from the asset URL here.
   */
  public String _getAssetURLHash()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (m_nativeObj.getNull(BHLockMDO.m_assetURLHash)) {
        return null;
      }
      return m_nativeObj.getString(BHLockMDO.m_assetURLHash);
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
  
  public void setAssetURLHash(String _ASSETURLHASH)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setAssetURLHash(_ASSETURLHASH);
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
   * Stores the hash as given; nothing here keeps it in step with setAssetUrl.
   */
  public void _setAssetURLHash(String _ASSETURLHASH)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (_ASSETURLHASH == null)
      {
        m_nativeObj.setNull(BHLockMDO.m_assetURLHash);
        return;
      }
      m_nativeObj.setString(BHLockMDO.m_assetURLHash, _ASSETURLHASH);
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
  
  public String getMd5sum()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getMd5sum();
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
   * Nullable string read of the md5sum attribute.
   */
  public String _getMd5sum()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (m_nativeObj.getNull(BHLockMDO.m_md5sum)) {
        return null;
      }
      return m_nativeObj.getString(BHLockMDO.m_md5sum);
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
  
  public void setMd5sum(String _MD5SUM)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setMd5sum(_MD5SUM);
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
   * Null clears md5sum; the string is stored as given, without format checks.
   */
  public void _setMd5sum(String _MD5SUM)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      if (_MD5SUM == null)
      {
        m_nativeObj.setNull(BHLockMDO.m_md5sum);
        return;
      }
      m_nativeObj.setString(BHLockMDO.m_md5sum, _MD5SUM);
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
  
  public int getGeneration()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getGeneration();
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
   * Generation is only read in this class; _setState compares it against a snapshot's value for
   * optimistic control.
   */
  public int _getGeneration()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      return m_nativeObj.getInt(BHLockMDO.m_generation);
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
  
  /**
   * Fetches the related native object and turns it into an entity through the PDOConverter
   * singleton. The cast to BHAsset throws a ClassCastException, rethrown unchanged, if the
   * converter returns another type.
   */
  public BHAsset _getAsset()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      NativePObject pobj = m_nativeObj.getRelatedInstance(BHLockMDO.m_asset);
      return (BHAsset)PDOConverter.getInstance().convertToPDO(pobj);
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
  
  public void setAsset(BHAsset _ASSET)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setAsset(_ASSET);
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
   * A non-null argument must be a BHAssetImpl, because its native object is taken from it; any
   * other BHAsset implementation fails with a ClassCastException. Null clears the relationship by
   * passing a null native object.
   */
  public void _setAsset(BHAsset _ASSET)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      NativePObject pobj = null;
      if (_ASSET != null) {
        pobj = ((BHAssetImpl)_ASSET).getPObject();
      }
      m_nativeObj.setRelatedInstance(BHLockMDO.m_asset, pobj);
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
  
  public BHUser getOwner()
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getOwner();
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
   * Same as _getAsset, but follows the owner relationship and casts to BHUser.
   */
  public BHUser _getOwner()
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      NativePObject pobj = m_nativeObj.getRelatedInstance(BHLockMDO.m_owner);
      return (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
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
  
  public void setOwner(BHUser _OWNER)
    throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setOwner(_OWNER);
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
   * A non-null owner must be a BHUserImpl, because its native object is unwrapped; null clears the
   * owner relationship.
   */
  public void _setOwner(BHUser _OWNER)
    throws PDOException
  {
    verifyInit();
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try
    {
      NativePObject pobj = null;
      if (_OWNER != null) {
        pobj = ((BHUserImpl)_OWNER).getPObject();
      }
      m_nativeObj.setRelatedInstance(BHLockMDO.m_owner, pobj);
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
   * The key is built from getId, which opens its own connection. verifyInit is called first, so a
   * missing initialization fails with IllegalStateException before any connection is opened.
   */
  public Object getPrimaryKey()
    throws PDOException
  {
    verifyInit();
    return new BHLockKey(getId());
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
  
  /**
   * Only flags 0 and 1 are accepted; for example 2 or -1 fails with "Invalid state stateFlag". The
   * snapshot is built from this entity.
   */
  public EntityState _getState(int stateFlag)
    throws PDOException
  {
    verifyInit();
    if ((stateFlag < 0) || (stateFlag > 1)) {
      throw new PDOException("Invalid state stateFlag");
    }
    return new BHLockState(this, stateFlag);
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
  
  /**
   * Steps run in order: type check, primary key check, generation check, then one bulk write. A
   * failed check therefore leaves the entity unchanged.
   */
  public void _setState(EntityState state)
    throws PDOException
  {
    verifyInit();
    if (!(state instanceof BHLockState)) {
      throw new PDOException("State object mismatch");
    }
    try
    {
      BHLockState st = (BHLockState)state;
      // A null id in the snapshot skips this check; otherwise it must equal the current id, e.g.
      // snapshot id 7 against entity id 8 is refused.
      if ((st.getId() != null) && (st.getId().intValue() != _getId())) {
        throw new PDOException("Primary Key attribute mismatch");
      }
      // Optimistic control: a snapshot taken at generation 3 is refused once the stored generation
      // has moved to 4; a null generation skips the test.
      if ((st.getGeneration() != null) && (st.getGeneration().intValue() != _getGeneration())) {
        throw new PDOException("Optimistic control attribute mismatch");
      }
      // nodeArray and nullArray are kept parallel: entry i of nullArray says whether node i writes
      // a null.
      ArrayList nodeArray = new ArrayList();
      ArrayList nullArray = new ArrayList();
      int useDefault = 0;
      boolean isNull = false;
      // Each nullable attribute takes one of three paths. A value adds a node flagged FALSE. A
      // null with getIgnoreNulls false adds a placeholder node with 0, flagged TRUE, so the
      // attribute is cleared. A null with getIgnoreNulls true adds nothing, so the stored value
      // stays.
      if (st.getAssetUrl() != null)
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_assetUrl, st.getAssetUrl()));
        nullArray.add(StateUtil.FALSE);
      }
      else if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_assetUrl, 0));
        nullArray.add(StateUtil.TRUE);
      }
      // Depth, scope and timeout have no else branch, so a null in the snapshot always leaves them
      // unchanged, whatever getIgnoreNulls says.
      if (st.getDepth() != null)
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_depth, st.getDepth().intValue()));
        nullArray.add(StateUtil.FALSE);
      }
      if (st.getScope() != null)
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_scope, st.getScope().intValue()));
        nullArray.add(StateUtil.FALSE);
      }
      if (st.getTimeout() != null)
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_timeout, st.getTimeout()));
        nullArray.add(StateUtil.FALSE);
      }
      // The absolute timeout follows the same three-way rule as the string attributes, so it can
      // be cleared through a snapshot.
      if (st.getTimeoutAbs() != null)
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_timeoutAbs, st.getTimeoutAbs()));
        nullArray.add(StateUtil.FALSE);
      }
      else if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_timeoutAbs, 0));
        nullArray.add(StateUtil.TRUE);
      }
      if (st.getIdentification() != null)
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_identification, st.getIdentification()));
        nullArray.add(StateUtil.FALSE);
      }
      else if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_identification, 0));
        nullArray.add(StateUtil.TRUE);
      }
      if (st.getOwnerComment() != null)
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_ownerComment, st.getOwnerComment()));
        nullArray.add(StateUtil.FALSE);
      }
      else if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_ownerComment, 0));
        nullArray.add(StateUtil.TRUE);
      }
      // The URL hash is handled on its own; setting assetUrl through a snapshot does not change
      // it.
      if (st.getAssetURLHash() != null)
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_assetURLHash, st.getAssetURLHash()));
        nullArray.add(StateUtil.FALSE);
      }
      else if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_assetURLHash, 0));
        nullArray.add(StateUtil.TRUE);
      }
      if (st.getMd5sum() != null)
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_md5sum, st.getMd5sum()));
        nullArray.add(StateUtil.FALSE);
      }
      else if (!st.getIgnoreNulls())
      {
        nodeArray.add(new NativeAttrNode(BHLockMDO.m_md5sum, 0));
        nullArray.add(StateUtil.TRUE);
      }
      // Both lists become arrays in the same order and are applied in one call. Id, generation and
      // the asset and owner relationships are never written by this method.
      m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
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
   * Checks a static flag in the metadata class; when the flag is false the method always throws
   * IllegalStateException, with the message chosen by what the service manager reports.
   */
  private void verifyInit()
    throws IllegalStateException
  {
    if (!BHLockMDO.m_initialized) {
      try
      {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        // A manager in state 1 gets the message pointing at class loader configuration; a missing
        // manager or any other state gets the not-initialized message.
        if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1)) {
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        }
        throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
      }
      catch (IllegalStateException ise)
      {
        // The exceptions thrown just above are caught here and rethrown unchanged, so only
        // failures from getInstance or getState reach the generic catch below.
        throw ise;
      }
      catch (Exception e)
      {
        // Only the message of the cause is kept; if getMessage returns null, StringBuffer appends
        // the text "null".
        throw new IllegalStateException(new StringBuffer().append("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
      }
    }
  }
}
