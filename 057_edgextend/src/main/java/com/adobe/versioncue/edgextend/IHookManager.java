/*
 * Callbacks an entity forwards through HookManager on creation, deletion, pre-commit, post-commit
 * and rollback; only deletion and pre-commit may throw checked exceptions.
 */
package com.adobe.versioncue.edgextend;

public interface IHookManager {
    void onCreate(com.persistence.ddc.pdo.PDO thePDO);

    void onDelete(com.persistence.ddc.pdo.PDO thePDO)
            throws java.lang.Exception;

    void onPreCommit(com.persistence.ddc.pdo.PDO thePDO, int actionCode)
            throws java.lang.Exception;

    void onPostCommit(com.persistence.ddc.pdo.PDO thePDO, int actionCode);

    void onRollback(com.persistence.ddc.pdo.PDO thePDO, int actionCode);
}
