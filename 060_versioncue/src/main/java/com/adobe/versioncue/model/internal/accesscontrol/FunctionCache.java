/*
 * Builds, once per process, a lookup from role name to the functions granted to that role, read
 * from the Eclipse extension registry. initializeRoles runs first and creates an empty function
 * map for each declared "role" element; initializeFunctions then drops each declared "function"
 * into the maps of the roles its systemRole or projectRole children name. Lookups go through the
 * role map, keyed by role name, and then the inner map, keyed by "component.function". Unexpected
 * element names are logged and skipped, never thrown.
 */
package com.adobe.versioncue.model.internal.accesscontrol;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.accesscontrol.IFunction;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class FunctionCache
{
  /**
   * Synchronized so that concurrent first calls build only one cache; the constructor reads the
   * whole extension registry, so the first call carries that cost.
   */
  public static synchronized FunctionCache getInstance()
  {
    if (null == FunctionCache.instance)
    {
      FunctionCache.instance = new FunctionCache();
    }        
    return FunctionCache.instance;
  }

  /**
   * Returns a function of a role.
   * @param role role to take the function from.
   * @param fullQualifiedFunctionName the name of the function in the role definition "component name.function name" 
   */
  public IFunction getFunction(String role, String fullQualifiedFunctionName)
  {
    // An unknown role and an unknown function both yield null, so callers cannot tell the two
    // apart.
    Map map = (Map) this.roleToFunctionMap.get(role);
    if (null != map)
    {
      return (IFunction) map.get(fullQualifiedFunctionName);
    }
    else
    {
      return null;
    }
  }
  
  public IFunction[] getFunctions(String role)
  {
      Map map = (Map) this.roleToFunctionMap.get(role);
    if (null != map)
    {
      Collection vals = map.values();
      // Array order follows the inner HashMap, so it is unspecified; an unknown role gives an
      // empty array rather than null.
      return (IFunction[]) vals.toArray(new IFunction[vals.size()]);
      }
      else
      {
        return new IFunction[0];
    }
  }
  
  private FunctionCache()
  {
    initialize();
  }
  
  private void initialize()
  {
    // Roles must be loaded first: initializeFunctions only adds to role maps that already exist,
    // so a function naming an undeclared role is silently dropped.
    initializeRoles();
    initializeFunctions();
    
    // make collection synchronized
    this.roleToFunctionMap = Collections.synchronizedMap(this.roleToFunctionMap);
  }

  private void initializeFunctions()
  {
    IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
    IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.adobe.versioncue.model.functions");
    
    // the following method pair returns just extensions (not fragments)
    IExtension[] extensions = extensionPoint.getExtensions();
    
    for (int etension = 0; etension < extensions.length; etension++)
    {
      // The extension's namespace becomes the function's component, so a function "lock" from
      // plugin "a.b" is keyed as "a.b.lock".
      String pluginId = extensions[etension].getNamespace();     
      IConfigurationElement[] functions = extensions[etension].getConfigurationElements();
      for (int i = 0; i < functions.length; i++)
      {
        if (!functions[i].getName().equals("function"))
      {
          logIllegalElement(pluginId, functions[i].getName());
          continue;
        }
        String functionName = functions[i].getAttribute("name");
        IFunction function = new Function(pluginId, functionName);
        String inferiorRoleType = null;
        IConfigurationElement[] roles = functions[i].getChildren();
        for ( int j = 0; j < roles.length; j++)
        {
          
          if ( inferiorRoleType == null)
        {
            inferiorRoleType = roles[j].getName();
          }
          // systemRole and projectRole are handled identically; both only look up the named role's
          // map, with null meaning the role was never declared.
          if (roles[j].getName().equals("systemRole"))
        {
          String roleName = roles[j].getAttribute("name");
          Map map = (Map) this.roleToFunctionMap.get(roleName);
          if (null != map) map.put(function.getFullQualifiedName(), function);
        }
          else if (roles[j].getName().equals("projectRole"))
        {
          String roleName = roles[j].getAttribute("name");
          Map map = (Map) this.roleToFunctionMap.get(roleName);
          if (null != map) map.put(function.getFullQualifiedName(), function);
        }
          else
        {
            logIllegalElement(pluginId, roles[j].getName());
        }
      }      
      }
    }
    // Copy the inner hashmaps to optimize them.
    for (Iterator i = this.roleToFunctionMap.entrySet().iterator(); i.hasNext(); )
    {
      // Replacing the value of an existing key while iterating is not a structural change, so the
      // iteration stays valid; each copy gets a fresh inner HashMap.
      Map.Entry  entry = ( Map.Entry ) i.next();
      this.roleToFunctionMap.put(entry.getKey(),  new HashMap(( Map ) entry.getValue()));
    }
  }
  
  private void initializeRoles()
  {
    // Starts from a new map on every call, so role maps from any earlier run are discarded.
    this.roleToFunctionMap = new HashMap();

    IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
    IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.adobe.versioncue.model.roles");

    // the following method pair returns just extensions (not fragments)
    IExtension[] extensions = extensionPoint.getExtensions();

    for (int i = 0; i < extensions.length; i++)
    {
      IConfigurationElement[] roles = extensions[i].getConfigurationElements();

      for (int j = 0; j < roles.length; j++)
      {
        if (!roles[j].getName().equals("role"))
        {
          logIllegalElement(extensions[i].getNamespace(), roles[j].getName());
          continue;
        }

        String roleName = roles[j].getAttribute("name");
        // A role declared twice gets a fresh empty map the second time; since functions are added
        // later, nothing is lost.
        this.roleToFunctionMap.put(roleName, new HashMap());
      }
    }

    // optimize the HashMap
    this.roleToFunctionMap = new HashMap(this.roleToFunctionMap);
  }
  
  private void logIllegalElement(String pluginId, String elementName)
  {
    ILog log = Model.getInstance().getLog();
    // Produces e.g. "Element 'foo' is not legal in the enclosing extension point (a.b)", logged
    // against this cache.
    log.error(this, new StringBuffer().append("Element '").append(elementName).append("' ").append("is not legal in the enclosing extension point ").append('(').append(pluginId).append(')').toString());    
  }
  
  private static FunctionCache instance;
  private Map roleToFunctionMap;
}
