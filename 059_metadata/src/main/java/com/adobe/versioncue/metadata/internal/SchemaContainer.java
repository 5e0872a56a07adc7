package com.adobe.versioncue.metadata.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.metadata.IValueHandler;
import com.adobe.versioncue.metadata.IXMPElement;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.metadata.IXMPVocabulary;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.metadata.internal.parser.ValueConverter;
import com.adobe.versioncue.metadata.internal.schema.ParseWarning;
import com.adobe.versioncue.metadata.internal.schema.SchemaLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is a singleton class, which loads all schema from XML description
 * and holds the schema in the memory, easy to access. 
 *
 */
public class SchemaContainer {
	private static SchemaContainer instance = null;
	
	private Map xmpTypes;
	private Map xmpSchemas;
	private Map xmpVocabularies;
	private Map namespaces;
	private Map prefixes;
	private List warnings;
	
	/**
	 * Default constructor.
	 */
	public SchemaContainer() {
		xmpTypes = new HashMap();
		xmpSchemas = new HashMap();
		xmpVocabularies = new HashMap();
		namespaces = new HashMap();
		prefixes = new HashMap();
		warnings = new ArrayList();
	}
	
	/**
	 * Get the SchemaContainer, which contains all definition information of all supported metadata.
	 * The singleton instance is created on the first invocation of this method.
	 * 
	 * @return instance of SchemaConainter
	 * @throws MetadataException if resource for XML metadata definition not available
	 */
	public static SchemaContainer getInstance() throws MetadataException {
		if (instance == null) {
			InputStream descriptionFile = SchemaLoader.class.getResourceAsStream("xmp-schema-description.xml");
			getInstance(descriptionFile);
		}
		return instance;
	}
	
	/**
	 * Get the SchemaContainer, which contains all definition information of all supported metadata.
	 * The singleton instance is created on the first invocation of this method.
	 * 
	 * @param inputStream is the InputStream which points to the xml description file
	 * @return instance of SchemaConainter
	 */
	public static SchemaContainer getInstance(InputStream inputStream) throws MetadataException {
		if (instance == null) {
			instance = new SchemaContainer();
			boolean loaded = false;
			try {
				SchemaLoader.loadSchema(instance,inputStream);
				// load value handler
				try {
					Object[] handler = ComponentManagerFactory.getInstance().getExtensions(IValueHandler.class);
					for (int ii=0;ii<handler.length;ii++) {
						IValueHandler vh = (IValueHandler)handler[ii];
						ValueConverter.registerTypeHandler(instance,vh);
					}
				} catch (ComponentException ce) {
					throw new MetadataException(ce.getMessage(),ce);
				}
				loaded = true;
			} finally {
				if (!loaded) {
					instance = null;
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Get the IXMPType with specified name
	 * 
	 * @param name Name of wanted XMPType, e.g. Lang.
	 * @return IXMPType equal to requested name or null, if unknown
	 */
	public IXMPType getType(String name) {
		return (IXMPType)xmpTypes.get(name);
	}
	
	/**
	 * Get the IXMPSchema with specified name
	 * 
	 * @param name Name of wanted XMPSchema, e.g. VCSchema.
	 * @return IXMPSchema equal to requested name or null, if unknown
	 */
	public IXMPSchema getSchema(String name) {
		return (IXMPSchema)xmpSchemas.get(name);
	}
	
	/**
	 * Get the IXMPVocabulary with specified name
	 * 
	 * @param name Name of wanted XMPVocabulary, e.g. VC Workflow.
	 * @return IXMPVocabulary equal to requested name or null, if unknown
	 */
	public IXMPVocabulary getVocabulary(String name) {
		return (IXMPVocabulary)xmpVocabularies.get(name);
	}

	/**
	 * Add a XMPType to internal storage.
	 * 
	 * @param xmpType is the IXMPType assumingly read from XML schema description
	 */
	public void addType(IXMPType xmpType) {
		xmpTypes.put(xmpType.getName(),xmpType);
		namespaces.put(xmpType.getNamespace(), xmpType);
		prefixes.put(xmpType.getPrefix(), xmpType);
		
	}
	
	/**
	 * Add a XMPSchema to internal storage.
	 * 
	 * @param xmpSchema is the IXMPSchema assumingly read from XML schema description
	 */
	public void addSchema(IXMPSchema xmpSchema) {
		xmpSchemas.put(xmpSchema.getName(),xmpSchema);
		namespaces.put(xmpSchema.getNamespace(), xmpSchema);
		prefixes.put(xmpSchema.getPrefix(), xmpSchema);
	}
	
	/**
	 * Add a XMPVocabulary to internal storage.
	 * 
	 * @param xmpVocabulary is the IXMPVocabulary assumingly read from XML schema description
	 */
	public void addVocabulary(IXMPVocabulary xmpVocabulary) {
		xmpVocabularies.put(xmpVocabulary.getName(),xmpVocabulary);
	}
	
	/**
	 * Returns an array of all of the schemas registered in the schema container. 
	 * Note that this call will allocate the array, so it should be called only 
	 * when necessary.
	 * @return Array of all schemas in container, zero length if there are no schemas.
	 */
	public IXMPSchema[] getSchemas() {
		return (IXMPSchema[])xmpSchemas.values().toArray(new IXMPSchema[0]);
	}
	
	/**
	 * Return count of registered schemas.
	 * @return Count of registered schemas.
	 */
	public int getSchemaCount() {
		return xmpSchemas.size();
	}
	
	
	/**
	 * Return Iterator of registered types.
	 * @return Iterator of registered types.
	 */
	public Iterator getTypes() {
		return xmpTypes.values().iterator();
	}
	
	/**
	 * Return count of registered types.
	 * @return Count of registered types.
	 */
	public int getTypeCount() {
		return xmpTypes.size();
	}
	
	/**
	 * Return Iterator of registered Vocabularies.
	 * @return Iterator of registered Vocabularies.
	 */
	public Iterator getVocabularies() {
		return xmpVocabularies.values().iterator();
	}
	
	/**
	 * Return count of registered Vocabularies.
	 * @return Count of registered Vocabularies.
	 */
	public int getVocabularyCount() {
		return xmpVocabularies.size();
	}
	
	
	/**
	 * Returns the element for the passed in namespace.  If the namespace
	 * exists, an element (IXMPSchema or IXMPType) will be returned.
	 * @param namespace 	Namespace to find.
	 * @return IXMPElement representing the namespace (if it was found), null otherwise.
	 */
	public IXMPElement getElementByNamespace(String namespace) {
		return (IXMPElement)namespaces.get(namespace);
	}
	
	/**
	 * Returns the element for the passed in prefix.  If the prefix
	 * exists, an element (IXMPSchema or IXMPType) will be returned.
	 * @param prefix 	Prefix to find.
	 * @return IXMPElement representing the prefix (if it was found), null otherwise.
	 */
	public IXMPElement getElementByPrefix(String prefix) {
		return (IXMPElement)prefixes.get(prefix);
	}
	
	/**
	 * Add warning, probably coming from schema loading/parsing.
	 * @param warning Warning to add.
	 */
	public void addWarning(ParseWarning warning) {
		warnings.add(warning);
	}
	
	/**
	 * Return warnings from schema loading/parsing.
	 * @return Warnings from loading.
	*/
	public List getWarnings() {
		return warnings;
	}
	
}
