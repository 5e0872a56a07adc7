/*
 * Static front for creating and finding thumbnails: each public method forwards to the IFactory
 * installed with setFactory, so setFactory has to run before any other call. The class keeps no
 * other state and cannot be instantiated; the two createThumbnail overloads differ only in taking
 * the image as a byte array or as a stream, and only the stream form declares IOException.
 */
package com.adobe.drive.data.model.asset;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class gives access to IThumbnail and its implementations 
 *
 */
public class ThumbnailFactory {
	/**
	 * One implementation shared by the whole process; it stays null until setFactory runs, and the
	 * forwarding methods use it without a check.
	 */
	private static IFactory factory;

	public static void setFactory (IFactory factory){
		ThumbnailFactory.factory = factory;
	}

	public static IThumbnail createThumbnail(int width, int height, String format, byte[] data)
			throws ModelException {
		return factory.createThumbnail(width, height, format, data);
	}

	public static IThumbnail createThumbnail(int width, int height, String format, InputStream inputStream)
			throws ModelException, IOException {
		return factory.createThumbnail(width, height, format, inputStream);
	}

	/**
	 * Declares only ModelException, so a not-found failure from the installed factory reaches
	 * callers as that broader type.
	 */
	public static IThumbnail findThumbnailById(int thumbnailId) throws ModelException {
		return factory.findThumbnailById(thumbnailId);
	}

	private ThumbnailFactory() {}

	public interface IFactory {
		public IThumbnail createThumbnail(int width, int height, String format, byte[] data)
		throws ModelException;

		public IThumbnail createThumbnail(int width, int height, String format, InputStream inputStream)
		throws ModelException, IOException;

		public IThumbnail findThumbnailById(int thumbnailId) throws ModelObjectNotFoundException, ModelException;
	}
}
