/*
 * Wraps caller-supplied save-content parameter objects in internal views that add settings shared
 * by the whole call. The public getParams creates one ChangeListHandler from the user and checkin
 * comment. The private overload then builds a single outer instance holding doUnlock,
 * overwriteLocks and that handler, and makes one inner InternalParams per input element. All
 * wrappers therefore return identical flag values and the same handler, while the asset, stream,
 * size, MIME type, lock ident and phantom flag are read from each wrapped ISaveContentParams on
 * every call.
 */
package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.asset.api.ChangeListHandler;
import com.adobe.versioncue.controller.asset.api.IChangeListHandler;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;

import java.io.InputStream;

public class SaveContentCallParamsInternal {

  private final boolean overwriteLocks;
  private final boolean doUnlock;
  private IChangeListHandler changeListHandler;

  /**
   * Takes doUnlock before overwriteLocks, the same order getParams uses. Swapping the two booleans
   * compiles silently but flips both flags for every wrapper.
   */
  protected SaveContentCallParamsInternal(IChangeListHandler changeListHandler, boolean doUnlock, boolean overwriteLocks) {
    this.doUnlock = doUnlock;
    this.overwriteLocks = overwriteLocks;
    this.changeListHandler = changeListHandler;
  }

  public static ISaveContentParamsInternal[] getParams(ISaveContentParams[] params, IUser user, String checkinComment, boolean doUnlock, boolean overwriteLocks) {
    IChangeListHandler handler = new ChangeListHandler(user, checkinComment);
    return getParams(params, handler, doUnlock, overwriteLocks);
  }
  
  /**
   * Output length equals input length and keeps element order. An empty array gives an empty
   * result, and a null array throws a NullPointerException at params.length.
   */
  private static ISaveContentParamsInternal[] getParams(ISaveContentParams[] params, IChangeListHandler  changeListHandler, boolean doUnlock, boolean overwriteLocks) {
    InternalParams[] intParams =  new InternalParams[params.length];
    SaveContentCallParamsInternal internal = new SaveContentCallParamsInternal(changeListHandler, doUnlock, overwriteLocks);
    for (int i=0;i<params.length;i++) {
      // The qualified creation ties each wrapper to the shared outer object. For two inputs with
      // doUnlock true, both wrappers return true from isDoUnlock and the same handler from
      // getChangeListHandler.
      intParams[i] = internal.new InternalParams(params[i]);
    }
    return intParams;
  }
  
  protected class InternalParams implements ISaveContentParamsInternal{
    
    private final ISaveContentParams param;
    public InternalParams(ISaveContentParams param) {
      this.param = param;
    }
    
    public boolean isOverwriteLocks() {
      return overwriteLocks;
    }
    
    public boolean isDoUnlock() {
      return doUnlock;
    }

    public IAsset getFileToSave() throws BauhausException {
      return param.getFileToSave();
    }

    /**
     * Delegates directly, so the wrapped object's stream and any BauhausException it throws pass
     * through unchanged.
     */
    public InputStream getContent() throws BauhausException {
      return param.getContent();
    }

    public Long getContentSize() {
      return param.getContentSize();
    }

    public String getMimeType() {
      return param.getMimeType();
    }

    public String getLockIdent() {
      return param.getLockIdent();
    }

    public boolean wasPhantom() {
      return param.wasPhantom();
    }
    
    /**
     * Reads the outer instance's field, so every wrapper from one getParams call shares this
     * handler.
     */
    public IChangeListHandler getChangeListHandler() {
      return changeListHandler;
    }
  }
  
}
