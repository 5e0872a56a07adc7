package com.adobe.versioncue.metadata;

import java.io.InputStream;

import org.xml.sax.InputSource;

/**
 * An interface for loading/parsing XMP metadata within XMP files.
 */
public interface IXMPParser
{
   /** String for the default parser. */
   String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
	
   /** String for the UTF-8 encoding system. */
   String DEFAULT_ENCODING = "UTF-8";
	
   /** The rdf namespace URI. */
   String URI_RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	
   /** The non-existing elements handled by defaults. */
   String ELEMENT_UNKNOWN = "UNKNOWN";

   /** The non-existing elements handled by defaults. */
   String TYPE_UNKNOWN = "Text";
	
   /** The xml attribute for the current parsing type */
   String ATTR_RESOURCETYPE = "parseType";
	
   /** The 'Resource' value for the parse resource type. */
   String ATTRVAL_RESOURCETYPE = "Resource";
	
   /** The xml attribute for the current parsing language */
   String ATTR_LANGUAGE = "xml:lang";
	
   /** The 'about' attribute of xmp's metadata. */
   String ATTR_ABOUT = "about";
	
   /** The 'x-default' value of xmp's language attribute value. */
   String ATTRVAL_DEFLANG = "x-default";
   
   /** The 'CDATA' value of xmp's type attribute value. */
   String ATTR_TYPE_CDATA = "CDATA";

   /** The rdf 'description' element. */
   String TAG_DESCRIPTION = "Description";

   /** The rdf 'seq' element. */
   String TAG_RDFSEQ = "Seq";

   /** The rdf 'bag' element. */
   String TAG_RDFBAG = "Bag";

   /** The rdf 'alt' element. */
   String TAG_RDFALT = "Alt";

   /** The rdf collection's 'li' sub element. */
   String TAG_RDFLIST = "li";

   /**
    * Standard SAX2 feature identifiers for XMLReader.setFeature: namespace processing, reporting
    * of namespace prefix attributes, and validation.
    */
   String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";
   String NAMESPACE_PREFIXES_FEATURE_ID = "http://xml.org/sax/features/namespace-prefixes";
   String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";

   /** The xmp thumbnail element. */
   String NAMESPACE_THUMBNAIL = "http://ns.adobe.com/xmp/1.7/sType/Thumbnail#";
   
   /** The xmp gimg element. */
   String NAMESPACE_XAPGIMG = "http://ns.adobe.com/xap/1.0/g/img/";

   /**
    * Property name used for the thumbnails entry.
    */
   String PROP_THUMBNAILS = "Thumbnails";

   /** Base namespace for xmp metadata nodes. */
   String NAMESPACE_XAP = "http://ns.adobe.com/xap/1.0/";
   
   void parseMetadata(InputStream metadata) throws MetadataException;

   /**
    * Same as the stream variant, but a SAX InputSource can also carry its own encoding or system
    * id.
    */
   void parseMetadata(InputSource inSrc) throws MetadataException;

   /**
    * Receives each parsed property through IPropertyHandler.reportProperty.
    */
   void registerPropertyHandler(IPropertyHandler handler);
}
