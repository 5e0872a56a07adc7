/*
 * Tests DataManager with its services wired by hand. The asset, mount point and server factories
 * are routed by reflection to this class's package-level methods of the same name and parameter
 * types, which keep the objects in the in-memory model list. The runner, interests manager,
 * connector factory and provider registry are proxies from fake(Class): they run work at once,
 * delete from the model, and pass every connector request to execute. execute plays the remote
 * server over the paths and contents maps, both keyed by remote id, and answers each request by
 * writing recipes into the response. Each test mounts "guid-1", walks root, docs and its children,
 * then checks the manager's answers and the changed maps.
 */
package com.adobe.drive.internal.data.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.handler.ICreateDirectoryHandler;
import com.adobe.drive.connector.api.handler.IDeleteHandler;
import com.adobe.drive.connector.api.handler.IExecuteContextCommandHandler;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.handler.IGetChildrenHandler;
import com.adobe.drive.connector.api.handler.IGetConnectionDetailsHandler;
import com.adobe.drive.connector.api.handler.IMoveHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.connector.api.request.CheckInRequest;
import com.adobe.drive.connector.api.request.ContextCommandRequest;
import com.adobe.drive.connector.api.request.CopyRequest;
import com.adobe.drive.connector.api.request.CreateDirectoryRequest;
import com.adobe.drive.connector.api.request.DeleteRequest;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.request.GetChildrenRequest;
import com.adobe.drive.connector.api.request.GetVersionsRequest;
import com.adobe.drive.connector.api.request.AddAssetPropertiesRequest;
import com.adobe.drive.connector.api.request.MoveRequest;
import com.adobe.drive.connector.api.request.SearchRequest;
import com.adobe.drive.connector.api.response.SearchResponse;
import com.adobe.drive.connector.api.response.ConnectResponse;
import com.adobe.drive.connector.api.response.GetChildrenResponse;
import com.adobe.drive.connector.api.response.GetConnectionDetailsResponse;
import com.adobe.drive.connector.service.IConnectorServiceFactory;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.internal.model.Asset;
import com.adobe.drive.data.internal.model.MountPoint;
import com.adobe.drive.data.internal.model.Project;
import com.adobe.drive.data.internal.model.Server;
import com.adobe.drive.data.internal.model.VNode;
import com.adobe.drive.data.internal.model.Version;
import com.adobe.drive.data.internal.model.VersionProperty;
import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.manager.OperationNotSupportedException;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.IVersionProperty;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.CommonPropertiesResult;
import com.adobe.drive.data.persistence.api.IPersistenceCallable;
import com.adobe.drive.data.persistence.api.IPersistenceRunnable;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.IUnitOfWorkListener;
import com.adobe.drive.data.provider.IContentProvider;
import com.adobe.drive.data.provider.IProviderRegistry;
import com.adobe.drive.internal.data.cache.ContentCache;
import com.adobe.drive.internal.data.cache.DiskCacheController;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.model.collection.Capabilities;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.internal.synchronization.AssetSynchronizer;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.Capability;
import com.adobe.drive.model.type.DataType;

import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

/**
 * The data manager mounts a server through its connector, lists, opens, reads, moves and deletes
 * through the client's own synchroniser, calls and content cache. The server is a test connector
 * over a map of files; the local model is kept in memory in place of the database.
 */
public class DataManagerTest {

    /** The test connector's files: remote id to path (folders end with "/") and content. */
    private final Map<String, String> paths = new LinkedHashMap<String, String>();
    /**
     * Only files have an entry here; recipe reads its length for every path without a trailing
     * slash, so a file path without content ends in NullPointerException.
     */
    private final Map<String, byte[]> contents = new LinkedHashMap<String, byte[]>();
    /**
     * Sent to the manager in every ConnectResponse; tests replace it before mounting to allow or
     * withhold operations.
     */
    private Capabilities capabilities = new Capabilities(Capability.MOVE, Capability.DELETE);
    /**
     * tags() raises this once per DataType on every call, so each recipe carries ETags higher than
     * any sent before.
     */
    private long etag = 1;
    /** The context commands the test connector ran. */
    private final List<String> commands = new ArrayList<String>();

    /**
     * The in-memory store; the server is added first, at index 0, and findServerByGuid relies on
     * that.
     */
    private final List<Object> model = new ArrayList<Object>();
    /**
     * Listeners added while a run is in progress; when the run ends, each one's cleanup is called
     * and the list is emptied.
     */
    private final List<IUnitOfWorkListener> listeners = new ArrayList<IUnitOfWorkListener>();
    /**
     * One counter for every kind of object, VNodes included, so ids never repeat; the first object
     * created gets 101.
     */
    private int ids = 100;
    private DataManager manager;

    @Before
    public void start() throws Exception {
        // Insertion order matters: the LinkedHashMap makes the connector list the children of
        // /docs/ as sub before a.txt, which the tests index by.
        paths.put("root", "/");
        paths.put("d", "/docs/");
        paths.put("s", "/docs/sub/");
        paths.put("a", "/docs/a.txt");
        contents.put("a", "hello drive".getBytes("UTF-8"));
        // Id 1 and the same guid that ConnectResponse reports, so the mount finds this server.
        final Server server = new Server(1);
        server.setGuid("guid-1");
        server.setUrl(new URI("mem://host/"));
        model.add(server);
        // One proxy implements all three factory interfaces. Each call looks up this class's
        // declared method with the same name and parameter types and invokes it on this test, so
        // every factory method the manager calls needs a match below, or getDeclaredMethod throws
        // NoSuchMethodException.
        final Object factory = fake(new Class<?>[] {AssetFactory.IFactory.class, MountPointFactory.IFactory.class,
                ServerFactory.IFactory.class}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                return DataManagerTest.class.getDeclaredMethod(method.getName(), method.getParameterTypes())
                        .invoke(DataManagerTest.this, args);
            }
        });
        AssetFactory.setFactory((AssetFactory.IFactory) factory);
        MountPointFactory.setFactory((MountPointFactory.IFactory) factory);
        ServerFactory.setFactory((ServerFactory.IFactory) factory);
        // The asset reference factory is the real internal one; it is not routed to the test.
        com.adobe.drive.data.model.asset.AssetReferenceFactory.setFactory(
                new com.adobe.drive.data.internal.model.AssetReferenceFactory());

        final IPersistenceRunner runner = fake(IPersistenceRunner.class);
        final IInterestsManager interests = fake(IInterestsManager.class);
        final IConnectorServiceFactory connectors = fake(IConnectorServiceFactory.class);
        final AssetSynchronizer synchronizer = new AssetSynchronizer();
        // The synchronizer gets the same runner, interests manager and connector factory as the
        // manager, so both reach the same test connector.
        bind(synchronizer, "setPersistenceRunner", IPersistenceRunner.class, runner);
        bind(synchronizer, "setInterestsManager", IInterestsManager.class, interests);
        bind(synchronizer, "setConnectorServiceFactory", IConnectorServiceFactory.class, connectors);
        // The disk cache lives under target and is created before being handed to the cache
        // controller.
        final File cache = new File("target/dm-cache");
        cache.mkdirs();
        DiskCacheController.setFolder(cache);

        manager = new DataManager();
        manager.setPersistenceRunner(runner);
        manager.setInterestsManager(interests);
        manager.setConnectorServiceFactory(connectors);
        manager.setAssetSynchronizer(synchronizer);
        manager.setContentCache(new ContentCache());
        manager.setProviderRegistry(fake(IProviderRegistry.class));
    }

    @Test
    public void mountListOpenReadMoveAndDelete() throws Exception {
        final IMountPoint mountPoint = manager.mount("guid-1", null, Path.newInstance("/Volumes/mem"), "user", "pw", ConnectionType.Unspecified);
        final IAsset root = manager.getAsset(null, mountPoint.getId(), Path.ROOT);
        // docs is root's only top folder, so it is the first child.
        final IAsset docs = manager.getChildren(null, Identities.createAssetIdentity(root), null)[0];
        final IAsset[] children = manager.getChildren(null, Identities.createAssetIdentity(docs), null);
        // The order follows the paths map: sub, then a.txt.
        assertEquals("sub a.txt", children[0].getName() + " " + children[1].getName());
        final IAsset file = children[1];

        // The content provider's open returns the hash of the remote id as the descriptor; here
        // that is "a".hashCode().
        final int fd = manager.open(file.getHeadVersion(), new OpenFlags(false));
        // read finds the content whose key has that hash. For offset 6 and length 5 it wraps
        // min(5, 11 - 6) = 5 bytes of "hello drive", which gives "drive".
        final ByteBuffer read = manager.read(fd, 6, 5);
        // The answer is a slice whose array offset sits at the read position, so the string must
        // start at arrayOffset plus position.
        assertEquals("drive", new String(read.array(), read.arrayOffset() + read.position(), read.remaining(), "UTF-8"));
        manager.close(fd);

        // Moves and deletes run inside a context whose process info names explorer.exe.
        asExplorer(new Callable<Object>() {
            public Object call() throws Exception {
                // The test connector rewrites id "a" to the destination folder's path plus the new
                // name, so the remote map and the manager's local lookup both show
                // /docs/sub/b.txt.
                manager.moveAsset(null, new MoveParameter(file, children[0], "b.txt", false, null), null);
                assertEquals("/docs/sub/b.txt", paths.get("a"));
                assertEquals("/docs/sub/b.txt", manager.getAsset(null, mountPoint.getId(),
                        Path.newInstance("/docs/sub/b.txt")).getPath().toString());

                manager.deleteAssets(null, new DeleteParameter(new IAsset[] {file}, false, false, null), null);
                return null;
            }
        });
        // The connector removed "a" from its map, and the local model keeps no child under sub;
        // AssetFactory.findChildren is routed to this class's findChildren.
        assertNull(paths.get("a"));
        assertEquals(0, AssetFactory.findChildren(children[0]).length);
    }

    @Test
    public void anOperationTheConnectorLacksIsRefused() throws Exception {
        // With MOVE alone, the delete is refused with PERMISSION_DENIED before any request reaches
        // the connector, so all four paths remain.
        capabilities = new Capabilities(Capability.MOVE);
        final IAsset docs = mountDocs();
        final IAsset[] children = manager.getChildren(null, Identities.createAssetIdentity(docs), null);
        try {
            asExplorer(new Callable<Object>() {
                public Object call() throws Exception {
                    manager.deleteAssets(null, new DeleteParameter(children, false, false, null), null);
                    return null;
                }
            });
            fail();
        } catch (OperationNotSupportedException e) {
            assertEquals(ErrorCodeEnum.PERMISSION_DENIED, e.getErrorCode());
        }
        assertEquals(4, paths.size());
    }

    @Test
    public void projectsAreTheServersTopFoldersCreatedRenamedAndDeletedThroughItsConnector() throws Exception {
        capabilities = new Capabilities(Capability.CREATE, Capability.MOVE, Capability.DELETE);
        final IMountPoint mountPoint = manager.mount("guid-1", null, Path.newInstance("/Volumes/mem"), "user", "pw", ConnectionType.Unspecified);
        // The CreateDirectoryRequest carries VC_CREATE_PROJECT, so execute stores the folder under
        // id "p" with path "/books/".
        assertEquals("books", manager.createProject(null, "guid-1", "books", "ours", new CustomParameters()).getName());
        assertEquals("/books/", paths.get("p"));
        // The two top folders, docs and the new books, are the server's projects.
        assertEquals(2, manager.getProjects(null, "guid-1").length);
        final IProject docs = findProjectByName(mountPoint.getId(), "docs");
        // The rename goes out as a move of "d" into root; execute keeps the folder's trailing
        // slash, so the path becomes "/papers/".
        assertEquals("papers", manager.renameProject(null, docs, "papers", null).getName());
        assertEquals("/papers/", paths.get("d"));
        manager.deleteProject(null, docs, false, null);
        assertNull(paths.get("d"));
        // After the delete, only the project created above is left for this mount point.
        assertEquals(1, findProjectsByMountPointId(mountPoint.getId()).length);
    }

    @Test
    public void serverDetailsAndContextCommandsComeFromTheMountedServersConnector() throws Exception {
        final IMountPoint mountPoint = manager.mount("guid-1", null, Path.newInstance("/Volumes/mem"), "user", "pw", ConnectionType.Unspecified);
        // The details come from the GetConnectionDetailsResponse, whose server name execute sets
        // and which the manager returns under "sn".
        assertEquals("mem server", manager.getServerDetails("guid-1").get("sn"));

        final IAsset root = manager.getAsset(null, mountPoint.getId(), Path.ROOT);
        final IAsset docs = manager.getChildren(null, Identities.createAssetIdentity(root), null)[0];
        final IAsset file = manager.getChildren(null, Identities.createAssetIdentity(docs), null)[1];
        final Map<String, Object> input = new LinkedHashMap<String, Object>();
        input.put("comment", "checked");
        // execute logs the command id, the remote id and the interaction results for each
        // identity; the map prints as {comment=checked}.
        final IAsset[] touched = manager.executeContextCommand("approve",
                new AssetIdentity<?>[] {Identities.createAssetIdentity(file)}, input);
        assertEquals("approve a {comment=checked}", commands.get(0));
        assertEquals(file.getId(), touched[0].getId());
    }

    @Test
    public void assetsShareThePropertiesTheirVersionsHoldAlikeAndCollideOnTheOthers() throws Exception {
        // A second, empty file makes the children sub, a.txt and b.txt, in that order.
        paths.put("b", "/docs/b.txt");
        contents.put("b", new byte[0]);
        final IAsset docs = mountDocs();
        final IAsset[] children = manager.getChildren(null, Identities.createAssetIdentity(docs), null);
        // status is equal on both, owner differs, and rating is set on one only; the result shows
        // status as common, owner as a collision, and rating in neither.
        children[1].getHeadVersion().setProperty("status", "draft");
        children[1].getHeadVersion().setProperty("owner", "ann");
        children[1].getHeadVersion().setProperty("rating", "1");
        children[2].getHeadVersion().setProperty("status", "draft");
        children[2].getHeadVersion().setProperty("owner", "bob");
        final CommonPropertiesResult result = manager.getAssetsCommonProperties(new AssetIdentity<?>[] {
            Identities.createAssetIdentity(children[1]), Identities.createAssetIdentity(children[2])}, null);
        assertEquals("{status=draft}", result.getProperties().toString());
        assertEquals("[owner]", result.getCollisionProperties().keySet().toString());
    }

    @Test
    public void aWorkingCopyIsCheckedInAsTheNextVersion() throws Exception {
        // The working copy is created while the connector grants only LOCKING.
        capabilities = new Capabilities(Capability.LOCKING);
        final IAsset docs = mountDocs();
        final IAsset file = manager.getChildren(null, Identities.createAssetIdentity(docs), null)[1];
        final java.util.Properties base = new java.util.Properties();
        // The base is version 1, so the working copy is numbered 2.
        base.put(com.adobe.drive.data.manager.IContentManager.VERSION_NUMBER, Integer.valueOf(1));
        final IVersion workingCopy = manager.createWorkingCopy(null, file, base);
        assertEquals(2, workingCopy.getVersionNumber());

        // The CheckInRequest item has id "a", so execute reads the content back into contents
        // under "a" and answers version 2; the working copy then becomes the head.
        manager.checkIn(null, new IAsset[] {file}, "comment", false, null, null);
        assertEquals("hello drive", new String(contents.get("a"), "UTF-8"));
        assertEquals(workingCopy, file.getHeadVersion());
    }

    @Test
    public void filesAreIngestedBelowTheDestination() throws Exception {
        capabilities = new Capabilities(Capability.CREATE);
        final IAsset docs = mountDocs();
        manager.getChildren(null, Identities.createAssetIdentity(docs), null);
        final File local = new File("target/dm-ingest.txt");
        java.nio.file.Files.write(local.toPath(), "ingested".getBytes("UTF-8"));
        final com.adobe.drive.internal.biz.versioncue.service.param.CMIngestFilesParameter files =
                new com.adobe.drive.internal.biz.versioncue.service.param.CMIngestFilesParameter(
                        Identities.createAssetIdentity(docs), "comment", null);
        // The file goes to sub/c.txt below docs. Its check-in identity has no remote id, so
        // execute stores it under "new" and answers version 1.
        files.add(local, Path.newInstance("sub/c.txt", false), false, false, "text/plain", null);

        final IAsset[] ingested = manager.ingestFiles(null, files, null);
        assertEquals("/docs/sub/c.txt", ingested[0].getPath().toString());
        assertEquals("ingested", new String(contents.get("new"), "UTF-8"));
    }

    @Test
    public void aCopyLandsInTheDestinationFolder() throws Exception {
        // The copy is made while the connector grants only COPY.
        capabilities = new Capabilities(Capability.COPY);
        final IAsset docs = mountDocs();
        final IAsset[] children = manager.getChildren(null, Identities.createAssetIdentity(docs), null);
        final List<com.adobe.drive.data.manager.param.ICMCopyMoveParameter> sources =
                new ArrayList<com.adobe.drive.data.manager.param.ICMCopyMoveParameter>();
        sources.add(new com.adobe.drive.data.manager.param.ICMCopyMoveParameter() {
            public IAsset getSourceAsset() {
                return children[1];
            }

            public String getName() {
                return "c.txt";
            }

            public boolean isOverwrite() {
                return false;
            }
        });

        // Copies a.txt into sub as c.txt. execute stores the copy under id "copy" and leaves the
        // source's path unchanged.
        final IAsset[] copies = manager.copy(null, children[0], null, sources, null, null);
        assertEquals("/docs/sub/c.txt", copies[0].getPath().toString());
        assertEquals("/docs/a.txt", paths.get("a"));
    }

    /** Mounts the test server and answers its folder docs. */
    private IAsset mountDocs() throws Exception {
        // Every test that calls this mounts again, so the model gains a new mount point each time.
        final IMountPoint mountPoint = manager.mount("guid-1", null, Path.newInstance("/Volumes/mem"), "user", "pw", ConnectionType.Unspecified);
        final IAsset root = manager.getAsset(null, mountPoint.getId(), Path.ROOT);
        return manager.getChildren(null, Identities.createAssetIdentity(root), null)[0];
    }

    /** Runs the work as a call of the file browser, whose moves and deletes need no lock. */
    private void asExplorer(Callable<Object> work) throws Exception {
        // The process info proxy answers getExecutablePath with explorer.exe; the manager sees
        // that name for calls made inside this context.
        Context.run(work, fake(IProcessInfo.class));
    }

    // ------------------------------------------------------------ the test connector

    private void execute(Object request, IRemoteResponse response) throws Exception {
        // ConnectResponse and GetConnectionDetailsResponse are matched by response type; every
        // other case is matched by request type, and a request of no listed type leaves the
        // response empty.
        if (response instanceof ConnectResponse) {
            ((ConnectResponse) response).setUuid("guid-1");
            ((ConnectResponse) response).setCapabilities(capabilities);
        } else if (request instanceof GetAssetsRequest) {
            for (GetAssetsRequest.Item item : ((GetAssetsRequest) request).getItems()) {
                // An item without a remote id stands for the root and is answered with id "root".
                recipe((RemoteResponse) response, item.getIdentity().getAssetId() == null ? "root"
                        : item.getIdentity().getAssetId());
            }
        } else if (request instanceof GetChildrenRequest) {
            // The parent gets an update recipe first, then each id whose parent is the requested
            // folder gets one, in the map's order.
            final String parent = ((GetChildrenRequest) request).getParent().getAssetId();
            ((GetChildrenResponse) response).createParentUpdateRecipe(parent, Path.newInstance(paths.get(parent)),
                    parentOf(parent), tags());
            for (String id : new ArrayList<String>(paths.keySet())) {
                if (parent.equals(parentOf(id))) {
                    recipe((RemoteResponse) response, id);
                }
            }
        } else if (request instanceof MoveRequest) {
            // The new path is the destination folder's path plus the new name, with a trailing
            // slash kept for folders: "d" renamed "papers" in "/" becomes "/papers/".
            final String folder = paths.get(((MoveRequest) request).getDestinationParent().getAssetId());
            for (MoveRequest.Item item : (MoveRequest) request) {
                paths.put(item.getSource().getAssetId(), folder + item.getDestinationName()
                        + (paths.get(item.getSource().getAssetId()).endsWith("/") ? "/" : ""));
                recipe((RemoteResponse) response, item.getSource().getAssetId());
            }
        } else if (request instanceof CreateDirectoryRequest) {
            final CreateDirectoryRequest create = (CreateDirectoryRequest) request;
            // Only project creation is accepted; the new folder always takes id "p", so a second
            // creation would replace the first.
            if (!create.getCustomParameters().containsParameter("VC_CREATE_PROJECT")) {
                throw new RemoteHandlerException("no folder in the root but a project");
            }
            paths.put("p", paths.get(create.getParentIdentity().getAssetId()) + create.getName() + "/");
            recipe((RemoteResponse) response, "p");
        } else if (response instanceof GetConnectionDetailsResponse) {
            ((GetConnectionDetailsResponse) response).setServerName("mem server");
        } else if (request instanceof ContextCommandRequest) {
            for (RemoteAssetIdentity identity : ((ContextCommandRequest) request).getAssetIdentities()) {
                commands.add(((ContextCommandRequest) request).getCommandId() + " " + identity.getAssetId() + " "
                        + ((ContextCommandRequest) request).getInteractionResults());
                recipe((RemoteResponse) response, identity.getAssetId());
            }
        } else if (request instanceof CopyRequest) {
            final String folder = paths.get(((CopyRequest) request).getDestinationParent().getAssetId());
            for (CopyRequest.Item item : (CopyRequest) request) {
                // Each copied item is stored under id "copy" with the source's content.
                paths.put("copy", folder + item.getDestinationName());
                contents.put("copy", contents.get(item.getSource().getAssetId()));
                recipe((RemoteResponse) response, "copy");
            }
        } else if (request instanceof CheckInRequest) {
            for (CheckInRequest.Item item : (CheckInRequest) request) {
                // A new asset is stored under "new" and answered as version 1; an existing one
                // keeps its id and is answered as version 2.
                final String id = item.getIdentity().getAssetId() == null ? "new" : item.getIdentity().getAssetId();
                paths.put(id, item.getIdentity().getAssetPath().toString());
                // Reads until the buffer is full or the channel gives no more bytes.
                final ByteBuffer content = ByteBuffer.allocate((int) item.getContentSize());
                while (content.hasRemaining() && item.getContent().read(content) > 0) {
                    continue;
                }
                contents.put(id, content.array());
                ((RemoteResponse) response).createFileUpdateRecipe(id, item.getIdentity().getAssetPath(), parentOf(id),
                        id.equals("new") ? 1 : 2, tags()).createBasicData(1L, 1L, (long) content.capacity(), null,
                        null, null, null, null, null);
            }
        } else if (request instanceof DeleteRequest) {
            for (DeleteRequest.Item item : (DeleteRequest) request) {
                final RemoteAssetIdentity identity = item.getIdentity();
                ((RemoteResponse) response).createFileContainerDeleteRecipe(identity.getAssetId(),
                        identity.getAssetPath(), identity.getParentId(), tags());
                paths.remove(identity.getAssetId());
            }
        } else if (request instanceof SearchRequest) {
            // The scope is the first identity's path; every path below it, except the scope
            // itself, is answered. For docs these are /docs/sub/ and /docs/a.txt, so the total is
            // 2.
            final String scope = paths.get(((SearchRequest) request).getIdentities().iterator().next().getAssetId());
            int found = 0;
            for (String id : paths.keySet()) {
                if (paths.get(id).startsWith(scope) && !paths.get(id).equals(scope)) {
                    recipe((RemoteResponse) response, id);
                    found++;
                }
            }
            ((SearchResponse) response).setTotalSize(found);
        } else if (request instanceof GetVersionsRequest) {
            final String id = ((GetVersionsRequest) request).getIdentity().getAssetId();
            // The data types are kept for the test to check; versions 1 and 2 of the file are
            // answered, each of 5 bytes.
            versionDataTypes = ((GetVersionsRequest) request).getDataTypes();
            for (int number = 1; number <= 2; number++) {
                ((RemoteResponse) response).createFileUpdateRecipe(id, Path.newInstance(paths.get(id)), parentOf(id),
                        number, tags()).createBasicData(1L, 1L, 5L, null, null, null, null, null, null);
            }
        } else if (request instanceof AddAssetPropertiesRequest) {
            final String id = ((AddAssetPropertiesRequest) request).getIdentity().getAssetId();
            // The properties are kept per remote id and answered as property data on a container
            // recipe.
            serverProperties.put(id, ((AddAssetPropertiesRequest) request).getProperties());
            ((RemoteResponse) response).createFileContainerUpdateRecipe(id, Path.newInstance(paths.get(id)),
                    parentOf(id), tags()).createPropertyData(serverProperties.get(id));
        }
    }

    /**
     * A folder, shown by its trailing slash, gets a container recipe without a size; a file gets a
     * version-1 file recipe with its content length.
     */
    private void recipe(RemoteResponse response, String id) {
        final String path = paths.get(id);
        final Path uri = Path.newInstance(path);
        if (path.endsWith("/")) {
            response.createFileContainerUpdateRecipe(id, uri, parentOf(id), tags())
                    .createBasicData(1L, 1L, null, null, null, null, null, null, null);
        } else {
            response.createFileUpdateRecipe(id, uri, parentOf(id), 1, tags())
                    .createBasicData(1L, 1L, (long) contents.get(id).length, null, null, null, null, null, null);
        }
    }

    private String parentOf(String id) {
        final String path = paths.get(id);
        // The search for '/' starts before the last character, skipping a folder's own trailing
        // slash. "/docs/sub/" gives "/docs/", "/docs/a.txt" gives "/docs/", and "/" gives an empty
        // string. The id is then looked up by that parent path.
        final String parent = path.substring(0, path.lastIndexOf('/', path.length() - 2) + 1);
        for (Map.Entry<String, String> entry : paths.entrySet()) {
            // The root never has a parent, and the first id in insertion order with the parent
            // path wins.
            if (!path.equals("/") && entry.getValue().equals(parent)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private ETags tags() {
        final ETags tags = new ETags();
        for (DataType type : DataType.values()) {
            tags.put(type, new ETag(++etag));
        }
        return tags;
    }

    /** The content provider of the test connector's scheme. */
    private final IContentProvider provider = fake(IContentProvider.class);

    // ------------------------------------------------------------ the local model, in memory

    private <T> T store(T object) {
        // Returns its argument so creators can store and answer in one step.
        model.add(object);
        return object;
    }

    private List<IAsset> assets() {
        final List<IAsset> assets = new ArrayList<IAsset>();
        for (Object object : model) {
            if (object instanceof IAsset) {
                assets.add((IAsset) object);
            }
        }
        return assets;
    }

    /**
     * The date is ignored, and the same holds for the other creators.
     */
    IAsset createAsset(IMountPoint mountPoint, String name, long date) {
        return create(mountPoint, name, AssetTypeEnum.FILE);
    }

    IAsset createAssetContainer(IMountPoint mountPoint, String name, long date) {
        return create(mountPoint, name, AssetTypeEnum.FILE_CONTAINER);
    }

    IAsset createLocalAsset(IMountPoint mountPoint, String name, long date) {
        return create(mountPoint, name, AssetTypeEnum.FILE_LOCAL);
    }

    private IAsset create(IMountPoint mountPoint, String name, AssetTypeEnum type) {
        // The asset and its VNode each take an id from the shared counter, for example 101 and
        // 102.
        final Asset asset = new Asset(++ids, type, new VNode(++ids, mountPoint));
        asset.setName(name);
        return store(asset);
    }

    IProject createProject(IMountPoint mountPoint, String name, long date) {
        final Project project = new Project(++ids, new VNode(++ids, mountPoint));
        project.setName(name);
        return store(project);
    }

    IVersion createVersion(IAsset asset, boolean isHead) {
        final Version version = new Version(++ids, asset, new VNode(++ids, asset.getMountPoint()));
        ((Asset) asset).addVersion(version, isHead);
        return store(version);
    }

    /**
     * Version properties are not added to the model list.
     */
    IVersionProperty createVersionProperty(IVersion version, String key, Object value) {
        return new VersionProperty(++ids, version, key, value);
    }

    IAsset findAssetById(int id) {
        for (IAsset asset : assets()) {
            if (asset.getId() == id) {
                return asset;
            }
        }
        return null;
    }

    IAsset findAssetByVNodeId(VNodeId id) {
        for (IAsset asset : assets()) {
            // Relies on VNodeId.equals comparing the number.
            if (asset.getVNodeId().equals(id)) {
                return asset;
            }
        }
        return null;
    }

    IAsset findAssetByRemoteId(int mountPointId, String remoteId) {
        for (IAsset asset : assets()) {
            if (asset.getMountPointId() == mountPointId && remoteId.equals(asset.getRemoteId())) {
                return asset;
            }
        }
        return null;
    }

    /**
     * The root is the mount's asset with no parent whose name is Path.ROOT's string form. Each
     * path segment then steps to the named child, and a missing segment makes the result null from
     * then on.
     */
    IAsset findAssetByPath(int mountPointId, Path path) {
        for (IAsset asset : assets()) {
            if (asset.getMountPointId() == mountPointId && asset.getParent() == null
                    && asset.getName().equals(Path.ROOT.toString(false))) {
                IAsset result = asset;
                for (String name : path.segments()) {
                    result = result == null ? null : findAssetByParentIdAndName(result.getId(), name);
                }
                return result;
            }
        }
        return null;
    }

    IAsset findAssetByParentIdAndName(int parentId, String name) {
        for (IAsset asset : assets()) {
            if (asset.getParent() != null && asset.getParent().getId() == parentId && asset.getName().equals(name)) {
                return asset;
            }
        }
        return null;
    }

    IAsset[] findChildren(IAsset parent) {
        final List<IAsset> children = new ArrayList<IAsset>();
        for (IAsset asset : assets()) {
            if (asset.getParent() != null && asset.getParent().getId() == parent.getId()
                    && !asset.getName().equals(".versions")) {
                children.add(asset);
            }
        }
        return children.toArray(new IAsset[children.size()]);
    }

    IProject[] findProjectsByMountPointId(int mountPointId) {
        final List<IProject> projects = new ArrayList<IProject>();
        for (Object object : model) {
            if (object instanceof IProject && ((IProject) object).getMountPointId() == mountPointId) {
                projects.add((IProject) object);
            }
        }
        return projects.toArray(new IProject[projects.size()]);
    }

    IProject findProjectByName(int mountPointId, String name) {
        for (IProject project : findProjectsByMountPointId(mountPointId)) {
            if (project.getName().equals(name)) {
                return project;
            }
        }
        return null;
    }

    /**
     * No-ops that answer nothing or empty arrays, so the manager finds no such ids or references.
     */
    void killHorizontalRefs(int projectId) {
    }

    int[] findVersionIds(int mountPointId) {
        return new int[0];
    }

    int[] findWorkingCopyIds(boolean includeLocal) {
        return new int[0];
    }

    IServer findServerByGuid(String guid) {
        // Ignores the guid and answers the object at index 0, the server added in start.
        return (IServer) model.get(0);
    }

    IMountPoint findMountPointByServerGuidAndUsername(String guid, String username) {
        // Answers null for any guid and user.
        return null;
    }

    /**
     * Ignores the guid and answers every mount point in the model.
     */
    IMountPoint[] findMountPointsByServerGuid(String guid) {
        final List<IMountPoint> mountPoints = new ArrayList<IMountPoint>();
        for (Object object : model) {
            if (object instanceof IMountPoint) {
                mountPoints.add((IMountPoint) object);
            }
        }
        return mountPoints.toArray(new IMountPoint[mountPoints.size()]);
    }

    IMountPoint findMountPointById(int id) {
        for (Object object : model) {
            if (object instanceof IMountPoint && ((IMountPoint) object).getId() == id) {
                return (IMountPoint) object;
            }
        }
        return null;
    }

    IMountPoint createMountPoint(Path localPath, IServer server, String username) {
        // The mount point takes its id from the shared counter, and its server, path and user name
        // are set before it is stored.
        final MountPoint mountPoint = new MountPoint(++ids);
        mountPoint.setServer(server);
        mountPoint.setLocalPath(localPath);
        mountPoint.setUsername(username);
        return store(mountPoint);
    }

    // ------------------------------------------------------------ the services around

    /**
     * A stand-in answering each call of the given types: the runner runs work at once, the unit of
     * work deletes from the model, the connector factory hands out the test connector's handlers,
     * the provider registry the test content provider, which reads the connector's files.
     */
    @SuppressWarnings("unchecked")
    private <T> T fake(Class<T> type) {
        // run and runWithTransaction run the work at once on the calling thread: a runnable
        // answers null, and a callable answers its result. Afterwards, even on failure, every
        // registered listener gets cleanup(null) and the list is emptied.
        return (T) fake(new Class<?>[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                final String name = method.getName();
                if (name.equals("run") || name.equals("runWithTransaction")) {
                    try {
                        if (args[0] instanceof IPersistenceRunnable) {
                            ((IPersistenceRunnable) args[0]).run();
                            return null;
                        }
                        return ((IPersistenceCallable<?>) args[0]).run();
                    } finally {
                        for (IUnitOfWorkListener listener : listeners) {
                            listener.cleanup(null);
                        }
                        listeners.clear();
                    }
                }
                // addListener only records the listener and falls through to the default answer.
                if (name.equals("addListener")) {
                    listeners.add((IUnitOfWorkListener) args[0]);
                }
                if (name.equals("currentUnitOfWork") || name.equals("currentSession")) {
                    // A new proxy of the declared return type with this same handler is returned,
                    // so deleteObject on a unit of work removes the object from the model.
                    return fake(method.getReturnType());
                }
                if (name.equals("deleteObject")) {
                    model.remove(args[0]);
                }
                if (name.equals("getRemoteHandler")) {
                    // One proxy implements all the listed handler interfaces with this handler, so
                    // every execute call reaches the test connector.
                    return fake(new Class<?>[] {IConnectHandler.class, IGetAssetsHandler.class,
                            IGetChildrenHandler.class, IMoveHandler.class, IDeleteHandler.class,
                            IGetConnectionDetailsHandler.class, IExecuteContextCommandHandler.class,
                            com.adobe.drive.connector.api.handler.ICheckInHandler.class,
                            com.adobe.drive.connector.api.handler.ICopyHandler.class, ICreateDirectoryHandler.class}, this);
                }
                if (name.equals("execute")) {
                    // args[1] is the request and args[2] is the response.
                    DataManagerTest.this.execute(args[1], (IRemoteResponse) args[2]);
                }
                if (name.equals("getExecutablePath")) {
                    return new File("explorer.exe");
                }
                if (name.equals("getContentProvider")) {
                    return provider;
                }
                if (name.equals("open")) {
                    // The descriptor is the hash of the version's asset's remote id; read matches
                    // it against the hash of each contents key.
                    return Integer.valueOf(((IVersion) args[0]).getAsset().getRemoteId().hashCode());
                }
                if (name.equals("read")) {
                    for (Map.Entry<String, byte[]> entry : contents.entrySet()) {
                        if (entry.getKey().hashCode() == (Integer) args[0]) {
                            final byte[] data = entry.getValue();
                            // The offset arrives as a Long and the length is capped at the bytes
                            // left; the slice starts at the offset and covers only the bytes read.
                            final int offset = (int) (long) (Long) args[1];
                            return ByteBuffer.wrap(data, offset, Math.min((Integer) args[2], data.length - offset))
                                    .slice();
                        }
                    }
                }
                // A boolean method gets false, because returning null where a boolean is expected
                // throws NullPointerException; other primitive return types would still throw.
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
    }

    private static Object fake(Class<?>[] types, InvocationHandler handler) {
        return Proxy.newProxyInstance(DataManagerTest.class.getClassLoader(), types, handler);
    }

    /** Binds a service as the component runtime does, through the component's protected bind method. */
    private static void bind(Object component, String method, Class<?> type, Object service) throws Exception {
        // getDeclaredMethod searches only the component's own class, so the method must be
        // declared there and not inherited.
        final Method bind = component.getClass().getDeclaredMethod(method, type);
        bind.setAccessible(true);
        bind.invoke(component, service);
    }

    // ------------------------------------------------------------ metadata: search and properties

    /** The data types the test connector was last asked versions with. */
    private java.util.Set<DataType> versionDataTypes;

    /** The test connector's asset properties, per remote id. */
    private final Map<String, Map<String, Object>> serverProperties = new LinkedHashMap<String, Map<String, Object>>();

    @Test
    public void searchAnswersTheFoundFilesAsVersionsAndTheFoldersApart() throws Exception {
        capabilities = new Capabilities(Capability.SEARCH);
        final IAsset docs = mountDocs();
        // The test connector ignores the expression and answers everything below docs.
        final com.adobe.drive.data.model.search.SearchResult result = manager.search(null, new IAsset[] {docs},
                new com.adobe.drive.model.search.SearchExpression[] {
                    new com.adobe.drive.model.search.SearchExpression("name", "contains", "")},
                true, false, false, null, null, 10, null);
        // The folder sub comes back among the container assets, and a.txt comes back as its
        // version 1.
        assertEquals("sub", result.getContainerAssets()[0].getName());
        assertEquals("a.txt 1", result.getVersions()[0].getAsset().getName() + " "
                + result.getVersions()[0].getVersionNumber());
        assertEquals(2, result.getTotalSize());
    }

    @Test
    public void aFolderPropertyIsSetOnTheServerAndReadFromTheModel() throws Exception {
        capabilities = new Capabilities(Capability.WRITE_METADATA);
        final IAsset docs = mountDocs();
        // The property reaches the connector under docs' remote id "d"; the answer's property data
        // then puts it in the local model, where getAssetProperty reads it.
        manager.addAssetProperty(null, docs, java.util.Collections.<String, Object>singletonMap("color", "blue"),
                null, null, null);
        assertEquals("blue", serverProperties.get("d").get("color"));
        assertEquals("blue", manager.getAssetProperty(docs, "color").getValue());
    }

    @Test
    public void theVersionsOfAFileAreReadWithTheDataSectionsAskedFor() throws Exception {
        capabilities = new Capabilities(Capability.READ_VERSION_HISTORY);
        final IAsset docs = mountDocs();
        final IAsset file = manager.getChildren(null, Identities.createAssetIdentity(docs), null)[1];
        // The section flags BASIC and VERSION_PROPERTY must arrive at the connector as the
        // matching DataType set.
        manager.getVersions(null, ISectionsTypes.BASIC | ISectionsTypes.VERSION_PROPERTY, file);
        assertEquals(EnumSet.of(DataType.BASIC, DataType.VERSION_PROPERTY), versionDataTypes);
        // The connector answers versions 1 and 2, so after the call the head version is 2.
        assertEquals(2, AssetFactory.findAssetById(file.getId()).getHeadVersion().getVersionNumber());
    }

    /**
     * Asset properties are not added to the model list; the asset holds them itself.
     */
    com.adobe.drive.data.model.asset.IAssetProperty createAssetProperty(IAsset asset, String key, Object value) {
        return new com.adobe.drive.data.internal.model.AssetProperty(++ids, asset, key, value);
    }

    /**
     * An unknown asset id ends in NullPointerException, because findAssetById answers null.
     */
    IVersion findVersionByAssetIdAndVersionNum(int assetId, int number) {
        for (IVersion version : findAssetById(assetId).getVersions()) {
            if (version.getVersionNumber() == number) {
                return version;
            }
        }
        return null;
    }
}
