/*
 * Wraps caller-supplied add-content parameter objects in internal views that also carry settings
 * shared by the whole call. The public getParams builds one ChangeListHandler from the user and
 * checkin comment, then hands it to the private overload. That overload creates a single outer
 * instance holding the overwrite flag, the intermediate-folder flag and the handler. Every
 * InternalParams in the result is an inner instance of that one object, so all elements report the
 * same flags and the same handler, while per-item data is read from the wrapped IAddContentParams
 * on each call.
 */
package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.asset.api.ChangeListHandler;
import com.adobe.versioncue.controller.asset.api.IChangeListHandler;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IFileContainer;

import java.io.InputStream;

public class AddContentCallParamsInternal {

  private final boolean overwrite;
  private final boolean createIntermediateFolder;
  /**
   * The one handler that getChangeListHandler returns for every wrapper made from this instance.
   */
  private IChangeListHandler changeListHandler;

  /**
   * Protected, so the static getParams factories are the intended way to obtain wrappers.
   */
  protected AddContentCallParamsInternal(IChangeListHandler changeListHandler, boolean overwrite, boolean createIntermediateFolder) {
    this.overwrite = overwrite;
    this.createIntermediateFolder = createIntermediateFolder;
    this.changeListHandler = changeListHandler;
  }

  public static IAddContentParamsInternal[] getParams(IAddContentParams[] params, IUser user, String checkinComment, boolean overwrite, boolean createIntermediateFolder) {
    IChangeListHandler handler = new ChangeListHandler(user, checkinComment);
    return getParams(params, handler, overwrite, createIntermediateFolder);
  }
  
  /**
   * The result has the same length and order as the input, and an empty input yields an empty
   * array. Elements are wrapped without a null check, and a null array fails at params.length with
   * a NullPointerException.
   */
  private static IAddContentParamsInternal[] getParams(IAddContentParams[] params, IChangeListHandler changeListHandler, boolean overwrite, boolean createIntermediateFolder) {
    InternalParams[] intParams =  new InternalParams[params.length];
    // One outer object is made per call, not per element. That is how three input entries end up
    // as three wrappers sharing one flag pair and one handler.
    AddContentCallParamsInternal internal = new AddContentCallParamsInternal(changeListHandler, overwrite, createIntermediateFolder);
    for (int i=0;i<params.length;i++) {
      // The qualified inner-class creation binds each wrapper to the outer object built above,
      // which is where isOverwrite, isCreateIntermediateFolder and getChangeListHandler read their
      // values.
      intParams[i] = internal.new InternalParams(params[i]);
    }
    return intParams;
  }
  
  protected class InternalParams implements IAddContentParamsInternal{
    
    private final IAddContentParams params;
    
    public InternalParams(IAddContentParams params) {
      this.params = params;
    }
    
    public boolean isOverwrite() {
      return overwrite;
    }
    
    public boolean isCreateIntermediateFolder() {
      return createIntermediateFolder;
    }
    
    /**
     * Pure delegation, so any BauhausException thrown by the wrapped object propagates unchanged.
     */
    public IFileContainer getTargetFolder() throws BauhausException {
      return params.getTargetFolder();
    }

    public String getTargetFolderLockident() {
      return params.getTargetFolderLockident();
    }

    public URI getNewFileUri() {
      return params.getNewFileUri();
    }

    public String getNewFileLockident() {
      return params.getNewFileLockident();
    }

    public InputStream getContent() {
      return params.getContent();
    }

    public Long getContentSize() {
      return params.getContentSize();
    }

    public String getMimeType() {
      return params.getMimeType();
    }
    
    public IChangeListHandler getChangeListHandler() {
      return changeListHandler;
    }
  }
  
}
