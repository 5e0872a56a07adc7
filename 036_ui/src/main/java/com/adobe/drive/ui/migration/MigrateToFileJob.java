/*
 * Migration job that copies the projects of a source server with the versioncue scheme into a
 * local folder. Its overrides provide the source connection, which replaces srcUri with the URL
 * the server returns. They also provide trivial target connection and connector checks, plus
 * target checks on the folder's contents, a .Versions probe and disk space. execute walks each
 * project depth-first, adding folders before their files and clearing cached children afterwards.
 * When continuing an earlier run, execute instead resumes from the start point found for the last
 * migration and climbs back up through the unfinished ancestors.
 */
package com.adobe.drive.ui.migration;

import com.adobe.csi.auth.IKeychainService;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.biz.filesystem.IStatFSInfo;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.manager.FSValidator;
import com.adobe.drive.data.manager.ICacheManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;

import java.io.File;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class MigrateToFileJob extends AbstractMigrationJob {
    private URI srcUri;
    private String srcUsername;
    private String srcPassword;
    /**
     * Local destination root; every folder and file asset is added relative to it.
     */
    private File targetFolder;

    public MigrateToFileJob(boolean isContinueLastMigration, URI srcUri, String srcUsername, String srcPassword,
            String targetFolderPath, IPersistenceRunner persistenceRunner, IMountManager mountManager,
            IFileSystemService fileSystemService, IVersionCueService versionCueService,
            IKeychainService keychainService, ICacheManager cacheManager, IServerInfoManager serverInfoManager,
            ConnectionType srcConnectionType) {
        super(true, isContinueLastMigration, persistenceRunner, mountManager, fileSystemService, versionCueService,
                keychainService, cacheManager, serverInfoManager, srcConnectionType);
        this.srcUri = srcUri;
        this.srcUsername = srcUsername;
        this.srcPassword = srcPassword;
        targetFolder = new File(targetFolderPath);
    }

    /**
     * Writes the two header records that JournalManager.isLastMigrationFinished(URI, String,
     * String) later compares: first the source URI and user, then the target folder path.
     */
    @Override
    protected void loggingServerInfo() {
        // log source server info
        journalManager.loggingConnectServer(MigrationUtil.getURIString(srcUri), srcUsername);
        // log target folder info
        journalManager.loggingTargetFolder(targetFolder.getPath());
    }

    /**
     * Returns false on MigrationInternalException or a null result. On success srcUri is replaced
     * by the URL the server returns, so later disconnects and journal records use that form.
     */
    @Override
    protected boolean connectSource() {
        IServerResult srcServer = null;
        try {
            srcServer = connectServer(srcUri, srcUsername, srcPassword, true, srcConnectionType);
        } catch (MigrationInternalException e) {
            return false;
        }

        if (srcServer != null) {
            this.srcUri = srcServer.getUrl();
        }
        return (srcServer != null);
    }

    @Override
    protected boolean connectTarget() {
        return true;
    }

    @Override
    protected void disConnectSource() throws MigrationInternalException {
        disConnectServer(srcUri, srcUsername, true);
    }

    @Override
    protected void disConnectTargert() throws MigrationInternalException {

    }

    /**
     * Accepts only URIs whose scheme is exactly versioncue, compared case-sensitively.
     */
    @Override
    protected boolean isSrcSupportedConnector() {
        return "versioncue".equals(srcUri.getScheme());
    }

    @Override
    protected boolean isTargetSupportedConnector() {
        // no restriction on the target
        return true;
    }

    /**
     * A missing folder or a non-directory (listFiles returns null) counts as empty. Otherwise the
     * lowercased name of every entry must pass FSValidator.isLocalOnly, and a single entry that
     * fails makes the target non-empty.
     */
    @Override
    protected boolean isTargetServerEmpty() throws MigrationInternalException {
        File[] files = targetFolder.listFiles();
        if (files == null) {
            return true;
        }
        for (File f : files) {
            if (!FSValidator.isLocalOnly(f.getName().toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests writability by creating and then removing a .Versions subfolder. mkdir returns false
     * both when that folder already exists and when it cannot be created, and both cases answer
     * false.
     */
    @Override
    protected boolean isTargetServerHasSufficientCapabilities() throws MigrationInternalException {
        File versions = new File(targetFolder, ".Versions");
        if (versions.mkdir()) {
            versions.delete();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The target's free space is not measured: the limit is Long.MAX_VALUE, which no long exceeds,
     * so this answers true. Its other effect is setting totalSize from the source's used disk
     * space.
     */
    @Override
    protected boolean isTargeServerHasSufficientDiskSpace() throws MigrationInternalException {
        long targetDiskSpace = (long) Long.MAX_VALUE;
        IStatFSInfo srcInfo = getStatFSInfo(true);
        if (srcInfo != null) {
            totalSize = srcInfo.getDiskSpaceUsed();
            if (totalSize > targetDiskSpace) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void execute() throws MigrationException, CancelException, InterruptedException {
        IServer srcServer = null;
        List<IProjectResult> srcProjects = null;
        try {
            srcServer = getServer(srcServerGuid);
            srcProjects = getProjects(srcServer.getGuid());
            // Projects are traversed in the order given by the inherited name comparator.
            Collections.sort(srcProjects, byNameComparator);
        } catch (MigrationInternalException e) {
            // Any internal failure while loading the server or its projects is rethrown as
            // MigrationException(1).
            throw new MigrationException(1);
        }

        if (srcServer == null || srcProjects == null) {
            return;
        }

        if (isContinueLastMigration) {
            // finding a cursor that means we have migrated before it but not
            // after it
            StartPointInfo startPointInfo = findStartPointForLastMigration(srcServer, null);
            // A null start point falls through to the full traversal below. Otherwise the stack's
            // top is the unfinished asset and each lower entry is its next ancestor; an empty
            // stack means nothing is left to do. After resuming, execute returns without running
            // the project loop.
            if (startPointInfo != null) {
                Stack<IAssetResult> assetsStack = startPointInfo.getAssetsStack();
                if (assetsStack == null || assetsStack.isEmpty()) {
                    return;
                }
                handleUnfinishedAsset(startPointInfo);
                handleUnfinishedAncestor(startPointInfo);
                return;
            }
        }

        for (IProjectResult srcProject : srcProjects) {
            depthFirstTraverse(srcProject);
        }
    }

    /**
     * Only a folder on top of the stack is traversed again, and a file there is not re-added here.
     * peek leaves the entry on the stack for handleUnfinishedAncestor, so this method must run
     * first.
     */
    private void handleUnfinishedAsset(StartPointInfo startPointInfo) throws MigrationException, CancelException,
            InterruptedException {
        Stack<IAssetResult> assetsStack = startPointInfo.getAssetsStack();
        IAssetResult asset = assetsStack.peek();
        if (isFolder(asset)) {
            depthFirstTraverse(asset);
        }
    }

    /**
     * Pops entries in pairs and re-traverses each parent, passing the already handled child's name
     * to getFiltedAsset. For a stack P, F, G with G on top: F is traversed with filter G, then P
     * with filter F, and the loop stops once the stack is empty.
     */
    private void handleUnfinishedAncestor(StartPointInfo startPointInfo) throws MigrationException, CancelException,
            InterruptedException {
        IAssetResult asset = null, parent = null;
        Stack<IAssetResult> assetsStack = startPointInfo.getAssetsStack();
        while (!assetsStack.isEmpty()) {
            if (asset == null) {
                asset = assetsStack.pop();
            } else {
                asset = parent;
            }
            parent = assetsStack.pop();
            depthFirstTraverse(parent, asset.getName());
        }
    }

    private void depthFirstTraverse(IAssetResult root) throws MigrationException, CancelException, InterruptedException {
        depthFirstTraverse(root, null);
    }

    /**
     * Adds root's folder before its children, so files get a parent folder. Only the top call uses
     * nameFilter, because recursion goes through the one-argument form, which passes null. Child
     * types other than FILE_CONTAINER and FILE are skipped, and recursion depth grows with folder
     * nesting. cleanDatabase receives the full child list, including filtered-out children.
     */
    private void depthFirstTraverse(IAssetResult root, String nameFilter) throws MigrationException, CancelException,
            InterruptedException {
        addFolder(root, targetFolder);
        List<IAssetResult> children = getChildren(root.getId(), root.getName());
        List<IAssetResult> filtedChildren = getFiltedAsset(children, nameFilter);
        for (IAssetResult child : filtedChildren) {
            int type = child.getType();
            if (type == AssetTypeEnum.FILE_CONTAINER.getType()) {
                depthFirstTraverse(child);
            } else if (type == AssetTypeEnum.FILE.getType()) {
                addAsset(child, targetFolder);
            }
        }

        // children and resources are not needed now
        cleanDatabase(children);
    }

}
