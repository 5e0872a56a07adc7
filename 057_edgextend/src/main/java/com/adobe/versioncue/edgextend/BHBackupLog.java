/*
 * Extends BHAbstractProcessLog with getState(confirm) and setState, which exchange EntityState
 * objects and may throw PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHBackupLog extends BHAbstractProcessLog
{
    public EntityState getState(int confirm) throws PDOException;

    public void setState(EntityState state) throws PDOException;

}
