package com.adobe.drive.ui.migration;

/**
 * 迁移状态实现类
 *
 */
public class MigrationStatus implements IMigrationStatus{

    /**
     * statusCode is the category, and subStatusCode tells cases apart within it, e.g. (1,0) source
     * and (1,1) target connection failure in StatusUtil.
     */
    private int statusCode;
    private int subStatusCode;
    private String filePath = "";
    
    /**
     * 构造函数
     * @param statusCode 迁移状态Code
     */
    public MigrationStatus(int statusCode){
        // subStatusCode stays 0, and filePath keeps its initializer value, so it is not null.
        this.statusCode = statusCode;
    }
    
    /**
     * 构造函数
     * @param statusCode 迁移状态Code
     * @param subStatusCode 子迁移状态Code
     */
    public MigrationStatus(int statusCode, int subStatusCode){
        this.statusCode = statusCode;
        this.subStatusCode = subStatusCode;
        this.filePath = "";
    }
    
    /**
     * 构造函数
     * @param statusCode 迁移状态Code
     * @param subStatusCode 子迁移状态Code
     * @param filePath 文件路径信息
     */
    public MigrationStatus(int statusCode, int subStatusCode,String filePath){
        this.statusCode = statusCode;
        this.subStatusCode = subStatusCode;
        // Stored as given; a null passed here is returned by getFilePath.
        this.filePath = filePath;
    }
    
    /**
     * 获取迁移状态Code
     */
    public int getStatusCode(){
        return statusCode;
    }
    
    /**
     * 设置迁移状态Code
     * @param statusCode 迁移状态Code
     */
    public void setStatusCode(int statusCode){
        // The setters also change the shared static instances in StatusUtil for every user of
        // them.
        this.statusCode = statusCode;
    }
    
    /**
     * 获取子迁移状态Code
     */
    public int getSubStatusCode(){
        return subStatusCode;
    }
    
    /**
     * 设置子迁移状态Code
     * @param subStatusCode 子迁移状态Code
     */
    public void setSubStatusCode(int subStatusCode){
        this.subStatusCode = subStatusCode;
    }

    /**
     * 获取当前状态对应的文件路径信息
     * 如果该状态没有文件路径信息则返回“”
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 设置路径信息
     * @param filePath 当前状态对应的文件路径信息
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
