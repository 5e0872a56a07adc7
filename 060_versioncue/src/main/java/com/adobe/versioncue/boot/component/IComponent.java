package com.adobe.versioncue.boot.component;

/**
 * Interface for VersionCue components that can be started and stopped by the
 * VersionCue service application loader.
 */
public interface IComponent 
{

  /**
   * This method starts the component at service startup.
   */
  public void startup(IComponentDesc desc) 
  throws ComponentException;

  /**
   * This method stops the component at service shutdown.
   */
  public void shutdown()
  throws ComponentException;
  
}
