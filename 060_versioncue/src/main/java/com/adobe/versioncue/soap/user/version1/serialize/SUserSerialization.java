/*
 * Supplies the Axis serializer, the deserializer and their factories that move an SUser to and
 * from SOAP XML. The serializer factory wraps one SUserSerializer, which writes the inherited
 * status elements and then each user property under a fixed element name. The deserializer factory
 * returns a new SUserDeserializer on every request. That deserializer starts from an empty SUser
 * and resolves each incoming element name to a SoapTarget that stores the value. The PARAM_
 * constants are the shared contract between writing and reading.
 */
package com.adobe.versioncue.soap.user.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.Target;
import org.apache.axis.utils.JavaUtils;

/**
 * Helper class to generate all required Serialization objects to Serialization a SUser java object.
 *
 * <p>
 * Generated Object:
 * <li>SUserSerializer
 * <li>SUserSerializerFactory
 * <li>SUserDeserializer
 * <li>SUserDeserializerFactory
 * </p>
 */
public class SUserSerialization {
 
	//------------------------------------------------------------------------
	// Serializer Factory
	//------------------------------------------------------------------------
    
    /**
     * SUserSerializerFactory class.
     */
    public static class SUserSerializerFactory extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory {
        /**
         * One factory is shared by every caller of create, and it is built from the javaType and
         * xmlType of the first call only.
         */
        private static SUserSerializerFactory instance = null;

        /**
         * Create the factory.
         * @param javaType java class
         * @param xmlType XML type
         */
        public SUserSerializerFactory(Class javaType, QName xmlType) {
            // Builds its own SUserSerializer from the same Java class and XML type and hands it to
            // the base factory.
            super(javaType, xmlType, new SUserSerializer(javaType, xmlType));
        }
        
        /**
         * Create the Factory.
         * @param javaType java class
         * @param xmlType XML type
         * @param serializer Objects serializer
         */
        public SUserSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            // Takes a caller-supplied Serializer in place of SUserSerializer; create never uses
            // this constructor.
            super(javaType, xmlType, serializer);
        }
        
        /**
         * Factory method to create only one SerializerFactory for a java class.
         * @param javaType java class
         * @param xmlType XML type
         * @return the one instance
         */
        static public SerializerFactory create(Class javaType, QName xmlType) {
            // Later arguments are ignored once an instance exists; for example,
            // create(SUser.class, q1) followed by create(X.class, q2) returns the factory built
            // with SUser.class and q1 both times.
            if (instance == null) {
                instance = new SUserSerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
	//------------------------------------------------------------------------
	// Deserializer Factory
	//------------------------------------------------------------------------
    
    /**
     * SUserDeserializerFactory class.
     */
    public static class SUserDeserializerFactory extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory {
        /**
         * Works like the serializer factory's instance: one deserializer factory, built from the
         * first create call's arguments.
         */
        private static SUserDeserializerFactory instance = null;
        /**
         * Create the factory.
         * @param javaType java class
         * @param xmlType XML type
         */
        public SUserDeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        
        /**
         * {@inheritDoc}
         */
        public Deserializer getDeserializerAs(String mechanismType) {
            // mechanismType is not consulted, and every call yields a new SUserDeserializer made
            // with the no-argument constructor, so no Java class or XML type is given to it.
            return new SUserDeserializer();
        }

        /**
         * Factory method to create only one DeserializerFactory for a java class.
         * @param javaType java class
         * @param xmlType XML type
         * @return the one instance
         */
        static public DeserializerFactory create(Class javaType, QName xmlType) {
            // Once an instance exists, the arguments of later calls are ignored.
            if (instance == null) {
                instance = new SUserDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
        
    }

	//------------------------------------------------------------------------
	// Serializer
	//------------------------------------------------------------------------
    
    /**
     * The Serializer class.
     */
    public static class SUserSerializer  extends SSerializableStatusSerialization.SSerializableStatusSerializer {
        
        /**
         * These names are used both when writing elements and when looking up targets on read;
         * renaming one on only one side leaves that element unread.
         */
        public static final String PARAM_PHONE          = "phone";
        public static final String PARAM_PASSWORD       = "password";
        public static final String PARAM_NAME           = "name";
        public static final String PARAM_ISENABLED      = "isEnabled";
        public static final String PARAM_INFO           = "info";
        public static final String PARAM_ID             = "id";
        public static final String PARAM_EXPIRATIONDATE = "expirationDate";
        public static final String PARAM_EMAIL          = "email";
        public static final String PARAM_DISPLAYNAME    = "displayname";
        
        public SUserSerializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        
        /**
         * {@inheritDoc}
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            // Throws ClassCastException for anything but an SUser.
            SUser suser = (SUser)sObj;
            // Status elements from the base class are written before any user element.
            super.serializeObjects(context, suser);
            serializeObject(context, PARAM_PHONE, suser.getPhone());
            // Written whenever the call is reached; since SUserConverter never fills the password,
            // responses built from the model pass a null value here.
            serializeObject(context, PARAM_PASSWORD, suser.getPassword());
            serializeObject(context, PARAM_NAME, suser.getName());
            // Boxes the primitive flag into Boolean.TRUE or Boolean.FALSE, so the element is
            // written for disabled users as well.
            serializeObject(context, PARAM_ISENABLED, suser.getIsEnabled() ? Boolean.TRUE :Boolean.FALSE);
            serializeObject(context, PARAM_INFO, suser.getInfo());
            serializeObject(context, PARAM_ID, suser.getId());
            // The Date goes out as is; on read the matching target converts whatever type arrives
            // back into a Date.
            serializeObject(context, PARAM_EXPIRATIONDATE, suser.getExpirationDate());
            serializeObject(context, PARAM_EMAIL, suser.getEmail());
            serializeObject(context, PARAM_DISPLAYNAME, suser.getDisplayname());
        }
    }
    
    //------------------------------------------------------------------------
    // Deserializer
    //------------------------------------------------------------------------
    
    /**
     * Deserializer class.
     */
    public static class SUserDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer {
    
        /**
         * Maps element names to SoapTargets. The map is static, so all SUserDeserializer instances
         * share one set of targets, and getTarget passes the chosen target to prepareSoapTarget
         * together with the object being filled.
         */
        private static Map targets = new HashMap();
        static {
            targets.put(SUserSerializer.PARAM_PHONE, 
                    new SoapTarget() {
                        public void set(Object value) {
                            // A null value is skipped, so the field keeps its earlier or default
                            // value; every target below follows the same rule.
                            if (value != null) {
                                ((SUser)getSoapObject()).setPhone((String)value);
                            }
                        }
                    }
                );
            targets.put(SUserSerializer.PARAM_PASSWORD, 
                    new SoapTarget() {
                        public void set(Object value) {
                            // An incoming password is stored on the SUser here, which is the only
                            // way the deserialized object gets one.
                            if (value != null) {
                                ((SUser)getSoapObject()).setPassword((String)value);
                            }
                        }
                    }
                );
            targets.put(SUserSerializer.PARAM_NAME, 
                new SoapTarget() {
                    public void set(Object value) {
                        if (value != null) {
                            ((SUser)getSoapObject()).setName((String)value);
                        }
                    }
                }
            );
            targets.put(SUserSerializer.PARAM_ISENABLED, 
                    new SoapTarget() {
                        public void set(Object value) {
                            // A null value leaves isEnabled at false, and a value that is not a
                            // Boolean fails the cast with ClassCastException.
                            if (value != null) {
                                ((SUser)getSoapObject()).setIsEnabled(((Boolean) value).booleanValue());
                            }
                        }
                    }
                );
            targets.put(SUserSerializer.PARAM_INFO, 
                    new SoapTarget() {
                        public void set(Object value) {
                            if (value != null) {
                                ((SUser)getSoapObject()).setInfo((String)value);
                            }
                        }
                    }
                );
            targets.put(SUserSerializer.PARAM_ID, 
                    new SoapTarget() {
                        public void set(Object value) {
                            if (value != null) {
                                ((SUser)getSoapObject()).setId((String)value);
                            }
                        }
                    }
                );
            targets.put(SUserSerializer.PARAM_EXPIRATIONDATE, 
                    new SoapTarget() {
                        public void set(Object value) {
                            // JavaUtils.convert turns the decoded value into a Date, because the
                            // wire value may arrive as another type, such as a Calendar.
                            if (value != null) {
                                ((SUser)getSoapObject()).setExpirationDate((Date)JavaUtils.convert(value, Date.class));
                            }
                        }
                    }
                );
            targets.put(SUserSerializer.PARAM_EMAIL, 
                    new SoapTarget() {
                        public void set(Object value) {
                            if (value != null) {
                                ((SUser)getSoapObject()).setEmail((String)value);
                            }
                        }
                    }
                );
            targets.put(SUserSerializer.PARAM_DISPLAYNAME, 
                    new SoapTarget() {
                        public void set(Object value) {
                            if (value != null) {
                                ((SUser)getSoapObject()).setDisplayname((String)value);
                            }
                        }
                    }
                );
        }
        
        /**
         * Necessary by the Axis Framework.
         */
        public SUserDeserializer() {
        }
        
        /**
         * Create a Deserializer object.
         * @param javaType
         * @param xmlType
         */
        public SUserDeserializer(Class javaType, QName xmlType) {
            // Used when the Java class and XML type are known; the factory's getDeserializerAs
            // uses the no-argument constructor instead.
            super(javaType, xmlType);
        }
    
        /**
         * {@inheritDoc}
         */
        public Object getSObjectInstance() {
            // Gives the base deserializer the empty SUser that the targets fill one element at a
            // time.
            return new SUser();
        }
        
        /**
         * {@inheritDoc}
         */
        public Target getTarget(String localName, Object sObj) {
            // The base class's targets, which cover the status elements, take precedence; the
            // local map is consulted only when the base returns null.
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if (t == null) {
                // An unknown element name also yields null here, and that null is still passed on
                // to prepareSoapTarget.
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
    }
}
