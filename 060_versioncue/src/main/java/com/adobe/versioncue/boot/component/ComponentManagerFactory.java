package com.adobe.versioncue.boot.component;

import com.adobe.versioncue.internal.boot.ComponentManager;

/**
 * Provides access to the singleton <code>IComponentManager</code> instance.
 */
public class ComponentManagerFactory 
{
  /**
   * Provides access to the singleton <code>IComponentManager</code> instance.
   */
  public static IComponentManager getInstance()
  {
    return componentManager;
  }

  private ComponentManagerFactory()
  {
  }

  /**
   * Built once when the class loads; every caller of getInstance shares this manager.
   */
  private static IComponentManager componentManager = new ComponentManager();

}
