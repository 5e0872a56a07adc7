package com.adobe.versioncue.metadata.scanner;

/**
 * One property of a parsed packet: its full path with array indices, the same path without them,
 * the base type name, the property name and the typed value.
 */
public interface IXMPXPath {
  /**
   * Returns the schema defined (fully qualified) xpath as a string.
   * 
   * @return The xpath as a string.
   */
  String getXPath();  
  
  /**
   * Returns a simplified xpath. This is an xpath without the array indices.  
   * 
   * @return The simplified xpath as a string.
   */
  String getSimpleXPath();  
  
  /**
   * Returns the xpath type. In basic cases, it will be a Schema defined xml type like Date, 
   * Text or Integer.
   * 
   * @return The xpath type.
   */
  String getType();  
  
  /**
   * Returns the name of the last property of the xpath.
   *
   * @return The property name. 
   */
  String getPropertyName();  
  
  /**
   * Returns the xpath value objects.
   * The value object may vary depending on the xpath type.
   *  
   * @return Depending on the type an adequate object that represents the value. 
   */
  Object getValue();  
}
