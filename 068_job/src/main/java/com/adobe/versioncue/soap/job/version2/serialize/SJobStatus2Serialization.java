/*
 * Supplies the Axis serializer and deserializer machinery for SJobStatus2. The serializer factory
 * wraps an SJobStatus2Serializer, which writes the inherited status elements followed by
 * statusmsg, overallstatus and jobid. The deserializer factory returns a new
 * SJobStatus2Deserializer for each request. That deserializer creates an empty SJobStatus2 and
 * maps each element name to a setter, trying the parent's targets before its own three. Both
 * factories keep a single shared instance built by create.
 */
package com.adobe.versioncue.soap.job.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SStatus2Serialization;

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

public class SJobStatus2Serialization {
	
	public static class SJobStatus2SerializerFactory extends SStatus2Serialization.SStatus2SerializerFactory {
		
		private static SJobStatus2SerializerFactory instance;

		public  SJobStatus2SerializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType, new SJobStatus2Serializer(javaType, xmlType));
		}

		public  SJobStatus2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
			super(javaType, xmlType, serializer);
		}

		public static SerializerFactory create(Class javaType, QName xmlType) {
		    // Only the first call's javaType and xmlType are used; every later call returns that
		    // same factory whatever it is passed.
		    if (instance == null) {
		    	instance = new SJobStatus2SerializerFactory(javaType, xmlType);
		    }
		    return instance;
		}
		
	}

	public static class SJobStatus2DeserializerFactory extends SStatus2Serialization.SStatus2DeserializerFactory {
	
		private static SJobStatus2DeserializerFactory instance;

		public SJobStatus2DeserializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}
	
		/**
		 * The mechanism type is ignored, and each call yields a fresh deserializer so that parse
		 * state is not shared between messages.
		 */
		public Deserializer getDeserializerAs(String mechanismType) {
			return new SJobStatus2Deserializer();
		}
	
		public static DeserializerFactory create(Class javaType, QName xmlType) {
		    if (instance == null) {
		    	instance = new SJobStatus2DeserializerFactory(javaType, xmlType);
		    }
		    return instance;
		}
		
	}

	public static class SJobStatus2Serializer extends SStatus2Serialization.SStatus2Serializer {
		public static final String PARAM_STATUSMSG = "statusmsg";

		public static final String PARAM_OVERALLSTATUS = "overallstatus";

		public static final String PARAM_JOBID = "jobid";

		public SJobStatus2Serializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
			SJobStatus2 sJobStatus2 = ((SJobStatus2) sObj);
			super.serializeObjects(context, sJobStatus2);
			serializeObject(context, PARAM_STATUSMSG, sJobStatus2.getStatusmsg());
			// Both ints are boxed as Integer, matching the Integer casts in the deserializer
			// targets.
			serializeObject(context, PARAM_OVERALLSTATUS, new Integer(sJobStatus2.getOverallstatus()));
			serializeObject(context, PARAM_JOBID, new Integer(sJobStatus2.getJobid()));

		}

	}

	public static class SJobStatus2Deserializer extends SStatus2Serialization.SStatus2Deserializer {
		/**
		 * Static and filled once, so all deserializer instances share these three targets; the
		 * keys must match the serializer's element names.
		 */
		private static Map targets = new HashMap();

		static {
			targets.put(SJobStatus2Serializer.PARAM_STATUSMSG, new SoapTarget() {
				public void set(Object value) {
					// Null values are skipped, so an absent message leaves statusmsg null.
					if (value != null) {
						((SJobStatus2) getSoapObject()).setStatusmsg((String) value);
					}
				}
			});
			targets.put(SJobStatus2Serializer.PARAM_OVERALLSTATUS, new SoapTarget() {
				public void set(Object value) {
					// A non-Integer value here would throw ClassCastException; null leaves
					// overallstatus at 0.
					if (value != null) {
						((SJobStatus2) getSoapObject()).setOverallstatus(((Integer) value).intValue());
					}
				}
			});
			targets.put(SJobStatus2Serializer.PARAM_JOBID, new SoapTarget() {
				public void set(Object value) {
					if (value != null) {
						((SJobStatus2) getSoapObject()).setJobid(((Integer) value).intValue());
					}
				}
			});
		}

		public SJobStatus2Deserializer() {
			super();
		}

		public SJobStatus2Deserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		public Object getSObjectInstance() {
			return new SJobStatus2();
		}

		public Target getTarget(String localName, Object sObj) {
			// The superclass lookup comes first so the inherited status elements keep their own
			// handling; an unknown name reaches prepareSoapTarget as null.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			if (t == null) {
				t = (SoapTarget) targets.get(localName);
			}
			return prepareSoapTarget(t, sObj);
		}
	}
}
