/*
 * Marks an asset for deletion; accept dispatches it to the visitor's processDeleteRecipe, carrying
 * only the identification data.
 */
package com.adobe.drive.connector.api.recipe;

public class DeleteRecipe extends ChangeRecipe
{

    DeleteRecipe(IdentificationData identificationData)
    {
        super(identificationData);
    }

    @Override
    public void accept(IChangeRecipeVisitor visitor)
    {
        visitor.processDeleteRecipe(this);
    }

}
