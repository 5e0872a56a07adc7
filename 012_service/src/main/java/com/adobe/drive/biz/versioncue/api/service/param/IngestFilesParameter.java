package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Data object for parameter of ingestFiles service method.
 * </p>
 * 
 */
public final class IngestFilesParameter extends ContainsAssetParameter
{
	/**
	 * The parameter for the ingestion of one file.
	 * 
	 */
	public class Parameter
	{
		/**
		 * Path to the file to be ingested.
		 */
		@SuppressWarnings("hiding")
		private Path filePath;

		/**
		 * The relative path of the asset within the destination container.
		 */
		private Path relativeDestinationPath;

		/**
		 * A flag indicating whether version checking should be ignored.
		 */
		private boolean force;

		/**
		 * In case the specified file name conflicts with an existing asset, the name of this asset will be changed,
		 * unless the replace parameter is set to true.
		 */
		private boolean replace;

		/**
		 * The mime type of the file. If this parameter is not given, the mime type is determined automatically.
		 */
		private String mimetype;

		/**
		 * XMP stream that will be inserted as initial XMP data.
		 */
		private XMPParameter xmp;

		/**
		 * @param filePath
		 * @param relativeDestinationPath
		 * @param force
		 * @param replace
		 * @param mimetype
		 * @param xmp
		 */
		public Parameter(Path filePath, Path relativeDestinationPath, boolean force, boolean replace, String mimetype,
				XMPParameter xmp)
		{
			// Nothing is checked here or in a validate override; a null mimetype is the way to ask
			// for automatic detection.
			this.filePath = filePath;
			this.relativeDestinationPath = relativeDestinationPath;
			this.force = force;
			this.replace = replace;
			this.mimetype = mimetype;
			this.xmp = xmp;
		}

		/**
		 * @return the filePath
		 */
		public Path getFilePath()
		{
			return this.filePath;
		}

		/**
		 * @return the relativeDestinationPath
		 */
		public Path getRelativeDestinationPath()
		{
			return this.relativeDestinationPath;
		}

		/**
		 * @return the force
		 */
		public boolean isForce()
		{
			return this.force;
		}

		/**
		 * @return the replace
		 */
		public boolean isReplace()
		{
			return this.replace;
		}

		/**
		 * @return the mimetype
		 */
		public String getMimeType()
		{
			return this.mimetype;
		}

		/**
		 * @return the xmp
		 */
		public XMPParameter getXmp()
		{
			return this.xmp;
		}
	}

	/**
	 * Parameter for one XMP data element.
	 * 
	 */
	public static class XMPParameter
	{
		/**
		 * Type of the XMP.
		 */
		@SuppressWarnings("hiding")
		private XMPMetadataTypeEnum xmpType;

		/**
		 * The actual XMP data.
		 */
		@SuppressWarnings("hiding")
		private ByteBuffer data;

		/**
		 * @param data
		 * @param xmpType
		 */
		public XMPParameter(ByteBuffer data, XMPMetadataTypeEnum xmpType)
		{
			// The buffer is kept by reference, so later changes by the caller to its contents or
			// position are seen by whoever reads it.
			this.data = data;
			this.xmpType = xmpType;
		}

		/**
		 * Return the xmpType.
		 * 
		 * @return the xmpType
		 */
		public XMPMetadataTypeEnum getXmpType()
		{
			return this.xmpType;
		}

		/**
		 * Return the data.
		 * 
		 * @return the data
		 */
		public ByteBuffer getData()
		{
			return this.data;
		}
	}

	/**
	 * Comment for ingestion of these files.
	 */
	private final String comment;

	/**
	 * List of parameters for each file to be ingested.
	 */
	private final List<Parameter> params;

	/**
	 * @param destinationContainer
	 * @param comment
	 */
	public IngestFilesParameter(AssetIdentity destinationContainer, String comment, ICustomParameter customParameter, String appName)
	{
		// appName goes to the three-argument base constructor; the destination container is the
		// asset identity the base class holds.
		super(destinationContainer, customParameter, appName);
		this.comment = comment;
		// Starts empty; with no validate override here, an ingest with zero files is not rejected
		// by this class.
		this.params = new ArrayList<Parameter>();
	}

	/**
	 * Appends in call order with no duplicate check, so the same file added twice yields two
	 * entries; Parameter is an inner class bound to this instance.
	 */
	public void add(Path filePath, Path relativeDestinationPath, boolean force, boolean replace, String mimetype,
			XMPParameter xmp)
	{
		this.params.add(new Parameter(filePath, relativeDestinationPath, force, replace, mimetype, xmp));
	}

	/**
	 * @return the comment
	 */
	public String getComment()
	{
		return this.comment;
	}

	/**
	 * @return the params
	 */
	public List<Parameter> getParameter()
	{
		// Returns the live list, not a copy, so entries the caller adds or removes change this
		// parameter.
		return this.params;
	}
}
