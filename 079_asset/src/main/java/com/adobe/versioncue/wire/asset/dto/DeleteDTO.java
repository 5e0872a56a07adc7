/*
 * Requests the deletion of one asset, adding a lock token and a permanent flag to the asset and
 * custom parameters held by ContainsAssetDTO. writeExternal puts out its version byte, the
 * superclass data, the lock token as an object and then the flag, and readExternal reads them back
 * in that same order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DeleteDTO extends ContainsAssetDTO {
    private static final long serialVersionUID = 5142131553985659385L;

    private static final byte DTO_VERSION = 1;

    private LockTokenDTO lockTokenDTO;

    private boolean permanent;

    public DeleteDTO() {

    }

    public DeleteDTO(AssetDTO assetDTO, LockTokenDTO lockTokenDTO,
            boolean permanent) {
        // The shorter constructor passes null for the custom parameters.
        this(assetDTO, lockTokenDTO, permanent, null);
    }

    public DeleteDTO(AssetDTO assetDTO, LockTokenDTO lockTokenDTO,
            boolean permanent, CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);
        this.lockTokenDTO = lockTokenDTO;
        this.permanent = permanent;
    }

    public LockTokenDTO getLockTokenDTO() {
        return lockTokenDTO;
    }

    public void setLockTokenDTO(LockTokenDTO lockTokenDTO) {
        this.lockTokenDTO = lockTokenDTO;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    /**
     * Only delegates, so the result is exactly ContainsAssetDTO's.
     */
    @Override
    public long calculateNearlyUsedPackages() {
        return super.calculateNearlyUsedPackages();
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());

        super.readExternal(in);

        // The lock token goes through readObject and writeObject, so unlike a UTF string it may be
        // null on both sides.
        lockTokenDTO = (LockTokenDTO) in.readObject();
        permanent = in.readBoolean();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        super.writeExternal(out);

        out.writeObject(lockTokenDTO);
        out.writeBoolean(permanent);
    }
}
