/*
 * Writes the XMP packet from a set-XMP request into the metadata node under the asset's
 * jcr:content, then waits on the asset's metadata workflow before rebuilding version details into
 * the response. After the write, the revision manager is refreshed and the current version number
 * feeds a file update recipe. The XMP ETag in the service cache is then bumped to the current
 * time. Finally, the recipe is refreshed with XMP, version-property and version data, together
 * with the asset's lock and last revision comment. A request without XMP does nothing beyond
 * taking and releasing a session.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.adep.util.WorkflowUtil;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ISetXMPHandler;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.SetXMPRequest;
import com.adobe.drive.connector.api.response.SetXMPResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.property.XMP;
import com.adobe.drive.model.type.DataType;
import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.day.cq.dam.commons.metadata.SimpleXmpToJcrMetadataBuilder;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

public class SetXMPHandler extends BaseHandler implements ISetXMPHandler {

    static final Logger log = Logger.getLogger(SetXMPHandler.class);

    /**
     * Passed, in milliseconds, as the maximum wait on the metadata workflow, alongside the 1000 ms
     * initial wait below, so a request can block on the workflow after the write.
     */
    private static final long MAX_WAIT_FOR_XMPWRITEBACK = 16000L; // 16 secs
    private static final long INITIAL_WAIT_FOR_XMPWRITEBACK = 1000L; // 1 secs

    public SetXMPHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    @Override
    public void execute(IProgressMonitor monitor, SetXMPRequest request, SetXMPResponse response) throws RemoteHandlerException {

        Session session = null;
        try {
            session = cqDamService.getSession();

            XMP xmp = request.getXmp();
            RemoteVersionIdentity identity;
            String path;

            // A null XMP skips all repository work; the finally block still hands the session
            // back.
            if (xmp != null) {
                identity = request.getIdentity();
                path = identity.getAssetPath().toString();

                String assetPath = PathUtil.getNodePath(path);

                try {
                    String xmpString = xmp.getContent();
                    XMPMeta xmpMeta = XMPMetaFactory.parseFromString(xmpString);
                    SimpleXmpToJcrMetadataBuilder xmpToJcrBuilder = new SimpleXmpToJcrMetadataBuilder();

                    RecipeHelper recipeHelper = new RecipeHelper(cqDamService);

                    // Metadata lives at the node path plus /jcr:content/metadata; if that node is
                    // missing, getNode throws PathNotFoundException, which is reported to the
                    // caller as NotFoundException.
                    String metaPath = assetPath + "/" + "jcr:content" + "/" + "metadata";
                    Node metaNode = session.getNode(metaPath);
                    xmpToJcrBuilder.storeXmp(metaNode, xmpMeta, true, true);

                    // wait for the metadata workflow to finish
                    WorkflowUtil.waitOnWorkflows(cqDamService.getHttpClient(), assetPath, WorkflowUtil.WorkflowEnum.METADATA_WF, INITIAL_WAIT_FOR_XMPWRITEBACK, MAX_WAIT_FOR_XMPWRITEBACK);

                    RevisionManager revisionManager = cqDamService.getRevisionManager();
                    AssetManager assetManager = cqDamService.getAssetManager();
                    LockManager lockManager = cqDamService.getLockManager();

                    Asset asset = assetManager.getAsset(assetPath, session);
                    // The revision manager is refreshed for this path before the current version
                    // number is read into the recipe.
                    revisionManager.refresh(assetPath);
                    UpdateRecipe updateRecipe = recipeHelper.createFileUpdateRecipe(response, path, session, revisionManager.getCurrentVersionNumber(assetPath, session));
                    // Stamps a new XMP ETag from the clock, so the cached XMP ETag for this asset
                    // differs from the one held before the write.
                    cqDamService.getAssetETagCache(DataType.XMP).update(assetPath, new ETag(System.currentTimeMillis()));

                    recipeHelper.refreshFile(updateRecipe, asset, new DataTypes(new DataType[]{DataType.XMP, DataType.VERSION_PROPERTY, DataType.VERSION}), lockManager.getLock(assetPath, session), revisionManager.getLastRevisionComment(assetPath, session));
                } catch (XMPException e) {
                    log.error(e.getMessage(), e);
                    throw new RemoteHandlerException(e.getMessage());
                } catch (PathNotFoundException e) {
                    log.error(e.getMessage(), e);
                    throw new NotFoundException(e.getMessage());
                } catch (RepositoryException e) {
                    log.error(e.getMessage(), e);
                    throw new RemoteHandlerException(e.getMessage());
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        } finally {
            cqDamService.releaseSession(session);
        }
    }
}
