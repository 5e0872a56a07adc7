package com.adobe.versioncue.controller.asset.api.parameter;

/**
 * @see AbstractBauhausObject.saveContent
 * @exclude 
 *
 */
public interface ISaveContentParamsInternal extends ISaveContentParams, IChangeListParamsInternal {

  /**
   * Setting this to <b>true</b> allows this call to overwrite changes done
   * by other users on already checked out assets. If this is set to <b>true</b>
   * only ONE asset should be in the saveContent array.
   * 
   * @return true if checked out lockads should be overwritten
   */
  public boolean isOverwriteLocks();
  
  /**
   * @return true if given asset should also be checked in
   */
  public boolean isDoUnlock();
  
}
