package com.adobe.versioncue.metadata;

import com.adobe.versioncue.metadata.scanner.IXMPXPath;

/**
 * Reads and writes the main XMP packet of a file and turns raw packet bytes into xpath values. A
 * caller must handle two outcomes of getMainPacket: null when reading the file fails, and
 * MetadataException when the file is missing or has no packet at the given offset and length.
 */
public interface IXMPPacketScanner
{
   /**
    * Updates a main xmp packet with metadata which is usually intended to be persisted within Bink DB.
    * 
    * @param   filePath  Name of file, including relative path.
    * @param   format  Format of the file, which must be guaranteed by the caller.
    * @param   version  version of the file, if specified main packet only with version's info will be returned.
    * @param   packet  Provided main xmp packet whose metadata will be updated to file.
    * 
    * @throws  MetadataException  If the file doesn't exist or it can not be updated by given packet.
    */
   void updateMainPacket(String filePath, String format, String version, IXMPPacket packet) throws MetadataException;

   /**
    * Gets xmp main packet's metadata and persisted computed properties of
    * the first packet from the given file,
    * which could be concatenated by thumbnail packet if required.
    * The computed properties such as compressed thumbnail can not be stored
    * within Bink DB directly, they are required to stored as linked binaries.
    * Therefore they are parsed and encoded into main packet's metadata.
    * 
    * @param   filePath  Name of file, including relative path.
    * @param   format  Format of the file, which must be guaranteed by the caller.
    * @param   version  version of the file, if specified main packet only with version's info will be returned.
    * @param   offset  main xmp packet's offset in the given file.
    * @param   length  main xmp packet's length in the given file.
    * 
    * @return  Filled main packet of the provided file, or <code>null</code> if reading the file fails.
    * 
    * @throws  MetadataException  If the file doesn't exist or it doesn't contain a packet with the specified offset and length.
    */
   IXMPPacket getMainPacket(String filePath, String format, String version, int offset, int length) throws MetadataException;

   /**
    * Convert raw xmp packet's data into xpath values.
    * For example, ?xpacket begin="?" ?xpacket end="w"?, which are involved
    * in Bink database as metadata, should be removed.
    * 
    * @param   rawData  A byte array which containing raw data of the xmp packet, whose contents are formatted as passed in. 
    * 
    * @return  Converted xpath values of the given packet data.
    * 
    * @throws  NullPointerException  <code>rawData</code> is <code>null</code>.
    */
   IXMPXPath[] parseRawXMPPacket(byte[] rawData) throws MetadataException;
}
