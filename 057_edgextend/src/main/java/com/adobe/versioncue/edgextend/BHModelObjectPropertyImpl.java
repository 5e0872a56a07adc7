/*
 * Maps one property record onto a native persistent object, exposing id, category, name, type,
 * several typed value columns, md5sum and generation through column handles held by
 * BHModelObjectPropertyMDO. Each public accessor holds a connection from ConnectionFactoryHolder,
 * calls its underscore twin and releases the connection in finally. The underscore methods check,
 * in this order, that the metadata class is initialized and that the inherited m_nativeObj is
 * non-null, and only then touch the column. Lifecycle callbacks are forwarded unchanged to the
 * HookManager singleton. Checked exceptions come out as PDOException, while runtime exceptions,
 * including the IllegalStateException from verifyInit, pass through as they are.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHModelObjectPropertyMDO;
import com.persistence.ddc.bootstrap.DDCServiceMgr;

/**
 * Abstract persistent base for property records; it reads and writes the native object it inherits
 * from PDOImpl, and offers getters only for id and generation, since no setter for either is
 * defined here.
 */
public abstract class  BHModelObjectPropertyImpl extends com.persistence.ddc.pdo.PDOImpl
        implements BHModelObjectProperty
{


    /**
     * Creation callback; nothing is done locally, the object itself is handed to the HookManager
     * singleton.
     */
    public void onCreate() {
        com.adobe.versioncue.edgextend.HookManager.getInstance().onCreate(this);
    }

    /**
     * Deletion callback forwarded to HookManager; any exception thrown by the hook leaves this
     * method unchanged, since nothing here catches it.
     */
    public void onDelete() throws Exception  {
        com.adobe.versioncue.edgextend.HookManager.getInstance().onDelete(this);
    }

    /**
     * Pre-commit callback; changeType is passed through untouched, and a checked exception from
     * HookManager.onPreCommit propagates to whoever triggered the commit.
     */
    public void onPreCommit(int changeType ) throws Exception {
        com.adobe.versioncue.edgextend.HookManager.getInstance().onPreCommit(this,changeType);
    }

    /**
     * Post-commit callback; it declares no checked exception, so the forwarded call can only fail
     * here with a runtime exception.
     */
    public void onPostCommit(int changeType) {
        com.adobe.versioncue.edgextend.HookManager.getInstance().onPostCommit(this,changeType);
    }

    /**
     * Rollback callback, forwarded with the same changeType; like onPostCommit it declares no
     * checked exception.
     */
    public void onRollback(int changeType) {
        com.adobe.versioncue.edgextend.HookManager.getInstance().onRollback(this,changeType);
    }

    public BHModelObjectPropertyImpl ()
    {
        // Native object setup is left to PDOImpl; every field accessor below depends on
        // m_nativeObj being set and fails with "Object is no longer valid" while it is null.
        super();
    }

    /** 
    * Creates the object on top of an existing native persistent object.
    */
    public BHModelObjectPropertyImpl (com.persistence.container.internal.NativePObject pobj)
    {
        // PDOImpl receives pobj; the accessors below reach the stored data only through the
        // inherited m_nativeObj.
        super(pobj);
    }

    /**
     * Returns the value of field id
     */
    public int getId() throws com.persistence.ddc.pdo.PDOException
    {
        // Starts as null so the finally block has a defined value even when getConnection itself
        // throws.
        Object sqlConn = null;
        try {
            // The handle is kept only so it can be released in finally; _getId does not receive
            // it.
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // The read runs while the connection is held; _getId is public too, so a caller that
            // manages connections itself can skip this acquire and release pair.
            return _getId();
        }
        catch (RuntimeException re) {
            // Runtime exceptions, including the IllegalStateException raised by verifyInit, leave
            // unwrapped.
            throw re;
        } catch (Exception e) {
            // Any checked exception, including one from getConnection, becomes a PDOException;
            // unless PDOException is itself a RuntimeException, one coming from _getId is wrapped
            // a second time here.
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Runs on success and failure alike; when getConnection failed, sqlConn is still null
            // at this point.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field id
    */
    public int _getId() throws com.persistence.ddc.pdo.PDOException {
        // Must run first: it throws IllegalStateException when the metadata class is
        // uninitialized, before m_id is used as a column handle.
        verifyInit();
        // A null native object yields a PDOException with this message instead of a
        // NullPointerException on the next line.
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        // id is read as a primitive int with no getNull check, unlike the nullable columns further
        // down.
        try { return(m_nativeObj.getInt(BHModelObjectPropertyMDO.m_id)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field category
     */
    public int getCategory() throws com.persistence.ddc.pdo.PDOException
    {
        // Same acquire, delegate and release shape as getId; only the delegated call differs.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getCategory();
        }
        catch (RuntimeException re) {
            // Rethrown as is so that callers can still tell an initialization failure
            // (IllegalStateException) from a persistence failure (PDOException).
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released whether _getCategory returns a value or throws.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field category
    */
    public int _getCategory() throws com.persistence.ddc.pdo.PDOException {
        // Same precondition order as _getId: metadata check, then native object check, then column
        // access.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        // category is read as a primitive int with no null mapping, so it never comes back as
        // null.
        try { return(m_nativeObj.getInt(BHModelObjectPropertyMDO.m_category)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field category to resultCategory.
     */
    public void setCategory(int resultCategory) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper: it adds only connection handling and exception conversion around
        // _setCategory.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // The new value goes to the native object while the connection is held.
            _setCategory(resultCategory);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            // Checked failures from the write reach the caller as PDOException.
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released even when the write fails, so a failed set does not keep the connection.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field category to resultCategory
    */
    public void _setCategory(int resultCategory) throws com.persistence.ddc.pdo.PDOException {
        // Checked before the native object test, so an uninitialized metadata class shows up as
        // IllegalStateException and never as the "no longer valid" PDOException.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // The parameter is a primitive int, so category can never be set to null through this
	    // method.
	    m_nativeObj.setInt(BHModelObjectPropertyMDO.m_category,resultCategory); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field name
     */
    public java.lang.String getName() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for name, built the same way as the other getters.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getName();
        }
        catch (RuntimeException re) {
            // Runtime exceptions from _getName pass through without wrapping.
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after every outcome of the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field name
    */
    public java.lang.String _getName() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers before the name column is touched.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        // Read with getString and no getNull check first, unlike smallStringValue and md5sum,
        // which map a null column to null explicitly.
        try { return(m_nativeObj.getString(BHModelObjectPropertyMDO.m_name)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field name to resultName.
     */
    public void setName(java.lang.String resultName) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for name; a null argument reaches _setName and fails there, after the
        // connection has already been taken.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates the write; the null check lives in _setName, not here.
            _setName(resultName);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released even when _setName rejects a null name.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field name to resultName; null is rejected.
    */
    public void _setName(java.lang.String resultName) throws com.persistence.ddc.pdo.PDOException {
        // Initialization is checked before the argument, so with uninitialized metadata a null
        // name gives IllegalStateException rather than the null-parameter error.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // Null is rejected rather than stored through setNull as the other nullable setters do;
	    // unless PDOException is a RuntimeException, the catch below wraps this exception in
	    // another PDOException, so the caller sees "Null attribute parameter." as its cause.
	    if (resultName != null) 
		m_nativeObj.setString(BHModelObjectPropertyMDO.m_name,resultName); 
	    else
		throw new com.persistence.ddc.pdo.PDOException ("Null attribute parameter.");

	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field type
     */
    public java.lang.Integer getType() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for the nullable type field.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getType, which may return null.
            return _getType();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read whether or not the value was null.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field type
    */
    public java.lang.Integer _getType() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
            // Maps a null column to null: if getNull is true nothing else is read, otherwise the
            // int is boxed, so a stored 7 comes back as Integer 7 and a null column as null, never
            // as 0.
            if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_type))
                return null;
            else
                return new java.lang.Integer(m_nativeObj.getInt(BHModelObjectPropertyMDO.m_type)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field type to resultType.
     */
    public void setType(java.lang.Integer resultType) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for type; null is a legal argument here.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Passes null through unchanged; _setType turns it into a null column.
            _setType(resultType);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the write.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field type to resultType
    */
    public void _setType(java.lang.Integer resultType) throws com.persistence.ddc.pdo.PDOException {
        // Same precondition order as the other setters.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // The null test must come first, because setInt takes an int and unboxing null would throw
	    // NullPointerException; Integer 5 stores 5, and null calls setNull.
	    if (resultType == null) 
		m_nativeObj.setNull(BHModelObjectPropertyMDO.m_type); 
	    else
		m_nativeObj.setInt(BHModelObjectPropertyMDO.m_type,resultType); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field intValue
     */
    public java.lang.Integer getIntValue() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for intValue, which has the same null semantics as type.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getIntValue, which may return null.
            return _getIntValue();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field intValue
    */
    public java.lang.Integer _getIntValue() throws com.persistence.ddc.pdo.PDOException {
        // Metadata check before the native object check, as in every accessor here.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
            // A null column gives null and anything else is boxed, for example a stored 0 gives
            // Integer 0, which stays distinct from null.
            if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_intValue))
                return null;
            else
                return new java.lang.Integer(m_nativeObj.getInt(BHModelObjectPropertyMDO.m_intValue)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field intValue to resultIntValue.
     */
    public void setIntValue(java.lang.Integer resultIntValue) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for intValue; null is accepted.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates; null is handled in _setIntValue.
            _setIntValue(resultIntValue);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the write.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field intValue to resultIntValue
    */
    public void _setIntValue(java.lang.Integer resultIntValue) throws com.persistence.ddc.pdo.PDOException {
        // Same guards as the other setters.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // Null clears the column through setNull; otherwise the value is unboxed for setInt, so
	    // the null test has to stay before the unboxing.
	    if (resultIntValue == null) 
		m_nativeObj.setNull(BHModelObjectPropertyMDO.m_intValue); 
	    else
		m_nativeObj.setInt(BHModelObjectPropertyMDO.m_intValue,resultIntValue); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field stringValue
     */
    public java.lang.String getStringValue() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for stringValue.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getStringValue, which may return null.
            return _getStringValue();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field stringValue
    */
    public java.lang.String _getStringValue() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
            // stringValue goes through getText, while name, smallStringValue and md5sum use
            // getString, so the two string fields use different native accessors and must not be
            // swapped when editing.
            if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_stringValue))
                return null;
            else
                return(m_nativeObj.getText(BHModelObjectPropertyMDO.m_stringValue)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field stringValue to resultStringValue.
     */
    public void setStringValue(java.lang.String resultStringValue) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for stringValue; null is accepted.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates; the null case is handled in _setStringValue.
            _setStringValue(resultStringValue);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the write.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field stringValue to resultStringValue
    */
    public void _setStringValue(java.lang.String resultStringValue) throws com.persistence.ddc.pdo.PDOException {
        // Same guards as the other setters.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // Null clears the column; any other string, the empty string included, is written with
	    // setText, the counterpart of the getText read.
	    if (resultStringValue == null) 
		m_nativeObj.setNull(BHModelObjectPropertyMDO.m_stringValue); 
	    else
		m_nativeObj.setText(BHModelObjectPropertyMDO.m_stringValue,resultStringValue); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field smallStringValue
     */
    public java.lang.String getSmallStringValue() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for smallStringValue.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getSmallStringValue, which may return null.
            return _getSmallStringValue();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field smallStringValue
    */
    public java.lang.String _getSmallStringValue() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
            // Uses getString, not the getText used for stringValue; a null column returns null
            // without calling getString.
            if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_smallStringValue))
                return null;
            else
                return(m_nativeObj.getString(BHModelObjectPropertyMDO.m_smallStringValue)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field smallStringValue to resultSmallStringValue.
     */
    public void setSmallStringValue(java.lang.String resultSmallStringValue) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for smallStringValue; null is accepted.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates; the null case is handled in _setSmallStringValue.
            _setSmallStringValue(resultSmallStringValue);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the write.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field smallStringValue to resultSmallStringValue
    */
    public void _setSmallStringValue(java.lang.String resultSmallStringValue) throws com.persistence.ddc.pdo.PDOException {
        // Same guards as the other setters.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // Null clears the column; other values go through setString, matching the getString read
	    // above.
	    if (resultSmallStringValue == null) 
		m_nativeObj.setNull(BHModelObjectPropertyMDO.m_smallStringValue); 
	    else
		m_nativeObj.setString(BHModelObjectPropertyMDO.m_smallStringValue,resultSmallStringValue); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field md5sum
     */
    public java.lang.String getMd5sum() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for md5sum.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getMd5sum, which may return null.
            return _getMd5sum();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field md5sum
    */
    public java.lang.String _getMd5sum() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
            // md5sum is held as a nullable string; nothing here computes or checks it against any
            // other field.
            if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_md5sum))
                return null;
            else
                return(m_nativeObj.getString(BHModelObjectPropertyMDO.m_md5sum)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field md5sum to resultMd5sum.
     */
    public void setMd5sum(java.lang.String resultMd5sum) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for md5sum; null is accepted.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates; whatever string is given is stored as is.
            _setMd5sum(resultMd5sum);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the write.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field md5sum to resultMd5sum
    */
    public void _setMd5sum(java.lang.String resultMd5sum) throws com.persistence.ddc.pdo.PDOException {
        // Same guards as the other setters.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // Null clears the column; any other value, whatever its length or format, is written with
	    // setString.
	    if (resultMd5sum == null) 
		m_nativeObj.setNull(BHModelObjectPropertyMDO.m_md5sum); 
	    else
		m_nativeObj.setString(BHModelObjectPropertyMDO.m_md5sum,resultMd5sum); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field dateValue
     */
    public java.util.Date getDateValue() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for dateValue.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getDateValue, which may return null.
            return _getDateValue();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field dateValue
    */
    public java.util.Date _getDateValue() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
            // A null column gives null; otherwise getTime supplies the java.util.Date.
            if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_dateValue))
                return null;
            else
                return(m_nativeObj.getTime(BHModelObjectPropertyMDO.m_dateValue)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field dateValue to resultDateValue.
     */
    public void setDateValue(java.util.Date resultDateValue) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for dateValue; null is accepted.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates; the null case is handled in _setDateValue.
            _setDateValue(resultDateValue);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the write.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field dateValue to resultDateValue
    */
    public void _setDateValue(java.util.Date resultDateValue) throws com.persistence.ddc.pdo.PDOException {
        // Same guards as the other setters.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // Null clears the column; other dates are written with setTime, the counterpart of
	    // getTime.
	    if (resultDateValue == null) 
		m_nativeObj.setNull(BHModelObjectPropertyMDO.m_dateValue); 
	    else
		m_nativeObj.setTime(BHModelObjectPropertyMDO.m_dateValue,resultDateValue); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field booleanValue
     */
    public java.lang.Short getBooleanValue() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for booleanValue, which is typed as Short rather than Boolean.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getBooleanValue, which may return null.
            return _getBooleanValue();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field booleanValue
    */
    public java.lang.Short _getBooleanValue() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
            // No conversion to true or false is done: a stored 1 comes back as Short 1 and a null
            // column as null.
            if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_booleanValue))
                return null;
            else
                return new java.lang.Short(m_nativeObj.getShort(BHModelObjectPropertyMDO.m_booleanValue)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field booleanValue to resultBooleanValue.
     */
    public void setBooleanValue(java.lang.Short resultBooleanValue) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for booleanValue; null is accepted.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates; the value is not range-checked on the way.
            _setBooleanValue(resultBooleanValue);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the write.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field booleanValue to resultBooleanValue
    */
    public void _setBooleanValue(java.lang.Short resultBooleanValue) throws com.persistence.ddc.pdo.PDOException {
        // Same guards as the other setters.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // Null clears the column; any other Short is unboxed for setShort, so values other than 0
	    // and 1, such as 5, are stored as given.
	    if (resultBooleanValue == null) 
		m_nativeObj.setNull(BHModelObjectPropertyMDO.m_booleanValue); 
	    else
		m_nativeObj.setShort(BHModelObjectPropertyMDO.m_booleanValue,resultBooleanValue); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field floatValue
     */
    public java.lang.Float getFloatValue() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for floatValue.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getFloatValue, which may return null.
            return _getFloatValue();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field floatValue
    */
    public java.lang.Float _getFloatValue() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
            // A null column gives null; otherwise the float is boxed, so a stored 2.5 comes back
            // as Float 2.5.
            if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_floatValue))
                return null;
            else
                return new java.lang.Float(m_nativeObj.getFloat(BHModelObjectPropertyMDO.m_floatValue)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field floatValue to resultFloatValue.
     */
    public void setFloatValue(java.lang.Float resultFloatValue) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for floatValue; null is accepted.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates; the null case is handled in _setFloatValue.
            _setFloatValue(resultFloatValue);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the write.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field floatValue to resultFloatValue
    */
    public void _setFloatValue(java.lang.Float resultFloatValue) throws com.persistence.ddc.pdo.PDOException {
        // Same guards as the other setters.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // Null clears the column; otherwise the Float is unboxed for setFloat, which is why the
	    // null branch must come first.
	    if (resultFloatValue == null) 
		m_nativeObj.setNull(BHModelObjectPropertyMDO.m_floatValue); 
	    else
		m_nativeObj.setFloat(BHModelObjectPropertyMDO.m_floatValue,resultFloatValue); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field binValue
     */
    public byte[] getBinValue() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for binValue.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getBinValue, which may return null.
            return _getBinValue();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field binValue
    */
    public byte[] _getBinValue() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
            // binValue is read with getBlob, while smallBinValue uses getBinary; a null column
            // returns null without touching the blob accessor.
            if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_binValue))
                return null;
            else
                return(m_nativeObj.getBlob(BHModelObjectPropertyMDO.m_binValue)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field binValue to resultBinValue.
     */
    public void setBinValue(byte[] resultBinValue) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for binValue; null is accepted.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates; the null case is handled in _setBinValue.
            _setBinValue(resultBinValue);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the write.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field binValue to resultBinValue
    */
    public void _setBinValue(byte[] resultBinValue) throws com.persistence.ddc.pdo.PDOException {
        // Same guards as the other setters.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // Null clears the column; a non-null array, an empty one included, is written with
	    // setBlob, the counterpart of getBlob.
	    if (resultBinValue == null) 
		m_nativeObj.setNull(BHModelObjectPropertyMDO.m_binValue); 
	    else
		m_nativeObj.setBlob(BHModelObjectPropertyMDO.m_binValue,resultBinValue); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field smallBinValue
     */
    public byte[] getSmallBinValue() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for smallBinValue.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getSmallBinValue, which may return null.
            return _getSmallBinValue();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field smallBinValue
    */
    public byte[] _getSmallBinValue() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
            // Uses getBinary rather than the getBlob used for binValue; the two byte-array fields
            // must keep their own accessor pairs.
            if (m_nativeObj.getNull(BHModelObjectPropertyMDO.m_smallBinValue))
                return null;
            else
                return(m_nativeObj.getBinary(BHModelObjectPropertyMDO.m_smallBinValue)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Sets field smallBinValue to resultSmallBinValue.
     */
    public void setSmallBinValue(byte[] resultSmallBinValue) throws com.persistence.ddc.pdo.PDOException
    {
        // Write wrapper for smallBinValue; null is accepted.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates; the null case is handled in _setSmallBinValue.
            _setSmallBinValue(resultSmallBinValue);
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the write.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Sets the value of field smallBinValue to resultSmallBinValue
    */
    public void _setSmallBinValue(byte[] resultSmallBinValue) throws com.persistence.ddc.pdo.PDOException {
        // Same guards as the other setters.
        verifyInit();
        if (m_nativeObj == null) 
	    throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        try { 
	    // Null clears the column; other arrays go through setBinary, matching the getBinary read.
	    if (resultSmallBinValue == null) 
		m_nativeObj.setNull(BHModelObjectPropertyMDO.m_smallBinValue); 
	    else
		m_nativeObj.setBinary(BHModelObjectPropertyMDO.m_smallBinValue,resultSmallBinValue); 
	}
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Returns the value of field generation
     */
    public int getGeneration() throws com.persistence.ddc.pdo.PDOException
    {
        // Read wrapper for generation, the last field; like id it has no setter here.
        Object sqlConn = null;
        try {
            sqlConn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Delegates to _getGeneration.
            return _getGeneration();
        }
        catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            // Released after the read.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(sqlConn);
        }
    }
    
    /** 
    * Reads the value of field generation
    */
    public int _getGeneration() throws com.persistence.ddc.pdo.PDOException {
        // Same guard sequence as the other readers.
        verifyInit();
        if (m_nativeObj == null) throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        // Read as a primitive int with no getNull check, like id and category.
        try { return(m_nativeObj.getInt(BHModelObjectPropertyMDO.m_generation)); }
        catch (RuntimeException re) { throw re; }
        catch (Exception e) { throw new com.persistence.ddc.pdo.PDOException(e); }
    }
                
    /**
     * Does nothing once the metadata class is marked initialized; otherwise it always throws
     * IllegalStateException, which is a RuntimeException and so passes unwrapped through every
     * accessor's catch blocks.
     */
    private void verifyInit() throws java.lang.IllegalStateException
    {
        // Fails unless the metadata class has been initialized
        if (!BHModelObjectPropertyMDO.m_initialized) {
            // Each path in this try ends in a throw; the try exists only to choose the message.
            try {
                // Consulted only to word the error, never to repair the state.
                final DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // When the manager exists and reports state 1, the error points to the class
                // loader setup; a null manager or any other state falls through to the generic
                // message below.
                if ((ddcServiceMgr != null) && 
                        (ddcServiceMgr.getState() == 1)) {
                    // Message used when the manager reports state 1 but the metadata flag seen
                    // here is still false.
                    throw new IllegalStateException(
                            "EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                // Reached when the manager is null or reports any state other than 1.
                throw new IllegalStateException(
                        "EdgeXtend has not been initialized or initialization has failed");
            } catch (IllegalStateException ise) {
                // Rethrown as is, so that the catch below does not replace either specific
                // message.
                throw ise;
            } catch (Exception e) {
                // Any other failure while asking the manager becomes an IllegalStateException
                // carrying the cause's message, so callers see a single exception type from this
                // method.
                throw new IllegalStateException(
                        "EdgeXtend unable to determine initialization state: " +
                                e.getMessage());
            }
        }
    }
}
