/*
 * Eagerly created singleton that holds the current migration job, which starts as null. Its getter
 * and setter synchronize on the one instance, so a job set on one thread is visible to readers on
 * others.
 */
package com.adobe.drive.ui.migration;

/**
 * 迁移管理器
 * 提供迁移任务的管理
 *
 */
public class MigrationManager {
    
    /**
     * 唯一实例对象
     */
    private static MigrationManager instance = new MigrationManager();
    
    /**
     * 当前执行的迁移接口
     */
    private IMigrationJob migrationJob = null;
    
    /**
     * 获取MigrationManager实例
     * @return MigrationManager实例
     */
    public static MigrationManager getInstance() {
       return instance;
    }
    
    /**
     * Private, so getInstance is the only way to reach the manager.
     */
    private MigrationManager(){
        
    }
    
    /**
     * 获取当前Job对象
     * @return 当前Job对象
     */
    public synchronized IMigrationJob getMigrationJob() {
        return migrationJob;
    }
    
    /**
     * 设置新的Job对象
     * @param migrationJob 新的Job对象
     */
    public synchronized void setMiggrationJob(IMigrationJob migrationJob) {
        this.migrationJob = migrationJob;
    }
}
