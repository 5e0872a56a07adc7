package com.adobe.versioncue.model.internal.performance;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.edgextend.BHAssetDetailState;
import com.adobe.versioncue.edgextend.BHCacheInfoState;
import com.adobe.versioncue.edgextend.BHCollectionViewState;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.performance.IAssetDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The com.adobe.versioncue.model.performance package provides fast methods to
 * access information about assets.
 */
public class AssetDetail implements IAssetDetail
{
    /**
     * Null when the cache-info constructor is given no detail. In that case the accessors that
     * read it (type, comment, dates, isDeleted and the like) must not be called.
     */
    private final BHAssetDetailState detail;
    /**
     * Left null by the single-argument constructor until setCacheInfo is called. The id, name,
     * version and cache accessors read it unchecked, so it must be set before they are used.
     */
    private com.adobe.versioncue.edgextend.BHCacheInfoState cacheInfo;
    private IUser owner;
    private ILock lock;
    private IXMPMetadata metadata;
    /**
     * Holds only EXTERNAL-category properties; addAssetProperty drops the rest.
     */
    private List assetPropertyList = new ArrayList();
    private int alternateCount;
    private boolean isPreferred;
    private boolean isHeadRev;
    private java.math.BigDecimal contentLength;
    private Integer headMetaId;
    private Integer lockId;
    private URI uri;
    private IThumbnail thumbnail;
    private java.io.InputStream content;

    /** Creates a new instance of AssetDetail */
    public AssetDetail( BHAssetDetailState theDetail )
    {
        detail = theDetail;
        // The flag arrives as a string, and only exactly "1" counts as head revision. The value
        // must not be null, because equals is called on it.
        isHeadRev = detail.getIsHeadRevision().equals( "1" );
        // Copied at construction so setContentSize can override the size without touching the
        // persistent detail.
        contentLength = detail.getContentSize();
    }

    public AssetDetail( BHCacheInfoState theCacheDetail, BHAssetDetailState detail )
    {
        this.detail = detail;
        // With no detail, isHeadRev stays false and contentLength stays null.
        if( detail != null )
        {
            isHeadRev = detail.getIsHeadRevision().equals( "1" );
            contentLength = detail.getContentSize();
        }
        cacheInfo = theCacheDetail;
    }

    /** Returns the asset ID. 
    * @return the asset ID. 
    */
    public Integer getId()
    {
        return cacheInfo.getAssetId();
    }

    /** Returns the ID of the asset's parent.  */
    public Integer getParentId()
    {
        // A top-level asset has no parent id and reports itself. For example, asset 42 with no
        // parent returns 42.
        return (cacheInfo.getParentId() != null) ? cacheInfo.getParentId() : getId();
    }

    /** Returns the asset name.  *
     * @return the asset name.  */
    public String getName()
    {
        return cacheInfo.getName();
    }

    /** Returns the type ID of an asset.
     * @return the type ID of an asset.
     */
    public Integer getType()
    {
        return detail.getType();
    }

    /** Returns the check-in comment of the head alternate. 
     * @return the check-in comment of the head alternate.
     */
    public String getCheckinComment()
    {
        return detail.getCheckinComment();
    }

    /**
     * Returns the length of the content of the head alternate in bytes.
     * @return the length of the content of the head alternate in bytes.
     */
    public java.math.BigDecimal getContentSize()
    {
        return contentLength;
    }

    public void setContentSize( java.math.BigDecimal size )
    {
        contentLength = size;
    }
    /** Returns the version of the head alternate. 
     * @return the version of the head alternate.  
     */
    public Integer getHeadVersion()
    {
        return cacheInfo.getVersion();
    }

    /** Returns the id of the head version of the asset. 
     * @return the id of the head version of the asset.  */
    public Integer getHeadID()
    {
        return cacheInfo.getId();
    }

    /**
     * Returns the user of the asset version, if known.
     * @return the user of the asset version, if known.
     */
    public IUser getHeadOwner()
    {
        return owner;
    }

    public void setOwner( IUser theOwner )
    {
        // Only checked when assertions are enabled; otherwise null is stored as is.
        assert theOwner != null : "theOwner != null";
        owner = theOwner;
    }

    /**
     * Returns the owner ID of the asset version.
     * @return the owner ID of the asset version.
     */
    public Integer getHeadOwnerId()
    {
        return detail.getHeadOwnerId();
    }

    /**
     * Returns the date the asset version was modified.
     * @return the date the asset version was modified.
     */
    public java.util.Date getHeadModificationDate()
    {
        return detail.getHeadModificationDate();
    }

    /**
     * Returns the date the asset version was created.
     * @return the date the asset version was created.
     */
    public java.util.Date getHeadCreationDate()
    {
        return detail.getHeadCreationDate();
    }


    /**
     * Returns the MIME type of the asset version.
     * @return the MIME type of the asset version.
     */
    public String getHeadMimeType()
    {
        return detail.getMimetype();
    }

    /**
     * Returns the metadata ID for the head version.
     * @return the metadata ID for the head version.
     */
    public Integer getHeadMetadataId()
    {
        return headMetaId;
    }

    public void setHeadMetadataId( Integer id )
    {
        headMetaId = id;
    }

    /* Returns the id of the lock currently held on the asset version, if applicable.
     * @return the id of the lock currently held on the asset version, if applicable.
     */
	public Integer getLockId()
	{
		return lockId;
	}

    public void setLockId( Integer id )
    {
        lockId = id;
    }


    public Integer getAssetId()
    {
        return cacheInfo.getAssetId();
    }

    public Integer getProjectId()
    {
        // Same fallback as getParentId: an asset with no project id reports its own asset id.
        return cacheInfo.getProjectId() != null ? cacheInfo.getProjectId() : cacheInfo.getAssetId();
    }

    public boolean isDeleted()
    {
        short shortValue = detail.getIsDeleted();
        return ConversionManager.getInstance().shortValueToBooleanValue( shortValue );
    }

    public IAssetProperty[] getAssetProperties()
    {
        // Returns a copy, so callers cannot change the stored list through the array.
        IAssetProperty[] result = new IAssetProperty[assetPropertyList.size()];
        assetPropertyList.toArray( result );
        return result;
    }

    public void addAssetProperty( final IAssetProperty property ) throws ModelException
    {
        // Properties of any other category are silently ignored.
        if( property.getCategory() == PropertyCategoryEnum.EXTERNAL )
        {
            assetPropertyList.add( property );
        }
    }

    public void importCollectionViewState( BHCollectionViewState state )
    {
        // The size arrives as a string. parseInt throws NumberFormatException unless it is a plain
        // decimal integer.
        alternateCount = Integer.parseInt( state.getCollectionSize() );
        // Only exactly "1" marks the preferred alternate.
        isPreferred = state.getIsPreferred().equals( "1" );
    }

    public void setCacheInfo( BHCacheInfoState state )
    {
        cacheInfo = state;
    }

    public void setURI( URI uri )
    {
        this.uri = uri;
    }

    public int getAlternateCount()
    {
        return alternateCount;
    }

    public boolean isPreferredAlternate()
    {
        return isPreferred;
    }

    public Integer getAssetGeneration()
    {
        return detail.getAssetGeneration();
    }

    public URI getURI()
    {
        return uri;
    }

    public boolean isHeadRevision()
    {
        return isHeadRev;
    }

    /**
     * Returns the lock information on the asset version, if applicable.
     * @return the lock information on the asset version, if applicable.
     */
    public ILock getLock()
    {
        return lock;
    }

    public void setLock( final ILock lock ) throws ModelException
    {
        this.lock = lock;
        // Keeps lockId in step with the lock, so clearing the lock also clears the id. setLockId
        // can still set the id on its own.
        if( lock != null )
        {
            lockId = lock.getId();
        }
        else
        {
            lockId = null;
        }
    }

	/**
	 * Returns the thumbnail information for the asset, if applicable.
	 * @return the thumbnail information for the asset, if applicable.
	 */
	public IThumbnail getThumbnail()
	{
	    return thumbnail;
	}

    public void setThumbnail( IThumbnail tnail )
    {
        thumbnail = tnail;
    }

	/**
	 * Returns the metadata information for the asset, if applicable.
	 * @return the metadata information for the asset, if applicable.
	 */
	public String getHeadMetadata()
	{
        try
        {
            // A ModelException is swallowed, so null means either that no metadata was set or that
            // reading it failed.
            return metadata != null ? metadata.getMetadata() : null;
        }
        catch( ModelException ex )
        {
            return null;
        }
	}

	public void setHeadMetadata( final IXMPMetadata data )
	{
	   this.metadata = data;
	}

	/**
	 * Returns the content stream for the asset, if applicable.
	 * @return the content stream for the asset, if applicable.
	 */
	public java.io.InputStream getContent()
	{
	    return content;
	}

	public void setContent( final java.io.InputStream content )
	{
       this.content = content;
	}

    /**
     * Returns a bitfield indicating the level of cached data for the asset's content.
     * @return a bitfield indicating the level of cached data for the asset's content.
     */
    public Integer getContentCache()
    {
        return cacheInfo.getContentCache();
    }

    /**
     * Returns a bitfield indicating the level of cached data for the asset's basic data.
     * @return Integer
     */
    public Integer getBasicCache()
    {
        return cacheInfo.getBasicCache();
    }

    /**
     * Returns a bitfield indicating the level of cached data for the asset's metadata.
     * @return a bitfield indicating the level of cached data for the asset's metadata.
     */
    public Integer getMetadataCache()
    {
        return cacheInfo.getMetadataCache();
    }

    /**
     * Returns a bitfield indicating the level of cached data for the asset's thumbnail.
     * @return a bitfield indicating the level of cached data for the asset's thumbnail.
     */
    public Integer getThumbnailCache()
    {
        return cacheInfo.getThumbnailCache();
    }

    /**
     * Returns a bitfield indicating the level of cached data for the asset's XMP data.
     * @return a bitfield indicating the level of cached data for the asset's XMP data.
     */
    public Integer getXMPCache()
    {
        return cacheInfo.getXmpCache();
    }

    /**
     * Returns the asset ID in place of a structure cache level.
     * @return the asset ID.
     */
    public Integer getStructureCache()
    {
        // This is the asset id, not a cache level.
        return cacheInfo.getAssetId();
    }

    /**
     * Returns a bitfield indicating the level of cached data for the asset's revisions.
     * @return a bitfield indicating the level of cached data for the asset's revisions.
     */
    public Integer getVersionsCache()
    {
        return cacheInfo.getVersionsCache();
    }

    /**
     * Returns a bitfield indicating the level of cached data for the asset's collections.
     * @return a bitfield indicating the level of cached data for the asset's collections.
     */
    public Integer getAlternateCache()
    {
        return cacheInfo.getAlternateCache();
    }

    /**
     * this method can be used to tell the state of various flags.
     */
    public int getFlags()
    {
        final Integer flags = cacheInfo.getFlags();
        // A missing flags value reads as 0, meaning no flags are set.
        return flags != null ? flags.intValue() : 0;
    }

    public BHAssetDetailState getBHAssetDetail()
    {
        return detail;
    }
}
