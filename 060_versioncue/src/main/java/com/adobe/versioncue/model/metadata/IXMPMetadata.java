package com.adobe.versioncue.model.metadata;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;

/**
 * Interface for metadata of an asset version.
 */
public interface IXMPMetadata extends IModelObject
{
   /**
    * Get the asset version this meta data is for.
    * 
    * @return The asset version.
    * @throws ModelException
    *            General model exception.
    */
   public IAssetVersion getAssetVersion() throws ModelException;

   /**
    * Set the asset version for this metadata.
    * 
    * @param assetVersion
    *           The asset version.
    * @throws ModelException
    *            General model exception.
    */
   public void setAssetVersion(IAssetVersion assetVersion) throws ModelException;

   /**
    * Get the metdata of the version.
    * 
    * @return The metdata of the version.
    * @throws ModelException
    *            General model exception.
    */
   public String getMetadata() throws ModelException;

   /**
    * The metadata must not be null.
    * 
    * @param metadata
    *           Set the metadata for the version.
    * @throws ModelException
    *            General model exception.
    */
   public void setMetadata(final String metadata) throws ModelException;

   /**
    * Get the keywords of the version. Could be null if not set.
    * 
    * @return The keywords.
    * @throws ModelException
    *            General model exception.
    */
   public String getKeywords() throws ModelException;

   /**
    * Metadata keywords possible to null.
    * 
    * @param keywords
    *           Set the keywords for the version. Could be null if not set.
    * @throws ModelException
    *            General model exception.
    */
   public void setKeywords(final String keywords) throws ModelException;

   /**
    * Flat metadata properties.
    * 
    * @return Flat metadata properties.
    * @throws ModelException
    *            General model exception.
    */
   public IXMPSearchProperty[] properties() throws ModelException;

   /**
    * Add flat properties to metdata.
    * 
    * @param property
    *           Property that must not be null.
    * @throws ModelException
    *            General model exception.
    */
   public void addProperty(final IXMPSearchProperty property) throws ModelException;

   /**
    * Remove flat metadata properties.
    * 
    * @param property
    *           Property that must not be null.
    * @throws ModelException
    *            General model exception.
    */
   public void removeProperty(final IXMPSearchProperty property) throws ModelException;

   /**
    * Get the generation of this metadata.
    */
   public int getGeneration() throws ModelException;
}
