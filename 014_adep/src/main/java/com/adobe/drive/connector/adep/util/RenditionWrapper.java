/*
 * Wraps one rendition and lazily derives its pixel dimension and icon data, caching each result in
 * fields so repeated calls do not fetch or decode again. For the original rendition, the dimension
 * comes from the asset's TIFF width and length properties. For any other rendition, it comes from
 * the dot-separated tokens of the rendition's name. Both icon getters fall back to a 256x256
 * dimension when none is known. The JPEG variant re-encodes non-JPEG data, flattening any
 * transparency onto white first.
 */
package com.adobe.drive.connector.adep.util;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.Rendition;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.MimeType;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;
import javax.jcr.Binary;
import javax.jcr.RepositoryException;

import org.apache.commons.io.IOUtils;

/**
 * Wrappers around {@link Rendition} which helps to access its size (if defined) and it's jpeg icon
 * version.
 * 
 */
public class RenditionWrapper {
	final static Logger log = Logger.getLogger(RenditionWrapper.class);

    private static final String MIMETYPE_JPEG = "image/jpeg";
    private static final Dimension DEFAULT_DIMENSION = new Dimension(256, 256);

	final Rendition rendition;
	
	/** True if dimension has already been computed. */
	boolean dimComputed = false;
	/**
	 * Stays null when the size cannot be determined; dimComputed keeps that failed result from
	 * being recomputed.
	 */
	Dimension dimension = null;
	
	Icon icon = null;
	Icon iconJpeg = null;
	
	/**
	 * Package-private, so only code in this package can create wrappers.
	 */
	RenditionWrapper(Rendition rendition) {
		this.rendition = rendition;
	}
	
	public Dimension getDimension() throws RepositoryException  {
		if ( ! dimComputed) {
			if (isOriginal()) {
				Asset asset = rendition.getAsset();
				final int width = (int) asset.getProperty("tiff:ImageWidth").getLong();
				final int height = (int) asset.getProperty("tiff:ImageLength").getLong();
				dimension = new Dimension(width, height);
			} else {
				// A name such as a.b.640.480.png splits into five tokens, giving width 640 from
				// index 2 and height 480 from index 3; any other token count leaves the dimension
				// null.
				String[] tokens = rendition.getName().split("\\.");
				if (tokens.length == 5) {
					try {
						final int width = Integer.parseInt(tokens[2]);
						final int height = Integer.parseInt(tokens[3]);
						dimension = new Dimension(width, height);
					} catch (NumberFormatException e) {
						log.error(e.getMessage(), e);
					}
				} else {
					log.error("Can't figure the rendition size from its name: " + rendition.getName());
				}
			}
			// Set even when parsing failed, so the error is logged once and later calls return the
			// cached null directly.
			dimComputed = true;
		}
		return dimension; 
	}
	
	public Icon getJpegIcon() throws RepositoryException {
		if (iconJpeg == null) {
			// The second getDimension call reads the cached field rather than recomputing.
			final Dimension dim = getDimension() != null ? getDimension() : DEFAULT_DIMENSION;
			// A read failure yields an empty array, so the icon is still built, with empty
			// content.
			final byte[] data = getData(rendition);
			
			final ByteBuffer buffer = isJpeg() ? ByteBuffer.wrap(data) : ByteBuffer.wrap(convertToJpg(data));
			
			iconJpeg = new Icon(dim.getWidth(), dim.getHeight(), MimeType.valueOf(MIMETYPE_JPEG), buffer);
		}
		return iconJpeg;
	}
	
	public Icon getIcon() throws RepositoryException {
		if (icon == null) {
			final Dimension dim = getDimension() != null ? getDimension() : DEFAULT_DIMENSION;
			final byte[] data = getData(rendition);
			
			final ByteBuffer buffer = ByteBuffer.wrap(data);
			
			// Unlike getJpegIcon, the bytes are kept as-is and labelled with the rendition's own
			// MIME type.
			icon = new Icon(dim.getWidth(), dim.getHeight(), MimeType.valueOf(rendition.getMimeType()), buffer);
		}
		return icon;
	}
	
	private boolean isOriginal() throws RepositoryException {
		return "original".equals(rendition.getName());
	}
	
	private boolean isJpeg() throws RepositoryException {
		return MIMETYPE_JPEG.equalsIgnoreCase(rendition.getMimeType());
	}
	
	private static byte[] getData(Rendition rendition) {
		Binary binary = null;
		try {
			// The binary is disposed in the finally block whether or not reading succeeds; on any
			// exception the method falls through to an empty array.
			binary = rendition.getData().getBinary();
			final byte[] array = IOUtils.toByteArray(binary.getStream());
			return array;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			if (binary != null) {
				binary.dispose();
			}
		}
		return new byte[0];
	}
	
	private static byte[] convertToJpg(byte[] data) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			final BufferedImage image = ImageIO.read(new BufferedInputStream(new ByteArrayInputStream(data)));
			// ImageIO.read returns null when no registered reader recognises the data, so an empty
			// array is returned here.
			if (image == null) {
				log.error("Can't decode the rendition data as an image");
				return out.toByteArray();
			}
			// JPEG has no alpha channel, so bitmask or translucent images are flattened onto an
			// opaque copy first.
			final BufferedImage opaqueImage = image.getColorModel().getTransparency() == Transparency.OPAQUE ? image : fillAlphaLayer(image);
			ImageIO.write(opaqueImage, "jpg", new BufferedOutputStream(out));
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
		return out.toByteArray();
	}
	
	/**
	 * Converts a RGBa image to an RGB (a transparentLayer with white as background color).
	 * 
	 * @param image
	 *            the image to convert
	 * @return the resulting image in RGB
	 */
	private static BufferedImage fillAlphaLayer(BufferedImage image) {
		final BufferedImage rgbImage = new BufferedImage(image.getWidth(),
				image.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = rgbImage.createGraphics();
		// Filling with white before drawing makes transparent pixels come out white in the RGB
		// result.
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.drawRenderedImage(image, null);
		g.dispose();
		return rgbImage;
	}
}
