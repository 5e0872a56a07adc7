/*
 * Builds the largest descriptor here, BHAssetVersion: a concrete class with no parent, keyed by
 * id, with sixteen attributes and eleven arcs, each held in a public static field.
 * createClassDescription runs its steps in a fixed order: create and register the class, add the
 * attributes, add the arcs, then set m_initialized. The attribute and arc fields are null until it
 * has run. A call that throws partway leaves m_initialized false, so the next call starts over
 * with new descriptor objects.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHAssetVersionMDO 
{
  /**
   * Every attribute and arc below is added to this class descriptor, and the other fields point at
   * those same objects.
   */
  public static NativeClassDesc m_bHAssetVersion = null;
  public static NativeAttrDesc m_id = null;
  public static NativeAttrDesc m_assetId = null;
  public static NativeAttrDesc m_version = null;
  public static NativeAttrDesc m_physicalLoc = null;
  public static NativeAttrDesc m_creationDate = null;
  public static NativeAttrDesc m_modificationDate = null;
  public static NativeAttrDesc m_deleted = null;
  public static NativeAttrDesc m_changelistId = null;
  public static NativeAttrDesc m_contentSize = null;
  public static NativeAttrDesc m_mimetype = null;
  public static NativeAttrDesc m_pending = null;
  public static NativeAttrDesc m_generation = null;
  public static NativeAttrDesc m_reclaimable = null;
  public static NativeAttrDesc m_xmpMetadataId = null;
  public static NativeAttrDesc m_assetVersionCacheItemId = null;
  public static NativeAttrDesc m_readOnly = null;
  public static NativeArcDesc m_headRevisionAsset = null;
  public static NativeArcDesc m_asset = null;
  public static NativeArcDesc m_changelist = null;
  public static NativeArcDesc m_xmpMetadata = null;
  public static NativeArcDesc m_cache = null;
  public static NativeArcDesc m_versionProperties = null;
  public static NativeArcDesc m_labelToVersions = null;
  public static NativeArcDesc m_publishStateItems = null;
  public static NativeArcDesc m_reviewsForMe = null;
  public static NativeArcDesc m_reviewsWithMe = null;
  public static NativeArcDesc m_thumbnails = null;

  // class descriptor initialized flag
  public static boolean m_initialized = false;

  public static void createClassDescription(NativeProjectDesc projectDesc)
    throws ContainerException
  {
    if (m_initialized == true)
    {
      return;
    }

    // Reached only on the first call; once m_initialized is true, a null or different project is
    // ignored.
    if (projectDesc == null)
    {
      throw new IllegalStateException("Project has not yet been created");
    }

    // Create the class descriptor for BHAssetVersion
    m_bHAssetVersion = new NativeClassDesc( "BHAssetVersion" );
    m_bHAssetVersion.setDefaultTableName( "BHAssetVersion" );
    m_bHAssetVersion.setConcrete( true );
    // Registration happens before any attribute or arc is attached; the later add calls all go to
    // the m_bHAssetVersion object passed here.
    projectDesc.addClass(m_bHAssetVersion);

    // create the attributes for this class
    m_id = new NativeAttrDesc( "id" );
    m_id.setColumnName("id");
    m_id.setDataType(3);
    // id alone forms the primary key here, unlike BHAssetToAsset, whose key spans two attributes.
    m_id.setPartOfPrimaryKey(true);
    m_id.setNullAllowed(false);
    m_bHAssetVersion.addAttribute(m_id);
    m_assetId = new NativeAttrDesc( "assetId" );
    m_assetId.setColumnName("assetId");
    m_assetId.setDataType(3);
    // assetId, changelistId, xmpMetadataId and the string, date and size attributes allow null,
    // while version, deleted, pending, generation, reclaimable and readOnly do not.
    m_assetId.setNullAllowed(true);
    m_bHAssetVersion.addAttribute(m_assetId);
    m_version = new NativeAttrDesc( "version" );
    m_version.setColumnName("version");
    m_version.setDataType(3);
    m_version.setNullAllowed(false);
    m_bHAssetVersion.addAttribute(m_version);
    m_physicalLoc = new NativeAttrDesc( "physicalLoc" );
    m_physicalLoc.setColumnName("physicalLoc");
    // Uses the two-argument setDataType form, as mimetype does further down with 100 as its second
    // argument.
    m_physicalLoc.setDataType(0,240);
    m_physicalLoc.setNullAllowed(true);
    m_bHAssetVersion.addAttribute(m_physicalLoc);
    m_creationDate = new NativeAttrDesc( "creationDate" );
    m_creationDate.setColumnName("creationDate");
    // creationDate and modificationDate share data type code 10, and both allow null.
    m_creationDate.setDataType(10);
    m_creationDate.setNullAllowed(true);
    m_bHAssetVersion.addAttribute(m_creationDate);
    m_modificationDate = new NativeAttrDesc( "modificationDate" );
    m_modificationDate.setColumnName("modificationDate");
    m_modificationDate.setDataType(10);
    m_modificationDate.setNullAllowed(true);
    m_bHAssetVersion.addAttribute(m_modificationDate);
    m_deleted = new NativeAttrDesc( "deleted" );
    m_deleted.setColumnName("deleted");
    m_deleted.setDataType(2);
    m_deleted.setNullAllowed(false);
    m_bHAssetVersion.addAttribute(m_deleted);
    m_changelistId = new NativeAttrDesc( "changelistId" );
    m_changelistId.setColumnName("changelistId");
    m_changelistId.setDataType(3);
    m_changelistId.setNullAllowed(true);
    m_bHAssetVersion.addAttribute(m_changelistId);
    m_contentSize = new NativeAttrDesc( "contentSize" );
    m_contentSize.setColumnName("contentSize");
    // The second argument, 19, equals the precision set on the next line, and scale 0 is set
    // explicitly; backupSize in BHBackupExecution uses the same values but disallows null.
    m_contentSize.setDataType(11,19);
    m_contentSize.setPrecision(19);
    m_contentSize.setScale(0);
    m_contentSize.setNullAllowed(true);
    m_bHAssetVersion.addAttribute(m_contentSize);
    m_mimetype = new NativeAttrDesc( "mimetype" );
    m_mimetype.setColumnName("mimetype");
    m_mimetype.setDataType(0,100);
    m_mimetype.setNullAllowed(true);
    m_bHAssetVersion.addAttribute(m_mimetype);
    m_pending = new NativeAttrDesc( "pending" );
    m_pending.setColumnName("pending");
    m_pending.setDataType(2);
    m_pending.setNullAllowed(false);
    m_bHAssetVersion.addAttribute(m_pending);
    m_generation = new NativeAttrDesc( "generation" );
    m_generation.setColumnName("generation");
    m_generation.setDataType(3);
    // generation is the only attribute in this class given setOptimisticControl(true), and it also
    // disallows null.
    m_generation.setOptimisticControl(true);
    m_generation.setNullAllowed(false);
    m_bHAssetVersion.addAttribute(m_generation);
    m_reclaimable = new NativeAttrDesc( "reclaimable" );
    m_reclaimable.setColumnName("reclaimable");
    m_reclaimable.setDataType(2);
    m_reclaimable.setNullAllowed(false);
    m_bHAssetVersion.addAttribute(m_reclaimable);
    m_xmpMetadataId = new NativeAttrDesc( "xmpMetadataId" );
    m_xmpMetadataId.setColumnName("xmpMetadataId");
    m_xmpMetadataId.setDataType(3);
    m_xmpMetadataId.setNullAllowed(true);
    m_bHAssetVersion.addAttribute(m_xmpMetadataId);
    m_assetVersionCacheItemId = new NativeAttrDesc( "assetVersionCacheItemId" );
    m_assetVersionCacheItemId.setColumnName("assetVersionCacheItemId");
    m_assetVersionCacheItemId.setDataType(3);
    // Unlike every attribute around it, assetVersionCacheItemId gets no setNullAllowed call, so
    // its nullability is whatever NativeAttrDesc starts with.
    m_bHAssetVersion.addAttribute(m_assetVersionCacheItemId);
    m_readOnly = new NativeAttrDesc( "readOnly" );
    m_readOnly.setColumnName("readOnly");
    m_readOnly.setDataType(2);
    m_readOnly.setNullAllowed(false);
    m_bHAssetVersion.addAttribute(m_readOnly);

    // create the relationships for this class
    m_headRevisionAsset = new NativeArcDesc( "headRevisionAsset",
                                  0,
                                  0
                                );
    m_bHAssetVersion.addArc(m_headRevisionAsset);

    m_asset = new NativeArcDesc( "asset",
                                  0,
                                  0
                                );
    m_bHAssetVersion.addArc(m_asset);

    m_changelist = new NativeArcDesc( "changelist",
                                  0,
                                  0
                                );
    m_bHAssetVersion.addArc(m_changelist);

    m_xmpMetadata = new NativeArcDesc( "xmpMetadata",
                                  0,
                                  1
                                );
    m_bHAssetVersion.addArc(m_xmpMetadata);

    m_cache = new NativeArcDesc( "cache",
                                  0,
                                  1
                                );
    m_bHAssetVersion.addArc(m_cache);

    // The six arcs from here down are all built the same way; adding another of this kind means
    // creating it with 1 and 1, assigning a static field and calling addArc before m_initialized
    // is set.
    m_versionProperties = new NativeArcDesc( "versionProperties",
                                  1,
                                  1
                                );
    m_bHAssetVersion.addArc(m_versionProperties);

    m_labelToVersions = new NativeArcDesc( "labelToVersions",
                                  1,
                                  1
                                );
    m_bHAssetVersion.addArc(m_labelToVersions);

    m_publishStateItems = new NativeArcDesc( "publishStateItems",
                                  1,
                                  1
                                );
    m_bHAssetVersion.addArc(m_publishStateItems);

    m_reviewsForMe = new NativeArcDesc( "reviewsForMe",
                                  1,
                                  1
                                );
    m_bHAssetVersion.addArc(m_reviewsForMe);

    m_reviewsWithMe = new NativeArcDesc( "reviewsWithMe",
                                  1,
                                  1
                                );
    m_bHAssetVersion.addArc(m_reviewsWithMe);

    m_thumbnails = new NativeArcDesc( "thumbnails",
                                  1,
                                  1
                                );
    m_bHAssetVersion.addArc(m_thumbnails);

    // Set last, so the flag is true only if every addClass, addAttribute and addArc call above
    // returned without throwing.
    m_initialized = true;
  }
}
