/*
 * Exposes one persistent server-globals record as typed Java properties, reading and writing each
 * attribute on the wrapped native persistent object through the field handles held by
 * BHServerGlobalsMDO. Each public accessor opens a connection from ConnectionFactoryHolder,
 * delegates to its underscore twin and closes the connection in a finally block; the underscore
 * twin first checks that the metadata is initialized and that the inherited native object is still
 * present, then does the actual read or write. Unchecked exceptions pass through unchanged while
 * checked ones are wrapped in PDOException. Lifecycle callbacks are forwarded to the HookManager
 * singleton. _getState and _setState copy the whole record to and from a BHServerGlobalsState,
 * guarded by primary-key and generation checks.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHServerGlobalsMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * All attribute access goes through the inherited m_nativeObj; once it is null every accessor that
 * checks it fails with "Object is no longer valid", so that field is the single piece of shared
 * state the methods depend on.
 */
public class BHServerGlobalsImpl extends PDOImpl
   implements BHServerGlobals
{
   /**
    * onCreate lifecycle method.
    */
   public void onCreate() {
      // The creation callback adds no logic of its own: it hands this object to the HookManager
      // singleton, so any side effects of creation are whatever hooks are registered there.
      HookManager.getInstance().onCreate(this);
   }

   /**
    * onDelete lifecycle method.
    */
   public void onDelete() throws Exception {
      // Unlike onCreate, this callback declares Exception, so a hook that throws during deletion
      // propagates straight back to whoever invoked the lifecycle method.
      HookManager.getInstance().onDelete(this);
   }

   /**
    * onPreCommit lifecycle method.
    */
   public void onPreCommit(int changeType) throws Exception {
      // changeType is passed through untouched; this class never inspects it, so its meaning is
      // fixed by the caller and the hooks. A hook may throw here to make the pre-commit step fail.
      HookManager.getInstance().onPreCommit(this, changeType);
   }

   /**
    * onPostCommit lifecycle method.
    */
   public void onPostCommit(int changeType) {
      // Post-commit cannot throw a checked exception, so hooks reached from here can only report
      // failure through unchecked exceptions.
      HookManager.getInstance().onPostCommit(this, changeType);
   }

   /**
    * onRollback lifecycle method.
    */
   public void onRollback(int changeType) {
      // Rollback is forwarded with the same changeType the commit callbacks received, letting a
      // hook match the rollback against the change it had seen before.
      HookManager.getInstance().onRollback(this, changeType);
   }

   /**
    * Constructor called when instantiating a new pdo object.
    */
   public BHServerGlobalsImpl() {
      // Used when a new record is being created; the superclass constructor does all setup, and
      // m_nativeObj is whatever that constructor leaves it as.
      super();
   }

   /**
    * Constructor wrapping an existing native persistent object.
    */
   public BHServerGlobalsImpl(NativePObject pobj) {
      // Wraps an already existing native persistent object, which becomes the target of every
      // later getter and setter through the inherited field.
      super(pobj);
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Id attribute.
    */
   public int getId()
      throws PDOException
   {
      // Starts as null so the finally block can still call closeConnection when getConnection
      // itself throws before assigning a value.
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // The connection is held only for the duration of the delegated read; the returned value
         // is an int already copied out, so nothing depends on the connection after return.
         return _getId();
      } catch (RuntimeException re) {
         // IllegalStateException from verifyInit and any other unchecked failure is rethrown as
         // is, so callers see the original type rather than a PDOException wrapper.
         throw re;
      } catch (Exception e) {
         // Any checked exception raised while getting the connection or reading is wrapped, which
         // is why every public accessor can declare only PDOException.
         throw new PDOException(e);
      } finally {
         // Runs on every exit path, normal return and both catch branches, so each getConnection
         // call is paired with exactly one closeConnection call.
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Id attribute.
    */
   public int _getId()
      throws PDOException
   {
      // Checked before m_nativeObj so that a missing metadata setup is reported as an
      // IllegalStateException even when the object itself looks valid.
      verifyInit();

      // A null native object means this wrapper has been detached from its persistent data;
      // failing here avoids a NullPointerException deeper in the read.
      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Id is read with getInt and no getNull test, so this attribute is always returned as a
         // plain int and has no null representation in this class.
         int value = m_nativeObj.getInt(BHServerGlobalsMDO.m_id);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Name attribute.
    */
   public String getName()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // Name follows the same open, delegate, close pattern as getId; only the delegated read
         // differs.
         return _getName();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Name attribute.
    */
   public String _getName()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Name is read directly with getString and no getNull test, matching the setter, which
         // never stores a null for this attribute.
         String value = m_nativeObj.getString(BHServerGlobalsMDO.m_name);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Name attribute.
    */
   public void setName(String resultName)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // The setter holds a connection only while the write runs; nothing is committed here, the
         // value just goes to the native object.
         _setName(resultName);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Name attribute.
    */
   public void _setName(String resultName)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Name is treated as mandatory: a null argument is refused with a PDOException instead of
         // being mapped to setNull as the optional attributes further down are.
         if (resultName == null) {
            throw new PDOException("Null attribute parameter.");
         }

         // Reached only with a non-null value, so the stored name is never null through this path.
         m_nativeObj.setString(BHServerGlobalsMDO.m_name, resultName);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.LogLevel attribute.
    */
   public Integer getLogLevel()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // LogLevel returns a boxed Integer so that a stored null can reach the caller as Java
         // null.
         return _getLogLevel();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.LogLevel attribute.
    */
   public Integer _getLogLevel()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // getNull is asked first because getInt can only produce a number; without this test a
         // null column would come back as some int rather than null.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_logLevel)) {
            return null;
         }

         // The primitive read is boxed only after the null case has returned, so a non-null result
         // always carries the stored number.
         Integer value = new Integer(m_nativeObj.getInt(BHServerGlobalsMDO.m_logLevel));
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.LogLevel attribute.
    */
   public void setLogLevel(Integer resultLogLevel)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // Passing null is allowed here and clears the attribute; see the branch in _setLogLevel.
         _setLogLevel(resultLogLevel);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.LogLevel attribute.
    */
   public void _setLogLevel(Integer resultLogLevel)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultLogLevel == null) {
            // A null argument becomes setNull, which keeps "not set" distinct from a stored 0; for
            // example setLogLevel(null) later reads back as null, setLogLevel(0) as 0.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_logLevel);
         } else {
            // Non-null values are unboxed and written as int; the boxed wrapper is not retained by
            // this object.
            m_nativeObj.setInt(BHServerGlobalsMDO.m_logLevel, resultLogLevel.intValue());
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.LogSize attribute.
    */
   public String getLogSize()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // LogSize is a String attribute that may be null; the wrapper adds only connection
         // handling around _getLogSize.
         return _getLogSize();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.LogSize attribute.
    */
   public String _getLogSize()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // The getNull test comes before getString so the result for a stored null is decided here
         // and does not depend on what getString would return for such a column.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_logSize)) {
            return null;
         }

         // Only non-null stored values reach this read.
         String value = m_nativeObj.getString(BHServerGlobalsMDO.m_logSize);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.LogSize attribute.
    */
   public void setLogSize(String resultLogSize)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // Same connection pairing as every other setter; the value is checked for null in
         // _setLogSize, not here.
         _setLogSize(resultLogSize);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.LogSize attribute.
    */
   public void _setLogSize(String resultLogSize)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultLogSize == null) {
            // Null clears the stored LogSize instead of raising an error, unlike the Name and Uuid
            // setters.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_logSize);
         } else {
            // Any non-null String is stored as given; no length or format check is applied by this
            // class.
            m_nativeObj.setString(BHServerGlobalsMDO.m_logSize, resultLogSize);
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.HttpProxy attribute.
    */
   public String getHttpProxy()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // HttpProxy is optional text; a null return means the attribute is unset.
         return _getHttpProxy();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.HttpProxy attribute.
    */
   public String _getHttpProxy()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Nullable column: the explicit null test keeps an unset proxy distinct from any string
         // value.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_httpProxy)) {
            return null;
         }

         String value = m_nativeObj.getString(BHServerGlobalsMDO.m_httpProxy);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.HttpProxy attribute.
    */
   public void setHttpProxy(String resultHttpProxy)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // Delegates with the caller's value unchanged, null included.
         _setHttpProxy(resultHttpProxy);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.HttpProxy attribute.
    */
   public void _setHttpProxy(String resultHttpProxy)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultHttpProxy == null) {
            // setNull marks HttpProxy as unset so a later get returns null.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_httpProxy);
         } else {
            m_nativeObj.setString(BHServerGlobalsMDO.m_httpProxy, resultHttpProxy);
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.HttpProxyPort attribute.
    */
   public Integer getHttpProxyPort()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // The port is returned boxed because, like LogLevel, it may be unset.
         return _getHttpProxyPort();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.HttpProxyPort attribute.
    */
   public Integer _getHttpProxyPort()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Testing getNull first is what lets an unset port come back as null rather than as a
         // number such as 0.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_httpProxyPort)) {
            return null;
         }

         // The stored int is boxed; any int range is passed through unchecked by this class.
         Integer value = new Integer(m_nativeObj.getInt(BHServerGlobalsMDO.m_httpProxyPort));
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.HttpProxyPort attribute.
    */
   public void setHttpProxyPort(Integer resultHttpProxyPort)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setHttpProxyPort(resultHttpProxyPort);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.HttpProxyPort attribute.
    */
   public void _setHttpProxyPort(Integer resultHttpProxyPort)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultHttpProxyPort == null) {
            // Null clears the port; a value such as 8080 is unboxed and written as int on the next
            // branch.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_httpProxyPort);
         } else {
            m_nativeObj.setInt(BHServerGlobalsMDO.m_httpProxyPort, resultHttpProxyPort.intValue());
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.FtpProxy attribute.
    */
   public String getFtpProxy()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // FtpProxy mirrors HttpProxy: an optional String reached through the same connection
         // wrapper.
         return _getFtpProxy();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.FtpProxy attribute.
    */
   public String _getFtpProxy()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // The null test precedes the read so an unset FTP proxy is reported as null.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_ftpProxy)) {
            return null;
         }

         String value = m_nativeObj.getString(BHServerGlobalsMDO.m_ftpProxy);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.FtpProxy attribute.
    */
   public void setFtpProxy(String resultFtpProxy)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // The wrapper passes null through; _setFtpProxy decides what null means.
         _setFtpProxy(resultFtpProxy);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.FtpProxy attribute.
    */
   public void _setFtpProxy(String resultFtpProxy)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultFtpProxy == null) {
            // Null clears the attribute rather than storing an empty string.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_ftpProxy);
         } else {
            m_nativeObj.setString(BHServerGlobalsMDO.m_ftpProxy, resultFtpProxy);
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.FtpProxyPort attribute.
    */
   public Integer getFtpProxyPort()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // FtpProxyPort is a nullable Integer, handled exactly like HttpProxyPort.
         return _getFtpProxyPort();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.FtpProxyPort attribute.
    */
   public Integer _getFtpProxyPort()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Without this check an unset port would be returned as whatever number getInt yields.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_ftpProxyPort)) {
            return null;
         }

         // Boxing happens only for a stored, non-null value.
         Integer value = new Integer(m_nativeObj.getInt(BHServerGlobalsMDO.m_ftpProxyPort));
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.FtpProxyPort attribute.
    */
   public void setFtpProxyPort(Integer resultFtpProxyPort)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setFtpProxyPort(resultFtpProxyPort);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.FtpProxyPort attribute.
    */
   public void _setFtpProxyPort(Integer resultFtpProxyPort)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultFtpProxyPort == null) {
            // Null becomes setNull; otherwise the Integer is unboxed with intValue before being
            // stored.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_ftpProxyPort);
         } else {
            m_nativeObj.setInt(BHServerGlobalsMDO.m_ftpProxyPort, resultFtpProxyPort.intValue());
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Version attribute.
    */
   public String getVersion()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // Version is an optional String; null means it has not been set.
         return _getVersion();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Version attribute.
    */
   public String _getVersion()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Version can be null, so the getNull test gates the getString call.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_version)) {
            return null;
         }

         String value = m_nativeObj.getString(BHServerGlobalsMDO.m_version);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Version attribute.
    */
   public void setVersion(String resultVersion)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // Delegates the value unchanged; null is accepted.
         _setVersion(resultVersion);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Version attribute.
    */
   public void _setVersion(String resultVersion)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultVersion == null) {
            // Null clears the stored Version; a non-null value is written as given.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_version);
         } else {
            m_nativeObj.setString(BHServerGlobalsMDO.m_version, resultVersion);
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Uuid attribute.
    */
   public String getUuid()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // Uuid is handled like Name, a mandatory String, as its getter and setter show.
         return _getUuid();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Uuid attribute.
    */
   public String _getUuid()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // No getNull test here, matching the setter that refuses null, so Uuid is read straight
         // with getString.
         String value = m_nativeObj.getString(BHServerGlobalsMDO.m_uuid);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Uuid attribute.
    */
   public void setUuid(String resultUuid)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // The null check for Uuid happens in _setUuid, inside the connection scope opened here.
         _setUuid(resultUuid);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Uuid attribute.
    */
   public void _setUuid(String resultUuid)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // A null Uuid is refused with a PDOException instead of clearing the attribute.
         if (resultUuid == null) {
            throw new PDOException("Null attribute parameter.");
         }

         // Reached only with a non-null value.
         m_nativeObj.setString(BHServerGlobalsMDO.m_uuid, resultUuid);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.GroupSize attribute.
    */
   public String getGroupSize()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // GroupSize is another optional String, unset when null.
         return _getGroupSize();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.GroupSize attribute.
    */
   public String _getGroupSize()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // The getNull check comes first so an unset GroupSize reads as null.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_groupSize)) {
            return null;
         }

         String value = m_nativeObj.getString(BHServerGlobalsMDO.m_groupSize);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.GroupSize attribute.
    */
   public void setGroupSize(String resultGroupSize)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setGroupSize(resultGroupSize);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.GroupSize attribute.
    */
   public void _setGroupSize(String resultGroupSize)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultGroupSize == null) {
            // Null clears GroupSize; other values are stored unchanged.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_groupSize);
         } else {
            m_nativeObj.setString(BHServerGlobalsMDO.m_groupSize, resultGroupSize);
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ShareProjects attribute.
    */
   public Short getShareProjects()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // ShareProjects is a boxed Short so that the unset case can be returned as null.
         return _getShareProjects();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ShareProjects attribute.
    */
   public Short _getShareProjects()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Nullable short attribute: the null check makes an unset value distinguishable from a
         // stored 0.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_shareProjects)) {
            return null;
         }

         // The primitive short is boxed only after the null case has returned.
         Short value = new Short(m_nativeObj.getShort(BHServerGlobalsMDO.m_shareProjects));
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ShareProjects attribute.
    */
   public void setShareProjects(Short resultShareProjects)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setShareProjects(resultShareProjects);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ShareProjects attribute.
    */
   public void _setShareProjects(Short resultShareProjects)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultShareProjects == null) {
            // Null maps to setNull; otherwise the Short is unboxed with shortValue and written.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_shareProjects);
         } else {
            m_nativeObj.setShort(BHServerGlobalsMDO.m_shareProjects, resultShareProjects.shortValue());
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Optimize attribute.
    */
   public String getOptimize()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // Optimize is an optional String read through the usual connection wrapper.
         return _getOptimize();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Optimize attribute.
    */
   public String _getOptimize()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // An unset Optimize value comes back as null because of this check.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_optimize)) {
            return null;
         }

         String value = m_nativeObj.getString(BHServerGlobalsMDO.m_optimize);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Optimize attribute.
    */
   public void setOptimize(String resultOptimize)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setOptimize(resultOptimize);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.Optimize attribute.
    */
   public void _setOptimize(String resultOptimize)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultOptimize == null) {
            // Null clears Optimize instead of storing an empty value.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_optimize);
         } else {
            m_nativeObj.setString(BHServerGlobalsMDO.m_optimize, resultOptimize);
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.CompressLogs attribute.
    */
   public Short getCompressLogs()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // CompressLogs is a nullable Short with the same handling as ShareProjects.
         return _getCompressLogs();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.CompressLogs attribute.
    */
   public Short _getCompressLogs()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Checked first so that an unset CompressLogs is returned as null rather than a number.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_compressLogs)) {
            return null;
         }

         // Boxing of the stored short, reached only for non-null values.
         Short value = new Short(m_nativeObj.getShort(BHServerGlobalsMDO.m_compressLogs));
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.CompressLogs attribute.
    */
   public void setCompressLogs(Short resultCompressLogs)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setCompressLogs(resultCompressLogs);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.CompressLogs attribute.
    */
   public void _setCompressLogs(Short resultCompressLogs)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultCompressLogs == null) {
            // Null clears CompressLogs; a value is unboxed and stored as short.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_compressLogs);
         } else {
            m_nativeObj.setShort(BHServerGlobalsMDO.m_compressLogs, resultCompressLogs.shortValue());
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ShowChangePwPopup attribute.
    */
   public short getShowChangePwPopup()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // ShowChangePwPopup is returned as a primitive short, so this getter cannot report an
         // unset value.
         return _getShowChangePwPopup();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ShowChangePwPopup attribute.
    */
   public short _getShowChangePwPopup()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // No getNull test: the attribute is read straight as a short, and whatever getShort
         // returns is passed back.
         short value = m_nativeObj.getShort(BHServerGlobalsMDO.m_showChangePwPopup);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ShowChangePwPopup attribute.
    */
   public void setShowChangePwPopup(short resultShowChangePwPopup)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // The setter takes a primitive short, so callers cannot clear this attribute through it.
         _setShowChangePwPopup(resultShowChangePwPopup);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ShowChangePwPopup attribute.
    */
   public void _setShowChangePwPopup(short resultShowChangePwPopup)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Written directly with setShort; there is no null branch because a primitive cannot be
         // null.
         m_nativeObj.setShort(BHServerGlobalsMDO.m_showChangePwPopup, resultShowChangePwPopup);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ModificationDate attribute.
    */
   public Date getModificationDate()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // ModificationDate is an optional Date; null means unset.
         return _getModificationDate();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ModificationDate attribute.
    */
   public Date _getModificationDate()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // getNull is tested before getTime so that an unset date comes back as null.
         if (m_nativeObj.getNull(BHServerGlobalsMDO.m_modificationDate)) {
            return null;
         }

         // getTime returns the Date from the native object; this method hands it straight to the
         // caller.
         Date value = m_nativeObj.getTime(BHServerGlobalsMDO.m_modificationDate);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ModificationDate attribute.
    */
   public void setModificationDate(Date resultModificationDate)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // Delegates the caller's Date, null included.
         _setModificationDate(resultModificationDate);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.ModificationDate attribute.
    */
   public void _setModificationDate(Date resultModificationDate)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         if (resultModificationDate == null) {
            // Null clears the date; any non-null Date is passed to setTime unchanged.
            m_nativeObj.setNull(BHServerGlobalsMDO.m_modificationDate);
         } else {
            m_nativeObj.setTime(BHServerGlobalsMDO.m_modificationDate, resultModificationDate);
         }
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.AuthorizedAccessOnly attribute.
    */
   public short getAuthorizedAccessOnly()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // AuthorizedAccessOnly, like ShowChangePwPopup, is a primitive short with no unset state
         // in this API.
         return _getAuthorizedAccessOnly();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.AuthorizedAccessOnly attribute.
    */
   public short _getAuthorizedAccessOnly()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Read directly with getShort; no null handling applies to this attribute.
         short value = m_nativeObj.getShort(BHServerGlobalsMDO.m_authorizedAccessOnly);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.AuthorizedAccessOnly attribute.
    */
   public void setAuthorizedAccessOnly(short resultAuthorizedAccessOnly)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setAuthorizedAccessOnly(resultAuthorizedAccessOnly);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the value of the com.adobe.versioncue.edgextend.BHServerGlobals.AuthorizedAccessOnly attribute.
    */
   public void _setAuthorizedAccessOnly(short resultAuthorizedAccessOnly)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // Written with setShort on every call, since a primitive argument always carries a value.
         m_nativeObj.setShort(BHServerGlobalsMDO.m_authorizedAccessOnly, resultAuthorizedAccessOnly);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the Optimistic Locking generation for the PDO.
    */
   public int getGeneration()
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // The generation is only read: this class offers no public setter for it, and _setState
         // compares it instead of writing it.
         return _getGeneration();
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Gets the value of the Optimistic Locking generation for the PDO.
    */
   public int _getGeneration()
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      try {
         // The current generation value that _setState compares against the generation carried in
         // a state object for optimistic locking.
         int value = m_nativeObj.getInt(BHServerGlobalsMDO.m_generation);
         return value;
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Gets the value of the primary key for the PDO.
    */
   public Object getPrimaryKey()
      throws PDOException
   {
      // Checked here too because getId below is reached only after this point, so an uninitialized
      // setup is reported before a connection is requested.
      verifyInit();
      // The key is built from the Id alone; getId opens and closes its own connection for the
      // read.
      return new BHServerGlobalsKey(getId());
   }

   /**
    * Returns a copy of the objects state.
    */
   public EntityState getState(int stateFlag)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         // The snapshot is built while the connection is held; the returned state object is
         // independent of this wrapper's connection scope.
         return _getState(stateFlag);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Returns a copy of the objects state.
    */
   public EntityState _getState(int stateFlag)
      throws PDOException
   {
      verifyInit();

      // Only 0 and 1 are accepted; for example stateFlag 2 or -1 raises "Invalid state stateFlag"
      // before any state object is built.
      if (stateFlag < 0 || stateFlag > 1) {
         throw new PDOException("Invalid state stateFlag");
      }

      // The new state object receives this instance and the flag and is built from them.
      return new BHServerGlobalsState(this, stateFlag);
   }

   /**
    * Sets the objects state from the state object.
    */
   public void setState(EntityState state)
      throws PDOException
   {
      Object conn = null;
      try {
         conn = ConnectionFactoryHolder.getConnection();
         _setState(state);
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      } finally {
         ConnectionFactoryHolder.closeConnection(conn);
      }
   }

   /**
    * Sets the objects state from the state object.
    */
   public void _setState(EntityState state)
      throws PDOException
   {
      verifyInit();

      if (m_nativeObj == null) {
         throw new PDOException("Object is no longer valid");
      }

      // A state object of any other EntityState type is rejected before anything is read or
      // written.
      if (state instanceof BHServerGlobalsState == false) {
         throw new PDOException("State object mismatch");
      }

      try {
         BHServerGlobalsState st = (BHServerGlobalsState)state;

         // A null Id in the state skips the key check; a non-null one must equal the stored Id, so
         // a state holding Id 5 applied to the object with Id 7 is refused.
         if (st.getId() != null && st.getId().intValue() != _getId()) {
            throw new PDOException("Primary Key attribute mismatch");
         }

         // Optimistic lock: a state captured at generation 3 cannot be applied once the stored
         // generation is 4, and the exception is raised before any attribute is written.
         if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
            throw new PDOException("Optimistic control attribute mismatch");
         }

         // Create list of attributes to set
         ArrayList nodeArray = new ArrayList();
         // nodeArray and nullArray grow in step, so entry i of nullArray says whether node i means
         // "set this attribute to null".
         ArrayList nullArray = new ArrayList();
         int useDefault = 0;
         boolean isNull = false;

         // Name is mandatory, so there is no else branch: a null Name in the state leaves the
         // stored Name unchanged regardless of getIgnoreNulls.
         if (st.getName() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_name, st.getName()));
            nullArray.add(StateUtil.FALSE);
         }
         // Pattern for every optional attribute: a value adds its node with FALSE; a null with
         // ignoreNulls off adds a 0 placeholder flagged TRUE, clearing the attribute; a null with
         // ignoreNulls on adds nothing, leaving the stored value as it is.
         if (st.getLogLevel() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_logLevel, st.getLogLevel().intValue()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            // The 0 is only a placeholder; the TRUE flag added alongside it is what marks this
            // node as a null.
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_logLevel, 0));
            nullArray.add(StateUtil.TRUE);
         }
         if (st.getLogSize() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_logSize, st.getLogSize()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            // A String attribute also gets the numeric 0 placeholder here, since the paired TRUE
            // flag, not the value, marks it as null.
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_logSize, 0));
            nullArray.add(StateUtil.TRUE);
         }
         if (st.getHttpProxy() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_httpProxy, st.getHttpProxy()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_httpProxy, 0));
            nullArray.add(StateUtil.TRUE);
         }
         if (st.getHttpProxyPort() != null) {
            // The port is unboxed into the node; a state holding 8080 adds an int node of 8080
            // with a FALSE flag.
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_httpProxyPort, st.getHttpProxyPort().intValue()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_httpProxyPort, 0));
            nullArray.add(StateUtil.TRUE);
         }
         if (st.getFtpProxy() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_ftpProxy, st.getFtpProxy()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_ftpProxy, 0));
            nullArray.add(StateUtil.TRUE);
         }
         if (st.getFtpProxyPort() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_ftpProxyPort, st.getFtpProxyPort().intValue()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_ftpProxyPort, 0));
            nullArray.add(StateUtil.TRUE);
         }
         if (st.getVersion() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_version, st.getVersion()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_version, 0));
            nullArray.add(StateUtil.TRUE);
         }
         // Uuid, like Name, is added only when present and is never cleared through a state
         // object.
         if (st.getUuid() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_uuid, st.getUuid()));
            nullArray.add(StateUtil.FALSE);
         }
         if (st.getGroupSize() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_groupSize, st.getGroupSize()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_groupSize, 0));
            nullArray.add(StateUtil.TRUE);
         }
         if (st.getShareProjects() != null) {
            // Short-valued attributes are unboxed with shortValue when building their node.
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_shareProjects, st.getShareProjects().shortValue()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_shareProjects, 0));
            nullArray.add(StateUtil.TRUE);
         }
         if (st.getOptimize() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_optimize, st.getOptimize()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_optimize, 0));
            nullArray.add(StateUtil.TRUE);
         }
         if (st.getCompressLogs() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_compressLogs, st.getCompressLogs().shortValue()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_compressLogs, 0));
            nullArray.add(StateUtil.TRUE);
         }
         // The state exposes ShowChangePwPopup as a nullable object even though this class stores
         // it as a primitive; null simply leaves it out, never clears it.
         if (st.getShowChangePwPopup() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_showChangePwPopup, st.getShowChangePwPopup().shortValue()));
            nullArray.add(StateUtil.FALSE);
         }
         // The Date from the state is placed in the node as given.
         if (st.getModificationDate() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_modificationDate, st.getModificationDate()));
            nullArray.add(StateUtil.FALSE);
         } else if (!st.getIgnoreNulls()) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_modificationDate, 0));
            nullArray.add(StateUtil.TRUE);
         }
         // AuthorizedAccessOnly behaves like ShowChangePwPopup: included only when the state holds
         // a value. Id and generation are never added, as they were only compared above.
         if (st.getAuthorizedAccessOnly() != null) {
            nodeArray.add(new NativeAttrNode(BHServerGlobalsMDO.m_authorizedAccessOnly, st.getAuthorizedAccessOnly().shortValue()));
            nullArray.add(StateUtil.FALSE);
         }

         // Update the object's state
         m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
      } catch (RuntimeException re) {
         throw re;
      } catch (Exception e) {
         throw new PDOException(e);
      }
   }

   /**
    * Ensure that the DDC metadata has been initialized.
    */
   private void verifyInit()
      throws IllegalStateException
   {
      // Checks the static initialization flag on the metadata class; when it is already set the
      // method returns immediately and costs nothing further.
      if (!BHServerGlobalsMDO.m_initialized) {
         try {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            // With a service manager present and reporting state 1 the failure is blamed on class
            // loading; a missing manager or any other state yields the generic not-initialized
            // message.
            if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
               throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            } else {
               throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
         } catch (IllegalStateException ise) {
            // The messages thrown just above are themselves IllegalStateExceptions, so they are
            // rethrown here to keep the catch below from rewrapping them.
            throw ise;
         } catch (Exception e) {
            // Any other failure while querying the service manager becomes an
            // IllegalStateException carrying the original message, so callers still see one
            // unchecked type from this check.
            throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
         }
      }
   }

}
