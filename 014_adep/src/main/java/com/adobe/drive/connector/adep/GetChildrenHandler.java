/*
 * Lists the children of a repository folder for the Drive client by filling a GetChildrenResponse
 * with update recipes built through RecipeHelper. execute takes a JCR session from CqDamService
 * and resolves the parent node, either the fixed DAM root or the node path mapped from the asset
 * path. It then walks the parent's child nodes. A child the AssetManager recognises as an asset
 * gets a file recipe, and any other hierarchy node gets a folder recipe. computeChildrenNamesId
 * reduces the sorted child names to one id, which goes with a fresh ETag into the folder ETag
 * cache for non-root parents, and the session is released in the finally block.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetChildrenHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.GetChildrenRequest;
import com.adobe.drive.connector.api.response.GetChildrenResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;

import java.util.SortedSet;
import java.util.TreeSet;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

/**
 * ADEP Connector, GetChildren handler
 */
public class GetChildrenHandler extends BaseHandler implements
		IGetChildrenHandler {

	/** Class logger */
	static final Logger log = Logger.getLogger(GetChildrenHandler.class);
	
	public GetChildrenHandler(CqDamService cqDamService) {
		super(cqDamService);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute(IProgressMonitor monitor, GetChildrenRequest request,
			GetChildrenResponse response) throws RemoteHandlerException {
		if (log.isLogging(Level.DEBUG)) {
			log.debug("execute with: " + cqDamService);
		}
		Session session = null;
    	try {
    		// get JCR session
            session = cqDamService.getSession();
			RemoteAssetIdentity identity = request.getParent();
			if (log.isLogging(Level.DEBUG)) {
				log.debug("identity: " + identity);
			}
            RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
            LockManager lockManager = cqDamService.getLockManager();

            String path = null;
            String nodePath = null;
            Node parentNode = null;
            // The root asset path maps straight to the fixed node /content/dam instead of going
            // through PathUtil. Its parent recipe is created here, before the children, while a
            // non-root parent gets its recipe only after its children are listed.
            if (identity.getAssetPath().isRoot()) {
            	path = Path.ROOT.toString();
			    nodePath = "/content/dam";
			    try {
					parentNode = session.getNode(nodePath);
					if (log.isLogging(Level.DEBUG)) {
						log.debug("root parentNode: " + parentNode);
					}
                    recipeHelper.createParentUpdateRecipe(response, path, session);
				} catch (RepositoryException e) {
		            log.error(e.getMessage(), e);
					// A missing or unreadable parent node is reported as NotFoundException
					// carrying the repository message, so the request fails before any child is
					// visited.
					throw new NotFoundException(e.getMessage());
				}
			} else {
				path = identity.getAssetPath().toString();
				nodePath = PathUtil.getNodePath(path);
		        try {
					parentNode = session.getNode(nodePath);
					if (log.isLogging(Level.DEBUG)) {
						log.debug("std parentNode: " + parentNode);
					}
				} catch (RepositoryException e) {
		            log.error(e.getMessage(), e);
					throw new NotFoundException(e.getMessage());
				}
			}
	        if (log.isLogging(Level.DEBUG)) {
				log.debug("Update the children");
			}
	        
			try {
				AssetManager assetManager = cqDamService.getAssetManager();
				RevisionManager revisionManager = cqDamService.getRevisionManager();
				// save the names of the children to send their ids to 
				// Drive. Drive can then know which are deleted or not.
	            SortedSet<String> names = new TreeSet<String>();
	            // The TreeSet above sorts the names and drops duplicates, so the id from
	            // computeChildrenNamesId does not depend on the order getNodes returns children
	            // in.
	            String parentIdentifier = parentNode.getIdentifier();
				NodeIterator nodes = parentNode.getNodes();
				while (nodes.hasNext()) {
	                Node child = nodes.nextNode();
					if (log.isLogging(Level.DEBUG)) {
						log.debug("child: " + child.getPath());
					}
					// getAsset is consulted for every child; a null result means the child is not
					// treated as an asset and is then tested as a folder below.
					Asset asset = assetManager.getAsset(child);
	                String childName = child.getName();
	                // The name is recorded before the dot check, so dot-prefixed children still
	                // change the names id even though no recipe is made for them.
	                names.add(childName);
	                // append the name to the path 
	                String childPath = PathUtil.appendPaths(path, childName);
	                String childNodePath = PathUtil.appendPaths(nodePath, childName);
                    if (childName.startsWith(".")) {
                        // we don't manage such files on the server
                        continue;
                    }
					try {
						if (asset != null) {
			        		if (log.isLogging(Level.DEBUG)) {
								log.debug("Asset: " + childNodePath);
							}
							// The file recipe carries the child's JCR identifier, the parent's
							// identifier and the current version number from the RevisionManager;
							// refreshFile then adds the requested data types, the lock from the
							// LockManager and the last revision comment.
							UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, childPath, 
									child.getIdentifier(), parentIdentifier, revisionManager.getCurrentVersionNumber(childNodePath, session));
							// lock info and last revision comment
                            recipeHelper.refreshFile(recipe, asset, request.getDataTypes(), lockManager.getLock(childNodePath, session), 
									revisionManager.getLastRevisionComment(childNodePath, session));
						} else if (child.isNodeType("nt:hierarchyNode")) {
			        		if (log.isLogging(Level.DEBUG)) {
								log.debug("Folder: " + childNodePath);
							}
							// Children that are neither assets nor nt:hierarchyNode nodes get no
							// recipe, but their names still count in the names id.
							UpdateRecipe recipe = recipeHelper.createFolderUpdateRecipe(response, childPath, child.getIdentifier(), 
									parentIdentifier);
                            recipeHelper.refreshFolder(recipe, child, RecipeHelper.REFRESH_FOLDER_DATATYPES);
						}
					} catch (Exception e) {
			            // A failure on any single child, of any exception type, aborts the whole
			            // listing as NotFoundException, so the response is never returned with a
			            // partial set of children.
			            log.error(e.getMessage(), e);
						throw new NotFoundException(e.getMessage());
					}
				}
				String childrenNamesId = computeChildrenNamesId(names);
				// For a non-root parent the parent recipe is built after its children, and the
				// content folder ETag cache receives the node path, a new ETag from the current
				// time in milliseconds and the names id.
				if (!identity.getAssetPath().isRoot()) {
					UpdateRecipe recipe = recipeHelper.createParentUpdateRecipe(response, path, session);
                    cqDamService.getFolderETagCache(DataType.CONTENT).updateIfDifferentHash(nodePath, new ETag(System.currentTimeMillis()), childrenNamesId);
                    recipeHelper.refreshFolder(recipe, parentNode, RecipeHelper.REFRESH_FOLDER_DATATYPES);
				}
			} catch (RepositoryException e) {
	            log.error(e.getMessage(), e);
				throw new NotFoundException(e.getMessage());
			}
			
			
		} finally {
            // Runs on success and on every thrown exception, so the session taken at the start is
            // handed back in all cases.
            cqDamService.releaseSession(session);
		}
	}

	/**
	 * Get a id representing all the children names of a parent.
	 * @param names The names of the children of a parent
	 * @return a string that is different as soon as the names change
	 */
	private String computeChildrenNamesId(SortedSet<String> names) {
		// Names are joined in sorted order, each followed by a colon, and the String hashCode of
		// the result is returned as decimal text. The separator keeps sets apart, so {a, b} hashes
		// the string a:b: while {ab} hashes ab:.
		StringBuilder sb = new StringBuilder();
        for (String name : names) {
        	sb.append(name).append(":");
        }
		String childrenNamesId = String.valueOf(sb.toString().hashCode());
		return childrenNamesId;
	}

}
