/*
 * Carries the inputs of a file ingest into a destination container to the provider side, together
 * with an optional comment and custom parameter. The per-file entries are manager-side
 * ICMIngestFilesParameter.IParameter objects; getParameterIterator walks them in array order and
 * hands out views that forward each call to the entry, so nothing is copied. Iterators share the
 * one array, but each keeps its own position.
 */
package com.adobe.drive.internal.data.manager;

import com.adobe.drive.data.manager.param.ICMIngestFilesParameter;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.data.provider.params.IIngestFilesParameter;
import com.adobe.drive.utils.Path;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * Parameter for the ingestFiles
 */
public class IngestFilesParameter implements IIngestFilesParameter
{
	private IAsset destinationContainer;
	private String comment;
	private ICMIngestFilesParameter.IParameter[] parameter;
	private final ICustomParameter customParameter;

	/**
	 * Constructor
	 * 
	 * @param destinationContainer
	 *            is the destination in CC for the ingest.
	 * @param comment
	 *            is an optional comment used for a collapsed version
	 * @param parameter
	 *            are the actual files to ingest.
	 * @param customParameter
	 *            some optional data source specific parameter
	 */
	public IngestFilesParameter(IAsset destinationContainer, String comment, ICMIngestFilesParameter.IParameter[] parameter, ICustomParameter customParameter)
	{
		this.destinationContainer = destinationContainer;
		this.comment = comment;
		this.parameter = parameter;
		this.customParameter = customParameter;
	}

	@Override
	public void validate() throws IllegalArgumentException
	{

	}

	@Override
	public String getComment()
	{
		return comment;
	}

	@Override
	public IAsset getDestinationContainer()
	{
		return destinationContainer;
	}

	@Override
	public ICustomParameter getCustomParameter()
	{
		return customParameter;
	}

	@Override
	public Iterator<IIngestFilesParameter.IParameter> getParameterIterator()
	{
		// Each call starts a new iterator at position zero, so the files can be walked more than
		// once.
		return new ParameterIterator();
	}

	private class ParameterIterator implements Iterator<IIngestFilesParameter.IParameter>
	{
		private int pos = 0;

		@Override
		public boolean hasNext()
		{
			return pos < parameter.length;
		}

		@Override
		public IIngestFilesParameter.IParameter next()
		{
			// Reads the current entry and advances pos in one step; the final local is captured by
			// the returned view, which reads from it on every call.
			final ICMIngestFilesParameter.IParameter param = parameter[pos++];
			return new IIngestFilesParameter.IParameter()
					{
						@Override
						public boolean isReplace()
						{
							return param.isReplace();
						}

						@Override
						public boolean isForce()
						{
							return param.isForce();
						}

						@Override
						public File getFileToImport()
						{
							return param.getFileToImport();
						}

						@Override
						public XMPParameter getXMPParameter()
						{
							// Returns null when the source has no XMP data; otherwise each getter
							// calls getXMPParameter on the source again rather than keeping the
							// first result.
							return (param.getXMPParameter() == null) ? null : new XMPParameter()
									{

										@Override
										public XMPMetadataTypeEnum getMetadataType()
										{
											return param.getXMPParameter().getMetadataType();
										}

										@Override
										public ByteBuffer getData()
										{
											return param.getXMPParameter().getData();
										}
									};
						}

						@Override
						public Path getRelativeDestinationPath()
						{
							// A new Path is built on every call from the source's relative
							// destination.
							return Path.newInstance(param.getRelativeDestinationPath(), false);
						}

						@Override
						public String getMimeType()
						{
							return param.getMimeType();
						}

					};

		}

		@Override
		public void remove()
		{
			// Clears the slot of the entry last returned by next, which is pos minus one because
			// next has already advanced.
			parameter[pos-1] = null;
		}

	}

}
