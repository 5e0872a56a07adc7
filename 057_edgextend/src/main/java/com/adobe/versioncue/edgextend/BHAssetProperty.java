package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Entity interface
 *
 */
public interface BHAssetProperty extends BHModelObjectProperty {

  /*
   * Get AttrIsSticky
   * Simple type: short
   */
  public short getIsSticky() throws PDOException;

  /*
   * Set AttrIsSticky
   * Simple type: short
   */
  public void setIsSticky(short isSticky) throws PDOException;

  /*
   * Get as Integer the id of the asset this property belongs to.
   */
  public Integer getAssetId() throws PDOException;

  /*
   * Entity relationship.
   *
   * Get asset object
   *
   * @return Entity.
   */
  public BHAsset getAsset() throws PDOException;

  /*
   * Entity relationship.
   *
   * Set asset object
   *
   * @param value Entity
   */
  public void setAsset(BHAsset value) throws PDOException;

  /*
   * get persistent state
   *
   * @param getStateFlag state flag
   */
  public EntityState getState(int getStateFlag) throws PDOException;

  /*
   * set persistent state
   */
  public void setState(EntityState state) throws PDOException;

}
