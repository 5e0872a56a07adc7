/*
 * Read access to one element of an extension declaration and its nested children.
 */
package com.adobe.versioncue.boot.component;

/**
 * Describes an extension element.
 */
public interface IExtensionElement 
{
  String getName();
  String getContent();
  String getAttribute(String name);
  IExtensionElement[] getExtensionElements();
}
