/*
 * Adapts the native thumbnail processor to the rendition framework as one shared instance. Recipes
 * and the source-type set are built once, from the processor's supported mimetypes, on the first
 * getSupportedRecipes or isRecipeSupported call. There is one recipe per source type, always with
 * image/jpeg output. execute gets the processor from ThumbnailProcessorFactory, reads optional
 * size instructions from the job's recipe, requests a thumbnail of the job's source file, and
 * wraps the bytes and the actual size in a RenditionResult, releasing the source content in every
 * case.
 */
package com.adobe.versioncue.rendition.thumbnail.internal;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.rendition.IRecipe;
import com.adobe.versioncue.rendition.IRenditionJob;
import com.adobe.versioncue.rendition.IRenditionProcessor;
import com.adobe.versioncue.rendition.IRenditionResult;
import com.adobe.versioncue.rendition.internal.Recipe;
import com.adobe.versioncue.rendition.internal.RenditionResult;
import com.adobe.versioncue.rendition.thumbnail.IThumbnail;
import com.adobe.versioncue.rendition.thumbnail.IThumbnailProcessor;
import com.adobe.versioncue.rendition.thumbnail.ThumbnailComponent;
import com.adobe.versioncue.rendition.thumbnail.ThumbnailException;
import com.adobe.versioncue.utils.content.ByteArrayContentInput;
import com.adobe.versioncue.utils.content.IContentInput;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * A reference implementation of the IRenditionProcessor that generate
 * thumbnails using the thumbnail extension.
 * It will only accept recipes which specifies supported mimetypes.
 */
public class ThumbnailRenditioner implements IRenditionProcessor
{
	/**
	 * The default thumbnail width to use if none is specified in the recipe.
	 */
	private static final int DEFAULT_WIDTH = 512;
	/**
	 * The default thumbnail height to use if none is specified in the recipe
	 */
	private static final int DEFAULT_HEIGHT = 512;
	/**
	 * The supported recipes for this processor.
	 */
    private IRecipe[] supportedRecipes;
    /**
     * The supported MIME types for this processor.
     */
    private HashSet supportedMimeTypesHash;
    /**
     * The mime type of the thumbnail.
     */
    private static final String RENDITIONMIMETYPE = "image/jpeg";
    /**
     * The mimetype string that reports all mimetypes.
     */
    private String allMimeType = "*/*";

    /**
     * Created eagerly at class load, so getInstance needs no null check.
     */
    private static final ThumbnailRenditioner INSTANCE = new ThumbnailRenditioner();
    
    public static synchronized ThumbnailRenditioner getInstance()
    {
    	return INSTANCE;
    }
    
    // IRenditionProcessor implementation
    
    public String getRenditionProcessorId()
    {
        // Every recipe built in initSupportedReceipes carries this id, and isRecipeSupported
        // accepts only this id or none.
        return IThumbnailProcessor.RENDITION_PROCESSOR_ID;
    }

    public String getRenditionProcessorType()
    {
        return "default.thumbnail";
    }

    public IRecipe[] getSupportedRecipes()
        throws BauhausException
    {    
        // supportedRecipes stays null until the first fill. That fill may start the native
        // processor through the factory and throws if the factory fails.
        initSupportedReceipes();
        return supportedRecipes;
    }

    public boolean isRecipeSupported(IRecipe recipe)
        throws BauhausException
    {
        initSupportedReceipes();
        assert (recipe != null) : "recipe != null";
        assert (recipe.getRenditionType() != null) : "recipe.getRenditionType() != null";
        if (!recipe.getRenditionType().equals("default.thumbnail"))
            return false;
        // A recipe with no processor id is not rejected here; only a different id is.
        if (recipe.getRenditionProcessorId() != null && 
            !recipe.getRenditionProcessorId().equals(IThumbnailProcessor.RENDITION_PROCESSOR_ID))
            return false;
        // Only image/jpeg is accepted as thumbnail output mimetype.
        if (!recipe.getRenditionMimeType().equals(RENDITIONMIMETYPE))
        {
        	return false;
        }
        // The helper's types are source types: the recipe's source type is looked up among them.
        return (supportedMimeTypesHash.contains(recipe.getSourceMimeType()) ||
                supportedMimeTypesHash.contains(allMimeType));
    }

    /**
     * Does not consult the recipe set. The source type is checked only inside createThumbnail,
     * which uses its own substring match and throws for a type it rejects.
     */
    public IRenditionResult execute(IRenditionJob job)
        throws BauhausException
    {
        IThumbnailProcessor thumbnailProcessor = ThumbnailProcessorFactory.getInstance();

        // Execute the thumbnailer
        IRenditionResult result = null;
        IContentInput contentInput = null;
        try
        {    
            contentInput = job.getSourceContent();
            
            // Instructions are cast to Map and their values to Integer. A null map or a missing
            // key falls back to 512.
            Object procInst =  job.getRecipe().getRenditionProcessorInstructions(); 
            Integer width = null;
            Integer hight = null;            
            if (procInst != null)
            {
            	Map instrcutions = (Map) procInst;            	
            	width = (Integer) instrcutions.get("thumbnail.width");
            	hight = (Integer) instrcutions.get("thumbnail.hight");
            }
            // For example, instructions holding only thumbnail.width = 200 request 200 by 512.
            int widthTN = width != null ? width.intValue() : DEFAULT_WIDTH;
            int hightTN = hight != null ? hight.intValue() : DEFAULT_HEIGHT;

            IThumbnail thumbnail = null;
	        try
	        {
	            // The processor may report other dimensions. Its reported size is used, or the
	            // requested one where it reports none.
	            thumbnail = thumbnailProcessor.createThumbnail(
	                                            contentInput.getFile(), 
	                                            contentInput.getContentType().getExtension(),
	                                            contentInput.getContentType().getMimeType(),
	                                            widthTN, hightTN);    
	        }
	        catch (IOException e)
	        {
	            // IOException from the content input calls is wrapped with
	            // STATUS_ERROR_GET_THUMBNAIL. A ThumbnailException from createThumbnail passes
	            // through unchanged.
	            throw new ThumbnailException(
	                new Status(ThumbnailComponent.ID, 
	                        4, ThumbnailException.STATUS_ERROR_GET_THUMBNAIL, 
	                        e.getMessage(), e));
	            
	        }
			// populate
	        HashMap processorData = new HashMap();
	        // These keys mirror the instruction keys, including "thumbnail.hight", so a caller
	        // reads back the size actually produced.
	        processorData.put("thumbnail.width", new Integer(thumbnail.getWidth()));
	        processorData.put("thumbnail.hight", new Integer(thumbnail.getHeight()));
	        result = new RenditionResult(new ByteArrayContentInput(thumbnail.getData(), RENDITIONMIMETYPE), 
	                                    new Status(ThumbnailComponent.ID), job, processorData);
        }
        finally
        {
            // Runs on failure too. The null check covers getSourceContent itself throwing.
            if (contentInput != null)
                contentInput.release();
        }

        return result;
    }
    
   
    /**
     * Synchronized so concurrent first calls build the recipes only once. If the factory throws,
     * supportedRecipes stays null and the next call retries.
     */
    private synchronized void initSupportedReceipes()
        throws ThumbnailException
    {
        if (supportedRecipes == null)
        {
            IThumbnailProcessor thumbnailProcessor = ThumbnailProcessorFactory.getInstance();

            String[] acceptMimeTypes = thumbnailProcessor.getSupportedMimeTypes();
            // A null mimetype array gives no recipes and an empty set, so isRecipeSupported then
            // rejects every recipe.
            supportedRecipes = new IRecipe[acceptMimeTypes != null ? acceptMimeTypes.length : 0];
            supportedMimeTypesHash = new HashSet();
            for (int i = 0; i < supportedRecipes.length; i++)
            {
                // Each source type, for example image/png, yields one recipe with this processor's
                // id and type and JPEG output; the same string also goes into the lookup set.
                supportedRecipes[ i ] = new Recipe(getRenditionProcessorId(), getRenditionProcessorType(), acceptMimeTypes[i], RENDITIONMIMETYPE, null);    
                supportedMimeTypesHash.add(acceptMimeTypes[ i ]);
            }
        }
    }
    

}
