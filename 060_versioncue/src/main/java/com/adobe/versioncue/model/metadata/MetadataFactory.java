package com.adobe.versioncue.model.metadata;

import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Abstract factory for metadata. Intentend to be intercepted by another factory
 * implementation.
 */
public final class MetadataFactory
{
   /**
    * Interface of a factory for metadata.
    */
   public interface IFactory
   {
      /** The SEARCHFIELD_LOCKOWNER constant. */
      final String SEARCHFIELD_LOCKOWNER = "lockowner";

      /**
       * Create an empty meta data bridge.
       * 
       * @throws ModelException
       *            Thrown if something goes wrong in interface java domain.
       */
      public IXMPMetadata newMetadata() throws ModelException;

      /**
       * Create new meta data property.
       * 
       * @throws ModelException
       *            Thrown if something goes wrong in interface java domain.
       */
      public IXMPSearchProperty newSearchProperty(final IXMPMetadata metadata, final PropertyCategoryEnum category, final String name)
            throws ModelException;

      /**
       * Find matching meta data bridge.
       * 
       * @throws ModelException
       *            Thrown if something goes wrong in interface java domain.
       */
      public IXMPMetadata findMetadata(final IAssetVersion assetVersion) throws ModelException;

      /**
       * Match an asset by text search.
       * 
       * @throws ModelException
       *            Thrown if something goes wrong in interface java domain.
       */
      public IAsset[] findAssetsByFulltextExpr(final IProject[] projects, final String searchExpr, final boolean includeVersions,
            final boolean includeDeleted) throws ModelException;

      /**
       * Find assets by keywords.
       * 
       * @throws ModelException
       *            Thrown if something goes wrong in interface java domain.
       */
      public IAsset[] findAssetsByKeyword(final IProject project, final String searchExpr) throws ModelException;

      /**
       * Find matching assets by lock owner name.
       * 
       * @throws ModelException
       *            Thrown if something goes wrong in interface java domain.
       */
      public IAsset[] findAssetLocksByOwnerName(final IProject[] projects, final QueryOperator operator, final Object value) throws ModelException;

      /**
       * Because searchValue is an untyped Object, searchValueModelPropertiesType is passed
       * alongside it for the implementation to use.
       */
      public IAsset[] findAssetsByXMPPath(final String xmpPath, final QueryOperator operator, final Object searchValue,
            final int searchValueModelPropertiesType, final IProject[] projects, final boolean includeRevisions, final boolean includeDeleted)
            throws ModelException;

      /**
       * This is the counterpart of findAssetsByXMPPath for assets where the path is absent, so it
       * takes no operator or value.
       */
      public IAsset[] findAssetsByXMPPathNotExist(final String xmpPath, final IProject[] projects, final boolean includeRevisions,
            final boolean includeDeleted) throws ModelException;
   }

   /**
    * Creates a new metadata bridge.
    * 
    * @throws ModelException
    *            General model exception.
    */
   public static IXMPMetadata newMetadata() throws ModelException
   {
      // This delegates to the installed factory, whose contract is to return an empty metadata
      // bridge.
      return getInstance().newMetadata();
   }

   /**
    * Factory creation method for new search propertyies.
    * 
    * @param metadata
    *           A metadata bridge.
    * @param category
    *           The category of the property.
    * @param name
    *           The name of the property as string.
    * @return The new created property.
    * @throws ModelException
    *            General model exception.
    */
   public static IXMPSearchProperty newSearchProperty(final IXMPMetadata metadata, final PropertyCategoryEnum category, final String name)
         throws ModelException
   {
      // Metadata, category and name are not checked here, so null handling is left to the
      // installed factory.
      final IXMPSearchProperty property = getInstance().newSearchProperty(metadata, category, name);

      return property;
   }

   /**
    * Find matching meta data bridge.
    * 
    * @throws ModelException
    *            Thrown if something goes wrong in interface java domain.
    */
   public static IXMPMetadata findMetadata(final IAssetVersion assetVersion) throws ModelException
   {
      // Metadata is looked up per asset version, matching IXMPMetadata being tied to a single
      // asset version.
      return getInstance().findMetadata(assetVersion);
   }

   /**
    * Match an asset by text search.
    * 
    * @throws ModelException
    *            Thrown if something goes wrong in interface java domain.
    */
   public static IAsset[] findAssetsByFulltextExpr(final IProject[] projects, final String searchExpr, final boolean includeVersions,
         final boolean includeDeleted) throws ModelException
   {
      // Both flags are forwarded as given, and their effect on which assets match is decided by
      // the installed factory.
      return getInstance().findAssetsByFulltextExpr(projects, searchExpr, includeVersions, includeDeleted);
   }

   /**
    * Find assets by keywords.
    * 
    * @throws ModelException
    *            Thrown if something goes wrong in interface java domain.
    */
   public static IAsset[] findAssetsByKeyword(final IProject project, final String searchExpr) throws ModelException
   {
      // This search is limited to a single project, unlike the fulltext and XMP path searches,
      // which take a project array.
      return getInstance().findAssetsByKeyword(project, searchExpr);
   }

   /**
    * Find matching assets by lock owner name.
    * 
    * @throws ModelException
    *            Thrown if something goes wrong in interface java domain.
    */
   public static IAsset[] findAssetLocksByOwnerName(final IProject[] projects, final QueryOperator operator, final Object value) throws ModelException
   {
      // Because value is an untyped Object, its type must suit the given operator as the installed
      // factory interprets it.
      return getInstance().findAssetLocksByOwnerName(projects, operator, value);
   }

   /**
    * This is the static entry for the XMP path search, and all seven arguments are forwarded in
    * the same order.
    */
   public static IAsset[] findAssetsByXMPPath(final String xmpPath, final QueryOperator operator, final Object searchValue,
         final int searchValueModelPropertiesType, final IProject[] projects, final boolean includeRevisions, final boolean includeDeleted)
         throws ModelException
   {
      return getInstance().findAssetsByXMPPath(xmpPath, operator, searchValue, searchValueModelPropertiesType, projects, includeRevisions,
            includeDeleted);
   }

   /**
    * This finds assets lacking the XMP path, so no operator or search value is taken.
    */
   public static IAsset[] findAssetsByXMPPathNotExist(final String xmpPath, final IProject[] projects, final boolean includeRevisions,
         final boolean includeDeleted) throws ModelException
   {
      return getInstance().findAssetsByXMPPathNotExist(xmpPath, projects, includeRevisions, includeDeleted);
   }

   /**
    * Retrieve the instance for this factory.
    * 
    * @return Returns the instance.
    */
   private static IFactory getInstance()
   {
      // The factory is resolved on every call, so the metadata factory the factory manager holds
      // at that moment is used.
      return Model.getFactoryManager().getMetadataFactory();
   }

   /**
    * The private constructor keeps this static-only class from being instantiated.
    */
   private MetadataFactory()
   {
      // empty
   }
}
