package com.adobe.versioncue.model.internal.accesscontrol;

import com.adobe.versioncue.model.accesscontrol.IFunction;

/**
 * The component of a function is the id of the plugin that declares it.
 */
public class Function implements IFunction
{
  /**
   * Creates a full qualified name out of the component name and the function name.
   * @param component the component name.
   * @param name the function name
   * @return the full qualified name.
   */
  public static final String createFullQualifiedName(String component, String name)
  {
    // Example: component "a.b" and name "view" give "a.b.view". The component may itself contain
    // dots, so the name cannot be split back reliably.
    return new StringBuffer().append(component).append('.').append(name).toString();
  }
  
  /**
   * Creates a function for the passed plugin id and with the given name.
   * @param thePluginId the id of the plugin declaring this function.
   * @param theFunctionName the name of this function.
   */
  public Function(String thePluginId, String theFunctionName)
  {
    this.pluginId = thePluginId;
    this.functionName = theFunctionName;
  }
  
  public String getComponent()
  {
    return this.pluginId;
  }

  public String getName()
  {
    return this.functionName;
  }
  
  public String getFullQualifiedName()
  {
    return createFullQualifiedName(getComponent(), getName());
  }
  
  public String toString()
  {
    return getFullQualifiedName();
  }
  
  private String pluginId;
  private String functionName;
}
