/*
 * Declares the process log entity, adding state snapshot read and write to the inherited process
 * log contract.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 *  Properties interface definition for the process log.
 */
public interface BHProcessLog extends BHAbstractProcessLog
{
    public EntityState getState(int stateNum) throws PDOException;

    public void setState(EntityState entityState) throws PDOException;
}
