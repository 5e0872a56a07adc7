/*
 * Immutable result holding a status code and an asset item. Both fields are final and set only by
 * the two-argument constructor, and there are no setters. validate accepts any content, including
 * a null item. readExternal and writeExternal throw IOException, so this result cannot be
 * externalized.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.IResult;
import com.adobe.versioncue.serialization.IllegalParameterException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Result for {@link IServiceNames#GET_VERSION_PROPERTIES} and {@link IServiceNames#GET_ASSET_PROPERTIES}.
 * 
 * 
 */
public class PropertiesResultDTO implements IResult {

    private final int statusCode;

    private final AssetResultItemDTO assetResultItemDTO;

    public PropertiesResultDTO(int statusCode, AssetResultItemDTO assetResultItemDTO) {
        this.statusCode = statusCode;
        this.assetResultItemDTO = assetResultItemDTO;
    }

    /**
     * @return the statusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return the assetResultItemDTO
     */
    public AssetResultItemDTO getAssetResultItemDTO() {
        return assetResultItemDTO;
    }

    /**
     * For internal use only.
     */
    @Override
    public void validate() throws IllegalParameterException {

    }

    /**
     * For internal use only.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        // Any attempt to read this result from a stream fails here, before any byte is consumed.
        throw new IOException("do not serialize this object");
    }

    /**
     * For internal use only.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Writing fails as well, so no part of this object reaches the output.
        throw new IOException("do not serialize this object");
    }

}
