package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.adep.util.RenditionHelper;
import com.adobe.drive.connector.adep.util.RenditionWrapper;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetPreviewIconHandler;
import com.adobe.drive.connector.api.request.GetPreviewIconRequest;
import com.adobe.drive.connector.api.response.GetPreviewIconResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Icon;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

/**
 * ADEP Connector, Get a preview icon
 */
public class GetPreviewHandler extends BaseHandler implements
        IGetPreviewIconHandler {

    /** Class logger */
    static final Logger log = Logger.getLogger(GetPreviewHandler.class);

	/**
	 * Standard constructor
	 * @param cqDamService the server wrapper
	 */
	public GetPreviewHandler(CqDamService cqDamService) {
		super(cqDamService);
	}

	/**
	 * Set the preview icon of a file 
	 * @param monitor A ProgressMonitor
	 * @param request Request to send to the remote system
	 * @param response Response returned by the remote system
	 * @throws RemoteHandlerException If the execution fails.
	 */
	@Override
	public void execute(IProgressMonitor monitor, GetPreviewIconRequest request, GetPreviewIconResponse response) throws RemoteHandlerException {
		if (log.isLogging(Level.DEBUG)) {
			log.debug("execute with: " + cqDamService);
		}
		Session session = null;
    	try {
    		// get JCR session
            session = cqDamService.getSession();
        	AssetManager assetManager = cqDamService.getAssetManager();
        	RevisionManager revisionManager = cqDamService.getRevisionManager();
        	RenditionHelper renditionHelper = new RenditionHelper(cqDamService);

			// "/folder/icon.png"
			String path = request.getIdentity().getAssetPath().toString(); 
			String nodePath = PathUtil.getNodePath(path);
			// Without an asset id, the response is left untouched and no preview is set.
			if (request.getIdentity().getAssetId() != null) {
				try {
					// query the requested version of the file
					int versionNumber = request.getIdentity().getVersionNumber();
					// Resolves the node path of the requested version, so the preview matches that
					// revision and not the latest one.
					String nodePathVersioned = revisionManager.getPath(nodePath, versionNumber, session);
					Asset asset = assetManager.getAsset(nodePathVersioned, session);
					// get big rendition for preview
					RenditionWrapper biggestRendition = renditionHelper.pickRendition(asset, 
							RenditionHelper.BIGGEST_SIZE, false);
					// When no rendition exists, the preview is set to null explicitly.
					if (biggestRendition != null) {
						Icon icon = biggestRendition.getJpegIcon();
			            response.setPreviewIcon(icon);
					} else {
		                response.setPreviewIcon(null);
					}
				} catch (RepositoryException e) {
		            // Repository failures are reported as RemoteHandlerException, not
		            // NotFoundException.
		            log.error(e.getMessage(), e);
					throw new RemoteHandlerException(e.getMessage());
				}
			}
		} finally {
            // The session is returned on every path, including failures.
            cqDamService.releaseSession(session);
		}
	}
}
