/*
 * Wraps one native persistent record for an asset version and exposes its attributes, single
 * relations and relation collections as typed getters and setters. Each public accessor fetches a
 * connection from ConnectionFactoryHolder, delegates to the matching underscore method and
 * releases the connection in a finally block. The underscore methods do the real work against the
 * inherited m_nativeObj, addressing each attribute by a descriptor from BHAssetVersionMDO. Every
 * underscore method runs verifyInit first, so no attribute is touched before that metadata is
 * initialized. Related objects pass between native and typed form through PDOConverter, and
 * lifecycle callbacks are forwarded to the HookManager singleton.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetVersionMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Checked exceptions from the native layer are wrapped in PDOException, while RuntimeException
 * subclasses pass through unchanged. That includes the IllegalStateException from verifyInit and
 * any ClassCastException from the Impl casts. Each accessor therefore lists catch
 * (RuntimeException) before catch (Exception); Java rejects the narrower clause if it comes after
 * the broader one, and without it runtime errors would be wrapped as well.
 */
public class BHAssetVersionImpl extends com.persistence.ddc.pdo.PDOImpl implements BHAssetVersion
{
    /**
     * Hands this object, typed as the BHAssetVersion interface, to HookManager's onCreate. No
     * checked exception is declared, so a hook failure can only leave here as an unchecked
     * exception.
     */
    public void onCreate()
    {
        HookManager.getInstance().onCreate((BHAssetVersion) this);
    }

    /**
     * Declares throws Exception, so a checked failure raised by the HookManager delete hook
     * propagates to the caller without being wrapped in PDOException.
     */
    public void onDelete() throws Exception
    {
        HookManager.getInstance().onDelete((BHAssetVersion) this);
    }

    /**
     * Passes changeType through untouched; its values are interpreted by the caller and
     * HookManager, not here. Like onDelete it declares throws Exception, so a hook failure escapes
     * this callback as is.
     */
    public void onPreCommit(int changeType) throws Exception
    {
        HookManager.getInstance().onPreCommit ((BHAssetVersion) this, changeType);
    }

    /**
     * Unlike the pre-commit hook, this one declares no checked exception, so HookManager's
     * onPostCommit cannot report a checked failure through it.
     */
    public void onPostCommit(int changeType)
    {
        HookManager.getInstance().onPostCommit((BHAssetVersion) this, changeType);
    }

    /**
     * Forwards the rollback with the same changeType to HookManager; as with onPostCommit, only
     * unchecked failures can leave this method.
     */
    public void onRollback(int changeType)
    {
        HookManager.getInstance().onRollback((BHAssetVersion) this, changeType);
    }

    /**
     * Creates the wrapper with whatever native binding the superclass sets up by default; the
     * accessors below need m_nativeObj to be non-null or they throw "Object is no longer valid".
     */
    public BHAssetVersionImpl()
    {
        super();
    }

    /**
     * Binds the wrapper to an existing native record; every getter and setter below reads or
     * writes through this object.
     */
    public BHAssetVersionImpl(NativePObject pobj)
    {
        super(pobj);
    }

    /**
     * conn starts as null so the finally block can still call closeConnection if getConnection
     * throws before assigning it. The value from _getId is computed before finally runs, so the
     * connection is released only after the read has finished.
     */
    public int getId()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Underscore variants do not open a connection themselves and rely on the caller for one. The
     * id is read as a primitive int with no null test. This class has no setter for it, and
     * _setState only compares it and never writes it.
     */
    public int _getId()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        // This test sits outside the try block, so the PDOException is thrown directly rather than
        // passing through the catch clauses below.
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            int retVal = m_nativeObj.getInt(BHAssetVersionMDO.m_id);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns a boxed Integer, so a null column reaches the caller as null instead of a number.
     * The connection bracketing is the same as in getId.
     */
    public Integer getAssetId()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetId();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The asset id can be read but not set from this class; it has no setter here and _setState
     * never writes it.
     */
    public Integer _getAssetId()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // getNull is checked before getInt so a null column never goes through the int read.
            // For example, a null column returns null, and a stored 17 returns an Integer holding
            // 17.
            if (m_nativeObj.getNull(BHAssetVersionMDO.m_assetId)) {
                return null;
            }
            int retVal = m_nativeObj.getInt(BHAssetVersionMDO.m_assetId);
            // new Integer always makes a fresh object, so two calls return values that are equal
            // but not identical; compare them with equals, not ==.
            return new Integer(retVal);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the version as a primitive int through a connection bracket; the reading itself
     * happens in _getVersion.
     */
    public int getVersion()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getVersion();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads without a getNull test, unlike the boxed getters, because the result type has no way
     * to express null.
     */
    public int _getVersion()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            int retVal = m_nativeObj.getInt(BHAssetVersionMDO.m_version);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Takes a primitive int, so this path cannot store a null version. _setState is the only other
     * place in this class that writes the version.
     */
    public void setVersion(int resultVersion)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setVersion(resultVersion);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes immediately through setInt; any checked failure from the native layer is wrapped as
     * PDOException with the cause kept.
     */
    public void _setVersion(int resultVersion)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            m_nativeObj.setInt(BHAssetVersionMDO.m_version, resultVersion);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * String getter; a null column comes back as a Java null through _getPhysicalLoc.
     */
    public String getPhysicalLoc()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getPhysicalLoc();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same guard order as the other readers: metadata initialization first, then the native
     * binding, then the null test, then the read.
     */
    public String _getPhysicalLoc()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Testing getNull first means getString is called only for a column that holds a
            // value.
            if (m_nativeObj.getNull(BHAssetVersionMDO.m_physicalLoc)) {
                return null;
            }
            String retVal = m_nativeObj.getString(BHAssetVersionMDO.m_physicalLoc);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Accepts null; the underscore variant turns that into a null column instead of rejecting it.
     */
    public void setPhysicalLoc(String resultPhysicalLoc)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setPhysicalLoc(resultPhysicalLoc);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reports an uninitialized or unbound wrapper before it looks at the argument, so a null
     * location is never rejected here.
     */
    public void _setPhysicalLoc(String resultPhysicalLoc)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // A null argument is routed to setNull rather than setString, which is how a caller
            // clears the stored location.
            if (resultPhysicalLoc == null) {
                m_nativeObj.setNull(BHAssetVersionMDO.m_physicalLoc);
                // The early return keeps setString from ever being called with null.
                return;
            }
            m_nativeObj.setString(BHAssetVersionMDO.m_physicalLoc, resultPhysicalLoc);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns a java.util.Date or null, fetched under a short-lived connection from
     * ConnectionFactoryHolder.
     */
    public java.util.Date getCreationDate()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCreationDate();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the creation date with getTime after the null test. Whether the returned Date is
     * shared with the native layer is decided there, not here.
     */
    public java.util.Date _getCreationDate()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // A null creation date column yields null instead of a Date value.
            if (m_nativeObj.getNull(BHAssetVersionMDO.m_creationDate)) {
                return null;
            }
            java.util.Date retVal = m_nativeObj.getTime(BHAssetVersionMDO.m_creationDate);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Passes the Date, or null, to _setCreationDate inside a connection bracket; checked failures
     * come back as PDOException.
     */
    public void setCreationDate(java.util.Date resultCreationDate)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setCreationDate(resultCreationDate);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes the creation date as given; nothing here checks it against the modification date or
     * the current time.
     */
    public void _setCreationDate(java.util.Date resultCreationDate)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Null clears the column through setNull, so passing null is the way to remove a
            // stored creation date.
            if (resultCreationDate == null) {
                m_nativeObj.setNull(BHAssetVersionMDO.m_creationDate);
                return;
            }
            m_nativeObj.setTime(BHAssetVersionMDO.m_creationDate, resultCreationDate);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Modification date getter, with the same null-to-null mapping as getCreationDate.
     */
    public java.util.Date getModificationDate()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationDate();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Uses the modification date descriptor from BHAssetVersionMDO; apart from the descriptor, the
     * steps match _getCreationDate.
     */
    public java.util.Date _getModificationDate()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // With no value stored, the method returns null without calling getTime.
            if (m_nativeObj.getNull(BHAssetVersionMDO.m_modificationDate)) {
                return null;
            }
            java.util.Date retVal = m_nativeObj.getTime(BHAssetVersionMDO.m_modificationDate);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Delegates to _setModificationDate; this class never sets the modification date by itself
     * when other attributes change.
     */
    public void setModificationDate(java.util.Date resultModificationDate)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationDate(resultModificationDate);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Stores the modification date exactly as passed, with no validation of its value.
     */
    public void _setModificationDate(java.util.Date resultModificationDate)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // setNull is used for a null argument, and the return right after it skips setTime.
            if (resultModificationDate == null) {
                m_nativeObj.setNull(BHAssetVersionMDO.m_modificationDate);
                return;
            }
            m_nativeObj.setTime(BHAssetVersionMDO.m_modificationDate, resultModificationDate);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the deleted attribute as a primitive short; what its values mean is not interpreted
     * in this class.
     */
    public short getDeleted()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getDeleted();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * No getNull test here; the short comes straight from getShort.
     */
    public short _getDeleted()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            short retVal = m_nativeObj.getShort(BHAssetVersionMDO.m_deleted);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Takes a primitive short, so it cannot clear the column to null.
     */
    public void setDeleted(short resultDeleted)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setDeleted(resultDeleted);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes the short through setShort with no range check, so any short value is accepted and
     * passed on.
     */
    public void _setDeleted(short resultDeleted)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            m_nativeObj.setShort(BHAssetVersionMDO.m_deleted, resultDeleted);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Boxed Integer getter for the changelist id. This class has no setter for the id itself.
     */
    public Integer getChangelistId()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getChangelistId();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Checks for a null column before reading, so a version with no stored changelist id returns
     * null.
     */
    public Integer _getChangelistId()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            if (m_nativeObj.getNull(BHAssetVersionMDO.m_changelistId)) {
                return null;
            }
            int retVal = m_nativeObj.getInt(BHAssetVersionMDO.m_changelistId);
            // Each call boxes into a new Integer object, as in _getAssetId.
            return new Integer(retVal);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the content size as a BigDecimal, or null when no value is stored.
     */
    public java.math.BigDecimal getContentSize()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getContentSize();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Uses getDecimal, so the value keeps the decimal form the native layer provides rather than
     * being narrowed to a primitive.
     */
    public java.math.BigDecimal _getContentSize()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // A null column returns null before getDecimal is called.
            if (m_nativeObj.getNull(BHAssetVersionMDO.m_contentSize)) {
                return null;
            }
            java.math.BigDecimal retVal = m_nativeObj.getDecimal(BHAssetVersionMDO.m_contentSize);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Accepts a BigDecimal or null; negative or fractional sizes are not rejected anywhere in this
     * class.
     */
    public void setContentSize(java.math.BigDecimal resultContentSize)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setContentSize(resultContentSize);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Validity checks come first, then a null argument clears the column and any other value is
     * written with setDecimal.
     */
    public void _setContentSize(java.math.BigDecimal resultContentSize)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Null leads to setNull and an immediate return, so setDecimal never receives null.
            if (resultContentSize == null) {
                m_nativeObj.setNull(BHAssetVersionMDO.m_contentSize);
                return;
            }
            m_nativeObj.setDecimal(BHAssetVersionMDO.m_contentSize, resultContentSize);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * String getter for the mime type, with null passed through for an empty column.
     */
    public String getMimetype()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getMimetype();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Follows the same read sequence as _getPhysicalLoc, but with the mime type descriptor.
     */
    public String _getMimetype()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Null column check; getString is reached only when a value is present.
            if (m_nativeObj.getNull(BHAssetVersionMDO.m_mimetype)) {
                return null;
            }
            String retVal = m_nativeObj.getString(BHAssetVersionMDO.m_mimetype);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Passes the string through unchanged; no format check is made on the mime type here.
     */
    public void setMimetype(String resultMimetype)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setMimetype(resultMimetype);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes with setString or clears with setNull, depending on whether the argument is null.
     */
    public void _setMimetype(String resultMimetype)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Null argument means clear the stored mime type.
            if (resultMimetype == null) {
                m_nativeObj.setNull(BHAssetVersionMDO.m_mimetype);
                return;
            }
            m_nativeObj.setString(BHAssetVersionMDO.m_mimetype, resultMimetype);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Primitive short getter for the pending attribute, read without a null test.
     */
    public short getPending()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getPending();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * getShort is called directly, as with the other short attributes.
     */
    public short _getPending()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            short retVal = m_nativeObj.getShort(BHAssetVersionMDO.m_pending);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Takes a primitive short, so this setter cannot store null for pending.
     */
    public void setPending(short resultPending)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setPending(resultPending);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes pending with setShort; checked errors from the native object are wrapped as
     * PDOException.
     */
    public void _setPending(short resultPending)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            m_nativeObj.setShort(BHAssetVersionMDO.m_pending, resultPending);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * This class has no setter for generation. _setState compares a state's generation against
     * this value and rejects a mismatch as an optimistic control conflict.
     */
    public int getGeneration()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGeneration();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read as a primitive int with no null test; _setState calls this directly, inside its own
     * connection bracket.
     */
    public int _getGeneration()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            int retVal = m_nativeObj.getInt(BHAssetVersionMDO.m_generation);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Primitive short getter for the reclaimable attribute.
     */
    public short getReclaimable()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReclaimable();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Read through getShort with no null handling.
     */
    public short _getReclaimable()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            short retVal = m_nativeObj.getShort(BHAssetVersionMDO.m_reclaimable);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Takes a primitive short; a null reclaimable value can only come about through _setState
     * leaving the attribute out.
     */
    public void setReclaimable(short resultReclaimable)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setReclaimable(resultReclaimable);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Stores the short through setShort without a range check.
     */
    public void _setReclaimable(short resultReclaimable)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            m_nativeObj.setShort(BHAssetVersionMDO.m_reclaimable, resultReclaimable);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Boxed Integer getter for the XMP metadata id; this class has no setter for this id.
     */
    public Integer getXmpMetadataId()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getXmpMetadataId();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads null as null, and otherwise boxes the stored int.
     */
    public Integer _getXmpMetadataId()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // getNull comes first so getInt is never used on a null column.
            if (m_nativeObj.getNull(BHAssetVersionMDO.m_xmpMetadataId)) {
                return null;
            }
            int retVal = m_nativeObj.getInt(BHAssetVersionMDO.m_xmpMetadataId);
            return new Integer(retVal);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Primitive int getter for the cache item id. Unlike the other ids it has no null handling,
     * and this class has no setter for it.
     */
    public int getAssetVersionCacheItemId()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetVersionCacheItemId();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * getInt is called without a getNull test, so the result for an empty column is whatever the
     * native object returns for it.
     */
    public int _getAssetVersionCacheItemId()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            int retVal = m_nativeObj.getInt(BHAssetVersionMDO.m_assetVersionCacheItemId);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Primitive short getter for the read-only attribute.
     */
    public short getReadOnly()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReadOnly();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads with getShort and returns the value unchanged.
     */
    public short _getReadOnly()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            short retVal = m_nativeObj.getShort(BHAssetVersionMDO.m_readOnly);
            return retVal;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Writes the read-only flag through _setReadOnly. Nothing in this class stops the other
     * setters from running when the flag is set.
     */
    public void setReadOnly(short resultReadOnly)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setReadOnly(resultReadOnly);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Stores the short directly; any short is accepted.
     */
    public void _setReadOnly(short resultReadOnly)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            m_nativeObj.setShort(BHAssetVersionMDO.m_readOnly, resultReadOnly);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the related head-revision asset as a typed wrapper, obtained through
     * _getHeadRevisionAsset.
     */
    public BHAsset getHeadRevisionAsset()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getHeadRevisionAsset();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Single relations are read in two steps: the native related instance is fetched by
     * descriptor, then PDOConverter turns it into its wrapper.
     */
    public BHAsset _getHeadRevisionAsset()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHAssetVersionMDO.m_headRevisionAsset);
            // The result is cast to BHAsset; if the converter returns another type, the
            // ClassCastException is rethrown unwrapped by the RuntimeException clause.
            return (BHAsset) PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Accepts a BHAsset or null; the underscore variant handles both cases.
     */
    public void setHeadRevisionAsset(BHAsset pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setHeadRevisionAsset(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Unlike the add and remove methods, this setter does not reject a null argument and passes it
     * on as a null native object.
     */
    public void _setHeadRevisionAsset(BHAsset pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = null;
            // A non-null argument must be a BHAssetImpl, because its native object is taken
            // through that cast; any other BHAsset implementation raises ClassCastException.
            if (pdo != null) {
                pobj = ((BHAssetImpl)pdo).getPObject();
            }
            // Writes the relation with the native object, or with null when no asset was given.
            m_nativeObj.setRelatedInstance(BHAssetVersionMDO.m_headRevisionAsset, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Asset relation getter; it uses a different descriptor from the head-revision asset, so the
     * two relations are stored separately.
     */
    public BHAsset getAsset()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAsset();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Fetches the related native asset and converts it with PDOConverter.
     */
    public BHAsset _getAsset()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHAssetVersionMDO.m_asset);
            return (BHAsset) PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Connection-bracketed setter for the asset relation.
     */
    public void setAsset(BHAsset pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAsset(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same conversion as _setHeadRevisionAsset, but it writes the asset descriptor.
     */
    public void _setAsset(BHAsset pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = null;
            // Null stays null; otherwise the BHAssetImpl cast extracts the native object.
            if (pdo != null) {
                pobj = ((BHAssetImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetVersionMDO.m_asset, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the related changelist wrapper.
     */
    public BHChangelist getChangelist()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getChangelist();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The converter result is cast to BHChangelist, so the relation must hold an object
     * PDOConverter maps to that type.
     */
    public BHChangelist _getChangelist()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHAssetVersionMDO.m_changelist);
            return (BHChangelist) PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Accepts a BHChangelist or null.
     */
    public void setChangelist(BHChangelist pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setChangelist(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The cast here is to BHChangelistImpl, so the argument must be that implementation.
     */
    public void _setChangelist(BHChangelist pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = null;
            // A null changelist leaves pobj as null, which is passed to setRelatedInstance as is.
            if (pdo != null) {
                pobj = ((BHChangelistImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetVersionMDO.m_changelist, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the related XMP metadata wrapper.
     */
    public BHXMPMetadata getXmpMetadata()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getXmpMetadata();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the XMP metadata relation and converts it with PDOConverter.
     */
    public BHXMPMetadata _getXmpMetadata()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHAssetVersionMDO.m_xmpMetadata);
            return (BHXMPMetadata) PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Accepts a BHXMPMetadata or null.
     */
    public void setXmpMetadata(BHXMPMetadata pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setXmpMetadata(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Requires a BHXMPMetadataImpl when the argument is non-null, because of the cast below.
     */
    public void _setXmpMetadata(BHXMPMetadata pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = null;
            if (pdo != null) {
                // Takes the native object from the metadata wrapper.
                pobj = ((BHXMPMetadataImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetVersionMDO.m_xmpMetadata, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the related cache item wrapper.
     */
    public BHAssetVersionCacheItem getCache()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCache();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The converted instance is cast to BHAssetVersionCacheItem.
     */
    public BHAssetVersionCacheItem _getCache()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHAssetVersionMDO.m_cache);
            return (BHAssetVersionCacheItem) PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Accepts a cache item or null.
     */
    public void setCache(BHAssetVersionCacheItem pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setCache(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Casts a non-null argument to BHAssetVersionCacheItemImpl to reach its native object.
     */
    public void _setCache(BHAssetVersionCacheItem pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = null;
            if (pdo != null) {
                // The native object of the cache item is what gets stored in the relation.
                pobj = ((BHAssetVersionCacheItemImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAssetVersionMDO.m_cache, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the version properties as a raw java.util.Collection; the element type is not
     * checked in this class.
     */
    public java.util.Collection getVersionProperties()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getVersionProperties();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Collection relations are read as a NativeEnumeration and converted as a whole by
     * convertToPDOCollection.
     */
    public java.util.Collection _getVersionProperties()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHAssetVersionMDO.m_versionProperties);
            // The collection returned is the one built by the converter; whether changes to it
            // reach the record depends on PDOConverter, so use the add and remove methods for
            // changes.
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Sends the whole collection to _setVersionProperties as one array, while add and remove
     * change one member at a time.
     */
    public void setVersionProperties(Collection relCltn)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setVersionProperties(relCltn);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null collection is rejected, unlike the single-relation setters, which accept null.
     */
    public void _setVersionProperties(java.util.Collection relCltn)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        // The null test runs before the native-binding test, so a null collection is reported even
        // on a wrapper that is no longer valid.
        if (relCltn == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // convertToPObjectArray turns each wrapper into its native object, and the resulting
            // array is written in a single setRelatedCollection call.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHAssetVersionMDO.m_versionProperties, pobjs);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Adds one property to the relation within a connection bracket.
     */
    public void addToVersionProperties(BHAssetVersionProperty pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToVersionProperties(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Throws on a null property before any native call is made.
     */
    public void _addToVersionProperties(BHAssetVersionProperty pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // The argument must be a BHAssetVersionPropertyImpl, because of the cast; its native
            // object is what gets added.
            NativePObject pobj = ((BHAssetVersionPropertyImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHAssetVersionMDO.m_versionProperties, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Removes one property within a connection bracket.
     */
    public void removeFromVersionProperties(BHAssetVersionProperty pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromVersionProperties(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Rejects null in the same way as _addToVersionProperties.
     */
    public void _removeFromVersionProperties(BHAssetVersionProperty pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = ((BHAssetVersionPropertyImpl)pdo).getPObject();
            // removeRelatedInstance receives the native object of the wrapper. What happens for a
            // property that is not in the relation is decided by the native layer.
            m_nativeObj.removeRelatedInstance(BHAssetVersionMDO.m_versionProperties, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Read-only in this class: no set, add or remove method exists for the label relation.
     */
    public java.util.Collection getLabelToVersions()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getLabelToVersions();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Converts the label relation enumeration into a Collection of wrappers.
     */
    public java.util.Collection _getLabelToVersions()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHAssetVersionMDO.m_labelToVersions);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the publish state items as a raw Collection.
     */
    public java.util.Collection getPublishStateItems()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getPublishStateItems();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads through the publish state items descriptor and converts the result with PDOConverter.
     */
    public java.util.Collection _getPublishStateItems()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHAssetVersionMDO.m_publishStateItems);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Writes the whole publish state collection through _setPublishStateItems.
     */
    public void setPublishStateItems(Collection relCltn)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setPublishStateItems(relCltn);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null collection is refused; an empty one is not refused and is passed on to the converter.
     */
    public void _setPublishStateItems(java.util.Collection relCltn)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (relCltn == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Converts the wrappers to native objects, then writes them in one call.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHAssetVersionMDO.m_publishStateItems, pobjs);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Adds one publish state item.
     */
    public void addToPublishStateItems(BHPublishStateItem pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToPublishStateItems(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null items are refused with "Null pdo parameter" before the native object is touched.
     */
    public void _addToPublishStateItems(BHPublishStateItem pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // The cast requires a BHPublishStateItemImpl.
            NativePObject pobj = ((BHPublishStateItemImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHAssetVersionMDO.m_publishStateItems, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Removes one publish state item.
     */
    public void removeFromPublishStateItems(BHPublishStateItem pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromPublishStateItems(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same argument checks as adding: null first, then native validity.
     */
    public void _removeFromPublishStateItems(BHPublishStateItem pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = ((BHPublishStateItemImpl)pdo).getPObject();
            // Uses the item's native object as the removal key.
            m_nativeObj.removeRelatedInstance(BHAssetVersionMDO.m_publishStateItems, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the reviews held under the reviews-for-me descriptor.
     */
    public java.util.Collection getReviewsForMe()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewsForMe();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads and converts that collection. It is separate from the reviews-with-me collection,
     * although both hold BHReview objects.
     */
    public java.util.Collection _getReviewsForMe()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHAssetVersionMDO.m_reviewsForMe);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Writes the full reviews-for-me collection.
     */
    public void setReviewsForMe(Collection relCltn)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setReviewsForMe(relCltn);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Refuses null, then checks the native binding, then converts and writes.
     */
    public void _setReviewsForMe(java.util.Collection relCltn)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (relCltn == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Every element must be convertible by PDOConverter to a native object.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHAssetVersionMDO.m_reviewsForMe, pobjs);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Adds one review to the reviews-for-me relation.
     */
    public void addToReviewsForMe(BHReview pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToReviewsForMe(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null reviews are refused before the cast.
     */
    public void _addToReviewsForMe(BHReview pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Casts to BHReviewImpl, which the reviews-with-me methods use as well.
            NativePObject pobj = ((BHReviewImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHAssetVersionMDO.m_reviewsForMe, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Removes one review from the reviews-for-me relation.
     */
    public void removeFromReviewsForMe(BHReview pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromReviewsForMe(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Argument and validity checks come before removal.
     */
    public void _removeFromReviewsForMe(BHReview pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = ((BHReviewImpl)pdo).getPObject();
            // Removal affects only the reviews-for-me descriptor and never the reviews-with-me
            // one.
            m_nativeObj.removeRelatedInstance(BHAssetVersionMDO.m_reviewsForMe, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Returns the reviews held under the reviews-with-me descriptor.
     */
    public java.util.Collection getReviewsWithMe()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewsWithMe();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Converted in the same way as the reviews-for-me collection, but from its own descriptor.
     */
    public java.util.Collection _getReviewsWithMe()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHAssetVersionMDO.m_reviewsWithMe);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Writes the full reviews-with-me collection.
     */
    public void setReviewsWithMe(Collection relCltn)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setReviewsWithMe(relCltn);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Rejects a null collection before the validity check.
     */
    public void _setReviewsWithMe(java.util.Collection relCltn)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (relCltn == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Converts and writes the array in one call.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHAssetVersionMDO.m_reviewsWithMe, pobjs);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Adds one review to the reviews-with-me relation.
     */
    public void addToReviewsWithMe(BHReview pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToReviewsWithMe(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Checks for null, then validity, then adds the review's native object.
     */
    public void _addToReviewsWithMe(BHReview pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = ((BHReviewImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHAssetVersionMDO.m_reviewsWithMe, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Removes one review from the reviews-with-me relation.
     */
    public void removeFromReviewsWithMe(BHReview pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromReviewsWithMe(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same order of checks as the other remove methods.
     */
    public void _removeFromReviewsWithMe(BHReview pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativePObject pobj = ((BHReviewImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHAssetVersionMDO.m_reviewsWithMe, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Thumbnails have only get and add here; this class offers no set or remove for them.
     */
    public java.util.Collection getThumbnails()
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getThumbnails();
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Converts the thumbnail enumeration into a Collection of wrappers.
     */
    public java.util.Collection _getThumbnails()
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHAssetVersionMDO.m_thumbnails);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Adds one thumbnail within a connection bracket.
     */
    public void addToThumbnails(BHThumbnail pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToThumbnails(pdo);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Refuses null, then requires a live native binding.
     */
    public void _addToThumbnails(BHThumbnail pdo)
        throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // The argument must be a BHThumbnailImpl because of this cast.
            NativePObject pobj = ((BHThumbnailImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHAssetVersionMDO.m_thumbnails, pobj);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Builds the key from the id. It calls the public getId, which opens its own connection; for
     * example, id 42 gives a BHAssetVersionKey wrapping 42.
     */
    public Object getPrimaryKey() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        return new BHAssetVersionKey(getId());
    }

    /**
     * Returns a state snapshot built by _getState inside a connection bracket.
     */
    public EntityState getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only flags 0 and 1 are accepted; for example, 2 or -1 throws "Invalid state stateFlag"
     * before any object is built.
     */
    public EntityState _getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        if (stateFlag < 0 || stateFlag > 1) {
            throw new com.persistence.ddc.pdo.PDOException("Invalid state stateFlag");
        }

        // The snapshot is built by BHAssetVersionState from this wrapper and the flag; which
        // attributes it captures is decided there.
        return new BHAssetVersionState((BHAssetVersion) this, stateFlag);
    }

    /**
     * Applies a state object to the record within a connection bracket.
     */
    public void setState(EntityState state) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(state);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Applies the attribute values carried by a BHAssetVersionState to the native record in a
     * single setState call, after checking identity and generation.
     */
    public void _setState(EntityState state) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        // instanceof is false for null, so a null state is refused here too, with "State object
        // mismatch".
        if (!(state instanceof BHAssetVersionState)) {
            throw new com.persistence.ddc.pdo.PDOException("State object mismatch");
        }
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            BHAssetVersionState st = (BHAssetVersionState) state;

            // The id is only compared, never written. A state with a null id skips the check; for
            // example, state id 5 against record id 7 throws "Primary Key attribute mismatch".
            if (st.getId() != null) {
                if (st.getId().intValue() != _getId()) {
                        throw new com.persistence.ddc.pdo.PDOException("Primary Key attribute mismatch");
                }
            }

            // Generation is compared the same way. A state taken before the record's generation
            // changed is rejected, and no attribute is written.
            if (st.getGeneration() != null) {
                if (st.getGeneration().intValue() != _getGeneration()) {
                        throw new com.persistence.ddc.pdo.PDOException("Optimistic control attribute mismatch");
                }
            }

            // nodeArray and nullArray are kept index-aligned: every node added is matched by one
            // flag saying whether that attribute is to be null.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;
            // Version has no null branch, so a null version in the state is left out whatever
            // getIgnoreNulls returns.
            if (st.getVersion() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_version, st.getVersion().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getPhysicalLoc() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_physicalLoc, st.getPhysicalLoc()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_physicalLoc, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getCreationDate() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_creationDate, st.getCreationDate()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_creationDate, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getModificationDate() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_modificationDate, 0));
                nullArray.add(StateUtil.TRUE);
            }
            // Deleted, pending, reclaimable and read-only have no null branch either; they are
            // written only when the state carries a value.
            if (st.getDeleted() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_deleted, st.getDeleted().shortValue()));
                nullArray.add(StateUtil.FALSE);
            }
            // A null content size is treated like the other nullable attributes: skipped when
            // getIgnoreNulls is true, otherwise written as a 0 placeholder flagged TRUE.
            if (st.getContentSize() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_contentSize, st.getContentSize()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_contentSize, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getMimetype() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_mimetype, st.getMimetype()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_mimetype, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getPending() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_pending, st.getPending().shortValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getReclaimable() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_reclaimable, st.getReclaimable().shortValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getReadOnly() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetVersionMDO.m_readOnly, st.getReadOnly().shortValue()));
                nullArray.add(StateUtil.FALSE);
            }

            // Both lists become arrays and go to setState together. For example, version 3 with
            // every nullable attribute null and ignoreNulls false gives six nodes flagged
            // F,T,T,T,T,T; with ignoreNulls true, only the version node flagged F.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Runs at the start of every underscore method. It throws IllegalStateException, which the
     * accessors' RuntimeException clauses pass on unwrapped.
     */
    private void verifyInit() throws IllegalStateException
    {
        // Initialization is judged only by the m_initialized flag on BHAssetVersionMDO; when the
        // flag is true the method returns without further work.
        if (!BHAssetVersionMDO.m_initialized) {
            try {
                com.persistence.ddc.bootstrap.DDCServiceMgr ddcServiceMgr = com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();
                // A service manager reporting state 1 while the flag is false leads to the class
                // loader message; any other case leads to the not-initialized message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise) {
                throw ise;
            }
            catch (Exception e) {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
