package com.adobe.versioncue.controller.asset.api.parameter;

/**
 * Joins per-file add content data with call-wide flags and the change list handler;
 * AddContentCallParamsInternal produces instances.
 */
public interface IAddContentParamsInternal extends IAddContentParams, IChangeListParamsInternal {

  /**
   * Setting this to <b>true</b> allows this call to overwrite an already existing
   * document (by using its new id). If this parameter is set to false, you need to
   * call the checkin of the existing asset if you want to add new content to it.
   * 
   * @return true if overwriting is allowed
   */
  public boolean isOverwrite();
  
  /**
   * @return if the server should create intermediate folders if they do not exist
   */
  public boolean isCreateIntermediateFolder();

}
