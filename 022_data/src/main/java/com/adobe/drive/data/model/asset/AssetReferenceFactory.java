package com.adobe.drive.data.model.asset;

/**
 * Factory used to create asset references.
 */
public final class AssetReferenceFactory {

    /**
     * Delegate for both methods. It stays null until setFactory is called, so earlier calls throw
     * NullPointerException.
     */
    private static IFactory factory;

    public static void setFactory(IFactory factory) {
        AssetReferenceFactory.factory = factory;
    }

    /**
     * Creates a references for the specified asset.
     * @param asset the asset.
     * @return the reference to the asset.
     * @throws ModelException thrown in case of error.
     */
    public static IAssetReference createAssetReference(IAsset asset) throws  ModelException {
        return factory.createAssetReference(asset);
    }

    /**
     * Creates a reference for the specified URI.
     * @param encodedReferenceString the encoded string representing the reference.
     * @return the reference to the asset.
     * @throws ModelException thrown in case of error.
     */
    public static IAssetReference createAssetReference(String encodedReferenceString) throws ModelException {
        return factory.createAssetReference(encodedReferenceString);
    }

    /**
     * getReference on a reference built from an asset returns an encoded string. The String
     * overload accepts that string to recreate the reference.
     */
    public interface IFactory {

        /**
         * Creates a references for the specified asset.
         * @param asset the asset.
         * @return the reference to the asset.
         * @throws ModelException thrown in case of error.
         */
        IAssetReference createAssetReference(IAsset asset) throws ModelException;

        /**
         * Creates a references for the specified URI.
         * @param encodedReferenceString the encoded string representing the reference.
         * @return the reference to the asset.
         * @throws ModelException thrown in case of error.
         */
        IAssetReference createAssetReference(String encodedReferenceString) throws ModelException;
    }
}
