package com.adobe.drive.connector.api.recipe;

/**
 * Similar to {@link RemoteResponse}, but recipes are keyed by asset ID and version number. Use if you need to version your assets, otherwise use {@link RemoteResponse}.
 * 
 * @see RemoteResponse
 */
public abstract class VersionRemoteResponse extends RemoteResponse
{

    /**
     * Adds a recipe to the list of recipes.
     * 
     * @param recipe
     *            Recipe to add
     */
    protected void add(ChangeRecipe recipe)
    {
        // Overrides the plain asset-ID keying so that several versions of one asset can be kept
        // side by side.
        assertModifiable();

        String assetId = recipe.getIdentificationData().getAssetId();

        assert assetId != null : "asset id is required";

        Integer versionNumber = recipe.getIdentificationData().getVersionNumber();

        StringBuilder key = new StringBuilder(assetId);

        // Example: asset "a1" with version 3 gets key "a1_3". With no version the key is just
        // "a1", so folder and delete recipes still replace one another by asset ID.
        if (versionNumber != null)
            key.append('_').append(versionNumber);

        add(key.toString(), recipe);

    }

}
