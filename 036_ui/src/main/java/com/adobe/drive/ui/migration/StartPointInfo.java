package com.adobe.drive.ui.migration;

import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;

import java.util.Stack;

/**
 * Where an interrupted migration resumes: the breakpoint asset on top of the stack, with its
 * ancestors below it.
 */
public class StartPointInfo {
    /**
     * 迁移断点对应的资产对象链
     */
    private Stack<IAssetResult> assetsStack;
    
    /**
     * 迁移断点资产对应的版本号
     */
    private int versionNumber;

    /**
     * 迁移断点对应的资产是否是文件夹
     */
    private boolean isFolder;
    
    /**
     * 
     * @param assetsStack 迁移断点对应的资产对象链
     * @param isFolder 迁移断点对应的资产是否是文件夹
     */
    public StartPointInfo(Stack<IAssetResult> assetsStack, boolean isFolder){
        // versionNumber stays 0. MigrateToServerJob reads it only when the top asset is a file,
        // and it checks the asset type rather than isFolder.
        this.assetsStack = assetsStack;
        this.isFolder = isFolder;
    }
    
    /**
     * 
     * @param assetsStack 迁移断点对应的资产对象链
     * @param versionNumber 迁移断点对应的资产的版本号
     * @param isFolder 迁移断点对应的资产是否是文件夹
     */
    public StartPointInfo(Stack<IAssetResult> assetsStack, int versionNumber, boolean isFolder){
        this.assetsStack = assetsStack;
        this.versionNumber = versionNumber;
        this.isFolder = isFolder;
    }
    
    /**
     * 获取迁移断点开始的资产链信息
     * @return 迁移断点开始的资产链信息
     */
    public Stack<IAssetResult> getAssetsStack(){
        // Returns the held stack itself. handleUnfinishedAncestor pops from it, so it is empty
        // after a resume.
        return assetsStack;
    }
    
    
    /**
     * 设置迁移断点开始的资产链信息
     * @param assetsStack 迁移断点开始的资产链信息
     */
    public void setAssetsStack(Stack<IAssetResult> assetsStack){
        this.assetsStack = assetsStack;
    }
    
    /**
     * 获得断点资产对应的版本号
     * @return 版本号
     */
    public int getVersionNumber() {
        return versionNumber;
    }

    /**
     * 设置断点资产对应的版本号
     * @param versionNumber 版本号
     */
    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * 获取断点资产的类型(文件夹或者文件)
     * @return 断点资产是否是文件夹
     */
    public boolean isFolder() {
        return isFolder;
    }

    /**
     * 设置断点资产的类型(文件夹或者文件)
     * @param isFolder 断点资产是否是文件夹
     */
    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }
}
