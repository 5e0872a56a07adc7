/*
 * Boot adapter wrapping a new SnapshotConverterComponent; constructing it also sets that
 * component's static instance.
 */
package com.adobe.versioncue.controller.backup.link;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class SnapshotConverterComponentPlugin extends ComponentAdapter {
	
	public SnapshotConverterComponentPlugin() {
		super(new SnapshotConverterComponent());
	}
}
