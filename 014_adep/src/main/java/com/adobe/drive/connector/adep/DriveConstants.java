package com.adobe.drive.connector.adep;

/**
 * Defines constants for AEM
 */
public class DriveConstants {

  // Drive API defined constants
  public static final String IDENTIFIER = "identifier"; //$NON-NLS-1$
  /**
   * Changing a value changes the key string itself; the constant names only refer to it.
   */
  public static final String PARENT_IDENTIFIER = "parentIdentifier"; //$NON-NLS-1$
  public static final String ASSET_NAME = "name"; //$NON-NLS-1$
  public static final String VERSION_NUMBER = "versionNumber"; //$NON-NLS-1$
  public static final String VERSION_COMMENT = "versionComment"; //$NON-NLS-1$
  public static final String ASSET_TYPE = "assetType"; //$NON-NLS-1$

  public static final String USER = "user"; //$NON-NLS-1$
  public static final String CREATION_DATE = "creationDate"; //$NON-NLS-1$
  public static final String LAST_MODIFIED = "lastModified"; //$NON-NLS-1$
  public static final String SIZE = "size"; //$NON-NLS-1$
  public static final String HAS_PROPERTIES = "hasProperties"; //$NON-NLS-1$
  public static final String HAS_RENDITIONS = "hasRenditions"; //$NON-NLS-1$
  public static final String MIME_TYPE = "mimeType"; //$NON-NLS-1$
  public static final String LAST_MODIFIER = "lastModifier"; //$NON-NLS-1$

  // Drive non-API defined constants
  public static String XMP = "xmp"; //$NON-NLS-1$
  // Tracks the version number incrementally
  public static String VERSION_PROPERTY = "versionProperty"; //$NON-NLS-1$
  /**
   * These non-API fields are not final, so any code can reassign them at run time.
   */
  public static String ICON = "icon"; //$NON-NLS-1$
  public static String THUMBNAIL_RENDITION = "thumbnailRendition"; //$NON-NLS-1$
  public static String BASIC = "basic"; //$NON-NLS-1$
  
}
