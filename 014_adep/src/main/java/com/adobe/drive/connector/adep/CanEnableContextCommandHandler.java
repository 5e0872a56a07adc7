/*
 * Decides whether a context command can be enabled for the current selection. Only
 * OPEN_IN_DAM_ADMIN can ever be enabled, and only when every selected asset is a file; every other
 * command is reported as disabled. No repository access is needed, so no session is opened.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.Command;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICanEnableContextCommandHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.CanEnableContextCommandRequest;
import com.adobe.drive.connector.api.response.CanEnableContextCommandResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.type.AssetType;

public class CanEnableContextCommandHandler extends BaseHandler implements ICanEnableContextCommandHandler {
    static final Logger log = Logger.getLogger(CanEnableContextCommandHandler.class);

    public CanEnableContextCommandHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    @Override
    public void execute(IProgressMonitor monitor, CanEnableContextCommandRequest request,
            CanEnableContextCommandResponse response) throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG)) {
            log.debug("execute with: " + cqDamService);
        }

        Command command = Command.valueOf(request.getCommandId());
        boolean canEnable = false;
        switch (command) {
            case OPEN_IN_DAM_ADMIN:
                canEnable = checkAllFiles(request.getAssetIdentities());
                break;
            // Any command other than OPEN_IN_DAM_ADMIN is always disabled.
            default:
                canEnable = false;
        }
        response.setCanEnable(canEnable);
    }

    /**
     * Stops at the first non-file, so [FILE, FILE_CONTAINER] gives false at the second entry; an
     * empty selection gives true.
     */
    boolean checkAllFiles(Iterable<RemoteAssetIdentity> assetIdentities) {
        for (RemoteAssetIdentity assetIdentity : assetIdentities) {
            if (assetIdentity.getAssetType() != AssetType.FILE) {
                return false;
            }
        }
        return true;
    }
}
