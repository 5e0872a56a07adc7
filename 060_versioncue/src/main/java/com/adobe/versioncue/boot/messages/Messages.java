/*
 * Looks up localized boot strings in a resource bundle that is loaded once, when the class
 * initializes.
 */
package com.adobe.versioncue.boot.messages;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages 
{
  private static final String BUNDLE_NAME = "com.adobe.versioncue.boot.messages.messages";

  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
      .getBundle(BUNDLE_NAME);

  public static String getString(String key) 
  {
    try 
    {
      return RESOURCE_BUNDLE.getString(key);
    } 
    catch (MissingResourceException e) 
    {
      // A missing key returns the key wrapped in exclamation marks, so Workspace.29 becomes
      // !Workspace.29!, instead of throwing.
      return '!' + key + '!';
    }
  }

  private Messages() 
  {
  }
}
