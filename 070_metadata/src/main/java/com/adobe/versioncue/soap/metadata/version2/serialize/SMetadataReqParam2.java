/*
 * A plain bean holding a metadata request parameter: the metadata text, its encoding and the asset
 * it belongs to. The version-2 deserializer fills it through the setters, and the serializer reads
 * it back through the getters.
 */
package com.adobe.versioncue.soap.metadata.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;
import com.adobe.versioncue.soap.metadata.isobject.ISMetadataReqParam;

public class SMetadataReqParam2 extends SoapObject2 implements
		ISMetadataReqParam {

	/**
	 * All three fields start as null and stay null when a message omits them, because the
	 * deserializer's targets skip null values.
	 */
	private String metadata;

	private String encoding;

	private ISAsset asset;

	/**
	 * Default constructor
	 */
	public SMetadataReqParam2() {
		super();
	}

	public String getMetadata() {
		return metadata;
	}

	public void setMetadata(String newMetadata) {
		metadata = newMetadata;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String newEncoding) {
		encoding = newEncoding;
	}

	public ISAsset getAsset() {
		return asset;
	}

	public void setAsset(ISAsset newAsset) {
		asset = newAsset;
	}

}
