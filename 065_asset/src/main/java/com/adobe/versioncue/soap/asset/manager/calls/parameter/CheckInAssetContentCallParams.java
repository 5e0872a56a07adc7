/*
 * Reuses the save-content parameter list for a check-in. Items added through this class's add
 * method refuse to hand out missing content.
 */
package com.adobe.versioncue.soap.asset.manager.calls.parameter;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;

import java.io.InputStream;

public class CheckInAssetContentCallParams extends SaveAssetContentCallParams
{
  /**
   * Kept here because the superclass context is private, and CheckInItem needs it to localize its
   * error message.
   */
  private IProcessContext context;

  
  public CheckInAssetContentCallParams(IProcessContext ctx)
  {
	  super(ctx);
      this.context = ctx;
  }
  
  public void add(ISAsset fileToSave, InputStream content, Long contentSize, String mimeType, String lockIdent)
  {
      // Wraps the arguments in a CheckInItem, so the null-content check applies. Items added
      // through the inherited add(IAsset, ...) stay plain Items without the check.
      this.add(new CheckInItem(fileToSave, content, contentSize, mimeType, lockIdent));
  }
  
  protected class CheckInItem extends SaveAssetContentCallParams.Item
  {
      private final ISAsset fileToSave; 
      
      public CheckInItem(ISAsset fileToSave, InputStream content, Long contentSize, String mimeType, String lockIdent)
      {
          super(fileToSave, content, contentSize, mimeType, lockIdent);
          this.fileToSave = fileToSave;
      }
      
      /**
       * A null stream becomes a BauhausException. Its status carries a localized "content_not_set"
       * message that names the asset URI, and its payload is the SOAP asset, so the caller can
       * tell which item failed.
       */
      public InputStream getContent() throws BauhausException
      {
          InputStream is = super.getContent();
          if(is == null)
          {
              String loc = Component.getInstance().getLocMessage(context.getClientLocale(), "content_not_set", new Object[]{this.fileToSave.getUri()});
              Status st = new Status("com.adobe.versioncue.soap.asset", 4, 107, loc, null);
              st.setPayload(this.fileToSave);
              throw new BauhausException(st);
          }
          else
          {
              return is;
          }
      }
  }
  
}
