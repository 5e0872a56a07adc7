package com.adobe.versioncue.boot.component;

import java.lang.reflect.InvocationTargetException;

/**
 * This exception type can be thrown by a VersionCue service component
 * in order to report errors that can be translated into various protocol
 * specific errors.
 */
public class ComponentException extends InvocationTargetException
{

  public ComponentException(final String theMessage, 
                            final Throwable theCause)
  {
    // InvocationTargetException takes the cause first; getCause and getTargetException both return
    // theCause.
    super(theCause, theMessage);
  }

  /**
   * Fixed value, whichever component threw.
   */
  public String getModule () { return "com.adobe.versioncue.boot"; }
  
}
