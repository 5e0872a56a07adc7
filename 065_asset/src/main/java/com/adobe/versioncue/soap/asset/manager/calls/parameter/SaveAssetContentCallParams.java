/*
 * Collects content-save requests and exposes them as ISaveContentParams items. An item can start
 * either from a SOAP asset, resolved on its first getFileToSave call, or from an already resolved
 * model asset. Each item records whether its asset was a phantom at the moment the asset was
 * supplied or resolved. Subclasses add their own item types through the protected add.
 */
package com.adobe.versioncue.soap.asset.manager.calls.parameter;

import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.component.ICacheFilterFlags;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SaveAssetContentCallParams
{
  private IProcessContext context;
  /**
   * Item objects in add order, which getItem reads by position.
   */
  private List items = new ArrayList();
  
  public SaveAssetContentCallParams(IProcessContext ctx)
  {
	  this.context = ctx;
  }
    
  /**
   * @param fileToSave     FileContainer to have content stored
   * @param content        Content to save
   * @param contentSize    contentSize
   * @param mimeType       mimetype
   * @param lockIdent      Lockident for lock
   */
  public void add(ISAsset fileToSave, InputStream content, Long contentSize, String mimeType, String lockIdent)
  {
      this.add(new Item(fileToSave, content, contentSize, mimeType, lockIdent));
  }
  
  /**
   * For callers that already hold the model asset, so no lookup happens later.
   */
  public void add(IAsset modFileToSave, InputStream content, Long contentSize, String mimeType, String lockIdent)
  {
	  this.add(new Item(modFileToSave, content, contentSize, mimeType, lockIdent));
  }
  
  protected void add(Item paramSet)
  {
      this.items.add(paramSet);      
  }
  
  public ISaveContentParams[] getItems()
  {
      return (ISaveContentParams[])(this.items.toArray(new ISaveContentParams[0]));
  }

  public ISaveContentParams getItem(int pos)
  {
	  // A position at or beyond the list size returns null instead of throwing.
	  if(pos < this.items.size())
	  {
	      return (ISaveContentParams)(this.items.get(pos));
	  }
	  return null;
  }
  
  
  protected class Item implements ISaveContentParams
  {
      private ISAsset fileToSave;
      private IAsset modFileToSave;
      private InputStream content;
      private Long contentSize;
      private String mimeType;
      private String lockIdent;
      /**
       * For an item built from a SOAP asset, this reads false until getFileToSave has run once.
       */
      private boolean wasPhantom = false;
      
      public Item(ISAsset fileToSave, InputStream content, Long contentSize, String mimeType, String lockIdent)
      {
        this.fileToSave = fileToSave;
        this.content = content;
        this.contentSize = contentSize;
        this.mimeType = mimeType;
        this.lockIdent = lockIdent;
      }
      
      public Item(IAsset modFileToSave, InputStream content, Long contentSize, String mimeType, String lockIdent)
      {
      	this.modFileToSave = modFileToSave;
      	try
      	{
	      	// The phantom state is read once here and not updated afterwards.
	      	this.wasPhantom = modFileToSave.isPhantom();
      	}
      	catch(BauhausException ex)
      	{
      		// ignore, alredy init to false in that case
      	}
        this.content = content;
        this.contentSize = contentSize;
        this.mimeType = mimeType;
        this.lockIdent = lockIdent;
      }
      
      public IAsset getFileToSave() throws BauhausException
      {
          if(this.modFileToSave == null)
          {
              // Uses the SAVE_CONTENT cache choice. The phantom flag is captured right after the
              // lookup and kept for later calls to wasPhantom.
              this.modFileToSave = SoapUtils.findAsset(SaveAssetContentCallParams.this.context, NOOP_MONITOR, this.fileToSave, false, ICacheFilterFlags.FlagChoice.SAVE_CONTENT, true);
              this.wasPhantom = this.modFileToSave.isPhantom();
          }
          return this.modFileToSave;
      }
      
      /**
       * Returns the stream as given, including null. CheckInAssetContentCallParams overrides this
       * to reject a null stream.
       */
      public InputStream getContent() throws BauhausException
      {
          return content;
      }
      
      public Long getContentSize()
      {
          return contentSize;
      }
      
      public String getMimeType()
      {
          return mimeType;
      }
      

      public String getLockIdent()
      {
          return this.lockIdent;
      }    
      
      public boolean wasPhantom()
      {
    	  return this.wasPhantom;
      }
     
  }  
}
