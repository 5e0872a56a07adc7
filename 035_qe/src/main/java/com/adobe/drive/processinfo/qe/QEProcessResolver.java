package com.adobe.drive.processinfo.qe;

import com.adobe.drive.model.context.IProcessInfo;
import com.adobe.drive.processinfo.IProcessResolver;

import java.io.File;

/**
 * Delegating IProcessResolver
 * 
 * This class makes it possible to intercept the result of looking up
 * a process. The overriding process info is set using the
 * SetProcessInfoHandler.
 */
public class QEProcessResolver implements IProcessResolver {
  private final IProcessResolver oldResolver;
  private volatile IProcessInfo globalInfo;

  public QEProcessResolver(IProcessResolver oldResolver) {
    this.oldResolver = oldResolver;
  }

  
  @Override
  public IProcessInfo getInfo(int pid) {
    // A set override wins for every pid; the requested pid is ignored and the reported pid is the
    // one passed to setProcessInfo.
    final IProcessInfo info = globalInfo;
    if (info != null) {
      return info;
    }
    return oldResolver.getInfo(pid);
  }


  /**
   * Sets the process info returned for every pid, or clears it when both
   * the executable path and the bundle id are null.
   */
  public void setProcessInfo(final int pid, final String executablePath, final String bundleId) {
    // Only both values null clears the override; a request carrying just a pid still installs one.
    if (executablePath == null && bundleId == null) {
      globalInfo = null;
    } else {
      globalInfo = new IProcessInfo() {
        // A null path stays null, so getExecutablePath may return null while a bundle id is set.
        final File executable = executablePath != null ? new File(executablePath) : null;
        @Override
        public int getPid() {
          return pid;
        }

        @Override
        public File getExecutablePath() {
          return executable;
        }

        @Override
        public String getBundleId() {
          return bundleId;
        }
      };
    }
  }
}
