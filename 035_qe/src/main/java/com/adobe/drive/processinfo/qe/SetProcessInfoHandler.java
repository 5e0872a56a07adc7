/*
 * Reads optional pid, executablePath and bundleId values from a native-comm request and logs them
 * at debug level. It then hands them to the resolver installed by Activator, so later process
 * lookups return this info until it is cleared.
 */
package com.adobe.drive.processinfo.qe;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Handles requests that set the process info returned by the QE resolver.
 */
public class SetProcessInfoHandler implements IRequestHandler {

  private static final String PARAM_PID = "pid";
  private static final String PARAM_EXECUTABLE_PATH = "executablePath";
  private static final String PARAM_BUNDLE_ID = "bundleId";

  private static final Logger LOG = Logger.getLogger(SetProcessInfoHandler.class);

  public SetProcessInfoHandler() {}
  
  @Override
  public void handle(IRequest request) throws NativeCommException {
    NCMap params = request.params();
    // Absent keys keep these defaults. A request with neither executablePath nor bundleId
    // therefore clears the override, whatever pid it carries.
    int pid = -1;
    String executablePath = null;
    String bundleId = null;

    if (params.containsKey(PARAM_PID)) {
      pid = params.getInt(PARAM_PID);
    }
    if (params.containsKey(PARAM_EXECUTABLE_PATH)) {
      executablePath = params.getString(PARAM_EXECUTABLE_PATH);
    }
    if (params.containsKey(PARAM_BUNDLE_ID)) {
      bundleId = params.getString(PARAM_BUNDLE_ID);
    }

    // The message is built only when debug logging is enabled.
    if (LOG.isLogging(Level.DEBUG)) {
      final StringBuilder msg = new StringBuilder(100);
      msg.append("Setting pid: ").append(pid);
      msg.append(", executablePath: ").append(executablePath);
      msg.append(", bundleId: ").append(bundleId);
      LOG.debug(msg);
    }
    // Depends on Activator.start having run, because getResolver returns null before then.
    Activator.getResolver().setProcessInfo(pid, executablePath, bundleId);
  }
}
