/*
 * Declares the typed persistent view of a label, with scalar attributes, links to its project and
 * owner, and collections of label-to-version and publish-execution entries. The id, project id,
 * owner id and generation are read-only here, while name, comment, submission date, project, owner
 * and publish executions can be set. State snapshots are read and applied through getState and
 * setState.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHLabel extends PDO
{
  public int getId() throws PDOException;


  public String getName() throws PDOException;
  public void setName(String val) throws PDOException;


  public String getComment() throws PDOException;
  public void setComment(String val) throws PDOException;


  public Integer getProjectId() throws PDOException;


  public Integer getOwnerId() throws PDOException;


  public Date getSubmissionDate() throws PDOException;
  public void setSubmissionDate(Date val) throws PDOException;


  public int getGeneration() throws PDOException;


  public BHProject getProject() throws PDOException;
  public void setProject(BHProject val) throws PDOException;


  public BHUser getOwner() throws PDOException;
  public void setOwner(BHUser val) throws PDOException;


  public Collection getLabelToVersions() throws PDOException;


  /**
   * Publish executions can be replaced as a whole or changed one entry at a time, whereas
   * label-to-versions can only be read.
   */
  public Collection getPublishExecutions() throws PDOException;
  public void setPublishExecutions(Collection val) throws PDOException;
  public void addToPublishExecutions(BHPublishExecution val) throws PDOException;
  public void removeFromPublishExecutions(BHPublishExecution val) throws PDOException;


  public EntityState getState(int stateFlag) throws PDOException;
  public void setState(EntityState state) throws PDOException;

}
