package com.adobe.drive.internal.data.manager;

import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.model.DriveException;

import java.util.HashMap;
import java.util.Map;

/**
 * A reference count.
 * 
 * As processes can open a N handles to the same file and override the read/write lock test implemented by the java VM a
 * counter per process is needed to deal with the reference counter 0.
 */
class RefInfo {

    /**
     * Processes 用file的状态.
     */
    public enum OPEN_MODE {
        /**
         * 闲置.
         */
        IDLE,

        /**
         * 进程读.
         */
        READ,

        /**
         * 进程写.
         */
        WRITE
    };

    /**
     * FileHandle的计数器.
     */
    private int refCount;

    /**
     * files的进程状态.
     */
    private OPEN_MODE openMode = OPEN_MODE.IDLE;

    /**
     * Is the reference count used for managing a file a normal file version or is it a a working copy version
     * reference.
     */
    private boolean isWorkingCopy;

    /**
     * Stores the reference count per process. First Integer are the process ids. Integer in the Map are the reference
     * counts.
     */
    private Map<Integer, Integer> processHandles;

    /**
     * Tracks if the file was written by a process
     */
    private Map<Integer, Boolean> writtenByProcesses;

    /** 引用的data mount ID. */
    private int mountId;


    /**
     * Creates an new RefInfo.
     * 
     * @param isWorkingCopy
     *            is the info for a working copy
     * @param mountId
     *            the mount id to which this RefInfo belongs.
     */
    public RefInfo(boolean isWorkingCopy, int mountId) {
        this.isWorkingCopy = isWorkingCopy;
        this.mountId = mountId;
        this.processHandles = new HashMap<Integer, Integer>();
        this.writtenByProcesses = new HashMap<Integer, Boolean>();
    }

    /**
     * Increments the reference count.
     * 递增引用，当进程与file打开次文件时引用加1
     * @param openFlags
     *            若为写模式则将设置file的openmode为write模式
     * @param pid
     *            进程pid
     * @throws DriveException
     */
    public synchronized void incRefCount(OpenFlags openFlags, int pid) throws DriveException {

        // The mode only moves upward: IDLE becomes READ or WRITE, and READ becomes WRITE. WRITE
        // stays until refCount drops back to zero. Write, append and truncate all count as
        // writing.
        switch (this.openMode) {
        case IDLE:
            if (openFlags.isWrite() || openFlags.isAppend() || openFlags.isTruncate()) {
                this.openMode = OPEN_MODE.WRITE;
            } else {
                this.openMode = OPEN_MODE.READ;
            }
            break;
        case READ:
            if (openFlags.isWrite() || openFlags.isAppend() || openFlags.isTruncate()) {
                this.openMode = OPEN_MODE.WRITE;
            }
            break;
        default:
            break;
        }

        // refCount totals the handles of all processes. processHandles keeps the same count split
        // per pid, for isOpenBy and wasWrittenBy.
        this.refCount++;
        /* 进程引用计数处理 */
        incProcessHandles(pid);
    }

    /**
     * 更新被pid打开的file，计数增加1.
     * 
     * @param pid
     *            打开file的进程id
     */
    private void incProcessHandles(int pid) {
        if (this.processHandles.containsKey(pid)) {
            // pid已经存在则递加
            this.processHandles.put(pid, this.processHandles.get(pid).intValue() + 1);
        } else {
            // pid未存在则保存新值
            this.processHandles.put(pid, 1);
        }
    }

    /**
     * 递减引用.
     * 
     * @param pid
     *            进程pid
     */
    public synchronized void decRefCount(int pid) {
        assert refCount > 0 : "refCount > 0";

        // Only reaching zero resets the mode. A writer closing while readers remain leaves the
        // mode at WRITE.
        if (--refCount == 0) {
            // 引用为0，将openmode设为idle
            openMode = OPEN_MODE.IDLE;
        }
        decProcessHandles(pid);
    }

    /**
     * 递减pid对应的计数.
     * 
     * @param pid
     *            打开file的进程id
     */
    private void decProcessHandles(int pid) {
        // An unknown pid is ignored here, but refCount has already been decremented by the caller.
        if (!this.processHandles.containsKey(pid)) {
            return;
        }
        /* 去除pid的读写描述 */
        int count = this.processHandles.remove(pid);

        // When a pid's last handle closes (count 1 to 0), its entry stays removed and its written
        // flag is dropped. A later open by the same pid therefore starts as not written.
        count--;
        if (count > 0) {
            this.processHandles.put(pid, count);
        } else {
            this.writtenByProcesses.remove(pid);
        }
    }

    /**
     * 获取封装file引用.
     * 
     * @return 文件的引用
     */
    public int getRefCount() {
        return this.refCount;
    }

    /**
     * 获取是否是workingcopy.
     * 
     * @return 是否是workingcopy
     */
    public boolean isWorkingCopy() {
        return this.isWorkingCopy;
    }

    /**
     * 设置是否为workingcopy.
     * 
     * @param isWorkingCopy
     *            是workingcopy则为true，否则为 false
     */
    public void setWorkingCopy(boolean isWorkingCopy) {
        this.isWorkingCopy = isWorkingCopy;
    }

    /**
     * 获取pid是否用此文件写.
     * 
     * @param processId
     *            处理ID
     * @return 是否是写
     */
    public synchronized boolean wasWrittenBy(Integer processId) {
        // The written flag is only reported while the process still holds the file open.
        if (!this.processHandles.containsKey(processId)) {
            /* 若打开的进程中不存在则返回 false */
            return false;
        }

        if (this.writtenByProcesses.containsKey(processId)) {
            /* pid 已存在则返回写的标记 */
            return this.writtenByProcesses.get(processId);
        }

        return false;
    }

    /**
     * 设置processID已写此文件.
     * 
     * @param processId
     *            处理ID
     */
    public synchronized void setWasWrittenBy(Integer processId) {

        // This is recorded even if the pid holds no handle. wasWrittenBy still answers false until
        // that pid opens the file.
        writtenByProcesses.put(processId, true);
    }

    /**
     * Returns the mount id of the reference this RefInfo belongs to.
     * 
     * @return the mount id
     */
    public int getMountId() {
        return mountId;
    }

    /**
     * Returns if the file is open by the given process.
     * 
     * @param processId
     *            the process id
     * @return <code>true</code> if the file is open
     */
    public synchronized boolean isOpenBy(Integer processId) {
        return this.processHandles.containsKey(processId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(100);

        sb.append("refcount: ").append(refCount);
        sb.append("processes: ").append(processHandles.keySet());

        return sb.toString();
    }
}
