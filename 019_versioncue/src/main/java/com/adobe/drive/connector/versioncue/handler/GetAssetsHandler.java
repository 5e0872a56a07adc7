/*
 * Fetches remote asset data for a GetAssetsRequest through the Version Cue asset service. Items
 * for the root path are not sent to the service; every other item becomes a GetDTO, all are sent
 * in one batched call, and the returned instructions are converted into the response. If the root
 * was requested, the factory adds a root update recipe afterwards.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetAssetsHandler extends AbstractVersionCueHandler implements IGetAssetsHandler {

    private class VersionCueErrorConverter implements IVersionCueErrorConverter {
        @Override
        public void handleError(int statusCode, String message) throws RemoteHandlerException {
            // every error status is reported as a RemoteHandlerException
            throw new RemoteHandlerException(message);
        }
    }

    public GetAssetsHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
        super(versionCueHandlerFactory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetAssetsRequest request, GetAssetsResponse response) throws RemoteHandlerException { //NOPMD
        IAssetService service = this.getFactory().getAssetService();
        List<GetDTO> dto = new ArrayList<GetDTO>();
        boolean isRootRequested = false;
        for (GetAssetsRequest.Item item : request.getItems()) {
            RemoteAssetIdentity identity = item.getIdentity();
            Path assetPath = identity.getAssetPath();
            // A null path counts as a non-root item and is still converted. Several root items
            // only set the flag, which yields one root recipe.
            if (assetPath != null && assetPath.isRoot()) {
                isRootRequested = true;
            } else {
                dto.add(new GetDTO(convertRemoteIdentity(item.getIdentity()), convertDataTypes(item.getDataTypes()), convertCustomParameters(item.getCustomParameters())));
            }
        }
        // Even when only the root was requested, the service is called with an empty batch.
        ParameterIterator<GetDTO> paramIter = new ParameterIterator<GetDTO>(dto.toArray(new GetDTO[dto.size()]));
        try {
            IResultIterator<InstructionDTO> iterator = service.get(monitor, paramIter);
            convertInstructionDTOs(iterator, new DTOVisitor(response, new VersionCueErrorConverter()));
            if (isRootRequested) {
                // Added after the service results, so it is skipped when the call or the
                // conversion throws.
                getFactory().createRootUpdateRecipe(response);
            }
            return;
        } catch (IOException e) {
            // An IOException surfaces as RemoteIOException carrying only its message.
            throw new RemoteIOException(e.getMessage());
        }
    }
}
