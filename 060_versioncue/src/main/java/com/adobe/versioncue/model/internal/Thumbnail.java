package com.adobe.versioncue.model.internal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Holds the needed information to store and retrieve a thumbnail
 */
public class Thumbnail implements Externalizable
{
  /**
   * The format keeps its default "JPEG".
   */
  public Thumbnail(int theWidth, int theHeight, byte[] theData)
  {
    assert theWidth > 0 : "theWidth > 0";
    assert theHeight > 0 : "theHeight > 0";
    assert theData != null : "theData != null";

    width = theWidth;
    height = theHeight;
    data = theData;
  }

  public Thumbnail(int theWidth, int theHeight, byte[] theData, String theFormat)
  {
    assert theWidth > 0 : "theWidth > 0";
    assert theHeight > 0 : "theHeight > 0";
    assert theData != null : "theData != null";
    assert format != null : "format != null";

    width = theWidth;
    height = theHeight;
    data = theData;
    format = theFormat;
  }
  
  /**
   * Needed by Externalizable to create the instance before readExternal fills it.
   */
  public Thumbnail()
  {
    width = 0;
    height = 0;
    data = null;
  }

  /**
   * 
   * @return the width of the thumbnail.
   */
  public int getWidth()
  {
    return this.width;
  }

  /**
   * 
   * @return the height of the thumbnail.
   */
  public int getHeight()
  {
    return this.height;
  }

  /**
   * 
   * @return a binary representation of thumbnail.
   */
  public byte[] getData()
  {
    return data;
  }
  
  /**
   * 
   * @return the format of the thumbnail (JPEG, TIFF).
   */
  public String getFormat()
  {
    return format;
  }

  /**
   * Reads the object from external stream. Any changes to this method
   * must consider serialization compatibility.
   * 
   * @param ois Input stream.
   */
  public void readExternal(ObjectInput ois) throws IOException
  {
    // Read data version
    int version = ois.readInt();
    // Deserialize specific parts according to version
    if (version == 1)
    {
      // Width and height
      width = ois.readInt();
      // Field order must match writeExternal exactly.
      height = ois.readInt();
      // Format
      format = ois.readUTF();
      // Binary data
      data = new byte[ois.readInt()];
      // readFully reads the whole announced length or throws EOFException.
      ois.readFully(data);
    }
  }
  
  /**
   * Writes the object to external stream. Any changes to this method
   * must consider serialization compatibility.
   * 
   * @param ois Output stream.
   */
  public void writeExternal(ObjectOutput ois) throws IOException
  {
    // Data version
    int version = 1;
    // Write data version
    ois.writeInt(version);
    // Width and height
	ois.writeInt(width);
	// Written as: version, width, height, format, data length, data bytes.
	ois.writeInt(height);
	// Format
	ois.writeUTF(format);
	// Binary data
	ois.writeInt(data.length);
	// format and data must be set before writing; writeUTF also limits the format to 65535 encoded
	// bytes.
	ois.write(data);
  }

  /**
   * Setter for the width.
   * @param width the width of the image.
   */
  public void setWidth(int width)
  {
    this.width = width;
  }
  
  /**
   * setter for the height of the image.
   * @param height the height of the image.
   */
  public void setHeigth(int height)
  {
    this.height = height;
  }

  /**
   * Setter for the data of the image.
   * @param data the data of the image 
   */
  public void setData(byte data[])
  {
    this.data = data;
  }
  
  /**
   * Setter for the format of the image.
   * @param format the string representation of the format.
   */
  public void setFormat(String format)
  {
    this.format = format;
  }

  private int width;
  private int height;
  private byte[] data;
  private String format = "JPEG";

  /**
   * Must stay unchanged so that stored instances can still be read.
   */
  private static final long serialVersionUID = -7178428414416486232L;
  
  // version of the class used for de/serialization
  private static final int VERSION = 1;
}
