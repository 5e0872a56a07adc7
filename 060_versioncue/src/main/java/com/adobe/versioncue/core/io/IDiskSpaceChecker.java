/*
 * Checks and reports disk space for logical repository paths; the check may throw
 * LowDiskSpaceException.
 */
package com.adobe.versioncue.core.io;

import com.adobe.versioncue.core.LowDiskSpaceException;
import com.adobe.versioncue.core.utils.uri.Path;

public interface IDiskSpaceChecker {

  long checkDiskSpace(Path logicalFile, long size) throws LowDiskSpaceException;
  
  long usedDiskSpace(Path logicalFile);
}
