/*
 * Axis serialization for SProject, extending the asset serialization with three extra elements:
 * shared, infotext and defaultsiteid. The serializer writes the asset elements, then these three
 * under its PARAM names. The deserializer creates an empty SProject and resolves each incoming
 * element name to a SoapTarget that writes into it. It asks the asset deserializer first and uses
 * its own table only when that has no target. Each of the two create methods hands out one cached
 * factory.
 */
package com.adobe.versioncue.soap.project.version1.serialize;

import com.adobe.versioncue.soap.asset.version1.serialize.SAssetSerialization;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.Target;

public class SProjectSerialization {

  // **************************************************************************************************************************
  // Serializer
  // **************************************************************************************************************************

  public static class SProjectSerializerFactory extends SAssetSerialization.SAssetSerializerFactory {
    /**
     * Set by the first create() call and returned by every later one.
     */
    private static SProjectSerializerFactory instance;

    public SProjectSerializerFactory(Class javaType, QName xmlType) {
      super(javaType, xmlType, new SProjectSerializer(javaType, xmlType));
    }

    public SProjectSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
      super(javaType, xmlType, serializer);
    }

    /**
     * Lazily builds the factory from the first call's javaType and xmlType; later calls return
     * that same instance even when passed other arguments.
     */
    public static SerializerFactory create(Class javaType, QName xmlType) {
      if (instance == null) {
        instance = new SProjectSerializerFactory(javaType, xmlType);
      }
      return instance;
    }
  }

  public static class SProjectSerializer extends SAssetSerialization.SAssetSerializer {
    /**
     * The same constants key the deserializer's targets table, so each element is read back under
     * the name it was written with.
     */
    public static final String PARAM_SHARED = "shared";
    public static final String PARAM_INFOTEXT = "infotext";
    public static final String PARAM_DEFAULTSITEID = "defaultsiteid";

    public SProjectSerializer(Class javaType, QName xmlType) {
      super(javaType, xmlType);
    }

    protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
      SProject sproject = (SProject) sObj;
      // Asset elements are written before the project ones, so the project elements follow them in
      // the output.
      super.serializeObjects(context, sproject);
      // The primitive is boxed so it goes through the same object-based serializeObject call as
      // the two strings.
      serializeObject(context, PARAM_SHARED, sproject.getShared() ? Boolean.TRUE : Boolean.FALSE);
      serializeObject(context, PARAM_INFOTEXT, sproject.getInfotext());
      serializeObject(context, PARAM_DEFAULTSITEID, sproject.getDefaultsiteid());
    }
  }

  // **************************************************************************************************************************
  // Deserializer
  // **************************************************************************************************************************

  public static class SProjectDeserializerFactory extends SAssetSerialization.SAssetDeserializerFactory {
    private static SProjectDeserializerFactory instance;

    public SProjectDeserializerFactory(Class javaType, QName xmlType) {
      super(javaType, xmlType);
    }

    /**
     * The mechanism is ignored; each call returns a new deserializer built with the no-argument
     * constructor.
     */
    public Deserializer getDeserializerAs(String mechanism) {
      Deserializer deser = new SProjectDeserializer();
      return deser;
    }

    public static DeserializerFactory create(Class javaType, QName xmlType) {
      if (instance == null) {
        instance = new SProjectDeserializerFactory(javaType, xmlType);
      }
      return instance;
    }
  }

  public static class SProjectDeserializer extends SAssetSerialization.SAssetDeserializer {
    /**
     * Shared by all deserializer instances, filled once by the static block below and only read
     * after that.
     */
    private static Map targets = new HashMap();
    static {
      targets.put(SProjectSerializer.PARAM_SHARED, new SoapTarget() {
        public void set(Object value) {
          // A null value leaves the field untouched, so on a fresh SProject shared stays false.
          if (value != null)
            ((SProject) this.getSoapObject()).setShared(((Boolean) value).booleanValue());
        }
      });
      targets.put(SProjectSerializer.PARAM_INFOTEXT, new SoapTarget() {
        public void set(Object value) {
          if (value != null)
            ((SProject) this.getSoapObject()).setInfotext((String) value);
        }
      });
      targets.put(SProjectSerializer.PARAM_DEFAULTSITEID, new SoapTarget() {
        public void set(Object value) {
          if (value != null)
            ((SProject) this.getSoapObject()).setDefaultsiteid((String) value);
        }
      });
    }

    public SProjectDeserializer() {
    }

    public SProjectDeserializer(Class javaType, QName xmlType) {
      super(javaType, xmlType);
    }

    /**
     * A fresh SProject starts with shared false and both strings null until targets set them.
     */
    public Object getSObjectInstance() {
      return new SProject();
    }

    public Target getTarget(String localName, Object sObj) {
      // The cast assumes the superclass yields either a SoapTarget or null.
      SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
      // For example, if the superclass has no target for "infotext", the INFOTEXT entry from the
      // table is used.
      if (t == null)
        t = (SoapTarget) targets.get(localName);
      // For a name found in neither place, t is still null and is passed on unchanged.
      return prepareSoapTarget(t, sObj);
    }
  }
}
