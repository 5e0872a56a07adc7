package com.adobe.drive.connector.adep.cqdam.api;

/**
 * Interface fields are implicitly public static final. These values are names stored in the
 * repository and matched as plain strings, so changing one stops existing content from being
 * found.
 */
public interface Constants {
  /* Mount points */
  static final String MOUNTPOINT_BINARIES = "/var/dam";

  /**
   * Assets and binaries live under two separate root trees.
   */
  static final String MOUNTPOINT_ASSETS = "/content/dam";


  /* Conventionally used folder names */
  static final String RENDITIONS_FOLDER = "renditions";

  static final String METADATA_FOLDER = "metadata";


  /* Node types */
  static final String NT_DAM_ASSET = "dam:Asset";

  static final String NT_DAM_ASSETCONTENT = "dam:AssetContent";


  /* Name wise constants */
  static final String ORIGINAL_FILE = "original";

  static final String CURRENT_ORIGINAL = "currentOriginal";

  static final String SUBASSETS_FOLDER = "subassets";

  /**
   * Thumbnail renditions are given this mime type.
   */
  static final String THUMBNAIL_MIMETYPE = "image/png";

  static final String NT_SLING_ORDEREDFOLDER = "sling:OrderedFolder";


  /* Property names of custom property for internal CQ use */
  static final String PN_EXTRACTED = "dam:extracted";


  /* Property names of nodes in CQ */
  static final String PN_PARENT_PATH = "cq:parentPath";

  static final String PN_NAME = "cq:name";

  static final String PN_CHILDREN_ORDER = "cq:childrenOrder";

  static final String PN_SIBLING_ORDER = "cq:siblingOrder";


  /* Property names of revision data */
  static final String PN_VERSION_COMMENT = "cq:versionComment";

  static final String PN_CURRENT_VERSION_NUMBER = "cq:currentVersionNumber";


  /* Property names of Dublin Core elements */
  static final String DC_CONTRIBUTOR = "dc:contributor";

  static final String DC_COVERAGE = "dc:coverage";

  static final String DC_CREATOR = "dc:creator";

  static final String DC_DATE = "dc:date";

  static final String DC_DESCRIPTION = "dc:description";

  static final String DC_EXTENT = "dc:extent";

  static final String DC_FORMAT = "dc:format";

  static final String DC_IDENTIFIER = "dc:identifier";

  static final String DC_LANGUAGE = "dc:language";

  static final String DC_MODIFIED = "dc:modified";

  static final String DC_PUBLISHER = "dc:publisher";

  static final String DC_RELATION = "dc:relation";

  static final String DC_RIGHTS = "dc:rights";

  static final String DC_SUBJECT = "dc:subject";

  static final String DC_TITLE = "dc:title";

  static final String DC_TYPE = "dc:type";


  /* Rendition related constants */
  static final String PREFIX_ASSET_THUMBNAIL = "cq5dam.thumbnail";

  /* Property names for width and height of the asset */
  static final String EXIF_PIXELXDIMENSION = "exif:PixelXDimension";

  /**
   * Pixel size may come from EXIF or TIFF properties. In TIFF, ImageLength is the height (row
   * count) and ImageWidth is the width.
   */
  static final String EXIF_PIXELYDIMENSION = "exif:PixelYDimension";

  static final String TIFF_IMAGELENGTH = "tiff:ImageLength";

  static final String TIFF_IMAGEWIDTH = "tiff:ImageWidth";

  /* Page Node Properties */
  static final String PN_PAGE_LAST_REPLICATED = "cq:lastReplicated";

  static final String PN_PAGE_LAST_REPLICATED_BY = "cq:lastReplicatedBy";

  static final String PN_PAGE_LAST_REPLICATION_ACTION = "cq:lastReplicationAction";

  /* DAM Node Properties */
  static final String DAM_THUMBNAIL_FILE_PREFIX = "dam:thumbnail_";
}
