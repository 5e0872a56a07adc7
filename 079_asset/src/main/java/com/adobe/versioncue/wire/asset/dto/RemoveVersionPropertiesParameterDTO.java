package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This DTO is used to remove properties of a version of the asset represented by the asset DTO.
 */
public class RemoveVersionPropertiesParameterDTO extends ContainsAssetDTO {

   private static final long serialVersionUID = -5795144148593883841L;

   private static final byte DTO_VERSION = 1;

   private int versionNumber;

   private String[] properties;

   public RemoveVersionPropertiesParameterDTO() {
      super();
   }
   

   public RemoveVersionPropertiesParameterDTO(AssetDTO assetDTO, int versionNumber, String[] properties) {
       this(assetDTO, versionNumber, properties, null );
   }
   
   public RemoveVersionPropertiesParameterDTO(AssetDTO assetDTO, int versionNumber, String[] properties,
            CustomParameterDTO customParameterDTO) {
      super(assetDTO, customParameterDTO);
      this.versionNumber = versionNumber;
      this.properties = properties;
   }


   public int getVersionNumber() {
      return this.versionNumber;
   }


   public String[] getProperties() {
      return this.properties;
   }


   /*
    * Calculates the nearly number of the used packages and returns it.
    * @return the number of the packages
    */
   public long calculateNearlyUsedPackages() {
      return super.calculateNearlyUsedPackages();
   }


   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      checkVersion(DTO_VERSION, in.readByte());
      super.readExternal(in);
      versionNumber = in.readInt();
      properties = (String[]) in.readObject();
   }


   public void writeExternal(ObjectOutput out) throws IOException {
      out.writeByte(DTO_VERSION);
      super.writeExternal(out);
      out.writeInt(versionNumber);
      out.writeObject(properties);

   }

}
