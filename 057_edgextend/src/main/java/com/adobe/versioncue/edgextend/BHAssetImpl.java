/*
 * Exposes one persisted asset record as a typed Java object by reading and writing slots of a
 * wrapped native persistent object, using the attribute and relationship keys held in BHAssetMDO.
 * Each public attribute and relationship accessor obtains a connection from
 * ConnectionFactoryHolder, delegates to an underscore-prefixed twin that does the work, and closes
 * the connection in a finally block. Every twin first calls verifyInit, which throws
 * IllegalStateException unless BHAssetMDO reports initialized metadata, and rejects a null
 * m_nativeObj before touching it. Scalar attributes go straight through typed getters and setters
 * on the native object, while related objects and collections pass through PDOConverter in both
 * directions. Lifecycle callbacks are forwarded to the HookManager singleton together with this
 * instance.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;

/**
 * Abstract base for asset objects. It declares no fields of its own, so nothing is cached: every
 * read goes to m_nativeObj, which it uses but inherits, and every related object or collection is
 * passed through PDOConverter again on each call.
 */
public abstract class BHAssetImpl extends com.persistence.ddc.pdo.PDOImpl implements BHAsset {
    /**
     * The five lifecycle callbacks hand this instance, plus the change type where there is one, to
     * HookManager.getInstance(). No work happens here, so behaviour on create, delete, commit and
     * rollback is decided entirely by HookManager.
     */
    public void onCreate() { com.adobe.versioncue.edgextend.HookManager.getInstance().onCreate(this); }
    /**
     * onDelete and onPreCommit are declared to throw Exception, so a checked exception from the
     * matching HookManager method reaches whoever invoked the callback. onCreate, onPostCommit and
     * onRollback declare none, so their HookManager counterparts can only fail with unchecked
     * exceptions.
     */
    public void onDelete() throws Exception { com.adobe.versioncue.edgextend.HookManager.getInstance().onDelete(this); }
    /**
     * changeType is passed through unchanged; this class never inspects or validates the value.
     */
    public void onPreCommit(int changeType) throws Exception { com.adobe.versioncue.edgextend.HookManager.getInstance().onPreCommit(this, changeType); }
    public void onPostCommit(int changeType) { com.adobe.versioncue.edgextend.HookManager.getInstance().onPostCommit(this, changeType); }
    public void onRollback(int changeType) { com.adobe.versioncue.edgextend.HookManager.getInstance().onRollback(this, changeType); }

/**
 * No-argument constructor that sets nothing itself. The accessors work only once m_nativeObj holds
 * a value; while it is null each one fails with "Object is no longer valid".
 */
public BHAssetImpl() {}

/**
 * Wraps an existing native object by handing it to the PDOImpl constructor. This class never
 * assigns m_nativeObj itself, so what the accessors see depends on that superclass.
 */
public BHAssetImpl (NativePObject pobj) {super(pobj); }

/**
 * Public reader for the integer id. Like every public accessor here it brackets the real work with
 * a connection: getConnection runs first, _getId does the read, and the finally block calls
 * closeConnection whether the read returned or threw. Example: if _getId returns 7, the finally
 * block still runs before 7 reaches the caller.
 */
public int getId() throws com.persistence.ddc.pdo.PDOException
{
 // Starts as null so the finally block has a defined value to pass even when getConnection throws
 // before the assignment.
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  // Returning from inside the try does not skip the finally block, so the connection is closed
  // after the value is computed and before it is handed back.
  return (_getId());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   // closeConnection receives whatever getConnection returned, or null if getConnection failed;
   // this runs on every exit path.
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the id without touching ConnectionFactoryHolder, so a direct caller is responsible for any
 * connection it needs. Steps run in a fixed order: verifyInit, then the m_nativeObj test, then the
 * read, so an uninitialized environment reports IllegalStateException before any validity error.
 */
public int _getId() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
// This check sits outside the try, so its PDOException leaves the method directly instead of
// passing through the catch blocks below.
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
	 // Unlike the Integer-typed readers there is no getNull test here; the result is whatever
	 // getInt yields for the id slot, narrowed to int by the cast.
	 return(((int)(m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_id))));
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Opens and closes a connection around _getUnionType, following the same control flow as getId.
 */
public java.lang.String getUnionType() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getUnionType());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns the unionType slot as a String, with the same verifyInit and validity checks as every
 * twin.
 */
public java.lang.String _getUnionType() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
	 // No getNull test precedes this read, so if getString produces null it is passed straight to
	 // the caller.
	 return(((java.lang.String)(m_nativeObj.getString(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_unionType))));
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Public writer for unionType inside a connection bracket. Exceptions from the twin follow the
 * same split as the readers: runtime ones unchanged, checked ones wrapped in PDOException.
 */
public void setUnionType(java.lang.String resultUnionType) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setUnionType(resultUnionType);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Writes unionType. A null string is refused rather than stored, so unionType cannot be cleared
 * through this method; _setCreationDate, by contrast, turns null into setNull.
 */
public void _setUnionType(java.lang.String resultUnionType) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   // This null check is inside the try, so its PDOException goes through the catch clauses below
   // before leaving the method, unlike the validity check above it.
   if(resultUnionType == null) {throw(new com.persistence.ddc.pdo.PDOException("Null attribute parameter."));} 
   // Only reached with a non-null value; the string goes to setString unchanged, with no trimming
   // or length check here.
   m_nativeObj.setString(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_unionType,resultUnionType); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the integer type slot inside a connection bracket.
 */
public int getType() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getType());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns the type slot as a primitive int with no null branch, so callers get an int or an
 * exception.
 */
public int _getType() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
	 return(((int)(m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_type))));
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Writes type inside a connection bracket; any int is accepted, since neither this method nor its
 * twin checks a range.
 */
public void setType(int resultType) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setType(resultType);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Stores the int as given; unlike the String setters there is nothing to reject, as a primitive
 * cannot be null.
 */
public void _setType(int resultType) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   m_nativeObj.setInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_type,resultType); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the nullable parent id inside a connection bracket. This class has no setter for parentId;
 * the related parent object is changed through setParent.
 */
public java.lang.Integer getParentId() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getParentId());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns null when the parentId slot is null, otherwise a boxed copy of its int value. Example: a
 * slot holding 42 gives Integer 42; a null slot gives null without getInt being called.
 */
public java.lang.Integer _getParentId() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   // getNull is asked first so that getInt is not called on a null slot; this is what lets the
   // method return null instead of a number.
   if(m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_parentId)) {
      return null;
   }
   else {
	 // new Integer creates a fresh object on each call, so two calls can return equal but
	 // non-identical values; compare results with equals, not ==.
	 return(new java.lang.Integer((int) m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_parentId) ) );
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the nullable project id inside a connection bracket; the related project itself is reached
 * through getProject.
 */
public java.lang.Integer getProjectId() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getProjectId());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Same null-first read as _getParentId, applied to the projectId slot; no setter for this id
 * exists in the class.
 */
public java.lang.Integer _getProjectId() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   if(m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_projectId)) {
      return null;
   }
   else {
	 return(new java.lang.Integer((int) m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_projectId) ) );
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the nullable referenced-asset id inside a connection bracket; the object form is
 * getReferencedAsset.
 */
public java.lang.Integer getReferencedAssetId() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getReferencedAssetId());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns null for a null referencedAssetId slot, otherwise a new Integer holding its int value.
 */
public java.lang.Integer _getReferencedAssetId() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   if(m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_referencedAssetId)) {
      return null;
   }
   else {
	 return(new java.lang.Integer((int) m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_referencedAssetId) ) );
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the name inside a connection bracket.
 */
public java.lang.String getName() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getName());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns the name slot as a String with no getNull test, mirroring _getUnionType.
 */
public java.lang.String _getName() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
	 return(((java.lang.String)(m_nativeObj.getString(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_name))));
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Writes the name inside a connection bracket; a null argument ends up as the PDOException raised
 * by _setName.
 */
public void setName(java.lang.String resultName) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setName(resultName);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Writes name. As with _setUnionType, null is rejected, so name can be replaced but not cleared
 * through this class.
 */
public void _setName(java.lang.String resultName) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   // Raised inside the try, so this PDOException passes through the catch blocks that follow
   // before reaching the caller.
   if(resultName == null) {throw(new com.persistence.ddc.pdo.PDOException("Null attribute parameter."));} 
   m_nativeObj.setString(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_name,resultName); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads creationDate inside a connection bracket; a null result means the slot is null.
 */
public java.util.Date getCreationDate() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getCreationDate());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns null for a null slot, otherwise the value from getTime cast to java.util.Date. If
 * getTime returned something that is not a Date, the cast would fail with ClassCastException,
 * which the RuntimeException clause rethrows as is.
 */
public java.util.Date _getCreationDate() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   // Null check first, so a cleared creation date comes back as null rather than reaching getTime.
   if(m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_creationDate)) {
      return null;
   }
   else {
	 return(((java.util.Date)(m_nativeObj.getTime(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_creationDate))));
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Writes creationDate inside a connection bracket; null is allowed and is passed on to
 * _setCreationDate, which maps it to setNull.
 */
public void setCreationDate(java.util.Date resultCreationDate) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setCreationDate(resultCreationDate);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Writes creationDate by choosing between two native calls: a null argument calls setNull, any
 * other Date calls setTime. Example: _setCreationDate(null) followed by _getCreationDate() takes
 * the getNull branch and returns null.
 */
public void _setCreationDate(java.util.Date resultCreationDate) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   // This branch is why dates, unlike unionType and name, can be cleared; without it null would be
   // handed to setTime, whose handling of null this class does not rely on.
   if(resultCreationDate == null)
   {
       m_nativeObj.setNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_creationDate); 
   }
   else
   {
       m_nativeObj.setTime(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_creationDate,resultCreationDate); 
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads modificationDate inside a connection bracket.
 */
public java.util.Date getModificationDate() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getModificationDate());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Null-first read of modificationDate, the same shape as _getCreationDate, returning null or the
 * Date from getTime.
 */
public java.util.Date _getModificationDate() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   if(m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_modificationDate)) {
      return null;
   }
   else {
	 return(((java.util.Date)(m_nativeObj.getTime(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_modificationDate))));
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Writes modificationDate inside a connection bracket; null is accepted and passed through.
 */
public void setModificationDate(java.util.Date resultModificationDate) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setModificationDate(resultModificationDate);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Null maps to setNull and any other Date to setTime, so the modification date can be cleared as
 * well as set. Nothing else in this class writes the slot.
 */
public void _setModificationDate(java.util.Date resultModificationDate) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   if(resultModificationDate == null)
   {
       m_nativeObj.setNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_modificationDate); 
   }
   else
   {
       m_nativeObj.setTime(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_modificationDate,resultModificationDate); 
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the nullable modification user id inside a connection bracket; the user object is reached
 * through getModificationUser.
 */
public java.lang.Integer getModificationUserId() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getModificationUserId());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns null for a null modificationUserId slot, otherwise a new Integer of the stored value.
 */
public java.lang.Integer _getModificationUserId() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   if(m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_modificationUserId)) {
      return null;
   }
   else {
	 return(new java.lang.Integer((int) m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_modificationUserId) ) );
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the deleted slot as a short inside a connection bracket.
 */
public short getDeleted() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getDeleted());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns the deleted slot through getShort with no getNull test; this class assigns no meaning to
 * particular values.
 */
public short _getDeleted() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
	 return(((short)(m_nativeObj.getShort(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_deleted))));
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Writes the deleted slot inside a connection bracket. The parameter is a short, so an int literal
 * must be cast at the call, as in setDeleted((short) 1).
 */
public void setDeleted(short resultDeleted) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setDeleted(resultDeleted);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Stores the short as given; no range or flag-value check is made here.
 */
public void _setDeleted(short resultDeleted) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   m_nativeObj.setShort(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_deleted,resultDeleted); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the nullable group id inside a connection bracket; getGroup returns the related object.
 */
public java.lang.Integer getGroupId() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getGroupId());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Null-first read of groupId, returning null or a new Integer of the stored value.
 */
public java.lang.Integer _getGroupId() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   if(m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_groupId)) {
      return null;
   }
   else {
	 return(new java.lang.Integer((int) m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_groupId) ) );
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the nullable user id inside a connection bracket; this class offers no setter for it.
 */
public java.lang.Integer getUserId() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getUserId());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns null when the userId slot is null, otherwise the boxed int value.
 */
public java.lang.Integer _getUserId() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   if(m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_userId)) {
      return null;
   }
   else {
	 return(new java.lang.Integer((int) m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_userId) ) );
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads accessRight inside a connection bracket.
 */
public int getAccessRight() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getAccessRight());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns accessRight as a primitive int through getInt, without a null branch.
 */
public int _getAccessRight() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
	 return(((int)(m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_accessRight))));
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Writes accessRight inside a connection bracket; the int is neither validated nor interpreted
 * anywhere in this class.
 */
public void setAccessRight(int resultAccessRight) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setAccessRight(resultAccessRight);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Stores accessRight as given through setInt.
 */
public void _setAccessRight(int resultAccessRight) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   m_nativeObj.setInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_accessRight,resultAccessRight); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the nullable settings id inside a connection bracket; getSettings gives the related
 * object.
 */
public java.lang.Integer getSettingsId() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getSettingsId());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Null-first read of settingsId, returning null or a new Integer.
 */
public java.lang.Integer _getSettingsId() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   if(m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_settingsId)) {
      return null;
   }
   else {
	 return(new java.lang.Integer((int) m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_settingsId) ) );
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the nullable head revision id inside a connection bracket; getHeadRevision gives the
 * related version object.
 */
public java.lang.Integer getHeadRevisionId() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getHeadRevisionId());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns null for a null headRevisionId slot, otherwise a new Integer of its value.
 */
public java.lang.Integer _getHeadRevisionId() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   if(m_nativeObj.getNull(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_headRevisionId)) {
      return null;
   }
   else {
	 return(new java.lang.Integer((int) m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_headRevisionId) ) );
   }
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads generation inside a connection bracket; this class provides no setter for it.
 */
public int getGeneration() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getGeneration());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns generation as a primitive int with no null branch.
 */
public int _getGeneration() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
	 return(((int)(m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_generation))));
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Reads the asset cache item id inside a connection bracket; the related object is reached through
 * getCache.
 */
public int getAssetCacheItemId() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getAssetCacheItemId());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Returns assetCacheItemId as a primitive int via getInt, without the null branch that the
 * Integer-typed id readers use.
 */
public int _getAssetCacheItemId() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
	 return(((int)(m_nativeObj.getInt(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_assetCacheItemId))));
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the parent asset inside a connection bracket.
 */
public com.adobe.versioncue.edgextend.BHAsset getParent() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getParent());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Fetches the native object on the parent relationship and hands it to PDOConverter. What a
 * missing parent yields depends on getRelatedInstance and convertToPDO; this method adds no null
 * handling of its own.
 */
public com.adobe.versioncue.edgextend.BHAsset _getParent() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_parent);
   // The cast to BHAsset requires the converter to return an asset type for this relationship;
   // otherwise ClassCastException escapes through the RuntimeException clause.
   return ((com.adobe.versioncue.edgextend.BHAsset) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj) );
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Sets the parent relationship inside a connection bracket; a null argument is passed through to
 * _setParent.
 */
public void setParent(com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setParent(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Points the parent relationship at the given asset's native object, or at null when pdo is null.
 */
public void _setParent(com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   // Starts as null so a null pdo reaches setRelatedInstance as null instead of being rejected,
   // unlike the add and remove methods.
   NativePObject  pobj = null;
   if(pdo != null) {
    // The cast requires the argument to be a BHAssetImpl; any other BHAsset implementation fails
    // with ClassCastException, which is rethrown unchanged.
    pobj = ((BHAssetImpl) pdo).getPObject();
   }
   m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_parent,pobj); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the children collection inside a connection bracket.
 */
public java.util.Collection getChildren() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getChildren());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the children relationship as a native enumeration and converts it with PDOConverter. The
 * returned Collection is untyped, so callers cast its elements themselves.
 */
public java.util.Collection _getChildren() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_children);
   // The cast requires convertToPDOCollection's result to implement java.util.Collection.
   return (java.util.Collection) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Replaces the children relationship inside a connection bracket; a null collection is refused by
 * _setChildren.
 */
public void setChildren(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setChildren(relCltn);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Replaces the whole children relationship with the given collection, converted to an array of
 * native objects. A null collection is refused outright, while an empty one is converted and
 * passed on like any other.
 */
public void _setChildren(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
// Checked before the validity test and outside the try, so a null argument fails with this message
// even when m_nativeObj is also null.
if(relCltn == null) { throw(new com.persistence.ddc.pdo.PDOException("Null Collection parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   // Elements must be convertible by convertToPObjectArray; this class does not check element
   // types itself.
   NativePObject[]  pobjs = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
   m_nativeObj.setRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_children,pobjs); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Adds one child inside a connection bracket.
 */
public void addToChildren (com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _addToChildren(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Adds a single asset to the children relationship without replacing the others. Checks run as
 * verifyInit, null argument, object validity, then the BHAssetImpl cast.
 */
public void _addToChildren (com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   // Only BHAssetImpl instances can be added; the cast throws ClassCastException for any other
   // BHAsset implementation.
   NativePObject pobj = ((BHAssetImpl) pdo).getPObject();
   // Whether adding an asset that is already a child creates a duplicate is up to
   // addRelatedInstance; no membership check happens here.
   m_nativeObj.addRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_children,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Removes one child inside a connection bracket.
 */
public void removeFromChildren (com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _removeFromChildren(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Removes a single asset from the children relationship; null is refused before the object's
 * validity is checked.
 */
public void _removeFromChildren (com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = ((BHAssetImpl) pdo).getPObject();
   // What happens when the asset is not currently a child is decided by removeRelatedInstance;
   // this method adds no check.
   m_nativeObj.removeRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_children,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Returns the related project inside a connection bracket.
 */
public com.adobe.versioncue.edgextend.BHProject getProject() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getProject());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the project relationship and converts the native object to a BHProject through
 * PDOConverter.
 */
public com.adobe.versioncue.edgextend.BHProject _getProject() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_project);
   return ((com.adobe.versioncue.edgextend.BHProject) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj) );
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Sets the project relationship inside a connection bracket.
 */
public void setProject(com.adobe.versioncue.edgextend.BHProject pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setProject(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Points the project relationship at the given project, or passes null when pdo is null.
 */
public void _setProject(com.adobe.versioncue.edgextend.BHProject pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject  pobj = null;
   if(pdo != null) {
    // The argument must be a BHProjectImpl for getPObject to be reached; other implementations
    // fail the cast.
    pobj = ((BHProjectImpl) pdo).getPObject();
   }
   m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_project,pobj); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the referenced asset inside a connection bracket.
 */
public com.adobe.versioncue.edgextend.BHAsset getReferencedAsset() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getReferencedAsset());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the referencedAsset relationship and converts its native object back to a BHAsset.
 */
public com.adobe.versioncue.edgextend.BHAsset _getReferencedAsset() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_referencedAsset);
   return ((com.adobe.versioncue.edgextend.BHAsset) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj) );
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Sets the referenced asset inside a connection bracket.
 */
public void setReferencedAsset(com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setReferencedAsset(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Points referencedAsset at the given asset's native object, or passes null for a null pdo; the
 * argument must be a BHAssetImpl.
 */
public void _setReferencedAsset(com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject  pobj = null;
   if(pdo != null) {
    pobj = ((BHAssetImpl) pdo).getPObject();
   }
   m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_referencedAsset,pobj); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the referencing-asset collection inside a connection bracket.
 */
public java.util.Collection getReferencingAsset() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getReferencingAsset());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Converts the referencingAsset relationship enumeration into an untyped Collection through
 * PDOConverter.
 */
public java.util.Collection _getReferencingAsset() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_referencingAsset);
   return (java.util.Collection) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Replaces the referencing-asset collection inside a connection bracket.
 */
public void setReferencingAsset(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setReferencingAsset(relCltn);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Replaces referencingAsset wholesale; a null collection is refused before validity is checked,
 * and elements go through convertToPObjectArray.
 */
public void _setReferencingAsset(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(relCltn == null) { throw(new com.persistence.ddc.pdo.PDOException("Null Collection parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject[]  pobjs = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
   m_nativeObj.setRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_referencingAsset,pobjs); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Adds one referencing asset inside a connection bracket.
 */
public void addToReferencingAsset (com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _addToReferencingAsset(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Adds a single BHAssetImpl to referencingAsset; null is refused and other BHAsset implementations
 * fail the cast.
 */
public void _addToReferencingAsset (com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = ((BHAssetImpl) pdo).getPObject();
   m_nativeObj.addRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_referencingAsset,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Removes one referencing asset inside a connection bracket.
 */
public void removeFromReferencingAsset (com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _removeFromReferencingAsset(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Removes a single BHAssetImpl from referencingAsset, with the same null and cast rules as the add
 * method.
 */
public void _removeFromReferencingAsset (com.adobe.versioncue.edgextend.BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = ((BHAssetImpl) pdo).getPObject();
   m_nativeObj.removeRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_referencingAsset,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Returns the modification user inside a connection bracket.
 */
public com.adobe.versioncue.edgextend.BHUser getModificationUser() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getModificationUser());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the modificationUser relationship and converts it to a BHUser through PDOConverter.
 */
public com.adobe.versioncue.edgextend.BHUser _getModificationUser() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_modificationUser);
   return ((com.adobe.versioncue.edgextend.BHUser) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj) );
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Sets the modification user inside a connection bracket.
 */
public void setModificationUser(com.adobe.versioncue.edgextend.BHUser pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setModificationUser(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Points modificationUser at the given user, or passes null for a null pdo.
 */
public void _setModificationUser(com.adobe.versioncue.edgextend.BHUser pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject  pobj = null;
   if(pdo != null) {
    // Requires a BHUserImpl, the same cast _setOwner uses.
    pobj = ((BHUserImpl) pdo).getPObject();
   }
   m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_modificationUser,pobj); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the related group inside a connection bracket.
 */
public com.adobe.versioncue.edgextend.BHGroup getGroup() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getGroup());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the group relationship and converts its native object to a BHGroup.
 */
public com.adobe.versioncue.edgextend.BHGroup _getGroup() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_group);
   return ((com.adobe.versioncue.edgextend.BHGroup) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj) );
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Sets the group inside a connection bracket.
 */
public void setGroup(com.adobe.versioncue.edgextend.BHGroup pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setGroup(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Points the group relationship at the given group, or passes null for a null pdo.
 */
public void _setGroup(com.adobe.versioncue.edgextend.BHGroup pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject  pobj = null;
   if(pdo != null) {
    // Requires a BHGroupImpl; any other BHGroup implementation fails with ClassCastException.
    pobj = ((BHGroupImpl) pdo).getPObject();
   }
   m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_group,pobj); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the owner inside a connection bracket.
 */
public com.adobe.versioncue.edgextend.BHUser getOwner() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getOwner());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the owner relationship and converts it to a BHUser; owner and modificationUser use
 * separate keys in BHAssetMDO, so setting one does not change the other.
 */
public com.adobe.versioncue.edgextend.BHUser _getOwner() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_owner);
   return ((com.adobe.versioncue.edgextend.BHUser) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj) );
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Sets the owner inside a connection bracket.
 */
public void setOwner(com.adobe.versioncue.edgextend.BHUser pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setOwner(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Points the owner relationship at the given user's native object, or passes null; the argument
 * must be a BHUserImpl.
 */
public void _setOwner(com.adobe.versioncue.edgextend.BHUser pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject  pobj = null;
   if(pdo != null) {
    pobj = ((BHUserImpl) pdo).getPObject();
   }
   m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_owner,pobj); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the related settings inside a connection bracket.
 */
public com.adobe.versioncue.edgextend.BHSettings getSettings() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getSettings());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the settings relationship and converts it to BHSettings.
 */
public com.adobe.versioncue.edgextend.BHSettings _getSettings() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_settings);
   return ((com.adobe.versioncue.edgextend.BHSettings) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj) );
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Sets the settings inside a connection bracket.
 */
public void setSettings(com.adobe.versioncue.edgextend.BHSettings pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setSettings(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Points the settings relationship at the given settings object, or passes null; the argument must
 * be a BHSettingsImpl.
 */
public void _setSettings(com.adobe.versioncue.edgextend.BHSettings pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject  pobj = null;
   if(pdo != null) {
    pobj = ((BHSettingsImpl) pdo).getPObject();
   }
   m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_settings,pobj); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the head revision inside a connection bracket.
 */
public com.adobe.versioncue.edgextend.BHAssetVersion getHeadRevision() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getHeadRevision());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the headRevision relationship and converts it to a BHAssetVersion.
 */
public com.adobe.versioncue.edgextend.BHAssetVersion _getHeadRevision() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_headRevision);
   return ((com.adobe.versioncue.edgextend.BHAssetVersion) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj) );
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Sets the head revision inside a connection bracket.
 */
public void setHeadRevision(com.adobe.versioncue.edgextend.BHAssetVersion pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setHeadRevision(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Points headRevision at the given version, or passes null; the argument must be a
 * BHAssetVersionImpl. Nothing here checks that the version is also in the assetVersions
 * collection.
 */
public void _setHeadRevision(com.adobe.versioncue.edgextend.BHAssetVersion pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject  pobj = null;
   if(pdo != null) {
    pobj = ((BHAssetVersionImpl) pdo).getPObject();
   }
   m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_headRevision,pobj); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the cache item inside a connection bracket.
 */
public com.adobe.versioncue.edgextend.BHAssetCacheItem getCache() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getCache());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the cache relationship and converts it to a BHAssetCacheItem.
 */
public com.adobe.versioncue.edgextend.BHAssetCacheItem _getCache() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_cache);
   return ((com.adobe.versioncue.edgextend.BHAssetCacheItem) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj) );
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Sets the cache item inside a connection bracket.
 */
public void setCache(com.adobe.versioncue.edgextend.BHAssetCacheItem pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setCache(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Points the cache relationship at the given item, or passes null; the argument must be a
 * BHAssetCacheItemImpl.
 */
public void _setCache(com.adobe.versioncue.edgextend.BHAssetCacheItem pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject  pobj = null;
   if(pdo != null) {
    pobj = ((BHAssetCacheItemImpl) pdo).getPObject();
   }
   m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_cache,pobj); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the asset properties collection inside a connection bracket.
 */
public java.util.Collection getAssetProperties() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getAssetProperties());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Converts the assetProperties relationship enumeration into an untyped Collection.
 */
public java.util.Collection _getAssetProperties() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_assetProperties);
   return (java.util.Collection) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Replaces the asset properties inside a connection bracket.
 */
public void setAssetProperties(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setAssetProperties(relCltn);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Replaces assetProperties with the converted contents of the collection; null is refused before
 * the validity check.
 */
public void _setAssetProperties(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(relCltn == null) { throw(new com.persistence.ddc.pdo.PDOException("Null Collection parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject[]  pobjs = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
   m_nativeObj.setRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_assetProperties,pobjs); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Adds one property inside a connection bracket.
 */
public void addToAssetProperties (com.adobe.versioncue.edgextend.BHAssetProperty pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _addToAssetProperties(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Adds a single BHAssetPropertyImpl to assetProperties; null is refused and other implementations
 * fail the cast.
 */
public void _addToAssetProperties (com.adobe.versioncue.edgextend.BHAssetProperty pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = ((BHAssetPropertyImpl) pdo).getPObject();
   m_nativeObj.addRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_assetProperties,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Removes one property inside a connection bracket.
 */
public void removeFromAssetProperties (com.adobe.versioncue.edgextend.BHAssetProperty pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _removeFromAssetProperties(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Removes a single BHAssetPropertyImpl from assetProperties under the same rules as the add
 * method.
 */
public void _removeFromAssetProperties (com.adobe.versioncue.edgextend.BHAssetProperty pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = ((BHAssetPropertyImpl) pdo).getPObject();
   m_nativeObj.removeRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_assetProperties,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Returns the collectionAssetToAssets collection inside a connection bracket. This relationship
 * and collectionItemAssetToAssets are read-only here: the class offers no set, add or remove for
 * either.
 */
public java.util.Collection getCollectionAssetToAssets() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getCollectionAssetToAssets());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Converts the collectionAssetToAssets enumeration into an untyped Collection.
 */
public java.util.Collection _getCollectionAssetToAssets() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_collectionAssetToAssets);
   return (java.util.Collection) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the collectionItemAssetToAssets collection inside a connection bracket.
 */
public java.util.Collection getCollectionItemAssetToAssets() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getCollectionItemAssetToAssets());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Converts the collectionItemAssetToAssets enumeration into an untyped Collection.
 */
public java.util.Collection _getCollectionItemAssetToAssets() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_collectionItemAssetToAssets);
   return (java.util.Collection) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Returns the asset versions inside a connection bracket.
 */
public java.util.Collection getAssetVersions() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getAssetVersions());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Converts the assetVersions enumeration into an untyped Collection.
 */
public java.util.Collection _getAssetVersions() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_assetVersions);
   return (java.util.Collection) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Replaces the asset versions inside a connection bracket.
 */
public void setAssetVersions(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setAssetVersions(relCltn);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Replaces assetVersions wholesale; null is refused before the validity check. headRevision is a
 * separate relationship and is not updated here.
 */
public void _setAssetVersions(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(relCltn == null) { throw(new com.persistence.ddc.pdo.PDOException("Null Collection parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject[]  pobjs = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
   m_nativeObj.setRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_assetVersions,pobjs); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Adds one version inside a connection bracket.
 */
public void addToAssetVersions (com.adobe.versioncue.edgextend.BHAssetVersion pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _addToAssetVersions(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Adds a single BHAssetVersionImpl to assetVersions; null is refused and other implementations
 * fail the cast.
 */
public void _addToAssetVersions (com.adobe.versioncue.edgextend.BHAssetVersion pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = ((BHAssetVersionImpl) pdo).getPObject();
   m_nativeObj.addRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_assetVersions,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Removes one version inside a connection bracket.
 */
public void removeFromAssetVersions (com.adobe.versioncue.edgextend.BHAssetVersion pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _removeFromAssetVersions(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Removes a single BHAssetVersionImpl from assetVersions under the same rules as the add method.
 */
public void _removeFromAssetVersions (com.adobe.versioncue.edgextend.BHAssetVersion pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = ((BHAssetVersionImpl) pdo).getPObject();
   m_nativeObj.removeRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_assetVersions,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Returns the outgoing links inside a connection bracket. This relationship has only get and add:
 * the class offers no set or remove for it, unlike incomingLinks.
 */
public java.util.Collection getOutgoingLinks() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getOutgoingLinks());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Converts the outgoingLinks enumeration into an untyped Collection.
 */
public java.util.Collection _getOutgoingLinks() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_outgoingLinks);
   return (java.util.Collection) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Adds one outgoing link inside a connection bracket.
 */
public void addToOutgoingLinks (com.adobe.versioncue.edgextend.BHLink pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _addToOutgoingLinks(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Adds a single BHLinkImpl to outgoingLinks; null is refused and other BHLink implementations fail
 * the cast.
 */
public void _addToOutgoingLinks (com.adobe.versioncue.edgextend.BHLink pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = ((BHLinkImpl) pdo).getPObject();
   m_nativeObj.addRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_outgoingLinks,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Returns the incoming links inside a connection bracket.
 */
public java.util.Collection getIncomingLinks() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getIncomingLinks());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Converts the incomingLinks enumeration into an untyped Collection.
 */
public java.util.Collection _getIncomingLinks() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_incomingLinks);
   return (java.util.Collection) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Replaces the incoming links inside a connection bracket.
 */
public void setIncomingLinks(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setIncomingLinks(relCltn);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Replaces incomingLinks wholesale after converting the collection; null is refused before the
 * validity check.
 */
public void _setIncomingLinks(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(relCltn == null) { throw(new com.persistence.ddc.pdo.PDOException("Null Collection parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject[]  pobjs = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
   m_nativeObj.setRelatedCollection(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_incomingLinks,pobjs); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Adds one incoming link inside a connection bracket.
 */
public void addToIncomingLinks (com.adobe.versioncue.edgextend.BHLink pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _addToIncomingLinks(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Adds a single BHLinkImpl to incomingLinks, with the same null and cast rules as
 * _addToOutgoingLinks.
 */
public void _addToIncomingLinks (com.adobe.versioncue.edgextend.BHLink pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = ((BHLinkImpl) pdo).getPObject();
   m_nativeObj.addRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_incomingLinks,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Removes one incoming link inside a connection bracket.
 */
public void removeFromIncomingLinks (com.adobe.versioncue.edgextend.BHLink pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _removeFromIncomingLinks(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}   

/**
 * Removes a single BHLinkImpl from incomingLinks; null is refused before the validity check.
 */
public void _removeFromIncomingLinks (com.adobe.versioncue.edgextend.BHLink pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(pdo == null) { throw(new com.persistence.ddc.pdo.PDOException("Null pdo parameter")); }
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = ((BHLinkImpl) pdo).getPObject();
   m_nativeObj.removeRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_incomingLinks,pobj);
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}   

/**
 * Returns the lock inside a connection bracket.
 */
public com.adobe.versioncue.edgextend.BHLock getLock() throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  return (_getLock());
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Reads the lock relationship and converts it to a BHLock.
 */
public com.adobe.versioncue.edgextend.BHLock _getLock() throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject pobj = m_nativeObj.getRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_lock);
   return ((com.adobe.versioncue.edgextend.BHLock) com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDO(pobj) );
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Sets the lock inside a connection bracket.
 */
public void setLock(com.adobe.versioncue.edgextend.BHLock pdo) throws com.persistence.ddc.pdo.PDOException
{
 Object conn = null;
 try{
  conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
  _setLock(pdo);
 }
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
 finally {
   com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
 }
}  

/**
 * Points the lock relationship at the given lock, or passes null for a null pdo; the argument must
 * be a BHLockImpl. Nothing here compares it with a lock already set.
 */
public void _setLock(com.adobe.versioncue.edgextend.BHLock pdo) throws com.persistence.ddc.pdo.PDOException
{
verifyInit();
if(m_nativeObj == null) { throw(new com.persistence.ddc.pdo.PDOException("Object is no longer valid")); }
try{
   NativePObject  pobj = null;
   if(pdo != null) {
    pobj = ((BHLockImpl) pdo).getPObject();
   }
   m_nativeObj.setRelatedInstance(com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_lock,pobj); 
} 
 catch (java.lang.RuntimeException re) {
  throw(re);
 }
 catch (java.lang.Exception e) {
  throw(new com.persistence.ddc.pdo.PDOException(e));  
 }
}  

/**
 * Guards every underscore accessor: it returns quietly when BHAssetMDO.m_initialized is true and
 * otherwise throws IllegalStateException, choosing the message from the service manager's state.
 * Being private, it cannot be replaced by a subclass.
 */
private void verifyInit() throws java.lang.IllegalStateException {
 // The flag is static, so it is shared by every instance: while it is false, every accessor on
 // every asset object fails here.
 if (!com.adobe.versioncue.edgextend.internal.BHAssetMDO.m_initialized) {
  try {
   // The null test below covers a missing manager, which gets the generic not-initialized message.
   com.persistence.ddc.bootstrap.DDCServiceMgr ddcServiceMgr = com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();
   // state 1: service manager initialized, yet metadata not visible to this class
   if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
    throw new java.lang.IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
   } else {
    // Reached for a null manager or for any state other than 1.
    throw new java.lang.IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
   }
  } catch (java.lang.IllegalStateException ise) {
   throw ise;
  } catch (java.lang.Exception e) {
   throw new java.lang.IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
  }
 }
}

}
