package com.adobe.drive.connector.api.recipe;

/**
 * Visitor implementation
 */
public interface IChangeRecipeVisitor
{

    /**
     * Processes an update recipe.
     * 
     * @param recipe
     *            Recipe to process
     */
    void processUpdateRecipe(UpdateRecipe recipe);

    /**
     * Processes a delete recipe.
     * 
     * @param recipe
     *            Recipe to process
     */
    void processDeleteRecipe(DeleteRecipe recipe);
}
