/*
 * Shared MigrationStatus constants and predicates over them. The main code groups outcomes: -1
 * idle, 0 OK, 1 connection failures, 2 space and emptiness checks, 3 connector and read-only
 * checks, 4 migration errors, 5 disconnect failures, 6 to 8 URI syntax, disconnect-first and
 * remote IO, 100 a legacy migration, and 101 a generic error. The sub code separates cases within
 * a group, such as 1,0 for the source and 1,1 for the target. The predicates compare only the main
 * code. Each constant is an instance with setters, so changing one changes it for every holder.
 */
package com.adobe.drive.ui.migration;

/**
 * 迁移状态
 *
 */
public class StatusUtil{
    
    /**
     * 空闲状态
     */
    public static MigrationStatus IDLE = new MigrationStatus(-1);
    
    /**
     * 正常状态
     */
    public static MigrationStatus OK = new MigrationStatus(0);
    
    /**
     * 不能连接源服务器
     */
    public static MigrationStatus CANNOT_CONNECT_SRC_SERVER = new MigrationStatus(1,0);
    
    /**
     * 不能连接目标服务器
     */
    public static MigrationStatus CANNOT_CONNECT_TARGET_SERVER = new MigrationStatus(1,1);
    
    /**
     * 磁盘空间不够
     */
    public static MigrationStatus NOT_ENOUGH_DISK_SIZE = new MigrationStatus(2,0);
    
    /**
     * 目标服务器不空
     */
    public static MigrationStatus TARGET_NOT_EMPTY = new MigrationStatus(2,1);
    
    /**
     * 不能检查目标服务器是否为空
     */
    public static MigrationStatus FAIL_CHECK_TARGET_EMPTY = new MigrationStatus(2,2);
    
    /**
     * 不能检查磁盘空间
     */
    public static MigrationStatus FAIL_CHECK_DISK_SPACE = new MigrationStatus(2,3);
    
    /**
     * 源服务器不是Version Cue服务器
     */
    public static MigrationStatus SRC_SERVER_NOTVC = new MigrationStatus(3,0);
    
    /**
     * 目标服务器是Version Cue服务器
     */
    public static MigrationStatus TARGET_SERVER_VC = new MigrationStatus(3,1);
    
    /**
     * 目标服务器是只读的
     */
    public static MigrationStatus TARGET_READONLY = new MigrationStatus(3,2);
    
    /**
     * 不能检查目标服务器的只读属性
     */
    public static MigrationStatus FAIL_CHECK_TARGET_READONLY = new MigrationStatus(3,3);
    
    /**
     * 迁移时出现错误
     */
    public static MigrationStatus MIGRATION_ERROR = new MigrationStatus(4,0);
    
    /**
     * 断开源服务器连接失败
     */
    public static MigrationStatus DISCONNECT_SRC_FAILED = new MigrationStatus(5,0);
    
    /**
     * 断开目标服务器连接失败
     */
    public static MigrationStatus DISCONNECT_TARGET_FAILED = new MigrationStatus(5,1);
    
    /**
     * URI语法错误
     */
    public static MigrationStatus URI_SYNTAX_ERROR = new MigrationStatus(6);
    
    /**
     * 在迁移前需要断开连接
     */
    public static MigrationStatus NEED_DISCONNECT_FIRST = new MigrationStatus(7);
    
    /**
     * 远端的IO出现异常
     */
    public static MigrationStatus REMOTE_IO_EXCEPTION = new MigrationStatus(8);
    
    /**
     * 存在遗留的迁移任务
     */
    public static MigrationStatus HAS_LEGACY_MIGRATION = new MigrationStatus(100);
    
    /**
     * 一般异常
     */
    public static MigrationStatus GENERIC_ERROR = new MigrationStatus(101);
    
    /**
     * 检查当前状态是否是正常状态
     * @param status 待检查的Code
     * @return 当前状态是否是正常状态
     */
    public static boolean isStatusOK(IMigrationStatus status){
        // A status such as (0, 3) with a file path still counts as OK, since the sub code and path
        // are ignored.
        if (status.getStatusCode() == StatusUtil.OK.getStatusCode()){
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 检查迁移是否完成
     * @param status 待检查的状态
     * @return 迁移是否完成
     */
    public static boolean isProcessFinished(IMigrationStatus status){
        // 100 is the code of HAS_LEGACY_MIGRATION, so a pending legacy migration counts as
        // finished alongside OK, while TARGET_NOT_EMPTY (2,1) does not.
        if((status.getStatusCode() == StatusUtil.OK.getStatusCode())||(status.getStatusCode()==100)){
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * True only for main code -1, the IDLE code; the sub code is ignored.
     */
    public static boolean isStatusIdle(IMigrationStatus status){
        if (status.getStatusCode() == StatusUtil.IDLE.getStatusCode()){
            return true;
        }
        return false;
    }
}
