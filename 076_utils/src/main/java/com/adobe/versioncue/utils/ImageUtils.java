package com.adobe.versioncue.utils;

import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Some image utils
 *
 */
public final class ImageUtils {
    /**
     * Scaled image.
     */
    public static class JPEGImage {
        /**
         * Width.
         */
        private int width;
        /**
         * Heigth.
         */
        private int height;
        /**
         * Data in jpeg format.
         */
        private byte[] data;

        /**
         * Constructor.
         *
         * @param width
         *            width of image
         * @param heigth
         *            height of image
         * @param data
         *            data in jpeg format
         */
        public JPEGImage(int width, int heigth, byte data[]) {
            this.width = width;
            this.height = heigth;
            this.data = data;
        }

        /**
         * Gets the width.
         *
         * @return the width
         */
        public int getWidth() {
            return width;
        }

        /**
         * Gets the height
         *
         * @return the height
         */
        public int getHeight() {
            return height;
        }

        /**
         * Gets the data
         *
         * @return the data in jpeg format
         */
        public byte[] getData() {
            return data;
        }

        /**
         * The format of the image. always jpeg
         *
         * @return the format.
         */
        public String getFormat() {
            return "JPEG";
        }
    }

    /**
     * Scales the Image
     *
     * @param jpegdata
     *            the source data
     * @param newsize
     *            the maximum width and height; e.g. for 120 the image may be
     *            scaled to 120x80 or 80x120...
     * @param quality
     *            the jpeg quality (0..1.0)
     * @return the scaled image, or null on error
     */
    public static JPEGImage scaleJPEGImage(byte[] jpegdata, int newsize, final double quality) {
        // createImage only starts loading; the size is unknown until the tracker wait below.
        Image image = Toolkit.getDefaultToolkit().createImage(jpegdata);

        // wait for image to be really loaded, to be able to measure its
        // dimension
        MediaTracker mediaTracker = new MediaTracker(new Container());
        // MediaTracker needs a Component, and a bare Container is enough. waitForID blocks until
        // loading ends, successfully or not.
        mediaTracker.addImage(image, 0);
        try {
            mediaTracker.waitForID(0);
        } catch (InterruptedException interruptedException) {
            // no image
            return null;
        }

        // image not available
        if (mediaTracker.isErrorID(0)) {
            return null;
        }

        // find the size using the ratio
        int thumbWidth = newsize;
        int thumbHeight = newsize;
        // thumbRatio is always 1.0, so the longer image side becomes newsize. Example: 800x600
        // with 120 gives ratio 1.333 and 120x90; 600x800 gives 0.75 and 90x120.
        double thumbRatio = (double) thumbWidth / (double) thumbHeight;
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);
        double imageRatio = (double) imageWidth / (double) imageHeight;
        if (thumbRatio < imageRatio) {
            thumbHeight = (int) (thumbWidth / imageRatio);
            // Very thin images round down to 0, and BufferedImage rejects a zero size. Example:
            // 1000x1 with 120 gives 0.12, truncated to 0, clamped to 1.
            if (thumbHeight == 0) {
                thumbHeight = 1;
            }
        } else {
            thumbWidth = (int) (thumbHeight * imageRatio);
            if (thumbWidth == 0) {
                thumbWidth = 1;
            }
        }

        // if no scaling is needed.. just return the input data. (So we
        // avoid recoding jpegfiles)
        if ((imageWidth == thumbWidth) && (imageHeight == thumbHeight)) {
            // Only exact matches reuse the input bytes. Smaller images are scaled up: 60x40 with
            // newsize 120 becomes 120x80.
            return new JPEGImage(thumbWidth, thumbHeight, jpegdata);
        }

        // do the image scaling
        BufferedImage thumbImage = new BufferedImage(thumbWidth, thumbHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = thumbImage.createGraphics();
        graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // The tracker has finished loading, so drawing with a null observer renders the whole
        // image.
        graphics2D.drawImage(image, 0, 0, thumbWidth, thumbHeight, null);
        graphics2D.dispose();

        // create the output stream where the jpeg data created should be
        // written to
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
        JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(thumbImage);
        // Quality runs from 0 to 1.0. false means the quantization tables are not forced into the
        // baseline range.
        param.setQuality((float) quality, false);
        encoder.setJPEGEncodeParam(param);

        // Encode and write the output thumbnail
        try {
            encoder.encode(thumbImage);

            // The reported size always matches the encoded thumbnail.
            return new JPEGImage(thumbWidth, thumbHeight, out.toByteArray());
        } catch (ImageFormatException imageFormatException) {
            // Encoding failures are logged and turned into a null result, like the load failures
            // above.
            UtilsComponent.getInstance().getLog().error(ImageUtils.class, "unexpected error scaling image", imageFormatException);
            return null;
        } catch (IOException ioException) {
            UtilsComponent.getInstance().getLog().error(ImageUtils.class, "unexpected error scaling image", ioException);
            return null;
        } finally {
            try {
                // toByteArray has already been called, and closing a ByteArrayOutputStream has no
                // effect on its data.
                out.close();
            } catch (IOException ioException) {
                // ignored
            }
        }
    }

}
