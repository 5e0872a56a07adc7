/*
 * Plugin adapter whose constructor builds a Component, making it Component.getInstance().
 */
package com.adobe.versioncue.soap.base.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * @pluginImplementation
 */
public class ComponentPlugin extends ComponentAdapter {

  public ComponentPlugin() {
    super(new Component());
  }

}
