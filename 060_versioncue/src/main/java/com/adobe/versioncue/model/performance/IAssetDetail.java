package com.adobe.versioncue.model.performance;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.lock.ILock;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;

/**
 * This is a getter-only view of an asset and its head version. The Integer getters return boxed
 * values, and unboxing a null one throws NullPointerException, so check before using them as int.
 */
public interface IAssetDetail
{
   /**
    * Returns the number of alternate content.
    */
   int getAlternateCount();

   /**
    * Like isDeleted, isHeadRevision and getFlags, this is primitive, so it always yields a value,
    * unlike the Integer getters.
    */
   boolean isPreferredAlternate();

   /**
    * Returns the content cache.
    */
   Integer getContentCache();

   /**
    * Returns the basic cache.
    */
   Integer getBasicCache();

   /**
    * Returns the metadat cache.
    */
   Integer getMetadataCache();

   /**
    * Returns the thumbnail cache.
    */
   Integer getThumbnailCache();

   /**
    * Returns the XMP cache.
    */
   Integer getXMPCache();

   /**
    * Returns the structure cache.
    */
   Integer getStructureCache();

   /**
    * Returns the versions cache.
    */
   Integer getVersionsCache();

   /**
    * Returns the alternate cache.
    */
   Integer getAlternateCache();

   /**
    * Returns the id.
    */
   Integer getId();

   /**
    * Returns the type.
    */
   Integer getType();

   /**
    * Returns the check in comment.
    */
   String getCheckinComment();

   /**
    * Returns the content size.
    */
   BigDecimal getContentSize();

   /**
    * Returns the head version.
    */
   Integer getHeadVersion();

   /**
    * Returns the head id.
    */
   Integer getHeadID();

   /**
    * Returns the MIME type.
    */
   String getHeadMimeType();

   /**
    * Returns the head owner.
    */
   IUser getHeadOwner();

   /**
    * Returns the head modification date.
    */
   Date getHeadModificationDate();

   /**
    * @return - the head creation date
    */
   Date getHeadCreationDate();

   /**
    * Returns whether the asset is deleted.
    */
   boolean isDeleted();

   /**
    * @return - the id of the metadata of the head
    */
   Integer getHeadMetadataId();

   /**
    * Returns the lock id.
    */
   Integer getLockId();

   /**
    * Returns the asset id.
    */
   Integer getAssetId();

   /**
    * Returns the asset generation.
    */
   Integer getAssetGeneration();

   /**
    * Returns the project id.
    */
   Integer getProjectId();

   /**
    * Returns whether this is the head revision.
    */
   boolean isHeadRevision();

   /**
    * Returns the parent id.
    */
   Integer getParentId();

   /**
    * Returns the asset properties.
    */
   IAssetProperty[] getAssetProperties();

   /**
    * Returns the name.
    */
   String getName();

   /**
    * Returns the URI.
    */
   URI getURI();

   /**
    * Returns the lock.
    */
   ILock getLock();

   /**
    * Gets the thumbnail.
    */
   IThumbnail getThumbnail();

   /**
    * Gets the head metadata.
    */
   String getHeadMetadata();

   /**
    * Gets the content.
    */
   InputStream getContent();

   /**
    * Returns the flags used.
    */
   int getFlags();
}
