package com.adobe.versioncue.rendition;

import com.adobe.versioncue.utils.content.IContentInput;
import com.adobe.versioncue.utils.content.IContentOutput;

/**
 * Represents a request for rendered content. Implemented by an immutable class.
 */
public interface IRenditionJob
{

   /**
    * @return sourceContent the source content (upon which the rendering is to
    *         be performed), not null.
    */
   IContentInput getSourceContent();

   /**
    * @return any option for the output content. The task of interpreting and
    *         processing the content is left to the caller. -
    *         <code>null</code> if the default output is to be used.
    * 
    */
   IContentOutput getRenditionOutputTarget();

   /**
    * @return a processing Instruction for the different types
    */
   IRecipe getRecipe();

}
