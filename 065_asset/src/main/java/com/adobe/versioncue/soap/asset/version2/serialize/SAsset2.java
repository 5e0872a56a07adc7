/*
 * Holds the fields of a version-2 SOAP asset on top of the status fields from
 * SSerializableStatus2: name, URI, several cache strings, a basic category, a metadata property
 * array and a links list. Every accessor stores or returns its field directly, with no checks or
 * copies.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soap.asset.isobject.version2.ISAsset2;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;

import java.util.List;

/**
 * Abstract, so only concrete subclasses can be instantiated.
 */
public abstract class SAsset2 extends SSerializableStatus2 implements ISAsset2
{
	/**
	 * The cache fields hold strings that this class stores without imposing any format.
	 */
	private String xmpCache;
	private String versionCache;
	private String uri;
	private String thumbnailCache;
	private String structureCache;
	private String name;
	private String metadataCache;
	private String contentCache;
	/**
	 * The array reference is kept as given, so changes made through getCmetadata's result also
	 * show up in this object.
	 */
	private ISAssetProperty[] cmetadata;
	/**
	 * A raw List whose element type is not checked here.
	 */
	private List clinks;
	private ISCategoryBasic cbasic;
	private String basicCache;
	private String alternateCache;
	/**
	 * Public JPEG MIME type string available to subclasses and callers.
	 */
	public static final String MIMETYPE_JPG = "image/jpeg";


	
	public String getXmpCache()
	{
		return xmpCache;
	}

	public void setXmpCache(String xmpCache)
	{
		this.xmpCache = xmpCache;
	}

	public String getVersionCache()
	{
		return versionCache;
	}

	public void setVersionCache(String versionCache)
	{
		this.versionCache = versionCache;
	}

	public String getUri()
	{
		return uri;
	}

	public void setUri(String uri)
	{
		this.uri = uri;
	}

	public String getThumbnailCache()
	{
		return thumbnailCache;
	}

	public void setThumbnailCache(String thumbnailCache)
	{
		this.thumbnailCache = thumbnailCache;
	}

	public String getStructureCache()
	{
		return structureCache;
	}

	public void setStructureCache(String structureCache)
	{
		this.structureCache = structureCache;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getMetadataCache()
	{
		return metadataCache;
	}

	public void setMetadataCache(String metadataCache)
	{
		this.metadataCache = metadataCache;
	}

	public String getContentCache()
	{
		return contentCache;
	}

	public void setContentCache(String contentCache)
	{
		this.contentCache = contentCache;
	}

	public ISAssetProperty[] getCmetadata()
	{
		return cmetadata;
	}

	public void setCmetadata(ISAssetProperty[] cmetadata)
	{
		this.cmetadata = cmetadata;
	}

	public List getClinks()
	{
		return clinks;
	}

	public void setClinks(List clinks)
	{
		this.clinks = clinks;
	}

	public ISCategoryBasic getCbasic()
	{
		return cbasic;
	}

	public void setCbasic(ISCategoryBasic cbasic)
	{
		this.cbasic = cbasic;
	}

	public String getBasicCache()
	{
		return basicCache;
	}

	public void setBasicCache(String basicCache)
	{
		this.basicCache = basicCache;
	}

	public String getAlternateCache()
	{
		return alternateCache;
	}

	public void setAlternateCache(String alternateCache)
	{
		// Like every setter in this class, this stores the reference as given, null included.
		this.alternateCache = alternateCache;
	}
}
