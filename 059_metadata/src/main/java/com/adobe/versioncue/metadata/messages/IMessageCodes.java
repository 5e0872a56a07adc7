package com.adobe.versioncue.metadata.messages;

/**
 * Message codes used in the metadata component.
 */
public interface IMessageCodes
{
  /**
   * Message key and numeric code for an xpath that cannot be used.
   */
  static interface IllegalXMPPath
  {
    String LOC_ID = "illegal_xmp_path";
    int CODE = 99;
  }
}
