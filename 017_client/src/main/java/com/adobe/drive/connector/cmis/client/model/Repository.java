/*
 * Builds an in-memory view of one CMIS repository from an Abdera AtomPub service document and
 * serves its connection details afterwards. The constructor does all the parsing. It takes the
 * first workspace and reads its title, the repository-info map and capabilities from the
 * repository-info extension, the hrefs of the root, checkedout and types collections, and each URI
 * template keyed by its type. The getters afterwards only read these fields, most of them by
 * looking up a fixed key in the repository-info map. The custom data type map starts empty;
 * callers such as FileableFactory fill it through addToCustomDataTypes and read it through
 * getCustomDataType.
 */
package com.adobe.drive.connector.cmis.client.model;

import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.abdera.ext.CapabilitiesElement;
import com.adobe.drive.connector.cmis.client.abdera.ext.RepositoryInfoElement;
import com.adobe.drive.connector.cmis.client.abdera.ext.UriTemplateElement;
import com.adobe.drive.connector.cmis.client.exception.CMISException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.abdera.model.Collection;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Service;
import org.apache.abdera.model.Workspace;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Representation of a CMIS Repository
 *
 */
public class Repository
{

    /**
     * Keys into the map returned by getRepositoryInfo; each getter below looks one up and yields
     * null when the server sent no such element.
     */
    protected static final String  REPOSITORY_INFO_REPOSITORY_ID         = "repositoryId";

    protected static final String  REPOSITORY_INFO_REPOSITORY_NAME       = "repositoryName";

    protected static final String  REPOSITORY_INFO_REPOSITORY_DESCRIPTION = "repositoryDescription";

    protected static final String  REPOSITORY_INFO_VENDOR_NAME           = "vendorName";

    protected static final String  REPOSITORY_INFO_PRODUCT_NAME          = "productName";

    protected static final String  REPOSITORY_INFO_PRODUCT_VERSION       = "productVersion";

    protected static final String  REPOSITORY_INFO_ROOT_FOLDER_ID        = "rootFolderId";

    protected static final String  REPOSITORY_INFO_LATEST_CHANGE_LOG_TOKEN = "latestChangeLogToken";

    protected static final String  REPOSITORY_INFO_CMIS_VERSION_SUPPORTED = "cmisVersionSupported";

    /**
     * Keys into uriTemplates; they must equal the type string each UriTemplate reads from its
     * template element, or the matching getter returns null.
     */
    protected static final String  URI_TEMPLATE_TYPE_OBJECT_BY_ID        = "objectbyid";

    protected static final String  URI_TEMPLATE_TYPE_OBJECT_BY_PATH      = "objectbypath";

    protected static final String  URI_TEMPLATE_TYPE_QUERY               = "query";

    protected static final String  URI_TEMPLATE_TYPE_TYPE_BY_ID          = "typebyid";

    /**
     * Returned by getServiceUrl and appended to the warnings in loadWorkspace and to the toString
     * output.
     */
    private String                 serviceUrl                            = null;

    /**
     * Taken from the workspace title, not from the repositoryName entry that getRepositoryName
     * reads.
     */
    private String                 name                                  = null;
    
    /**
     * Href of the collection whose collection type is root.
     */
    private String                 childrenUrl                           = null;

    private String                 checkedoutUrl                         = null;

    private String                 typesUrl                              = null;
    
    /**
     * Repository-info values keyed by element names such as those in the REPOSITORY_INFO
     * constants.
     */
    private Map<String, String>    repositoryProperties                  = null;
    
    private Capabilities           capabilities                          = null;
    
    /**
     * Maps a template type to the last template of that type found in the workspace.
     */
    private Map<String, UriTemplate> uriTemplates                        = null;
    
    /**
     * Keyed by object type id; each value maps a property id to its definition. FileableFactory
     * reads it to split custom properties from the rest, and it stays empty until callers add
     * definitions.
     */
    private Map< String, Map< String, PropertyDefinition > > customDataTypes = null;

    
    /**
     * Logs under the CMISProxy category, so this class's messages appear with the proxy's.
     */
    private Log                    logger = LogFactory.getLog(CMISProxy.class);

    /**
     * Creates a new repository object from the first workspace of the given service document
     * 
     * @param serviceURL The service URI
     * @throws CMISException
     */
    public Repository(Service service, String serviceURL) throws CMISException {
        // Assigned before loadWorkspace runs because its warnings append this URL; setting it
        // later would log null instead.
        this.serviceUrl = serviceURL;
        // Throws CMISException when the service lists no workspace; with several, only the first
        // is used.
        Workspace workspace = loadWorkspace(service);

        this.name = workspace.getTitle();

        // retrieve repository info
        RepositoryInfoElement repositoryInfoElement = (RepositoryInfoElement) workspace.getExtension(CMISConstants.REPOSITORY_INFO);
        // Stored as returned, so getRepositoryInfo hands callers this same map.
        this.repositoryProperties = repositoryInfoElement.getRepositoryInfo();
        CapabilitiesElement capabilitiesElement = repositoryInfoElement.getCapabilities();
        // Capabilities are built once here, and getCapabilities returns this same object.
        this.capabilities = capabilitiesElement.createCapabilities();

        // identify and extract the root collection
        Collection rootCollection = getCollectionByType(workspace.getCollections(), "root");
        // getCollectionByType throws CMISException when no collection carries the type, so root,
        // checkedout and types must all be present or construction fails.
        this.childrenUrl = rootCollection.getHref().toString();

        // identify and extract the checkedout collection
        Collection checkedoutCollection = getCollectionByType(workspace.getCollections(), "checkedout");
        this.checkedoutUrl = checkedoutCollection.getHref().toString();

        // identify and extract the types collection
        Collection typesCollection = getCollectionByType(workspace.getCollections(), "types");
        this.typesUrl = typesCollection.getHref().toString();
        
        
        // Templates collected here are read later through the getObjectById, getObjectByPath,
        // getTypeById and getQuery template getters.
        this.uriTemplates = new HashMap< String, UriTemplate >();
        List<UriTemplateElement> templateElements = workspace.getExtensions(CMISConstants.URITEMPLATE);
        for (UriTemplateElement templateElement: templateElements) {
        	UriTemplate uriTemplate = templateElement.createUriTemplate();     
        	// HashMap.put replaces earlier entries, so when two templates share a type the one
        	// listed later wins; a template without a type goes under the null key.
        	this.getUriTemplates().put(uriTemplate.getType(), uriTemplate);
        }
        
        //custom data types
        this.customDataTypes = new HashMap<String, Map<String,PropertyDefinition>>();
    }
    
    /**
     * @return the server connection url
     */
    public String getServiceUrl() {
        return this.serviceUrl;
    }
    
    
    /**
     * @return the repository name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns Uri where repository children folders may be retrieved.
     *
     * @return String the Uri for the children folder
     */
    public String getChildrenUrl() {
        return this.childrenUrl;
    }

    /**
     * Returns the URL of the checked out collection.
     *
     * @return String the checked out entry feed Url
     */
    public String getCheckedoutUrl() {
        return this.checkedoutUrl;
    }

    /**
     * Returns the URL of the types collection.
     *
     * @return String the types resource Url
     */
    public String getTypesUrl() {
        return this.typesUrl;
    }

    /**
     * @return the repositoryProperties
     */
    public Map<String, String> getRepositoryInfo() {
        // Returns the live map, so a change made by a caller shows in every getter below.
        return this.repositoryProperties;
    }

    /**
     * @return the uriTemplates
     */
    public Map<String, UriTemplate> getUriTemplates() {
        return this.uriTemplates;
    }

    public String getRepositoryId() {
        // Null when the repository info has no repositoryId element.
        return this.getRepositoryInfo().get(REPOSITORY_INFO_REPOSITORY_ID);
    }

    public String getRepositoryName() {
        return this.getRepositoryInfo().get(REPOSITORY_INFO_REPOSITORY_NAME);
    }

    public String getRepositoryDescription() {
        return this.getRepositoryInfo().get(REPOSITORY_INFO_REPOSITORY_DESCRIPTION);
    }

    public String getVendorName() {
        return this.getRepositoryInfo().get(REPOSITORY_INFO_VENDOR_NAME);
    }

    public String getProductName() {
        return this.getRepositoryInfo().get(REPOSITORY_INFO_PRODUCT_NAME);
    }

    public String getProductVersion() {
        return this.getRepositoryInfo().get(REPOSITORY_INFO_PRODUCT_VERSION);
    }

    /**
     * Returns the root id.
     *
     * @return Id of the root folder
     */
    public String getRootFolderId() {
        return this.getRepositoryInfo().get(REPOSITORY_INFO_ROOT_FOLDER_ID);
    }

    public String getLatestChangeLogToken() {
        return this.getRepositoryInfo().get(REPOSITORY_INFO_LATEST_CHANGE_LOG_TOKEN);
    }
    
    /**
     * @return the capabilities
     */
    public Capabilities getCapabilities() {
        return this.capabilities;
    }

    public UriTemplate getObjectByIdUriTemplate() {
        // Returns null when the workspace declared no template of type objectbyid.
        return this.getUriTemplates() != null ? this.getUriTemplates().get(URI_TEMPLATE_TYPE_OBJECT_BY_ID) : null;
    }

    public UriTemplate getObjectByPathUriTemplate() {
        return this.getUriTemplates() != null ? this.getUriTemplates().get(URI_TEMPLATE_TYPE_OBJECT_BY_PATH) : null;
    }

    public UriTemplate getTypeByIdUriTemplate() {
        return this.getUriTemplates() != null ? this.getUriTemplates().get(URI_TEMPLATE_TYPE_TYPE_BY_ID) : null;
    }

    public UriTemplate getQueryUriTemplate() {
        return this.getUriTemplates() != null ? this.getUriTemplates().get(URI_TEMPLATE_TYPE_QUERY) : null;
    }

    /**
     * Empties the custom type cache; getCustomDataType then returns null for every id until
     * definitions are added again.
     */
    public void clearCustomDataTypes() {
        if (this.customDataTypes != null) {
            this.customDataTypes.clear();
        }
    }
    
    /**
     * Adds or replaces the definition map for one object type id; the map is stored as given, so
     * later changes to it show through.
     */
    public void addToCustomDataTypes(String key, Map<String, PropertyDefinition> definition) {
        if (this.customDataTypes != null) {
            this.customDataTypes.put(key, definition);
        }
    }
    
    /**
     * Returns null both when the id was never added and when it was added with a null map.
     */
    public Map<String, PropertyDefinition> getCustomDataType(String key) {
        Map<String, PropertyDefinition> result = null;
        if (this.customDataTypes == null) {
            result = null;
        } else {
            result = this.customDataTypes.get(key);
        }
        return result;
    }

    /**
     * Exposes the live map, the same one dumpCustomTypesInfo walks.
     */
    public Map< String, Map< String, PropertyDefinition > > getCustomDataTypes() {
        return this.customDataTypes;
    }
    
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Uses the platform line separator, so the output spans several lines.
        String newLine = System.getProperty("line.separator");

        result.append( this.getClass().getName() + " Object {" + newLine );
        result.append( " name: " + this.getName() + newLine );
        result.append( " serviceUrl: " + this.getServiceUrl() + newLine );
        result.append( " childrenUrl: " + this.getChildrenUrl() + newLine );
        result.append( " checkedoutUrl: " + this.getCheckedoutUrl() + newLine );
        result.append( " rootFolderId: " + this.getRootFolderId() + newLine );
        result.append( " repositoryInfo: " + this.getRepositoryInfo() + newLine );
        result.append( " capabilities: " + this.getCapabilities() + newLine );
        // Each template prints through UriTemplate.toString, nesting its own multi-line block
        // inside this one.
        result.append( " uriTemplates: " + this.getUriTemplates().toString() + newLine );
        result.append("}");

        return result.toString();
    }
    
    /**
     * Only workspace 0 is ever returned; any others are reported and ignored.
     */
    private Workspace loadWorkspace(Service service) throws CMISException {
        if (service.getWorkspaces().size() == 0) {
            logger.warn("Server could not be connected - no repository available - credentials may be incorrect" + this.serviceUrl);
            throw new CMISException("Server could not be connected");
        }

        // Several repositories only trigger a warning, and the first is still used.
        if (service.getWorkspaces().size() > 1)
            logger.warn("Server has multiple repositories " + this.serviceUrl);

        return service.getWorkspaces().get(0);
    }
    
    /**
     * Returns the first collection whose collection-type extension text equals type exactly: the
     * match is case-sensitive and untrimmed, and collections without that extension are skipped.
     */
    private Collection getCollectionByType(List<Collection> collections, String type) throws CMISException {
        for (Collection item : collections) {
            Element extension = item.getExtension(CMISConstants.COLLECTION_TYPE);
            if (extension != null && extension.getText().equals(type))
                return item;
        }

        throw new CMISException("Collection " + type + " not found");
    }
    
    /**
     * Logs at info level every cached type id, followed by each of its property definitions; with
     * an empty cache it logs nothing.
     */
    public void dumpCustomTypesInfo() {
        Set< String > keys = this.customDataTypes.keySet();
        for (String typeId : keys) {
            logger.info("==================================");
            logger.info("Type name:" + typeId);
            Map< String, PropertyDefinition > typeDef = this.customDataTypes.get(typeId);
            Set< String > propertyKeys = typeDef.keySet();
            for (String key : propertyKeys) {
                logger.info("----------------------------------");
                logger.info("\tProperty ID:" + key);
                PropertyDefinition def = typeDef.get(key);
                logger.info("\tLocal Name:" + def.getLocalName());
                logger.info("\tDescription:" + def.getDescription() );
                logger.info("\tType:" + def.getPropertyType());
                logger.info("\tUpdatability:" + def.getUpdatability());
                logger.info("\tCardinality:" + def.getCardinality());
            }
        }
    }
}
