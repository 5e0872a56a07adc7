package com.adobe.versioncue.boot.component;

import org.osgi.framework.Bundle;

/**
 * Describes a <code>IComponent</code> instance.
 */
public interface IComponentDesc
{
  /**
   * @return symbolic name of this component.
   */
  public String getName();

  /**
   * @return description of the component.
   */
  public String getDescription();

  /**
   * @return the component version string.
   */
  public String getVersion();

  /**
   * @return the component installation path.
   */
  public String getPath();

  /**
   * @return OSGi bundle object that represents this component.
   */
  public Bundle getBundle();
}
