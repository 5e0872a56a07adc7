/*
 * Exposes one persisted project record as a typed object over a native persistent object held in
 * m_nativeObj, with attribute keys taken from BHProjectMDO. Four nullable attributes and six
 * relationship collections are covered. Each public accessor opens a connection through
 * ConnectionFactoryHolder, delegates to an underscore twin that does the work, and releases the
 * connection in finally. Each underscore method first calls verifyInit, then checks that the
 * native object is still present, then reads or writes it and wraps checked failures in
 * PDOException. getState and setState move a whole snapshot in and out as a BHProjectState.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectMDO;

import java.util.ArrayList;

/**
 * Implementation Class BHProjectImpl
 */
public class BHProjectImpl extends BHAssetImpl implements BHProject
{

    /**
     * The five lifecycle hooks here (create, delete, pre-commit, post-commit, rollback) add no
     * project-specific behaviour; each only forwards to BHAssetImpl. Project-specific work on
     * these events would be added in these overrides, keeping the super call.
     */
    public void onCreate()
    {
        super.onCreate();
    }

    public void onDelete() throws Exception
    {
        super.onDelete();
    }

    /**
     * The operation code op reaches the superclass unchanged, and any exception the superclass
     * throws propagates to the caller as it is.
     */
    public void onPreCommit(int op) throws Exception
    {
        super.onPreCommit(op);
    }

    public void onPostCommit(int op)
    {
        super.onPostCommit(op);
    }

    public void onRollback(int op)
    {
        super.onRollback(op);
    }

    /**
     * No-argument constructor; it sets nothing itself, so m_nativeObj is whatever BHAssetImpl
     * leaves it as until a native object is bound.
     */
    public BHProjectImpl()
    {
    }


    /**
     * Binds this wrapper to an existing native persistent object by handing it to the BHAssetImpl
     * constructor; every accessor below then reads and writes through that object.
     */
    public BHProjectImpl(com.persistence.container.internal.NativePObject obj)
    {
        super(obj);
    }

    /**
     * Public read of the info text. The connection is held only for the span of _getInfoText and
     * released in finally on every path, including when the inner call throws.
     */
    public String getInfoText() throws com.persistence.ddc.pdo.PDOException
    {
        // Starts as null so that the finally block has a defined value to pass to closeConnection
        // even when getConnection itself throws before assigning it.
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getInfoText();
        }
        catch (RuntimeException rte) {
            // Runtime exceptions, including the IllegalStateException from verifyInit, are
            // rethrown untouched; without this clause the following catch of Exception would wrap
            // them in PDOException too.
            throw rte;
        }
       catch (Exception e) {
            // Only checked exceptions reach here and are wrapped in PDOException, the one checked
            // type the public signature declares.
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            // Runs on success, on rethrow and on wrap alike, so each public call pairs one
            // getConnection with one closeConnection.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Does the actual read on the native object without opening a connection; the public
     * getInfoText wraps it with connection handling.
     */
    public String _getInfoText() throws com.persistence.ddc.pdo.PDOException
    {
        // Runs before any use of the metadata keys in BHProjectMDO, so an uninitialised metadata
        // layer fails with IllegalStateException instead of a confusing error deeper in.
        verifyInit();

        // A null native object means this wrapper is no longer backed by stored data; the check
        // comes after verifyInit, so an uninitialised layer is reported first.
        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // The null flag is tested before reading the value, so a stored null comes back as
            // Java null rather than as whatever getString would yield for an unset attribute.
            if (m_nativeObj.getNull(BHProjectMDO.m_infoText)) {
                return null;

            } else {
                return (String) m_nativeObj.getString(BHProjectMDO.m_infoText);
            }
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public write of the info text; same connection acquire-and-release shape as getInfoText,
     * around _setInfoText.
     */
    public void setInfoText(String resultInfoText) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setInfoText(resultInfoText);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes the info text straight to the native object; null is accepted and stored as an
     * explicit null marker rather than rejected.
     */
    public void _setInfoText(String resultInfoText) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Java null maps to setNull, so a later _getInfoText sees getNull as true and returns
            // null again, keeping the round trip symmetric.
            if (resultInfoText == null) {
                m_nativeObj.setNull(BHProjectMDO.m_infoText);

            } else {
                m_nativeObj.setString(BHProjectMDO.m_infoText, resultInfoText);
            }

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public read of the shared flag, wrapping _getShared with the same connection handling as the
     * other getters.
     */
    public Short getShared() throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getShared();
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the shared attribute boxed as Short, or null when the stored attribute is flagged
     * null.
     */
    public Short _getShared() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Checking the null flag first is what lets callers tell a stored null apart from a
            // stored 0.
            if (m_nativeObj.getNull(BHProjectMDO.m_shared)) {
                return null;

            } else {
                // The primitive short is boxed into a new Short; for a stored 1 the caller
                // receives a Short holding 1, while a stored null never reaches this line.
                return (Short) new Short(m_nativeObj.getShort(BHProjectMDO.m_shared));
            }
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public write of the shared flag, wrapping _setShared with connection acquire and release.
     */
    public void setShared(Short resultShared) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setShared(resultShared);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Stores the shared attribute; a null argument clears it to the null marker instead of being
     * rejected.
     */
    public void _setShared(Short resultShared) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Example: setShared(null) calls setNull here, and a following getShared returns null,
            // not 0.
            if (resultShared == null) {
                m_nativeObj.setNull(BHProjectMDO.m_shared);

            } else {
                // Unboxes to the primitive; for Short 1 the native attribute receives short 1, and
                // _getShared later reboxes it as Short 1.
                m_nativeObj.setShort(BHProjectMDO.m_shared, (short) resultShared.shortValue());
            }

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public read of the auth-required flag, wrapping _getAuthRequired with the same connection
     * handling.
     */
    public Short getAuthRequired() throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getAuthRequired();
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the auth-required attribute, returning null for a stored null marker and otherwise the
     * boxed short value.
     */
    public Short _getAuthRequired() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            if (m_nativeObj.getNull(BHProjectMDO.m_authRequired)) {
                return null;

            } else {
                return (Short) new Short(m_nativeObj.getShort(BHProjectMDO.m_authRequired));
            }
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public write of the auth-required flag, wrapping _setAuthRequired with connection acquire
     * and release.
     */
    public void setAuthRequired(Short resultAuthRequired) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setAuthRequired(resultAuthRequired);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Stores the auth-required attribute with the same null handling as _setShared.
     */
    public void _setAuthRequired(Short resultAuthRequired) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Null becomes the native null marker, so _getAuthRequired returns null afterwards
            // rather than a default number.
            if (resultAuthRequired == null) {
                m_nativeObj.setNull(BHProjectMDO.m_authRequired);

            } else {
                m_nativeObj.setShort(BHProjectMDO.m_authRequired, (short) resultAuthRequired.shortValue());
            }

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public read of the enabled flag, wrapping _getEnabled with the same connection handling.
     */
    public Short getEnabled() throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getEnabled();
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the enabled attribute, returning null for a stored null marker and otherwise the boxed
     * short value.
     */
    public Short _getEnabled() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            if (m_nativeObj.getNull(BHProjectMDO.m_enabled)) {
                return null;

            } else {
                return (Short) new Short(m_nativeObj.getShort(BHProjectMDO.m_enabled));
            }
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public write of the enabled flag, wrapping _setEnabled with connection acquire and release.
     */
    public void setEnabled(Short resultEnabled) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setEnabled(resultEnabled);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Stores the enabled attribute; null clears it, any other value is written as its short.
     */
    public void _setEnabled(Short resultEnabled) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            if (resultEnabled == null) {
                m_nativeObj.setNull(BHProjectMDO.m_enabled);

            } else {
                m_nativeObj.setShort(BHProjectMDO.m_enabled, (short) resultEnabled.shortValue());
            }

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public read of the project user roles relationship, wrapping _getProjectUserRoles in
     * connection handling. This relationship can only be read and added to; this class has no set
     * or remove method for it.
     */
    public java.util.Collection getProjectUserRoles() throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getProjectUserRoles();
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Fetches the related native objects for the project user roles key as a NativeEnumeration and
     * has PDOConverter turn them into a Collection of wrapper objects.
     */
    public java.util.Collection _getProjectUserRoles() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativeEnumeration relCltnEnum = m_nativeObj.getRelatedCollection(BHProjectMDO.m_projectUserRoles);
            // PDOConverter is reached through its getInstance accessor; the collection it builds
            // is what the caller receives, with no further filtering here.
            java.util.Collection relatedPDOCollection = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relCltnEnum);

            return relatedPDOCollection;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public add to the project user roles relationship, wrapping _addToProjectUserRoles with
     * connection acquire and release.
     */
    public void addToProjectUserRoles(BHProjectUserRole pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _addToProjectUserRoles(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Links one role to this project by handing its native object to addRelatedInstance under the
     * project user roles key.
     */
    public void _addToProjectUserRoles(BHProjectUserRole pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        // The argument is checked before the native object, so a null role reports Null pdo
        // parameter even when this wrapper is also no longer valid.
        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // The argument must be a BHProjectUserRoleImpl; any other implementation of the
            // interface fails this cast with ClassCastException, which the runtime catch passes
            // through unwrapped.
            com.persistence.container.internal.NativePObject relNativeObj = ((BHProjectUserRoleImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHProjectMDO.m_projectUserRoles, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public read of the project assets relationship, wrapping _getProjectAssets in connection
     * handling.
     */
    public java.util.Collection getProjectAssets() throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getProjectAssets();
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same read path as _getProjectUserRoles, using the project assets key: native enumeration in,
     * converted Collection out.
     */
    public java.util.Collection _getProjectAssets() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativeEnumeration relCltnEnum = m_nativeObj.getRelatedCollection(BHProjectMDO.m_projectAssets);
            java.util.Collection relatedPDOCollection = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relCltnEnum);

            return relatedPDOCollection;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public replacement of the whole project assets relationship, wrapping _setProjectAssets with
     * connection acquire and release.
     */
    public void setProjectAssets(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setProjectAssets(relCltn);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Converts the given collection into an array of native objects and passes it to
     * setRelatedCollection, which receives the full set for the relationship rather than one
     * element.
     */
    public void _setProjectAssets(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        // A null collection is rejected; an empty collection is not, and is converted and passed
        // on like any other.
        if (relCltn == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // PDOConverter does the per-element unwrapping here, so the elements must be wrappers
            // it can turn into native objects.
            com.persistence.container.internal.NativePObject[] relNativeObjs =
            com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHProjectMDO.m_projectAssets, relNativeObjs);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public add of one asset, wrapping _addToProjectAssets with connection acquire and release.
     */
    public void addToProjectAssets(BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _addToProjectAssets(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one asset to the relationship without touching the others, unlike _setProjectAssets
     * which hands over the complete set.
     */
    public void _addToProjectAssets(BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Requires a BHAssetImpl; as BHProjectImpl extends BHAssetImpl, a project object also
            // passes this cast.
            com.persistence.container.internal.NativePObject relNativeObj = ((BHAssetImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHProjectMDO.m_projectAssets, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public removal of one asset, wrapping _removeFromProjectAssets with connection acquire and
     * release.
     */
    public void removeFromProjectAssets(BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _removeFromProjectAssets(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one asset from the relationship; it runs the same init, null-argument and validity
     * checks in the same order as the add.
     */
    public void _removeFromProjectAssets(BHAsset pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject relNativeObj = ((BHAssetImpl) pdo).getPObject();
            // The asset is identified by its native object, so the argument must be the
            // BHAssetImpl wrapper that owns it.
            m_nativeObj.removeRelatedInstance(BHProjectMDO.m_projectAssets, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public read of the labels relationship, wrapping _getLabels in connection handling.
     */
    public java.util.Collection getLabels() throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getLabels();
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the labels relationship through the shared enumeration-to-collection conversion used
     * for every relationship here.
     */
    public java.util.Collection _getLabels() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativeEnumeration relCltnEnum = m_nativeObj.getRelatedCollection(BHProjectMDO.m_labels);
            java.util.Collection relatedPDOCollection = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relCltnEnum);

            return relatedPDOCollection;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public replacement of the labels relationship, wrapping _setLabels with connection acquire
     * and release.
     */
    public void setLabels(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setLabels(relCltn);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Replaces the labels relationship from a collection; null is rejected, and the elements are
     * unwrapped by PDOConverter before being handed to setRelatedCollection.
     */
    public void _setLabels(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (relCltn == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject[] relNativeObjs =
            com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHProjectMDO.m_labels, relNativeObjs);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public add of one label, wrapping _addToLabels with connection acquire and release.
     */
    public void addToLabels(BHLabel pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _addToLabels(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one label by its native object; a null label or a no longer valid project fails before
     * the native call.
     */
    public void _addToLabels(BHLabel pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            // Only BHLabelImpl instances are accepted; any other BHLabel implementation causes a
            // ClassCastException.
            com.persistence.container.internal.NativePObject relNativeObj = ((BHLabelImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHProjectMDO.m_labels, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public removal of one label, wrapping _removeFromLabels with connection acquire and release.
     */
    public void removeFromLabels(BHLabel pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _removeFromLabels(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one label from this project through removeRelatedInstance under the labels key,
     * after the same checks as _addToLabels.
     */
    public void _removeFromLabels(BHLabel pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject relNativeObj = ((BHLabelImpl) pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHProjectMDO.m_labels, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public read of the backups relationship, wrapping _getBackups in connection handling.
     */
    public java.util.Collection getBackups() throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getBackups();
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the backups relationship as a converted Collection of wrapper objects.
     */
    public java.util.Collection _getBackups() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativeEnumeration relCltnEnum = m_nativeObj.getRelatedCollection(BHProjectMDO.m_backups);
            java.util.Collection relatedPDOCollection = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relCltnEnum);

            return relatedPDOCollection;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public replacement of the backups relationship, wrapping _setBackups with connection acquire
     * and release.
     */
    public void setBackups(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setBackups(relCltn);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Replaces the backups relationship with the given collection after rejecting null and
     * checking the native object is still present.
     */
    public void _setBackups(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (relCltn == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject[] relNativeObjs =
            com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHProjectMDO.m_backups, relNativeObjs);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public add of one backup, wrapping _addToBackups with connection acquire and release.
     */
    public void addToBackups(BHBackup pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _addToBackups(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one backup; the argument must be a BHBackupImpl so that its native object can be taken
     * from it.
     */
    public void _addToBackups(BHBackup pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject relNativeObj = ((BHBackupImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHProjectMDO.m_backups, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public removal of one backup, wrapping _removeFromBackups with connection acquire and
     * release.
     */
    public void removeFromBackups(BHBackup pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _removeFromBackups(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one backup by its native object under the backups key.
     */
    public void _removeFromBackups(BHBackup pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject relNativeObj = ((BHBackupImpl) pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHProjectMDO.m_backups, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public read of the file transfer executions relationship, wrapping
     * _getFileTransferExecutions in connection handling.
     */
    public java.util.Collection getFileTransferExecutions() throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getFileTransferExecutions();
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the file transfer executions relationship as a converted Collection.
     */
    public java.util.Collection _getFileTransferExecutions() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativeEnumeration relCltnEnum = m_nativeObj.getRelatedCollection(BHProjectMDO.m_fileTransferExecutions);
            java.util.Collection relatedPDOCollection = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relCltnEnum);

            return relatedPDOCollection;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public replacement of the file transfer executions relationship, wrapping
     * _setFileTransferExecutions.
     */
    public void setFileTransferExecutions(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setFileTransferExecutions(relCltn);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Replaces the file transfer executions relationship; the null check on the collection runs
     * before the native object check.
     */
    public void _setFileTransferExecutions(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (relCltn == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject[] relNativeObjs =
            com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHProjectMDO.m_fileTransferExecutions, relNativeObjs);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public add of one file transfer execution, wrapping _addToFileTransferExecutions.
     */
    public void addToFileTransferExecutions(BHFileTransferExecution pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _addToFileTransferExecutions(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one execution; the argument must be a BHFileTransferExecutionImpl, or the cast throws
     * ClassCastException.
     */
    public void _addToFileTransferExecutions(BHFileTransferExecution pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject relNativeObj = ((BHFileTransferExecutionImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHProjectMDO.m_fileTransferExecutions, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public removal of one file transfer execution, wrapping _removeFromFileTransferExecutions.
     */
    public void removeFromFileTransferExecutions(BHFileTransferExecution pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _removeFromFileTransferExecutions(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one execution by its native object under the file transfer executions key.
     */
    public void _removeFromFileTransferExecutions(BHFileTransferExecution pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject relNativeObj = ((BHFileTransferExecutionImpl) pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHProjectMDO.m_fileTransferExecutions, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public read of the project-to-publish-server relationship, wrapping
     * _getProjectToPublishServer in connection handling.
     */
    public java.util.Collection getProjectToPublishServer() throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getProjectToPublishServer();
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the project-to-publish-server relationship; although the name is singular, a
     * Collection is returned like every other relationship here.
     */
    public java.util.Collection _getProjectToPublishServer() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativeEnumeration relCltnEnum = m_nativeObj.getRelatedCollection(BHProjectMDO.m_projectToPublishServer);
            java.util.Collection relatedPDOCollection = com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPDOCollection(relCltnEnum);

            return relatedPDOCollection;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public replacement of the project-to-publish-server relationship, wrapping
     * _setProjectToPublishServer.
     */
    public void setProjectToPublishServer(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setProjectToPublishServer(relCltn);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Replaces the project-to-publish-server relationship from a collection of wrappers converted
     * to native objects.
     */
    public void _setProjectToPublishServer(java.util.Collection relCltn) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (relCltn == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null Collection parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject[] relNativeObjs =
            com.adobe.versioncue.edgextend.internal.PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHProjectMDO.m_projectToPublishServer, relNativeObjs);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public add of one project-to-publish-server link, wrapping _addToProjectToPublishServer.
     */
    public void addToProjectToPublishServer(BHProjectToPublishServer pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _addToProjectToPublishServer(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one link; the argument must be a BHProjectToPublishServerImpl to supply its native
     * object.
     */
    public void _addToProjectToPublishServer(BHProjectToPublishServer pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject relNativeObj = ((BHProjectToPublishServerImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHProjectMDO.m_projectToPublishServer, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Public removal of one project-to-publish-server link, wrapping
     * _removeFromProjectToPublishServer.
     */
    public void removeFromProjectToPublishServer(BHProjectToPublishServer pdo) throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _removeFromProjectToPublishServer(pdo);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes one link by its native object under the project-to-publish-server key.
     */
    public void _removeFromProjectToPublishServer(BHProjectToPublishServer pdo) throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        if (pdo == null) {
            throw new com.persistence.ddc.pdo.PDOException("Null pdo parameter");
        }

        if (m_nativeObj == null) {
            throw new com.persistence.ddc.pdo.PDOException("Object is no longer valid");
        }

        try {
            com.persistence.container.internal.NativePObject relNativeObj = ((BHProjectToPublishServerImpl) pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHProjectMDO.m_projectToPublishServer, relNativeObj);

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Builds the key object for this project; unlike the accessors it opens no connection of its
     * own and checks only initialisation.
     */
    public Object getPrimaryKey() throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        // The id comes from getId, which this class does not declare, and is wrapped in a new
        // BHProjectKey on each call, so two calls give distinct key objects.
        return new BHProjectKey(getId());
    }

    /**
     * Public snapshot export, wrapping _getState with connection acquire and release in the same
     * shape as the attribute getters.
     */
    public com.persistence.ddc.state.EntityState getState(int st)
    throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            return _getState(st);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns a new BHProjectState built from this object and the flag; unlike the attribute
     * readers it does not check m_nativeObj itself.
     */
    public com.persistence.ddc.state.EntityState _getState(int st)
    throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();

        // only state flags 0 and 1 are accepted
        if ((st < 0) || (st > 1)) {
            // Example: a flag of 2 or -1 fails here before any state object is created; 0 and 1
            // pass through.
            throw new com.persistence.ddc.pdo.PDOException("Invalid state stateFlag");
        }

        // The snapshot receives this object itself, so what it holds is decided inside
        // BHProjectState.
        return (com.persistence.ddc.state.EntityState) new BHProjectState(this, st);
    }

    /**
     * Public snapshot import, wrapping _setState with connection acquire and release.
     */
    public void setState(com.persistence.ddc.state.EntityState state)
    throws com.persistence.ddc.pdo.PDOException
    {
        Object conn = null;

        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();

            _setState(state);
        }
        catch (RuntimeException rte) {
            throw rte;
        }
        catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes a BHProjectState back into the native object in one setState call, after checking
     * that the snapshot belongs to this object and matches its generation.
     */
    public void _setState(com.persistence.ddc.state.EntityState state)
    throws com.persistence.ddc.pdo.PDOException
    {
        verifyInit();
        // Only BHProjectState snapshots are accepted; any other EntityState fails here before any
        // attribute is touched.
        if (!(state instanceof BHProjectState)) {
            throw new com.persistence.ddc.pdo.PDOException("State object mismatch");
        }

        try {
            BHProjectState st = (BHProjectState) state;
            // A null id in the snapshot skips this check. Example: a snapshot with id 5 applied to
            // a project whose _getId is 7 fails with the primary key mismatch.
            if ((st.getId() != null)
                && (st.getId().intValue() != _getId())) {
                throw new com.persistence.ddc.pdo.PDOException("Primary Key attribute mismatch");
            }

            // Optimistic concurrency guard: a snapshot taken at generation 3 is refused once the
            // stored generation is 4; a null generation skips the check.
            if ((st.getGeneration() != null)
                && (st.getGeneration().intValue() != _getGeneration())) {
                throw new com.persistence.ddc.pdo.PDOException("Optimistic control attribute mismatch");
            }

            // Two parallel lists: entry i of nullArray says whether node i stands for a null, so
            // every add to one must be matched by an add to the other.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();

            int useDefault = 0;
            boolean isNull = false;
            // Union type, type, name, deleted and access right are only written when non-null;
            // they have no null branch, so a null there leaves the attribute out of the update
            // even when nulls are not ignored.
            if (st.getUnionType() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_unionType,
                            st.getUnionType()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            }

            if (st.getType() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_type,
                            st.getType().intValue()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            }

            if (st.getName() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_name,
                            st.getName()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            }

            if (st.getCreationDate() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_creationDate,
                            st.getCreationDate()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                // When the snapshot does not ignore nulls, a missing value becomes a placeholder
                // node of 0 paired with TRUE, so the attribute is stored as null rather than 0.
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_creationDate,
                            0));
                nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }

            if (st.getModificationDate() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_modificationDate,
                            st.getModificationDate()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_modificationDate,
                            0));
                nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }

            // The deleted flag is sent as its short value; as with the other attributes lacking an
            // else branch, a null here adds nothing to either list.
            if (st.getDeleted() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_deleted,
                            st.getDeleted().shortValue()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            }

            if (st.getAccessRight() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_accessRight,
                            st.getAccessRight().intValue()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            }

            // Info text, shared, auth required and enabled follow the creation date pattern: value
            // with FALSE, or 0 with TRUE when nulls are not ignored, or nothing when they are.
            if (st.getInfoText() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_infoText,
                            st.getInfoText()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                // Example: with ignore-nulls off and a null info text, this adds the info text key
                // with 0 and TRUE, so the stored info text becomes null.
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_infoText,
                            0));
                nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }

            if (st.getShared() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_shared,
                            st.getShared().shortValue()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_shared,
                            0));
                nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }

            if (st.getAuthRequired() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_authRequired,
                            st.getAuthRequired().shortValue()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_authRequired,
                            0));
                nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }

            if (st.getEnabled() != null) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_enabled,
                            st.getEnabled().shortValue()));
                nullArray.add(com.persistence.ddc.state.StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new com.persistence.container.internal.NativeAttrNode(BHProjectMDO.m_enabled,
                            0));
                nullArray.add(com.persistence.ddc.state.StateUtil.TRUE);
            }

            // Both lists are converted to arrays and applied in a single native call. Example: a
            // snapshot with only a name and ignore-nulls off yields seven nodes, one FALSE for the
            // name and six TRUE for the null-capable attributes.
            m_nativeObj.setState(com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray(nodeArray),
                com.persistence.ddc.state.StateUtil.toBooleanArray(nullArray));

            return;
        }
        catch (RuntimeException rte) {
            throw rte;
        }
       catch (Exception e) {
            throw new com.persistence.ddc.pdo.PDOException(e);
        }
    }

    /**
     * Guards every accessor against use before the metadata layer is ready; it throws the
     * unchecked IllegalStateException, so the public wrappers pass it through unwrapped.
     */
    private void verifyInit() throws IllegalStateException
    {
        // Nothing is done once BHProjectMDO reports initialised; only the uninitialised case looks
        // at the service manager to choose a message.
        if (BHProjectMDO.m_initialized == false) {
            try {
                // The service manager is consulted only to pick an error message; every path
                // through this try ends in an exception.
                com.persistence.ddc.bootstrap.DDCServiceMgr serviceMgr = com.persistence.ddc.bootstrap.DDCServiceMgr.getInstance();
                // state 1: the service manager is initialized but this class loader cannot see its metadata
                if ((serviceMgr != null) && (serviceMgr.getState() == 1)) {
                    throw new IllegalStateException(
                        "EdgeXtend unable to access initialized metadata: check class loader configuration"
                    );
                } else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise) {
                // Rethrows the two messages built above unchanged; without this clause the next
                // catch would replace them with the generic cannot-determine message.
                throw ise;
            }
            catch (Exception e) {
                // Any other failure while querying the service manager is reported with only its
                // message text; the original exception is not attached as a cause.
                throw new IllegalStateException(
                    "EdgeXtend unable to determine initialization state: " + e.getMessage()
                );
            }
        }
    }


}
