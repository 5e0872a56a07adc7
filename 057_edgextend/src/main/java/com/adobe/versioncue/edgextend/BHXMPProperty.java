/*
 * Declares what a BHXMPProperty adds to BHModelObjectProperty: its metadata id, its linked
 * BHXMPMetadata, and getting or setting an EntityState snapshot, each able to throw PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHXMPProperty
extends BHModelObjectProperty
{
	public abstract Integer getMetadataId()
		    throws PDOException;

	public abstract BHXMPMetadata getMetadata()
		    throws PDOException;

	public abstract void setMetadata(BHXMPMetadata value)
		    throws PDOException;

	public abstract EntityState getState(int stateFlag)
		    throws PDOException;

	public abstract void setState(EntityState state)
		    throws PDOException;

}
