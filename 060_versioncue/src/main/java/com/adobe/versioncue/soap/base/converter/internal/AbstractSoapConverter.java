/*
 * Builds a registry from class names to SOAP converters, plus a list of facade prefetchers, and
 * dispatches conversion by an object's runtime type. initSoapConverter registers this instance
 * with SoapVersionFactory under getVersion(), then reads every extension of the given register
 * type. An extension with a "soapinit" element is read from its declared child elements. Any other
 * extension's object is asked for its mappings and prefetchers. The two plain HashMap/ArrayList
 * collections are filled during init and then read by convert, findConverter and prefetch.
 */
package com.adobe.versioncue.soap.base.converter.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IExtension;
import com.adobe.versioncue.boot.component.IExtensionElement;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.soap.base.component.SoapVersionFactory;
import com.adobe.versioncue.soap.base.converter.ConverterMapping;
import com.adobe.versioncue.soap.base.converter.IConverterMapping;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.ISoapConverterBase;
import com.adobe.versioncue.soap.base.converter.ISoapConverterRegister;
import com.adobe.versioncue.soap.base.facade.FacadePrefetcherProxy;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;
import com.adobe.versioncue.soap.base.isobject.ISResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSoapConverter implements ISoapConverterBase, ISoapConverter {
  
  /**
   * Keys are the strings from getKeyClass(); registering the same key again replaces the earlier
   * converter, so the last registration wins.
   */
  private Map mapping = new HashMap();
  /**
   * Holds prefetchers in registration order; getFacadePrefetcher asks each one for an instance on
   * every prefetch call.
   */
  private List facadePrefetchers = new ArrayList();
  
  private static final String FASTINIT = "soapinit";
  private static final String SOAPCONVERTER = "soapconverter";
  private static final String FACADEPREFETCHER = "facadeprefetcher";
  private static final String SOAPCONVERTER_CONVERTERKEY_ATTR = "converterkey";
  private static final String SOAPCONVERTER_CONVERTER_ATTR = "converter";
  private static final String FACADEPREFETCHER_ATTR = "classfile";
  
  public abstract String getVersion();
  
  protected void initSoapConverter(Class extension) throws ComponentException 
  {
    assert extension != null : "extension != null";
    assert ISoapConverterRegister.class.isAssignableFrom(extension) : "The extension should be an instance of ISoapConverterRegister";
    
    // Registers this converter with the factory under the subclass's version string, for example
    // "1.0" for SoapConverterVersion1, before any mapping is added.
    SoapVersionFactory.getInstance().setSoapConverterBase(this, this.getVersion());
    IExtension[] exts = ComponentManagerFactory.getInstance().getExtensions2(extension);
    for (int i = 0; i < exts.length; i++)
    {
      registerExtension(exts[i]);
    }

  }

  /**
   * Returns the first element named "soapinit", or null when there is none, including for an empty
   * array.
   */
  protected IExtensionElement getSoapInitExtension(IExtensionElement[] extensions)
  {
    for (int i = 0; i < extensions.length; i++)
    {
      if (FASTINIT.equals(extensions[i].getName()))
      {
        return extensions[i];
      }
    }
    
    return null;
  }

  /**
   * An extension with a "soapinit" element is registered from its attributes without calling
   * getObject(); otherwise its object must implement ISoapConverterRegister, or the cast throws
   * ClassCastException.
   */
  protected void registerExtension(IExtension ext) throws ComponentException
  {
    IExtensionElement extensionElement = getSoapInitExtension(ext.getExtensionElements());
    
    if (extensionElement != null)
    {
      registerFast(ext, extensionElement);
    }
    else
    {
      Object extensionObject = ext.getObject();
      ISoapConverterRegister register = (ISoapConverterRegister)extensionObject;
      registerConverter(register.getConverterMapping());
      // The register must return a non-null prefetcher array; an empty array adds nothing.
      this.addFacadePrefetchers(register.getFacadePrefetcher());
    }
  }

  /**
   * Each child must be "soapconverter" with converterkey and converter attributes, or
   * "facadeprefetcher" with a classfile attribute. Any other name, or a missing attribute, throws
   * BauhausRuntimeException and stops at that child, while earlier children stay registered.
   */
  protected void registerFast(IExtension ext, IExtensionElement extensionElement)
  {
     IExtensionElement[] subExtensionElements = extensionElement.getExtensionElements();
     for (int i = 0; i < subExtensionElements.length; i++)
     {
       IExtensionElement  element = subExtensionElements[i];
       String elementName = element.getName();
       assert elementName != null : "elementName != null";
       
       if (SOAPCONVERTER.equals(elementName))
       {
         String key = element.getAttribute(SOAPCONVERTER_CONVERTERKEY_ATTR);
         String converter = element.getAttribute(SOAPCONVERTER_CONVERTER_ATTR);
         if (key == null || converter == null)
         {
           throw new BauhausRuntimeException(new Status("com.adobe.versioncue.soap.base", 4, 4,
               "The Key or the Converter can not be null ("+ key + "/" + converter + ")"));
         } 
         // The mapping gets the extension's bundle and the converter class name, plus this
         // instance.
         registerConverter(new ConverterMapping(ext.getBundle(), key, converter, this));
       }
       else if (FACADEPREFETCHER.equals(elementName))
       {
         String classFile = element.getAttribute(FACADEPREFETCHER_ATTR);
         if (classFile == null)
         {
           throw new BauhausRuntimeException(new Status("com.adobe.versioncue.soap.base", 4, 4,
           "The classFile can not be null for the Prefetcher"));
         } 
         // The proxy keeps only the bundle and class name; getInstance() on it is called later,
         // during prefetch.
         addFacadePrefetcher(new FacadePrefetcherProxy(ext.getBundle(), classFile));
       }
       else
       {
         throw new BauhausRuntimeException(new Status("com.adobe.versioncue.soap.base", 4, 4,
         "Unknown Elementname for 'Fast-Soapregistration'"));
       } 
     }
  }

  /**
   * A null array is ignored.
   */
  protected void registerConverter(IConverterMapping[] cms)
  {
    if (cms != null)
    {
      for (int i = 0; i < cms.length; i++)
      {
        registerConverter(cms[i]);
      }
    }
  }
  
  protected void registerConverter(IConverterMapping cm)
  {
    mapping.put(cm.getKeyClass(), cm.getSoapConverter());
  }
  
  /**
   * Status results go through the converter registered under ISResult's class name, with null in
   * the status slot; without that registration this throws BauhausException.
   */
  public Object convert(IStatus toConv, IConverterRequestContainer requestContainer) throws BauhausException
  {
    ISoapConverter sConv = (ISoapConverter)mapping.get(ISResult.class.getName());
    if (sConv != null)
    {
      return sConv.convert(toConv, null, requestContainer);
    }
    else
    {
      throw new BauhausException(new Status("com.adobe.versioncue.soap.base", 4, 4,
      "Converter for " + "ISResult"+ " is not registered"));
    }
  }
  
  /**
   * A null input, or an input whose type has no converter, is returned unchanged, so a String with
   * no mapping passes through as it is.
   */
  public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
  {
    if (toConv != null)
    {
      ISoapConverter converter = this.findConverter(toConv.getClass());
      
      if (converter != null)
      {
        return converter.convert(toConv, status, requestContainer);
      }
    }
    return toConv;
    
  }
  
  /**
   * The lookup checks the exact class name first. Next it checks each direct interface and, depth
   * first, that interface's superinterfaces. Last it recurses into the superclass, and the first
   * hit wins. For an ArrayList with no own entry, java.util.List and its superinterfaces are
   * checked before AbstractList. The search ends with null once getSuperclass() returns null, for
   * Object or an interface.
   */
  protected ISoapConverter findConverter(Class clazz)
  {
    if (clazz != null)
    {
      // all object arrays share the converter registered for Object[]
      Class c = clazz;
      // All object arrays share one key, so String[] is looked up as "[Ljava.lang.Object;".
      if (Object[].class.isAssignableFrom(clazz))
      {
        c = Object[].class;
      }
      ISoapConverter converter = this.getMappedConverter(c.getName());
      if (converter == null)
      {
        // look through the interfaces, then walk up the superclass chain
        Class [] ifs;
        ifs = c.getInterfaces();
        for (int i = 0; i < ifs.length; i++)
        {
          converter = this.getMappedConverter(ifs[i].getName());
          if (converter != null) return converter;
          converter = this.findConverter(ifs[i]);
          if (converter != null) return converter;
        }
        return this.findConverter(c.getSuperclass());
        
      }
      else 
      {
        return converter;
      }
    }
    return null;
  }
  
  protected ISoapConverter getMappedConverter(String className)
  {
    return (ISoapConverter)mapping.get(className);
  }
  
  public void addFacadePrefetchers(IFacadePrefetcher[] facadePrefetchers)
  {
    assert facadePrefetchers != null : "facadePrefetchers != null";
    
    this.facadePrefetchers.addAll(Arrays.asList(facadePrefetchers));    
  }
  
  protected void addFacadePrefetcher(IFacadePrefetcher facadePrefetcher)
  {
    assert facadePrefetcher != null : "facadePrefetcher != null";
    facadePrefetchers.add(facadePrefetcher);    
  }
  
  
  /**
   * All model objects are queued with every prefetcher before any prefetcher runs, so each
   * prefetch sees the full set. Every prefetcher also receives the whole fps array. All of them
   * fill one fresh facadeMapping per call, keyed as each prefetcher chooses.
   */
  public Map prefetch(IModelObject [] modelObjects, String [] filterList) throws ModelException
  {
    Map facadeMapping = new HashMap();
    IFacadePrefetcher [] fps = this.getFacadePrefetcher();
    for (int i = 0; i < fps.length; i++)
    {
      for (int j = 0; j < modelObjects.length; j++)
      {
        fps[i].addForPrefetch(fps, modelObjects[j]);
      }
    }
    
    for (int i = 0; i < fps.length; i++)
    {
      fps[i].prefetch(facadeMapping, filterList);
    }
    return facadeMapping;
  }
  
  /**
   * Builds a new array on each call, filled with whatever getInstance() returns for each
   * registered prefetcher.
   */
  protected IFacadePrefetcher [] getFacadePrefetcher()
  {
    IFacadePrefetcher [] fps = new IFacadePrefetcher [facadePrefetchers.size()];
    for (int i = 0; i < facadePrefetchers.size(); i++)
    {
      fps[i] = ((IFacadePrefetcher)facadePrefetchers.get(i)).getInstance();
      
    }
    return fps;
  }

}
