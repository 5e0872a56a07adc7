/*
 * Requests copying a source asset, held in ContainsAssetDTO, into a destination container,
 * optionally under a new name, with a lock token for the destination and an overwrite flag.
 * writeExternal writes its version byte, the base data, then the destination and the lock token
 * through LinkReferenceExternalizer, then the name and the flag. readExternal mirrors that order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.helper.LinkReferenceExternalizer;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class CopyDTO extends ContainsAssetDTO {

    private static final long   serialVersionUID    = -5795155148593883835L;
    private static final byte   DTO_VERSION = 1;

    private AssetDTO            destination;
    private String              newDestinationName;
    private boolean             overwrite;
    private LockTokenDTO        destinationLockTokenDTO;

    public CopyDTO() {

    }

    /**
     * The source argument is the asset stored by the base class; the other arguments are kept in
     * fields of this class.
     */
    public CopyDTO(AssetDTO source, AssetDTO destination, LockTokenDTO destinationLockTokenDTO,
            String newDestinationName, boolean overwrite, CustomParameterDTO customParameterDTO) {

        super(source, customParameterDTO);

        this.destination = destination;
        this.destinationLockTokenDTO = destinationLockTokenDTO;
        this.newDestinationName = newDestinationName;
        this.overwrite = overwrite;
    }

    public AssetDTO getDestination() {
        return destination;
    }

    public void setDestination(AssetDTO destination) {
        this.destination = destination;
    }

    public String getNewDestinationName() {
        return newDestinationName;
    }

    public void setNewDestinationName(String newDestinationName) {
        this.newDestinationName = newDestinationName;
    }

    public LockTokenDTO getDestinationLockTokenDTO() {
        return destinationLockTokenDTO;
    }

    public void setDestinationLockTokenDTO(LockTokenDTO destinationLockTokenDTO) {
        this.destinationLockTokenDTO = destinationLockTokenDTO;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    /**
     * Gives the same one-package estimate as the base class.
     */
    @Override
    public long calculateNearlyUsedPackages() {
        return super.calculateNearlyUsedPackages();
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        // Both objects use readLink rather than readObject, matching writeLink in writeExternal; a
        // cast throws ClassCastException if the link yields another type.
        destination = (AssetDTO) LinkReferenceExternalizer.readLink(in);
        destinationLockTokenDTO = (LockTokenDTO) LinkReferenceExternalizer.readLink(in);
        newDestinationName = in.readUTF();
        overwrite = in.readBoolean();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeByte(DTO_VERSION);
        
        super.writeExternal(out);
        LinkReferenceExternalizer.writeLink(out, destination);
        LinkReferenceExternalizer.writeLink(out, destinationLockTokenDTO);
        // writeUTF cannot encode null, so newDestinationName must be set before the object is
        // written.
        out.writeUTF(newDestinationName);
        out.writeBoolean(overwrite);
    }
}
