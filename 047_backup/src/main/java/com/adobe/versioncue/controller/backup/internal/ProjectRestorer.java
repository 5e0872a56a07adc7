/*
 * Defines how a project import is read from a file or stream.
 */
package com.adobe.versioncue.controller.backup.internal;

import java.io.File;
import java.io.InputStream;

public interface ProjectRestorer
{

	public abstract ProjectImport execute(File file);

	public abstract ProjectImport execute(InputStream inputstream);

}
