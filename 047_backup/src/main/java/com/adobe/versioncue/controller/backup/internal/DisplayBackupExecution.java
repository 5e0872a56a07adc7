/*
 * Holds one backup execution for display, built from plain values handed to the constructor: start
 * date, backup file name, size, asset and container counts, comment and creator name. It is not
 * tied to a stored backup configuration. The creator name is wrapped in an inner minimal user
 * object so that getOwner can return a user, and that object answers with the name and a few fixed
 * flags. Setters change the counts, size, file name, comment, id, project name and backup name.
 * setFinished stamps the current time as the end date, while the start date stays as it was given
 * at construction.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.model.messaging.IMessage;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.adobe.versioncue.model.review.IReview;

import java.util.Date;

/**
 * The id, project name, backup name and finish date start as null. Only the constructor sets the
 * creation date and owner, and those two fields are final.
 */
public class DisplayBackupExecution implements IBackupExecution {

  /**
   * the owner of the backup
   */
  private final IUser owner;

  /**
   * the date of the backup
   */
  private final Date creationDate;

  /**
   * the size of the backup
   */
  private long backupSizeInBytes = 0;

  /**
   * the comment of the backup
   */
  private String comment;

  /**
   * the backupfile name
   */
  private String backupFileName;

  /**
   * the projectname
   */
  private String projectName;

  /**
   * the Backupname
   */
  private String backupName;

  /**
   * the primary key
   */

  private Integer id;

  /**
   * the assets in the backup
   */
  private long assetsInBackup;

  /**
   * the container in the backup
   */
  private long containerInBackup;

  /**
   * the finish date of the backup
   */
  private Date finishDate;

  /**
   * Keeps the given values as they are, without copying or validating them beyond the asserts. The
   * creator name becomes the owner object whose name toString prints.
   */
  public DisplayBackupExecution(final Date created, final String backupFileName,
      final long backupSizeInBytes, final long assetsInBackup, final long containerInBackup,
      final String comment, final String creatorName) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null date, file name,
    // comment or creator name, or an empty file or creator name, is stored unchecked and shows up
    // later, for example as "null" in toString.
    assert created != null : "created != null";
    assert backupFileName != null : "backupFileName != null";
    assert backupFileName.length() > 0 : "backupFileName.length() > 0";
    assert comment != null : "comment != null";
    assert creatorName != null : "creatorName != null";
    assert creatorName.length() > 0 : "creatorName.length() > 0";
    assert created != null : "created != null";

    this.setBackupFileName(backupFileName);
    this.setBackupSizeInBytes(backupSizeInBytes);
    this.assetsInBackup = assetsInBackup;
    this.containerInBackup = containerInBackup;
    this.creationDate = created;
    this.comment = comment;
    // The creator is not resolved against any user store. The object created here carries only the
    // name, and many of its other methods throw UnsupportedOperationException.
    owner = new ExecutionUser(creatorName);
  }

  /**
   * the finish date of the backup execution.
   */
  public Date getEndDate() {
    // Returns null until setFinished has been called, because no other code in this class assigns
    // the finish date.
    return this.finishDate;
  }

  public long getAssetsInBackup() {
    return this.assetsInBackup;
  }

  public long getContainerInBackup() {
    return this.containerInBackup;
  }

  public long getBackupSizeInBytes() {
    return this.backupSizeInBytes;
  }

  public String getBackupFileName() {
    return this.backupFileName;
  }

  /**
   * No configuration is attached to this record, so callers always receive null here.
   */
  public IBackup getBackup() {
    return null;
  }

  public void setAssetsInBackup(long assetsStored) {
    this.assetsInBackup = assetsStored;
  }

  public void setContainerInBackup(long storedContainer) {
    this.containerInBackup = storedContainer;
  }

  /**
   * Any long is accepted, including zero or a negative value; nothing checks the range.
   */
  public void setBackupSizeInBytes(long sizeInBytes) {
    this.backupSizeInBytes = sizeInBytes;
  }

  public void setBackupFileName(String backupFileName) {
    this.backupFileName = backupFileName;
  }

  /**
   * @return the comment of the backup
   */
  public String getComment() {
    return this.comment;
  }

  public void setBackup(IBackup backup) {
    throw new UnsupportedOperationException("Not implemented Yet!");
  }

  public IProcessLog getProcessLog() {
    throw new UnsupportedOperationException("Not implemented Yet!");
  }

  /**
   * @return the initiator of the backup
   */
  public IUser getOwner() {
    return this.owner;
  }

  /**
   * @return the start date of the backup
   */
  public Date getStartDate() {
    // Returns the date given to the constructor. The field is final, and setStartDate does not
    // touch it.
    return this.creationDate;
  }

  /**
   * @return true if the backup is pending
   */
  public boolean isPending() {
    throw new UnsupportedOperationException("Not implemented Yet!");
  }

  /**
   * set the finish time of the backup
   */
  public void setFinished() {
    // Takes the system time at the moment of the call. Calling it again overwrites the earlier
    // finish date.
    this.finishDate = new Date();
  }

  /**
   * @return true if backup is cancelled
   */
  public boolean isCanceled() {
    throw new UnsupportedOperationException("Not implemented Yet!");
  }

  public void setCanceled(boolean canceled) {
    throw new UnsupportedOperationException("Not implemented Yet!");
  }

  public boolean isModifiable() {
    throw new UnsupportedOperationException("Not implemented Yet!");
  }

  public void setModifiable(boolean modifiable) {
    throw new UnsupportedOperationException("Not implemented Yet!");
  }

  public boolean isInternal() {
    return true;
  }

  /**
   * Every instance returns the same constant, so this value cannot tell two display records apart.
   */
  public String getGlobalID() {
    return "GlobalIDOfServerBackupExecution";
  }

  /**
   * Stays null until setId is called, because the constructor never assigns an id.
   */
  public Integer getId() {
    return this.id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * Prints creation date, size, file name, comment, owner name and project name. It leaves out the
   * asset and container counts, id, backup name and finish date.
   */
  public String toString() {
    try {
      // 128 is only the starting capacity; the buffer grows for longer values.
      final StringBuffer buffer = new StringBuffer(128);
      buffer.append("DisplayBackupExecution [CreationDate: ").append(this.creationDate) //
          .append(", Backup Size in Bytes: ").append(this.backupSizeInBytes) //
          .append(", Backupfile Name: ").append(this.backupFileName) //
          .append(", Comment: ").append(this.comment) //
          .append(", CreatorName: ").append(this.owner.getName()) //
          .append(", Projectname: ").append(this.projectName) //
          .append("]");

      return buffer.toString();
    } catch (ModelException ex) {
      // If the owner name cannot be read, the exception's text replaces the whole description.
      return ex.toString();
    }
  }

  /**
   * sets the comment for the backup
   * @param comment the comment for the backup
   */
  public void setComment(String comment) {
    // Unlike the constructor's assertion, this accepts null, and toString would then print "null"
    // for the comment.
    this.comment = comment;
  }

  /**
   * @return returns the project nAme for the current backup execution
   */
  public String getProjectName() {
    // Returns null unless setProjectName was called first, and toString prints it the same way.
    return this.projectName;
  }

  /**
   * sets the projectname
   * @param projectName the project name of the 
   * backup execution
   */
  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  /**
   * ignored; the start date is the creation date given to the constructor.
   * @param startDate start date of the backup.
   */
  public void setStartDate(Date startDate) {
  }

  /**
   * sets the backup name to the corrosponding backup exeuction
   * @param backupName the name of the bakcup
   */
  public void setBackupName(String backupName) {
    // Stored only for getBackupName; toString does not include it.
    this.backupName = backupName;
  }

  /**
   * @return the backup name of the corrosponding backup execution
   */
  public String getBackupName() {
    return this.backupName;
  }

  /**
   * minimal user that represents the initiator of the backup
   */
  private class ExecutionUser implements IUser {

    /**
     * the name of the user
     */
    private String name;

    /**
     * As a non-static inner class, each user holds a reference to the execution record that
     * created it.
     */
    public ExecutionUser(final String username) {
      this.name = username;
    }

    public String getName() {
      return this.name;
    }

    /**
     * Because toString reads the owner's name, renaming the user here also changes the enclosing
     * record's description.
     */
    public void setName(String name) {
      this.name = name;
    }

    public boolean verifyPassword(final String password) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public String getPassword() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void setPassword(String password) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    /**
     * Returns the same field as getName, so setName changes the display name too.
     */
    public String getDisplayname() {
      return this.name;
    }

    public void setDisplayname(String name) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public String getEmail() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void setEmail(String email) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    /**
     * Fixed answer that ignores any stored state; isVisible below likewise always returns true.
     */
    public boolean isEnabled() {
      return true;
    }

    public void setEnabled(boolean enabled) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public boolean isVisible() {
      return true;
    }

    public void setVisible(boolean visible) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public Date getExpirationDate() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void setExpirationDate(Date expires) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public boolean isExpired() {
      return true;
    }

    public String getInfo() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void setInfo(String info) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public String getPhone() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void setPhone(String phone) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IGroup[] getGroups() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public boolean isMemberOf(String group) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void addGroup(IGroup group) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void removeGroup(IGroup group) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IRole[] getRoles(IProject project) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IProject[] getAssignedProjects() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void addRole(IProject project, IRole role) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IModelObject removeRole(IProject project, IRole role) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IUser getCreationUser() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public Date getCreationDate() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IUser getModificationUser() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void setModificationUser(IUser modificationUser) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public Date getModificationDate() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    /**
     * The owner is reported as not modifiable and internal, whatever any caller has done before.
     */
    public boolean isModifiable() {
      return false;
    }

    public void setModifiable(boolean modifiable) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public boolean isInternal() {
      return true;
    }

    public String getGlobalID() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public Integer getId() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void addSystemRole(IRole systemRole) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void addSystemRoles(IRole[] systemRoles) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IRole[] getSystemRoles() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public boolean hasAdminRole() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public boolean hasSystemRole(IRole sysAdminRole) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void removeSystemRole(IRole role) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IReview[] getReviews() {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void addReview(IReview review) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void removeReview(IReview review) {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public void sendMessage(int priortiy, String subject, String content) throws ModelException {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }

    public IMessage[] getMessages() throws ModelException {
      throw new UnsupportedOperationException("Not implemented Yet!");
    }
  }// ExecutionUser
}
