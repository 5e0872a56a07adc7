/*
 * Abstract base for version 1 SOAP objects that carry a status. SSerializableStatusConverter sets
 * that status, and it can be any ISStatus.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soap.base.isobject.ISStatus;

public abstract class SSerializableStatus extends SoapObject
		implements
			ISSerializableStatus {

	private ISStatus status;

	public SSerializableStatus() {
		super();
	}

    /** {@inheritDoc} */
	public ISStatus getStatus() {
		return status;
	}

    /** {@inheritDoc} */
	public void setStatus(ISStatus newStatus) {
		status = newStatus;
	}

}
