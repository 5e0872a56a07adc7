/*
 * Selects the builder that turns a WebDAV property object into a DOM element, keyed by the
 * property's class and held per user agent. The static block registers one builder per property
 * class on the default agent and a separate ActiveLock builder on the "WebDAVFS" agent.
 * getInstance fetches from the given agent and throws if nothing is registered. Builders such as
 * those for multistatus and lockdiscovery call getInstance for their child objects and pass the
 * same agent down.
 */
package com.adobe.versioncue.webdav.property2xml;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webapp.UserAgentFactory;
import com.adobe.versioncue.webdav.property.ActiveLock;
import com.adobe.versioncue.webdav.property.CustomProperty;
import com.adobe.versioncue.webdav.property.Lockdiscovery;
import com.adobe.versioncue.webdav.property.Lockscope;
import com.adobe.versioncue.webdav.property.Locktype;
import com.adobe.versioncue.webdav.property.Multistatus;
import com.adobe.versioncue.webdav.property.PropertyCollection;
import com.adobe.versioncue.webdav.property.PropertyElement;
import com.adobe.versioncue.webdav.property.Propstat;
import com.adobe.versioncue.webdav.property.ResourceType;
import com.adobe.versioncue.webdav.property.ResponseProperty;
import com.adobe.versioncue.webdav.property.Source;
import com.adobe.versioncue.webdav.property.Supportedlock;

/**
 * Transforms a set of properties into the corresponding Document Object Model representation.
 * 
 */
public class Property2XMLFactory {
  
  /**
   * Registers all default builders.
   */
  static{
    // Each builder here is a single instance that every call shares; the builders shown keep no
    // fields, so sharing them is harmless.
    IUserAgent agent = UserAgentFactory.getDefaultUserAgent();
    agent.setProperty(Lockdiscovery.class,new LockDiscoveryBuilder());
    agent.setProperty(PropertyCollection.class,new PropertyCollectionBuilder());
    agent.setProperty(ActiveLock.class,new ActiveLockBuilder());
    agent.setProperty(Multistatus.class,new MultistatusBuider());
    agent.setProperty(ResponseProperty.class,new ResponseBuilder());
    agent.setProperty(Propstat.class,new PropstatBuilder());
    agent.setProperty(Supportedlock.class,new SupportedlockBuilder());
    agent.setProperty(Lockscope.class,new LockscopeBuilder());
    agent.setProperty(Locktype.class,new LocktypeBuilder());
    agent.setProperty(Source.class,new SourceBuilder());
    agent.setProperty(CustomProperty.class,new CustomPropertyBuilder());
    agent.setProperty(PropertyElement.class,new PropertyElementBuilder());
    agent.setProperty(ResourceType.class,new ResourceTypeBuilder());
    
    // Only ActiveLock is registered for this agent, so lock entries can render differently for
    // that client.
    agent = UserAgentFactory.getUserAgent("WebDAVFS");
    agent.setProperty(ActiveLock.class,new com.adobe.versioncue.webdav.property2xml.darwin.ActiveLockBuilder());
  }
  
  /**
   * Retrieves the proper builder to use for the input property.
   * @param builder
   * @param userAgent
   * @return WebDAVElementBuilder depending on the given property.
   */
  public static final WebDAVElementBuilder getInstance(Object builder, IUserAgent userAgent) {
     // The parameter named builder is the property object itself, and its runtime class is the
     // lookup key; a null argument throws NullPointerException here.
     WebDAVElementBuilder result = (WebDAVElementBuilder)userAgent.getProperty(builder.getClass());
     if (result != null) return result;
     else{
       String buff = "No Builder for Property \""+ builder.getClass().toString() + "\" not found";
	   IStatus status = new Status("WebDav",
                                   4,
                                   4,
                                   buff);
	   // Because a missing registration throws instead of returning null, callers use the result
	   // without a null check.
	   throw new BauhausRuntimeException(status);
     }
  }
}
