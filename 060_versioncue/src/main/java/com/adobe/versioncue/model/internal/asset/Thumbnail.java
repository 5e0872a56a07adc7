/*
 * Wraps a persistent thumbnail record and exposes its width, height, type, format, image bytes and
 * id through IThumbnail. Every accessor reaches the record through _getThumbnail and turns a
 * PDOException into a ModelException with handleException. Setters first call
 * assertWriteInvariant. The image bytes are kept in one of two binary fields, chosen by size in
 * setData; a storage-type field records the choice, and getData reads it back to know which field
 * to return.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHThumbnail;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.ThumbnailTypeEnum;
import com.adobe.versioncue.model.internal.ModelObject;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

public class Thumbnail extends ModelObject implements IThumbnail
{
    /**
     * The maximum number of bytes for data to be stored in the SmallBin field.
     */
    public static final int MAX_SMALLBIN_SIZE = 0x7FFF;

    /**
     * Constant representing that no data is currently stored.
     */
    public static final int STORAGETYPE_NODATA = 0;

    /**
     * Constant representing that data is currently stored in Bin.
     */
    public static final int STORAGETYPE_BIN = 1;

    /**
     * Constant representing that data is currently stored in SmallBin.
     */
    public static final int STORAGETYPE_SMALLBIN = 2;

	public Thumbnail(PDO pdo)
	{
		super(pdo);
	}

	/**
	 * @see IThumbnail#getWidth
	 */
	public int getWidth() throws ModelException
	{
	    try
	    {
	        return _getThumbnail().getWidth();
	    }
	    catch (PDOException ex)
	    {
	        throw handleException(ex);
	    }
	}
	
	/**
	 * @see IThumbnail#setWidth
	 */
	public void setWidth(int width) throws ModelException
	{
		assertWriteInvariant();
		// This check and the similar ones in the other setters run only when Java assertions are
		// enabled; otherwise any value is passed straight to the record.
		assert width > 0 : "width > 0 ";

        try
        {
            _getThumbnail().setWidth(width);
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

	/**
	 * @see IThumbnail#getHeight
	 */
	public int getHeight() throws ModelException
	{
        try
        {
            return _getThumbnail().getHeight();
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}
	
	/**
	 * @see IThumbnail#setHeigth
	 */
	public void setHeigth(int height) throws ModelException
	{
		assertWriteInvariant();
		assert height > 0 : "height > 0";

        try
        {
            _getThumbnail().setHeight(height);
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

	/**
	 * @see IThumbnail#getType
	 */
	public ThumbnailTypeEnum getType() throws ModelException
	{
        try
        {
            // The record holds the string that setType wrote with toString. Reading it back
            // depends on valueOf accepting that same string.
            return ThumbnailTypeEnum.valueOf(_getThumbnail().getType());
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

	/**
	 * @see IThumbnail#setType
	 */
	public void setType(ThumbnailTypeEnum type) throws ModelException
	{
		assertWriteInvariant();
		assert type != null : "type != null";

        try
        {
            _getThumbnail().setType(type.toString());
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

	/**
	 * @see IThumbnail#getData
	 */
	public byte[] getData() throws ModelException
	{
        try
        {
            byte[] data;
            int storageType = _getThumbnail().getStorageType();

            // The storage type decides which field holds the bytes. STORAGETYPE_NODATA makes this
            // method return null, so callers must handle a null array. Any other unrecognized
            // value throws IllegalStateException, which the PDOException handler below does not
            // catch.
            switch (storageType)
            {
                case STORAGETYPE_NODATA:
                    data = null;
                    break;
                case STORAGETYPE_BIN:
                    data = _getThumbnail().getBinValue();
                    break;
                case STORAGETYPE_SMALLBIN:
                    data = _getThumbnail().getSmallBinValue();
                    break;
                default:
                    throw new IllegalStateException("Unknown storage type: " + storageType);
            }

            return data;
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

	/**
	 * @see IThumbnail#setData
	 */
	public void setData(byte[] data) throws ModelException
	{
		assertWriteInvariant();
		assert data != null : "data != null";

        try
        {
            // For example, a 1000-byte array goes to SmallBin with storage type 2 and Bin is
            // cleared, while a 40000-byte array goes to Bin with type 1 and SmallBin is cleared.
            // Clearing the other field leaves only one copy in the record. An empty array lands in
            // SmallBin, not in the no-data state.
            if (data.length <= MAX_SMALLBIN_SIZE)
            {
                _getThumbnail().setSmallBinValue(data);
                _getThumbnail().setStorageType(STORAGETYPE_SMALLBIN);
                _getThumbnail().setBinValue(null);
            }
            else
            {
                _getThumbnail().setBinValue(data);
                _getThumbnail().setStorageType(STORAGETYPE_BIN);
                _getThumbnail().setSmallBinValue(null);
            }
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

	/**
	 * @see IThumbnail#getFormat
	 */
	public String getFormat() throws ModelException
	{
        try
        {
            return _getThumbnail().getFormat();
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

	/**
	 * @see IThumbnail#setFormat
	 */
	public void setFormat(String format) throws ModelException
	{
		assertWriteInvariant();

        try
        {
            _getThumbnail().setFormat(format);
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

	/** 
     * @see com.adobe.versioncue.model.internal.ModelObject#internalGetId()
	 */
	protected Integer internalGetId() throws ModelException 
	{
        try
        {
            // The record's int id is boxed because ModelObject's id hook returns an Integer.
            return new Integer(_getThumbnail().getId());
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

    /**
     * Returns the private <code>BHThumbnail</code> object that represents the actual state of this
     * thumbnail.
     * 
     * @return The <code>BHThumbnail</code> object.
     */
    private BHThumbnail _getThumbnail()
    {
        // The cast requires that the PDO given to the constructor is a BHThumbnail; any other PDO
        // fails with ClassCastException on first access.
        return ((BHThumbnail)_getPDO());
    }
}
