package com.adobe.versioncue.metadata;

import com.adobe.versioncue.metadata.scanner.IXMPXPath;
import com.adobe.versioncue.model.internal.Thumbnail;

/**
 * Interface for a segment of xmp payload of a main packet.
 */
public interface IXMPPacket
{
   /** Char form mask for a 16bit character encoding. */
   int XMP_CHAR16BITMASK = 0x02;

   /** Char form mask for a little endian character encoding.*/
   int XMP_CHARLITTLEENDIANMASK = 0x01;

   /** Char form mask for a 32bit character encoding.*/
   int XMP_CHAR32BITMASK = 0x04;

   /** Char form flag for an 8 bits character encoding.*/
   int XMP_CHAR8BIT = 0;

   /**
    * Char form flag for a big endian 16-bit character encoding, little to
    * the XMP_CHAR16BITMASK.
    */
   int XMP_CHAR16BITBIG = XMP_CHAR16BITMASK;

   /**
    * Char form flag for a little endian 16-bit character encoding, little
    * to the XMP_CHAR16BITMASK and the XMP_CHARLITTLEENDIANMASK.
    */
   int XMP_CHAR16BITLITTLE = XMP_CHAR16BITMASK | XMP_CHARLITTLEENDIANMASK;

   /**
    * Char form flag for a big endian 32-bit character encoding, little to
    * the XMP_CHAR32BITMASK.
    */
   int XMP_CHAR32BITBIG = XMP_CHAR32BITMASK;

   /**
    * Char form flag for a little endian 32-bit character encoding, little
    * to the XMP_CHAR32BITMASK and the XMP_CHARLITTLEENDIANMASK.
    */
   int XMP_CHAR32BITLITTLE = XMP_CHAR32BITMASK | XMP_CHARLITTLEENDIANMASK;

   /**
    * Offset and length locate the packet within its file, the same pair getMainPacket takes.
    */
   int getOffset();
   void setOffset(int offset);
   int getLength();
   void setLength(int length);
   /**
    * A Boolean object, so null is possible besides true and false.
    */
   Boolean getReadOnly();
   void setReadOnly(Boolean readOnly);
   /**
    * One of the XMP_CHAR* flags; for example 16-bit little endian is 0x02 | 0x01 = 3, and 32-bit
    * little endian is 0x04 | 0x01 = 5.
    */
   int getCharForm();
   void setCharForm(int charForm);
   byte[] getMetaData();
   void setMetaData(byte[] metaData);
   IXMPXPath[] getXPathValues();
   void setXPathValues(IXMPXPath[] xPathValues);
   String getDocumentKind();
   Thumbnail getSmallThumbnail();
   void setSmallThumbnail(Thumbnail thumbnail);
   Thumbnail getPreviewThumbnail();
   void setPreviewThumbnail(Thumbnail thumbnail);
}
