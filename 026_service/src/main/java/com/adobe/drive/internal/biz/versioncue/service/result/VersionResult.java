/*
 * Builds a read-only snapshot of one asset version for service responses. The constructor pulls
 * everything at once from the IVersion and its owning IAsset: ids, paths under the mount point,
 * dates, user, remote ETags as cache strings, property maps, an optional thumbnail of the
 * requested size and XMP metadata; the getters only return those fields. Missing strings become
 * empty strings, while absent ETags, properties or byte arrays stay null.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.data.model.IModelObjectProperty;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IThumbnail;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ThumbnailTypeEnum;
import com.adobe.drive.data.model.metadata.IXMPMetadata;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.model.type.DataType;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link IVersionResult}. This class represents an asset version or asset version working copy and its properties.
 */

public class VersionResult  implements IVersionResult
{

	private static final Logger LOGGER = Logger.getLogger(VersionResult.class);

	private int versionId;
	private int assetId;
	private String name;
	private int versionNumber;
	private String comment;
	private String mimeType;

	private Map<String, Object> versionProperties;
	private Map<String, Object> assetProperties;

	private boolean isHeadRevision;
	private boolean isWorkingCopy;

	private Path path;
	private Path assetPath;

	private long size;
	private long creationDate;
	private long modificationDate;
	private String modificationUser;

	private boolean hasThumbnail = false;
	private String thumbnailType;
	private String thumbnailFormat;
	private int thumbnailWidth;
	private int thumbnailHeight;
	private byte[] thumbnailBytes;

	private boolean hasXMP = false;
	private String xmpType;
	private byte[] xmpBytes;
	
	private Integer flags;

	/**
	 * Each holds the remote ETag for one data type as a string, or null when the model has none
	 * for that type.
	 */
	private String basicCache, propertyCache, versionPropertyCache, versionThumbnailCache, versionXmpCache;

	private boolean deleted;

	/**
	 * Construct a VersionResult from an {@link IVersion}.
	 * 
	 * @param version
	 *            the version for this response
	 */
	public VersionResult(IVersion version)
	{
		// Callers that do not name a thumbnail size get the small one.
		this(version, ThumbnailTypeEnum.SMALL);
	}

	/**
	 * Construct a VersionResult from an {@link IVersion}.
	 * 
	 * @param version
	 *            the version for this response
	 * @param thumbnailType
	 *            thumbnail type for which to include a thumbnail with this version result
	 */
	public VersionResult(IVersion version, ThumbnailTypeEnum thumbnailType)
	{
		IAsset asset = version.getAsset();
		this.assetId = asset.getId();
		// Each ETag is read only after hasRemoteETag reports it, and a missing one leaves its
		// cache field null.
		this.basicCache = asset.hasRemoteETag(DataType.BASIC) ? asset.getRemoteETag(DataType.BASIC).toString() : null;
		this.propertyCache = asset.hasRemoteETag(DataType.ASSET_PROPERTY) ? asset.getRemoteETag(DataType.ASSET_PROPERTY).toString() : null;
		this.versionId = version.getId();
		this.versionNumber = version.getVersionNumber();
		this.path = createVersionPath(version);
		this.assetPath = createAssetPath(asset);
		// Null mime type, user and comment become empty strings, so those getters never return
		// null.
		this.mimeType = version.getMimetype() != null ? version.getMimetype() : "";
		this.creationDate = version.getAsset().getCreationTime();
		this.modificationDate = version.getModificationTime();
		this.modificationUser = version.getModificationUserName() != null ? version.getModificationUserName() : "";
		this.size = version.getContentSize();
		this.isWorkingCopy = version.isWorkingCopy();
		this.flags = version.getFlags();

		IVersion head = asset.getHeadVersion();
		// Compared by reference: the flag is true only when the asset hands back this same
		// IVersion object as its head; with no head version it is false.
		this.isHeadRevision = (version == head);
		this.versionProperties = getProperties(version.getProperties());
		this.assetProperties = getProperties(version.getAsset().getProperties());
		this.comment = version.getComment() != null ? version.getComment() : "";
		this.versionPropertyCache = version.hasRemoteETag(DataType.VERSION_PROPERTY) ? version.getRemoteETag(DataType.VERSION_PROPERTY).toString() : null;
		this.versionThumbnailCache = version.hasRemoteETag(DataType.ICON) ? version.getRemoteETag(DataType.ICON).toString() : null;
		this.versionXmpCache = version.hasRemoteETag(DataType.XMP) ? version.getRemoteETag(DataType.XMP).toString() : null;
		this.deleted = version.isDeleted();
		name = asset.getName();

		// Thumbnail fields are filled only for the requested size; with none, width and height
		// stay zero and format and type become empty strings.
		IThumbnail thumbnail = version.getThumbnail(thumbnailType);
		if (thumbnail != null)
		{
			hasThumbnail = true;
			this.thumbnailFormat = thumbnail.getFormat().toLowerCase();
			this.thumbnailHeight = thumbnail.getHeight();
			this.thumbnailType = thumbnail.getType().toString();
			this.thumbnailWidth = thumbnail.getWidth();
			try
			{
				// If reading the bytes fails, the error is logged, construction continues, and the
				// byte array stays null while hasThumbnail remains true.
				this.thumbnailBytes = thumbnail.getBytes();
			}
			catch (ModelException e)
			{
				LOGGER.error("Caught ModelException", e);
			}
		}
		else
		{
			this.thumbnailFormat = "";
			this.thumbnailType = "";
		}

		// A working copy takes its XMP from the asset's head version, or none if the asset has no
		// head; any other version uses its own metadata.
		IXMPMetadata xmpMetadata = isWorkingCopy ? (asset.getHeadVersion() != null ? asset.getHeadVersion().getXmpMetadata() : null) : version.getXmpMetadata();

		if (xmpMetadata != null)
		{
			hasXMP = true;
			xmpType = xmpMetadata.getType().toString();
			try
			{
				xmpBytes = xmpMetadata.getBytes();
			}
			catch (ModelException e)
			{
				LOGGER.error("Caught ModelException", e);
			}
		}
		else if (BridgeXMPExtension.isDefaultXMPPackageNeeded(name, this.flags))
		{
			// With no stored XMP, the helper class may still call for a default package based on
			// the asset name and flags; then the flags are rewritten to include the XMP marker,
			// which is what getFlags later returns.
			hasXMP = true;
			flags = BridgeXMPExtension.insertXMPFlag(flags);
			xmpType = BridgeXMPExtension.getDefaultXMPType();
			xmpBytes = BridgeXMPExtension.getDefaultXMPPackage();
		}
	}

	private Path createVersionPath(IVersion version)
	{
		IAsset asset = version.getAsset();
		// Version files live in the versions folder under the mount point's local path, not beside
		// the asset.
		Path vPath = asset.getMountPoint().getLocalPath().append(VersionCueService.VERSIONS_FOLDER);
		String fileName = createFileNameForVersion(version.getId(), asset.getName());
		return vPath.append(fileName, false);
	}

	/**
	 * Names the file by version id plus the asset name's last extension: id 42 with photo.psd
	 * gives 42.psd, with archive.tar.gz gives 42.gz, and with README gives 42.
	 */
	private String createFileNameForVersion(int versionId, String assetName)
	{
		StringBuilder fileName = new StringBuilder();
		fileName.append(versionId);
		int pos = assetName.lastIndexOf('.');
		if (pos != -1)
			fileName.append(assetName.substring(pos));
		return fileName.toString();
	}

	private Path createAssetPath(IAsset asset)
	{
		Path localPath = asset.getMountPoint().getLocalPath();
		Path assetPath = localPath.append(asset.getPath());
		// Containers get a folder-form path and other assets a file-form path.
		return asset.isContainer() ? assetPath.forcePathToFolder() : assetPath.forcePathToFile();

	}

	private Map<String, Object> getProperties(IModelObjectProperty[] modProperties)
	{
		// Null input yields a null map rather than an empty one; if two properties share a key,
		// the later one in the array wins.
		Map<String, Object> props = null;
		if (modProperties != null)
		{
			props = new HashMap<String, Object>();

			for (int i = 0; i < modProperties.length; i++)
			{
				props.put(modProperties[i].getKey(), modProperties[i].getValue());
			}
		}
		return props;
	}

	public String getBasicCache()
	{
		return basicCache;
	}

	public String getPropertyCache()
	{
		return propertyCache;
	}

	public String getVersionPropertyCache()
	{
		return versionPropertyCache;
	}

	public String getVersionXmpCache()
	{
		return versionXmpCache;
	}

	public String getVersionThumbnailCache()
	{
		return versionThumbnailCache;
	}

	public long getContentSize()
	{
		return size;
	}

	public int getId()
	{
		return versionId;
	}

	public String getMimeType()
	{
		return mimeType;
	}

	public long getCreationDate()
	{
		return creationDate;
	}

	public long getModificationDate()
	{
		return modificationDate;
	}

	public String getModificationUser()
	{
		return modificationUser;
	}

	public Path getVersionPath()
	{
		return path;
	}

	public Path getAssetPath()
	{
		return assetPath;
	}

	public int getVersionNumber()
	{
		return versionNumber;
	}

	public boolean isWorkingCopy()
	{
		return this.isWorkingCopy;
	}

	public String getComment()
	{
		return comment;
	}

	public boolean isHeadRevision()
	{
		return isHeadRevision;
	}

	public boolean hasThumbnail()
	{
		return hasThumbnail;
	}

	public String getThumbnailType()
	{
		return thumbnailType;
	}

	public String getThumbnailFormat()
	{
		return thumbnailFormat;
	}

	public int getThumbnailWidth()
	{
		return thumbnailWidth;
	}

	public int getThumbnailHeight()
	{
		return thumbnailHeight;
	}

	public byte[] getThumbnailBytes()
	{
		// Null when no thumbnail of the requested size exists or its bytes could not be read.
		return thumbnailBytes;
	}

	public Map<String, Object> getVersionProperties()
	{
		return versionProperties;
	}

	public Map<String, Object> getAssetProperties()
	{
		return assetProperties;
	}

	public int getAssetId()
	{
		return assetId;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasXMP()
	{
		return hasXMP;
	}

	public byte[] getXmpBytes()
	{
		// Either the metadata's own bytes, the default package, or null when there is no XMP or
		// reading failed.
		return xmpBytes;
	}

	public String getXmpType()
	{
		return xmpType;
	}

	public boolean isDeleted()
	{
		return this.deleted;
	}

	/**
	 * May differ from the version's own flags when a default XMP package was added at
	 * construction.
	 */
	public Integer getFlags() {
		return flags;
	}
}
