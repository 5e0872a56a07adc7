package com.adobe.versioncue.soapdime;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.StartupManager;
import com.adobe.versioncue.core.Status;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import org.apache.axis.encoding.TypeMapping;

/**
 * <code>SoapDimeTypeMapping</code> is used to handle the classloading of the
 * axis related classes.<br/>
 * Factories that are registered by name will not be loaded on registration
 * but on first access using <code>getSerializer()</code> and
 * <code>getDeserializer()</code>.
 */
public class SoapDimeTypeMapping implements org.apache.axis.encoding.TypeMapping {
  /**
   * <code>TypeMapping</code> delegate.
   */
  private TypeMapping delegate;

  /**
   * A <code>String[]</code> of the encodings.
   */
  private String[] encodingStyle;

  /**
   * Registered mappings.
   */
  private Map pair2DeserFacName;
  /**
   * pair2SerFac and pair2DeserFac hold factory instances. A null value means the factory is known
   * only by class name; it is loaded on first lookup, and the loaded instance then replaces the
   * null.
   */
  private Map pair2DeserFac;
  private Map pair2SerFacName;
  private Map pair2SerFac;
  /**
   * xmlType2Pair gets an entry for every registration, including java.lang.Object. className2Pair
   * and the serializer maps skip that type, so it can be deserialized here but has no local
   * serializer.
   */
  private Map xmlType2Pair;
  private Map className2Pair;

  /**
   * Lookup caches.
   */
  private Map java2XMLType = new Hashtable();
  /**
   * java2Serializer and xml2Deserializer may hold neverHandleMarker instead of a factory. It means
   * no local mapping was found, so the delegate is asked on each call.
   */
  private Map java2Serializer = new Hashtable();
  private Map xmljava2Deserializer = new HashMap();
  private Map xml2Deserializer = new HashMap();
  /**
   * Only ever compared by identity (==), so its value does not matter; it only has to differ from
   * every real factory.
   */
  private static Object neverHandleMarker = new Integer(0);

  /**
   * Creates a new <code>SoapDimeTypeMapping</code>.
   */
  public SoapDimeTypeMapping() {

    // The delegate and encodingStyle stay null until their setters are called. Every delegate call
    // below is guarded against that.
    this.pair2SerFacName = new HashMap();
    this.pair2SerFac = new HashMap();
    this.pair2DeserFacName = new HashMap();
    this.pair2DeserFac = new HashMap();
    this.xmlType2Pair = new HashMap();
    this.className2Pair = new HashMap();
  }

  /**
   * Sets the delegate for this mapping.
   * 
   * @param delegate
   *          A <code>TypeMapping</code> delegate.
   */
  public void setDelegate(TypeMapping delegate) {
    this.delegate = delegate;
  }

  /**
   * Gets the delegate for this mapping.
   * 
   * @return The delegate for this mapping.
   */
  public TypeMapping getDelegate() {
    return this.delegate;
  }

  /**
   * Gets the XML name for the specified class if available.
   * 
   * Note: Only returns the qName used when
   * register(Class,QName,SerializerFactory,DeserializerFactory) was called.
   * 
   * @param javaType
   *          A <code>Class</code> to get the XML name for.
   * @return A <code>QName</code> value for the specified class, or
   *         <code>null</code> if not available.
   */
  public QName getTypeQName(Class javaType) {
    // A null class gives null without asking the delegate.
    if (javaType == null) {
      return null;
    }
    QName qName = null;
    // Lookup is by class name only, so a class with the same name from another loader also
    // matches. Local registrations take precedence over the delegate.
    Pair pair = (Pair) this.className2Pair.get(javaType.getName());
    if (pair != null) {
      qName = pair.getXmlType();
    } else {
      if (this.delegate != null) {
        qName = this.delegate.getTypeQName(javaType);
      }
    }
    return qName;
  }

  /**
   * Gets the class for the given XML name if available.
   * 
   * Note: Only returns the class used when
   * register(Class,QName,SerializerFactory,DeserializerFactory) was called.
   * 
   * @param xmlType
   *          A <code>QName</code> to get the class for.
   * @return A <code>Class</code> value for the specified name. Delegates to the
   *         defaulttypemapping if the mapping is not found for the specified
   *         name.
   * 
   */
  public Class getClassForQName(QName xmlType) {
    Pair pair = null;
    if (xmlType != null) {
      pair = (Pair) this.xmlType2Pair.get(xmlType);

      // The delegate is asked only for a non-null xmlType that has no local pair.
      if ((pair == null) && (this.delegate != null)) {
        return this.delegate.getClassForQName(xmlType);
      }
    }
    return (pair != null) ? pair.getClassInstance() : null;

  }

  public Class getClassForQName(QName xmlType, Class javaType) {
    return getClassForQName(xmlType);
  }

  /**
   * Gets the encoding styles that are supported.
   * 
   * @return The encoding styles supported.
   */
  public String[] getSupportedEncodings() {
    return this.encodingStyle;
  }

  /**
   * Set the encoding styles that are supported.
   * 
   */
  public void setSupportedEncodings(String[] encodings) {
    this.encodingStyle = encodings;
  }

  /**
   * Returns true if the give Java Class and QName are mapped.
   * 
   * @param javaType
   * @param xmlType
   * @return boolean flag of whether the type is mapped
   */
  public boolean isRegistered(Class javaType, QName xmlType) {
    // Falls through to the delegate both when javaType is null and when nothing is registered
    // locally. In the first case the delegate receives the null.
    if ((javaType != null) && (isRegistered(javaType.getName(), xmlType))) {
      return true;
    }

    if (this.delegate != null) {
      return this.delegate.isRegistered(javaType, xmlType);
    }

    return false;
  }

  /**
   * Returns true if the give Java Class and QName are mapped.
   * 
   * @param javaTypeName
   * @param xmlType
   * @return boolean flag of whether the type is mapped
   */
  public boolean isRegistered(String javaTypeName, QName xmlType) {
    if ((javaTypeName == null) || (xmlType == null)) {
      return false;
    }

    // Only the serializer maps are checked. A pair registered under java.lang.Object, or one whose
    // serializer was removed, reports false here even if a deserializer remains.
    if (this.pair2SerFac.containsKey(new Pair(javaTypeName, xmlType, null))
        || this.pair2SerFacName.containsKey(new Pair(javaTypeName, xmlType, null)))
      return true;

    return false;
  }

  /**
   * Register the Java Type and XML Type
   * 
   * @param javaType
   * @param xmlType
   * @param serFac
   * @param deserFac
   */
  public void register(Class javaType, QName xmlType, SerializerFactory serFac, DeserializerFactory deserFac) {
    assert javaType != null : "javaType != null";
    assert xmlType != null : "xmlType != null";

    // The pair keeps the class loader so that a factory registered by name can later be loaded
    // through it.
    Pair pair = new Pair(javaType.getName(), xmlType, javaType.getClassLoader());
    if (!"java.lang.Object".equals(javaType.getName())) // Do not register java.lang.Object
    {
      this.className2Pair.put(pair.getClassName(), pair);
      this.pair2SerFac.put(pair, serFac);
      // A null serFac stores a null name as well, so nothing is ever loaded lazily for this pair.
      this.pair2SerFacName.put(pair, (serFac != null) ? serFac.getClass().getName() : null);
    }

    // A later registration for the same xmlType replaces this entry, so getClassForQName returns
    // the most recently registered class.
    this.xmlType2Pair.put(xmlType, pair);
    this.pair2DeserFac.put(pair, deserFac);
    this.pair2DeserFacName.put(pair, (deserFac != null) ? deserFac.getClass().getName() : null);

  }

  /**
   * Register the Java Type and XML Type
   * 
   * @param javaTypeName
   * @param xmlType
   * @param serFacName
   * @param deserFacName
   */
  public void register(String javaTypeName, QName xmlType, String serFacName, String deserFacName, ClassLoader loader) {
    assert javaTypeName != null : "javaTypeName != null";
    assert xmlType != null : "xmlType != null";

    Pair pair = new Pair(javaTypeName, xmlType, loader);

    if (!"java.lang.Object".equals(javaTypeName)) // Do not register java.lang.Object
    {
      this.className2Pair.put(javaTypeName, pair);
      this.pair2SerFacName.put(pair, serFacName);
      // Placeholder; loadSerializerFactory fills in the instance on first use.
      this.pair2SerFac.put(pair, null);
    }
    this.xmlType2Pair.put(xmlType, pair);
    this.pair2DeserFacName.put(pair, deserFacName);
    this.pair2DeserFac.put(pair, null);
  }

  /**
   * Get a SerializerFactory for the specified javaType.
   * 
   * @param javaType
   *          The Class for the SerializerFactory to retrieve.
   * @return A SerializerFactory for the specified Class javaType, or
   *         <code>null</code> if none can be found.
   * @throws JAXRPCException
   */
  public SerializerFactory getSerializer(Class javaType) throws JAXRPCException {
    return getSerializer(javaType, null);
  }

  /**
   * Get a SerializerFactory for the specified javaType and xmlType.
   * 
   * @param javaType
   *          The Class for the SerializerFactory to retrieve.
   * @param xmlType
   *          The QName for the SerializerFactory to retrieve.
   * @return The SerializerFactory for the specified Class javaType and QName
   *         xmlType if found otherwise delegates to the default type mapping.
   */
  public SerializerFactory getSerializer(Class javaType, QName xmlType) {
    assert javaType != null : "javaType != null";

    Object serializer = null;
    synchronized (this.java2Serializer) {
      serializer = this.java2Serializer.get(javaType);
    }

    if (serializer != null) {
      // The marker means the local maps had nothing last time. The delegate is queried again on
      // every call and its answer is not cached.
      if (serializer == neverHandleMarker) {
        if (this.delegate != null) {
          serializer = this.delegate.getSerializer(javaType, xmlType);
        }
      }
    } else {
      // determine xmlType
      if (xmlType == null) {
        synchronized (this.java2XMLType) {
          xmlType = (QName) this.java2XMLType.get(javaType);
          if (xmlType == null) {
            xmlType = getTypeQName(javaType);
            if (xmlType == null) // does not exist
            {
              // Nothing is cached for an unknown type, so the next call repeats the whole lookup.
              return null;
            }
            this.java2XMLType.put(javaType, xmlType);
          }
        }
      }
      // Based on java, xml get the SerializerFactory
      serializer = getSerializer(javaType.getName(), xmlType, javaType.getClassLoader());
      if (serializer != null) {
        this.java2Serializer.put(javaType, serializer);
      } else if (this.delegate != null) {
        serializer = this.delegate.getSerializer(javaType, xmlType);
        // Delegate answers are cached only for XML Schema and SOAP-encoding namespaces. For any
        // other namespace the marker is stored, so later calls skip the local search and go
        // straight to the delegate.
        if (isPrimitiveXMLSchema(xmlType) && (serializer != null)) {
          this.java2Serializer.put(javaType, serializer);
        } else {
          this.java2Serializer.put(javaType, neverHandleMarker);
        }
      }
    }

    return (SerializerFactory) serializer;
  }

  /**
   * Return a Serializer that can handle the given java Class
   * <code>javaType</code> and <code>xmlType</code>.
   * 
   * @param javaTypeName
   * @param xmlType
   * @return SerializerFactory
   */
  protected SerializerFactory getSerializer(String javaTypeName, QName xmlType, ClassLoader loader) {
    assert javaTypeName != null : "javaTypeName != null";
    assert xmlType != null : "xmlType != null";

    SerializerFactory fac = null;

    Pair pair = new Pair(javaTypeName, xmlType, loader);

    // The exact (class name, xmlType) pair is tried first. If that fails, the code falls back to
    // whatever pair is registered for the class name, regardless of xmlType.
    fac = (SerializerFactory) this.pair2SerFac.get(pair);
    if (fac == null) {
      String facName = (String) this.pair2SerFacName.get(pair);
      if (facName != null) {
        fac = loadSerializerFactory(pair, facName, loader);
      }
    }

    if (fac == null) {
      pair = (Pair) this.className2Pair.get(javaTypeName);
      if (pair != null) {
        fac = (SerializerFactory) this.pair2SerFac.get(pair);
        if (fac == null) {
          String facName = (String) this.pair2SerFacName.get(pair);
          if (facName != null) {
            fac = loadSerializerFactory(pair, facName, loader);
          }
        }
      }
    }

    return fac;
  }

  /**
   * Load and instatiate the specified SerializerFactory
   * 
   * @param facName
   * @param loader
   * @return SerializerFactory return the SerializerFactory
   */
  protected SerializerFactory loadSerializerFactory(Pair pair, String facName, ClassLoader loader) {
    SerializerFactory fac = null;

    try {
      // Initializing is requested, so the factory class's static initializers run through the
      // given loader.
      Class serFacClass = Class.forName(facName, true, loader);
      fac = (SerializerFactory) org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(serFacClass, pair.getClassInstance(), pair.getXmlType());
      // The instance is cached so later calls skip loading. On failure nothing is cached, null is
      // returned, and the next lookup tries to load again.
      this.pair2SerFac.put(pair, fac);
    } catch (Exception e) {
      SoapDimeComponent.log(this, "Error loading SerializerFactory :" + e.getMessage(), e, 5);
    }

    return fac;
  }

  /**
   * Get a DeserializerFactory for the specified QName xmlType.
   * 
   * @param xmlType
   *          The QName for the DeserializerFactory to retrieve.
   * @return A DeserializerFactory for the specified QName xmlType, or
   *         <code>null</code> if none can be found.
   * @throws JAXRPCException
   */
  public DeserializerFactory getDeserializer(QName xmlType) throws JAXRPCException {
    return getDeserializerXMLOnly(xmlType);
  }

  /**
   * Get a DeserializerFactory for the specified javaType and xmlType.
   * 
   * @param javaType
   *          The Class for the DeserializerFactory to retrieve.
   * @param xmlType
   *          The QName for the DeserializerFactory to retrieve.
   * @return A DeserializerFactory for the specified Class javaType and QName
   *         xmlType if found otherwise delegates to the default type mapping.
   */
  public DeserializerFactory getDeserializer(Class javaType, QName xmlType) {
    assert xmlType != null : "xmlType != null";

    if (javaType == null) {
      // We only have the xmlType
      return getDeserializerXMLOnly(xmlType);
    } else {
      return getDeserializerJavaXML(javaType, xmlType);
    }
  }

  /**
   * Gets the DeserializerFactory for the specified javaType and QName xmlType.
   * 
   * @param javaType
   * @param xmlType
   * @return DeserializerFactory
   */
  private DeserializerFactory getDeserializerJavaXML(Class javaType, QName xmlType) {
    // The key is class name plus namespace URI; the local part of xmlType is not included. For
    // example, two types in the same namespace for one class share an entry.
    String key = javaType.getName() + xmlType.getNamespaceURI();
    DeserializerFactory deserializer = null;

    synchronized (this.xmljava2Deserializer) {
      deserializer = (DeserializerFactory) this.xmljava2Deserializer.get(key);
    }

    // A cache hit is returned without consulting the delegate.
    if (deserializer != null) {
      return deserializer;
    }

    deserializer = getDeserializer(javaType.getName(), xmlType, javaType.getClassLoader());
    if (deserializer != null) {
      synchronized (this.xmljava2Deserializer) {
        this.xmljava2Deserializer.put(key, deserializer);
      }
    } else if (this.delegate != null) {
      deserializer = this.delegate.getDeserializer(javaType, xmlType);
      // Only put the primitive xmlType in the cache
      if (isPrimitiveXMLSchema(xmlType)) {
        synchronized (this.xmljava2Deserializer) {
          this.xmljava2Deserializer.put(xmlType, deserializer);
        }
      }
    }

    return deserializer;
  }

  /**
   * Gets the DeserializerFactory for the specified QName xmlType.
   * 
   * @param xmlType
   * @return DeserializerFactory
   */
  private DeserializerFactory getDeserializerXMLOnly(QName xmlType) {

    assert xmlType != null : "xmlType != null";

    Object deserializer = null;
    synchronized (this.xml2Deserializer) {
      deserializer = this.xml2Deserializer.get(xmlType);
    }

    // Same marker meaning as in getSerializer. Here the delegate is called with a null Java type.
    if (deserializer != null) {
      if (deserializer == neverHandleMarker) {
        if (this.delegate != null) {
          deserializer = this.delegate.getDeserializer(null, xmlType);
        }
      }
    } else {
      // The Java type comes from getClassForQName, local first, then the delegate. If neither
      // knows xmlType, null is returned and nothing is cached.
      Class javaType = getJavaTypeForXML(xmlType);
      if (javaType != null) {
        deserializer = getDeserializer(javaType.getName(), xmlType, javaType.getClassLoader());
        if (deserializer != null) {
          synchronized (this.xml2Deserializer) {
            this.xml2Deserializer.put(xmlType, deserializer);
          }
        } else if (this.delegate != null) {
          deserializer = this.delegate.getDeserializer(javaType, xmlType);
          synchronized (this.xml2Deserializer) {
            if (isPrimitiveXMLSchema(xmlType)) {
              this.xml2Deserializer.put(xmlType, deserializer);
            } else {
              this.xml2Deserializer.put(xmlType, neverHandleMarker);
            }
          }
        }
      }
    }

    return (DeserializerFactory) deserializer;
  }

  /**
   * Checks if the specified xmlType is a primitive schema type. Used to avoid
   * trying to lookup a class for simple types.
   * 
   * @param xmlType
   * @return boolean flag if this is an XMLSchema type
   */
  public static boolean isPrimitiveXMLSchema(QName xmlType) {
    if (xmlType != null) {
      String namespace = xmlType.getNamespaceURI();

      // Prefix match. For example, ".../2001/XMLSchema-instance" also counts as primitive.
      return namespace.startsWith("http://www.w3.org/2001/XMLSchema") || namespace.startsWith("http://schemas.xmlsoap.org/soap/encoding/");
    }
    return false;
  }

  /**
   * @param xmlType
   * @return Class for xml Type
   */
  private Class getJavaTypeForXML(QName xmlType) {

    Class javaType = null;

    if (javaType == null) {
      javaType = getClassForQName(xmlType);
      if (javaType == null) {
        return null;
      }
    }
    return javaType;
  }

  /**
   * Return a Deserializer that can handle the given java Class
   * <code>javaType</code> and <code>xmlType</code>.
   * 
   * @param javaTypeName
   * @param xmlType
   * @return DeserializerFactory
   */
  protected DeserializerFactory getDeserializer(String javaTypeName, QName xmlType, ClassLoader loader) {
    assert javaTypeName != null : "javaTypeName != null";
    assert xmlType != null : "xmlType != null";

    Pair pair = new Pair(javaTypeName, xmlType, loader);
    // Unlike the serializer lookup, there is no fallback by class name. The exact pair must match.
    DeserializerFactory deserFac = (DeserializerFactory) this.pair2DeserFac.get(pair);
    if (deserFac == null) {
      String deserFacName = (String) this.pair2DeserFacName.get(pair);
      if (deserFacName != null) {
        deserFac = loadDeserializerFactory(pair, deserFacName, loader);
      }
    }

    return deserFac;
  }

  /**
   * Load and instatiate the specified DeserializerFactory
   * 
   * @param facName
   * @return DeserializerFactory
   */
  protected DeserializerFactory loadDeserializerFactory(Pair pair, String facName, ClassLoader loader) {
    DeserializerFactory fac = null;

    try {
      Class deserFacClass = Class.forName(facName, true, loader);
      fac = (DeserializerFactory) org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(deserFacClass, pair.getClassInstance(), pair.getXmlType());
      this.pair2DeserFac.put(pair, fac);
    } catch (Exception e) {
      SoapDimeComponent.log(this, "Error loading DeserializerFactory :" + e.getMessage(), e, 5);
    }

    return fac;
  }

  /**
   * Removes the SerializerFactory for the specified javaType and xmlType.
   * 
   * @param javaType
   *          The Class for the SerializerFactory to remove.
   * @param xmlType
   *          The QName for the SerializerFactory to remove.
   */
  public void removeSerializer(Class javaType, QName xmlType) {
    if (javaType != null) {
      removeSerializer(javaType.getName(), xmlType);
    }
  }

  /**
   * Removes the SerializerFactory for the specified javaType and xmlType.
   * 
   * @param javaTypeName
   *          The Class name for the SerializerFactory to remove.
   * @param xmlType
   *          The QName for the SerializerFactory to remove.
   */
  public void removeSerializer(String javaTypeName, QName xmlType) {
    if ((javaTypeName == null) || (xmlType == null)) {
      return;
    }

    Pair pair = new Pair(javaTypeName, xmlType, null);
    // Only the factory entries are removed. className2Pair, xmlType2Pair and the lookup caches
    // keep their entries, so a factory already cached is still returned.
    this.pair2SerFac.remove(pair);
    this.pair2SerFacName.remove(pair);
  }

  /**
   * Removes the DeserializerFactory for the specified javaType and xmlType.
   * 
   * @param javaType
   *          The Class for the DeserializerFactory to remove.
   * @param xmlType
   *          The QName for the DeserializerFactory to remove.
   */
  public void removeDeserializer(Class javaType, QName xmlType) {
    if (javaType != null) {
      removeDeserializer(javaType.getName(), xmlType);
    }
  }

  /**
   * Removes the DeserializerFactory for the specified javaType and xmlType.
   * 
   * @param javaTypeName
   *          The Class Name for the DeserializerFactory to remove.
   * @param xmlType
   *          The QName for the DeserializerFactory to remove.
   */
  public void removeDeserializer(String javaTypeName, QName xmlType) {
    if ((javaTypeName == null) || (xmlType == null)) {
      return;
    }

    Pair pair = new Pair(javaTypeName, xmlType, null);
    this.pair2DeserFac.remove(pair);
    this.pair2DeserFacName.remove(pair);
  }

  /**
   * Checks the class name and the factory names from a mapping.
   * 
   * @throws BauhausException
   */
  public void validateTypeMapping(ITypeMapping mapping) throws BauhausException {
    assert mapping != null : "mapping != null";

    if (mapping.getJavaTypeName() == null) {
      throw new BauhausException(new Status("com.adobe.versioncue.soapdime", 4, 4, "JavaType should not be null for the SoapDime-Registration"));
    } else if (mapping.getQName() == null) {
      throw new BauhausException(new Status("com.adobe.versioncue.soapdime", 4, 4, "QName should not be null for the SoapDime-Registration"));
    }

    // Boolean.valueOf returns the canonical instances, so the identity test works. The full check
    // runs only when the debug option ".../fullinitcheck" is "true" (case-insensitive).
    if (getDebugOptions("/fullinitcheck") == Boolean.TRUE) {
      try {

        String javaTypeName = mapping.getJavaTypeName();
        // Class.forName(String) resolves through the loader of this class, not a mapping-specific
        // loader.
        Class jt = Class.forName(javaTypeName);

        String serTypeName = mapping.getSerializerFactoryName();
        if (serTypeName != null) {
          Class sf = Class.forName(serTypeName);
          Object o = org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(sf, jt, mapping.getQName());
          if (o == null) {
            throw new BauhausException(new Status("com.adobe.versioncue.soapdime", 4, 4, "Error full check, creating SerializerFactory :" + serTypeName));
          }
        }

        String deserTypeName = mapping.getDeserializerFactoryName();
        if (deserTypeName != null) {
          Class dsf = Class.forName(deserTypeName);
          Object o = org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(dsf, jt, mapping.getQName());
          if (o == null) {
            throw new BauhausException(new Status("com.adobe.versioncue.soapdime", 4, 4, "Error full check, creating DeserializerFactory :" + deserTypeName));
          }
        }
      } catch (Exception e) {
        // Any other failure, for example ClassNotFoundException, is reported as a BauhausException
        // naming the mapping.
        if (!(e instanceof BauhausException)) {
          e = new BauhausException(new Status("com.adobe.versioncue.soapdime", 4, 4, "Error full check :" + mapping.toString()));
        }
        throw (BauhausException) e;
      }
    }
  }

  /**
   * Gets the XML name for the specified class if available.
   * 
   * @param javaType
   *          A <code>Class</code> to get the XML name for.
   * @return A <code>QName</code> value for the specified class, or
   *         <code>null</code> if not available.
   */
  public QName getTypeQNameExact(Class javaType) {
    QName xmlType = null;

    // Unlike getTypeQName, a null javaType throws NullPointerException here.
    Pair pair = (Pair) this.className2Pair.get(javaType.getName());
    if (pair != null) {
      xmlType = pair.getXmlType();
    } else {
      if (this.delegate != null) {
        xmlType = this.delegate.getTypeQNameExact(javaType);
      }
    }
    return xmlType;
  }

  /**
   * Gets all the classes registered in this mapping.
   * 
   * @return The <code>Class[]</code> of the types registered in this mapping.
   */
  public Class[] getAllClasses() {
    // The set merges delegate and local classes without duplicates. The result order is
    // unspecified.
    Set classes = new HashSet();
    if (this.delegate != null) {
      classes.addAll(Arrays.asList(this.delegate.getAllClasses()));
    }

    Set keys = this.className2Pair.keySet();

    Iterator iter = keys.iterator();
    while (iter.hasNext()) {
      String className = (String) iter.next();
      Pair pair = (Pair) this.className2Pair.get(className);
      classes.add(pair.getClassInstance());
    }

    return (Class[]) classes.toArray(new Class[0]);
  }

  /**
   * Gets the XML name for the specified class.
   * 
   * @param javaType
   *          A <code>Class</code> to get the XML name for.
   * @param xmlType
   *          Not used.
   * @param encoded
   *          Not used.
   * @return A <code>QName</code> value for the specified class, or
   *         <code>null</code> if not available.
   */
  public QName getXMLType(Class javaType, QName xmlType, boolean encoded) throws JAXRPCException {
    QName qName = null;

    // xmlType and encoded are ignored; this is the same lookup as getTypeQName.
    qName = getTypeQName(javaType);

    return qName;
  }

  /**
   * Checks supported debug options
   * 
   * @param key
   *          debug option key
   * @return whether the debug option is enabled
   */
  protected Boolean getDebugOptions(String key) {
    // The key is appended to the plugin id, e.g. "/fullinitcheck" gives
    // "com.adobe.versioncue.soapdime/fullinitcheck".
    return Boolean.valueOf(StartupManager.getDebugOption("com.adobe.versioncue.soapdime" + key));
  }
}
