package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus;

import java.util.List;

/**
 * The SOAP BEAN class for an asset object.
 * This class acts as the container for the data to be sent over the wire. 
 */
public abstract class SAsset extends SSerializableStatus implements ISAsset{
	
	// Internal data members of the class.
	private String uri;
	/* <simpleType name="SAssetUri">
	 *   <restriction base="soapenc:string">
	 *   </restriction>
	 * </simpleType>
	 */
	private String structureCache;
	/* <simpleType name="SAssetStructureCache">
	 *   <restriction base="soapenc:string">
	 *   </restriction>
	 * </simpleType>
	 */
	private String name;
	/* <simpleType name="SAssetName">
	 *   <restriction base="soapenc:string">
	 *   </restriction>
	 * </simpleType>
	 */
	private String metadataCache;
	/* <simpleType name="SAssetMetadataCache">
	 *   <restriction base="soapenc:string">
	 *   </restriction>
	 * </simpleType>
	 */
	private String contentCache;
	/* <simpleType name="SAssetContentCache">
	 *   <restriction base="soapenc:string">
	 *   </restriction>
	 * </simpleType>
	 */
	private ISAssetProperty[] cmetadata;
	/* <complexType name="SAssetCmetadata">
	 *   <sequence>
	 *     <element name="array" maxOccurs="unbounded" nillable="true" type="renditionproduction:SAssetProperty">
	 *     </element>
	 *   </sequence>
	 * </complexType>
	 */
	private List clinks;
	/* List of SAssetLink */
	private ISCategoryBasic cbasic;
	/**
	 * A client sends back the basicCache value it last received. SAssetConverter hands it to
	 * checkBasicCacheForSerialize to decide whether cbasic must be filled again.
	 */
	private String basicCache;
	/* <simpleType name="SAssetBasicCache">
	 *   <restriction base="soapenc:string">
	 *   </restriction>
	 * </simpleType>
	 */

	/* ********************************************************************************************** *
	 * ACCESSOR METHODS
	 * ********************************************************************************************** */

	/**
	 * Sets the value of the <i>uri</i> property: <code>SAssetUri</code>.
	 * @param newUri The new value of {@link #uri}.
	 * @see #uri
	 */
	public void setUri(String newUri) {
		// SAssetConverter stores the URI already rendered with toString("UTF-8", true). No further
		// encoding happens here.
		this.uri = newUri;
	}

	/**
	 * Returns the value of the <i>uri</i> property: <code>SAssetUri</code>.
	 * @return The current value of {@link #uri}.
	 * @see #uri
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * Sets the value of the <i>structureCache</i> property: <code>SAssetStructureCache</code>.
	 * @param newStructureCache The new value of {@link #structureCache}.
	 * @see #structureCache
	 */
	public void setStructureCache(String newStructureCache) {
		// SAssetConverter fills this from the facade's global id, not from a cache string.
		this.structureCache = newStructureCache;
	}

	/**
	 * Returns the value of the <i>structureCache</i> property: <code>SAssetStructureCache</code>.
	 * @return The current value of {@link #structureCache}.
	 * @see #structureCache
	 */
	public String getStructureCache() {
		return structureCache;
	}

	/**
	 * Sets the value of the <i>name</i> property: <code>SAssetName</code>.
	 * @param newName The new value of {@link #name}.
	 * @see #name
	 */
	public void setName(String newName) {
		// SAssetConverter passes the name already UTF-8 percent-encoded. It is stored unchanged,
		// so readers must decode it themselves.
		this.name = newName;
	}

	/**
	 * Returns the value of the <i>name</i> property: <code>SAssetName</code>.
	 * @return The current value of {@link #name}.
	 * @see #name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the <i>metadataCache</i> property: <code>SAssetMetadataCache</code>.
	 * @param newMetadataCache The new value of {@link #metadataCache}.
	 * @see #metadataCache
	 */
	public void setMetadataCache(String newMetadataCache) {
		this.metadataCache = newMetadataCache;
	}

	/**
	 * Returns the value of the <i>metadataCache</i> property: <code>SAssetMetadataCache</code>.
	 * @return The current value of {@link #metadataCache}.
	 * @see #metadataCache
	 */
	public String getMetadataCache() {
		return metadataCache;
	}

	/**
	 * Sets the value of the <i>contentCache</i> property: <code>SAssetContentCache</code>.
	 * @param newContentCache The new value of {@link #contentCache}.
	 * @see #contentCache
	 */
	public void setContentCache(String newContentCache) {
		this.contentCache = newContentCache;
	}

	/**
	 * Returns the value of the <i>contentCache</i> property: <code>SAssetContentCache</code>.
	 * @return The current value of {@link #contentCache}.
	 * @see #contentCache
	 */
	public String getContentCache() {
		return contentCache;
	}

	/**
	 * Sets the value of the <i>cmetadata</i> property: <code>SAssetCmetadata</code>.
	 * @param newCmetadata The new value of {@link #cmetadata}.
	 * @see #cmetadata
	 */
	public void setCmetadata(ISAssetProperty[] newCmetadata) {
		// The array reference is stored, not copied. SAssetConverter passes an SAssetProperty[]
		// typed as ISAssetProperty[].
		this.cmetadata = newCmetadata;
	}

	/**
	 * Returns the list of SAssetLink objects.
	 * @return The current value of {@link #clinks}.
	 * @see #clinks
	 */
	public List getClinks() {
		return this.clinks;
	}
	
	/**
	 * Sets the list of SAssetLink objects.
	 * @param newClinks The new value of {@link #clinks}.
	 */
	public void setClinks(List newClinks) {
		// The raw List is stored by reference, and its elements are not type-checked even though
		// the field comment says SAssetLink.
		this.clinks = newClinks;
	}
	
	/**
	 * Returns the value of the <i>cmetadata</i> property: <code>SAssetCmetadata</code>.
	 * @return The current value of {@link #cmetadata}.
	 * @see #cmetadata
	 */
	public ISAssetProperty[] getCmetadata() {
		// Null unless the filter list named metadata or metadata_persistent, the cache check
		// passed and conversion returned a result.
		return cmetadata;
	}

	/**
	 * Sets the value of the <i>cbasic</i> property: <code>SAssetCbasic</code>.
	 * @param newCbasic The new value of {@link #cbasic}.
	 * @see #cbasic
	 */
	public void setCbasic(ISCategoryBasic newCbasic) {
		this.cbasic = newCbasic;
	}

	/**
	 * Returns the value of the <i>cbasic</i> property: <code>SAssetCbasic</code>.
	 * @return The current value of {@link #cbasic}.
	 * @see #cbasic
	 */
	public ISCategoryBasic getCbasic() {
		// Null unless checkBasicCacheForSerialize returned true during conversion.
		return cbasic;
	}

	/**
	 * Sets the value of the <i>basicCache</i> property: <code>SAssetBasicCache</code>.
	 * @param newBasicCache The new value of {@link #basicCache}.
	 * @see #basicCache
	 */
	public void setBasicCache(String newBasicCache) {
		this.basicCache = newBasicCache;
	}

	/**
	 * Returns the value of the <i>basicCache</i> property: <code>SAssetBasicCache</code>.
	 * @return The current value of {@link #basicCache}.
	 * @see #basicCache
	 */
	public String getBasicCache() {
		return basicCache;
	}
	
	/**
	 * MIME type string for JPEG images.
	 */
	public final static String MIMETYPE_JPG = "image/jpeg";
}
