/*
 * Connects SPropertyExpression2 to Axis SOAP encoding. The serializer writes the base SoapObject2
 * fields through super, then four named elements. The deserializer starts from a fresh
 * SPropertyExpression2 and sends each incoming element, by its local name, to a SoapTarget that
 * calls the matching setter. The two factories each hand out one lazily built instance, which
 * gives the serializer or a new deserializer to Axis.
 */
package com.adobe.versioncue.soap.search.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization;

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

public class SPropertyExpression2Serialization {

    public static class SPropertyExpression2SerializerFactory extends
            SoapObject2Serialization.SoapObject2SerializerFactory {

        /**
         * Singleton instance of this factory
         */
        private static SPropertyExpression2SerializerFactory instance;

        /**
         * @param javaType
         * @param xmlType
         */
        public SPropertyExpression2SerializerFactory(Class javaType, QName xmlType) {
            // Builds the one serializer this factory holds from the same javaType and xmlType.
            super(javaType, xmlType, new SPropertyExpression2Serializer(
                    javaType, xmlType));
        }

        /**
         * @param javaType
         * @param xmlType
         * @param serializer
         */
        public SPropertyExpression2SerializerFactory(Class javaType,
                QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }

        /**
         * @param javaType
         * @param xmlType
         * @return A singleton instance of this object.
         */
        public static SerializerFactory create(Class javaType, QName xmlType) {
            // The first call builds the instance; later calls return it and ignore their
            // arguments, so the first javaType and xmlType win.
            if (instance == null) {
                instance = new SPropertyExpression2SerializerFactory(javaType,
                        xmlType);
            }
            return instance;
        }
    }

    /**
     * Deserializer factory for SPropertyExpression2 object
     */
    public static class SPropertyExpression2DeserializerFactory extends
            SoapObject2Serialization.SoapObject2DeserializerFactory {

        /**
         * Shared by every caller of create; it is built once, on first use.
         */
        private static SPropertyExpression2DeserializerFactory instance;

        /**
         * @param javaType
         * @param xmlType
         */
        public SPropertyExpression2DeserializerFactory(Class javaType,
                QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * @return the deserializer
         */
        public Deserializer getDeserializerAs(String encodingStyle) {
            // Returns a new deserializer on every call and ignores encodingStyle.
            return new SPropertyExpression2Deserializer();
        }

        /**
         * @param javaType
         * @param xmlType
         * @return a singleton object of this factory
         */
        public static DeserializerFactory create(Class javaType, QName xmlType) {

            // As with the serializer factory, only the arguments of the first call are used.
            if (instance == null) {
                instance = new SPropertyExpression2DeserializerFactory(
                        javaType, xmlType);
            }
            return instance;
        }
    }

    /**
     * Serializer for SPropertyExpression2 object
     */
    public static class SPropertyExpression2Serializer extends
            SoapObject2Serialization.SoapObject2Serializer {

    	/**
    	 * name of the value element
    	 */
    	public static final String PARAM_VALUE = "value";

    	/**
    	 * name of the property element
    	 */
    	public static final String PARAM_PROPERTY = "property";

    	/**
    	 * name of the comparator element
    	 */
    	public static final String PARAM_COMPARATOR = "comparator";

    	/**
    	 * name of the categories element
    	 */
    	public static final String PARAM_CATEGORIES = "categories";

        /**
         * @param javaType
         * @param xmlType
         */
        public SPropertyExpression2Serializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * {@inheritDoc}
         */
        protected void serializeObjects(SerializationContext context,
                Object sObj) throws IOException {

            // Any other type of object makes this cast throw ClassCastException.
            SPropertyExpression2 spropertyexpression2 = (SPropertyExpression2) sObj;

            // Base fields are written first, then value, property, comparator and categories in
            // that order; null fields are still passed on to serializeObject.
            super.serializeObjects(context, spropertyexpression2);
			serializeObject(context, PARAM_VALUE, spropertyexpression2.getValue());
			serializeObject(context, PARAM_PROPERTY, spropertyexpression2.getProperty());
			// The int is boxed because serializeObject takes an Object, so a comparator of 3 is
			// written as Integer 3.
			serializeObject(context, PARAM_COMPARATOR, new Integer(spropertyexpression2.getComparator()));
			serializeObject(context, PARAM_CATEGORIES, spropertyexpression2.getCategories());

        }
    }

    /**
     * Deserializer for SPropertyExpression2 object
     */
    public static class SPropertyExpression2Deserializer extends
            SoapObject2Serialization.SoapObject2Deserializer {

        /**
         * targets for deserialization
         */
        private static Map targets = new HashMap();

        static {
			// The static block fills the map once, when the class loads. Its keys are the
			// serializer's element names, so names written and names read match.
			targets.put(SPropertyExpression2Serializer.PARAM_VALUE,
					new SoapTarget() {
						public void set(Object value) {
							// A null value is skipped, so the field keeps its current value; for a
							// fresh object that is null.
							if (value != null) {
								((SPropertyExpression2) getSoapObject())
										.setValue(value);
							}
						}
					});

			targets.put(SPropertyExpression2Serializer.PARAM_PROPERTY,
					new SoapTarget() {
						public void set(Object value) {
							// A non-String value here would throw ClassCastException.
							if (value != null) {
								((SPropertyExpression2) getSoapObject())
										.setProperty((String) value);
							}
						}
					});

			targets.put(SPropertyExpression2Serializer.PARAM_COMPARATOR,
					new SoapTarget() {
						public void set(Object value) {
							// The value must be an Integer, which is unboxed; if the element is
							// missing or null, the comparator stays 0.
							if (value != null) {
								((SPropertyExpression2) getSoapObject())
										.setComparator(((Integer) value)
												.intValue());
							}
						}
					});

			targets.put(SPropertyExpression2Serializer.PARAM_CATEGORIES,
					new SoapTarget() {
						public void set(Object value) {
							// The value must already be a String[]; any other array type fails the
							// cast.
							if (value != null) {
								((SPropertyExpression2) getSoapObject())
										.setCategories((String[]) value);
							}
						}
					});

        };

        /**
         * Construct an empty deserializer.
         */
        public SPropertyExpression2Deserializer() {
            super();
        }

         /**
          * Construct a simple deserializer.
          * 
          * @param javaType
          * @param xmlType
          */
        public SPropertyExpression2Deserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * @return a SPropertyExpression2
         */
        public Object getSObjectInstance() {
            // Gives the empty object into which the targets write as elements arrive.
            return new SPropertyExpression2();
        }

     /**
      * @return the target to cast a value at
      */
        public Target getTarget(String localName, Object sObj) {
            // Targets from the base class are tried first; only names it does not resolve are
            // looked up in this class's map. An unknown name leaves t null.
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget) targets.get(localName);
            }
            // The static target is shared by all deserializers, so it is passed to
            // prepareSoapTarget along with sObj; its setters reach the object through
            // getSoapObject().
            return prepareSoapTarget(t, sObj);
        }
    }
}
