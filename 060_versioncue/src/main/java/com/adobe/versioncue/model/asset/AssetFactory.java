/*
 * Static facade over the asset factory held by Model.getFactoryManager(): every method except
 * escapeName fetches that factory afresh and forwards its arguments, so the concrete behaviour
 * depends on which factory the manager has installed. It covers creating asset versions and
 * properties, and looking up assets and versions by id, URI, example, MIME type, name or content
 * size. No argument is checked or transformed here, and names are not Unicode-normalized as they
 * are in FileAssetFactory. escapeName is the one method that does not delegate; it returns
 * MD5Strategy.digestAsHex of the name.
 */
package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.internal.asset.AssetProperty;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;
import com.adobe.versioncue.utils.MD5Strategy;

/**
 * @exclude This is an internal API
 */
public final class AssetFactory {

    private AssetFactory() {
        // do nothing
    }

    /**
     * assetVersionNum is a boxed Integer forwarded as is, so a null value reaches the factory
     * unchanged and its meaning is decided there.
     */
    public static IAssetVersion createAssetVersion(final IProcessContext context, final IVersionedAsset versionedAsset, final Integer assetVersionNum)
            throws ModelException {
        return getInstance().createAssetVersion(context, versionedAsset, assetVersionNum);
    }

    /**
     * Returns the concrete AssetProperty class from the internal asset package rather than the
     * IAssetProperty interface that IAsset uses, so callers of this method depend on that class.
     */
    public static AssetProperty createAssetProperty(final IProcessContext context, final IAsset asset, final PropertyCategoryEnum category, final String name)
            throws ModelException {
        return getInstance().createAssetProperty(context, asset, category, name);
    }

    /**
     * @exclude
     */
    public static AssetProperty getAssetProperty(final IProcessContext context, final IAsset asset, final String name)
            throws ModelException {
        // Looks a property up by name only; unlike createAssetProperty, there is no
        // PropertyCategoryEnum argument to narrow the match.
        return getInstance().getAssetProperty(context, asset, name);
    }


    /**
     * @exclude
     */
    public static AssetVersionProperty createAssetVersionProperty(final IProcessContext context, final IAssetVersion assetVersion, final PropertyCategoryEnum category, final String name)
            throws ModelException {
        return getInstance().createAssetVersionProperty(context, assetVersion, category, name);
    }


    /**
     * @exclude
     */
    public static IAsset[] findByIds(final IProcessContext context, final Integer[] assetIds) throws ModelException {
        // Ids arrive as Integer objects, so the array itself or any element of it may be null when
        // it reaches the factory.
        return getInstance().findByIds(context, assetIds);
    }

    /**
     * @exclude
     */
    public static IAssetVersion[] findByMimeTypes(final IProcessContext context, final IProject proj, final IMimeType[] mimetypes)
            throws ModelException {
        // Convenience overload that runs the same query with dontIncludeRevisionFiles set to
        // false, so findByMimeTypes(ctx, p, types) equals findByMimeTypes(ctx, p, types, false).
        return getInstance().findByMimeTypes(context, proj, mimetypes, false);
    }

    /**
     * @exclude
     */
    public static IAssetVersion[] findByMimeTypes(final IProcessContext context,
            final IProject proj, final IMimeType[] mimeTypes, final boolean dontIncludeRevisionFiles)
            throws ModelException {
        // Both static overloads end in this single four-argument factory method.
        return getInstance().findByMimeTypes(context, proj, mimeTypes, dontIncludeRevisionFiles);
    }

    /**
     * @exclude
     */
    public static IAssetVersion findVersionByExample(final IProcessContext context, final IAssetVersion example) throws ModelException {
        return getInstance().findVersionByExample(context, example);
    }

    /**
     * @exclude
     */
    public static IAssetVersion findVersionById(final IProcessContext context, final int assetId,
            final int assetVersion) throws ModelException {
        // Takes two plain ints, the asset id and the version number, instead of the Integer array
        // used by findVersionsByIds.
        return getInstance().findVersionById(context, assetId, assetVersion);
    }


    /**
     * @exclude
     */
    public static IAssetVersion[] findVersionsByIds(final IProcessContext context, final Integer[] assetVersionIds)
            throws ModelException {
        return getInstance().findVersionsByIds(context, assetVersionIds);
    }

    /**
     * findById and findByIdNonDeleted are separate factory methods; which assets each one returns
     * is decided by the installed factory, not here.
     */
    public static IAsset findById(final IProcessContext context, final int assetId) throws ModelException {
    	return getInstance().findById(context, assetId);
    }

	/**
     * @exclude
     */
    public static IAsset findByIdNonDeleted(final IProcessContext context, final int assetId) throws ModelException {
        return getInstance().findByIdNonDeleted(context, assetId);
    }

	/**
     * @exclude
     */
    public static IAsset findByURI(final IProcessContext context, final URI uri) throws ModelException {
        // The single-URI lookup and the batch URI lookup are separate factory calls; findByURIs
        // does not loop over findByURI here.
        return getInstance().findByURI(context, uri);
    }

	/**
     * @exclude
     */
    public static IAsset[] findByURIs(final IProcessContext context, final URI[] uris) throws ModelException {
        return getInstance().findByURIs(context, uris);
    }

	/**
     * @exclude
     */
    public static IAsset findByURINonDeleted(final IProcessContext context, final URI uri) throws ModelException {
        return getInstance().findByURINonDeleted(context, uri);
    }

	/**
     * @exclude
     */
    public static IAsset findByExample(final IProcessContext context, final IAsset example) throws ModelException {
        // Query by example: the example object is passed through untouched.
        return getInstance().findByExample(context, example);
    }

    /**
     * @exclude
     */
    public static IAsset[] findByNameByOperator(final IProcessContext context, final IProject proj, final String name,
            final QueryOperator operator) throws ModelException {
        // The QueryOperator decides how the name is compared; the name is not normalized or
        // escaped before the factory sees it.
        return getInstance().findByNameByOperator(context, proj, name, operator);
    }

    /**
     * @exclude
     */
    public static IAsset[] findByContentSizeByOperator(final IProcessContext context, final IProject proj, final Integer contentSize,
            final QueryOperator operator) throws ModelException {
        // contentSize is boxed, so a null value is forwarded as is along with the operator.
        return getInstance().findByContentSizeByOperator(context, proj, contentSize, operator);
    }


    /**
     * @exclude
     */
    public static String escapeName(final String name) {
        // digestAsHex so that the binary bytes are appropriately converted to ASCII
        return MD5Strategy.digestAsHex(name);
    }

  /**
   * There is no caching: each call re-reads the factory manager, so a replaced factory takes
   * effect on the next call.
   */
  private static IFactory getInstance() {
        return Model.getFactoryManager().getAssetFactory();
    }

    /**
     * The contract the installed asset factory implements. The static methods above map one to one
     * onto it, except that the three-argument findByMimeTypes has no counterpart and is routed to
     * the four-argument one.
     */
    public interface IFactory {

        public IAssetVersion createAssetVersion(IProcessContext context, IVersionedAsset versionedAsset, final Integer assetVersionNum)
                throws ModelException;

        public AssetProperty createAssetProperty(IProcessContext context, IAsset asset, PropertyCategoryEnum category, final String name)
                throws ModelException;

        public AssetProperty getAssetProperty(IProcessContext context, IAsset asset, final String name)
                throws ModelException;

        /**
         * @exclude
         */
        public AssetVersionProperty createAssetVersionProperty(IProcessContext context, IAssetVersion assetVersion, PropertyCategoryEnum category, final String name)
                throws ModelException;

        public IAsset findById(IProcessContext context, final int assetId) throws ModelException;

        public IAsset[] findByIds(IProcessContext context, final Integer[] assetIds) throws ModelException;

        public IAssetVersion[] findByMimeTypes(IProcessContext context, final IProject proj, final IMimeType[] mimetypes, final boolean dontIncludeRevisionFiles)
                throws ModelException;

        /**
         * @exclude
         */
        public IAssetVersion findVersionByExample(IProcessContext context, final IAssetVersion example) throws ModelException;

        /**
         * Batch version lookup; like those of findByIds, the ids are Integer objects.
         */
        public IAssetVersion[] findVersionsByIds(IProcessContext context, final Integer[] assetVersionIds)
                throws ModelException;

        /**
         * @exclude
         */
        public IAssetVersion findVersionById(IProcessContext context, final int assetId, final int assetVersion)
                throws ModelException;

        /**
         * @exclude
         */
        public IAsset findByIdNonDeleted(IProcessContext context, final int assetId) throws ModelException;

        /**
         * @exclude
         */
        public IAsset findByURI(IProcessContext context, final URI uri) throws ModelException;

        /**
         * @exclude
         */
        public IAsset[] findByURIs(IProcessContext context, final URI[] uris) throws ModelException;

        /**
         * @exclude
         */
        public IAsset findByURINonDeleted(IProcessContext context, final URI uri) throws ModelException;

        /**
         * @exclude
         */
        public IAsset findByExample(IProcessContext context, final IAsset example) throws ModelException;

        /**
         * @exclude
         */
        public IAsset[] findByNameByOperator(IProcessContext context, final IProject proj, final String name,
                final QueryOperator operator) throws ModelException;

        /**
         * @exclude
         */
        public IAsset[] findByContentSizeByOperator(IProcessContext context, final IProject proj,
                final Integer contentSize, final QueryOperator operator)
                throws ModelException;

     }

}
