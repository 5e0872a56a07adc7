package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.IXMPMetadata;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

import org.hibernate.Hibernate;

/**
 * Holds the XMP packet of one version as a Blob. The type, data and version are all set after
 * construction.
 */
public class XMPMetadata extends ModelObject implements IXMPMetadata
{
	// ============================================================================================================
	// Metadata Attributes
	// ============================================================================================================

	/**
	 * The type of this IXMPMetadata instance.
	 */
	private XMPMetadataTypeEnum type;

	/**
	 * Attribute to store or point to meta data.
	 */
	private Blob xmpPacket;
	
	
	// ============================================================================================================
	// Constructor Properties
	// ============================================================================================================

	/**
	 * The IVersion this IXMPMetadata object is attached to.
	 * <p>
	 * This property is the inverse of IVersion.xmpMetadata.
	 */
	private IVersion version;


	// ============================================================================================================
	// Constructors
	// ============================================================================================================

	/**
	 * Default nullary constructor, presented for alternative ways of constructing instances.
	 */
	public XMPMetadata()
	{
	}
	
	/**
	 * Construct a XMPMetadata object and set the attributes. Version must be set later.
	 * 
	 * @param id
	 *            the primary key for this XMPMetadata
	 */
	public XMPMetadata(int id)
	{
		// The version is not set here. Version.setXmpMetadata sets it when this object is
		// attached.
		super(id);
	}

	
	// ============================================================================================================
	// IXMPMetadata Attributes
	// ============================================================================================================

	public byte[] getBytes()
			throws ModelException
	{
		// The packet must have been set first. A SQLException is rethrown as a ModelException
		// carrying only its message.
		assert this.xmpPacket != null : "xmpPacket != null";
		try
		{
			return BlobUtility.getBytes(this.xmpPacket);
		}
		catch (SQLException e)
		{
			throw new ModelException(e.getMessage());
		}
	}

	public InputStream getInputStream()
			throws ModelException
	{
		assert this.xmpPacket != null : "xmpPacket != null";
		try
		{
			// Each call asks the Blob for a new binary stream. A SQLException is rethrown with its
			// message only.
			return this.xmpPacket.getBinaryStream();
		}
		catch (SQLException e)
		{
			throw new ModelException(e.getMessage());
		}
	}

	public XMPMetadataTypeEnum getType()
	{
		return this.type;
	}

	public void setData(byte[] bytes)
	{
		assertModifiableInvariant();
		assert bytes != null : "bytes != null";
		// Replaces any earlier packet with a Blob built from the bytes.
		this.xmpPacket = Hibernate.createBlob(bytes);
	}

	public void setData(InputStream inputStream)
			throws IOException
	{
		assertModifiableInvariant();
		assert inputStream != null : "inputStream != null";
		// Replaces any earlier packet. Reading the stream can throw IOException.
		this.xmpPacket = Hibernate.createBlob(inputStream);
	}

	public void setType(XMPMetadataTypeEnum type)
	{
		assertModifiableInvariant();
		assert type != null : "type != null";
		this.type = type;
	}

	public void setVersion(IVersion version)
	{
		// Unlike Thumbnail.setVersion, this runs the modifiable check. Attaching through
		// Version.setXmpMetadata is therefore subject to the check on both objects.
		assertModifiableInvariant();
		this.version = version;
	}
	
}
