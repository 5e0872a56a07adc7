package com.adobe.versioncue.utils.content;

/**
 * Describes content by mime type and extension; either may be null.
 */
public interface IContentType {

  /**
   * @return the mime type of the content, or null if unknown.
   */
  public String getMimeType();

  /**
   * @return The extension for the content (e.g. jpg, doc) or null
   * if there is none.
   */
  public String getExtension();

}
