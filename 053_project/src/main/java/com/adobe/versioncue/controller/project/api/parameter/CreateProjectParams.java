/*
 * Holds the arguments for creating a project: name, info text, shared and enabled flags, URI
 * encoding, and a listener key. All values are set in the constructor and read back only through
 * getters. No field has a setter, though only the key is final. Nothing is checked, so a null
 * name, encoding or key passes through unchanged.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.core.utils.uri.URIEncoding;

public class CreateProjectParams implements ICreateProjectParams {
  private boolean enabled;
  private URIEncoding encoding;
  private String infoText;
  private String projectName;
  private boolean shared;
  private final String projectCreationListenerKey;

  /**
   * The two booleans sit next to each other, shared then enabled, so swapping them at a call site
   * still compiles.
   */
  public CreateProjectParams(String theProjectName, String theInfoText, boolean isShared,
      boolean isEnabled, URIEncoding theEncoding, String aProjectcreationListenerKey) {
    this.projectName = theProjectName;
    this.infoText = theInfoText;
    this.shared = isShared;
    this.enabled = isEnabled;
    this.encoding = theEncoding;
    this.projectCreationListenerKey = aProjectcreationListenerKey;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public URIEncoding getEncoding() {
    return this.encoding;
  }

  public String getInfoText() {
    return this.infoText;
  }

  public String getProjectName() {
    return this.projectName;
  }

  public boolean isShared() {
    return this.shared;
  }

  public String getProjectCreationListenerKey() {
    return this.projectCreationListenerKey;
  }
}
