/*
 * Migrates a server reached through the versioncue scheme into a target server. The steps
 * inherited from AbstractMigrationJob are: connect both ends, check the source scheme, check the
 * target's capabilities and free space, then run execute. connectSource and connectTarget replace
 * the stored URIs with the URLs the servers report, so disconnect and logging must run after them
 * to use those URLs. execute walks each source project depth first, adding each folder before its
 * children and calling cleanDatabase after each folder's children. A resumed run finishes the
 * breakpoint asset, then revisits each ancestor folder with the name of the child it came from as
 * a filter.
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
import com.adobe.drive.data.manager.ICacheManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.model.collection.Capabilities;
import com.adobe.drive.model.type.Capability;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class MigrateToServerJob extends AbstractMigrationJob {
    
    /**
     * 迁移源服务器的URI
     */
    private URI srcUri;
    
    /**
     * 迁移源服务器的用户名
     */
    private String srcUsername;
    
    /**
     * 迁移源服务器的密码
     */
    private String srcPassword;
    
    /**
     * 迁移目标服务器的URI
     */
    private URI targetUri;
    
    /**
     * 迁移目标服务器的用户名
     */
    private String targetUsername;
    
    /**
     * 迁移目标服务器的密码
     */
    private String targetPassword;
    
    /**
     * 目标服务器的连接类型
     */
    private ConnectionType targetConnectionType = ConnectionType.Unspecified;
    
    /**
     * 构造函数
     * @param isContinueLastMigration 是否是继续上次中断的迁移
     * @param srcUri 迁移源服务器的URI
     * @param srcUsername 迁移源服务器的用户名
     * @param srcPassword 迁移源服务器的密码
     * @param targetUri 迁移目标服务器的URI
     * @param targetUsername 迁移目标服务器的用户名
     * @param targetPassword 迁移目标服务器的密码
     * @param persistenceRunner 数据库访问执行接口
     * @param mountManager 挂载管理器接口
     * @param fileSystemService 文件系统访问接口
     * @param versionCueService Version Cue服务接口
     * @param keychainService 钥匙串服务
     * @param cacheManager 缓存管理接口
     * @param serverInfoManager 服务器信息管理接口
     * @param srcConnectionType 源服务器的连接类型
     * @param targetConnectionType 目标服务器的连接类型
     */
    public MigrateToServerJob(boolean isContinueLastMigration, URI srcUri, String srcUsername, String srcPassword, URI targetUri, String targetUsername, String targetPassword, IPersistenceRunner persistenceRunner, IMountManager mountManager, IFileSystemService fileSystemService, IVersionCueService versionCueService, IKeychainService keychainService, ICacheManager cacheManager, IServerInfoManager serverInfoManager, ConnectionType srcConnectionType, ConnectionType targetConnectionType){
        // Only the source connection type goes to the superclass; the target type is kept in this
        // class for connectTarget.
        super(false, isContinueLastMigration, persistenceRunner, mountManager, fileSystemService, versionCueService, keychainService, cacheManager, serverInfoManager, srcConnectionType);
        this.srcUri = srcUri;
        this.srcUsername = srcUsername;
        this.srcPassword = srcPassword;
        this.targetUri = targetUri;
        this.targetUsername = targetUsername;
        this.targetPassword = targetPassword;
        this.targetConnectionType = targetConnectionType;
    }
    
    /**
     * 连接源服务器
     */
    @Override
    protected boolean connectSource() {
        IServerResult srcServer = null;
        try {
            // The true flag marks the source side; connectTarget passes false with otherwise
            // matching arguments.
            srcServer = connectServer(srcUri,srcUsername,srcPassword,true, srcConnectionType);
        } catch (MigrationInternalException e) {
            // A failed connection becomes a false result rather than an exception, so the caller
            // sees only the boolean.
            return false;
        }
       
        if (srcServer != null){
            // Replaces the URI that was passed in with the URL the server result reports, which
            // disconnect and logging later use.
            srcUri =  srcServer.getUrl();
        }
        return srcServer!=null;
    }

    /**
     * 连接目标服务器
     */
    @Override
    protected boolean connectTarget(){
        IServerResult targetServer = null;
        try {
            // Uses the target connection type held here, not the inherited source type.
            targetServer = connectServer(targetUri,targetUsername,targetPassword,false, targetConnectionType);
        } catch (MigrationInternalException e) {
            return false;
        }
       
        if (targetServer != null){
            targetUri =  targetServer.getUrl();
        }
        return targetServer!=null;
    }
    
    /**
     * 将源服务器断开连接
     */
    @Override
    protected void disConnectSource() throws MigrationInternalException {
        // Uses srcUri as rewritten by connectSource, with true marking the source side.
        disConnectServer(srcUri, srcUsername, true);
    }


    /**
     * 将目标服务器断开连接
     */
    @Override
    protected void disConnectTargert() throws MigrationInternalException {
        disConnectServer(targetUri, targetUsername, false);
    }

    /**
     * 将服务器信息记录到日志
     */
    @Override
    protected void loggingServerInfo() {
        // getURIString turns each URI into scheme:ip:port:path, so the journal records resolved
        // addresses rather than host names.
        journalManager.loggingConnectServer(MigrationUtil.getURIString(srcUri), srcUsername);
        journalManager.loggingConnectServer(MigrationUtil.getURIString(targetUri), targetUsername);
    }

    /**
     * 检查源服务器是否是支持的Version Cue服务器
     */
    @Override
    protected boolean isSrcSupportedConnector() {
        // Only a scheme exactly equal to versioncue passes; a URI without a scheme yields null and
        // fails.
        return ("versioncue".equals(srcUri.getScheme()));
    }


    /**
     * 检查目标服务器是否是支持的服务器
     */
    @Override
    protected boolean isTargetSupportedConnector() {
        // Accepts any target; no check is made on its scheme.
        return true;
    }
    

    /**
     * 检查目标服务器是否是空的
     */
    @Override
    protected boolean isTargetServerEmpty() throws MigrationInternalException {
        // Reports the target as empty without querying it.
        return true;
    }


    /**
     * 检查目标服务器是否有足够的权限
     */
    @Override
    protected boolean isTargetServerHasSufficientCapabilities()
            throws MigrationInternalException {
        // Looks up the target by the inherited targetServerGuid, then reads its capabilities by
        // the server's id.
        IServer targetServer = getServer(targetServerGuid);
        Capabilities capabilities = getCapabilities(targetServer.getId());
        // All three capabilities are required; lacking any one, such as LOCKING, fails the check.
        return capabilities.contains(Capability.CREATE) && 
               capabilities.contains(Capability.DELETE) &&
               capabilities.contains(Capability.LOCKING);
    }
    
    /**
     * 检查目标服务器是否有足够的磁盘空间
     */
    @Override
    protected boolean isTargeServerHasSufficientDiskSpace()
            throws MigrationInternalException {
            // true selects the source and false the target, the same flag meaning used with
            // connectServer.
            IStatFSInfo srcInfo = getStatFSInfo(true);
            IStatFSInfo targetInfo = getStatFSInfo(false);
            if (srcInfo != null && targetInfo != null){
                // The source's used space is stored in the inherited totalSize before the
                // comparison, so it is set even when the check fails.
                totalSize = srcInfo.getDiskSpaceUsed();
                    // Strict comparison: used 500 against free 500 passes, while used 501 against
                    // free 500 fails.
                    if (totalSize > targetInfo.getDiskSpaceFree()){
                        return false;
                }
                return true;
            }
            // If disk info for either side is missing, the check fails instead of assuming there
            // is space.
            return false;
    }
    

    /**
     * 将Version Cue中的内容通过深度优先的方式迁移到目标服务器
     */
    @Override
    protected void execute() throws MigrationException, CancelException, InterruptedException {
        IServer srcServer = null;
        IServer targetServer = null;
        List<IProjectResult> srcProjects = null;
        // Both servers and the project list are read in one try, so any lookup failure becomes a
        // single GET_SERVER_INFO_ERROR.
        try {
            srcServer = getServer(srcServerGuid);
            targetServer = getServer(targetServerGuid);
            srcProjects =  getProjects(srcServer.getGuid());
            // Sorting by name fixes the project order, so every walk visits projects in the same
            // sequence.
            Collections.sort(srcProjects, byNameComparator);
        } catch (MigrationInternalException e) {
            throw new MigrationException(MigrationException.GET_SERVER_INFO_ERROR);
        }

        // A missing server or project list ends the job quietly without an error.
        if (srcServer == null || targetServer == null || srcProjects == null){
            return;
        }
        
        if (isContinueLastMigration){
             // A null start point means no breakpoint was found, so control falls through to a
             // full migration of every project.
             StartPointInfo startPointInfo = findStartPointForLastMigration(srcServer, targetServer);
             if (startPointInfo != null){
                 Stack<IAssetResult> assetsStack = startPointInfo.getAssetsStack();
                 // An empty asset chain leaves nothing to resume, so the job returns without
                 // migrating.
                 if (assetsStack == null || assetsStack.isEmpty()){
                     return;
                 }
                 
                 //先处理断点资产
                 handleUnfinishedAsset(startPointInfo, targetServer);
                 //然后处理断点资产的各级祖先目录
                 handleUnfinishedAncestor(startPointInfo, targetServer);
                 // Returning here skips the project loop; a resumed run covers only the breakpoint
                 // and its ancestors.
                 return;
             }
        }
        // Each project is walked as a root folder, so the project itself is added on the target
        // before its contents.
        for (IProjectResult project : srcProjects){        
            depthFirstTraverse(project, targetServer);
        }
    }
    
    /**
     * 完成断点资产的迁移
     * @param startPointInfo 迁移断点信息
     * @param targetServer 迁移目标服务器接口
     * @throws MigrationException
     * @throws CancelException
     * @throws InterruptedException
     */
    private void handleUnfinishedAsset(StartPointInfo startPointInfo, IServer targetServer) throws MigrationException, CancelException, InterruptedException{
        Stack<IAssetResult> assetsStack = startPointInfo.getAssetsStack();
        // peek leaves the breakpoint asset on the stack, so handleUnfinishedAncestor can pop it as
        // its first child.
        IAssetResult asset = assetsStack.peek();
        // A folder breakpoint is walked in full, while a file is added with the version number
        // saved in the start point; any other type is skipped.
        if (isFolder(asset)){
            depthFirstTraverse(asset, targetServer);
        } else if (isFile(asset)){
            addAsset(asset, targetServer, startPointInfo.getVersionNumber());
        }
    }
    
    /**
     * 完成断点资产各级祖先目录中其余资产的迁移
     * @param startPointInfo 迁移断点
     * @param targetServer 目标服务器接口
     * @throws MigrationException
     * @throws CancelException
     * @throws InterruptedException
     */
    private void handleUnfinishedAncestor(StartPointInfo startPointInfo, IServer targetServer) throws MigrationException, CancelException, InterruptedException{
        IAssetResult asset = null;
        IAssetResult parent = null;
        Stack<IAssetResult> assetsStack = startPointInfo.getAssetsStack();
        // The stack holds the breakpoint on top and its ancestors beneath. Bottom to top Project,
        // A, B, x.psd: the first pass pops x.psd and B and walks B filtered by x.psd, the next
        // walks A filtered by B, and the last walks Project filtered by A, emptying the stack.
        while (!assetsStack.isEmpty()){
            // Only the first pass pops the child; later passes reuse the previous parent as the
            // child, so each pass after the first pops one asset.
            if (asset == null ){
                asset = assetsStack.pop();
            } else {
                asset = parent;
            }
            parent = assetsStack.pop();
            depthFirstTraverse(parent,targetServer, asset.getName());
        }
    }
    
    private void depthFirstTraverse(IAssetResult root,  IServer targetServer) throws MigrationException, CancelException, InterruptedException{
        // A null filter is passed on to getFiltedAsset for a whole subtree.
        depthFirstTraverse(root, targetServer, null);
    }

    /**
     * 深度优先方式遍历文件
     * @param root
     * @param targetServer
     * @param nameFilter
     * @throws MigrationException
     * @throws CancelException
     * @throws InterruptedException
     */
    private void depthFirstTraverse(IAssetResult root,  IServer targetServer, String nameFilter) throws MigrationException, CancelException, InterruptedException{
        // The folder is added before its children so they have a parent on the target.
        addFolder(root,targetServer);
        List<IAssetResult> children = getChildren(root.getId(), root.getName());
        // The name filter applies only at this level; subfolders recurse through the overload
        // without a filter.
        List<IAssetResult> filteredChildren = getFiltedAsset(children, nameFilter);
        for (IAssetResult child : filteredChildren){
            // Only FILE_CONTAINER and FILE types are migrated; other asset types are skipped.
            int type = child.getType();
            if (type == AssetTypeEnum.FILE_CONTAINER.getType()){
                depthFirstTraverse(child, targetServer);
            } else if (type == AssetTypeEnum.FILE.getType()){
                addAsset(child, targetServer);
            }   
        }
        // cleanDatabase receives the full child list, not the filtered one, and is reached only
        // after every child is handled; an exception skips it.
        cleanDatabase(children);
    }
}
