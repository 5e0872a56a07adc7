package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.asset.IThumbnail;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ThumbnailTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

import org.hibernate.Hibernate;

/**
 * This class represents a thumbnail of a version.
 * <p>
 * A thumbnail represents an image that in some way represents an asset such as a
 * reduced version. Each thumbnail type can appear only once for a version.
 */
public class Thumbnail extends ModelObject implements IThumbnail
{
	/* ====================================================================================================
	 * Attributes to map to tables.
	 */

	/**
	 * The type of this IThumbnail
	 */
	private ThumbnailTypeEnum type;
	
	/**
	 * Thumbnail width.
	 */
	private int width;
	
	/**
	 * Thumbnail height.
	 */
	private int height;
	
	/**
	 * Thumbnail format.
	 */
	private String format;
	
	/**
	 * The thumbnail data.
	 */
	private Blob data;

	
	/* ====================================================================================================
	 * Attributes to map to properties.
	 */
	
	/** 
	 * The IVersion that owns this IThumbnail.
	 */
	private IVersion version;
	

	// ============================================================================================================
	// Constructors
	// ============================================================================================================

	/**
	 * Default constructor, presented for alternative ways of constructing instances.
	 */
	public Thumbnail()
	{
	}

	/**
	 * Construct a Thumbnail object and set the attributes.
	 * 
	 * @param id
	 *            the primary key for this Thumbnail
	 */
	public Thumbnail(int id)
	{
		// The id constructor defaults the type to SMALL. The no-argument constructor leaves the
		// type null and every other attribute unset.
		super(id);
		this.type = ThumbnailTypeEnum.SMALL;
	}

	
	// ============================================================================================================
	// Thumbnail Attributes
	// ============================================================================================================

	public ThumbnailTypeEnum getType()
	{
		return this.type;
	}

	public void setType(ThumbnailTypeEnum type)
	{
		// Each setter runs the modifiable check before its argument assert. Width and height must
		// be greater than 0, and their getters return 0 until set.
		assertModifiableInvariant();
		assert type != null : "type != null";
		this.type = type;
	}

	public int getWidth()
	{
		return this.width;
	}

	public void setWidth(int width)
	{
		assertModifiableInvariant();
		assert width > 0 : "width > 0";
		this.width = width;
	}

	public int getHeight()
	{
		return this.height;
	}

	public void setHeight(int height)
	{
		assertModifiableInvariant();
		assert height > 0 : "height > 0";
		this.height = height;
	}

	public String getFormat()
	{
		return this.format;
	}

	public void setFormat(String format)
	{
		assertModifiableInvariant();
		assert format != null : "format != null";
		this.format = format;
	}

	public void setData(byte[] bytes)
	{
		assertModifiableInvariant();
		assert bytes != null : "bytes != null";
		// Replaces any earlier data with a new Blob built from the bytes.
		this.data = Hibernate.createBlob(bytes);
	}

	public void setData(InputStream inputStream)
			throws IOException
	{
		assertModifiableInvariant();
		assert inputStream != null : "inputStream != null";
		// Replaces any earlier data. Reading the stream can throw IOException.
		this.data = Hibernate.createBlob(inputStream);
	}

	/**
	 * Get the data as raw bytes.
	 * 
	 * @return an array of bytes
	 * @throws ModelException
	 */
	public byte[] getBytes()
			throws ModelException
	{
		// Data must have been set first. A SQLException is rethrown as a ModelException that
		// carries only its message.
		assert this.data != null : "data != null";
		try
		{
			return BlobUtility.getBytes(this.data);
		}
		catch (SQLException e)
		{
			throw new ModelException(e.getMessage());
		}
	}

	public InputStream getInputStream()
			throws ModelException
	{
		assert this.data != null : "data != null";
		try
		{
			// Each call asks the Blob for a new binary stream. A SQLException is rethrown with its
			// message only.
			return this.data.getBinaryStream();
		}
		catch (SQLException e)
		{
			throw new ModelException(e.getMessage());
		}
	}
	
	
	// ============================================================================================================
	// IThumbnail Relation
	// ============================================================================================================
	
	/**
	 * Set the IVersion for this IThumbnail.
	 * <p>
	 * This property is the inverse of IVersion.thumbnails.
	 * 
	 * @param version The IVersion associated with this IThumbnail.
	 */
	public void setVersion(IVersion version)
	{
		// There is no modifiable check here. Version calls this with null to detach a thumbnail
		// that was replaced or removed.
		this.version = version;
	}
}
