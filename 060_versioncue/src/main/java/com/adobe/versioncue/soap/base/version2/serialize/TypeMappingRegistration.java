/*
 * Registers the version-2 base type mapping with the SOAP/DIME register. Any java.lang.Object is
 * mapped to the version-2 soapobject QName and handled by the SoapObject2 serializer and
 * deserializer factories, which are passed by class name. RegisterTypeMappingFactory hands out a
 * single shared instance, and postInitialisation does the registration after the parent's own
 * step.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;
import com.adobe.versioncue.soapdime.ISoapDimeRegister;
import com.adobe.versioncue.soapdime.ITypeMapping;

import javax.xml.namespace.QName;

public class TypeMappingRegistration extends AbstractSoapRegistration implements ISoapConverterRegisterVersion2  {
	protected TypeMappingRegistration() {
	}
  
  public String getDescription() {
    return "DataTypeMapping.xml"; 
  }
  
	public static final class RegisterTypeMappingFactory {
		private static TypeMappingRegistration instance;
  		private RegisterTypeMappingFactory(){}
  		public static TypeMappingRegistration getInstance() {
  			// Lazy singleton; the constructor is protected, so code outside the package and its
  			// subclasses must obtain the instance here.
  			if(instance == null) instance = new TypeMappingRegistration();
  			return instance;
  		}
	}
  
	public void postInitialisation(ISoapDimeRegister register) {
		super.postInitialisation(register);
    try {
      QName sObjectType = new QName("http://ns.adobe.com/workgroup/common/2.0/", "soapobject");
      // Each Class is looked up once and cached in its static field, and only the names are passed
      // on. A BauhausException from the register is swallowed, but a missing class raises
      // NoClassDefFoundError, which this catch does not handle.
      register.registerTypeMapping(getTypeMapping(
					(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))).getName(),
					sObjectType,
					(soapObject2SerializerFactoryClass != null ? soapObject2SerializerFactoryClass : (soapObject2SerializerFactoryClass = classForName("com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization$SoapObject2SerializerFactory"))).getName(),
					(soapObject2DeserializerFactoryClass != null ? soapObject2DeserializerFactoryClass : (soapObject2DeserializerFactoryClass = classForName("com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization$SoapObject2DeserializerFactory"))).getName()
					));
    } catch(BauhausException bhe) {
      // registration errors are ignored
    }
	}

	private ITypeMapping getTypeMapping(final String javaType, final QName qName, final String serFactory, final String deserFactory) {
    return new ITypeMapping() {
        public String getJavaTypeName() throws BauhausException{	return javaType;}
        public String getSerializerFactoryName() throws BauhausException {return serFactory;}
        public String getDeserializerFactoryName() throws BauhausException{return deserFactory;}
        public QName getQName() throws BauhausException{return qName;}
        // Every mapping built here reports version 2.0.
        public String getVersion(){return "2.0";}
    };
  }
  
	static Class classForName(String x0) {
		try {
			return Class.forName(x0);
		}
		catch(ClassNotFoundException x1) {
			// Wraps the checked ClassNotFoundException in an unchecked Error, keeping the original
			// as its cause.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(x1);
		}
	}

	static Class objectClass;
	static Class soapObject2SerializerFactoryClass;
	static Class soapObject2DeserializerFactoryClass;
}
