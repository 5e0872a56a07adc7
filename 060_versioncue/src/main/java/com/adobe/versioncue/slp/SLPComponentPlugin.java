/*
 * Hands a new SLPComponent to ComponentAdapter for the boot system.
 */
package com.adobe.versioncue.slp;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class SLPComponentPlugin extends ComponentAdapter {

	public SLPComponentPlugin() {
		super(new SLPComponent());
	}
}
