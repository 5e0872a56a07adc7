/*
 * Open variant that adds no rules or hook of its own and relies only on what it inherits.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.data.manager.param.OpenParameter;
import com.adobe.drive.internal.data.manager.DataManager;

public class OpenIndesign extends Open {

	public OpenIndesign(DataManager dataManager, OpenParameter param) {
		super(dataManager, param);
	}

}
