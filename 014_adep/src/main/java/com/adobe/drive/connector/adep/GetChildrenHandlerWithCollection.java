/*
 * Answers a get-children request for the DAM mount point, a DAM folder or a collection by fetching
 * JSON from the server and turning each child into a file, folder or collection update recipe in
 * the response, followed by a recipe for the parent. execute maps the parent identity to a Drive
 * path and a JCR node path, then getNodesByJson picks a selector, reads the server data, hands the
 * children list to processChildListFromServer and records the parent. Inside collections, children
 * get virtual identifiers made of the parent identifier plus a tab-separated segment, and the
 * links between virtual and real identifiers and paths are kept in the shared CollectionManager.
 * The sorted child names are hashed and stored with a time-based ETag in the folder ETag cache for
 * the content data type. Two further listing variants read the children directly from a JCR
 * session instead of JSON.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.CqParser;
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
import com.adobe.drive.connector.api.recipe.BasicData;
import com.adobe.drive.connector.api.recipe.IdentificationData;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.GetChildrenRequest;
import com.adobe.drive.connector.api.response.GetChildrenResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.collection.Flags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.MimeType;
import com.adobe.drive.model.property.User;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;
import com.adobe.drive.model.type.Flag;
import com.adobe.drive.model.type.Visibility;
import com.day.cq.dam.drive.common.StringConstants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

/**
 * Lists the children of a DAM folder or collection from the server's JSON data
 * and fills the response with update recipes for the children and their parent.
 */
public class GetChildrenHandlerWithCollection extends BaseHandler implements IGetChildrenHandler {

    /**
     * Shared by all instances; the debug helpers check its level before doing any extra work.
     */
    final static Logger log = Logger.getLogger(GetChildrenHandlerWithCollection.class);

    /**
     * Selector passed to getUrl for ordinary folders; node paths under /content/dam/collections
     * use the collections selector below instead.
     */
    private String GET_CHILDREN_SELECTOR = "driveGetChildren";
    private String GET_COLLECTIONS_SELECTOR = "driveGetCollection";

    /**
     * Virtual identifier of the collections node, with segments separated by tab characters; each
     * listed collection gets this value plus "\t{}" plus its name as its own identifier.
     */
    private String COLLECTIONS_NODE_ID = "@{}\t{}content\t{}dam\t{}collections";

    public GetChildrenHandlerWithCollection(CqDamService cqDamService) {
        super(cqDamService);
    }

    /**
     * Only checks the level; the caller has already built the message string, even when DEBUG is
     * off.
     */
    private static void logWhenDebug(String message) {
        if (!log.isLogging(Level.DEBUG)) {
            return;
        }

        log.debug(message);
    }

    /**
     * Concatenates every line without line separators, so "a\nb" comes back as "ab"; an
     * IOException ends reading and returns whatever was read up to that point.
     */
    static String getStrFromBR(BufferedReader br) {
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {  // IGNORE
        }

        return sb.toString();
    }

    /**
     * Logs the content of the stream when debugging and returns a new stream with the same content,
     * so the caller can still read it.
     * @param inputStream the stream to log
     * @param bDebug whether logging is wanted
     * @return a stream with the original content
     */
    private static InputStream logWhenDebug(InputStream inputStream, boolean bDebug) {
        // When both DEBUG logging and bDebug hold, the stream is read to the end and closed, so a
        // fresh byte stream holding the same text must be returned. Decoding and encoding use the
        // platform default charset, and line breaks are dropped by getStrFromBR. In every other
        // case the original stream comes back unread.
        if (log.isLogging(Level.DEBUG) && bDebug) {
            if (inputStream == null) {
                log.debug("null InputStream");
                return null;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String strInput = getStrFromBR(br);
            log.debug("InputStream: " + strInput);
            try {
                br.close();
                inputStream.close();
            } catch (IOException e) {
                log.error(e.getMessage(), e);
            }

            return new ByteArrayInputStream(strInput.getBytes());
        }

        return inputStream;
    }

    @Override
    public void execute(IProgressMonitor monitor, GetChildrenRequest request, GetChildrenResponse response) throws RemoteHandlerException {
        logWhenDebug("execute with: " + cqDamService);
        try {
            RemoteAssetIdentity identity = request.getParent();
            logWhenDebug("identity: " + identity);

            RecipeHelper recipeHelper = new RecipeHelper(cqDamService);

            String path; // Drive path
            String nodePath; // JCR path

            // The root maps to /content/dam and gets its parent recipe here, because
            // getNodesByJson skips the parent recipe for the root. A collection identity carries a
            // virtual identifier that CollectionManager resolves to the real JCR path. Any other
            // identity has its Drive path converted by PathUtil.
            if (identity.getAssetPath().isRoot()) { // Root
                path = Path.ROOT.toString();
                nodePath = "/content/dam";
                // Identifier of the mount-point node and of its parent, in the same tab-separated
                // form that the collection identifiers use.
                String identifier = "@{}\t{}content\t{}dam";
                String parentIdentifier = "@{}	{}content";
                Path.newInstance(nodePath);

                // create parent update Recipe
                recipeHelper.createParentUpdateRecipe(response, identifier, parentIdentifier, Path.ROOT);
            } else if (CollectionManager.isCollection(identity)) {
                // For a collection, the asset id is the virtual identifier recorded when its
                // parent was listed, not a repository identifier.
                String virtualJCRID = identity.getAssetId();
                nodePath = CollectionManager.getRealJCRPathFromVirtualIdentifier(virtualJCRID);
                path = identity.getAssetPath().toString();
            } else { // other
                path = identity.getAssetPath().toString();
                nodePath = PathUtil.getNodePath(path);
            }

            long lMs;
            logWhenDebug("Update the children");
            lMs = System.currentTimeMillis();
            // Every request is served through the JSON listing; the JCR variants further down take
            // a session and node instead.
            getNodesByJson(request, response, identity, path, nodePath, recipeHelper);
            lMs = System.currentTimeMillis() - lMs;
        } catch (Throwable e) {
            throw e;
        }
    }
    
    /**
     * Appends ":" after each name and returns the decimal String.hashCode of the result, so
     * {"b","a"} becomes "a:b:" before hashing. Because the set is sorted and holds no duplicates,
     * the id depends only on which names exist, not on the order in which the server sent them.
     */
    private String computeChildrenNamesId(SortedSet<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(name);
            sb.append(":");
        }
        return String.valueOf(sb.toString().hashCode());
    }

    private void getNodesByJson(GetChildrenRequest request, GetChildrenResponse response, RemoteAssetIdentity identity, String path, String nodePath, RecipeHelper recipeHelper) throws RemoteHandlerException {
        String jsonPath = null;

        // Set from the node path and the Drive path; they choose the selector, hide the lightbox
        // child, turn children into virtual identifiers and pick which parent recipe is built.
        boolean collectionsRoot = false;
        boolean showingCollection = false;
        boolean mountpointRoot = false;

        try {

            // The exact collections node is tested first because the contains check below would
            // also match it. Deeper paths under it are single collections, and both cases use the
            // collections selector.
            if (nodePath.equals("/content/dam/collections")) {
                collectionsRoot = true;
                jsonPath = getUrl(nodePath, new DataTypes(DataType.BASIC), GET_COLLECTIONS_SELECTOR);
            } else if (nodePath.contains("/content/dam/collections")) {
                showingCollection = true;
                jsonPath = getUrl(nodePath, new DataTypes(DataType.BASIC), GET_COLLECTIONS_SELECTOR);
            } else {
                jsonPath = getUrl(nodePath, new DataTypes(DataType.BASIC), GET_CHILDREN_SELECTOR);
            }

            // The returned map must hold a "self" entry with an identification map. If it is
            // absent, the casts or lookups below throw, and the generic catch reports that as a
            // RemoteHandlerException.
            Map<String, Object> serverData = getReceipeInformation(jsonPath);

            // A Drive path under /collections/ also counts as a collection view, even when the
            // node path did not match above.
            if (path.startsWith("/collections/")) {
                showingCollection = true;
            }

            // At the mount point, every non-asset child becomes a folder recipe, whatever its
            // type.
            if (nodePath.equals("/content/dam")) {
                mountpointRoot = true;
            }

            Map<String, Object> selfMap = (Map<String, Object>) serverData.get("self");
            IdentificationData selfIdData = CqParser.getIdentificationData((Map<String, Object>) selfMap.get(StringConstants.IDENTIFICATION));
            
            // The children entry may be missing or empty; then no child recipes are made and names
            // stays empty, so the hash covers no names.
            List<Map<String, Object>> childrenMapList = (List<Map<String, Object>>)serverData.get("children");
            
            SortedSet<String> names = new TreeSet<String>();
            if (childrenMapList != null && childrenMapList.size() > 0) {
                processChildListFromServer(response, identity, path, nodePath, recipeHelper, childrenMapList, collectionsRoot, showingCollection, mountpointRoot, names, request);
            }

            // Computed after processChildListFromServer has filled names, including children that
            // it later filtered out.
            String childrenNamesId = computeChildrenNamesId(names);
            // Record version and ids etc. for parent
            if (!identity.getAssetPath().isRoot() && !showingCollection) {
                UpdateRecipe recipe = recipeHelper.createParentUpdateRecipe(response, selfIdData.getAssetId(), selfIdData.getParentId(), selfIdData.getAssetUri());
                // Stores a fresh time-based ETag together with the names hash under this node
                // path. The child folder branches read the same cache by child node path.
                cqDamService.getFolderETagCache(DataType.CONTENT).updateIfDifferentHash(nodePath, new ETag(System.currentTimeMillis()), childrenNamesId);
                recipeHelper.refreshFolder(recipe, selfMap, path, RecipeHelper.REFRESH_FOLDER_DATATYPES);

            } else if (showingCollection) {
                // The parent id is the virtual id minus its last tab-separated segment. For
                // example, COLLECTIONS_NODE_ID + "\t{}c1" splits into five parts. Rejoining the
                // first four, each followed by a tab, and trimming the trailing tab leaves
                // COLLECTIONS_NODE_ID. An id without tabs gives an empty parent.
                String fakeID = identity.getAssetId();
                String[] arr = fakeID.split("\t");
                String fakeParent = "";
                for (int count = 0; count < arr.length - 1; count++) {
                    fakeParent = fakeParent + arr[count] + "\t";
                }

                fakeParent = fakeParent.trim();
                // Built directly on the response with empty ETags, since a virtual id has no
                // matching server self data to pass to the helper.
                UpdateRecipe recipe = response.createParentUpdateRecipe(fakeID, identity.getAssetPath(), fakeParent, new ETags());
                cqDamService.getFolderETagCache(DataType.CONTENT).updateIfDifferentHash(nodePath, new ETag(System.currentTimeMillis()), childrenNamesId);
                recipeHelper.refreshFolder(recipe, selfMap, path, RecipeHelper.REFRESH_FOLDER_DATATYPES);
            }
        } catch (RemoteHandlerException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure ends the listing and is reported to the caller.
            e.printStackTrace();
            throw new RemoteHandlerException(e);
        }
    }

    /**
     * Called only with a non-empty list. For each child it reads identification and basic data,
     * records the name, filters hidden entries, and builds one asset, collection or folder recipe.
     * In collection views it also registers virtual identifier mappings.
     */
    private void processChildListFromServer(GetChildrenResponse response, RemoteAssetIdentity identity, String path, String parentPath, RecipeHelper recipeHelper, List<Map<String, Object>> childrenMapList, boolean collectionsRoot, boolean showingCollection,
            boolean mountpointRoot, SortedSet<String> names, GetChildrenRequest request) throws NotFoundException {
        for (int i = 0; i < childrenMapList.size(); i++) {
            Map<String, Object> page = childrenMapList.get(i);
            // A child whose identification data cannot be parsed is skipped entirely and is not
            // even added to names.
            Map<String, Object> pageIdenditificationMap = (Map<String, Object>) page.get(StringConstants.IDENTIFICATION);

            IdentificationData pageIdData = CqParser.getIdentificationData(pageIdenditificationMap);

            if (pageIdData != null) {
                AssetType assetType = pageIdData.getAssetType();

                // The version comment comes from the identification map, with "" when it is
                // absent. It feeds both the basic data and refreshFile.
                Object commentObj = pageIdenditificationMap.get("cq:versionComment");
                String comment = commentObj != null ? commentObj.toString() : "";

                Map<String, Object> pageBasicMap = (Map<String, Object>) page.get(StringConstants.BASIC);
                BasicData pageBasicData = CqParser.getBasicData(pageBasicMap, comment, assetType);

                String childName = (String) pageIdenditificationMap.get("jcr:name");

                // Added before any filtering, so hidden, dot, colon and lightbox children still
                // change childrenNamesId. A missing jcr:name makes the sorted set throw outside
                // the per-child try, which ends the whole listing.
                names.add(childName);

                // the lightbox is hidden when listing collections
                if (!collectionsRoot && !showingCollection || !"lightbox".equals(childName))
                {
                    // Reached for every child outside collection views, and inside them for every
                    // child not named lightbox, because && binds tighter than ||.
                    if (!skipCollectionsForCq561(parentPath, childName)) {

                        // childPath is the Drive path of the child and childNodePath its real JCR
                        // path under the listed node; the latter is the key for the folder ETag
                        // cache.
                        String childPath = PathUtil.appendPaths(path, childName);
                        String childNodePath = PathUtil.appendPaths(parentPath, childName);

                        // Dot-prefixed and colon-containing names are dropped only after the name
                        // has been recorded.
                        if (childName.startsWith(".")) {
                            continue;
                        }

                        if (childName.contains(":")) {
                            continue;
                        }

                        // The server's parent id is the default; in a collection view it is
                        // replaced by the collection's own virtual id.
                        String parentIdentifier = pageIdData.getParentId();
                        try {

                            // A missing jcr:defaultPrimaryType makes compareToIgnoreCase throw, so
                            // the child is only logged and skipped. Non-asset types follow three
                            // paths. Collections under the collections root get collection
                            // recipes. Other types that are not sling folders, outside the mount
                            // point, get no recipe. Sling folders, anything at the mount point,
                            // and collections found elsewhere become folders.
                            String type = (String) pageIdenditificationMap.get("jcr:defaultPrimaryType");
                            String strId = pageIdData.getAssetId();
                            if ("dam:Asset".compareToIgnoreCase(type) == 0) {
                                // it's an asset
                                UpdateRecipe recipe = null;
                                // In a collection view the asset gets a virtual id; for example, a
                                // child "a.jpg" under collection id X becomes X + "\t{}a.jpg".
                                // Both mappings are recorded so later requests can go from that
                                // virtual id to the real path, and from the real id back to the
                                // virtual one.
                                if (showingCollection) {
                                    parentIdentifier = identity.getAssetId();
                                    String virtualIdentifier = parentIdentifier + "\t{}" + childName;
                                    strId = virtualIdentifier;
                                    CollectionManager.getCollectionManager().addVirtualIdentifierToRealJCRPathMapping(virtualIdentifier, ((String) pageIdenditificationMap.get("jcr:path")));
                                    CollectionManager.getCollectionManager().addRealToVirtualJCRIdentifierMapping(pageIdData.getAssetId(), virtualIdentifier);
                                    // A missing version number throws here; the per-child catch
                                    // logs it and skips the child.
                                    recipe = recipeHelper.createFileUpdateRecipe(response, childPath, virtualIdentifier, parentIdentifier, pageIdData.getVersionNumber().intValue());
                                } else {
                                    recipe = recipeHelper.createFileUpdateRecipe(response, childPath, pageIdData.getAssetId(), pageIdData.getParentId(), pageIdData.getVersionNumber().intValue());
                                }

                                long creationDate = pageBasicData.getCreationDate();
                                long lastModified = pageBasicData.getModificationDate();
                                long assetSize = pageBasicData.getFileSize();
                                Visibility visibility = Visibility.VISIBLE;
                                Flags flags = new Flags();
                                // Every asset recipe gets these two flags and VISIBLE, whatever
                                // the server data says.
                                flags.add(Flag.HAS_XMP);
                                flags.add(Flag.HAS_ICON);
                                User lastModifier = pageBasicData.getModificationUser();
                                MimeType mimeType = pageBasicData.getMimeType();
                                // The basic and asset-property ETags share one current-time value,
                                // so they change on every listing.
                                ETag eTag = new ETag(System.currentTimeMillis());
                                recipe.getIdentificationData().getETags().put(DataType.BASIC, eTag);
                                Lock lock = pageBasicData.getLock();

                                recipe.createBasicData(creationDate, lastModified, assetSize, pageBasicData.getComment(), lastModifier, visibility, flags, mimeType, lock);

                                recipe.getIdentificationData().getETags().put(DataType.ASSET_PROPERTY, eTag);
                                // refreshFile fills the data types the request asked for from the
                                // raw child map.
                                recipeHelper.refreshFile(recipe, request.getDataTypes(), page, pageIdData, comment);
                            } else if ("sling:OrderedFolder".compareToIgnoreCase(type) != 0 && "sling:Folder".compareToIgnoreCase(type) != 0 && !mountpointRoot && (!isCollection(type) || collectionsRoot)) {
                                // only collections listed under the collections root are shown here
                                if (isCollection(type) && collectionsRoot) {

                                    // The collection is given a virtual id under
                                    // COLLECTIONS_NODE_ID, e.g. child "c1" gets
                                    // COLLECTIONS_NODE_ID + "\t{}c1". Its real path is mapped in
                                    // both directions so a later listing of it can resolve the
                                    // real node.
                                    String realJCRPath = (String) pageIdenditificationMap.get("jcr:path");
                                    String virtualIdentifer = COLLECTIONS_NODE_ID + "\t{}" + childName;
                                    String virtualParentIdentifier = COLLECTIONS_NODE_ID;
                                    String virtualJCRPath = CollectionManager.buildJCRPathFromIdentifier(virtualIdentifer);
                                    CollectionManager.getCollectionManager().addRealToVirtualJCRPathMapping(realJCRPath, virtualJCRPath);
                                    CollectionManager.getCollectionManager().addVirtualIdentifierToRealJCRPathMapping(virtualIdentifer, realJCRPath);
                                    UpdateRecipe recipe = recipeHelper.createCollectionUpdateReceipe(response, childPath, virtualIdentifer, virtualParentIdentifier);

                                    long creationDate = pageBasicData.getCreationDate();
                                    // The ETag comes from the creation date, so unlike asset ETags
                                    // it stays the same across listings.
                                    ETag eTag = new ETag(creationDate);
                                    recipe.getIdentificationData().getETags().put(DataType.BASIC, eTag);
                                    // Creation time is also used as the modification time; size,
                                    // comment, user, flags, MIME type and lock are left null.
                                    recipe.createBasicData(creationDate, creationDate, null, null, null, Visibility.VISIBLE, null, null, null);

                                    // The content ETag is whatever the folder cache holds for the
                                    // child's real node path, which getNodesByJson sets when that
                                    // child is itself listed.
                                    ETag contentEtag = cqDamService.getFolderETagCache(DataType.CONTENT).get(childNodePath);
                                    recipe.getIdentificationData().getETags().put(DataType.CONTENT, contentEtag);
                                }
                            }
                            // it's a folder
                            else {
                                // Folders inside a collection view also get a virtual id, mapped
                                // to the real path and the real id, plus a real-to-virtual path
                                // mapping that the asset branch does not record.
                                if (showingCollection) {
                                    parentIdentifier = identity.getAssetId();
                                    String virtualIdentifier = parentIdentifier + "\t{}" + childName;
                                    strId = virtualIdentifier;
                                    CollectionManager.getCollectionManager().addVirtualIdentifierToRealJCRPathMapping(virtualIdentifier, ((String) pageIdenditificationMap.get("jcr:path")));
                                    CollectionManager.getCollectionManager().addRealToVirtualJCRIdentifierMapping(pageIdData.getAssetId(), virtualIdentifier);
                                    String realJCRPath = (String) pageIdenditificationMap.get("jcr:path");
                                    String virtualJCRPath = CollectionManager.buildJCRPathFromIdentifier(virtualIdentifier);
                                    CollectionManager.getCollectionManager().addRealToVirtualJCRPathMapping(realJCRPath, virtualJCRPath);

                                }

                                // strId is either the server id or the virtual id set above, and
                                // parentIdentifier is changed in the same way.
                                UpdateRecipe recipe = recipeHelper.createFolderUpdateRecipe(response, childPath, strId, parentIdentifier);
                                long creationDate = pageBasicData.getCreationDate();
                                ETag eTag = new ETag(creationDate);
                                recipe.getIdentificationData().getETags().put(DataType.BASIC, eTag);
                                recipe.createBasicData(creationDate, creationDate, null, null, null, Visibility.VISIBLE, null, null, null);

                                ETag contentEtag = cqDamService.getFolderETagCache(DataType.CONTENT).get(childNodePath);
                                recipe.getIdentificationData().getETags().put(DataType.CONTENT, contentEtag);

                            }
                        } catch (Exception e) {
                            // A failure affects only this child and the loop moves on, so the
                            // response may lack that child's recipe or hold an incomplete one.
                            log.error(e.getMessage(), e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the server version string contains "5.6.1", the parent is
     * /content/dam and the child is "collections"; on such servers that node is left out of the
     * mount-point listing.
     */
    private boolean skipCollectionsForCq561(String parentPath, String childName) {
        boolean sflag = false;

        if (cqDamService.getServerVersion().contains("5.6.1")) {

            if ("/content/dam".equals(parentPath) && "collections".equals(childName))
                sflag = true;
            else
                sflag = false;
        } else
            sflag = false;

        return sflag;
    }

    /**
     * Exact, case-sensitive match on "dam/collection", unlike the case-insensitive sling and asset
     * type checks.
     */
    private boolean isCollection(String type) {
        boolean sflag = false;

        if ("dam/collection".equals(type))
            sflag = true;

        else {
            sflag = false;
        }

        return sflag;
    }

    /**
     * Writes to standard output; if any getter throws, one fixed line is printed in place of the
     * remaining fields.
     */
    static void printAsset(Asset asset) {
        if (asset == null) {
            System.out.println("null asset");
            return;
        }
        try {
            System.out.println("Asset - " + asset.getName());
            System.out.println("    path        : " + asset.getPath());
            System.out.println("    nodeId      : " + asset.getNode().getIdentifier());
            System.out.println("    createdDate : " + asset.getCreationDate());
            System.out.println("    lastModified: " + asset.getModificationDate());
            System.out.println("    size        : " + asset.getSize());
            System.out.println("    lastModifier: " + asset.getLastModifier());
            System.out.println("    mimeType    : " + asset.getMimeType());
        } catch (Exception e) {
            System.out.println("What?!");
        }
    }

    /**
     * Lists children straight from a JCR node. Children the asset manager recognises become file
     * recipes, nt:hierarchyNode children become folders, and all others are ignored. Version
     * numbers are requested with an extra true argument.
     */
    private void getNodesByJcr_WithoutVerComm(GetChildrenRequest request, GetChildrenResponse response, Session session, RemoteAssetIdentity identity, Node parentNode, String path, String nodePath, RecipeHelper recipeHelper)
            throws RemoteHandlerException {

        LockManager lockManager = cqDamService.getLockManager();

        try {
            AssetManager assetManager = cqDamService.getAssetManager();

            SortedSet<String> names = new TreeSet<String>();
            // Every child recipe uses the parent node's repository identifier, with no virtual
            // ids.
            String parentIdentifier = parentNode.getIdentifier();
            NodeIterator nodes = parentNode.getNodes();

            while (nodes.hasNext()) {
                Node child = nodes.nextNode();
                if (log.isLogging(Level.DEBUG)) {
                    log.debug("child: " + child.getPath());
                }
                // The asset lookup and name recording happen before the dot check, so hidden
                // children still count toward childrenNamesId.
                Asset asset = assetManager.getAsset(child);
                
                String childName = child.getName();
                names.add(childName);
                String childPath = PathUtil.appendPaths(path, childName);
                String childNodePath = PathUtil.appendPaths(nodePath, childName);

                if (childName.startsWith(".")) {
                    continue;
                }
                try {

                    if (asset != null) {

                        if (log.isLogging(Level.DEBUG)) {
                            log.debug("Asset: " + childNodePath);
                        }
                        int versionNumber = cqDamService.getRevisionManager().getCurrentVersionNumber(childNodePath, session, true);
                        String versionComment = cqDamService.getRevisionManager().getLastRevisionComment(childNodePath, session); 

                        UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, childPath, child.getIdentifier(), parentIdentifier, versionNumber);

                        recipeHelper.refreshFile(recipe, asset, request.getDataTypes(), lockManager.getLock(childNodePath, session), versionComment);
                        
                        continue;

                    } else if (child.isNodeType("nt:hierarchyNode")) {

                        if (log.isLogging(Level.DEBUG)) {
                            log.debug("Folder: " + childNodePath);
                        }

                        // A missing jcr:created property leaves -1.
                        long creationDate = -1;
                        try {
                            creationDate = child.getProperty("jcr:created").getLong();
                        } catch (RepositoryException e) { // IGNORE
                        }
                        UpdateRecipe recipe = recipeHelper.createFolderUpdateRecipe(response, childPath, child.getIdentifier(), parentIdentifier);

                        recipeHelper.refreshFolder(recipe, child, RecipeHelper.REFRESH_FOLDER_DATATYPES);
                    }

                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            } // while

            String childrenNamesId = computeChildrenNamesId(names);
            // The parent recipe is built from the Drive path and session; the root gets none, and
            // the names hash is stored under the node path as in the JSON listing.
            if (!identity.getAssetPath().isRoot()) {
                UpdateRecipe recipe = recipeHelper.createParentUpdateRecipe(response, path, session);
                cqDamService.getFolderETagCache(DataType.CONTENT).updateIfDifferentHash(nodePath, new ETag(System.currentTimeMillis()), childrenNamesId);

                recipeHelper.refreshFolder(recipe, parentNode, RecipeHelper.REFRESH_FOLDER_DATATYPES);
            }

        } catch (RepositoryException e) {
            // Repository errors are logged and not rethrown, so the response keeps whatever
            // recipes were already added.
            log.error(e.getMessage(), e);
        }
    } // getNodesByJcr_WithoutVerComm

    /**
     * Same walk as getNodesByJcr_WithoutVerComm, but the version number comes from the revision
     * manager's two-argument call and the revision manager is fetched once.
     */
    private void getNodesByJcr(GetChildrenRequest request, GetChildrenResponse response, Session session, RemoteAssetIdentity identity, Node parentNode, String path, String nodePath, RecipeHelper recipeHelper) throws RemoteHandlerException {

        LockManager lockManager = cqDamService.getLockManager();

        try {
            AssetManager assetManager = cqDamService.getAssetManager();
            RevisionManager revisionManager = cqDamService.getRevisionManager();

            SortedSet<String> names = new TreeSet<String>();
            String parentIdentifier = parentNode.getIdentifier();
            NodeIterator nodes = parentNode.getNodes();

            while (nodes.hasNext()) {
                Node child = nodes.nextNode();
                if (log.isLogging(Level.DEBUG)) {
                    log.debug("child: " + child.getPath());
                }
                Asset asset = assetManager.getAsset(child);
                
                String childName = child.getName();
                names.add(childName);
                String childPath = PathUtil.appendPaths(path, childName);
                String childNodePath = PathUtil.appendPaths(nodePath, childName);

                if (childName.startsWith(".")) {
                    continue;
                }

                try {

                    if (asset != null) {

                        if (log.isLogging(Level.DEBUG)) {
                            log.debug("Asset: " + childNodePath);
                        }

                        // The version number and last revision comment are read per asset through
                        // the session, before the recipe is refreshed.
                        UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, childPath, child.getIdentifier(), parentIdentifier, revisionManager.getCurrentVersionNumber(childNodePath, session));

                        recipeHelper.refreshFile(recipe, asset, request.getDataTypes(), lockManager.getLock(childNodePath, session), revisionManager.getLastRevisionComment(childNodePath, session));
                        
                        continue;

                    } else if (child.isNodeType("nt:hierarchyNode")) {

                        if (log.isLogging(Level.DEBUG)) {
                            log.debug("Folder: " + childNodePath);
                        }

                        long creationDate = -1;
                        try {
                            creationDate = child.getProperty("jcr:created").getLong();
                        } catch (RepositoryException e) { // IGNORE
                        }
                        UpdateRecipe recipe = recipeHelper.createFolderUpdateRecipe(response, childPath, child.getIdentifier(), parentIdentifier);

                        recipeHelper.refreshFolder(recipe, child, RecipeHelper.REFRESH_FOLDER_DATATYPES);
                    }

                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            } // while

            // The hash covers every child name, including skipped dot-prefixed ones.
            String childrenNamesId = computeChildrenNamesId(names);
            if (!identity.getAssetPath().isRoot()) {
                UpdateRecipe recipe = recipeHelper.createParentUpdateRecipe(response, path, session);
                cqDamService.getFolderETagCache(DataType.CONTENT).updateIfDifferentHash(nodePath, new ETag(System.currentTimeMillis()), childrenNamesId);

                recipeHelper.refreshFolder(recipe, parentNode, RecipeHelper.REFRESH_FOLDER_DATATYPES);
            }

        } catch (RepositoryException e) {
            log.error(e.getMessage(), e);
        }
    } // getNodesByJcr

    /**
     * Static, so one value is shared by every instance. It is set on the first successful read;
     * after a failure it stays null and the next call tries again.
     */
    private static String serverVersion = null;

    private String getServerVersion() {

        if (serverVersion != null) {
            return serverVersion;
        }
        try {

            // Read from a fixed repository property through the service session; any failure is
            // only logged.
            serverVersion = cqDamService.getSession().getProperty("/libs/cq/core/productinfo/version").getString();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return serverVersion;

    }

}
