package com.adobe.versioncue.persistence.dbcreator;

import com.adobe.versioncue.core.BauhausException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * One step of database creation. CreatorApplication gives each a 100-unit sub-monitor and wraps
 * its failure in ComponentException.
 */
public interface IDatabaseCreator
{
    /**
     * Executes the creator.
     * 
     * @param monitor
     * @throws BauhausException
     */
    public void execute(IProgressMonitor monitor) throws BauhausException;
}
