/*
 * Declares the persistent property's operations: reading the entry id and linked entry, replacing
 * that link, and exporting or importing its EntityState; each may throw PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHPQProperty
    extends BHModelObjectProperty
{
    /*
     * Interface for "BHPQProperty".
     */

    public Integer getPqEntryId()
        throws PDOException;

    public BHPQEntry getEntry()
        throws PDOException;

    public void setEntry( BHPQEntry value )
        throws PDOException;

    public EntityState getState( int stateFlag )
        throws PDOException;

    public void setState( EntityState state )
        throws PDOException;

}
