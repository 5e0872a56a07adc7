/*
 * Mutable holder for one XMP packet: its position and size in the file, read-only flag, character
 * form, raw bytes, parsed xpath values, namespaces, document kind and two thumbnails.
 * XMPPacketScanner fills it from native responses, and updateMainPacket reads offset, length,
 * flag, character form and bytes back into a request. Setters store the given references, so
 * arrays and maps are shared with the caller.
 */
package com.adobe.versioncue.metadata.scanner;

import com.adobe.versioncue.metadata.IXMPPacket;
import com.adobe.versioncue.model.internal.Thumbnail;

import java.util.HashMap;

public class XMPPacket implements IXMPPacket {
  /**
   * Stays -1 until set; the scanner narrows the native long offset to int.
   */
  private int offset  = -1;
  private int length  = 0;
  /**
   * Null means unknown: updateMainPacket then sends no writable key, and the scanner sets it only
   * when the response has one.
   */
  private Boolean readonly = null;
  private int charForm = 0;
  private byte[] metaData = null;
  
  private HashMap namespaces;
  
  private IXMPXPath[] xpaths;
  
  private String documentKind;
  
  private Thumbnail smallThumb;
  private Thumbnail previewThumb;
    
  public XMPPacket(String documentKind) {
    this.documentKind = documentKind; 
  }
  
  public HashMap getNamespaces() {
  	return namespaces;
  }
  
  public IXMPXPath[] getXPathValues() {
  	return xpaths;
  }
  
  public void setNamespaces(HashMap namespaces) {
  	this.namespaces = namespaces;
  }
  
  public void setXPathValues(IXMPXPath[] values) {
    xpaths = values; 
  }
  
  public int getOffset() {
    return offset;
  }
  
  public void setOffset(int offset) {
    this.offset = offset;
  }
  
  public int getLength() {
    return length;
  }
  
  public void setLength(int length) {
    this.length = length;
  }

  public Boolean getReadOnly() {
    return readonly;
  }

  public void setReadOnly(Boolean readonly) {
    this.readonly = readonly;
  }

  public int getCharForm() {
    return charForm;
  }
  
  public void setCharForm(int charForm) {
    this.charForm = charForm;
  }
  
  public byte[] getMetaData() {
    return metaData;
  }

  public void setMetaData(byte[] metaData) {
    this.metaData = metaData;
  }

  public String getDocumentKind() {
    return documentKind;
  }  
  
  public void setDocumentKind(String documentKind) {
  	this.documentKind = documentKind;  	
  }
  
  public Thumbnail getPreviewThumbnail() {
    return previewThumb; 
  }
  
  public Thumbnail getSmallThumbnail() {
    return smallThumb; 
  }
  
  public void setPreviewThumbnail(Thumbnail previewthumb) {
    this.previewThumb = previewthumb;
  }

  public void setSmallThumbnail(Thumbnail smallthumb) {
    this.smallThumb = smallthumb; 
  }  
}
