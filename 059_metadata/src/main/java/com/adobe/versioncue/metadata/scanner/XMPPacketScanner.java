package com.adobe.versioncue.metadata.scanner;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.metadata.IXMPPacket;
import com.adobe.versioncue.metadata.IXMPPacketScanner;
import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.metadata.MetadataComponent;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.metadata.internal.schema.SXPathParser;
import com.adobe.versioncue.model.internal.Thumbnail;
import com.adobe.versioncue.nativecomm.IArray;
import com.adobe.versioncue.nativecomm.IDictionary;
import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.nativecomm.NativeProcessException;
import com.adobe.versioncue.utils.ISO8601DateTime;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Client for the native scanner. Each public request builds a dictionary, runs it on the process
 * pool and turns the reply into Java objects. Native failures surface as MetadataException.
 */
public class XMPPacketScanner implements IXMPPacketScanner {  
  public static final int ERROR_BAD_PACKET = 1;
  public static final int ERROR_UPDATE_MAIN_PACKET_FAILED = 2;
  
	// requests
  private static final String REQ_GETMAINPACKET = "getMainPacket";
  private static final String REQ_UPDATEMAINPACKET = "updateMainPacket";
  private static final String REQ_PARSEXMPPACKET = "parseXMPPacket";
	
  // message keys
  private static final String KEY_FILENAME        	= "filename";
  private static final String KEY_MIMETYPE          = "mimetype";
  private static final String KEY_PREVIEWTHUMB      = "previewThumb";
  private static final String KEY_SMALLTHUMB        = "smallThumb";
	private static final String KEY_THUMBSIZES        = "thumbsizes";  
	private static final String KEY_THUMBNAILS        = "thumbnails";
  private static final String KEY_EXTENSION         = "extension";  
  private static final String KEY_WIDTH             = "width";
  private static final String KEY_HEIGHT            = "height";
  private static final String KEY_THUMBDATA         = "data";
  private static final String KEY_FORMAT            = "format";
  private static final String KEY_PACKET            = "packet";
  private static final String KEY_DOCUMENTKIND      = "documentKind";
  private static final String KEY_OFFSET            = "offset";
  private static final String KEY_LENGTH            = "length";
  private static final String KEY_WRITABLE          = "writable";
  private static final String KEY_CHARFORM          = "charForm";
  private static final String KEY_METADATA          = "metaData";
  private static final String KEY_NAMESPACE         = "namespaces";
  private static final String KEY_PROPERTIES        = "propeties";
  private static final String KEY_XPATH             = "XPath";
  private static final String KEY_XPATHTYPE         = "type";
  private static final String KEY_XPATHVALUE        = "value";
  
  private IProcessPool processPool;
  
  
  public XMPPacketScanner(IProcessPool processPool) {
    this.processPool = processPool;    
  }  
  
  /**
   * Writes the passed in packet as main packet of the given file and updates
   * the packet object from the response.
   */
  public void updateMainPacket(String fileName, String mimetype, String extension, IXMPPacket packet) throws MetadataException {
    // Assertions only; with assertions disabled a null argument goes on to the pool.
    assert fileName != null;
    assert packet != null;
    // create dictionary to send to pool
    IDictionary dict = processPool.createDictionary();
    dict.put(KEY_FILENAME, fileName);
    // if available pass on mimetype
    if (mimetype != null) {
      dict.put(KEY_MIMETYPE, mimetype);
    }
    // if available pass on extension
    if (extension != null) {
      dict.put(KEY_EXTENSION, extension);
    }
    
    IDictionary packetDict = processPool.createDictionary();
    // Offset goes out as a long and is narrowed back to int in setXMPPacketFromResponse.
    packetDict.put(KEY_OFFSET, (long) packet.getOffset());
    packetDict.put(KEY_LENGTH, packet.getLength());
    // Writable is sent only when the read-only state is known, and then as its negation.
    if (packet.getReadOnly() != null) {
      packetDict.put(KEY_WRITABLE, !packet.getReadOnly().booleanValue());
    }
    packetDict.put(KEY_CHARFORM, packet.getCharForm());
    packetDict.put(KEY_METADATA, packet.getMetaData());
    dict.put(KEY_PACKET, packetDict);
      
    try {
      // send request to the pool
      IDictionary rdict = processPool.execute(REQ_UPDATEMAINPACKET, dict);
      // set result in passed in packet object
      setXMPPacketFromResponse( rdict.getDictionaryValue(KEY_PACKET),
                                packet,
                                rdict.getStringValue(KEY_DOCUMENTKIND));
      
    } catch (NativeProcessException npe) {
      // create a status object for the passed in native process exception error.
      IStatus status = new Status("com.adobe.versioncue.metadata",
                                  4,
                                  npe.getErrCode(),
                                  npe.getErrWhy());
      // throw metadata exception with the create status object
      throw new MetadataException(status);
    } catch (NativeCommException nce) {
      // Other communication failures keep the status they already carry.
      throw new MetadataException(nce.getStatus());
    }
  }
   
  /**
   * This method reads the main packet and the thumbnails from a given document.
   * 
   * @param fileName Contains the full file name of the document.
   * @param mimetype Optionally the file mimetype, may be null.
   * @param extension Optionally the file extension, may be null.
   * @param smallSize The size of the small thumbnail.
   * @param previewSize The size of the preview thumbnail.
   *
   * @return An object of type IXMPPacket containing that XMP-packet.
   * 
   * @throws MetadataException 
   *         if an error occurs. A MetadataException contains the error and
   *         a detailed explanation of it.
   */
  public IXMPPacket getMainPacket(String fileName, String mimetype, String extension, int smallSize, int previewSize) throws MetadataException{
    assert fileName != null;
    // create dictionary to send to pool
    IDictionary dict = processPool.createDictionary();
    dict.put(KEY_FILENAME, fileName);
    // if available pass on mimetype
    if (mimetype != null) {
      dict.put(KEY_MIMETYPE, mimetype);
    }
    // if available pass on extension
    if (extension != null) {
      dict.put(KEY_EXTENSION, extension);
    }
    // add thumbnail sizes
    IArray thumbsizes = dict.createArray(2);
    // Positional array: the preview size first, then the small size.
    thumbsizes.add( dict.createValue(previewSize));
    thumbsizes.add( dict.createValue(smallSize));
    dict.put(KEY_THUMBSIZES, thumbsizes);    
    
    try {
      IXMPPacket packet = null;
      // send request to the pool
      IDictionary rdict = processPool.execute(REQ_GETMAINPACKET, dict);
      // create return object
      IDictionary packetDict = rdict.getDictionaryValue(KEY_PACKET);
      String docKind = rdict.getStringValue(KEY_DOCUMENTKIND);
      // create model xmp packet object
      packet = setXMPPacketFromResponse( packetDict, null, docKind);
      
      // Thumbnails are optional; each one missing leaves that thumbnail of the packet unset.
      IDictionary thumbs = rdict.getDictionaryValue(KEY_THUMBNAILS);
      if (thumbs != null && packet != null) {
      IDictionary smallThumbDict = thumbs.getDictionaryValue(KEY_SMALLTHUMB);
      IDictionary previewThumbDict = thumbs.getDictionaryValue(KEY_PREVIEWTHUMB);
      Thumbnail smallThumb = null;
      Thumbnail previewThumb = null;
      if (smallThumbDict != null) {
           smallThumb = new Thumbnail(smallThumbDict.getIntegerValue(KEY_WIDTH),
                                   smallThumbDict.getIntegerValue(KEY_HEIGHT),
                                   smallThumbDict.getByteBufferValue(KEY_THUMBDATA),
                                   smallThumbDict.getStringValue(KEY_FORMAT));
           packet.setSmallThumbnail(smallThumb);
      }
      if (previewThumbDict != null) {
        previewThumb = new Thumbnail(previewThumbDict.getIntegerValue(KEY_WIDTH),
                                 previewThumbDict.getIntegerValue(KEY_HEIGHT),
                                 previewThumbDict.getByteBufferValue(KEY_THUMBDATA),
                                 previewThumbDict.getStringValue(KEY_FORMAT));
        packet.setPreviewThumbnail(previewThumb);
      }
      }
      
      return packet;
    } catch (NativeCommException nce) {
      throw new MetadataException(nce.getStatus());
    } 
  }
   
  /**
   * This method parses a given XMP-Packet that was read before from a document.
   * 
   * @param rawPacket the XMP-packet that is to parse.
   *
   * @return An array of IXMPXPath containing all properties of the XMP-packet.
   * 
   * @throws MetadataException 
   *         if an error occurs. A MetadataException contains the error and
   *         a detailed explanation of it.
   */
  public IXMPXPath[] parseRawXMPPacket(byte[] rawPacket) throws MetadataException {
    assert rawPacket != null;
    // create dictionary to send to pool
    IDictionary dict = processPool.createDictionary();
    dict.put(KEY_METADATA, rawPacket);
        
    try {
      // send request to the pool
      IDictionary rdict = processPool.execute(REQ_PARSEXMPPACKET, dict);
      IDictionary packetDict = rdict.getDictionaryValue(KEY_PACKET);
      // Only namespaces and properties are read from the reply packet; its offset and other fields
      // are not used.
      IXMPXPath[] result = createXPathValues(packetDict.getDictionaryValue(KEY_NAMESPACE), packetDict.getDictionaryValue(KEY_PROPERTIES));
      return result;
    } catch (NativeCommException nce) {
      throw new MetadataException(nce.getStatus());
    } 
  }
  
  /**
   * Releases the process pool of this scanner.
   */
  public void shutdown() {
    // Only drops the reference; any request made afterwards fails with NullPointerException on the
    // null pool.
    if (processPool != null) {
    }
    processPool = null;
  }
  
  /**
   * Sets IXMPPacketMetadata members of the passed in xmpPacket object.
   * If the xmpPacket parameter is null, a new one will be created. 
   */
  private IXMPPacket setXMPPacketFromResponse(IDictionary packetDict, IXMPPacket packet, final String documentKind) {
    // With no packet in the reply, a read-only placeholder is returned: zero offset and length, no
    // metadata or thumbnails, and setters that ignore their arguments. A passed-in packet is left
    // untouched.
    if (packetDict == null) {     
      return  new IXMPPacket() {
        public int getOffset() {
          return 0;
        }
        
        public void setOffset(int offset) {
        }
        
        public int getLength() {
          return 0;
        }
        
        public void setLength(int length) {
        }

        public Boolean getReadOnly() {
          return Boolean.TRUE;
        }

        public void setReadOnly(Boolean readonly) {
        }

        public int getCharForm() {
          return 0;
        }
        
        public void setCharForm(int charForm) {
        }
        
        public byte[] getMetaData() {
          return null;
        }

        public void setMetaData(byte[] metaData) {
        }

        public IXMPXPath[] getXPathValues() {
          return null;
        }
        
        public void setXPathValues(IXMPXPath[] values)  {
        }
        
        public String getDocumentKind() {
          return documentKind;
        }

        public Thumbnail getSmallThumbnail() {
          return null;
        }

        public void setSmallThumbnail(Thumbnail smallthumb) {
        }

        public Thumbnail getPreviewThumbnail() {
          return null; 
        }

        public void setPreviewThumbnail(Thumbnail previewthumb) {
        }

      };
    } else {
      // A reply packet updates the caller's object when one is given, else a new one.
      if (packet == null) {
      	packet = new XMPPacket(documentKind);
      }
      packet.setOffset((int)packetDict.getLongValue(KEY_OFFSET));
      packet.setLength(packetDict.getIntegerValue(KEY_LENGTH));
      if (packetDict.hasMapping(KEY_WRITABLE)) {
        packet.setReadOnly(new Boolean(!packetDict.getBooleanValue(KEY_WRITABLE)));
      }
      packet.setCharForm(packetDict.getIntegerValue(KEY_CHARFORM));      
      byte[] metadata = packetDict.getByteBufferValue(KEY_METADATA);
      // Without metadata the result is null, even for a passed-in packet, whose offset, length and
      // char form are already overwritten.
      if (metadata == null) {
      	return null;
      }
      packet.setMetaData(metadata);
      packet.setXPathValues(createXPathValues(packetDict.getDictionaryValue(KEY_NAMESPACE),packetDict.getDictionaryValue(KEY_PROPERTIES)));
    }
    
    return packet;
  }
   
  /**
   * Entry i of the XPath, type and value arrays describes one property. Types are taken from the
   * schema through the parsed path, not from the reply.
   */
  private IXMPXPath[] createXPathValues(IDictionary namespaces, IDictionary properties) {
  	// build java object return array
    ArrayList retValues = new ArrayList();
    IArray nativexpaths = properties.getArrayValue(KEY_XPATH); 
    IArray nativetypes = properties.getArrayValue(KEY_XPATHTYPE);     
    IArray nativevalues = properties.getArrayValue(KEY_XPATHVALUE);       
    
    assert nativexpaths.size() == nativetypes.size() && nativexpaths.size() == nativevalues.size() : "inconsistent array size";
    
    for (int i = 0; i < nativexpaths.size(); ++i) {
      try {
        // Paths and values arrive as UTF-8 bytes, which every JVM supports. Paths that do not
        // parse are dropped, so the result can be shorter than the input.
        String xpathStr = new String(nativexpaths.get(i).getByteBufferValue(), "UTF-8");
        String valueStr = new String(nativevalues.get(i).getByteBufferValue(), "UTF-8");
        IXMPXPath xpath = parseXPath(namespaces, xpathStr, valueStr);
        if (xpath != null) {
          retValues.add(xpath);
        }
      } catch (UnsupportedEncodingException uee) {
        MetadataComponent.getInstance().getLog().error(this, "unexpected error creating xpath values", uee);
      } catch (NumberFormatException nfe) {
        MetadataComponent.getInstance().getLog().error(this, "unexpected error creating xpath values", nfe);
      }
    }
    return (IXMPXPath[])retValues.toArray(new IXMPXPath[0]);
  }
  
  /**
   * Returns {type name, value}. A null type yields "Text" with the raw string.
   */
  private static Object[] getXMPValue(IXMPType type, String rawValue) {
    Object[] retValue = new Object[2]; // 0 type; 1 value.
    retValue[0] = "Text";
    retValue[1] = rawValue;
    
    if (type == null) {
      return retValue;
    }
    
    String typeName = type.getName();
    // walk up to the base type, stopping at Base64
    for ( ; type.getInherited() != null && ! typeName.equals("Base64"); type = type.getInherited(), typeName = type.getName())
      ;
    
    retValue[0] = typeName;
    
    if (typeName.equals("Date")) {
      // Parsed as an ISO 8601 date-time; the value becomes a java.util.Date.
      Calendar cal = ISO8601DateTime.getInst().toNative(rawValue);
      retValue[1] = cal.getTime();
    }
    else if (typeName.equals("Real")) {
      // the raw string is kept as value
    }
    else if (typeName.equals("Boolean")) {
      // True only for "true" in any letter case; any other text gives false.
      retValue[1] = Boolean.valueOf(rawValue);
    }
    else if (typeName.equals("Integer")) {
      // A non-numeric value throws NumberFormatException, which createXPathValues catches,
      // so only that property is skipped.
      retValue[1] = new Integer(Integer.parseInt(rawValue));
    }
    else if (typeName.equals("Text")) {
      // the raw string is kept as value
    }    
    else if (typeName.equals("Base64")) {
      // the raw string is kept as value
    }
    
    // Any other base type name is returned as the type, with the raw string as value.
    return retValue;
  }
  
  /** 
   * Parses the given xpath and creates an xpath object with the typed value.
   *
   * @param namespaces the namespace dictionary of the packet
   * @param xpath the xpath string
   * @param value the raw value
   * @return the xpath object or null if the xpath could not be parsed.
   */ 
  private IXMPXPath parseXPath(IDictionary namespaces, String xpath, String value) {
    // A fresh client per path, since it accumulates state across the reported steps.
    SimpleXPathClient client = new SimpleXPathClient(namespaces);
    SXPathParser parser = new SXPathParser(client);
    boolean result = parser.parse(xpath);
    if (result) {
      // The type is that of the last schema-known property on the path; null falls back to Text.
      Object[] xmpvalue = getXMPValue(client.getType(), value);
      return new XMPXpath(client.getXPath(), client.getSimplifiedXPath(), (String)xmpvalue[0], client.getPropertyName(), xmpvalue[1]); 
    }
    return null;
  }
}
