package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHReviewMDO;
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
 * Persistent wrapper around a NativePObject. Every attribute comes in two forms. The public form
 * opens a connection from ConnectionFactoryHolder, delegates to the underscore form, and closes
 * the connection in finally. The underscore form assumes the caller already holds an open
 * transaction. In both forms, RuntimeExceptions pass through unchanged and any checked exception
 * is wrapped in a PDOException.
 */
public class BHReviewImpl extends PDOImpl implements BHReview
{
    /**
     * Called by the persistence framework after PDO instance is created.
     */

    public void onCreate()
    {
        // Every lifecycle callback delegates to the HookManager singleton and passes this
        // instance.
        HookManager.getInstance().onCreate(this);
    }

    /**
     * Called by the persistence framework before PDO instance is deleted.
     */

    public void onDelete() throws Exception 
    {
        // onDelete and onPreCommit are declared to throw, so a hook failure propagates back to the
        // framework. The post-commit and rollback callbacks declare no checked exceptions.
        HookManager.getInstance().onDelete(this);
    }

    /**
     * Called by the persistence framework before PDO instance is committed.
     * @param changeType the kind of change being committed
     */

    public void onPreCommit(int changeType) throws Exception
    {
        // changeType is passed through unchanged. Its meaning is defined by the framework, not by
        // this class.
        HookManager.getInstance().onPreCommit(this, changeType);
    }

    /**
     * Called by the persistence framework after PDO instance is committed.
     * @param changeType the kind of change that was committed
     */

    public void onPostCommit(int changeType)
    {
        HookManager.getInstance().onPostCommit(this, changeType);
    }

    /**
     * Called by the persistence framework after PDO instance commit is rolled back.
     * @param changeType the kind of change that was rolled back
     */

    public void onRollback(int changeType)
    {
        HookManager.getInstance().onRollback(this, changeType);
    }


    /**
     * Constructs a default <tt>BHReviewImpl</tt> instance.
     */

    public BHReviewImpl()
    {
    }

    /**
     * Constructs a <tt>BHReviewImpl</tt> instance from an
     * existing {@link NativePObject}.
     *
     * @param pobj the NativePObject to be used as the
     *             implementation for the new BHReviewImpl.
     */

    public BHReviewImpl(NativePObject pobj)
    {
        // Wraps an existing native object instead of creating a new one.
        super(pobj);
    }

    /**
     * Returns the value of the {@link BHReview#getId id} attribute.
     *
     * @return the value of the id attribute.
     */
    public int getId() throws PDOException
    {
        // conn starts as null so the finally block still runs, passing null to closeConnection, if
        // getConnection itself throws.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch (RuntimeException re)
        {
            // Caught before Exception so unchecked exceptions are rethrown as they are instead of
            // being wrapped.
            throw re;
        }
        catch (Exception e)
        {
            // Checked exceptions, including those from getConnection, reach the caller as the
            // cause of a PDOException.
            throw new PDOException(e);
        }
        finally
        {
            // Runs on success and on every failure path, so each public call closes the connection
            // it opened.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the value of the {@link BHReview#getId id} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return the value of the id attribute.
     */
    public int _getId() throws PDOException
    {
        verifyInit();
        // Checked after verifyInit. Without a native object nothing can be read or written, and
        // the call fails with this message.
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Read as a primitive int without a getNull check. This is also the value used to
            // build the primary key.
            return m_nativeObj.getInt(BHReviewMDO.m_id);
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
     * Returns the value of the {@link BHReview#getComment comment} attribute.
     *
     * @return the value of the comment attribute.
     */
    public String getComment() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getComment();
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
     * Returns the value of the {@link BHReview#getComment comment} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return the value of the comment attribute.
     */
    public String _getComment() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // comment is nullable. The null flag is checked first and mapped to Java null, so
            // getString is only called on a stored value.
            if (m_nativeObj.getNull(BHReviewMDO.m_comment))
            {
                return null;
            }
            return m_nativeObj.getString(BHReviewMDO.m_comment);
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
     * Sets the value of the {@link BHReview#setComment comment} attribute.
     *
     * @param resultComment the new value of the comment attribute.
     */
    public void setComment(String resultComment) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setComment(resultComment);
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
     * Sets the value of the {@link BHReview#setComment comment} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param resultComment the new value of the comment attribute.
     */
    public void _setComment(String resultComment) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null argument is stored as a null attribute through setNull rather than passed to
            // setString.
            if (resultComment == null)
            {
                m_nativeObj.setNull(BHReviewMDO.m_comment);
                return;
            }
            m_nativeObj.setString(BHReviewMDO.m_comment, resultComment);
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
     * Returns the value of the {@link BHReview#getDeadline deadline} attribute.
     *
     * @return the value of the deadline attribute.
     */
    public Date getDeadline() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getDeadline();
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
     * Returns the value of the {@link BHReview#getDeadline deadline} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return the value of the deadline attribute.
     */
    public Date _getDeadline() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // deadline is nullable. The null flag is read before getTime.
            if (m_nativeObj.getNull(BHReviewMDO.m_deadline))
            {
                return null;
            }
            return m_nativeObj.getTime(BHReviewMDO.m_deadline);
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
     * Sets the value of the {@link BHReview#setDeadline deadline} attribute.
     *
     * @param resultDeadline the new value of the deadline attribute.
     */
    public void setDeadline(Date resultDeadline) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setDeadline(resultDeadline);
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
     * Sets the value of the {@link BHReview#setDeadline deadline} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param resultDeadline the new value of the deadline attribute.
     */
    public void _setDeadline(Date resultDeadline) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null argument becomes a stored null through setNull rather than going to setTime.
            if (resultDeadline == null)
            {
                m_nativeObj.setNull(BHReviewMDO.m_deadline);
                return;
            }
            m_nativeObj.setTime(BHReviewMDO.m_deadline, resultDeadline);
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
     * Returns the value of the {@link BHReview#getIsPrivate isPrivate} attribute.
     *
     * @return the value of the isPrivate attribute.
     */
    public short getIsPrivate() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getIsPrivate();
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
     * Returns the value of the {@link BHReview#getIsPrivate isPrivate} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return the value of the isPrivate attribute.
     */
    public short _getIsPrivate() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Read as a primitive short without a getNull check.
            return m_nativeObj.getShort(BHReviewMDO.m_isPrivate);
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
     * Sets the value of the {@link BHReview#setIsPrivate isPrivate} attribute.
     *
     * @param resultIsPrivate the new value of the isPrivate attribute.
     */
    public void setIsPrivate(short resultIsPrivate) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setIsPrivate(resultIsPrivate);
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
     * Sets the value of the {@link BHReview#setIsPrivate isPrivate} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param resultIsPrivate the new value of the isPrivate attribute.
     */
    public void _setIsPrivate(short resultIsPrivate) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            m_nativeObj.setShort(BHReviewMDO.m_isPrivate, resultIsPrivate);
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
     * Returns the value of the {@link BHReview#getReviewedVersionId reviewedVersionId} attribute.
     *
     * @return the value of the reviewedVersionId attribute.
     */
    public Integer getReviewedVersionId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewedVersionId();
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
     * Returns the value of the {@link BHReview#getReviewedVersionId reviewedVersionId} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return the value of the reviewedVersionId attribute.
     */
    public Integer _getReviewedVersionId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Boxed as Integer so a null attribute can come back as null. This class has no setter
            // for this attribute.
            if (m_nativeObj.getNull(BHReviewMDO.m_reviewedVersionId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHReviewMDO.m_reviewedVersionId));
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
     * Returns the value of the {@link BHReview#getReviewVersionId reviewVersionId} attribute.
     *
     * @return the value of the reviewVersionId attribute.
     */
    public Integer getReviewVersionId() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewVersionId();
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
     * Returns the value of the {@link BHReview#getReviewVersionId reviewVersionId} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return the value of the reviewVersionId attribute.
     */
    public Integer _getReviewVersionId() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Boxed as Integer for the same reason as reviewedVersionId. This class has no setter
            // for it.
            if (m_nativeObj.getNull(BHReviewMDO.m_reviewVersionId))
            {
                return null;
            }
            return new Integer(m_nativeObj.getInt(BHReviewMDO.m_reviewVersionId));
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
     * Returns the value of the {@link BHReview#getState state} attribute.
     *
     * @return the value of the state attribute.
     */
    public String getState() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState();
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
     * Returns the value of the {@link BHReview#getState state} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return the value of the state attribute.
     */
    public String _getState() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Read without a getNull check, unlike comment and deadline. The setter keeps null
            // from being written through this class.
            return m_nativeObj.getString(BHReviewMDO.m_state);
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
     * Sets the value of the {@link BHReview#setState state} attribute.
     *
     * @param resultState the new value of the state attribute.
     */
    public void setState(String resultState) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(resultState);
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
     * Sets the value of the {@link BHReview#setState state} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param resultState the new value of the state attribute.
     */
    public void _setState(String resultState) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Unlike comment, state does not accept null. A null argument is rejected instead of
            // being stored as null.
            if (resultState == null)
            {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setString(BHReviewMDO.m_state, resultState);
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
     * Returns the value of the {@link BHReview#getGeneration generation} attribute.
     *
     * @return the value of the generation attribute.
     */
    public int getGeneration() throws PDOException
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
     * Returns the value of the {@link BHReview#getGeneration generation} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return the value of the generation attribute.
     */
    public int _getGeneration() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Read as a primitive int. _setState compares this value against the generation
            // carried in a state.
            return m_nativeObj.getInt(BHReviewMDO.m_generation);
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
     * Returns the value of the {@link BHReview#getOwnerid ownerid} attribute.
     *
     * @return the value of the ownerid attribute.
     */
    public int getOwnerid() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getOwnerid();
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
     * Returns the value of the {@link BHReview#getOwnerid ownerid} attribute.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return the value of the ownerid attribute.
     */
    public int _getOwnerid() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Read as a primitive int. No setter for it exists in this class.
            return m_nativeObj.getInt(BHReviewMDO.m_ownerid);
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
     * @return a BHAssetVersion object that points to an instance of BHReview
     */
    public BHAssetVersion getReviewedVersion() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewedVersion();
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
     * @return a BHAssetVersion object that points to an instance of BHReview<b>
     * This method must be called within an open transaction.</b>
     */
    public BHAssetVersion _getReviewedVersion() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHReviewMDO.m_reviewedVersion);
            // The converted object is cast to BHAssetVersion. A related object that converts to
            // another type fails with ClassCastException, which is not wrapped.
            return (BHAssetVersion) PDOConverter.getInstance().convertToPDO(pobj);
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
     * Sets a many-to-one relationship between a BHReview
     * instance and the associated BHAssetVersion instance.
     * @param pdo a BHAssetVersion object to relate to this instance of BHReview.
     */
    public void setReviewedVersion(BHAssetVersion pdo) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setReviewedVersion(pdo);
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
     * Sets a many-to-one relationship between a BHReview
     * instance and the associated BHAssetVersion instance.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param pdo a BHAssetVersion object to relate to this instance of BHReview.
     */
    public void _setReviewedVersion(BHAssetVersion pdo) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = null;
            if (pdo != null)
            {
                // pdo must be a BHAssetVersionImpl, or the cast throws ClassCastException
                // unwrapped. A null pdo leaves pobj null, and null is passed to
                // setRelatedInstance.
                pobj = ((BHAssetVersionImpl) pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHReviewMDO.m_reviewedVersion, pobj);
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
     * @return a BHAssetVersion object that points to an instance of BHReview
     */
    public BHAssetVersion getReviewVersion() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewVersion();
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
     * @return a BHAssetVersion object that points to an instance of BHReview<b>
     * This method must be called within an open transaction.</b>
     */
    public BHAssetVersion _getReviewVersion() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHReviewMDO.m_reviewVersion);
            // Same conversion and cast as _getReviewedVersion, but through the reviewVersion
            // relationship.
            return (BHAssetVersion) PDOConverter.getInstance().convertToPDO(pobj);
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
     * Sets a many-to-one relationship between a BHReview
     * instance and the associated BHAssetVersion instance.
     * @param pdo a BHAssetVersion object to relate to this instance of BHReview.
     */
    public void setReviewVersion(BHAssetVersion pdo) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setReviewVersion(pdo);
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
     * Sets a many-to-one relationship between a BHReview
     * instance and the associated BHAssetVersion instance.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param pdo a BHAssetVersion object to relate to this instance of BHReview.
     */
    public void _setReviewVersion(BHAssetVersion pdo) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = null;
            if (pdo != null)
            {
                // Same rule as _setReviewedVersion. Only a BHAssetVersionImpl is accepted, and
                // null passes a null native object.
                pobj = ((BHAssetVersionImpl) pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHReviewMDO.m_reviewVersion, pobj);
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
     * @return a BHUser object that points to an instance of BHReview
     */
    public BHUser getOwner() throws PDOException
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
     * @return a BHUser object that points to an instance of BHReview<b>
     * This method must be called within an open transaction.</b>
     */
    public BHUser _getOwner() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHReviewMDO.m_owner);
            // The converted object is cast to BHUser. Any other type fails with
            // ClassCastException.
            return (BHUser) PDOConverter.getInstance().convertToPDO(pobj);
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
     * Sets a many-to-one relationship between a BHReview
     * instance and the associated BHUser instance.
     * @param pdo a BHUser object to relate to this instance of BHReview.
     */
    public void setOwner(BHUser pdo) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setOwner(pdo);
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
     * Sets a many-to-one relationship between a BHReview
     * instance and the associated BHUser instance.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param pdo a BHUser object to relate to this instance of BHReview.
     */
    public void _setOwner(BHUser pdo) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = null;
            if (pdo != null)
            {
                // pdo must be a BHUserImpl, or the cast throws ClassCastException unwrapped. A
                // null pdo passes a null native object.
                pobj = ((BHUserImpl) pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHReviewMDO.m_owner, pobj);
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
     * Returns a Collection of BHReviewComment objects that are related to an
     * instance of BHReview
     * @return a Collection of BHReviewComment objects
     */
    public Collection getComments() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getComments();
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
     * Returns a Collection of BHReviewComment objects that are related to an
     * instance of BHReview.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return a Collection of BHReviewComment objects
     */
    public Collection _getComments() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The native enumeration is converted through PDOConverter, so callers get persistent
            // objects rather than native ones.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHReviewMDO.m_comments);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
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
     * Sets a one-to-many relationship between one or more
     * BHReviewComment instances and a BHReview instance.
     * @param relCltn a Collection of BHReviewComment objects to relate
     * to an instance of BHReview.
     */
    public void setComments(Collection relCltn) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setComments(relCltn);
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
     * Sets a one-to-many relationship between one or more
     * BHReviewComment instances and a BHReview instance.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param relCltn a Collection of BHReviewComment objects to relate
     * to an instance of BHReview.
     */
    public void _setComments(Collection relCltn) throws PDOException
    {
        verifyInit();
        // The collection is checked before the object's validity. A null collection on an invalid
        // object therefore reports the collection error. An empty collection passes this check.
        if (relCltn == null)
        {
            throw new PDOException("Null Collection parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // All elements are converted before the relationship is touched. If conversion throws,
            // setRelatedCollection is never called.
            NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHReviewMDO.m_comments, pobjs);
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
     * Adds a one-to-many relationship between an
     * instance of BHReview and an instance of BHReviewComment.
     * @param pdo a BHReviewComment object to add the comments
     * Collection of an instance BHReview.
     */
    public void addToComments(BHReviewComment pdo) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _addToComments(pdo);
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
     * Adds a one-to-many relationship between an
     * instance of BHReview and an instance of BHReviewComment.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param pdo a BHReviewComment object to add the comments
     * Collection of an instance BHReview.
     */
    public void _addToComments(BHReviewComment pdo) throws PDOException
    {
        verifyInit();
        // Null is rejected before the validity check, so a null pdo always gives this message.
        if (pdo == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // pdo must be a BHReviewCommentImpl. Any other implementation fails with
            // ClassCastException, which is a RuntimeException and so passes through unwrapped.
            NativePObject pobj = ((BHReviewCommentImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHReviewMDO.m_comments, pobj);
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
     * Removes a one-to-many relationship between an
     * instance of BHReview and an instance of BHReviewComment.
     * @param pdo a BHReviewComment object to remove from the comments
     * Collection of an instance BHReview.
     */
    public void removeFromComments(BHReviewComment pdo) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromComments(pdo);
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
     * Removes a one-to-many relationship between an
     * instance of BHReview and an instance of BHReviewComment.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param pdo a BHReviewComment object to remove from the comments
     * Collection of an instance BHReview.
     */
    public void _removeFromComments(BHReviewComment pdo) throws PDOException
    {
        verifyInit();
        // Null is rejected before the validity check, as in _addToComments.
        if (pdo == null)
        {
            throw new PDOException("Null pdo parameter");
        }
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Same cast rule as addToComments: only a BHReviewCommentImpl is accepted.
            NativePObject pobj = ((BHReviewCommentImpl) pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHReviewMDO.m_comments, pobj);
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
     * Returns a Collection of the objects related to an
     * instance of BHReview through the reviewToUser relationship.
     * @return a Collection of related objects
     */
    public Collection getReviewToUser() throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewToUser();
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
     * Returns a Collection of the objects related to an
     * instance of BHReview through the reviewToUser relationship.<b>
     * This method must be called within an open transaction.</b>
     *
     * @return a Collection of related objects
     */
    public Collection _getReviewToUser() throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The element type is not fixed by this class. It is whatever PDOConverter produces
            // for the reviewToUser relationship.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHReviewMDO.m_reviewToUser);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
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
     * Returns an object containing the value(s) of the
     * primary key attribute(s) for an instance of BHReview.
     *
     * @return an object of type BHReviewKey.
     */
    public Object getPrimaryKey() throws PDOException
    {
        verifyInit();
        // Calls the public getId, which opens and closes its own connection, so this works without
        // an open transaction.
        return new BHReviewKey(getId());
    }

    /**
     * Retrieves all attribute values from an instance of BHReview.
     *
     * @param stateFlag the state flag, 0 or 1.
     * @return an object of type BHReviewState containing all attribute values from the instance.
     */
    public EntityState getState(int stateFlag) throws PDOException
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
     * Retrieves all attribute values from an instance of BHReview.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param stateFlag the state flag, 0 or 1.
     * @return an object of type BHReviewState containing all attribute values from the instance.
     */
    public EntityState _getState(int stateFlag) throws PDOException
    {
        verifyInit();
        // Only 0 and 1 are accepted. For example, -1 or 2 throws before any state object is built.
        if (!((stateFlag >= 0)
                && (stateFlag <= 1)))
        {
            throw new PDOException("Invalid state stateFlag");
        }
        // The flag is passed through to BHReviewState, which reads the attribute values from this
        // instance.
        return new BHReviewState(this, stateFlag);
    }

    /**
     * Updates all attribute values of an instance of BHReview.
     *
     * @param state an object of type BHReviewState containing all attribute values to set in the instance.
     */
    public void setState(EntityState state) throws PDOException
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
     * Updates all attribute values of an instance of BHReview.<b>
     * This method must be called within an open transaction.</b>
     *
     * @param state an object of type BHReviewState containing all attribute values to set in the instance.
     */
    public void _setState(EntityState state) throws PDOException
    {
        verifyInit();
        // instanceof is false for null, so a null state is rejected here as well as a state of
        // another entity type.
        if (!(state instanceof BHReviewState))
        {
            throw new PDOException("State object mismatch");
        }
        try
        {
            BHReviewState st = (BHReviewState) state;
            // A state that carries no id skips this check. One that carries an id must match the
            // stored key, so a state taken from one review cannot be written onto another.
            if (st.getId() != null && st.getId()
                    .intValue() != _getId())
            {
                // Thrown inside the try block, so it goes through the catch clauses below.
                throw new PDOException("Primary Key attribute mismatch");
            }
            int useDefault = 0;
            boolean isNull = false;
            // Optimistic control: a state that carries a generation must match the current one.
            // For example, a state read at generation 3 is rejected once the stored generation is
            // 4. A state without a generation skips the check.
            if (st.getGeneration() != null && st.getGeneration()
                    .intValue() != _getGeneration())
            {
                throw new PDOException("Optimistic control attribute mismatch");
            }
            // nodeArray and nullArray are parallel lists. Every node added has exactly one flag at
            // the same index, and the native setState reads the two arrays together. Adding to one
            // list without the other would misalign every later attribute.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            if (st.getComment() != null)
            {
                nodeArray.add(new NativeAttrNode(BHReviewMDO.m_comment, st.getComment()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                // Null comment with ignoreNulls off: the 0 is only a placeholder value, and the
                // TRUE flag marks the attribute to be stored as null. With ignoreNulls on, no node
                // is added, so the comment is left out of the update.
                nodeArray.add(new NativeAttrNode(BHReviewMDO.m_comment, 0));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getDeadline() != null)
            {
                nodeArray.add(new NativeAttrNode(BHReviewMDO.m_deadline, st.getDeadline()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                // Same null handling as comment. Either a placeholder 0 with a TRUE flag, or
                // nothing at all when nulls are ignored.
                nodeArray.add(new NativeAttrNode(BHReviewMDO.m_deadline, 0));
                nullArray.add(StateUtil.TRUE);
            }
            // isPrivate and state have no null branch. A null here always leaves them out of the
            // update, whatever getIgnoreNulls returns, so this method can never store a null for
            // them.
            if (st.getIsPrivate() != null)
            {
                nodeArray.add(new NativeAttrNode(BHReviewMDO.m_isPrivate, st.getIsPrivate()
                        .shortValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getState() != null)
            {
                nodeArray.add(new NativeAttrNode(BHReviewMDO.m_state, st.getState()));
                nullArray.add(StateUtil.FALSE);
            }
            // Only comment, deadline, isPrivate and state are written by this method. Id,
            // generation, ownerid and the two version ids are never written here.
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

    //////////////////////////////////////////
    // Private Methods
    //////////////////////////////////////////
    private void verifyInit() throws IllegalStateException
    {
        // Every accessor calls this first, so an uninitialized-metadata error is always reported
        // as an IllegalStateException before the stale-object check runs.
        if (!BHReviewMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // With the service manager in state 1 the message points at class loader
                // configuration. A null manager or any other state gets the generic message.
                if ((ddcServiceMgr != null)
                        && (ddcServiceMgr.getState() == 1))
                {
                    throw new IllegalStateException(
                            "EdgeXtend unable to access initialized metadata: "
                                    + "check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException(
                            "EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrown unchanged so the catch below does not replace the specific message with
                // the generic "unable to determine" one.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while querying the service manager is reported as an
                // IllegalStateException that keeps the original message.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: "
                        + e.getMessage());
            }
        }
    }
}
