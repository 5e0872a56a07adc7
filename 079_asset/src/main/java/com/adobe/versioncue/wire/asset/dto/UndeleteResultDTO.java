package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.IResult;
import com.adobe.versioncue.serialization.IllegalParameterException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class represents the results of an undelete call
 */
public class UndeleteResultDTO implements IResult {

   private int statusCode;

   private AssetResultItemDTO[] assetResultItemDTOs;


   /**
    * This is the constructor for UndeleteResult
    * @param statusCode The status code for the function
    * @param assetResultItemDTOs An array of AssetResultItem objects representing the result for each successfully
    *           undeleted asset
    */
   public UndeleteResultDTO(int statusCode, AssetResultItemDTO[] assetResultItemDTOs) {

      this.statusCode = statusCode;
      this.assetResultItemDTOs = assetResultItemDTOs;
   }


   /**
    * This method returns StatusCode
    * @return The status code for the function
    */
   public int getStatusCode() {

      return statusCode;
   }


   /**
    * This method returns AssetResultItem
    * @return AssetResultItem objects representing the result for each successfully undeleted asset
    */
   public AssetResultItemDTO[] getAssetResultItemDTOs() {

      return assetResultItemDTOs;
   }


   /*
    * The result needs no validation checks.
    * @see com.adobe.versioncue.serialization.IResult#validate()
    */
   public void validate() throws IllegalParameterException {
   }


   /*
    * Does not implement the serialization interface for result Object.
    */
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      throw new IOException("do not serialize this object");
   }


   /*
    * Does not implement the serialization interface for a result Object.
    */
   public void writeExternal(ObjectOutput out) throws IOException {
      throw new IOException("do not serialize this object");
   }
}
