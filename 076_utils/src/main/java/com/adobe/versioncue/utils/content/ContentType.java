/*
 * Holds a content's MIME type and a file extension taken from a file name. Either may be null,
 * though the assertion wants at least one input.
 */
package com.adobe.versioncue.utils.content;

public class ContentType implements IContentType{

  private String extension;
  private String mimeType;

  public ContentType(String mimeType, String fileName) {
    super();
    assert mimeType != null || fileName != null : "mimeType != null || fileName != null";
    this.mimeType = mimeType;
    if(fileName != null){
    	// everything after the first dot that is not the leading character
    	int ix = fileName.indexOf('.', 1);
    	if(ix >= 0){
    		// For "report.tar.gz" this gives "tar.gz"; for ".profile" no later dot exists, so
    		// extension stays null.
    		extension = fileName.substring(ix + 1);
    	}
    }
  }

  public String getMimeType() {
    return mimeType;
  }

  public String getExtension() {
    return extension;
  }
}
