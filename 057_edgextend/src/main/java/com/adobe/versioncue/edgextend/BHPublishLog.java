/*
 * Declares the publish-log entity type, which adds reading and writing of its state as EntityState
 * objects to BHAbstractProcessLog.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHPublishLog extends BHAbstractProcessLog
{
    public EntityState getState(int state) throws PDOException;
    public void setState(EntityState state) throws PDOException;

}
