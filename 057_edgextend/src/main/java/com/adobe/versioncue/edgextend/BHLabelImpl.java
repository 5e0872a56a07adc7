package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLabelMDO;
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
 * Native implementation of PDO interface.
 * Implements the persistent object getters and setters.
 * Provides access to persistent attribute values (the object state).
 * Provides access to related objects.
 *
 * @pdo.entity: BHLabel
 *
 **/
public class BHLabelImpl extends PDOImpl implements BHLabel {

// Lifecycle methods
public void onCreate()
{
  // All lifecycle callbacks are forwarded with this instance to the HookManager singleton. Only
  // onDelete and onPreCommit declare that they may throw.
  HookManager.getInstance().onCreate(this);
}

public void onDelete() throws Exception
{
  HookManager.getInstance().onDelete(this);
}

public void onPreCommit(int changeType) throws Exception
{
  HookManager.getInstance().onPreCommit(this, changeType);
}

public void onPostCommit(int changeType)
{
  HookManager.getInstance().onPostCommit(this, changeType);
}

public void onRollback(int changeType)
{
  HookManager.getInstance().onRollback(this, changeType);
}

  /**
   * default constructor
   */
  public BHLabelImpl() {
  }

  /**
   * Constructor with NativePObject instance.
   *
   * @param pobj - NativePObject instance
   */
  public BHLabelImpl(NativePObject pobj) {
    // Every accessor reads and writes through the native object passed in here.
    super(pobj);
  }

  /**
   * Gets the value for getId
   * Description: the entity bean key value
   *
   * @return int - value
   *
   * @throws PDOException in case of exceptions
   */
  public int getId() throws PDOException {
    Object conn = null;

    try {
      // Each public accessor holds a connection only while its private counterpart runs and closes
      // it in finally, on success and failure alike. If getConnection throws, closeConnection is
      // still called, with null.
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getId();
    }
    catch (RuntimeException re) {
      // Runtime exceptions pass through unchanged. Every other exception reaches the caller
      // wrapped in a PDOException.
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the value for getId.
   *
   * @return int - attribute value
   */
  public int _getId() throws PDOException {

    // The order matters: missing metadata is reported before an invalid object, and both before
    // any read of the native object.
    verifyInit();
    
    // A null native object marks this instance as no longer valid, and every accessor refuses it.
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // The id is read as a primitive with no null test, unlike the project and owner ids.
      return m_nativeObj.getInt(BHLabelMDO.m_id);
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Gets the value for getName
   * Description: the name of the label
   *
   * @return String - value
   *
   * @throws PDOException in case of exceptions
   */
  public String getName() throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getName();
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the value for getName.
   *
   * @return String - attribute value
   */
  public String _getName() throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      return m_nativeObj.getString(BHLabelMDO.m_name);
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Sets the value for setName
   * Description: the name of the label
   *
   * @param resultName - value
   *
   * @throws PDOException in case of exceptions
   */
  public void setName(String resultName) throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      _setName(resultName);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the value for setName.
   *
   * @param resultName - attribute value
   */
  public void _setName(String resultName) throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // Null is rejected rather than stored, so the name can never be cleared through this setter.
      // The same holds for the comment and the submission date.
      if (resultName == null) {
        throw new PDOException("Null attribute parameter.");
      }
      m_nativeObj.setString(BHLabelMDO.m_name, resultName);
      return;
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Gets the value for getComment
   * Description: the short description of the label
   *
   * @return String - value
   *
   * @throws PDOException in case of exceptions
   */
  public String getComment() throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getComment();
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the value for getComment.
   *
   * @return String - attribute value
   */
  public String _getComment() throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      return m_nativeObj.getString(BHLabelMDO.m_comment);
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Sets the value for setComment
   * Description: the short description of the label
   *
   * @param resultComment - value
   *
   * @throws PDOException in case of exceptions
   */
  public void setComment(String resultComment) throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      _setComment(resultComment);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the value for setComment.
   *
   * @param resultComment - attribute value
   */
  public void _setComment(String resultComment) throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      if (resultComment == null) {
        throw new PDOException("Null attribute parameter.");
      }
      m_nativeObj.setString(BHLabelMDO.m_comment, resultComment);
      return;
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Gets the value for getProjectId
   * Description: The id of the project relationship.
   *
   * @return Integer - value, or null if not set
   *
   * @throws PDOException in case of exceptions
   */
  public Integer getProjectId() throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getProjectId();
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the value for getProjectId.
   *
   * @return Integer - attribute value
   */
  public Integer _getProjectId() throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // The null flag is tested first because getInt returns a primitive and cannot express an
      // absent value. An unset project id comes back as null, not as a number.
      if (m_nativeObj.getNull(BHLabelMDO.m_projectId)) {
        return null;
      }
      else {
        return new Integer(m_nativeObj.getInt(BHLabelMDO.m_projectId));
      }
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Gets the value for getOwnerId
   * Description: The id of the owner relationship.
   *
   * @return Integer - value, or null if not set
   *
   * @throws PDOException in case of exceptions
   */
  public Integer getOwnerId() throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getOwnerId();
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the value for getOwnerId.
   *
   * @return Integer - attribute value
   */
  public Integer _getOwnerId() throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // Same null handling as the project id.
      if (m_nativeObj.getNull(BHLabelMDO.m_ownerId)) {
        return null;
      }
      else {
        return new Integer(m_nativeObj.getInt(BHLabelMDO.m_ownerId));
      }
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Gets the value for getSubmissionDate
   * Description: date/time when the label was created
   *
   * @return Date - value
   *
   * @throws PDOException in case of exceptions
   */
  public Date getSubmissionDate() throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getSubmissionDate();
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the value for getSubmissionDate.
   *
   * @return Date - attribute value
   */
  public Date _getSubmissionDate() throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      return m_nativeObj.getTime(BHLabelMDO.m_submissionDate);
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Sets the value for setSubmissionDate
   * Description: date/time when the label was created
   *
   * @param resultSubmissionDate - value
   *
   * @throws PDOException in case of exceptions
   */
  public void setSubmissionDate(Date resultSubmissionDate) throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      _setSubmissionDate(resultSubmissionDate);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the value for setSubmissionDate.
   *
   * @param resultSubmissionDate - attribute value
   */
  public void _setSubmissionDate(Date resultSubmissionDate) throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      if (resultSubmissionDate == null) {
        throw new PDOException("Null attribute parameter.");
      }
      m_nativeObj.setTime(BHLabelMDO.m_submissionDate, resultSubmissionDate);
      return;
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Gets the value for getGeneration
   * Description: optimistic control attribute
   *
   * @return int - value
   *
   * @throws PDOException in case of exceptions
   */
  public int getGeneration() throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getGeneration();
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the value for getGeneration.
   *
   * @return int - attribute value
   */
  public int _getGeneration() throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // This is the value _setState compares against a state's generation. This class has no
      // setter for it.
      return m_nativeObj.getInt(BHLabelMDO.m_generation);
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Gets the related value for getProject
   * Description: the project that contains the label
   *
   * @return BHProject - related PDO instance
   *
   * @throws PDOException in case of exceptions
   */
  public BHProject getProject() throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getProject();
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the related value for getProject.
   *
   * @return BHProject - related PDO instance
   */
  public BHProject _getProject() throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      NativePObject pobj = m_nativeObj.getRelatedInstance(BHLabelMDO.m_project);
      // The cast assumes the converter yields a BHProject for this relation.
      return  (BHProject)PDOConverter.getInstance().convertToPDO(pobj);
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Sets the related value for setProject
   * Description: the project that contains the label
   *
   * @param pdo - related PDO instance, may be null
   *
   * @throws PDOException in case of exceptions
   */
  public void setProject(BHProject pdo) throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      _setProject(pdo);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the related value for setProject.
   *
   * @param pdo - related PDO instance, may be null
   */
  public void _setProject(BHProject pdo) throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // A null pdo is passed on as a null native object, which is how this setter unsets the
      // project.
      NativePObject pobj = null;
      if (pdo != null) {
        // Only a BHProjectImpl is accepted. Any other implementation fails the cast with a
        // ClassCastException, which passes through unwrapped.
        pobj = ((BHProjectImpl)pdo).getPObject();
      }
      m_nativeObj.setRelatedInstance(BHLabelMDO.m_project, pobj);
      return;
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Gets the related value for getOwner
   * Description: the owner of this label
   *
   * @return BHUser - related PDO instance
   *
   * @throws PDOException in case of exceptions
   */
  public BHUser getOwner() throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getOwner();
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the related value for getOwner.
   *
   * @return BHUser - related PDO instance
   */
  public BHUser _getOwner() throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      NativePObject pobj = m_nativeObj.getRelatedInstance(BHLabelMDO.m_owner);
      return  (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Sets the related value for setOwner
   * Description: the owner of this label
   *
   * @param pdo - related PDO instance, may be null
   *
   * @throws PDOException in case of exceptions
   */
  public void setOwner(BHUser pdo) throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      _setOwner(pdo);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the related value for setOwner.
   *
   * @param pdo - related PDO instance, may be null
   */
  public void _setOwner(BHUser pdo) throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // As with the project, a null pdo clears the owner, and only a BHUserImpl is accepted.
      NativePObject pobj = null;
      if (pdo != null) {
        pobj = ((BHUserImpl)pdo).getPObject();
      }
      m_nativeObj.setRelatedInstance(BHLabelMDO.m_owner, pobj);
      return;
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Gets the related value for getLabelToVersions
   * Description: versions to which the label is attached
   *
   * @return Collection - collection of related PDO instances
   *
   * @throws PDOException in case of exceptions
   */
  public Collection getLabelToVersions() throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getLabelToVersions();
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the related value for getLabelToVersions.
   *
   * @return Collection - collection of related PDO instances
   */
  public Collection _getLabelToVersions() throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      NativeEnumeration relatedCollection =  m_nativeObj.getRelatedCollection(BHLabelMDO.m_labelToVersions);
      return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Gets the related value for getPublishExecutions
   * Description: the publish executions for this label
   *
   * @return Collection - collection of related PDO instances
   *
   * @throws PDOException in case of exceptions
   */
  public Collection getPublishExecutions() throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getPublishExecutions();
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Gets the related value for getPublishExecutions.
   *
   * @return Collection - collection of related PDO instances
   */
  public Collection _getPublishExecutions() throws PDOException {

    verifyInit();
    
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      NativeEnumeration relatedCollection =  m_nativeObj.getRelatedCollection(BHLabelMDO.m_publishExecutions);
      return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
        throw new PDOException(e);
    }
  }

  /**
   * Sets the related value for setPublishExecutions
   * Description: the publish executions for this label
   *
   * @param relCltn - Collection of BHPublishExecution
   *
   * @throws PDOException in case of exceptions
   */
  public void setPublishExecutions(Collection relCltn) throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      _setPublishExecutions(relCltn);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the related value for setPublishExecutions.
   *
   * @param relCltn - Collection of BHPublishExecution
   */
  public void _setPublishExecutions(Collection relCltn) throws PDOException {

    verifyInit();
    
    // The collection is checked before the object's validity, so a null collection is reported
    // even on an invalid object. Unlike the single-valued setters, null is refused here.
    if (relCltn == null) {
      throw new PDOException("Null Collection parameter");
    }
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // Every element is converted, so each must be a PDO the converter can map back to its native
      // object.
      NativePObject pobjs[] = PDOConverter.getInstance().convertToPObjectArray(relCltn);
      m_nativeObj.setRelatedCollection(BHLabelMDO.m_publishExecutions, pobjs);
      return;
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Adds a BHPublishExecution instance
   * Description: the publish executions for this label
   *
   * @param pdo - BHPublishExecution instance
   *
   * @throws PDOException in case of exceptions
   */
  public void addToPublishExecutions(BHPublishExecution pdo) throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      _addToPublishExecutions(pdo);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Adds a related instance for addToPublishExecutions.
   *
   * @param pdo - BHPublishExecution instance
   */
  public void _addToPublishExecutions(BHPublishExecution pdo) throws PDOException {

    verifyInit();
    
    // Null is rejected here, whereas setProject and setOwner treat null as clearing the relation.
    if (pdo == null) {
      throw new PDOException("Null pdo parameter");
    }
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      // Only a BHPublishExecutionImpl is accepted. Any other implementation fails the cast with a
      // ClassCastException.
      NativePObject pobj = ((BHPublishExecutionImpl)pdo).getPObject();
      m_nativeObj.addRelatedInstance(BHLabelMDO.m_publishExecutions, pobj);
      return;
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Removes a BHPublishExecution instance
   * Description: the publish executions for this label
   *
   * @param pdo - BHPublishExecution instance
   *
   * @throws PDOException in case of exceptions
   */
  public void removeFromPublishExecutions(BHPublishExecution pdo) throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      _removeFromPublishExecutions(pdo);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Removes a related instance for removeFromPublishExecutions.
   *
   * @param pdo - BHPublishExecution instance
   */
  public void _removeFromPublishExecutions(BHPublishExecution pdo) throws PDOException {

    verifyInit();
    
    // Same null rule as for adding.
    if (pdo == null) {
      throw new PDOException("Null pdo parameter");
    }
    if (m_nativeObj == null) {
      throw new PDOException("Object is no longer valid");
    }
    try {
      NativePObject pobj = ((BHPublishExecutionImpl)pdo).getPObject();
      m_nativeObj.removeRelatedInstance(BHLabelMDO.m_publishExecutions, pobj);
      return;
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
  }

  /**
   * Returns the primary key for this entity
   * Description: the entity bean key value
   *
   * @return Object - BHLabelKey instance
   *
   * @throws PDOException in case of exceptions
   */
 public Object getPrimaryKey() throws PDOException {

     verifyInit();

      // There is no connection wrapper here. The public getId opens and closes its own connection,
      // and the key is built from the current id.
      return new BHLabelKey(getId());
  }

  /**
   * Returns the EntityState object.
   *
   * @param stateFlag - 0 or 1
   */
  public EntityState getState(int stateFlag) throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      return _getState(stateFlag);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Returns the EntityState object.
   *
   * @param stateFlag - 0 or 1
   */
  public EntityState _getState(int stateFlag) throws PDOException {

    verifyInit();
    
      // state flag can only be 0 or 1
      if (stateFlag < 0 || stateFlag > 1) {
          throw new PDOException("Invalid state stateFlag");
      }
      // The flag has already been checked to be 0 or 1.
      return new BHLabelState(this, stateFlag);
  }

  /**
   * Sets the values from EntityState object.
   *
   * @param state - EntityState object
   */
  public void setState(EntityState state) throws PDOException {
    Object conn = null;

    try {
      conn = (Object)ConnectionFactoryHolder.getConnection();
      _setState(state);
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
    finally {
      ConnectionFactoryHolder.closeConnection(conn);
    }
  }

  /**
   * Sets the values from EntityState object.
   *
   * @param state - EntityState object
   */
  public void _setState(EntityState state) throws PDOException {

    verifyInit();
    
    // instanceof is false for null, so a null state also fails here with "State object mismatch".
    if ((state instanceof BHLabelState) == false) {
        throw new PDOException("State object mismatch");
    }
    try {
    // _getId and _getGeneration are called instead of the public getters, so the comparison runs
    // under the connection setState already opened.
    BHLabelState st = (BHLabelState)state; 
    // A null id in the state skips this check. Otherwise the state must carry this object's id, so
    // a state taken from another label is rejected before anything is written.
    if (st.getId() != null && st.getId().intValue() != _getId()) {
        throw new PDOException("Primary Key attribute mismatch");
    } 
    // The generation is the optimistic control value. A state whose generation differs from the
    // stored one came from an older copy and is refused. A null generation skips the check.
    if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
        throw new PDOException("Optimistic control attribute mismatch");
    } 
      // nodeArray and nullArray are parallel. Each node added needs exactly one flag at the same
      // position, or setState receives arrays of different lengths.
      ArrayList nodeArray = new ArrayList();
      ArrayList nullArray = new ArrayList();
      int useDefault = 0;
      boolean isNull = false;
      // Only attributes present in the state are written. A null name, comment or submission date
      // is never sent, so a state cannot set any of them to null.
      if (st.getName() != null) {
        nodeArray.add(new NativeAttrNode(BHLabelMDO.m_name, st.getName())); 
        nullArray.add(StateUtil.FALSE);
      }
      if (st.getComment() != null) {
        nodeArray.add(new NativeAttrNode(BHLabelMDO.m_comment, st.getComment())); 
        nullArray.add(StateUtil.FALSE);
      }
      if (st.getSubmissionDate() != null) {
        nodeArray.add(new NativeAttrNode(BHLabelMDO.m_submissionDate, st.getSubmissionDate())); 
        nullArray.add(StateUtil.FALSE);
      }
      // Id and generation are only compared above and never copied, so this call never changes the
      // key or the control value.
      m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
      return;
    }
    catch(RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new PDOException(e);
    }
  }

  private void verifyInit() throws IllegalStateException {

    // Runs at the start of every accessor. It throws IllegalStateException, a RuntimeException, so
    // the public wrappers rethrow it unwrapped instead of turning it into a PDOException.
    if (true != BHLabelMDO.m_initialized) {
      try {
        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
        // state 1: the service manager is initialized, but the metadata is not visible here
        if (null != ddcServiceMgr && 1 == ddcServiceMgr.getState()) {
          throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
        }
        else {
          throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        }
      }
      catch(IllegalStateException ise) {
        // Rethrown as is so the specific messages above are not replaced by the generic one below.
        throw ise;
      }
      catch(Exception e) {
        // getMessage may return null, in which case the message ends in "null".
        throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
      }
    }
  }

} // end class
