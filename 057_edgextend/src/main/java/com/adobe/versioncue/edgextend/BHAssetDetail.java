package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The <CODE>BHAssetDetail</CODE> interface is the interface for interface methods.
 *
 * <p><B>Persistent Class Name:</B> BHAssetDetail</p>
 */
public interface BHAssetDetail extends PDO {

  /**
   * Get the id attribute
   *
    */
  public String getId() throws PDOException;

  /**
   * Get the assetId attribute
   *
    */
  public Integer getAssetId() throws PDOException;

  /**
   * Get the type attribute
   *
    */
  public int getType() throws PDOException;

  /**
   * Get the checkinComment attribute
   *
    */
  public String getCheckinComment() throws PDOException;

  /**
   * Get the contentSize attribute
   *
    */
  public BigDecimal getContentSize() throws PDOException;

  /**
   * Get the headVersion attribute
   *
    */
  public Integer getHeadVersion() throws PDOException;

  /**
   * Get the headID attribute
   *
    */
  public Integer getHeadID() throws PDOException;

  /**
   * Get the headModificationDate attribute
   *
    */
  public Date getHeadModificationDate() throws PDOException;

  /**
   * Get the headCreationDate attribute
   *
    */
  public Date getHeadCreationDate() throws PDOException;

  /**
   * Get the headOwnerId attribute
   *
    */
  public Integer getHeadOwnerId() throws PDOException;

  /**
   * Get the projectId attribute
   *
    */
  public Integer getProjectId() throws PDOException;

  /**
   * Get the isDeleted attribute
   *
    */
  public short getIsDeleted() throws PDOException;

  /**
   * Get the mimetype attribute
   *
    */
  public String getMimetype() throws PDOException;

  /**
   * Get the assetGeneration attribute
   *
    */
  public Integer getAssetGeneration() throws PDOException;

  /**
   * Get the isHeadRevision attribute
   *
    */
  public String getIsHeadRevision() throws PDOException;

  /**
   * This function returns an <CODE>BHAssetDetailState</CODE> object for 
   * this entity based on the state flag that was passed in.  <CODE>BHAssetDetailState
   * </CODE> object is a class that implements the state of a corresponding 
   * BHAssetDetail object.
   *
   * @return The <CODE>EntityState</CODE> implementation object representing the 
   * state of the entity.
   */
   public EntityState getState(int stateFlag) throws PDOException;

  /**
   * This function sets an <CODE>BHAssetDetailState</CODE> object for this entity.  
   * <CODE>BHAssetDetailState</CODE> object is a class that implements the state of a 
   * corresponding BHAssetDetail object.
   */
   public void setState(EntityState state) throws PDOException;

}
