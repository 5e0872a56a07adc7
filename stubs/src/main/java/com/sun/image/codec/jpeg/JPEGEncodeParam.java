/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg (gone since Java 7), as part 076's ImageUtils
 * calls it: the settings of one JPEG encoding.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    float quality = 0.75f;

    /** quality runs from 0 to 1.0; forceBaseline is not handed on to javax.imageio. */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
