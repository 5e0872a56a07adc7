package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;

/**
 * A basic factory interface to create {@link IThumbnail} objects from basic data.
 */
public final class ThumbnailFactory
{
	private ThumbnailFactory()
	{
	}

	/**
	 * Creates a new thumbnail.
	 * @param context the process context to use for this operation.
	 * @param version the AssetVersion in which the thumbnail to be created
	 * @param ordinal the thumbnail type (small or preview).
	 * @param width the thumbnail's width.
	 * @param height the thumbnail's height.
	 * @param format the thumbnail's format.
	 * @param data the thumbnail's data in the given format.
	 * @exception ModelException if the thumbnail creation failed or the given parameter is invalid.
	 */
	public static IThumbnail createThumbnail(IProcessContext context, IAssetVersion version, ThumbnailTypeEnum ordinal, int width, int height, String format, byte[] data) throws ModelException
	{
		// No arguments are checked here. Width, height, format and data go to the registered
		// factory exactly as given, and that factory signals bad input with a ModelException.
		return getInstance().createThumbnail(context, version, ordinal, width, height, format, data);
	}

	/**
	 * @return the ThumbnailFactory instance to work with.
	 */
	private static ThumbnailFactory.IFactory getInstance()
	{
		// Resolved on every call, never cached.
		return Model.getFactoryManager().getThumbnailFactory();
	}

	/**
	 * The reflected interface for all thumbnail factories.
	 *
	 */
	public interface IFactory
	{
		public IThumbnail createThumbnail(IProcessContext context, IAssetVersion version, ThumbnailTypeEnum ordinal, int width, int height, String format, byte[] data) throws ModelException;
	}
}
