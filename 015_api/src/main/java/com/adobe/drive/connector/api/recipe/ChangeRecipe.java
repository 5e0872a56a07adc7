package com.adobe.drive.connector.api.recipe;

import com.adobe.drive.model.collection.ETags;

/**
 * A recipe is different from a response value in that it is not a simple property value but it does imply an action on the drive. The
 * drive client will take the appropriate action depending on the type of implementation.
 * 
 * @see RemoteResponse 
 */
public abstract class ChangeRecipe
{

    /**
     * Data identifying the asset this recipe refers to.
     */
    private IdentificationData identificationData;

    /**
     * Null until RemoteResponse.add replaces an earlier recipe stored under the same key.
     */
    private ETags baseETags;

    /**
     * Package-private, so every concrete recipe lives in this package and is built through
     * RemoteResponse.
     */
    ChangeRecipe(IdentificationData identificationData)
    {
        this.identificationData = identificationData;
    }

    /**
     * Implementation of the visitor pattern.
     * 
     * @param visitor
     *            Visitor implementation
     */
    public abstract void accept(IChangeRecipeVisitor visitor);

    public IdentificationData getIdentificationData()
    {
        return identificationData;
    }

    /**
     * Sets the eTags from the previously created recipe
     * 
     * @param baseETags
     *            eTags of the previous recipe
     */
    void setBaseETags(ETags baseETags)
    {
        this.baseETags = baseETags;
    }

    /**
     * Returns the eTags from the previously created recipe or null if none exists
     */
    ETags getBaseETags()
    {
        return this.baseETags;
    }
}
