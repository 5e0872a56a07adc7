/*
 * Base for the backup controller calls: each subclass passes whether it is read-only, a
 * function-right name and a localization id for the function name, and the constructor binds the
 * call to the shared BackupControllerComponent instance.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.core.AbstractControllerCall;

/**
 * abstract implementation for all BackupController calls
 */
public abstract class BackupControllerCall extends AbstractControllerCall
{
	private String functionRight;
	private String functionNameLocId;

	public BackupControllerCall(boolean isReadOnly, String functionRight, String functionNameLocId)
	{
		super(BackupControllerComponent.getInstance(), isReadOnly);
		this.functionRight = functionRight;
		this.functionNameLocId = functionNameLocId;
	}

	protected String getFunctionRight()
	{
		return functionRight;
	}

	protected String getFunctionNameLocId()
	{
		return functionNameLocId;
	}
}
