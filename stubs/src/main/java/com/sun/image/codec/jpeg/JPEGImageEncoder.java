/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg (gone since Java 7), as part 076's ImageUtils
 * calls it: writes an image as JPEG to a stream.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder {

    JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image);

    void setJPEGEncodeParam(JPEGEncodeParam param);

    void encode(BufferedImage image) throws IOException, ImageFormatException;
}
