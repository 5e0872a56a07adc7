/*
 * Gives typed read and write access to one user record held in an object store, plus lifecycle
 * callbacks that forward to a shared hook manager. Apart from getPrimaryKey and the hook
 * callbacks, each public method takes a connection with ConnectionFactoryHolder.getConnection,
 * delegates to an underscore twin that does the work on the inherited m_nativeObj, and closes the
 * connection in finally. Attribute and relation descriptors come from static members of BHUserMDO.
 * Every underscore method begins with verifyInit, and most then reject a null m_nativeObj, so
 * metadata problems surface before stale-object ones. Related records cross the boundary through
 * the PDOConverter singleton, and _setState applies a whole BHUserState snapshot at once after
 * checking key and generation.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHUserMDO;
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
import java.util.Date;

/**
 * No fields are declared here: a wrapper's data lives in the inherited m_nativeObj, and the
 * attribute and relation descriptors are static members of BHUserMDO. The underscore forms are
 * public too and do the same work as their wrappers without taking or closing a connection.
 */
public class BHUserImpl extends PDOImpl implements BHUser {
    
    /**
     * Invokes HookManager onCreate passing this entity
     */
    public void onCreate(){
        // The hook manager is fetched through getInstance on every call rather than cached, and it
        // receives this wrapper itself, not the native object. onCreate passes no change type,
        // unlike the commit and rollback callbacks below.
        HookManager.getInstance().onCreate(this);
    }
    
    /**
     * Invokes HookManager onDelete passing this entity
     */
     public void onDelete() throws Exception{
        // Declared to throw Exception, so whatever the delete hook throws reaches the caller of
        // onDelete as is, without being wrapped in PDOException.
        HookManager.getInstance().onDelete(this);
     }
     
     /**
      * Invokes HookManager onPreCommit passing this entity
      */
      public void onPreCommit(int changeType) throws Exception{
         // changeType is handed on untouched and not checked here; a failure thrown by the hook
         // propagates out of this method unchanged, as with onDelete.
         HookManager.getInstance().onPreCommit(this, changeType);
      }
      
      /**
       * Invokes HookManager onPostCommit passing this entity
       */
       public void onPostCommit(int changeType){
          // onPostCommit and onRollback declare no checked exceptions, so any failure leaving them
          // is unchecked and propagates unchanged to the caller.
          HookManager.getInstance().onPostCommit(this, changeType);
       }
       
       /**
        * Invokes HookManager onRollback passing this entity
        */
       public void onRollback(int changeType){
           // Same forwarding as onPostCommit, with the change type passed through as given and no
           // check on its value.
           HookManager.getInstance().onRollback(this, changeType);
       }
       

    /**
     * Constructs a new empty instance.
     */
    public BHUserImpl() {
    }

    /**
     * Passes the store object to the base constructor; m_nativeObj, which every accessor below
     * reads, is declared in that base class, not here.
     */
    public BHUserImpl(NativePObject pobj) {
        super(pobj);
    }

    /**
     * Connection bracket shared by the public accessors: a connection is taken before the work and
     * closed in finally, so it is released on success, on an unchecked error and on a wrapped
     * failure alike. The connection is not handed to _getId; it only scopes the call.
     * RuntimeExceptions, including the IllegalStateException that verifyInit throws, pass through
     * unchanged, while any other exception is wrapped in a new PDOException.
     */
    public int getId() throws PDOException {
        Object conn = null;
        try {
            // If getConnection itself throws, conn is still null when the finally block calls
            // closeConnection, and the failure goes through the same catch clauses as a failure of
            // the delegated call.
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the key attribute straight as an int with no getNull test. getPrimaryKey builds the
     * key object from this value through getId, and _setState compares a snapshot's id against it
     * before writing anything.
     */
    public int _getId() throws PDOException {
        // verifyInit runs before the null-object test, so when the metadata is not initialized the
        // caller gets IllegalStateException rather than the "no longer valid" PDOException.
        verifyInit();

        // A null m_nativeObj means the wrapper has no backing object. Each attribute and relation
        // method repeats this test with the same message, so the message alone does not tell which
        // accessor failed.
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            return m_nativeObj.getInt(BHUserMDO.m_id);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Same connection bracket as getId; only the delegated call and its return type differ.
     */
    public int getType() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getType();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * type is read without a getNull test, so it is handled as always present; _setState likewise
     * never writes a null node for it, only a value when the snapshot holds one.
     */
    public int _getType() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            return m_nativeObj.getInt(BHUserMDO.m_type);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Any int is accepted; no range or code check is made here before _setType writes it.
     */
    public void setType(int resultType) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setType(resultType);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes through setInt. The argument is a primitive, so there is no null case to handle,
     * unlike _setName just below.
     */
    public void _setType(int resultType) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            m_nativeObj.setInt(BHUserMDO.m_type, resultType);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public String getName() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getName();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Required string: read with getString and no null test. Its setter refuses null, and
     * _setState writes it only when the snapshot holds a value, so this path never asks the store
     * to null it.
     */
    public String _getName() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            return m_nativeObj.getString(BHUserMDO.m_name);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Same bracket as the other setters; the null refusal happens inside _setName, after the
     * connection is taken, so closeConnection still runs when it fires.
     */
    public void setName(String resultName) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setName(resultName);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setName(String resultName) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            // A null name is refused with "Null attribute parameter." instead of being stored as
            // null, whereas the nullable password setter below accepts null. The throw sits inside
            // the try, so it passes through the two catch clauses below like a store error would.
            if (resultName == null){
                throw new PDOException("Null attribute parameter.");
            }
            
            // Any non-null string, including an empty one, is passed to setString unchanged;
            // nothing here trims or checks its content.
            m_nativeObj.setString(BHUserMDO.m_name, resultName);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public String getPassword() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getPassword();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Nullable string attribute, read in two steps: a null test first, then the value.
     */
    public String _getPassword() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // getNull is consulted before getString, so a stored null comes back as Java null
            // instead of being read as a string. Password, phone, email, info, the three dates and
            // both user ids follow this pattern; type, name, displayName, enabled, visible, id and
            // generation skip the test.
            if (m_nativeObj.getNull(BHUserMDO.m_password))
                return null;
            return m_nativeObj.getString(BHUserMDO.m_password);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setPassword(String resultPassword) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setPassword(resultPassword);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null is a legal value here: it is written with setNull and the method returns at once, so
     * setString never receives null. Together with _getPassword this round-trips null as null.
     */
    public void _setPassword(String resultPassword) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            if (resultPassword == null){
                m_nativeObj.setNull(BHUserMDO.m_password);
                return;
            }
            
            m_nativeObj.setString(BHUserMDO.m_password, resultPassword);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public String getDisplayName() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getDisplayName();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read like name, with no null test; the two are separate attributes, each with its own
     * descriptor in BHUserMDO, and neither is derived from the other here.
     */
    public String _getDisplayName() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            return m_nativeObj.getString(BHUserMDO.m_displayName);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setDisplayName(String resultDisplayName) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setDisplayName(resultDisplayName);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setDisplayName(String resultDisplayName) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Same null refusal as _setName: display name is one of the required strings, so null
            // raises "Null attribute parameter." rather than clearing the value.
            if (resultDisplayName == null){
                throw new PDOException("Null attribute parameter.");
            }
            
            m_nativeObj.setString(BHUserMDO.m_displayName, resultDisplayName);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public String getPhone() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getPhone();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Nullable like password: an unset phone returns null, a set one the stored string.
     */
    public String _getPhone() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // The getNull test guards the getString call below; without it an unset phone would be
            // handed to getString instead of yielding null.
            if (m_nativeObj.getNull(BHUserMDO.m_phone))
                return null;
            return m_nativeObj.getString(BHUserMDO.m_phone);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setPhone(String resultPhone) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setPhone(resultPhone);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setPhone(String resultPhone) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null clears the phone through setNull and returns early; any other value, empty
            // string included, goes to setString.
            if (resultPhone == null){
                m_nativeObj.setNull(BHUserMDO.m_phone);
                return;
            }
            
            m_nativeObj.setString(BHUserMDO.m_phone, resultPhone);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public String getEmail() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getEmail();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Nullable like phone, with the same getNull-then-getString read.
     */
    public String _getEmail() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // An unset email yields null here; no format check is made on read.
            if (m_nativeObj.getNull(BHUserMDO.m_email))
                return null;
            return m_nativeObj.getString(BHUserMDO.m_email);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setEmail(String resultEmail) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setEmail(resultEmail);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setEmail(String resultEmail) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null clears the email with setNull; a non-null string is stored as given with no
            // format check.
            if (resultEmail == null){
                m_nativeObj.setNull(BHUserMDO.m_email);
                return;
            }
            
            m_nativeObj.setString(BHUserMDO.m_email, resultEmail);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public short getEnabled() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getEnabled();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * enabled is a short read with getShort and no null test. Nothing here maps it to a boolean,
     * so callers see the raw stored number.
     */
    public short _getEnabled() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            return m_nativeObj.getShort(BHUserMDO.m_enabled);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setEnabled(short resultEnabled) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setEnabled(resultEnabled);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setEnabled(short resultEnabled) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // The short is written as given; no value is singled out, so any short from -32768 to
            // 32767 reaches setShort.
            m_nativeObj.setShort(BHUserMDO.m_enabled, resultEnabled);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public short getVisible() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getVisible();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same shape as _getEnabled: a short, no null test, no mapping to a boolean.
     */
    public short _getVisible() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            return m_nativeObj.getShort(BHUserMDO.m_visible);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setVisible(short resultVisible) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setVisible(resultVisible);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setVisible(short resultVisible) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // Written as given, with no range check, like enabled.
            m_nativeObj.setShort(BHUserMDO.m_visible, resultVisible);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public Date getExpirationDate() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getExpirationDate();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Nullable date attribute, read in two steps like the nullable strings.
     */
    public Date _getExpirationDate() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // The getTime used here is the store accessor taking a descriptor and returning a
            // Date, not Date.getTime; the getNull test in front of it returns null for an unset
            // expiration.
            if (m_nativeObj.getNull(BHUserMDO.m_expirationDate))
                return null;
            return m_nativeObj.getTime(BHUserMDO.m_expirationDate);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setExpirationDate(Date resultExpirationDate) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setExpirationDate(resultExpirationDate);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setExpirationDate(Date resultExpirationDate) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            // A null Date clears the attribute through setNull; a non-null one goes to setTime and
            // the method never reaches that call for null.
            if (resultExpirationDate == null){
                m_nativeObj.setNull(BHUserMDO.m_expirationDate);
                return;
            }
            
            m_nativeObj.setTime(BHUserMDO.m_expirationDate, resultExpirationDate);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public Date getCreationDate() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCreationDate();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read through getNull then getTime, so an unset creation date yields null rather than a Date.
     */
    public Date _getCreationDate() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            if (m_nativeObj.getNull(BHUserMDO.m_creationDate))
                return null;
            return m_nativeObj.getTime(BHUserMDO.m_creationDate);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setCreationDate(Date resultCreationDate) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setCreationDate(resultCreationDate);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setCreationDate(Date resultCreationDate) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Creation date is writable like any nullable attribute: null clears it, a Date
            // replaces it via setTime.
            if (resultCreationDate == null){
                m_nativeObj.setNull(BHUserMDO.m_creationDate);
                return;
            }
            
            m_nativeObj.setTime(BHUserMDO.m_creationDate, resultCreationDate);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public Integer getCreationUserId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCreationUserId();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Boxed result so that null can report an unset value; only a getter is defined here for this
     * id.
     */
    public Integer _getCreationUserId() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // When the store reports null the method returns before reading, so getInt is only
            // called on a set value.
            if (m_nativeObj.getNull(BHUserMDO.m_creationUserId))
                return null;
            // new Integer wraps the primitive on each call; a stored 0 comes back as Integer 0,
            // distinct from the null returned for an unset value.
            return new Integer(m_nativeObj.getInt(BHUserMDO.m_creationUserId));
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Integer getModificationUserId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationUserId();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same boxing as _getCreationUserId; only a getter is defined here for this id, while the
     * linked user record is read and set through getModificationUser and setModificationUser.
     */
    public Integer _getModificationUserId() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // Null test first, so an unset id returns null instead of a boxed number.
            if (m_nativeObj.getNull(BHUserMDO.m_modificationUserId))
                return null;
            return new Integer(m_nativeObj.getInt(BHUserMDO.m_modificationUserId));
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Date getModificationDate() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationDate();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Nullable date read, same two steps as the creation and expiration dates.
     */
    public Date _getModificationDate() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            if (m_nativeObj.getNull(BHUserMDO.m_modificationDate))
                return null;
            return m_nativeObj.getTime(BHUserMDO.m_modificationDate);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setModificationDate(Date resultModificationDate) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationDate(resultModificationDate);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setModificationDate(Date resultModificationDate) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null clears the modification date with setNull; otherwise setTime stores the given
            // Date.
            if (resultModificationDate == null){
                m_nativeObj.setNull(BHUserMDO.m_modificationDate);
                return;
            }
            
            m_nativeObj.setTime(BHUserMDO.m_modificationDate, resultModificationDate);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public String getInfo() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getInfo();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Nullable free-text attribute, read with the same getNull-then-getString steps as password.
     */
    public String _getInfo() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            if (m_nativeObj.getNull(BHUserMDO.m_info))
                return null;
            return m_nativeObj.getString(BHUserMDO.m_info);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setInfo(String resultInfo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setInfo(resultInfo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setInfo(String resultInfo) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Null clears info through setNull and returns; any other string is stored unchanged.
            if (resultInfo == null){
                m_nativeObj.setNull(BHUserMDO.m_info);
                return;
            }
            
            m_nativeObj.setString(BHUserMDO.m_info, resultInfo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }

        
    }

    public int getGeneration() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGeneration();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read-only here: no setter exists in this class, and _setState compares a snapshot's
     * generation with this value before applying anything, rejecting the snapshot on a difference.
     */
    public int _getGeneration() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // Read as a plain int with no null test, like the id.
            return m_nativeObj.getInt(BHUserMDO.m_generation);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Same connection bracket as the attribute getters, around a relation read.
     */
    public Collection getExecutions() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getExecutions();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-many relation read: the store returns linked records as a NativeEnumeration and
     * PDOConverter turns them into wrapper objects.
     */
    public Collection _getExecutions() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // getRelatedCollection yields the native records; convertToPDOCollection, from the
            // PDOConverter singleton, builds the Collection returned to the caller. To change the
            // relation, use the add, remove or set methods, which go through m_nativeObj.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_executions);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setExecutions(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setExecutions(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Unlike the attribute setters, the null-collection test runs before the m_nativeObj test, so
     * a null argument on a wrapper without a backing object reports "Null Collection parameter".
     * Both tests sit outside the try, so their PDOExceptions skip the catch clauses here.
     */
    public void _setExecutions(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            // Two statements share this line: conversion to a NativePObject array first, then one
            // setRelatedCollection call; if the conversion throws, setRelatedCollection never
            // runs.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_executions, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToExecutions(BHExecution pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToExecutions(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Links one execution at a time, in contrast to _setExecutions, which hands the store a whole
     * array in one call.
     */
    public void _addToExecutions(BHExecution pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // The cast to BHExecutionImpl means only that implementation can be added; any other
            // BHExecution fails with ClassCastException, which as a RuntimeException passes
            // through both wrappers unchanged.
            NativePObject pobj = ((BHExecutionImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_executions, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromExecutions(BHExecution pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromExecutions(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Mirror of _addToExecutions: null is refused before the m_nativeObj test, and the argument
     * must be a BHExecutionImpl.
     */
    public void _removeFromExecutions(BHExecution pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // removeRelatedInstance receives the same kind of native object an add would pass,
            // taken from the other wrapper with getPObject.
            NativePObject pobj = ((BHExecutionImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_executions, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getGroupToUser() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGroupToUser();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Exposed read-only here: this class defines a getter but no set, add or remove for this
     * relation.
     */
    public Collection _getGroupToUser() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // Same conversion as the other to-many reads: native enumeration in, Collection of
            // wrappers out.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_groupToUser);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getProjectUserRoles() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProjectUserRoles();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This relation has a getter and an add method here, but no set or remove.
     */
    public Collection _getProjectUserRoles() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_projectUserRoles);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToProjectUserRoles(BHProjectUserRole pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToProjectUserRoles(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * null is refused before the m_nativeObj test, as in the other add methods.
     */
    public void _addToProjectUserRoles(BHProjectUserRole pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // Only BHProjectUserRoleImpl instances can be linked; another implementation of
            // BHProjectUserRole fails at this cast with ClassCastException.
            NativePObject pobj = ((BHProjectUserRoleImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_projectUserRoles, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public BHUser getCreationUser() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCreationUser();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-one relation: a single linked user, not a collection.
     */
    public BHUser _getCreationUser() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // getRelatedInstance returns one native record, which convertToPDO wraps; the result
            // is cast to BHUser, so a converter result of another type would escape as
            // ClassCastException.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHUserMDO.m_creationUser);
            return (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setCreationUser(BHUser pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setCreationUser(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Unlike the add and remove methods, this setter has no null-argument test: null is a legal
     * value for a to-one link.
     */
    public void _setCreationUser(BHUser pdo) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // pobj starts null and is filled only for a non-null argument, so a null pdo reaches
            // setRelatedInstance as null.
            NativePObject pobj = null;
            if (pdo != null){
                // The cast is to this very class because the link points from one user to another
                // user.
                pobj = ((BHUserImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHUserMDO.m_creationUser, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getCreatedUsers() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCreatedUsers();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-many relation whose members are users themselves, read through the same converter path as
     * the other collections.
     */
    public Collection _getCreatedUsers() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_createdUsers);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setCreatedUsers(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setCreatedUsers(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null collection refused first, then the m_nativeObj test, then one bulk setRelatedCollection
     * call with the converted array.
     */
    public void _setCreatedUsers(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_createdUsers, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToCreatedUsers(BHUser pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToCreatedUsers(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one user to this user's createdUsers; the argument must be a BHUserImpl.
     */
    public void _addToCreatedUsers(BHUser pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // getPObject is called on the other wrapper; the cast is to this very class because
            // the relation links users to users.
            NativePObject pobj = ((BHUserImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_createdUsers, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromCreatedUsers(BHUser pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromCreatedUsers(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one user from createdUsers; null is refused before the m_nativeObj test.
     */
    public void _removeFromCreatedUsers(BHUser pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHUserImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_createdUsers, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public BHUser getModificationUser() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationUser();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Second to-one user link, read the same way as _getCreationUser but through
     * m_modificationUser.
     */
    public BHUser _getModificationUser() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // The converter's result is cast to BHUser, as for the creation user.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHUserMDO.m_modificationUser);
            return (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setModificationUser(BHUser pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationUser(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Accepts null like _setCreationUser: a null argument is passed on as a null native object.
     */
    public void _setModificationUser(BHUser pdo) throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // pobj stays null unless a wrapper is given, in which case its native object is taken
            // after a cast to BHUserImpl.
            NativePObject pobj = null;
            if (pdo != null){
                pobj = ((BHUserImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHUserMDO.m_modificationUser, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getModifiedUsers() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModifiedUsers();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-many user relation with its own descriptor, m_modifiedUsers, separate from createdUsers.
     */
    public Collection _getModifiedUsers() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_modifiedUsers);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setModifiedUsers(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setModifiedUsers(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null collection refused before the m_nativeObj test; the whole collection is converted and
     * set in one call.
     */
    public void _setModifiedUsers(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_modifiedUsers, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToModifiedUsers(BHUser pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToModifiedUsers(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one user to modifiedUsers; the cast to BHUserImpl rejects any other BHUser
     * implementation.
     */
    public void _addToModifiedUsers(BHUser pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHUserImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_modifiedUsers, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromModifiedUsers(BHUser pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromModifiedUsers(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one user from modifiedUsers; same null and cast rules as the add.
     */
    public void _removeFromModifiedUsers(BHUser pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHUserImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_modifiedUsers, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getModifiedAssets() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModifiedAssets();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-many relation of asset wrappers under m_modifiedAssets.
     */
    public Collection _getModifiedAssets() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_modifiedAssets);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setModifiedAssets(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setModifiedAssets(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter: null refused, then conversion and one setRelatedCollection call.
     */
    public void _setModifiedAssets(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_modifiedAssets, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToModifiedAssets(BHAsset pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToModifiedAssets(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one asset; null is refused before the m_nativeObj test.
     */
    public void _addToModifiedAssets(BHAsset pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // Only BHAssetImpl instances pass this cast; other BHAsset implementations fail with
            // ClassCastException.
            NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_modifiedAssets, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromModifiedAssets(BHAsset pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromModifiedAssets(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one asset from modifiedAssets, with the same null and cast rules as the add.
     */
    public void _removeFromModifiedAssets(BHAsset pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_modifiedAssets, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getAssets() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssets();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Separate from modifiedAssets: a distinct descriptor, m_assets, though both hold asset
     * wrappers and both casts are to BHAssetImpl.
     */
    public Collection _getAssets() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_assets);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setAssets(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAssets(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter for m_assets; null is refused before the m_nativeObj test.
     */
    public void _setAssets(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_assets, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToAssets(BHAsset pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToAssets(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one asset to m_assets after the null and validity checks.
     */
    public void _addToAssets(BHAsset pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_assets, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromAssets(BHAsset pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromAssets(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one asset from m_assets; same rules as the add.
     */
    public void _removeFromAssets(BHAsset pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHAssetImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_assets, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getChangelists() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getChangelists();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-many relation of changelist wrappers.
     */
    public Collection _getChangelists() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_changelists);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setChangelists(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setChangelists(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter: the collection is converted to native objects and handed to
     * setRelatedCollection in one call.
     */
    public void _setChangelists(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_changelists, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToChangelists(BHChangelist pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToChangelists(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one changelist; the argument must be non-null and a BHChangelistImpl.
     */
    public void _addToChangelists(BHChangelist pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHChangelistImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_changelists, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromChangelists(BHChangelist pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromChangelists(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one changelist under the same null and cast rules.
     */
    public void _removeFromChangelists(BHChangelist pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHChangelistImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_changelists, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getLabels() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getLabels();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-many relation of label wrappers.
     */
    public Collection _getLabels() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_labels);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setLabels(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setLabels(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter for labels: null refused, then one conversion and one store call.
     */
    public void _setLabels(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_labels, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToLabels(BHLabel pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToLabels(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one label; the cast below requires a BHLabelImpl.
     */
    public void _addToLabels(BHLabel pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHLabelImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_labels, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromLabels(BHLabel pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromLabels(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one label; null is refused before the m_nativeObj test.
     */
    public void _removeFromLabels(BHLabel pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHLabelImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_labels, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getLocks() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getLocks();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This relation has a getter and an add method here, but no set or remove.
     */
    public Collection _getLocks() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_locks);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToLocks(BHLock pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToLocks(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one lock; null is refused before the m_nativeObj test.
     */
    public void _addToLocks(BHLock pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            // Only BHLockImpl instances pass this cast.
            NativePObject pobj = ((BHLockImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_locks, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getBackups() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getBackups();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-many relation of backup wrappers.
     */
    public Collection _getBackups() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_backups);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setBackups(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setBackups(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter for backups: null collection refused, then conversion and one
     * setRelatedCollection call.
     */
    public void _setBackups(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_backups, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToBackups(BHBackup pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToBackups(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one backup; the argument must be a BHBackupImpl.
     */
    public void _addToBackups(BHBackup pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHBackupImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_backups, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromBackups(BHBackup pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromBackups(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one backup under the same rules as the add.
     */
    public void _removeFromBackups(BHBackup pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHBackupImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_backups, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getPublishServers() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getPublishServers();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-many relation of publish-server wrappers.
     */
    public Collection _getPublishServers() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_publishServers);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setPublishServers(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setPublishServers(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter for publishServers, same order of checks as the other bulk setters.
     */
    public void _setPublishServers(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_publishServers, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToPublishServers(BHPublishServer pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToPublishServers(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one publish server; the cast requires a BHPublishServerImpl.
     */
    public void _addToPublishServers(BHPublishServer pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHPublishServerImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_publishServers, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromPublishServers(BHPublishServer pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromPublishServers(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one publish server; null is refused before the m_nativeObj test.
     */
    public void _removeFromPublishServers(BHPublishServer pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHPublishServerImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_publishServers, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getSystemUserRoles() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getSystemUserRoles();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Exposed read-only here: only a getter is defined for this relation.
     */
    public Collection _getSystemUserRoles() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_systemUserRoles);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getReviews() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviews();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-many relation of review wrappers.
     */
    public Collection _getReviews() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_reviews);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setReviews(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setReviews(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter for reviews: null refused, then one conversion and one store call.
     */
    public void _setReviews(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_reviews, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToReviews(BHReview pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToReviews(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one review; the cast requires a BHReviewImpl.
     */
    public void _addToReviews(BHReview pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHReviewImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_reviews, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromReviews(BHReview pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromReviews(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one review with the same null and cast rules as the add.
     */
    public void _removeFromReviews(BHReview pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHReviewImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_reviews, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getReviewComments() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewComments();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * To-many relation of review-comment wrappers.
     */
    public Collection _getReviewComments() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_reviewComments);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void setReviewComments(Collection relCltn) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setReviewComments(relCltn);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Bulk setter for reviewComments, same order of checks as the other bulk setters.
     */
    public void _setReviewComments(Collection relCltn) throws PDOException {
        verifyInit();
        if (relCltn == null){
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);            m_nativeObj.setRelatedCollection(BHUserMDO.m_reviewComments, pobjs);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToReviewComments(BHReviewComment pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToReviewComments(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one review comment; the cast requires a BHReviewCommentImpl.
     */
    public void _addToReviewComments(BHReviewComment pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHReviewCommentImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_reviewComments, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromReviewComments(BHReviewComment pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromReviewComments(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one review comment; null is refused before the m_nativeObj test.
     */
    public void _removeFromReviewComments(BHReviewComment pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHReviewCommentImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHUserMDO.m_reviewComments, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getReviewToUser() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewToUser();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Exposed read-only here: only a getter is defined for this relation.
     */
    public Collection _getReviewToUser() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_reviewToUser);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getMessages() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getMessages();
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Messages have a getter and an add method here, but no set or remove.
     */
    public Collection _getMessages() throws PDOException {
        verifyInit();

        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHUserMDO.m_messages);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToMessages(BHMessage pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToMessages(pdo);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one message; the cast below requires a BHMessageImpl.
     */
    public void _addToMessages(BHMessage pdo) throws PDOException {
        verifyInit();
        if (pdo == null){
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null){
            throw new PDOException("Object is no longer valid");
        }

        try {
            
            NativePObject pobj = ((BHMessageImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHUserMDO.m_messages, pobj);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Unlike the other public methods, this one has no connection bracket or exception wrapping of
     * its own: it calls the public getId, which takes and closes its own connection. verifyInit
     * therefore runs here and again inside _getId. For a stored id of 42 the result is new
     * BHUserKey(42).
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        return new BHUserKey(getId());
    }

    /**
     * Same connection bracket, around building a state snapshot.
     */
    public EntityState getState(int stateFlag) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only 0 and 1 pass: a flag of -1 or 2 raises "Invalid state stateFlag". The flag is not
        // interpreted here beyond this range check; it goes to the BHUserState constructor as
        // given.
        if (stateFlag < 0 || stateFlag > 1) {
            throw new PDOException("Invalid state stateFlag");
        }
        // No m_nativeObj test runs here, unlike the accessors; the new snapshot receives this
        // wrapper and the flag.
        return new BHUserState(this, stateFlag);
    }

    /**
     * Same connection bracket, around applying a snapshot; the whole update runs under one
     * connection.
     */
    public void setState(EntityState state) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(state);
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setState(EntityState state) throws PDOException {
        verifyInit();
        // instanceof is false for null, so a null state yields "State object mismatch" rather than
        // a NullPointerException.
        if (!(state instanceof BHUserState)){
            throw new PDOException("State object mismatch");
        }
        try {
            BHUserState st = (BHUserState) state;
            // A null id in the snapshot skips the check; otherwise it must equal the stored id, so
            // a snapshot id of 7 against a stored 9 aborts before anything is written. The _getId
            // call also brings its own m_nativeObj test.
            if (st.getId() != null && st.getId().intValue() != _getId()) {
              throw new PDOException("Primary Key attribute mismatch");
            }
            // Same rule for generation: null skips the check, and a value of 3 against a stored 4
            // aborts with "Optimistic control attribute mismatch". Neither id nor generation is
            // ever added to the nodes below, so they are compared but never written.
            if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
               throw new PDOException("Optimistic control attribute mismatch");
            }
            // nodeArray and nullArray are parallel: entry i of nullArray says whether node i means
            // "store null". Every branch below adds to both or to neither, which keeps their
            // lengths equal.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            // useDefault is 0 throughout and supplies the node value for every attribute written
            // with a TRUE null flag.
            int useDefault = 0;
            boolean isNull = false;
            // Required attributes (type, name, displayName, enabled, visible) are added only when
            // present; a null one adds no node at all, whatever getIgnoreNulls says.
            if (st.getType() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_type, st.getType().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getName() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_name, st.getName()));
                nullArray.add(StateUtil.FALSE);
            }
            // Nullable attributes have three outcomes: a value adds a node flagged FALSE; null
            // with getIgnoreNulls false adds a node flagged TRUE; null with getIgnoreNulls true
            // adds nothing.
            if (st.getPassword() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_password, st.getPassword()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_password, useDefault));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getDisplayName() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_displayName, st.getDisplayName()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getPhone() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_phone, st.getPhone()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_phone, useDefault));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getEmail() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_email, st.getEmail()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_email, useDefault));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getEnabled() != null) {
                // The boxed Short is unboxed with shortValue, so the node carries a primitive
                // short, matching what _setEnabled would write.
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_enabled, st.getEnabled().shortValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getVisible() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_visible, st.getVisible().shortValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getExpirationDate() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_expirationDate, st.getExpirationDate()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_expirationDate, useDefault));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getCreationDate() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_creationDate, st.getCreationDate()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_creationDate, useDefault));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getModificationDate() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_modificationDate, useDefault));
                nullArray.add(StateUtil.TRUE);
            }
            // For a snapshot holding only the name, with getIgnoreNulls false, the lists end with
            // 8 entries: name flagged FALSE, then password, phone, email, the three dates and info
            // flagged TRUE. With getIgnoreNulls true the same snapshot yields a single entry.
            if (st.getInfo() != null) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_info, st.getInfo()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHUserMDO.m_info, useDefault));
                nullArray.add(StateUtil.TRUE);
            }
            // Both lists become arrays and go to the store in a single setState call, so the
            // individual setters, and their null refusals, do not run on this path.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
        }
        catch(RuntimeException re){
            throw re;
        }
        catch(Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Guard called at the start of every underscore method; it throws only when BHUserMDO reports
     * its metadata as uninitialized.
     */
    private void verifyInit() throws IllegalStateException {
        // m_initialized is a static flag on BHUserMDO; while it is true this method returns at
        // once and costs nothing more than the test.
        if (!BHUserMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A null manager takes the else branch; only a manager whose getState returns 1
                // gets the class-loader message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise) {
                throw ise;
            }
            catch (Exception e) {
                 // Any other exception from getInstance or getState becomes IllegalStateException
                 // carrying only its message text; the original exception is not attached as the
                 // cause.
                 throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
