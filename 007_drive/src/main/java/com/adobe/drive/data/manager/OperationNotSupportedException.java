/*
 * Signals that a capability is not supported for a named object, reported as a DriveException with
 * the PERMISSION_DENIED code.
 */
package com.adobe.drive.data.manager;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.model.type.Capability;

public class OperationNotSupportedException extends DriveException {

	private static final long serialVersionUID = 1L;
	
	public OperationNotSupportedException(Capability operation, String objectName) {
		// Calls operation.name(), so a null operation throws NullPointerException while the
		// message is being built.
		super(
				ErrorCodeEnum.PERMISSION_DENIED, 
				"Operation "+operation.name()+" is not supported for "+objectName);
	}

}
