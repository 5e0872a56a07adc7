/*
 * Answers component descriptor queries from a single OSGi bundle: the name is the bundle's
 * symbolic name, the description and version come from the Bundle-Name and Bundle-Version manifest
 * headers, and the path is the bundle root resolved to a local file. The constructor is
 * package-private, so instances are created within this package, as ComponentAdapter does for the
 * bundle it is started with.
 */
package com.adobe.versioncue.internal.boot;

import com.adobe.versioncue.boot.component.IComponentDesc;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.internal.runtime.FindSupport;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;

/**
 * Implementation of the {@link IComponentDesc} interface.
 */
public class ComponentDescAdapter implements IComponentDesc
{
  //
  // MEMBERS
  //

  private final Bundle bundle;

  //
  // CONSTRUCTOR
  //

  /**
   * Instantiates the adapter.
   */
  ComponentDescAdapter( final Bundle theBundle )
  {
    super();
    this.bundle = theBundle;
  }

  //
  // OPERATIONS
  //

  // @see com.adobe.versioncue.boot.component.IComponentDesc#getName()
  public String getName()
  {
    return this.bundle.getSymbolicName();
  }

  // @see com.adobe.versioncue.boot.component.IComponentDesc#getDescription()
  public String getDescription()
  {
    // Null when the manifest has no Bundle-Name header.
    return (String)this.bundle.getHeaders().get( Constants.BUNDLE_NAME );
  }

  // @see com.adobe.versioncue.boot.component.IComponentDesc#getVersion()
  public String getVersion()
  {
    return (String)this.bundle.getHeaders().get( Constants.BUNDLE_VERSION );
  }

  // @see com.adobe.versioncue.boot.component.IComponentDesc#getPath()
  public String getPath()
  {
    try 
    {
      // resolve the bundle root to a local file URL
      final URL platformUrl = FindSupport.find(this.bundle, Path.EMPTY);
      final URL localUrl = Platform.asLocalURL(platformUrl);
      return localUrl.getPath();
    } 
    catch (final IOException ex) 
    {
      // An I/O failure during resolution is rethrown unchecked because the interface method
      // declares no checked exceptions.
      throw new RuntimeException(ex);
    }
  }

  // @see com.adobe.versioncue.boot.component.IComponentDesc#getBundle()
  public Bundle getBundle()
  {
    return this.bundle;
  }
}
