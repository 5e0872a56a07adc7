package com.adobe.versioncue.rendition;

import com.adobe.versioncue.core.BauhausException;

/**
 * Retrieves rendered content. There should be one instance of this for any one
 * provider: that is all processors that can be discovered from any installed
 * plug-ins (will likely be for the current operation, therefore this not be an
 * actual Core Component that can be installed). Implemented by an immutable
 * class.
 */
public interface IRenditioner
{

   /**
    * Request the rendering of a content element with a given Rendering Job.
    * 
    * @param job
    *            the rendition job, not null.
    * @return the resulting rendered content
    * @throws BauhausException
    *            if no processor supports the job's recipe or the rendering
    *            fails
    */
   IRenditionResult execute(final IRenditionJob job) throws BauhausException;

   /**
    * All registered processors, in the order the extension registry returns them; empty when none
    * are installed.
    */
   IRenditionProcessor[] getRenditionProcessors() throws BauhausException;

   /**
    * Only processors whose isRecipeSupported accepts the recipe, in the same order; execute uses
    * the first one.
    */
   IRenditionProcessor[] getRenditionProcessors(final IRecipe recipe)
         throws BauhausException;

}
