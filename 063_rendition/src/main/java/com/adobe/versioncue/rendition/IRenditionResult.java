package com.adobe.versioncue.rendition;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.utils.content.IContentInput;

/**
 * Represents the results of a rendition process. Implemented by an immutable
 * class.
 */
public interface IRenditionResult
{

   /**
    * @return rendition - the rendered content. May not be valid if the request
    *         status is not ok.
    */
   IContentInput getRendition();

   /**
    * @return interpreted ProcessorValues
    */
   Object getProcessorValues();

   /**
    * @return status the status of this request
    */
   IStatus getStatus();

   /**
    * @return job the original request
    */
   IRenditionJob getRenditionJob();

}
