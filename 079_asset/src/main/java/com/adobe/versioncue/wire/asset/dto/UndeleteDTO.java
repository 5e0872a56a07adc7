/*
 * Carries the parameters of an undelete call: the asset and custom parameters kept by the
 * superclass, plus a lock token. The no-arg constructor leaves the token null for readExternal to
 * fill. writeExternal emits a version byte, the superclass fields and then the token as an object,
 * and readExternal reads them back in that same order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This DTO represents the parameters of the undelete call
 */
public class UndeleteDTO extends ContainsAssetDTO {

   private static final long serialVersionUID = -8455323293833482014L;

   private static final byte DTO_VERSION = 1;

   private LockTokenDTO lockToken;

   public UndeleteDTO() {
      super();
   }
   
   public UndeleteDTO(AssetDTO assetDTO, LockTokenDTO lockToken,
            CustomParameterDTO customParameterDTO) {
      super(assetDTO, customParameterDTO);
      this.lockToken = lockToken;
   }


   public void setLockToken(LockTokenDTO lockToken) {
      this.lockToken = lockToken;
   }


   public LockTokenDTO getLockToken() {
      return lockToken;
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
      // The cast expects a LockTokenDTO or null at this point in the stream, which is what
      // writeExternal puts there.
      lockToken = (LockTokenDTO) in.readObject();
   }


   public void writeExternal(ObjectOutput out) throws IOException {

      out.writeByte(DTO_VERSION);
      super.writeExternal(out);
      out.writeObject(lockToken);

   }
}
