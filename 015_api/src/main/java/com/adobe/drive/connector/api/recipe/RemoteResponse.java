package com.adobe.drive.connector.api.recipe;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.internal.ICopyableResponse;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.type.AssetType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class represents a response to a remote call. In particular, it contains a list of recipes, but
 * also other values that are relevant for the context of the caller.
 *
 * @see ChangeRecipe
 */
public abstract class RemoteResponse implements IRemoteResponse, ICopyableResponse
{

    /**
     * Keyed by asset ID, and by VersionRemoteResponse by asset ID plus version. LinkedHashMap
     * keeps the order in which keys were first added, so visitors see recipes in that order.
     * Re-adding a key keeps its original position.
     */
    private Map<String, ChangeRecipe> recipes;

    /**
     * Cleared by copyTo. After that, every add through add(ChangeRecipe) throws
     * IllegalStateException.
     */
    private boolean modifiable = true;

	public RemoteResponse()
    {
        this.recipes = new LinkedHashMap<String, ChangeRecipe>();
    }

    /**
     * Allows the client to visit all recipes stored.
     *
     * @param visitor
     *            Visitor to apply on all recipes
     */
    public void accept(IChangeRecipeVisitor visitor)
    {

        // Each recipe dispatches to processUpdateRecipe or processDeleteRecipe.
        for (ChangeRecipe recipe : recipes.values())
        {
            recipe.accept(visitor);
        }
    }

    /**
     * Creates a file container update recipe. File container updates are related to folders.
     * 
     * @param assetId
     *            ID of the asset
     * @param assetUri
     *            Folder path relative the root
     * @param parentId
     *            ID of the parent
     * @param eTags
     *            eTags for the folder to update
     * 
     * @return Created recipe
     */
    public UpdateRecipe createFileContainerUpdateRecipe(String assetId, Path assetUri, String parentId, ETags eTags)
    {
        CallContract.checkNotNull(assetId , "assetId");
        CallContract.checkNotNull(eTags, "eTags");
        // The recipe is stored before it is returned. Its base ETags are therefore already set
        // when the caller calls the create*Data methods that read them.
        UpdateRecipe recipe = new UpdateRecipe(new IdentificationData(assetId, assetUri, parentId, null, AssetType.FILE_CONTAINER, eTags));
        add(recipe);
        return recipe;
    }

    /**
     * Creates a file container update recipe. File container updates are related to folders.
     * 
     * @param assetId
     *            ID of the asset
     * @param assetUri
     *            Folder path relative the root
     * @param parentId
     *            ID of the parent
     * @param remoteAssetType
     *            Remote asset type
     * @param eTags
     *            eTags for the folder to update
     * 
     * @return Created recipe
     */
    public UpdateRecipe createFileContainerUpdateRecipe(String assetId, Path assetUri, String parentId, String remoteAssetType, ETags eTags)
    {
        CallContract.checkNotNull(assetId, "assetId");
        CallContract.checkNotNull(eTags, "eTags");
        UpdateRecipe recipe = new UpdateRecipe(
                new IdentificationData(assetId, assetUri, parentId, null, AssetType.FILE_CONTAINER, remoteAssetType, eTags));
        add(recipe);
        return recipe;
    }

    /**
     * Creates a file update recipe.
     *
     * @param assetId
     *            ID of the asset
     * @param assetUri
     *            <b>Feed entry-relative</b> path of the asset.
     * @param parentId
     *            ID of the parent
     * @param versionNumber
     *            Version of the file to create/update
     * @param remoteAssetType
     *            Remote asset type
     * @param eTags
     *            eTags for the file to create/update
     *
     * @return Created recipe
     */
    public UpdateRecipe createFileUpdateRecipe(String assetId, Path assetUri, String parentId, Integer versionNumber, String remoteAssetType, ETags eTags)
    {
        CallContract.checkNotNull(assetId, "assetId");
        // Files need a version number. Folders always pass null.
        CallContract.checkNotNull(versionNumber, "versionNumber");
        CallContract.checkNotNull(eTags, "eTags");
        UpdateRecipe recipe = new UpdateRecipe(
                        new IdentificationData(assetId, assetUri, parentId, versionNumber, AssetType.FILE, remoteAssetType, eTags));
        add(recipe);
        return recipe;
    }

    /**
     * Creates a file update recipe.
     *
     * @param assetId
     *            ID of the asset
     * @param assetUri
     *            <b>Feed entry-relative</b> path of the asset.
     * @param parentId
     *            ID of the parent
     * @param versionNumber
     *            Version of the file to create/update
     * @param eTags
     *            eTags for the file to create/update
     *
     * @return Created recipe
     */
    public UpdateRecipe createFileUpdateRecipe(String assetId, Path assetUri, String parentId, Integer versionNumber, ETags eTags)
    {
        CallContract.checkNotNull(assetId, "assetId");
        CallContract.checkNotNull(versionNumber, "versionNumber");
        CallContract.checkNotNull(eTags, "eTags");
        UpdateRecipe recipe = new UpdateRecipe(
                        new IdentificationData(assetId, assetUri, parentId, versionNumber, AssetType.FILE, eTags));
        add(recipe);
        return recipe;
    }

    /**
     * Creates a file delete recipe.
     *
     * @param assetId
     *            ID of the asset
     * @param assetUri
     *            <b>Feed entry-relative</b> path of the asset.
     * @param parentId
     *            ID of the parent
     * 
     * @param eTags
     *            eTags for the file to delete
     *            
     * @return Created recipe
     */
    public DeleteRecipe createFileDeleteRecipe(String assetId, Path assetUri, String parentId, ETags eTags)
    {
        // eTags are not checked for deletes and may be null.
        CallContract.checkNotNull(assetId, "assetId");

        DeleteRecipe recipe = new DeleteRecipe(new IdentificationData(assetId, assetUri, parentId, null, AssetType.FILE, eTags));
        add(recipe);
        return recipe;
    }

    /**
     * Creates a file container (folder) delete recipe.
     *
     * @param assetId
     *            ID of the asset
     * @param assetUri
     *            <b>Feed entry-relative</b> path of the asset.
     * @param parentId
     *            ID of the parent
     * @param eTags
     *            eTags for the file to delete
     *
     * @return Created recipe
     */
    public DeleteRecipe createFileContainerDeleteRecipe(String assetId, Path assetUri, String parentId, ETags eTags)
    {
        CallContract.checkNotNull(assetId, "assetId");

        DeleteRecipe recipe = new DeleteRecipe(new IdentificationData(assetId, assetUri, parentId, null, AssetType.FILE_CONTAINER, eTags));
        add(recipe);
        return recipe;
    }

    /**
     * Adds a recipe to the list of recipes.
     *
     * @param recipe
     *            Recipe to add
     */
    protected void add(ChangeRecipe recipe)
    {
        // Checked first, so a copied response rejects the recipe before anything is read from it.
        assertModifiable();
        String assetId = recipe.getIdentificationData().getAssetId();
        // Only enforced when assertions are enabled.
        assert assetId != null : "asset id is required";
        add(assetId, recipe);
    }

    protected void add(String key, ChangeRecipe recipe)
    {
        // A second recipe for the same key replaces the first. It inherits the first recipe's
        // ETags as its base, so only data newer than what was already reported gets filled in.
        ChangeRecipe oldRecipe = recipes.get(key);

        if (oldRecipe != null)
        {
            ETags baseETags = oldRecipe.getIdentificationData().getETags();
            recipe.setBaseETags(baseETags);
        }

        recipes.put(key, recipe);
    }

    /**
     * Validate itself. No validation for RemoteResponse.
     *
     * @throws ValidationException
     *             If does not comply to specification.
     */
	public void validate() throws ValidationException
    {
	    // nothing to do
    }

    /**
     * Shares the map rather than duplicating it. Both source and destination become read-only, so
     * neither can change recipes the other exposes.
     */
    public void copyTo(IRemoteResponse destination)
    {
        CallContract.checkNotNull(destination, "destination");
        // The destination must be a RemoteResponse, because its private fields are written
        // directly.
        CallContract.checkClassType(destination,RemoteResponse.class, "destination");

        // obj copied
        this.modifiable = false;

        ((RemoteResponse) destination).recipes = this.recipes;
        ((RemoteResponse) destination).modifiable = false;
    }
    
    protected void assertModifiable()
    {
        if (!modifiable)
        {
            throw new IllegalStateException("Cannot modify copied object!");
        }
    }
}
