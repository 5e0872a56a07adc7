package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class UploadResultDTO extends CheckResultDTO {

   private static final long serialVersionUID = 5277383022524161184L;

   private static final byte DTO_VERSION = 1;

   private int statusCode;

   private AssetResultItemDTO assetResultItemDTO;


   public UploadResultDTO() {
      super();
   }
   
   /**
    * This is the constructor for UploadResult.
    */
   public UploadResultDTO(int statusCode, AssetResultItemDTO assetResultItemDTO) {
      super();
      this.statusCode = statusCode;
      this.assetResultItemDTO = assetResultItemDTO;
   }


   public int getStatusCode() {
      return statusCode;
   }


   public void setStatusCode(int statusCode) {
      this.statusCode = statusCode;
   }


   public AssetResultItemDTO getAssetResultItemDTO() {
      return assetResultItemDTO;
   }


   public void setAssetResultItemDTO(AssetResultItemDTO assetResultItemDTO) {
      this.assetResultItemDTO = assetResultItemDTO;
   }


   /**
    * Reads the serialized data.
    * 
    * @param in The input stream to read the serialized data from.
    */

   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

      checkVersion(DTO_VERSION, in.readByte());

      statusCode = in.readInt();
      assetResultItemDTO = (AssetResultItemDTO) in.readObject();
   }


   /**
    * Writes the serialized data.
    * 
    * @param out The output stream to write the serialized data.
    */
   public void writeExternal(ObjectOutput out) throws IOException {

      out.writeByte(DTO_VERSION);

      out.writeInt(statusCode);
      out.writeObject(assetResultItemDTO);
   }

}
