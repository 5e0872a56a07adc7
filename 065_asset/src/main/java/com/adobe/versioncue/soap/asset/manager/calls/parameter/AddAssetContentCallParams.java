/*
 * Collects parameters for adding several new files into one target folder and exposes them as
 * IAddContentParams items. The constructor chosen decides how the target folder is given: as a
 * SOAP folder, as a URI or as an already resolved folder. The first item that asks for the folder
 * resolves it and stores the result in the outer object, so all items share one lookup. Callers
 * add items with add and then read them back in insertion order through getItems.
 */
package com.adobe.versioncue.soap.asset.manager.calls.parameter;

import com.adobe.versioncue.controller.asset.api.parameter.IAddContentParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.soap.asset.component.ICacheFilterFlags;
import com.adobe.versioncue.soap.asset.isobject.ISFileContainer;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddAssetContentCallParams
{
  private IProcessContext context;
  private ISFileContainer targetFolder;
  private URI targetFolderUri;
  private IFileContainer modTargetFolder;
  
  /**
   * Raw list of Item objects in add order. getItems copies it into a new array, so items added
   * later do not show up in an array that was already returned.
   */
  private List items = new ArrayList();
  
  
  /**
   * Sets only targetFolder, which getTargetFolder resolves through SoapUtils.findAsset with the
   * SAVE_CONTENT cache choice.
   */
  public AddAssetContentCallParams(IProcessContext ctx, ISFileContainer trgF)
  {
      this.context = ctx;
      this.targetFolder = trgF;
  }
   
  /**
   * Sets only the URI, which is resolved through SoapUtils.findAssetByUri on first use.
   */
  public AddAssetContentCallParams(IProcessContext ctx, URI trgFUri)
  {
      this.context = ctx;
      this.targetFolderUri = trgFUri;
  }
  
  
  /**
   * Supplies an already resolved folder, so getTargetFolder returns it directly and performs no
   * lookup.
   */
  public AddAssetContentCallParams(IProcessContext ctx, IFileContainer trgF)
  {
      this.context = ctx;
      this.modTargetFolder = trgF;
  }
  
  /**
   * @param trgFLockident      Lockident for lock to folder to add contents
   * @param newFileUri         Uri of content to save
   * @param content            Content to save
   * @param contentSize        contentSize
   * @param mimeType           mimetype
   * @param newFileLockident   Lockident for lock of the new file
   */
  public void add(String trgFLockident, URI newFileUri, InputStream content, Long contentSize, String mimeType, String newFileLockident)
  {
      // Each call appends one item. The folder lock ident is stored per item, so the same value
      // may be repeated across items.
      this.items.add(new Item(trgFLockident, newFileUri, content, contentSize, mimeType, newFileLockident));
  }
  
  public IAddContentParams[] getItems()
  {
      return (IAddContentParams[])(this.items.toArray(new IAddContentParams[0]));
  }
  
  private class Item implements IAddContentParams
  {
      private URI newFileUri;
      private InputStream content;
      private Long contentSize;
      private String mimeType;
      private String newFileLockident;
      private final String targetFolderLockIdent; 
      
      public Item(String trgFLockident, URI newFileUri, InputStream content, Long size, String mimeType, String newFileLockIdent)
      {
          this.targetFolderLockIdent = trgFLockident;
          this.newFileUri = newFileUri;
          this.content = content;
          this.contentSize = size;
          this.mimeType = mimeType;
          this.newFileLockident = newFileLockIdent;
      }
      
      /**
       * An already set modTargetFolder is returned first, then the SOAP folder is tried, then the
       * URI. If the lookup returns null, or both sources are null, the result is null and the next
       * call tries again. The cast throws ClassCastException when the found asset is not an
       * IFileContainer.
       */
      public IFileContainer getTargetFolder() throws BauhausException
      {
          if(AddAssetContentCallParams.this.modTargetFolder == null)
          {
              if(AddAssetContentCallParams.this.targetFolder != null)
              {
            	  AddAssetContentCallParams.this.modTargetFolder = (IFileContainer) SoapUtils.findAsset(AddAssetContentCallParams.this.context, NOOP_MONITOR, AddAssetContentCallParams.this.targetFolder, false, ICacheFilterFlags.FlagChoice.SAVE_CONTENT, true);   	  
              }
              else if (AddAssetContentCallParams.this.targetFolderUri != null)
              {
            	  AddAssetContentCallParams.this.modTargetFolder = (IFileContainer) SoapUtils.findAssetByUri(AddAssetContentCallParams.this.context, NOOP_MONITOR, AddAssetContentCallParams.this.targetFolderUri, false);   	  
              }
          }
          return AddAssetContentCallParams.this.modTargetFolder;
      }

      public String getTargetFolderLockident() 
      {
          return this.targetFolderLockIdent;
      }

      public URI getNewFileUri()
      {
          return this.newFileUri;
      }
      
      public String getNewFileLockident()
      {
          return this.newFileLockident;
      }
      
      public InputStream getContent()
      {
          return this.content;
      }
      
      public Long getContentSize()
      {
          return this.contentSize;
      }
      
      public String getMimeType()
      {
          return this.mimeType;
      }

  }
}
