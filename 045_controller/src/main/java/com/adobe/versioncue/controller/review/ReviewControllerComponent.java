package com.adobe.versioncue.controller.review;

import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * Component object of the Review Controller. The most recently constructed
 * instance is available via {@link #getInstance()}.
 */

public class ReviewControllerComponent extends AbstractComponent
{

  /**
   * String constant that represents the ID of the Review Controller
   * Component.
   */
  public static final String ID = "com.adobe.versioncue.controller.review";

  /**
   * Each construction replaces this shared reference, so getInstance returns the latest component,
   * or null before any exists.
   */
  private static ReviewControllerComponent instance;


  public ReviewControllerComponent()
  {
    instance = this;
  }


  public static final ReviewControllerComponent getInstance()
  {
    return instance;
  }

}
