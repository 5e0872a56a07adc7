/*
 * Reads, writes and evaluates the embedded XMP metadata packet of asset versions, and reacts to
 * asset events. getMetadata and setMetadata wrap a version in parameter objects, run a call
 * object, and turn any BauhausException into a MetadataException through handleException.
 * assetChanged sends content-save events to handleContentSave and about-to-read events to
 * handleAboutToRead. On save, the main packet is scanned, and its document kind, metadata,
 * XPath-derived keywords, search properties, mime type and thumbnails are stored on the version.
 * Pending metadata is written back into the content file by storePendingMetadata, which calls
 * updateMainXMPPacket inside a persistence transaction.
 */
package com.adobe.versioncue.controller.metadata.internal;

import com.adobe.versioncue.controller.metadata.IMetadataController;
import com.adobe.versioncue.controller.metadata.MetadataControllerComponent;
import com.adobe.versioncue.controller.metadata.parameter.AssetParams;
import com.adobe.versioncue.controller.metadata.parameter.IAssetParams;
import com.adobe.versioncue.controller.metadata.parameter.IXMPAssetParams;
import com.adobe.versioncue.controller.metadata.parameter.XMPAssetParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.metadata.IXMPPacket;
import com.adobe.versioncue.metadata.IXMPPacketScanner;
import com.adobe.versioncue.metadata.MetadataComponent;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.metadata.internal.handler.Manifest;
import com.adobe.versioncue.metadata.internal.search.XMPSearchPropertyIndexFilter;
import com.adobe.versioncue.metadata.scanner.IXMPXPath;
import com.adobe.versioncue.metadata.scanner.IXMPXPathScannerListener;
import com.adobe.versioncue.metadata.scanner.XMPPacket;
import com.adobe.versioncue.metadata.scanner.XMPXPathScanner;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.MimeTypeFactory;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.ThumbnailTypeEnum;
import com.adobe.versioncue.model.asset.events.IAboutToReadEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeListener;
import com.adobe.versioncue.model.asset.events.IContentSaveEvent;
import com.adobe.versioncue.model.content.ISystemContentHandler;
import com.adobe.versioncue.model.content.SystemContentHandler;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.adobe.versioncue.model.internal.ModelObjectProperty;
import com.adobe.versioncue.model.internal.Thumbnail;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.metadata.IXMPSearchProperty;
import com.adobe.versioncue.model.metadata.MetadataFactory;
import com.adobe.versioncue.persistence.IPersistenceRunnable;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceRunnableAdapter;
import com.adobe.versioncue.utils.Base64Strategy;
import com.adobe.versioncue.utils.ImageUtils;
import com.adobe.versioncue.utils.content.IContentInput;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Serves both as the controller facade and as an asset change listener, so the same object answers
 * client calls and handles model events.
 */
public class MetadataController implements IMetadataController, IAssetChangeListener{

   /**
    * The single instance of the controller
    */
   private static IMetadataController instance = null;
   private static final String PROP_THUMB_DOMAIN = "com.adobe.versioncue.thumbnail";
   private static final String KEY_SIZE = "thumbnailsize";
   private static final int THUMBNAIL_DEFAULT_SIZE = 128;
   
   /*
    * @see com.adobe.versioncue.controller.metadata.IMetadataController#getMetadata
    */
   public byte[] getMetadata(IProcessContext context, IProgressMonitor progressMonitor, IAssetVersion asset)
         throws MetadataException{

      IAssetParams params = null;
      byte[] result = null;

      try{
         // The version is wrapped in a parameter object because the call object takes its input
         // only through params.
         params = new AssetParams(asset);

         GetMetadataCall operation = new GetMetadataCall();

         // execute returns a plain Object, so the result is cast to the raw packet bytes that the
         // get call yields.
         result = (byte[])operation.execute(context, progressMonitor, params);
      }catch (BauhausException e){
         // The cast holds because every branch of handleException yields a MetadataException.
         throw (MetadataException)handleException(context, e);
      }

      return result;
   }

   /*
    * @see com.adobe.versioncue.controller.metadata.IMetadataController#setMetadata
    */
   public IAsset setMetadata(IProcessContext context, IProgressMonitor progressMonitor,
         IAssetVersion asset, byte[] metadata) throws MetadataException{

      IXMPAssetParams params = null;
      IAsset result = null;

      try{
         // The parameter object carries both the target version and the new raw metadata bytes for
         // the set call.
         params = new XMPAssetParams(asset, metadata);

         SetMetadataCall operation = new SetMetadataCall();

         result = (IAsset)operation.execute(context, progressMonitor, params);
      }catch (BauhausException e){
         throw (MetadataException)handleException(context, e);
      }

      return result;
   }
    /*
     * @see com.adobe.versioncue.model.asset.events.IAssetChangeListener#assetChanged(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.asset.events.IAssetChangeEvent)
     */
    public void assetChanged(IProcessContext context, IAssetChangeEvent event)
            throws BauhausException {
        // Only these two event types are handled; any other event falls through both branches and
        // is ignored.
        if (event instanceof IContentSaveEvent){
            handleContentSave(context,event);
        } else if (event instanceof IAboutToReadEvent){
            handleAboutToRead(context,event);
        }
        
    }

    /*
     * @see com.adobe.versioncue.model.asset.events.IAssetChangeListener#getSupportedEventTypes()
     */
    public Class[] getSupportedEventTypes() {
        // Lists the same two event types that assetChanged dispatches on.
        return (new Class[]{IContentSaveEvent.class,IAboutToReadEvent.class});
    }
    
   /*
    * Get the single instance of the controller, uses singleton pattern
    */
   public static IMetadataController getInstance(){

      // The instance is created on the first call, and every later call returns that same object.
      if (instance == null){
         instance = new MetadataController();
      }

      return instance;
   }

   /**
    * Writes packet into the version's content file through the scanner, using the file's absolute
    * path, the mime type name and the name extension, then stores the new file length. Scanner
    * error codes 1 and 2 become controller statuses 1904 and 1903 with localized messages naming
    * the version. Any other code is rethrown with its original status.
    */
   void updateMainXMPPacket(IProcessContext context, IAssetVersion assetVersion, IXMPPacket packet)
         throws MetadataException{
      IXMPPacketScanner scanner = MetadataComponent.getInstance().getScanner();
      assert scanner != null : "scanner == null";
      IContentInput input = null;
      // The name is read first inside the try, so the MetadataException branch can put it into the
      // localized message.
      String assetVersionName = "";
      try{
         assetVersionName = assetVersion.getName();
         ISystemContentHandler contentHandler = SystemContentHandler.getInstance();
         // The system content handler returns the version's stored content, which must be released
         // in the finally block.
         input = (IContentInput)contentHandler.get(assetVersion);
         String extension = getExtension(assetVersion);
         File file = input.getFile();
         scanner.updateMainPacket(file.getAbsolutePath(), assetVersion.getMimeType().getName(),
               extension, packet);
         // The size is read after the update so that the stored content size matches the rewritten
         // file.
         assetVersion.setContentSize(file.length());
      }catch (MetadataException e){
         IStatus newStatus = e.getStatus();
         int errorCode = e.getStatus().getCode();
         // Example: a scanner status with code 1 becomes status 1904 with the "error_bad_packet"
         // message for the version name; a code of 3 keeps the scanner's own status.
         if (errorCode == 1){
            String msg = MetadataControllerComponent.getInstance().getLocMessage(
                  context.getClientLocale(),
                  "error_bad_packet",
                  new String[] { assetVersionName });
            newStatus = new Status("com.adobe.versioncue.controller.metadata", 4,
                  1904, msg);
         } else if (errorCode == 2){
            String msg = MetadataControllerComponent.getInstance().getLocMessage(
                  context.getClientLocale(),
                  "error_update_main_packet_failed",
                  new String[] { assetVersionName });
            newStatus = new Status("com.adobe.versioncue.controller.metadata", 4,
                  1903, msg);
         }
         throw new MetadataException(newStatus);
      }catch (IOException e){
         throw (MetadataException)handleException(context, e);
      }catch(ModelException e){
         throw (MetadataException)handleException(context, e);
      } finally{
         // Releasing in finally frees the content input on both success and failure.
         if (input != null){
            input.release();
         }
      }
   }

   /**
    * Turns any throwable into a MetadataException. A MetadataException is returned unchanged, an
    * InvocationTargetException is unwrapped to its cause recursively, any other BauhausException
    * is nested in a CompositeStatus with code 1900 and the localized "system_error" message, and
    * everything else is wrapped in a Status that keeps the throwable. Example: an
    * InvocationTargetException holding a MetadataException yields that same MetadataException.
    */
   BauhausException handleException(IProcessContext context, Throwable t){

      assert context != null : "context != null";
      assert t != null : "t != null";

      if (t instanceof MetadataException){
         return (MetadataException)t;
      } else if (t instanceof java.lang.reflect.InvocationTargetException){
         // Recursion handles a chain of nested InvocationTargetExceptions, such as the ones thrown
         // from the transaction runnable in storePendingMetadata.
         return handleException(context, ((java.lang.reflect.InvocationTargetException)t)
               .getCause());
      } else{
         String msg = MetadataComponent.getInstance().getLocMessage(context.getClientLocale(),
               "system_error");

         if (t instanceof BauhausException){
            CompositeStatus status = new CompositeStatus("com.adobe.versioncue.metadata",
                  1900, msg);
            // The original status is kept as a child, so the detail survives under the generic
            // system error.
            status.add(((BauhausException)t).getStatus());

            return new MetadataException(status);
         }
         Status status = new Status("com.adobe.versioncue.metadata", 4,
               1900, msg, t);
         return new MetadataException(status);

      }

   }
   /**
    * Scan the main xmp packet of assetVersion
    * 
    * @param assetVersion The version which main packet should be scanned
    * @return The result of the scan
    */
   private IXMPPacket scanMainXMPPacket(IAssetVersion assetVersion) {
       // Returns null in three cases: when no scanner is available, when the scanner finds no
       // packet, and when any exception occurs. Callers treat null as nothing to evaluate.
       IXMPPacketScanner scanner = MetadataComponent.getInstance().getScanner();
       if (scanner == null){
           return null;
       }
       IXMPPacket packet = null;
       IContentInput contentInput = null;
       try{
          
           ISystemContentHandler contentHandler = SystemContentHandler.getInstance();
          
          contentInput = (IContentInput)contentHandler.get(assetVersion);
          String extension = getExtension(assetVersion);
          
          // The configured thumbnail and preview sizes are passed to the scanner along with the
          // file path, mime type name and extension.
          packet = scanner.getMainPacket(contentInput.getFile().getAbsolutePath(), 
                  assetVersion.getMimeType().getName(), 
                  extension,
                  ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.THUMBNAIL_SIZE),
                  ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.PREVIEW_SIZE));
          if (packet == null){
              return null;
          }
           
       }catch(Exception e){
           // Every failure, including a failed content lookup, is swallowed here and reported only
           // as a null packet.
           return null;
       }finally{
          // The content input is released even when the scan fails or returns early.
          if (contentInput != null){
              contentInput.release();
          }
       }
       return packet;
   }
    
   /**
    * Skips anything that is not a version, deleted versions and "text/html" versions. For other
    * versions, any pending metadata is written into the file before the content is read.
    */
   private void handleAboutToRead(IProcessContext context, IAssetChangeEvent event)
   throws ModelException,MetadataException{
       IAsset tmpAsset = event.getSource();
       if (
               ! (tmpAsset instanceof IAssetVersion) ||
               tmpAsset.isDeleted() ||
               ((IAssetVersion)tmpAsset).getMimeType().getName().equals("text/html")){
           return;
       }
       IAsset asset = event.getSource();
       if (asset instanceof IAssetVersion){
           IAssetVersion assetVersion = (IAssetVersion)asset;
           storePendingMetadata(context, assetVersion);
       }
       
   }
    /**
     * Evaluates the main packet of a newly saved version, unless the version already has metadata.
     * HTML versions get a fixed document kind instead of a scan. For a new version that is not a
     * working copy, the previous version's pending metadata is first flushed to its file. After
     * that, the document kind, metadata, search properties and thumbnails are taken from the
     * scanned packet.
     */
    private void handleContentSave(IProcessContext context, IAssetChangeEvent event)
    throws ModelException,MetadataException{
        IAsset tmpAsset = event.getSource();
        if (!(tmpAsset instanceof IAssetVersion) || tmpAsset.isDeleted()){
            return;
        }
        IAssetVersion assetVersion = (IAssetVersion)tmpAsset;
        // Returning here also keeps the later assertion that setMetadata replaced no older
        // metadata valid.
        if (assetVersion.getMetadata() != null){
            //metadata is already set, we do not need to evaluate the xmp packet
            return;
        }
        
      // HTML content is never scanned; it gets the "HTML document" kind and cache flag 1 is set to
      // false.
      if ("text/html".equals(((IAssetVersion)tmpAsset).getMimeType().getName()))  {
         assetVersion.setVersionPersistentProperty(PropertyCategoryEnum.INTERNAL,
               "documentkind.metadata", "HTML document");
         CacheFlagManager cacheFlagManager = CacheFlagManager.getInstance();
         cacheFlagManager.setFlag(assetVersion, 1, false);
         return;
      }
        IVersionedAsset asset = assetVersion.getAsset();
        // The previous version is head minus one. Example: head 5 flushes version 4 if it exists,
        // while head 1 gives 0 and skips the flush.
        if (!assetVersion.isWorkingCopy()){
            // if this asset is not a workingcopy, check if the previous asset
            // had a Metadata object...
            int prevVersion = asset.getHead().getVersion().intValue() - 1;
            if (prevVersion > 0 && asset.hasVersion(prevVersion)){
                IAssetVersion previousHead = asset.getVersion(prevVersion);
                // prev metadata obj is maybe pending, store to file
                storePendingMetadata(context, previousHead);
            }
        }
        try{
            IXMPPacket packet = scanMainXMPPacket(assetVersion);
            if (packet ==null){
                return;
            }
            //store the documentkind metadata
            String docKind = packet.getDocumentKind();
            // The kind property and cache flag 1 are set only when the packet reports a kind. The
            // flag is true only when the trimmed kind equals "Camera Raw" exactly.
            if (docKind != null){
               //set kind only if really evaluated
               assetVersion.setVersionPersistentProperty(PropertyCategoryEnum.INTERNAL,
                     "documentkind.metadata", docKind);
               boolean isCameraRaw = docKind.trim().equals("Camera Raw");
               CacheFlagManager cacheFlagManager = CacheFlagManager.getInstance();
               cacheFlagManager.setFlag(assetVersion, 1,
                     isCameraRaw);
            }
            // step 2. check if there is metadata which can be evaluated retrieve metadata from packet
            if (packet.getMetaData() != null){
               try {
                   IXMPMetadata data = MetadataFactory.newMetadata();
                   // The raw packet bytes are decoded as UTF-8 before they are stored as the
                   // version's metadata string.
                   data.setMetadata(new String(packet.getMetaData(),"UTF8"));
                   IXMPMetadata oldMetadata = assetVersion.setMetadata(data);
                   assert oldMetadata == null : "Old metadata != null";
                   // do the evaluation
                   evaluateXMPXPaths(context, data, assetVersion, packet.getXPathValues());
               }catch(NullPointerException e) {
                   MetadataComponent.log().error(this, new StringBuffer()
                           .append("NullPointerException while evaluating xmp packet of asset '")
                           .append(asset.getName()).append("'!").toString(), (Throwable)null);
               }catch(Exception e) {
                   MetadataComponent.log().error(this, new StringBuffer()
                           .append("Cannot evaluate packet of asset '")
                           .append(asset.getName()).append("'!").toString(), e);
               }
            }
            //Store the Thumbnails of the packet, if it exist
            if (packet.getSmallThumbnail() != null || packet.getPreviewThumbnail() != null){
                ArrayList thumbsToAdd = new ArrayList(2);
                Thumbnail previewThumb = packet.getPreviewThumbnail();
                if (previewThumb != null){
                    thumbsToAdd.add(ThumbnailFactory.createThumbnail(
                            context,
                            assetVersion,
                            ThumbnailTypeEnum.PREVIEW, 
                            previewThumb.getWidth(), 
                            previewThumb.getHeight(),
                            previewThumb.getFormat(),
                            previewThumb.getData()));
                }
                Thumbnail smallThumb = packet.getSmallThumbnail();
                if (smallThumb != null){
                    thumbsToAdd.add(ThumbnailFactory.createThumbnail(
                            context,
                            assetVersion,
                            ThumbnailTypeEnum.SMALL, 
                            smallThumb.getWidth(), 
                            smallThumb.getHeight(),
                            smallThumb.getFormat(),
                            smallThumb.getData()));
                }
                if (thumbsToAdd.size() > 0 ){
                    assetVersion.addThumbnails((IThumbnail[])thumbsToAdd.toArray(new IThumbnail[thumbsToAdd.size()]));
                }
            }
        }catch (Exception e){
            // errors while evaluating the packet are only logged
            MetadataComponent.log().error(this, "can't store metadata", e);
        }
   }
    
   /**
    * Runs one XPath scan over xPathVals with two listeners attached. The keyword listener fills
    * data with keywords and search properties, and the mime type listener updates the version's
    * mime type. Each listener must be initialized before the scan because init creates the state
    * that report and end use.
    */
   void evaluateXMPXPaths(
       IProcessContext context, 
       IXMPMetadata data,
       IAssetVersion assetVersion,
       IXMPXPath[] xPathVals)
       throws ModelException{
       XMPXPathScanner xmpScanner = new XMPXPathScanner();
       xmpScanner.init(xPathVals);
       KeywordListener keywordListener = new KeywordListener();
       keywordListener.init(context, data);
       xmpScanner.addListener(keywordListener);

       MimeTypeListener mimeTypeListener = new MimeTypeListener();
       mimeTypeListener.init(context, assetVersion);
       xmpScanner.addListener(mimeTypeListener);

       xmpScanner.scan();
   }

   /**
    * Writes the version's metadata back into its content file only when the version is marked
    * pending. The work runs in a persistence transaction with a null progress monitor, and
    * failures come back as MetadataException.
    */
   private void storePendingMetadata(
           IProcessContext context, 
           final IAssetVersion tempAssetVersion) throws ModelException,MetadataException{
       if (tempAssetVersion.isPending()){
           IPersistenceRunnable runnable = new PersistenceRunnableAdapter(){
               public void run(IProcessContext contxt, IProgressMonitor monitor)
                       throws InvocationTargetException, OperationCanceledException {
                   // The captured version is passed through WrapManager.normalizeObject inside the
                   // transaction, and that result is what gets read and updated.
                   IAssetVersion assetVersion = (IAssetVersion)WrapManager.getInstance().normalizeObject(tempAssetVersion);
                   try{
                       IXMPMetadata metadata = assetVersion.getMetadata();
                       XMPPacket newPacket = new XMPPacket(null);
                       // The metadata string is encoded as UTF-8 to form the new packet body.
                       byte[] mdRaw = metadata.getMetadata().getBytes("UTF-8");
                       newPacket.setMetaData(mdRaw);
                       // get length and offset from the old packet, if exist
                       // this values are used to inplace update the main packet
                       IXMPPacket oldPacket = scanMainXMPPacket(assetVersion);            
                       // Reusing the old packet's length and offset lets the scanner update the
                       // existing packet in place. When the file has no metadata packet, both are
                       // set to -1.
                       if (oldPacket != null && oldPacket.getMetaData() != null) {
                           newPacket.setLength(oldPacket.getLength());
                           newPacket.setOffset(oldPacket.getOffset());
                       } else {
                           newPacket.setLength(-1);
                           newPacket.setOffset(-1);
                       }
                       updateMainXMPPacket(contxt, assetVersion, newPacket);
                       // The pending flag is cleared only after a successful write, so a failure
                       // leaves the version pending for a later call.
                       assetVersion.setPending(false);
                   } catch (UnsupportedEncodingException e){
                       throw new InvocationTargetException(handleException(contxt, e));
                   } catch (ModelException e){
                       throw new InvocationTargetException(handleException(contxt, e));
                   } catch (MetadataException e){
                       // The MetadataException is logged and then wrapped, and handleException
                       // later unwraps it back to this same exception for the caller.
                       MetadataControllerComponent.getInstance().getLog().error(
                               this,
                               e.getStatus().getMessage());
                       throw new InvocationTargetException(e);
                   }
               }
          
           };
           try {
               PersistenceComponent.runWithTransaction(runnable, context, ProgressMonitorFactory.getNullProgressMonitor());
           }catch (OperationCanceledException e) {
               throw (MetadataException)handleException(context, e);
           }
           catch (java.lang.reflect.InvocationTargetException e) {
               throw (MetadataException)handleException(context, e);
           }
       }
    }

   /**
    * Returns the text after the last dot of the version name, or null when there is no dot.
    * Example: "a.v2.jpg" gives "jpg", "README" gives null, and "file." gives an empty string.
    */
   private String getExtension(IAssetVersion assetVersion) throws ModelException {
      String extension = null;
      String name = assetVersion.getName();
      int dot = name.lastIndexOf('.');
      if (dot >= 0){
         extension = name.substring(dot + 1, name.length());
      }
      return extension;
   }
   
    /**
     * Extracts all keywords
     */
    private static class KeywordListener implements IXMPXPathScannerListener{
       /**
        * Upper bound, in UTF-8 bytes, on the keyword string stored on the metadata.
        */
       private static final int KEYWORDS_SIZE = 32767;
       /**
        * Accumulates across report calls; init replaces it, so each scan starts empty.
        */
       private StringBuffer wordlist;
       private IXMPMetadata data;
       public void init(IProcessContext context,IXMPMetadata data){
            this.data = data;
          wordlist = new StringBuffer();
       }
       
       /**
        * For "Text" entries, the property name and the value are both appended, each followed by a
        * space.
        */
       public void report(IXMPXPath xpath) throws ModelException{
            if (xpath.getType().equals("Text") ) {
                wordlist.append(xpath.getPropertyName()).append(' ');
                wordlist.append(xpath.getValue().toString()).append(' ');
            }
            // Base64 values and thumbnail "image" properties never become search properties. Any
            // other entry, including "Text" entries, becomes one when the index filter enables its
            // full XPath.
            if (xpath.getType().equals("Base64") ||
                    (xpath.getType().equals("Thumbnail") && xpath.getPropertyName().equals("image"))) {
                //ignore these
            } else {
                String xpathString = xpath.getXPath();
                if (XMPSearchPropertyIndexFilter.getInstance().indexEnabled(xpathString)) {
                    // The search property is created on data, named by the simple XPath, and then
                    // given the entry's value.
                    IXMPSearchProperty prop = MetadataFactory.newSearchProperty(data,PropertyCategoryEnum.INTERNAL,xpath.getSimpleXPath());
                    ((ModelObjectProperty)(Object)prop).setValue(xpath.getValue());
                }
            }
       }
       
       public String getFragment(){
          return null;
       }
       
       public void begin(){
       }
       
       /**
        * Keywords are stored only at the end of the scan, after every entry has been reported.
        */
       public void end() throws ModelException{
           data.setKeywords(getKeywords());
       }
       
       /**
        * just cut the initial wordlist string to the first KEYWORD_SIZE bytes
        * @return at most the first KEYWORDS_SIZE bytes of the wordlist
        */
       private String getKeywords(){
          //TODO: evaluate maximum string size for CB indexing
          int maxlength = KEYWORDS_SIZE;
           // While the UTF-8 form is too long, the list is cut at a space and re-encoded. If the
           // string has more characters than the limit, the cut is at the last space at or before
           // character 32767; otherwise the last word is dropped. Example: 40000 ASCII characters
           // fit after one cut, while 20000 two-byte characters drop one trailing word per pass
           // until they fit.
           try{
               String keywords = wordlist.toString();
               byte[] bytes = keywords.getBytes("UTF-8");
               while (bytes.length > maxlength){
                   if (keywords.length() > maxlength){
                       wordlist.setLength(keywords.lastIndexOf(' ',maxlength));
                   } else {
                       wordlist.setLength(keywords.lastIndexOf(' '));
                   }
                   keywords = (wordlist.toString());
                   bytes = keywords.getBytes("UTF-8");
               }
               return keywords;
           }catch (UnsupportedEncodingException e){
               // An encoding failure yields an empty keyword string.
               return "";
           }
          
       }
    }
    /**
     * Extracts MimeType and sets it to the version
     * This is needed for server sided searching
     */
    private static class MimeTypeListener implements IXMPXPathScannerListener{
        
        private IAssetVersion assetVersion;
        
        public void init(IProcessContext process, IAssetVersion version){
            this.assetVersion = version;
        }
        
        /**
         * The entry's value is looked up as a mime type name. A lookup error is logged and
         * ignored, and only a type that is found replaces the version's mime type.
         */
        public void report(IXMPXPath xpath) throws ModelException{
            IMimeType mimeType = null;
            try{
                mimeType = MimeTypeFactory.findByName(xpath.getValue().toString());
            }catch (ModelException e){
                MetadataComponent.getInstance().getLog().error(this, "error getting mimetype", e);
            }
            if (mimeType != null){
                assetVersion.setMimeType(mimeType);
            }
        }
        /**
         * The "dc:format" fragment limits the reports this listener receives to that tag.
         */
        public String getFragment(){
            // only interested in dc:format tag
            return "dc:format";
        }
        
        public void begin(){
        }
        
        public void end(){
        }
        
    }
    /**
     * Holds a word list, a thumbnail array and a mime type passed to its constructor.
     */
    class XMPParseResult {
        private String wordList;
        private Manifest manifest;
        private Thumbnail[] thumbnails;
        private String mimetype;
        
        public XMPParseResult(String words, Thumbnail[] tnails, String mimetype){
           wordList = words;
           thumbnails = tnails;
           this.mimetype = mimetype; 
        }
                
        public String getWordList(){
           return wordList;
        }
        
        public Manifest getManifest() {
           return manifest;
        }
        
        public Thumbnail[] getThumbnails(){
           return thumbnails;
        }
        
        /**
         * Picks the tallest thumbnail with non-null data; on equal heights the first one wins.
         * Returns null when the array is null or no entry has data.
         */
        public Thumbnail getLargestThumbnail() throws ModelException{
           Thumbnail[] thumbs = getThumbnails();
           Thumbnail largestThumb = null;
           for (int i=0;thumbs != null && i<thumbs.length; i++) {
               if (thumbs[i].getData() != null && (largestThumb == null || thumbs[i].getHeight() > largestThumb.getHeight())) {
                   largestThumb = thumbs[i];
               }
           }
           return largestThumb;
        }
        
        public String getMimetype() {
           return mimetype;
        }
    }
    
    /**
     * Builds thumbnails from indexed Thumbnails XPath entries during a scan. At the end it adds a
     * preview thumbnail and, where possible, a small one to the version.
     */
    private static class ThumbnailListener implements IXMPXPathScannerListener {
        
        /**
         * Read once per listener; a JPEG whose larger side exceeds this value is treated as a
         * preview and gets a scaled small copy. The quality setting on the next line maps a
         * configured 75 to 0.75.
         */
        private final int smallsize = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.THUMBNAIL_SIZE);
        //a double value, corresponding to JPEGuqality ranging from 0.0-1.0
        private final double quality = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.THUMBNAIL_QUALITY)/100.0;
        private IAssetVersion assetVersion;
        private IProcessContext context;
        
        /**
         * Clearing the list lets one listener be reused for another scan without keeping earlier
         * thumbnails.
         */
        public void init(IProcessContext context,IAssetVersion version){
            assetVersion = version;
            this.context = context;
            tnails.clear();
        }
        
        /**
         * The entry at position i-1 holds the fields reported for XPath index i.
         */
        private ArrayList tnails = new ArrayList();
        
        public void report(IXMPXPath xpath) throws ModelException {
            // The thumbnail number is the 1-based index inside the last brackets. Example:
            // "xmp:Thumbnails[2]/width" gives 2, which maps to list position 1.
            if (xpath.getSimpleXPath().startsWith("xmp:Thumbnails")
                    || xpath.getSimpleXPath().startsWith("xap:Thumbnails")) {    
                String path = xpath.getXPath();
                String idx = path.substring(path.lastIndexOf('[')+1,path.lastIndexOf(']'));
                int size = Integer.parseInt(idx);
                // A 1x1 placeholder with empty data is appended when the index is one past the
                // current list size; later reports fill in its fields.
                if (tnails.size() < size) {
                    Thumbnail tnail = new Thumbnail(1,1, new byte[0]);
                    tnails.add(tnail);
                    assert tnails.size() == size : "size is not equal";
                }
                Thumbnail tnail = (Thumbnail)tnails.get(size-1);
                String name = xpath.getPropertyName();
                if (name.toLowerCase().equals("width")) {
                   Object val = xpath.getValue();
                   // Width and height may arrive either as strings or as numbers, so strings are
                   // parsed first.
                   if (val instanceof String) {
                       val = new Integer((String)val);
                   }
                    tnail.setWidth(((Number)val).intValue());
                } else if (name.toLowerCase().equals("height")) {
                    Object val = xpath.getValue();
                    if (val instanceof String) {
                        val = new Integer((String)val);
                    }
                     tnail.setHeigth(((Number)val).intValue());
                } else if (name.toLowerCase().equals("format")) {
                    tnail.setFormat(xpath.getValue().toString());
                } else if(name.toLowerCase().equals("image")) {
                    // The image value is Base64 text, decoded into the raw image bytes.
                    tnail.setData(Base64Strategy.decode(xpath.getValue().toString().getBytes()));
                } else {
                    MetadataComponent.log().error(this, "Cannot evaluate thumbnail ");
                }
            }
                       
        }

        public String getFragment() {
            return "Thumbnails";
        }

        public void begin() {
        }

        /**
         * Picks the tallest JPEG and the tallest AGIF that have non-null data, comparing formats
         * without regard to case.
         */
        public void end() throws ModelException {
            Thumbnail agifThumb = null;
            Thumbnail largestThumb = null;

            Iterator iter = tnails.iterator();
            while (iter.hasNext()){
                Thumbnail thumb = (Thumbnail)iter.next();
                if (thumb.getFormat().toLowerCase().equals("jpeg")){
                    if (thumb.getData() != null && 
                            (largestThumb == null || thumb.getHeight() > largestThumb.getHeight())){
                        largestThumb = thumb;
                    }
                }else if (thumb.getFormat().toLowerCase().equals("agif")){
                    if (thumb.getData() != null &&
                            (agifThumb == null || thumb.getHeight() > agifThumb.getHeight())){
                        agifThumb = thumb;
                    }
                }
            }
            // JPEG only: the thumbnail becomes a PREVIEW when its larger side exceeds smallsize,
            // otherwise a SMALL. Example with smallsize 128: 256x192 gives a preview plus a scaled
            // small copy, while 100x80 gives only a small thumbnail.
            if (largestThumb != null && agifThumb ==null){
                //use the largestThumb as preview
                int size = Math.max(largestThumb.getWidth(),largestThumb.getHeight());
                IThumbnail previewThumb = ThumbnailFactory.createThumbnail(
                       context,
                       assetVersion,
                        size > smallsize ? ThumbnailTypeEnum.PREVIEW : ThumbnailTypeEnum.SMALL,
                        largestThumb.getWidth(),
                        largestThumb.getHeight(),
                        "JPEG",
                        largestThumb.getData());

                if (previewThumb.getType().equals(ThumbnailTypeEnum.PREVIEW)){
                    ImageUtils.JPEGImage smallimage = ImageUtils.scaleJPEGImage(largestThumb.getData(),smallsize,quality);
                    // When scaling yields no image, only the preview is added.
                    if (smallimage != null){
                        IThumbnail smallThumb = ThumbnailFactory.createThumbnail(
                                context,
                                assetVersion,
                                ThumbnailTypeEnum.SMALL,
                                smallimage.getWidth(),
                                smallimage.getHeight(),
                                "JPEG",
                                smallimage.getData());
                        assetVersion.addThumbnails(new IThumbnail[]{smallThumb});
                    }
                }
                assetVersion.addThumbnails(new IThumbnail[]{previewThumb});
            } else if (agifThumb != null) {
                //use the agif as preview
                IThumbnail previewThumb = ThumbnailFactory.createThumbnail(
                        context,
                        assetVersion,
                        ThumbnailTypeEnum.PREVIEW,
                        agifThumb.getWidth(),
                        agifThumb.getHeight(),
                        "AGIF",
                        agifThumb.getData());

                if (largestThumb != null){
                    //use the largest jpeg as small, if it exist
                    IThumbnail smallThumb = null;
                    int size = Math.max(largestThumb.getWidth(),largestThumb.getHeight());
                    if (size > smallsize){
                        ImageUtils.JPEGImage smallimage = ImageUtils.scaleJPEGImage(largestThumb.getData(),smallsize,quality);
                        smallThumb = ThumbnailFactory.createThumbnail(
                                context,
                                assetVersion,
                                ThumbnailTypeEnum.SMALL,
                                smallimage.getWidth(),
                                smallimage.getHeight(),
                                "JPEG",
                                smallimage.getData());
                    } else {
                        smallThumb = ThumbnailFactory.createThumbnail(
                                context,
                                assetVersion,
                                ThumbnailTypeEnum.SMALL,
                                largestThumb.getWidth(),
                                largestThumb.getHeight(),
                                "JPEG",
                                largestThumb.getData());
                    }
                    if (smallThumb != null){
                        assetVersion.addThumbnails(new IThumbnail[]{smallThumb});
                    }
                }
                assetVersion.addThumbnails(new IThumbnail[]{previewThumb});
            }
        } 
    }
}
