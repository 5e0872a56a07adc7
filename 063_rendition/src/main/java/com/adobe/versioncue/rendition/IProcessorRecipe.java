package com.adobe.versioncue.rendition;

/**
 * Represents values which are in common between a Rendition Job and a Rendition
 * Processor. Note that this does not have the source content mime type, which
 * is only relevant to jobs. Implemented by an immutable class.
 */
public interface IProcessorRecipe
{

   /**
    * @return the desired renditionType, or null to suit any
    *         renditionProcessorId.
    */
   String getRenditionType();

   /**
    * @return the desired renditionProcessorId, or null to suit any
    *         renditionType.
    */
   String getRenditionProcessorId();

   /**
    * @return the desired mime type of the rendition. Required and must have a
    *         value even if it is not has to be converted into another, i.e.
    *         rendition is the same. type.
    */
   String getRenditionMimeType();

   /**
    * @return any options to pass to the processor (free format).
    */
   Object getRenditionProcessorInstructions();

}
