package com.adobe.versioncue.rendition.internal;

/**
 * Values shared by a recipe and a rendition processor.
 */
public class ProcessorRecipe
{

   /**
    * Used to find processors for this type of rendition. If not set, then
    * {@link #renditionProcessorId} must be set.
    */
   private String renditionType;

   /**
    * Used to find processors for this id. If not set, then
    * {@link #renditionType} must be set.
    */
   private String renditionProcessorId;

   /**
    * The target MIME type of the rendered content. Required.
    */
   private String renditionMimeType;

   /**
    * Any extra options required for rendition/transcoding.
    */
   private Object renditionProcessorInstructions;

   /**
    * Only {@link #renditionType} or {@link #renditionProcessorId} have to be
    * provided.
    * 
    * @param renditionType
    * @param renditionProcessorId
    * @param renditionMimeType
    * @param renditionProcessorInstructions
    *           definition for the mime Type specifies the required Map classes.
    */
   public ProcessorRecipe(final String renditionType,
         final String renditionProcessorId, final String renditionMimeType,
         final Object renditionProcessorInstructions)
   {
      // At least one of type or id must be set, or processors have nothing to match on. Runs only
      // with assertions enabled; otherwise nulls are stored as given.
      assert (renditionType != null || renditionProcessorId != null) : "renditionType != null || renditionProcessorId != null"; //$NON-NLS-1$
      // Required even when the rendition keeps the source's type.
      assert renditionMimeType != null : "renditionMimeType != null"; //$NON-NLS-1$
      this.renditionType = renditionType;
      this.renditionProcessorId = renditionProcessorId;
      this.renditionMimeType = renditionMimeType;
      this.renditionProcessorInstructions = renditionProcessorInstructions;
   }

   public String getRenditionType()
   {
      return renditionType;
   }

   public String getRenditionProcessorId()
   {
      return renditionProcessorId;
   }

   public String getRenditionMimeType()
   {
      return renditionMimeType;
   }

   public Object getRenditionProcessorInstructions()
   {
      return renditionProcessorInstructions;
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.lang.Object#toString()
    */
   public String toString()
   {
      // Renditioner puts this text into its "No processor found" error message, so keep it
      // readable for that.
      return "renditionType= " + renditionType + ", renditionProcessorId= " //$NON-NLS-1$ //$NON-NLS-2$
            + renditionProcessorId + ", renditionMimeType= " + renditionMimeType; //$NON-NLS-1$
   }
}
