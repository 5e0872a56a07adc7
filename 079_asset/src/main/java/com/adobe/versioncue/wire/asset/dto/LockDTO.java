package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.helper.LinkReferenceExternalizer;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A lock token extended with the owner, the client id and whether the caller owns the lock.
 */
public class LockDTO extends LockTokenDTO {

    private static final long serialVersionUID = 4842705099555711512L;

    private static final byte DTO_VERSION = 1;

    private UserDTO owner;

    private String clientId;

    private boolean callingUserIsLockOwner;

    public LockDTO() {
        // Default constructor for serialization
    }

    public LockDTO(String lockToken, UserDTO owner, boolean callingUserIsLockOwner, String clientId) {
        super(lockToken);
        this.owner = owner;
        this.callingUserIsLockOwner = callingUserIsLockOwner;
        this.clientId = clientId;
    }

    /**
     * @return the owner
     */
    public UserDTO getOwner() {
        return owner;
    }

    /**
     * @param owner the owner to set
     */
    public void setOwner(UserDTO owner) {
        this.owner = owner;
    }

    /**
     * @return whether the calling user is the lock owner
     */
    public boolean isCallingUserTheLockOwner() {
        return callingUserIsLockOwner;
    }

    /**
     * @param callingUserIsLockOwner whether the calling user is the lock owner
     */
    public void setCallingUserTheLockOwner(boolean callingUserIsLockOwner) {
        this.callingUserIsLockOwner = callingUserIsLockOwner;
    }

    /**
     * @return the clientId
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * @param clientId the clientId to set
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * For internal use only.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        checkVersion(DTO_VERSION, in.readByte());
        // The superclass reads its own version byte and token, so the stream holds this version
        // byte first and then LockTokenDTO's.
        super.readExternal(in);

        // The owner goes through LinkReferenceExternalizer on both sides, and it must stay between
        // the token and the flag.
        this.owner = (UserDTO) LinkReferenceExternalizer.readLink(in);
        this.callingUserIsLockOwner = in.readBoolean();
        this.clientId = in.readUTF();
    }

    /**
     * For internal use only.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeByte(DTO_VERSION);
        super.writeExternal(out);

        LinkReferenceExternalizer.writeLink(out, owner);
        out.writeBoolean(callingUserIsLockOwner);
        // writeUTF does not accept null, so clientId must be set before sending. The inherited
        // lockToken has the same rule.
        out.writeUTF(clientId);
    }

}
