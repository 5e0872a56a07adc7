package com.adobe.versioncue.soap.project.version1.serialize;

import com.adobe.versioncue.soap.asset.version1.serialize.SAsset;
import com.adobe.versioncue.soap.project.isobject.ISProject;

/**
 * This is the representation of project object in SOAP API (version 1)
 */
public class SProject extends SAsset implements ISProject {

  /**
   * Defaults to false, so a project read from a message without a shared element counts as not
   * shared.
   */
  private boolean shared;
  /**
   * Stays null until set; the serializer writes whatever value is held here, null included.
   */
  private String infotext;
  private String defaultsiteid;

  /**
   * To express what to return in a getXXX request.
   */
  public final static String[] BASIC_FILTER = new String[] {"basic"};

  /**
   * {@inheritDoc}
   */
  public boolean getShared() {
    return shared;
  }

  /**
   * {@inheritDoc}
   */
  public void setShared(boolean newShared) {
    shared = newShared;
  }

  /**
   * {@inheritDoc}
   */
  public String getInfotext() {
    return infotext;
  }

  /**
   * {@inheritDoc}
   */
  public void setInfotext(String newInfotext) {
    infotext = newInfotext;
  }

  /**
   * {@inheritDoc}
   */
  public String getDefaultsiteid() {
    return defaultsiteid;
  }

  /**
   * {@inheritDoc}
   */
  public void setDefaultsiteid(String newDefaultsiteid) {
    defaultsiteid = newDefaultsiteid;
  }
}
