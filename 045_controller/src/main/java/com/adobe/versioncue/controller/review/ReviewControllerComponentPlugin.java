package com.adobe.versioncue.controller.review;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * This class is a container class to represent a
 * <code>ReviewControllerComponent</code> as active component object.
 */
public class ReviewControllerComponentPlugin extends ComponentAdapter
{

  public ReviewControllerComponentPlugin()
  {
    // Each plugin builds a fresh component, which then becomes
    // ReviewControllerComponent.getInstance().
    super(new ReviewControllerComponent());
  }


}
