package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IThumbnail;
import com.adobe.drive.data.model.asset.IVNode;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.IVersionProperty;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ThumbnailTypeEnum;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.metadata.IXMPMetadata;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * One stored version of an asset. It holds thumbnails keyed by type, properties keyed by name, XMP
 * metadata, and local and remote ETags.
 */
public class Version extends ModelObject implements IVersion
{
	// ============================================================================================================
	// Constructor Properties
	// ============================================================================================================

	/**
	 * The IVNode of this IVersion.
	 */
	private IVNode				vnode;
	
	
	// ============================================================================================================
	// Version Attributes
	// ============================================================================================================

	/**
	 * Data source specific remote ID for this IVersion.
	 */
	private String				remoteId;

	/**
	 * The IAsset this IVersion belongs to.
	 */
	private IAsset				asset;
	
	/**
	 * The version number of this IVersion.
	 */
	private int					versionNumber;
	
	/**
	 * A reference to a base IVersion of this for interactive merge.
	 */
	private IVersion			baseVersion;

	/**
	 * This field stores the mimetype of the content of this IVersion.
	 */
	private String				mimetype;

	/**
	 * The amount of (user) data serialized as binary data in this IVersion.
	 */
	private long				contentSize;

	/**
	 * The last modification time from the user's point of view.
	 */
	private long modificationTime;

	/**
	 * User name of last user that updated this IVersion.
	 * <p>
	 * Optional.
	 */
	private String				modificationUserName;

	/**
	 * Optional attribute to store additional arbitrary information about this IVersion.
	 */
	private String				comment;
	
	/**
	 * A set of IThumbnail objects associated with this IVersion.
	 */
	private Map<ThumbnailTypeEnum, IThumbnail>				thumbnails	= new HashMap<ThumbnailTypeEnum, IThumbnail>();

	/**
	 * An IXmpMetadata object associated with this IVersion that stores or points to an extensible data model for
	 * storing additional metadata.
	 * <p>
	 * This property is the inverse of IXMPMetadata.version.
	 */
	private IXMPMetadata			xmpMetadata;

	/**
	 * A set of IVersionProperty objects associated with this IVersion that store arbitrary properties for this
	 * IVersion.
	 */
	private Map<String, IVersionProperty>	properties	= new HashMap<String, IVersionProperty>();
	
	
	// ============================================================================================================
	// Version Synchronization Attributes
	// ============================================================================================================

	/**
	 * Calculation based ETags for the IVersion.
	 */
	private ETags	localETags	= new ETags();

	/**
	 * Server provided ETags for the IVersion.
	 */
	private ETags	remoteETags	= new ETags();

	/**
	 * Indicating whether this version has been deleted on the remote server or not. Deleted is false by default.
	 */
	private boolean deleted;
	
	/**
	 * Explicit flag of this version. Explicit is false by default.
	 */
	private boolean	explicit;

	/**
	 * The change reason flags assigned to this version.
	 */
    private Integer flags;

	/**
	 * The remote file handle of this version; Integer.MIN_VALUE by default.
	 */
    private Integer remoteFileHandle = Integer.MIN_VALUE;

	
	// ============================================================================================================
	// Constructors
	// ============================================================================================================

	/**
	 * Default nullary constructor, presented for alternative ways of constructing instances.
	 */
	public Version()
	{
	}

	/**
	 * Creates a version and associates it with the IVNode it belongs to.
	 * 
	 * @param id
	 *            Id of the new IVersion.
	 * @param asset
	 *            IAsset this IVersion belongs to.
	 * @param vnode
	 *            IVNode this IVersion belongs to.
	 */
	public Version(int id, IAsset asset, IVNode vnode)
	{
		super(id);
		assert asset != null : "asset != null";
		assert vnode != null : "vnode != null";
		this.asset = asset;
		this.vnode = vnode;
		// Links the node back to this version. With VNode this also drops any asset the node held
		// and clears that asset's node reference.
		vnode.setVersion(this);
	}

	
	// ============================================================================================================
	// VNodeId
	// ============================================================================================================

	public VNodeId getVNodeId()
	{
		// Returns null when no node is assigned.
		return (vnode != null) ? vnode.getVNodeId() : null;
	}
	
	
	// ============================================================================================================
	// Version Relation
	// ============================================================================================================

	/**
	 * Helper method to get the IVNode assigned to this IVersion.
	 * 
	 * @return the IVNode or null
	 */
	public IVNode getVNode()
	{
		return vnode;		
	}
	
	/**
	 * Used by the IVNode to keep a 1:1 mapping between a
	 * IVNode and this version.
	 *  
	 * @param vnode to set
	 */
	public void setVNode(IVNode vnode)
	{
		// There is no modifiable check or null assert, because VNode passes null here to break the
		// link.
		this.vnode = vnode;
	}

	public IAsset getAsset()
	{
		return this.asset;
	}

	public void setAsset(IAsset asset)
	{
		assertModifiableInvariant();
		assert asset != null : "asset != null";
		this.asset = asset;
	}

	public String getRemoteId()
	{
		return this.remoteId;
	}

	public void setRemoteId(String remoteId)
	{
		this.remoteId = remoteId;
	}
	
	public void setVersionNumber(int versionNumber)
	{
		assertModifiableInvariant();
		this.versionNumber = versionNumber;
	}

	public int getVersionNumber()
	{
		return this.versionNumber;
	}

	public String getMimetype()
	{
		return this.mimetype;
	}

	public void setMimetype(String mimetype)
	{
		assertModifiableInvariant();
		assert mimetype != null : "mimetype != null";
		this.mimetype = mimetype;
	}

	public long getContentSize()
	{
		return this.contentSize;
	}

	public void setContentSize(long contentSize)
	{
		assertModifiableInvariant();
		this.contentSize = contentSize;
	}

	/**
	 * Replaces any thumbnail of the same type. The new thumbnail is attached to this version, the
	 * old one is detached and returned, and the method returns null when there was none. The
	 * argument must be a Thumbnail.
	 */
	public IThumbnail addThumbnail(IThumbnail thumbnail)
	{
		assertModifiableInvariant();
		assert thumbnail != null : "thumbnail != null";

		// Store the thumbnail and return the old thumbnail. We do not check
		// here if there is already a thumbnail with the same type.
		IThumbnail oldThumbnail = thumbnails.put(thumbnail.getType(), thumbnail);

		// Set this version as parent for that thumbnail. We can cast to the real class here because
		// it is in the same package.
		((Thumbnail) thumbnail).setVersion(this);

		// If there was an old thumbnail we "delete" it by clearing its parent version.
		if (oldThumbnail != null && oldThumbnail != thumbnail)
		{
			((Thumbnail) oldThumbnail).setVersion(null);
		}

		return oldThumbnail;
	}

	/**
	 * Returns null and changes nothing when no thumbnail of this type exists. A removed thumbnail
	 * has its version cleared.
	 */
	public IThumbnail removeThumbnail(ThumbnailTypeEnum type)
	{
		assertModifiableInvariant();

		// Look up the thumbnail of this type.
		getThumbnail(type);

		// Remove the thumbnail.
		IThumbnail oldThumbnail = thumbnails.remove(type);

		// If we had a thumbnail, clear its version.
		if (oldThumbnail != null)
		{
			((Thumbnail) oldThumbnail).setVersion(null);
		}

		return oldThumbnail;
	}

	@Override
	public String toString()
	{
		// 80 is only the initial capacity. The mimetype is appended only when it is set.
		StringBuilder result = new StringBuilder(80);
		result.append("(ID: ").append(this.getId());
		result.append(" | Version: ").append(this.versionNumber);
		result.append(" | Size: ").append(this.contentSize);
		if (mimetype != null)
		{
			result.append(" | Mimetype: ").append(this.mimetype);
		}
		result.append(')');
		return result.toString();
	}

	public String getModificationUserName()
	{
		return this.modificationUserName;
	}

	public void setModificationUserName(String modificationUser)
	{
		this.modificationUserName = modificationUser;
	}

	
	// ============================================================================================================
	// Properties
	// ============================================================================================================

	public void setProperty(String key, Object value)
			throws ModelException
	{
		assertModifiableInvariant();
		assert key != null : "key != null";
		// The first set of a key creates the property through AssetFactory. Later sets update the
		// value of the same property object in place.
		IVersionProperty versionProperty = this.properties.get(key);
		if (versionProperty == null)
		{
			versionProperty = AssetFactory.createVersionProperty(this, key, value);
			this.properties.put(key, versionProperty);
		}
		else
		{
			assert versionProperty instanceof VersionProperty;
			((VersionProperty) versionProperty).setValue(value);
		}
	}

	public void removeProperty(String key)
	{
		assertModifiableInvariant();
		assert key != null : "key != null";
		// Removing a key that is not present leaves the map unchanged.
		this.properties.remove(key);
	}

	public IVersionProperty[] getProperties()
	{
		Collection<IVersionProperty> values = this.properties.values();
		// Returns a new array each call, in no particular order.
		return values.toArray(new IVersionProperty[values.size()]);
	}

	public IVersionProperty getProperty(String key)
	{
		return this.properties.get(key);
	}

	
	// ============================================================================================================
	// IVersion Attributes
	// ============================================================================================================

	public boolean isWorkingCopy()
	{
		// Without an asset this is false. Otherwise it is true only when the asset has a working
		// copy that equals this version.
		if (this.asset == null)
		{
			return false;
		}
		return this.asset.hasWorkingCopy() && equals(this.asset.getWorkingCopy());
	}

	public long getModificationTime()
	{
		return this.modificationTime;
	}

	public void setModificationTime(long modificationTime)
	{
		// The stored time is truncated to whole seconds, so 1234567 becomes 1234000.
		assertModifiableInvariant();

		// Strip the milliseconds.
		this.modificationTime = mediateFileTime(modificationTime);
	}

	public void touch()
	{
		long now = System.currentTimeMillis();
		// Subject to the same modifiable check and truncation as setModificationTime.
		setModificationTime(now);
	}

	public IThumbnail getThumbnail(ThumbnailTypeEnum type)
	{
		return this.thumbnails.get(type);
	}

	public String getComment()
	{
		return this.comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public IXMPMetadata getXmpMetadata()
	{
		return this.xmpMetadata;
	}

	public void setXmpMetadata(IXMPMetadata xmpMetadata)
	{
		assertModifiableInvariant();
		this.xmpMetadata = xmpMetadata;
		// A non-null value also gets this version as its back-reference. Passing null clears only
		// this side.
		if (xmpMetadata != null)
		{
			((XMPMetadata) xmpMetadata).setVersion(this);
		}
	}

	
	// ============================================================================================================
	// ETags related.
	// ============================================================================================================

	public boolean hasLocalETag(DataType dataType)
	{
		assert dataType != null : "dataType != null";
		return this.localETags.get(dataType) != null;
	}

	public ETag setLocalETag(DataType dataType, ETag tag)
	{
		assertModifiableInvariant();
		assert dataType != null : "dataType != null";
		// A null tag removes the entry for that data type. Both branches return the previous tag,
		// or null if there was none.
		if (tag != null)
		{
			return this.localETags.put(dataType, tag);
		}
		return this.localETags.remove(dataType);
	}
	
	public ETag getLocalETag(DataType dataType)
	{
		assert dataType != null : "dataType != null";
		return this.localETags.get(dataType);
	}

	public ETags setLocalETags(ETags tags)
	{
		assertModifiableInvariant();
		assert tags != null : "tags != null";
		
		ETags temp = this.localETags;
		// Stores a new ETags built from the argument and returns the instance it replaces.
		this.localETags = new ETags(tags);
		return temp;
	}

	public ETags getLocalETags()
	{
		// Returns a new ETags built from the stored one, not the stored instance.
		return new ETags(this.localETags);
	}

	public boolean hasRemoteETag(DataType dataType)
	{
		assert dataType != null : "dataType != null";
		return this.remoteETags.get(dataType) != null;
	}

	public ETag setRemoteETag(DataType dataType, ETag tag)
	{
		assertModifiableInvariant();
		assert dataType != null : "dataType != null";
		if (tag != null)
		{
			// A null tag removes the entry for that data type. Both branches return the previous
			// tag, or null if there was none.
			return this.remoteETags.put(dataType, tag);
		}
		return this.remoteETags.remove(dataType);
	}

	public ETag getRemoteETag(DataType dataType)
	{
		assert dataType != null : "dataType != null";
		return this.remoteETags.get(dataType);
	}

	public ETags setRemoteETags(ETags tags)
	{
		assertModifiableInvariant();
		assert tags != null : "tags != null";
		
		ETags temp = this.remoteETags;
		// Stores a new ETags built from the argument and returns the instance it replaces.
		this.remoteETags = new ETags(tags);
		return temp;
	}

	public ETags getRemoteETags()
	{
		// Returns a new ETags built from the stored one, not the stored instance.
		return new ETags(this.remoteETags);
	}

	
	// ============================================================================================================
	// IVersion Synchronization Attributes
	// ============================================================================================================

	public IVersion getBaseVersion()
	{
		return this.baseVersion;
	}

	/**
	 * Set the optional baseVersion property referencing the IVersion that this version was based on.
	 * 
	 * @param baseVersion
	 *            the base version
	 */
	public void setBaseVersion(IVersion baseVersion)
	{
		assertModifiableInvariant();
		this.baseVersion = baseVersion;
	}

	public boolean isDeleted()
	{
		return this.deleted;
	}

	public void setDeleted(boolean deleted)
	{
		// Unlike most setters here, the deleted and explicit flags can be changed without the
		// modifiable check.
		this.deleted = deleted;
	}

	public boolean isExplicit()
	{
		return this.explicit;
	}

	public void setExplicit(boolean updated)
	{
		this.explicit = updated;
	}

	public void setFlags(Integer flags)
	{
		assertModifiableInvariant(); 
		this.flags = flags;
	}
	
	public Integer getFlags()
	{
		// Null until set.
		return flags;
	}
	
	private long mediateFileTime(long fileTime)
	{
		// Integer division truncates toward zero, so 5999 becomes 5000 and -1500 becomes -1000.
		long result = fileTime/1000;
		result = result * 1000;
		return result;
	}
	
	public boolean isFileTimeEqual(long fileTime1,long fileTime2)
	{
		// Times are equal when they truncate to the same second. 5001 and 5999 are equal, while
		// 5999 and 6000 are not.
		long time1 = mediateFileTime(fileTime1);
		long time2 = mediateFileTime(fileTime2);
		return time1==time2; 
	}

	public Integer getRemoteFileHandle() {
		// Integer.MIN_VALUE until a handle is set.
		return remoteFileHandle;
	}

	public void setRemoteFileHandle(Integer remoteFileHandle) {
		this.remoteFileHandle = remoteFileHandle;
	}
}
