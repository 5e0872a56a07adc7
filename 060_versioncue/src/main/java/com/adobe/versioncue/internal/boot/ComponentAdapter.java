package com.adobe.versioncue.internal.boot;

import com.adobe.versioncue.boot.component.IComponent;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * This adapter is a factory that creates Eclipse plug-in instances 
 * as part of the Eclipse RCP startup (plugin.xml).
 */
public class ComponentAdapter extends Plugin
{
  //
  // Member variables
  //

  private final IComponent component;

  //
  // Constructors
  //

  public ComponentAdapter( final IComponent theComponent )
  {
    super();
    this.component = theComponent;
  }

  //
  // PUBLIC
  //

  // @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
  public void start(BundleContext context) throws Exception
  {
    super.start(context);
    // The component starts only after the plug-in itself has started, and receives a descriptor
    // wrapping this bundle.
    component.startup( new ComponentDescAdapter( context.getBundle() ) );
  }

  // @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
  public void stop(BundleContext context) throws Exception
  {
    // The component is stopped before the plug-in. If shutdown throws, super.stop is not reached.
    component.shutdown();
    super.stop(context);
  }

}
