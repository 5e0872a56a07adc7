/*
 * Carries a request to replace one XMP block of an asset. The superclass holds the asset and
 * custom parameters; this class adds the XMP bytes and an int category that picks embedded,
 * sidecar or private XMP. writeExternal and readExternal use the same order: a version byte, the
 * superclass fields, the buffer through ByteBufferExternalizer, then the category. A change to one
 * method needs the same change to the other.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.helper.ByteBufferExternalizer;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

/**
 * Parameters for setting the XMP data of an asset. The category tells which XMP is set: the embedded XMP, the
 * sidecar XMP or the private XMP.
 */
public class SetXMPDTO extends ContainsAssetDTO {

   private static final long serialVersionUID = -3444160880400333145L;

   private static final byte DTO_VERSION = 1;

   /**
    * TYPE_UNDEFINED is -1. Nothing in this class checks category against these constants, so any
    * int is stored and sent as given.
    */
   public static final int TYPE_UNDEFINED = -1;

   public static final int TYPE_EMBEDDED = 1;

   public static final int TYPE_SIDECAR = 2;

   public static final int TYPE_PRIVATE = 3;

   private ByteBuffer xmp;

   private int category;

   public SetXMPDTO() {
      super();
   }
   

   public SetXMPDTO(AssetDTO assetDTO, ByteBuffer xmp, int category,
            CustomParameterDTO customParameterDTO) {
      super(assetDTO, customParameterDTO);
      this.xmp = xmp;
      this.category = category;
   }


   public ByteBuffer getXmp() {
      return xmp;
   }


   public void setXmp(ByteBuffer xmp) {
      this.xmp = xmp;
   }


   public int getCategory() {
      return category;
   }


   public void setCategory(int category) {
      this.category = category;
   }


   public long calculateNearlyUsedPackages() {
      return super.calculateNearlyUsedPackages();
   }


   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      checkVersion(DTO_VERSION, in.readByte());
      super.readExternal(in);

      // The buffer is read before the category because writeExternal writes it first; changing the
      // order on only one side would misread every field after it.
      xmp = ByteBufferExternalizer.readByteBuffer(in);
      category = in.readInt();

   }


   public void writeExternal(ObjectOutput out) throws IOException {

      out.writeByte(DTO_VERSION);
      super.writeExternal(out);

      ByteBufferExternalizer.writeByteBuffer(out, xmp);
      out.writeInt(category);

   }
}
