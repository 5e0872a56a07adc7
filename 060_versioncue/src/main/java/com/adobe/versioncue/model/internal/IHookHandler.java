package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.model.ModelException;
import com.persistence.ddc.pdo.PDO;

/**
 * The <code>IHookHandler</code> interface must be implemented by any class used
 * as a hook handler. It provides the lifecycle hook methods for the Model
 * persitence layer.
 */

interface IHookHandler {

    /**
     * HookManagerImpl picks one handler per PDO by exact class; onPreRemove runs when a delete is
     * requested, before commit.
     */
    void onCreate(PDO pdo);

    void onPreRemove(PDO pdo) throws ModelException;

    void onPreCommit(PDO pdo, int changeType) throws ModelException;

    void onPostCommit(PDO pdo, int changeType) throws ModelException;

    void onRollback(PDO pdo, int changeType) throws ModelException;
}
