/*
 * Rejects write opens of unlocked assets unless the calling process name equals one of two fixed
 * executable names.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.data.manager.exception.PermissionDeniedException;
import com.adobe.drive.data.manager.param.OpenParameter;
import com.adobe.drive.internal.data.manager.DataManager;

public class OpenApplication extends Open {

	private static final String PROCNAME_WORD = "winword.exe";

	private static final String PROCNAME_EXCEL = "excel.exe";

	public OpenApplication(DataManager dataManager, OpenParameter param) {
		super(dataManager, param);
	}

	@Override
	protected void checkProcessPreconditions() throws PermissionDeniedException {
		String procName = this.dataManager.getProcessName();
		if (flags.isWrite() && isUnlocked(asset)) {
			// Exact, case-sensitive comparison against the stored process name.
			if (procName.equals(PROCNAME_WORD) || procName.equals(PROCNAME_EXCEL)) {
				return;
			} else {
				throw PermissionDeniedException.assetUnlocked(asset);
			}
		}
	}
}
