package com.adobe.versioncue.boot.component;

import org.osgi.framework.Bundle;

/**
 * Describes a VersionCue application extension as declared in plugin.xml.
 */
public interface IExtension
{
  /**
   * Throws ComponentException when the object cannot be created.
   */
  Object getObject() throws ComponentException;
  
  IExtensionElement[] getExtensionElements();
  
  IComponentDesc getComponentDesc();
  
  Bundle getBundle();
}
