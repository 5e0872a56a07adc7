/*
 * On bundle start, installs a QEProcessResolver into ProcessManager that wraps whichever resolver
 * was active, and on stop puts that earlier resolver back. The wrapper is kept statically so
 * request handlers can reach it.
 */
package com.adobe.drive.processinfo.qe;

import com.adobe.drive.processinfo.IProcessResolver;
import com.adobe.drive.processinfo.ProcessManager;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * A bundle to replace the default IProcessResolver with our QE-aware one.
 */
public class Activator implements BundleActivator {
  private static IProcessResolver oldResolver;
  private static QEProcessResolver qeResolver;


  @Override
  public void start(BundleContext context) throws Exception {
    // Captured before the swap so the wrapper can delegate to it and stop can restore it.
    oldResolver = ProcessManager.getProcessResolver();
    qeResolver = new QEProcessResolver(oldResolver);
    ProcessManager.setProcessResolver(qeResolver);
  }

  @Override
  public void stop(BundleContext context) throws Exception {
    ProcessManager.setProcessResolver(oldResolver);
  }


  public static QEProcessResolver getResolver() {
    return qeResolver;
  }
}
