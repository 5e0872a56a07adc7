package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

/**
 * This DTO is used to set properties for the asset represented by the asset DTO.
 */
public class SetAssetPropertiesParameterDTO extends ContainsAssetDTO {

   private static final long serialVersionUID = -5795144148593883842L;

   private static final byte DTO_VERSION = 1;

   private Map<String, Object> properties;

   public SetAssetPropertiesParameterDTO() {
      super();
   }
   
   public SetAssetPropertiesParameterDTO(AssetDTO assetDTO, Map<String, Object> properties ) {
       this( assetDTO, properties, null );
   }


   public SetAssetPropertiesParameterDTO(AssetDTO assetDTO, Map<String, Object> properties,
            CustomParameterDTO customParameterDTO) {
      super(assetDTO, customParameterDTO);
      this.properties = properties;
   }


   public Map<String, Object> getProperties() {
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
      properties = (Map<String, Object>) in.readObject();

   }


   public void writeExternal(ObjectOutput out) throws IOException {
      out.writeByte(DTO_VERSION);
      super.writeExternal(out);
      out.writeObject(properties);
   }

}
