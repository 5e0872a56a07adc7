/*
 * Eclipse plug-in activator for the boot bundle: the constructor stores the framework-created
 * instance in a static field for getInstance, and start and stop write always-level boot log lines
 * around the base class lifecycle calls.
 */
package com.adobe.versioncue.boot;

import com.adobe.versioncue.boot.messages.Messages;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Plug-in for the VersionCue Service.
 */
public class BootPlugin extends Plugin
{
  //
  // Extension identifiers
  //

  public static final String ID = "com.adobe.versioncue.boot";
  public static final String EXTENSION_POINT_PUBLISH = ID + ".publish";

  //
  // Member variables
  //

  private static BootPlugin instance;

  //
  // Constructors
  //

  public static BootPlugin getInstance()
  {
    return instance;
  }

  public BootPlugin()
  {
    // getInstance returns null until this plug-in is constructed; a later construction replaces
    // the stored instance.
    instance = this;
  }

  // @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
  public void start(BundleContext context) throws Exception 
  {
    super.start(context);
    BootLog log = BootLog.getInstance();
    log.always( "### " + Messages.getString("Workspace.29") );
  }

  // @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
  public void stop(BundleContext context) throws Exception
  {
    BootLog log = BootLog.getInstance();
    // Logged before super.stop, whereas start logs only after super.start returns.
    log.always( "### " + Messages.getString("Workspace.34") );
    super.stop(context);
  }

}
