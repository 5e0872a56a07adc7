/*
 * Holds the outcome of setting XMP on one asset: a status code and the result item for that asset,
 * both marked @MonitorableParameterField. There is no no-arg constructor, so an instance is only
 * built through the two-argument constructor. Both readExternal and writeExternal throw
 * IOException, so any attempt to externalize or restore an instance fails.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;
import com.adobe.versioncue.serialization.MonitorableParameterField;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Returns the result of setting XMP data to an asset.
 */
public class SetXMPResultDTO extends CheckResultDTO {

   private static final long serialVersionUID = -6029278916813961029L;

   private static final byte DTO_VERSION = 1;

   @MonitorableParameterField
   private int statusCode;

   @MonitorableParameterField
   private AssetResultItemDTO assetResultItemDTO;


   public SetXMPResultDTO(AssetResultItemDTO assetResultItemDTO, int statusCode) {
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
   

   /*
    * Do not implement the serialization interface for a result object.
    */
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      // Throws before reading a single byte from the stream, so a caller restoring this object
      // fails at once instead of consuming part of its data.
      throw new IOException("do not serialize this object");
   }


   public void writeExternal(ObjectOutput out) throws IOException {
      throw new IOException("do not serialize this object");
   }
}
