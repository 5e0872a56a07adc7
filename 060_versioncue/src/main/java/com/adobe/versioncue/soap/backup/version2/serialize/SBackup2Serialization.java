package com.adobe.versioncue.soap.backup.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization;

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

/**
 * SOAP serialization support for SBackup2.
 */
public class SBackup2Serialization
{

	/**
	 * Serializer factory for SBackup2.
	 */
	public static class SBackup2SerializerFactory
			extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory
	{
		// Create an instance
		private static SBackup2SerializerFactory instance = null;

		/**
		 * SBackup2SerializerFactory constructor.
		 * @param javaType Class
		 * @param xmlType QName
		 */
		public SBackup2SerializerFactory (Class javaType, QName xmlType)
		{
			// Without an explicit serializer, each factory builds its own SBackup2Serializer for
			// the given types.
			super (javaType, xmlType, new SBackup2Serializer (javaType, xmlType));
		}

		public SBackup2SerializerFactory (Class javaType, QName xmlType, Serializer serializer)
		{
			super (javaType, xmlType, serializer);
		}

		// Factory function
		public static SerializerFactory create (Class javaType, QName xmlType)
		{
			// Only the first call's javaType and xmlType are used. Later calls return that factory
			// whatever arguments they pass.
			if (instance == null)
			{
				instance = new SBackup2SerializerFactory (javaType, xmlType);
			}
			return instance;
		}
	}

	/**
	 * Deserializer factory for SBackup2.
	 */
	public static class SBackup2DeserializerFactory
			extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory
	{
		// Create an instance
		private static SBackup2DeserializerFactory instance = null;

		/**
		 * SBackup2DeserializerFactory constructor.
		 * @param javaType Class
		 * @param xmlType QName
		 */
		public SBackup2DeserializerFactory (Class javaType, QName xmlType)
		{
			super (javaType, xmlType);
		}

		// Just over ride the deserializer function
		public Deserializer getDeserializerAs (String mechType)
		{
			// mechType is ignored. Each call gets a new deserializer built without javaType or
			// xmlType.
			return (new SBackup2Deserializer());
		}

		// Factory function
		public static DeserializerFactory create (Class javaType, QName xmlType)
		{
			if (instance == null)
			{
				// As with the serializer factory, arguments after the first call have no effect.
				instance = new SBackup2DeserializerFactory (javaType, xmlType);
			}
			return instance;
		}
	}

	/**
	 * Serializer for SBackup2.
	 */
	public static class SBackup2Serializer
			extends SSerializableStatus2Serialization.SSerializableStatus2Serializer
	{

		/**
		 * These element names are shared by the serializer and the deserializer's target map.
		 * Renaming one changes the wire format for both sides.
		 */
		public static final String	PARAM_NAME				= "name";
		public static final String	PARAM_INCLUDEUSER		= "includeUser";
		public static final String	PARAM_INCLUDEREVISIONS	= "includeRevisions";
		public static final String	PARAM_INCLUDEMETADATA	= "includeMetadata";
		public static final String	PARAM_INCLUDECONTENT	= "includeContent";
		public static final String	PARAM_ID				= "id";
		public static final String	PARAM_COMPRESSED		= "compressed";
		public static final String	PARAM_COMMENT			= "comment";
		public static final String	PARAM_BACKUPTYPE		= "backupType";

		/**
		 * SBackup2Serializer constructor.
		 * @param javaType Class
		 * @param xmlType QName
		 */
		public SBackup2Serializer (Class javaType, QName xmlType)
		{
			super (javaType, xmlType);
		}

		/**
		 * Writes the SBackup2 fields to the serialization context.
		 * @param context SerializationContext
		 * @param sObj Object
		 * @throws IOException
		 */
		protected void serializeObjects (SerializationContext context, Object sObj)
				throws IOException
		{
			// Cast sObj - it's an SBackup2
			SBackup2	sbackup2 = (SBackup2) sObj;
			
			// Status fields are written before the backup fields, so they come first in the
			// element order.
			super.serializeObjects (context, sbackup2);
			
			serializeObject (context, PARAM_NAME, (String) sbackup2.getName());
			// Booleans are written as Boolean objects because the deserializer casts each value
			// back to Boolean.
			serializeObject (context, PARAM_INCLUDEUSER, (sbackup2.getIncludeUser() ? Boolean.TRUE : Boolean.FALSE));
			serializeObject (context, PARAM_INCLUDEREVISIONS, (sbackup2.getIncludeRevisions() ? Boolean.TRUE : Boolean.FALSE));
			serializeObject (context, PARAM_INCLUDEMETADATA, (sbackup2.getIncludeMetadata() ? Boolean.TRUE : Boolean.FALSE));
			serializeObject (context, PARAM_INCLUDECONTENT, (sbackup2.getIncludeContent() ? Boolean.TRUE : Boolean.FALSE));
			serializeObject (context, PARAM_ID, (String) sbackup2.getId());
			serializeObject (context, PARAM_COMPRESSED, (sbackup2.getCompressed() ? Boolean.TRUE : Boolean.FALSE));
			serializeObject (context, PARAM_COMMENT, (String) sbackup2.getComment());
			// backupType goes out as an Integer. The matching target casts it back to Integer, so
			// the two types must stay in step.
			serializeObject (context, PARAM_BACKUPTYPE, new Integer (sbackup2.getBackupType()));
		}

	}

	/**
	 * Deserializer for SBackup2.
	 */
	public static class SBackup2Deserializer
			extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer
	{
		/**
		 * List using map with string as keys and simple target as values
		 */
		private static Map	targets	= new HashMap();

		// Put simple targets in static map
		static
		{
			// This map is static and shared by all deserializer instances. Each target finds its
			// object through getSoapObject rather than holding one.
			targets.put (SBackup2Serializer.PARAM_NAME, new SoapTarget()
			{
				// Null values are skipped, so the field keeps its default: null for strings, false
				// for booleans, 0 for backupType.
				public void set (Object value)
				{
					// If not null, set to the moment's object
					if (value != null)
					{
						((SBackup2) getSoapObject()).setName ((String) value);
					}
				}
			});
			targets.put (SBackup2Serializer.PARAM_INCLUDEUSER, new SoapTarget()
			{
				public void set (Object value)
				{
					// If not null, set to the moment's object
					if (value != null)
					{
						((SBackup2) getSoapObject()).setIncludeUser (((Boolean) value).booleanValue());
					}
				}
			});
			targets.put (SBackup2Serializer.PARAM_INCLUDEREVISIONS, new SoapTarget()
			{
				public void set (Object value)
				{
					// If not null, set to the moment's object
					if (value != null)
					{
						((SBackup2) getSoapObject()).setIncludeRevisions (((Boolean) value).booleanValue());
					}
				}
			});
			targets.put (SBackup2Serializer.PARAM_INCLUDEMETADATA, new SoapTarget()
			{
				public void set (Object value)
				{
					// If not null, set to the moment's object
					if (value != null)
					{
						((SBackup2) getSoapObject()).setIncludeMetadata (((Boolean) value).booleanValue());
					}
				}
			});
			targets.put (SBackup2Serializer.PARAM_INCLUDECONTENT, new SoapTarget()
			{
				public void set (Object value)
				{
					// If not null, set to the moment's object
					if (value != null)
					{
						((SBackup2) getSoapObject()).setIncludeContent (((Boolean) value).booleanValue());
					}
				}
			});
			targets.put (SBackup2Serializer.PARAM_ID, new SoapTarget()
			{
				public void set (Object value)
				{
					// If not null, set to the moment's object
					if (value != null)
					{
						((SBackup2) getSoapObject()).setId ((String) value);
					}
				}
			});
			targets.put (SBackup2Serializer.PARAM_COMPRESSED, new SoapTarget()
			{
				public void set (Object value)
				{
					// If not null, set to the moment's object
					if (value != null)
					{
						((SBackup2) getSoapObject()).setCompressed (((Boolean) value).booleanValue());
					}
				}
			});
			targets.put (SBackup2Serializer.PARAM_COMMENT, new SoapTarget()
			{
				public void set (Object value)
				{
					// If not null, set to the moment's object
					if (value != null)
					{
						((SBackup2) getSoapObject()).setComment ((String) value);
					}
				}
			});
			targets.put (SBackup2Serializer.PARAM_BACKUPTYPE, new SoapTarget()
			{
				public void set (Object value)
				{
					// If not null, set to the moment's object
					if (value != null)
					{
						((SBackup2) getSoapObject()).setBackupType (((Integer) value).intValue());
					}
				}
			});
		}

		/**
		 * SBackup2Deserializer constructor without parameters.
		 */
		public SBackup2Deserializer()
		{}

		/**
		 * SBackup2Deserializer constructor.
		 * @param javaType Class
		 * @param xmlType QName
		 */
		public SBackup2Deserializer (Class javaType, QName xmlType)
		{
			super (javaType, xmlType);
		}

		/**
		 * Returns a new SBackup2 instance
		 */
		public Object getSObjectInstance()
		{
			// A new, empty SBackup2 per element. The targets then fill it field by field.
			return (new SBackup2());
		}

		/**
		* Returns the target for the given element name
		*/
		public Target getTarget (String localName, Object sObj)
		{
			// Try the super class
			SoapTarget t = (SoapTarget) super.getTarget (localName, sObj);

			// Super class didn't know target so try this class
			if (t == null)
			{
				// Targets known to the superclass take precedence. A status element with the same
				// name as a key here would never reach this map.
				t = (SoapTarget) targets.get (localName);
			}
			
			// Return the target
			return (prepareSoapTarget (t, sObj));
		}

	}

}
