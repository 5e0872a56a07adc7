package com.adobe.versioncue.rendition;

/**
 * Encapsulates the processing instructions for generating a rendition. Read
 * only - currently implemented by an immutable class.
 */
public interface IRecipe extends IProcessorRecipe
{

   /**
    * @return the mime type which this recipe applies to (regardless of what
    *         processing instructions reference).
    */
   String getSourceMimeType();

}
