/*
 * Queues thumbnail work for asset versions and later renders the thumbnails when the process queue
 * calls back. assetChanged receives change events, checks that a renditioner has a JPEG thumbnail
 * processor for the version's mime type, and adds a queue entry with this object as its processor.
 * The queue later calls process, which loads the version's content and renders a preview
 * thumbnail. It then either scales that preview down to a separate small thumbnail or relabels the
 * preview as the small one, stores the result on the version, and fires a metadata change. The
 * renditioner and queue manager are looked up as component extensions, with the queue manager
 * cached in a field and the looked-up classes cached in static fields.
 */
package com.adobe.versioncue.rendition.asset;

import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.ThumbnailTypeEnum;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeListener;
import com.adobe.versioncue.model.content.ISystemContentHandler;
import com.adobe.versioncue.model.content.SystemContentHandler;
import com.adobe.versioncue.model.internal.asset.Thumbnail;
import com.adobe.versioncue.model.processqueue.IPQEntry;
import com.adobe.versioncue.processqueue.IQueueManager;
import com.adobe.versioncue.processqueue.IQueueProcessor;
import com.adobe.versioncue.rendition.IRecipe;
import com.adobe.versioncue.rendition.IRenditionJob;
import com.adobe.versioncue.rendition.IRenditionProcessor;
import com.adobe.versioncue.rendition.IRenditionResult;
import com.adobe.versioncue.rendition.IRenditioner;
import com.adobe.versioncue.rendition.internal.Recipe;
import com.adobe.versioncue.rendition.internal.RenditionJob;
import com.adobe.versioncue.utils.ImageUtils;
import com.adobe.versioncue.utils.content.IContentInput;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** This class is created to
 * enable async creation of a thumbnail.
 * <br>
 * The listener listens to AssetChangeEvents and dispatches them to
 * the processqueue, based on the mimetype; it also checks for
 * renditioners that can create thumbnails. The thumbnail processor will then
 * be invoked and create the thumbnails async as well
 * 
 */

public class AssetThumbnailGenerator implements IAssetChangeListener, IQueueProcessor
{

	/**
	 * Domain and key are joined into a two-part property name in assetChanged, and only for the
	 * enqueue check. process reads its sizes through the IConfigPropertyKeys constants instead.
	 */
	private final String PROP_THUMB_DOMAIN	= "com.adobe.versioncue.thumbnail";

	private final String KEY_SIZE			= "thumbnailsize";

	private final String KEY_PREVIEW_SIZE	= "previewsize";

	/**
	 * The one status returned from every exit of process, including skipped entries and entries
	 * whose failure was only logged.
	 */
	private static final Status STATUS_OK	= new Status(Component.ID);

	/**
	 * Versionqueue Processor ID for this processor
	 */
	private static final int THUMBNAIL_PROCESSOR_ID	 = 1;

	/**
	 * Fallback sizes used when configuration has no value. The recipe passes them as both
	 * thumbnail.width and thumbnail.hight.
	 */
	private static final int THUMBNAIL_DEFAULT_SIZE	 = 128;

	private static final int THUMBNAIL_PREVIEW_DEFAULT_SIZE	 = 512;


	/**
     * The queue manager to use
     */
	private IQueueManager queueMgr = null;


	/**
	 * single instance
	 */
	private static final AssetThumbnailGenerator INSTANCE = new AssetThumbnailGenerator();

	/**
	 * @see com.adobe.versioncue.model.asset.events.IAssetChangeListener#assetChanged(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.asset.events.IAssetChangeEvent)
	 */
	public void assetChanged(IProcessContext ctx, IAssetChangeEvent ev) throws BauhausException
	{
        int size;
		// Only events whose source is an IAssetVersion go further; all others are ignored without
		// logging.
		if (!(ev.getSource() instanceof IAssetVersion))
			return;

		IAssetVersion v = (IAssetVersion)ev.getSource();
		if (v==null)
			return;

        // This size is used only to build the probing recipe; nothing is rendered here.
        size = ConfigProperties.getPropertyAsInt(
                                                 new String[] {PROP_THUMB_DOMAIN,
                                                               KEY_SIZE},
                                                 THUMBNAIL_DEFAULT_SIZE);

		// An entry is queued only if a processor exists for this mime type. If the queue manager
		// cannot be loaded, the event is dropped after getQueueManager logs the error.
		if (checkCanCreateThumbnail(v.getMimeType().getName(),new Integer(size))) {
			IQueueManager mgr = getQueueManager();
			if (mgr != null)
				mgr.addPQEntry(ctx,v,this);
		}
	}

	



    /**
     * @see com.adobe.versioncue.processqueue.IQueueProcessor#notifyError(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.processqueue.IPQEntry, com.adobe.versioncue.core.IStatus)
     */
    public boolean notifyError(IProcessContext ctx, IPQEntry job, IStatus errorStatus)
    {
        // Gives the same answer for every error without looking at errorStatus.
        return true;
    }

    /**
     * @see com.adobe.versioncue.processqueue.IQueueProcessor#getSupportedEventTypes()
     */
    public Class[] getSupportedEventTypes()
    {
        // The first call resolves and stores the class; later calls reuse the static field.
        return new Class[] {
            contentSaveEventClass == null ? (contentSaveEventClass = classForName("com.adobe.versioncue.model.asset.events.IContentSaveEvent")) : contentSaveEventClass
        };
    }

    /**
     * @see com.adobe.versioncue.processqueue.IQueueProcessor#getDefaultPriority()
     */
    public int getDefaultPriority()
    {
        return 3;
    }

    /**
     * @see com.adobe.versioncue.processqueue.IQueueProcessor#getMaxAssigned()
     */
    public int getMaxAssigned() {
        // With getParallelCount fixed at 1, this evaluates to 5.
        return 5 * getParallelCount();
    }

    /**
     * @see com.adobe.versioncue.processqueue.IQueueProcessor#synchronousExecution()
     */
    public boolean synchronousExecution() {
        return false;
    }

	/**
	 * Implementation of getName method for ProcessQueueItem
	 * 
	 * @see com.adobe.versioncue.processqueue.IQueueProcessor#getName()
	 */
	public String getName() {
		return getClass().getName();
	}

	/**
	 * Implementation of getParallelCount method for ProcessQueueItem
	 * 
	 * @see com.adobe.versioncue.processqueue.IQueueProcessor#getParallelCount()
	 */
	public int getParallelCount() {
		return 1;
	}

	/**
	 * Implementation of getProcessorType method for ProcessQueueItem
	 * 
	 * @see com.adobe.versioncue.processqueue.IQueueProcessor#getProcessorType()
	 */
	public int getProcessorType() {
		return THUMBNAIL_PROCESSOR_ID;
	}

	/**
	 * Implementation of needsExclusiveAccess method for ProcessQueueItem
	 * 
	 * @see com.adobe.versioncue.processqueue.IQueueProcessor#needsExclusiveAccess()
	 */
	public boolean needsExclusiveAccess() {
		return false;
	}

	/**
	 * Implementation of shouldDispatchAsync method for ProcessQueueItem
	 * 
	 * @see com.adobe.versioncue.processqueue.IQueueProcessor#shouldDispatchAsync()
	 */
	public boolean shouldDispatchAsync() {
		return true;
	}

	/**
	 * @see com.adobe.versioncue.processqueue.IQueueProcessor#process(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.processqueue.IPQEntry)
	 */
	public com.adobe.versioncue.core.IStatus process(com.adobe.versioncue.core.IProcessContext ctx, IPQEntry job)
	{
		IAssetVersion v = null;
		IVersionedAsset a;
		IContentInput ii = null;
		
		try
		{
			v = job.getAssetVersion();
			if (v == null)
				return STATUS_OK;

			if (v.isDeleted())
				return STATUS_OK;

			if (v.getAsset()==null)
				return STATUS_OK;

			// do not create thumbnails when there are already some.
			IThumbnail[] thumbs = v.getThumbnails();
			// A version that already has any thumbnail is skipped, so a repeated queue entry does
			// not add a second set.
			if (thumbs.length>0)
				return STATUS_OK;

			a = v.getAsset();
    		

			ISystemContentHandler ch;
			// Any Throwable while fetching content is logged and the entry ends with STATUS_OK. ii
			// stays null in that case, so the finally block releases nothing.
			try {
			    ch = SystemContentHandler.getInstance();
			    ii = ch.get(v);
			}
			catch(Throwable e)
			{
			    Component.getInstance().getLog().error(this,"Unexpected exception",e);
			    return STATUS_OK;
			}
			
            String extension = a.getName();
            int	pos = extension.lastIndexOf('.');
            extension = (pos>=0) ? extension.substring(pos) : null;

			int smallsize = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.THUMBNAIL_SIZE,
			        										  THUMBNAIL_DEFAULT_SIZE);

			int previewsize = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.PREVIEW_SIZE,
					  			    							   THUMBNAIL_PREVIEW_DEFAULT_SIZE);

			// The configured value is treated as a percentage; for example, 75 becomes 0.75 and is
			// passed to scaleJPEGImage. No default is supplied to this lookup.
			double quality = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.THUMBNAIL_QUALITY);
			quality = quality/100.0;

			// The preview is rendered first because its real dimensions decide whether a separate
			// small thumbnail is needed.
			IThumbnail previewthumb = createPreviewThumbnail(ctx,v,ii,new Integer(previewsize));
			if (previewthumb != null)
			{
			    // Example: a 512x384 preview gives 512, which is greater than 128, so a small
			    // thumbnail is scaled from it. A 100x80 preview gives 100, so the preview itself
			    // becomes the SMALL thumbnail and no PREVIEW is stored.
			    int size = Math.max(previewthumb.getHeight(),previewthumb.getWidth());
			    if (size>smallsize) {
			        // Generate a small thumbnail based on the preview
			        IThumbnail smallthumb = generateSmallThumb(ctx,previewthumb,v,smallsize,quality);
    				if (smallthumb!=null)
        				v.addThumbnails(new IThumbnail[] {smallthumb});
			    }
			    else {
			        ((Thumbnail)previewthumb).setType(ThumbnailTypeEnum.SMALL);
			    }
				// The preview is added after the small thumbnail. The metadata change fires only
				// when a preview was produced.
				v.addThumbnails(new IThumbnail[] {previewthumb});

				AssetChangeSource.fireAssetMetadataChange(Component.ID,"createThumbnail",a,null);
			}
		}
        catch (ModelException e)
        {
            // Checked failures are logged at debug level only. The finally block still releases
            // the content input.
            Component.getInstance().getLog().debug(this,"Unexpected exception",e);
        }
        catch (BauhausException e)
        {
            Component.getInstance().getLog().debug(this,"Unexpected exception",e);
        }
        catch (IOException e)
        {
            Component.getInstance().getLog().debug(this,"Unexpected exception",e);
        } finally {
			if (ii != null)
				ii.release();
		}
		return STATUS_OK;
	}
	
	/**
	 * Create a preview thumbnail.
	 */
	private IThumbnail createPreviewThumbnail(IProcessContext ctx,IAssetVersion v,IContentInput ii,Integer size)
	throws BauhausException, IOException
	{
	    IRenditioner renditioner = getRenditioner();

		// The spelling "thumbnail.hight" must match the key the rendition processor reads and
		// returns. Both entries get the same value, so the requested box is square.
		Map procRes = new HashMap(2);
		procRes.put("thumbnail.width",size);
		procRes.put("thumbnail.hight",size);

		// Converts from the content's own mime type to image/jpeg using the default.thumbnail
		// recipe.
		IRenditionJob job = new RenditionJob(ii,null,new Recipe("default.thumbnail",null,ii.getContentType().getMimeType(),"image/jpeg",procRes));
		IRenditionResult result = renditioner.execute(job);
		IContentInput rendition = result.getRendition();
		
		// Use given info (if result gives more info)
		procRes = (Map)result.getProcessorValues();
		// The processor may report the dimensions it actually produced. Any missing value falls
		// back to the requested size.
		Integer w = (Integer)procRes.get("thumbnail.width");
		Integer h = (Integer)procRes.get("thumbnail.hight");

		Integer width = (w!=null) ? w : size;
		Integer height = (h!=null) ? h : size;
		
		IThumbnail thumb;
		// The rendition is released even if creating the thumbnail throws.
		try {
		    thumb =
		        ThumbnailFactory.createThumbnail(ctx,v,ThumbnailTypeEnum.PREVIEW,
	        								 width,height,"JPEG",rendition.getBytes());
		} finally {
		    if (rendition != null)
		        rendition.release();
		}
		return thumb;
	}
	
	/**
	 * Generate a small thumbnail based on an existing preview thumbnail.
	 * @return small thumbnail or null
	 */
	private IThumbnail generateSmallThumb(IProcessContext ctx,IThumbnail preview,IAssetVersion v,int size,double quality)
	throws ModelException
	{
	    IThumbnail thumb = null;

	    // Scales the preview's JPEG bytes to fit size at the given quality; a null result selects
	    // the fallback branch.
	    ImageUtils.JPEGImage image = ImageUtils.scaleJPEGImage(preview.getData(),size,quality);
		if (image != null)
		{
			thumb =
			    ThumbnailFactory.createThumbnail(ctx,v,ThumbnailTypeEnum.SMALL,
			        							 image.getWidth(),image.getHeight(),
			        							 "JPEG",image.getData());
		}
		else
		{
			// scaling the preview failed, so render a small thumbnail from the content directly
			IContentInput ii = null;
			try
			{
	            // The fallback renders directly from fresh content at the small size and relabels
	            // the result SMALL. A BauhausException or IOException yields null, which the
	            // caller treats as no small thumbnail.
	            ii = SystemContentHandler.getInstance().get(v);
	            thumb = createPreviewThumbnail(ctx,v,ii,new Integer(size));
				((Thumbnail)thumb).setType(ThumbnailTypeEnum.SMALL);
			}
			catch (BauhausException e)
            {
			    thumb = null;
            }
			catch (IOException e)
            {
                thumb = null;
            }
			finally
			{
				if (ii != null)
					ii.release();
			}
		}
		return thumb;
	}

    /**
     * Check whether we can generate a thumbnail.
     * @param mimeType mime type of content (else no check possible)
     * @param size thumbnail size
     * @return true if it seems renditioner with thumbnail recipe is available
     */
    private boolean checkCanCreateThumbnail(String mimeType,Integer size)
    {
        // Null mime types and text/html are rejected before any renditioner lookup.
        boolean canCreate = (mimeType != null) && (!mimeType.equals("text/html"));
        try
        {
            if (canCreate)
            {
        	    IRenditioner renditioner = getRenditioner();
        

				Map procRes = new HashMap(2);
				procRes.put("thumbnail.width",size);
				procRes.put("thumbnail.hight",size);
				// Mirrors the recipe built in createPreviewThumbnail, so the check asks about the
				// same conversion that process will request.
				IRecipe recipe = new Recipe("default.thumbnail",null,mimeType,"image/jpeg",procRes);
            
                // A null renditioner or an empty processor array gives false. If a
                // BauhausException is thrown before this assignment, canCreate keeps its
                // mime-based value.
                IRenditionProcessor[] procs = (renditioner != null) ? renditioner.getRenditionProcessors(recipe) : null;
                canCreate = ((procs!=null) && (procs.length>0));
            }
        }
        catch(BauhausException e)
        {
            Component.getInstance().getLog().debug(this,"Unexpected exception",e);
        }
        return canCreate;
    }
	   
    /**
     * Get single instance
     * @return AssetThumbnailGenerator
     */
    public static synchronized AssetThumbnailGenerator getInstance()
    {
        // INSTANCE is created eagerly when the class loads; this method only returns it.
        return INSTANCE;
    }

	/**
	 * Get the file renditioner.
	 * @return renditioner
	 */
    public IRenditioner getRenditioner()
    {
        // The extension is looked up again on every call. Any exception is logged and turned into
        // null.
        try {
            return (IRenditioner)ComponentManagerFactory.getInstance().getExtension(
                    renditionerClass == null ? (renditionerClass = classForName("com.adobe.versioncue.rendition.IRenditioner")) : renditionerClass);
        }
        catch (Exception e) {
            Component.getInstance().getLog().error(this, "Cannot load rendition.", e);
        }
        return null;
    }

	private synchronized IQueueManager getQueueManager()
	{
		// Because a failed lookup leaves queueMgr null, the next call tries again. Being
		// synchronized stops concurrent callers from racing on the field.
		if (queueMgr == null)
		{
			try {
                queueMgr = (IQueueManager) ComponentManagerFactory.getInstance().getExtension(
                        queueManagerClass == null ? (queueManagerClass = classForName("com.adobe.versioncue.processqueue.IQueueManager")) : queueManagerClass);
            }
			catch (Exception e) {
                Component.getInstance().getLog().error(this, "Cannot load queue manager.", e);
            }
		}
		return queueMgr;
	}

	
	/**
	 * Class caches filled lazily by the conditional expressions that use them.
	 */
	static Class contentSaveEventClass;
    static Class renditionerClass;
    static Class queueManagerClass;

    /**
     * implementation of <code>Class.forName()</code> that throws an error instead of an exception (if necessary)
     * @param className name of a class
     * @return class instance
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries it
            // as its cause, so callers need not declare a checked exception.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
}
