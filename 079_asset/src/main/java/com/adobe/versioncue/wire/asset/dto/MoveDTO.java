/*
 * Parameter for moving or copying an asset, which IServiceNames pairs with both MOVE and COPY. The
 * inherited asset is the source; this DTO adds a destination asset, a new destination name, an
 * overwrite flag and lock tokens for source and destination. The first constructor leaves the
 * source lock token null, while the second sets it as well. writeExternal writes a version byte,
 * the parent fields, the source token, the destination, the destination token, the name and the
 * flag. readExternal must read them in exactly that order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.helper.LinkReferenceExternalizer;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MoveDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = -5795144148593883835L;

    private static final byte DTO_VERSION = 1;

    /**
     * Transferred as a link through LinkReferenceExternalizer rather than as a plain object.
     */
    private AssetDTO destination;

    private String newDestinationName;

    private boolean overwrite;

    private LockTokenDTO destinationLockTokenDTO;

    /**
     * Optional; stays null when the first constructor is used, and writeObject and readObject
     * carry that null across.
     */
    private LockTokenDTO sourceLockTokenDTO;

    public MoveDTO() {
        // Default constructor for serialization
    }

    /**
     * Sets every field except sourceLockTokenDTO.
     */
    public MoveDTO(AssetDTO source, AssetDTO destination,
            LockTokenDTO destinationLockTokenDTO, String newDestinationName,
            boolean overwrite, CustomParameterDTO customParameterDTO) {
        super(source, customParameterDTO);
        this.destination = destination;
        this.destinationLockTokenDTO = destinationLockTokenDTO;
        this.newDestinationName = newDestinationName;
        this.overwrite = overwrite;
    }

    public MoveDTO(AssetDTO source, LockTokenDTO sourceLockTokenDTO, AssetDTO destination,
            LockTokenDTO destinationLockTokenDTO,
            String newDestinationName, boolean overwrite, CustomParameterDTO customParameterDTO) {
        super(source, customParameterDTO);
        this.sourceLockTokenDTO = sourceLockTokenDTO;
        this.destination = destination;
        this.destinationLockTokenDTO = destinationLockTokenDTO;
        this.newDestinationName = newDestinationName;
        this.overwrite = overwrite;
    }

    /**
     * @return the sourceLockTokenDTO
     */
    public LockTokenDTO getSourceLockTokenDTO() {
        return sourceLockTokenDTO;
    }

    /**
     * @param sourceLockTokenDTO the sourceLockTokenDTO to set
     */
    public void setSourceLockTokenDTO(LockTokenDTO sourceLockTokenDTO) {
        this.sourceLockTokenDTO = sourceLockTokenDTO;
    }
    
    /**
     * @return the destination
     */
    public AssetDTO getDestination() {
        return destination;
    }

    /**
     * @param destination the destination to set
     */
    public void setDestination(AssetDTO destination) {
        this.destination = destination;
    }

    /**
     * @return the newDestinationName
     */
    public String getNewDestinationName() {
        return newDestinationName;
    }

    /**
     * @param newDestinationName the newDestinationName to set
     */
    public void setNewDestinationName(String newDestinationName) {
        this.newDestinationName = newDestinationName;
    }

    /**
     * @return the destinationLockTokenDTO
     */
    public LockTokenDTO getDestinationLockTokenDTO() {
        return destinationLockTokenDTO;
    }

    /**
     * @param destinationLockTokenDTO the destinationLockTokenDTO to set
     */
    public void setDestinationLockTokenDTO(LockTokenDTO destinationLockTokenDTO) {
        this.destinationLockTokenDTO = destinationLockTokenDTO;
    }

    /**
     * @return the overwrite
     */
    public boolean isOverwrite() {
        return overwrite;
    }

    /**
     * @param overwrite the overwrite to set
     */
    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    /**
     * For internal use only.
     */
    @Override
    public long calculateNearlyUsedPackages() {

        // Counts only what ContainsAssetDTO counts; the destination and both lock tokens add no
        // packages here.
        return super.calculateNearlyUsedPackages();
    }

    /**
     * For internal use only.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        // The source token is read as a plain object, while the destination and its token come
        // through readLink; swapping these calls would misread the stream.
        this.sourceLockTokenDTO = (LockTokenDTO) in.readObject();
        this.destination = (AssetDTO) LinkReferenceExternalizer.readLink(in);
        this.destinationLockTokenDTO = (LockTokenDTO) LinkReferenceExternalizer.readLink(in);
        this.newDestinationName = in.readUTF();
        this.overwrite = in.readBoolean();

    }

    /**
     * For internal use only.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeByte(DTO_VERSION);

        super.writeExternal(out);
        out.writeObject(this.sourceLockTokenDTO);
        // The destination and its lock token go out through writeLink, matching readLink in
        // readExternal, unlike the source token written just above.
        LinkReferenceExternalizer.writeLink(out, destination);
        LinkReferenceExternalizer.writeLink(out, destinationLockTokenDTO);
        // writeUTF needs a non-null string, so newDestinationName must be set before serializing.
        out.writeUTF(newDestinationName);
        out.writeBoolean(overwrite);

    }

}
