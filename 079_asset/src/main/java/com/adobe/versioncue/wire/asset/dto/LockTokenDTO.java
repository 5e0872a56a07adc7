package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Carries a lock token string. LockDTO extends it and writes this layout first.
 */
public class LockTokenDTO extends CheckParameterDTO {

    private static final long serialVersionUID = -7937136116638959458L;

    private static final byte DTO_VERSION = 1;

    private String lockToken;

    public LockTokenDTO() {
        // Default constructor for serialization
    }

    public LockTokenDTO(String lockToken) {
        this.lockToken = lockToken;
    }

    /**
     * @return the lockToken
     */
    public String getLockToken() {
        return lockToken;
    }

    /**
     * @param lockToken the lockToken to set
     */
    public void setLockToken(String lockToken) {
        this.lockToken = lockToken;
    }

    /**
     * For internal use only.
     */
    @Override
    public long calculateNearlyUsedPackages() {

        // Always counts as one package, whatever the token length.
        return 1;
    }

    @Override
    public boolean preSerialization() {
        // There is no stream or file to open or close, so both hooks do nothing.
        return true;

    }

    @Override
    public void postSerialization() {

        // Currently it is not necessary to release special resources

    }

    /**
     * For internal use only.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        checkVersion(DTO_VERSION, in.readByte());

        this.lockToken = in.readUTF();

    }

    /**
     * For internal use only.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeByte(DTO_VERSION);

        // writeUTF does not accept null, so a token must be set before this is sent.
        out.writeUTF(lockToken);
    }

}
