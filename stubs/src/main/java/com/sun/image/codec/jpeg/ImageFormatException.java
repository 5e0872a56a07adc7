/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg (gone since Java 7), as part 076's ImageUtils
 * calls it: an image that cannot be written as JPEG.
 */
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException {

    public ImageFormatException(String message) {
        super(message);
    }
}
