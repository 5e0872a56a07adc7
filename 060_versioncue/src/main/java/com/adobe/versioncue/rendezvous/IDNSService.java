/*
 * Common read-only view of a service's name, type, domain and TXT data, given both as raw text and
 * as a property map.
 */
package com.adobe.versioncue.rendezvous;

import java.util.Map;

public interface IDNSService extends IDNSObject
{
  /* For example "_http._tcp" */
  public abstract String getType();

  public abstract String getDomain();

  /* Human-readable service name */
  public abstract String getName();

  public abstract String getTxt();

  public abstract Map getTxtProperties();
}
