/*
 * Declares a rendition processor: it names its type and id, lists or tests the recipes it
 * supports, and executes a job into a result.
 */
package com.adobe.versioncue.rendition;

import com.adobe.versioncue.core.BauhausException;

/**
 * Retrieves rendered content Implemented by an immutable class.
 * 
 */
public interface IRenditionProcessor
{

   String getRenditionProcessorType();

   String getRenditionProcessorId();

   IRecipe[] getSupportedRecipes() throws BauhausException;

   boolean isRecipeSupported(IRecipe plan) throws BauhausException;

   IRenditionResult execute(IRenditionJob job) throws BauhausException;

}
