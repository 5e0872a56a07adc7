package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IFileContainer;

import java.io.InputStream;

/**
 * Per-file data of an add content call. The size is a boxed Long and may be null. The call-wide
 * flags and change list handler are added by IAddContentParamsInternal.
 */
public interface IAddContentParams extends IControllerParams {
  /**
   * @return the target folder where the content should be added.
   * @throws BauhausException 
   */
  public IFileContainer getTargetFolder() throws BauhausException;

  /**
   * @return the lock identifier for the target folder where to add content.
   */
  public String getTargetFolderLockident();

  /**
   * @return unique URI of the new file
   */
  public URI getNewFileUri();

  /**
   * @return lock ident for the new file URI
   */
  public String getNewFileLockident();

  /**
   * @return the actual data of the new file
   */
  public InputStream getContent();
  
  /**
   * @return a choice of supplying the input stream length (as you may need to create an upload stream it is useful at this point to supply a length
   */
  public Long getContentSize();
  
  /**
   * @return the filetype / mimetype
   */
  public String getMimeType();

}
