/*
 * Returns a thumbnail result item and a status code but refuses stream transfer: readExternal and
 * writeExternal both throw IOException. Its only constructor takes both values, and both fields
 * carry @MonitorableParameterField, as GetResultDTO's do.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;
import com.adobe.versioncue.serialization.MonitorableParameterField;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetPreviewThumbnailResultDTO extends CheckResultDTO {
    private static final long serialVersionUID = -6029279216813961029L;

    private static final byte DTO_VERSION = 1;
    @MonitorableParameterField
    private int statusCode;
    @MonitorableParameterField
    private AssetResultItemDTO assetResultItemDTO;
    
    public GetPreviewThumbnailResultDTO(AssetResultItemDTO assetResultItemDTO,
            int statusCode) {
        super();
        this.assetResultItemDTO = assetResultItemDTO;
        this.statusCode = statusCode;
    }

    public AssetResultItemDTO getAssetResultItemDTO() {
        return assetResultItemDTO;
    }

    public void setAssetResultItemDTO(AssetResultItemDTO assetResultItemDTO) {
        this.assetResultItemDTO = assetResultItemDTO;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    //该类没有实现无参的构造函数
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // Fails before reading anything from the stream.
        throw new IOException("do not serialize this object");
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // Likewise writes nothing before throwing.
        throw new IOException("do not serialize this object");
    }

}
