/*
 * Wraps an Abdera AtomPub client so callers can browse, read, create, update, version and delete
 * objects in a CMIS repository. login stores the service URL and credentials, fetches the service
 * document and builds the Repository model. Later calls build their request URLs from that model's
 * collection URLs and URI templates. Most operations send one or more GET, POST, PUT or DELETE
 * requests, pass each response to verifyResponse, which turns HTTP errors into typed CMIS
 * exceptions, convert the returned Atom entries into Fileable, Document or Folder objects through
 * FileableFactory, and release the response in a finally block. Compound operations such as
 * promoteVersion, copy and copyByCreationDest chain these calls and stage content in temporary
 * files, so login must succeed before any method that reads the repository field.
 */
package com.adobe.drive.connector.cmis.client;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.cmis.client.abdera.ext.AllowableActionsElement;
import com.adobe.drive.connector.cmis.client.abdera.ext.Base64Element;
import com.adobe.drive.connector.cmis.client.abdera.ext.CMISExtensionFactory;
import com.adobe.drive.connector.cmis.client.abdera.ext.ContentElement;
import com.adobe.drive.connector.cmis.client.abdera.ext.MediaTypeElement;
import com.adobe.drive.connector.cmis.client.abdera.ext.ObjectElement;
import com.adobe.drive.connector.cmis.client.abdera.ext.PropertiesElement;
import com.adobe.drive.connector.cmis.client.abdera.ext.TypeDefinitionElement;
import com.adobe.drive.connector.cmis.client.exception.CMISAuthenticationException;
import com.adobe.drive.connector.cmis.client.exception.CMISBadParameterException;
import com.adobe.drive.connector.cmis.client.exception.CMISBadProtocolException;
import com.adobe.drive.connector.cmis.client.exception.CMISConflictException;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.exception.CMISIOException;
import com.adobe.drive.connector.cmis.client.exception.CMISNotFoundException;
import com.adobe.drive.connector.cmis.client.exception.CMISPermissionException;
import com.adobe.drive.connector.cmis.client.model.AllowableActions;
import com.adobe.drive.connector.cmis.client.model.CMISConstants;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.MIMETypeHelper;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.client.model.Properties;
import com.adobe.drive.connector.cmis.client.model.PropertyDefinition;
import com.adobe.drive.connector.cmis.client.model.Rendition;
import com.adobe.drive.connector.cmis.client.model.Repository;
import com.adobe.drive.connector.cmis.client.model.TypeDefinition;
import com.adobe.drive.connector.cmis.client.util.AtomPubUtil;
import com.adobe.drive.connector.cmis.client.util.CMISX509TrustManager;
import com.adobe.drive.connector.cmis.client.util.FileableFactory;
import com.adobe.drive.connector.adep.util.ProgressInputStream;
import com.adobe.drive.connector.adep.util.ProgressObserver;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.activation.MimeType;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

import org.apache.abdera.Abdera;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.abdera.model.Link;
import org.apache.abdera.model.Service;
import org.apache.abdera.parser.ParseException;
import org.apache.abdera.protocol.Response.ResponseType;
import org.apache.abdera.protocol.client.AbderaClient;
import org.apache.abdera.protocol.client.ClientResponse;
import org.apache.abdera.protocol.client.RequestOptions;
import org.apache.axiom.attachments.utils.IOUtils;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.ProtocolException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * Keeps the state of one repository connection: the credentials, the shared AbderaClient with its
 * timeouts, and the Repository model loaded at login. The login and logout methods are
 * synchronized against each other, but the request methods are not and read these fields directly.
 */
public class CMISProxy {
    
    // logger
    private final static Logger LOGGER = Logger.getLogger(CMISProxy.class);
    /**
     * Passed to setTimeout during login. The commons httpclient timeouts behind AbderaClient are
     * in milliseconds, so the connection, connection-manager and socket timeouts are each 20
     * seconds.
     */
    private final static int TIMEOUT = 20000;
    // the service URL
    private String serviceURL = null;
    // the user name and password
    private String user = null;
    /**
     * Kept after login so isAvailable can register basic credentials for the host again. logout
     * sets it back to null.
     */
    private String password = null;    
    // the Abdera client and service with authentication information
    private Abdera abdera = null;
    /**
     * Every request method uses this single client, so credentials, preemptive authentication and
     * timeouts set on it apply to all later calls.
     */
    private AbderaClient client = null;
    // The repository to which the user has logged into
    private Repository repository = null;
    // isSSL
    private boolean isSSL = false;    
    /**
     * Registering CMISExtensionFactory lets parsed entries return CMIS elements as ObjectElement,
     * TypeDefinitionElement, AllowableActionsElement and similar types. The casts throughout this
     * class depend on that registration.
     */
    public CMISProxy() {
        this.abdera = new Abdera();
        this.client = new AbderaClient(abdera);
        abdera.getFactory().registerExtension(new CMISExtensionFactory());
    }
    /**
     * Assigns the fields before any network activity, so they stay set even when login throws. The
     * steps are: parse the URL, register the trust manager, add preemptive basic credentials,
     * apply the 20-second timeouts, GET the service document, build the Repository, then load the
     * custom type definitions. Every failure is reported as a CMISException subtype.
     */
    public synchronized void login(String serviceURL, String user, String password) 
            throws CMISAuthenticationException,
            CMISException {        
        this.serviceURL = serviceURL;
        this.user = user;
        this.password = password;
        // Create the user credential
        Credentials defaultcreds = new UsernamePasswordCredentials(user,
                password);
        ClientResponse response;
        URI uri;
        try {
            // The URI is parsed only so its port can be passed to the trust-manager registration.
            // When the URL has no explicit port, getPort returns -1. A malformed URL ends the
            // login here with a CMISException.
            uri = new URI(serviceURL);
            try {
                // register to the default SSL trust manager
                TrustManager manager = new CMISX509TrustManager(); 
                // The manager is registered for the URL's own port and also for 443. Any failure
                // is swallowed, because a real TLS problem will surface when the service document
                // is fetched.
                AbderaClient.registerTrustManager(manager, uri.getPort());
                AbderaClient.registerTrustManager(manager, 443);
            } catch (Exception e) {
                // ignore error, this SSL issue will be reported if our service
                // URL is invalid
            }
            // Add the credentials to the client auth cache
            client.addCredentials(null, null, "basic", defaultcreds);
            // With preemptive authentication the basic credentials go out with the first request,
            // so the client does not wait for a 401 challenge.
            client.getHttpClientParams().setAuthenticationPreemptive(true);
            // Set the timeout for this operation
            setTimeout(TIMEOUT);
            response = null;
        } catch (URISyntaxException e1) {
            throw new CMISException("Login to " + serviceURL + " failed " + e1.getMessage(), e1);
        }

        try {
            // obtain response for service introspection
            try { 
                // AbderaClient reports transport failures as RuntimeException. A ProtocolException
                // cause becomes CMISBadProtocolException, and any other cause is treated as an
                // unreachable or invalid destination.
                response = client.get(serviceURL);
            } catch (RuntimeException e) {
                Throwable cause = e.getCause();
                if (cause instanceof ProtocolException) {
                    throw new CMISBadProtocolException("Bad HTTP protocol.");
                }
                else {
                    throw new CMISException("Invalid destination " + serviceURL);
                }
            }
            // Every non-success status, including 404 or 500, is reported as an authentication
            // failure during login, with the server's status text as the message.
            if (response.getType() != ResponseType.SUCCESS) {
                throw new CMISAuthenticationException(response.getStatusText());
            }
            String newURI = response.getUri().toLowerCase();
            if (newURI.startsWith("https")) {
                isSSL = true;
            }
            else {
                isSSL = false;
            }
            // retrieve the introspection descriptor
            org.apache.abdera.model.Document<Service> introspection = response.getDocument();
            Service service = introspection.getRoot();

            LOGGER.debug("Log-in successfull");

            LOGGER.debug("Loading repository information...");
            // The Repository is built from the service document and supplies the collection URLs
            // and URI templates (object by id, object by path, type by id, query) that the rest of
            // the class uses.
            this.repository = new Repository(service, serviceURL);
            LOGGER.debug("Repository information loaded.");
            // release response
            response.release();
            // Custom type loading has three steps: find the type-tree link of cmis:document,
            // collect the self URL of each type in that tree across all pages, then fetch each
            // definition and register its property definitions in the repository.
            // getQueryableDocumentProperties, updateDocumentProperties and createDocument later
            // read those maps. If there is no tree link, this step is skipped.
            String typeTreeUrl = this.getTypeTreeUrlForDocument(this.repository);
            if (typeTreeUrl != null) {
                List<String> urls = this.getCustomTypeUrls(typeTreeUrl);
                this.getCustomTypeDefinitions(urls);
            } 
 
            LOGGER.debug("Repository information loaded.");
        }
        catch (ParseException e) {
            // The service document could not be parsed as XML, so the URL does not point to an
            // AtomPub service.
            throw new CMISException("Invalid destination " + serviceURL
                    + ", not an XML resource");
        } catch (RuntimeException e) {
            // This catches other runtime failures, including those raised while loading type
            // definitions, and wraps them with the login URL and the original cause.
            throw new CMISException("Login to " + serviceURL + " failed " + e.getMessage(), e);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
    } 
    
    /**
     * Clears the credentials and the repository model. The credentials already added to the
     * client, and the isSSL flag, are left unchanged. Methods that need the repository cannot be
     * used again until the next login.
     */
    public synchronized void logout() {
        serviceURL = null;
        user = null;
        password = null;
        repository = null;
        LOGGER.debug("Logged-out");
    }

    /**
     * Returns null when the stored service URL cannot be parsed as a URI.
     */
    public String getHost() {
        String result = null;
        try {
            URI uri = new URI(getServiceURL());
            result = uri.getHost();
        } catch (URISyntaxException e) {}
        return result;
    }
    
    public String getServiceURL() {
        return serviceURL;
    }   
    
    public String getUser() {
        return user;
    }
    
    public String getPassword() {
        return password;
    }

    public Repository getRepository() {
        return repository;
    }
    
    /**
     * Reflects the scheme seen at the most recent login.
     */
    public boolean getIsSSL() {
        return isSSL;
    }
    
    /**
     * Get the custom type definition.
     * @param typeId
     * @return The custom type definition.
     * @throws CMISException
     */
    public TypeDefinition getTypeDefinition(String typeId) 
            throws CMISException {
        TypeDefinition result = null;
        ClientResponse response = null;
        try {
            // Fills the "id" variable of the repository's type-by-id URI template and fetches that
            // entry. The method returns null when the entry has no cmis type-definition extension.
            // getEntry already releases its own response.
            Map<String,Object> variables = new HashMap<String, Object>();
            variables.put("id", typeId);
            String url = repository.getTypeByIdUriTemplate().generateUri(variables);
            Entry entry = getEntry(url);
            TypeDefinitionElement typeDefinitionElement = (TypeDefinitionElement) entry
                    .getExtension(CMISConstants.TYPE_DEFINITION);
            if (typeDefinitionElement != null) {
                result = typeDefinitionElement.createTypeDefinition();
            }
        } finally {
            if (response != null) {
                response.release();
            }
        }
        return result;
    }
    
    /**
     * Collects queryable properties from every custom type loaded at login, keyed by property id.
     * If two types declare the same property id, the one iterated later replaces the earlier one.
     * Properties of type "id" and cmis:contentStreamFileName are excluded. If no custom types were
     * loaded, the method returns an empty map.
     */
    public Map<String, PropertyDefinition> getQueryableDocumentProperties() {
        Map<String, PropertyDefinition> criteriaNameMap = 
                new HashMap<String, PropertyDefinition>();
        Map<String, Map<String, PropertyDefinition>> allTypes =
                this.repository.getCustomDataTypes();
        if (allTypes == null) {
            return criteriaNameMap;
        }
        
        Set<String> keySet = allTypes.keySet();
        for (String key : keySet) {
            Map<String, PropertyDefinition> def = allTypes.get(key);
            for (Map.Entry<String, PropertyDefinition> propertyDefinition :def.entrySet()) {
                if (propertyDefinition.getValue().isQueryable() 
                        && !propertyDefinition.getValue().getPropertyType().equals("id")
                        && !propertyDefinition.getKey().equals("cmis:contentStreamFileName")) {
                    criteriaNameMap.put(propertyDefinition.getKey(), propertyDefinition.getValue());
                }
            }
        }
        return criteriaNameMap;
    }
    
    /**
     * 
     * @return CMIS root children (Fileables)
     * @throws CMISException
     */
    public List<Fileable> getRootChildren() throws CMISException {
        // Lists the root collection with case-insensitive name de-duplication, the same as a
        // folder listing.
        return getChildren(repository.getChildrenUrl(), true);
    }

    /**
     * getVersions will return all the versions of the given document except
     * the private working copy
     * 
     * @param document
     * @return the document versions except private working copy
     * @throws CMISException
     */
    public List<Document> getVersions(Document document) throws CMISException {
        // Fetches the versions feed and skips the private working copy. Major versions are always
        // kept. A minor version is kept only when ModelHelper reports the document as unversioned
        // and the series is not checked out. For example, a minor version in a checked-out series
        // is dropped.
        ClientResponse response = null;
        List<Document> result = new ArrayList<Document>();

        try {
            response = client.get(document.getVersionsUrl());
            verifyResponse(response);

            // getPrivateWorkingCopy logs its lookup failures and returns null instead of throwing,
            // so a series that is not checked out yields null here and no entry is skipped by id.
            Document pwc = getPrivateWorkingCopy(document.getVersionSeriesId());

            org.apache.abdera.model.Document<Feed> documentFeed = response.getDocument();
            Feed feed = (Feed)documentFeed.getRoot();

            List<Entry> entries = feed.getEntries();
            for (Entry entry : entries) {
                Document doc = ModelHelper.fileableToDocument(FileableFactory.createFileable(entry, this));
                if (pwc != null && doc.getId().equals(pwc.getId())) {
                    continue;
                }
                else if (!doc.getIsMajorVersion()) {
                    if (!(ModelHelper.isDocumentVersioned(doc) || doc.getIsVersionSeriesCheckedOut()))
                        result.add(doc);
                }
                else {
                    result.add(doc);
                }
            }
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
        return result;
    }
    
    /**
     * Get version with the given version label
     * @param document
     * @param versionLabel
     * @return version
     * @throws CMISException
     */
    public Document getVersion(Document document, String versionLabel) throws CMISException {
        // Matching uses only the major version number that ModelHelper extracts from the label.
        // The first entry in feed order with that number is returned. If none matches, the result
        // is null.
        int majorVersionNumber = ModelHelper.getMajorVersionNumber(versionLabel);
        List<Document> docVersions = this.getVersions(document);
        for (Document docVersion : docVersions) {
            if (ModelHelper.getMajorVersionNumber(docVersion) == majorVersionNumber) {
                return docVersion;
            }
        }
        return null;        
    }
    
    /**
     * Check out the document, copy a previous version into the private working copy
     * and check it in again
     * @param document
     * @param versionLabel
     * @param comments
     * @param observer
     * @return newVersionDoc
     * @throws CMISException,IOException
     */
    public Document promoteVersion(Document document, String versionLabel, String comments, ProgressObserver observer) 
            throws CMISException, IOException {     
        // Returns null without contacting the repository further when the label matches no
        // version. Otherwise it checks out, overwrites the working copy's content with the old
        // version's content, and checks in with the comment. An exception from copy or checkin
        // propagates after the checkout has already created the working copy.
        Document preVersion = this.getVersion(document, versionLabel);
        Document newVersionDoc = null;
        if (preVersion != null) {
            Document privateCheckOutCopy = this.checkout(document.getId());
            this.copy(preVersion, privateCheckOutCopy, observer);
            newVersionDoc = this.checkin(privateCheckOutCopy, comments);
        }
        return newVersionDoc;
    }

    /**
     * Gets the files and folders of an AtomPub collection
     * 
     * @param url
     * @param uniqueNames whether only the first of the entries with the same name is kept, as in
     *        the listing of one folder
     * @return the files and folders
     * @throws CMISException
     */
    public List<Fileable> getChildren(String url, boolean uniqueNames) throws CMISException {
        // Follows "next" links until a page has none, adding the entries of every page to one
        // list. Entries FileableFactory cannot map (null results) are skipped. With uniqueNames
        // set, names are compared in lower case and the first entry wins. For example,
        // "Report.pdf" followed by "report.PDF" keeps only the first.
        List<Fileable> result = new ArrayList<Fileable>();
        Set<String> childrenNames = new HashSet<String>();
        ClientResponse response = null;
        String targetUrl = url;

        try {
            while (targetUrl != null) {
                // The previous page's response is released before the next request, and the
                // finally block releases the last one.
                if (response != null) {
                    response.release();
                }
                response = client.get(targetUrl);
                verifyResponse(response);

                org.apache.abdera.model.Document<Feed> children = response.getDocument();
                Feed feed = (Feed)children.getRoot();
                Link nextLink = feed.getLink("next");
                // A missing next link ends the loop after this page's entries are processed.
                targetUrl = nextLink != null ? nextLink.getHref().toString(): null;

                for (Entry entry : feed.getEntries()) {
                    Fileable fileable = FileableFactory.createFileable(entry, this);
                    if (fileable != null) {
                        if (fileable instanceof Document) {
                            try {
                                Document doc = ModelHelper.fileableToDocument(fileable);
                                // The call is made only as a probe. If reading the content stream
                                // length throws, the document is left out of the listing.
                                doc.getContentStreamLength();
                            }
                            catch (Exception e) {
                                // skip documents whose stream length can't be read
                                continue;
                            }
                        }
                        // HashSet.add returns false for a lowercase name already seen, which drops
                        // the duplicate.
                        if (!uniqueNames || childrenNames.add(fileable.getName().toLowerCase()))
                            result.add(fileable);
                    }
                }
            }
        }
        catch (CMISException e) {
            // CMISException subtypes from verifyResponse are rethrown unchanged. Any other failure
            // is wrapped with the requested URL.
            throw e;
        }
        catch (Exception e) {
            throw new CMISException("Failed to get children " + url, e);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
        return result;
    }

    /**
     * Gets the files and folders of a folder, dropping private working copies
     * whose checked-out document is also listed
     * 
     * @param folder
     * @return the files and folders
     * @throws CMISException
     */
    public List<Fileable> getChildren(Folder folder) throws CMISException {
        // Counts how many listed documents reference each checked-out id, and records the
        // positions of documents whose own id equals that id, meaning the private working copy
        // itself. A working copy is removed only when its count exceeds one, that is, when the
        // checked-out document is also listed. For example, [A (checked out as P), B, P] gives a
        // count of 2 for P at position 2, so P is removed and [A, B] is returned. A working copy
        // listed alone is kept.
        List<Fileable> children = getChildren(folder.getChildrenUrl(), true);
        Map<String, Integer> pwcIdRefCountMap = new Hashtable<String, Integer>();
        Map<Integer, String> pwcIdPosMap = new Hashtable<Integer, String>();

        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof Document) {
                Document childDoc = (Document) children.get(i);
                String checkedOutDocId = childDoc.getVersionSeriesCheckedOutId();    
                if (checkedOutDocId != null) {
                    if (childDoc.getId().equals(checkedOutDocId)) {
                        pwcIdPosMap.put(i, checkedOutDocId);
                    }
                    if (!pwcIdRefCountMap.containsKey(checkedOutDocId)) {
                        pwcIdRefCountMap.put(checkedOutDocId, 1);
                    }
                    else {
                        Integer pwcIdCount = pwcIdRefCountMap.get(checkedOutDocId);
                        pwcIdRefCountMap.put(checkedOutDocId, ++pwcIdCount);
                    }
                }
            }
        }
        // check if we have any duplicates
        List<Integer> pwcPosList = new ArrayList<Integer>();
        pwcPosList.addAll(pwcIdPosMap.keySet());
        // Hashtable key order is undefined, so positions are sorted ascending. The index shift
        // below is correct only when removals proceed from left to right.
        Collections.sort(pwcPosList);
        int numRemoved = 0;
        for (Integer checkedOutDocPos : pwcPosList) {
            String checkedOutId = pwcIdPosMap.get(checkedOutDocPos);
            if (!pwcIdRefCountMap.containsKey(checkedOutId)) continue;
            if (pwcIdRefCountMap.get(checkedOutId) > 1) {
                // Each earlier removal shifts later items one place left. Subtracting the removal
                // count before incrementing it maps the original position to the current index.
                children.remove(checkedOutDocPos - numRemoved++);
            }
        }
        return children;
    }

    /**
     * Requests the allowable-actions document of the object with the CMIS allowable-actions media
     * type. The method returns null when the response has no parsable document.
     */
    public AllowableActions getAllowableActions(Fileable fileable) throws CMISException {
        ClientResponse response = null;

        try {
            RequestOptions requestOptions = client.getDefaultRequestOptions();
            requestOptions.setContentType("application/cmisallowableactions+xml");
            response = client.get(fileable.getAllowableUrl(), requestOptions);
            verifyResponse(response);

            org.apache.abdera.model.Document<AllowableActionsElement> document = response.getDocument();

            if (document != null) {
                return document.getRoot().createAllowableActions();
            }
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
        return null;
    }

    /**
     * Downloads the content through the edit-media link into a new "_cmis*.tmp" file, which the
     * caller then owns and must delete. Because the generic catch also wraps CMISException
     * subtypes from verifyResponse, callers receive a plain CMISException with the typed one as
     * its cause.
     */
    public File getContentFile(Document document) throws CMISException {
        File result = null;
        ClientResponse response = null;
        String url = document.getContentEditMediaLinkUrl();

        try {
            RequestOptions options = client.getDefaultRequestOptions();
            response = client.get(url, options);
            verifyResponse(response);

            File tmp = File.createTempFile("_cmis", ".tmp");

            // copyStream closes both the response stream and the file stream.
            copyStream(response.getInputStream(), new FileOutputStream(tmp));
            result = tmp;
        }
        catch (IOException e) {
            throw new CMISException("Failed to get content " + url, e);
        }
        catch (Exception e) {
            throw new CMISException("Failed to get content " + url, e);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }

        return result;
    }

    /**
     * Check out a document. Return the private working copy.
     * 
     * @param objectId
     * @return
     * @throws CMISException    
     */
    public Document checkout(String objectId) throws CMISException {
        // Fetches the object's entry without allowable actions or renditions, then POSTs that
        // entry to the repository's checked-out collection. The server's reply is the private
        // working copy, which is returned as a Document.
        ClientResponse response = null;

        try {
            String url = buildObjectByIdQuery(objectId, false, false);
            Entry entry = getEntry(url);      
            RequestOptions opts = client.getDefaultRequestOptions();
            opts = opts.setContentType("application/atom+xml;type=entry");
            response = client.post(repository.getCheckedoutUrl(), entry, opts);
            verifyResponse(response);

            org.apache.abdera.model.Document<Entry> pwcDoc = response.getDocument();
            Entry pwcEntry = pwcDoc.getRoot();
            Fileable fileable = FileableFactory.createFileable(pwcEntry, this);
            return ModelHelper.fileableToDocument(fileable);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
    }
        
    /**
     * Update the properties of a folder or a document
     * 
     * @param object
     * @param changedProperties
     * @throws CMISException
     */
    public Fileable updateStringProperties(Fileable object, Properties changedProperties) 
            throws CMISException {
        // Sends every non-null changed property as a string property, whatever its declared type.
        // The request is a PUT of a bare entry to the object URL with checkin=false, and the
        // object is rebuilt from the returned entry. An encoding failure while appending the
        // parameter becomes CMISBadParameterException.
        ClientResponse response = null;
        try {
            Entry requestEntry = abdera.newEntry();
            ObjectElement objectElement = (ObjectElement) requestEntry
                    .addExtension(CMISConstants.OBJECT);
            PropertiesElement propertiesElement = objectElement
                    .getProperties();

            for (Map.Entry<String, List<String>> property : changedProperties
                    .getAll().entrySet()) {
                if (property.getValue() != null) {
                    propertiesElement.setPropertyString(property
                            .getKey(), property.getValue());
                }
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("checkin", "false");
            String url = AtomPubUtil.appendParameters(object.getUrl(), params);

            RequestOptions opts = client.getDefaultRequestOptions();
            opts = opts.setContentType("application/atom+xml;type=entry");
            response = client.put(url, requestEntry, opts);
            verifyResponse(response);

            org.apache.abdera.model.Document<Entry> updatedDocument = response
                    .getDocument();
            Entry responseEntry = updatedDocument.getRoot();
            Fileable updatedFileable = FileableFactory.createFileable(
                    responseEntry, this);
            return updatedFileable;
        }
        catch (UnsupportedEncodingException e) {
            throw new CMISBadParameterException(e);
        }   
        finally {
            if (response != null) {
                response.release();
            }
        }

    }
    
    /**
     * Update the properties of a document
     * 
     * @param document
     * @param changedProperties
     * @throws CMISException
     */
    public Document updateDocumentProperties(Document document, Properties changedProperties) 
            throws CMISException {
        ClientResponse response = null;
        try {
            Entry requestEntry = abdera.newEntry();
            ObjectElement objectElement = (ObjectElement) requestEntry
                    .addExtension(CMISConstants.OBJECT);
            PropertiesElement propertiesElement = objectElement
                    .getProperties();
            // Property definitions are looked up by the document's object type among the custom
            // types loaded at login. When the type or the property is unknown, the property is
            // sent as a string. For example, an undeclared "cmis:name" goes out through
            // setPropertyString.
            Map<String, Map<String, PropertyDefinition>> dataTypes = this.repository.getCustomDataTypes();
            Map<String, PropertyDefinition> dataType = 
                    dataTypes != null ? dataTypes.get(document.getObjectType()) : null;
            for (Map.Entry<String, List<String>> property : changedProperties
                    .getAll().entrySet()) {
                if (property.getValue() != null) {
                    PropertyDefinition definition = 
                            dataType != null ? dataType.get(property.getKey()) : null;
                    String type = definition != null ? definition.getPropertyType() : "string";
                    // Only string, boolean, integer, datetime, decimal and id are handled. A
                    // declared type outside this set, for example "uri" or "html", is left out of
                    // the request entirely.
                    if (type.equals("string")) {
                        propertiesElement.setPropertyString(property
                            .getKey(), property.getValue());
                    }
                    else if (type.equals("boolean")) {
                        propertiesElement.setPropertyBoolean(property
                                .getKey(), property.getValue());                              
                    }
                    else if (type.equals("integer")) {
                        propertiesElement.setPropertyInteger(property
                                .getKey(), property.getValue());                              
                    }
                    else if (type.equals("datetime")) {
                        propertiesElement.setPropertyDateTime(property
                                .getKey(), property.getValue());                            
                    }
                    else if (type.equals("decimal")) {
                        propertiesElement.setPropertyDecimal(property
                                .getKey(), property.getValue());                             
                    }
                    else if (type.equals("id")) {
                        propertiesElement.setPropertyId(property
                                .getKey(), property.getValue());                            
                    }
                }
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("checkin", "false");
            String url = AtomPubUtil.appendParameters(document.getUrl(), params);

            RequestOptions opts = client.getDefaultRequestOptions();
            opts = opts.setContentType("application/atom+xml;type=entry");
            response = client.put(url, requestEntry, opts);
            verifyResponse(response);

            org.apache.abdera.model.Document<Entry> updatedDocument = response
                    .getDocument();
            Entry responseEntry = updatedDocument.getRoot();
            Fileable updatedFileable = FileableFactory.createFileable(
                    responseEntry, this);
            return ModelHelper.fileableToDocument(updatedFileable);
        }
        catch (UnsupportedEncodingException e) {
            throw new CMISBadParameterException(e);
        }   
        finally {
            if (response != null) {
                response.release();
            }
        }
    }

    /**
     * Check in a private working copy
     * @param privateWorkingCopy
     * @param checkinComment
     * @return the checked-in document
     * @throws CMISException
     */
    public Document checkin(Document privateWorkingCopy, String checkinComment) 
            throws CMISException {
        // Rejects documents whose series is not checked out before making any request.
        if (!privateWorkingCopy.getIsVersionSeriesCheckedOut()) {
            throw new CMISBadParameterException("Document " + privateWorkingCopy.getName() +
                    " is not checked-out");
        }
        ClientResponse response = null;
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("checkin", "true");
            if (checkinComment != null) {
                params.put("checkinComment", checkinComment);
            }
            String url = AtomPubUtil.appendParameters(privateWorkingCopy.getUrl(), params);
            // The empty entry carries no properties. checkin=true and the optional checkinComment
            // query parameters alone tell the server to check in the working copy at its URL.
            Entry entry = abdera.newEntry();
            RequestOptions opts = client.getDefaultRequestOptions();
            
            opts = opts.setContentType("application/atom+xml;type=entry");
            response = client.put(url, entry, opts);
            verifyResponse(response);

            org.apache.abdera.model.Document<Entry> updatedDocument = response
                    .getDocument();
            Entry responseEntry = updatedDocument.getRoot();
            Fileable fileable = FileableFactory.createFileable(responseEntry,
                    this);
            return ModelHelper.fileableToDocument(fileable);
        }
        catch (UnsupportedEncodingException e) {
            throw new CMISBadParameterException(e);
        }   
        finally {
            if (response != null) {
                response.release();
            }
        }
    }

    /**
     * Cancel check out by deleting the private working copy
     * @param privateWorkingCopy
     * @throws CMISException
     */
    public void cancelCheckout(Document privateWorkingCopy) 
            throws CMISException {
        // The working copy is deleted through delete(Fileable), which adds allVersions=true for
        // documents.
        if (!privateWorkingCopy.getIsVersionSeriesCheckedOut()) {
            throw new CMISBadParameterException("Document " + privateWorkingCopy.getName() +
                    " is not checked-out");            
        }
        delete(privateWorkingCopy);
    }

    /**
     * Creates document
     * 
     * @param parent
     * @param documentName
     * @param checkedout
     *            , if true the document will be checked out
     * @return the created document
     * @throws CMISException
     */
    public Document createDocument(Folder parent, String documentName,
            boolean checkedout) throws CMISException {
        // Creates a cmis:document with no content and no custom properties.
        return createDocument(parent, "cmis:document", documentName, null, checkedout, null, null, 0);
    }

    /**
     * Creates document
     * 
     * @param parent
     * @param docType
     * @param documentName
     * @param customProperties
     * @param checkedout
     * @param stream
     * @param contentType
     * @param size
     * @return the created document
     * @throws CMISException
     */
    public Document createDocument(Folder parent, String docType,
            String documentName, Properties customProperties, boolean checkedout, 
            InputStream stream, String contentType, long size) throws CMISException {
        // Builds one Atom entry holding the title, an optional inline base64 content element, the
        // object type id and cmis:name, plus any custom properties declared for docType. It then
        // POSTs the entry to the parent's children collection, adding versioningState=checkedout
        // when requested.
        ClientResponse response = null;
        try {
            Entry requestEntry = abdera.newEntry();
            requestEntry.setTitle(documentName);
            if (stream != null) {
                ContentElement contentElement = (ContentElement) requestEntry
                        .addExtension(CMISConstants.CONTENT);
                MediaTypeElement me = (MediaTypeElement) contentElement
                        .addExtension(CMISConstants.MEDIATYPE);
                me.setText(contentType);
                
                Base64Element be = (Base64Element) contentElement
                        .addExtension(CMISConstants.BASE64);
                try {
                    // The whole stream is read into memory and then base64-encoded. The encoded
                    // text is about four thirds the size of the content, for example 3 MB becomes
                    // roughly 4 MB.
                    byte []byteArray = IOUtils.getStreamAsByteArray(stream);
                    byte encodeBase64[] = Base64.encodeBase64(byteArray);
                    be.setText(new String(encodeBase64));
                }
                catch (IOException e) {
                    throw new CMISException("error occurred during constructing Bass64 stream", e);
                }                                       
            }

            ObjectElement objectElement = (ObjectElement) requestEntry
                    .addExtension(CMISConstants.OBJECT);
            PropertiesElement propertiesElement = objectElement
                    .getProperties();

            List<String> type = new LinkedList<String>();
            type.add(docType);
            // The object type id and cmis:name are always set, whether or not content or custom
            // properties are supplied.
            propertiesElement.setPropertyId("cmis:objectTypeId", type);
            List<String> fileName = new LinkedList<String>();
            fileName.add(documentName);
            propertiesElement.setPropertyString("cmis:name", fileName);
            // Iterates over the keys of the type's definition, not the caller's properties. Keys
            // missing from the definition are therefore never sent, and so are values whose
            // declared type is not boolean, datetime, integer, string or decimal. When the
            // repository has no definition for docType, no custom property is sent.
            if (customProperties != null && customProperties.size() > 0) {
                Map<String, PropertyDefinition> definition = this.repository
                        .getCustomDataType(docType);
                if (definition != null) {
                    Set<String> keySet = definition.keySet();
                    for (String key : keySet) {
                        PropertyDefinition def = definition.get(key);
                        String propertyType = def.getPropertyType();
                        List<String> values = customProperties.get(key);
                        if (values != null) {
                            if (propertyType.equals("boolean")) {
                                propertiesElement.setPropertyBoolean(key,
                                        values);                              
                            }
                            else if (propertyType.equals("datetime")) {
                                propertiesElement.setPropertyDateTime(key,
                                        values);                            
                            }
                            else if (propertyType.equals("integer")) {
                                propertiesElement.setPropertyInteger(key,
                                        values);                              
                            }
                            else if (propertyType.equals("string")) {
                                propertiesElement.setPropertyString(key,
                                        values);                              
                            }
                            else if (propertyType.equals("decimal")) {
                                propertiesElement.setPropertyDecimal(key,
                                        values);                             
                            }
                           
                        }
                    }
                }
            }

            String url = parent.getChildrenUrl();
            // With versioningState=checkedout, the server creates the document as a private
            // working copy that checkin can later complete.
            if (checkedout) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("versioningState", "checkedout");
                try {
                    url = AtomPubUtil.appendParameters(url, params);
                }
                catch (UnsupportedEncodingException e) {
                    // can never happen
                }
            }
            RequestOptions opts = client.getDefaultRequestOptions();
            opts = opts.setContentType("application/atom+xml;type=entry");
            response = client.post(url, requestEntry, opts);
            verifyResponse(response);

            org.apache.abdera.model.Document<Entry> document = response.getDocument();
            Entry responseEntry = document.getRoot();
            Fileable fileable = FileableFactory.createFileable(responseEntry, this);
            return ModelHelper.fileableToDocument(fileable);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
    }

    /**
     * Creates a new document with given name and input stream.
     * 
     * @param parent
     * @param documentName
     * @param inputStream
     * @param contentType
     * @param checkinComment
     * @param size
     *       document size
     * @return created document
     * @throws CMISException
     */
    public Document createDocument(Folder parent, String documentName,
                InputStream inputStream, String contentType, String checkinComment, long size) throws CMISException {
           // Uses the base cmis:document type.
           return createDocument(parent, "cmis:document", documentName, inputStream, 
                   contentType, checkinComment, size);
       }
    
    /**
     * 
     * @param parent
     * @param docType
     * @param documentName
     * @param inputStream
     * @param contentType
     * @return document
     * @throws CMISException
     */
    public Document createDocument(Folder parent, String docType, String documentName,
            InputStream inputStream, String contentType, String checkinComment, long size) throws 
            CMISException {
        // When a check-in comment is given and the service URL does not contain "/_vti_bin/", the
        // method creates an empty checked-out document, uploads the stream through setContent, and
        // checks in with the comment. Otherwise it sends a single POST with inline content, and
        // the comment is not used.
        if (checkinComment != null && !isSharePointConnection()){
            Document pwc = createDocument(parent, docType, documentName, null, true, 
                    null, null, 0); // create an empty checked out document
            setContent(pwc, inputStream, contentType, size);
            Document document = this.checkin(pwc, checkinComment);
            return document;
        }
        else {
            return createDocument(parent, docType, documentName, null, false, inputStream, contentType, size);
        }
    }

    /**
     * Creates folder
     * 
     * @param url
     * @param name
     * @return the created folder
     * @throws CMISException
     */
    public Folder createFolder(String url, String name) 
            throws CMISException {
        // The url is the collection to post into, typically a parent folder's children URL. No
        // content type is set on the request options here, so the client's defaults apply.
        ClientResponse response = null;
        try {            
            Entry requestEntry = abdera.newEntry();
            requestEntry.setTitle(name);
            ObjectElement objectElement = (ObjectElement) requestEntry
                    .addExtension(CMISConstants.OBJECT);
            PropertiesElement propertiesElement = objectElement
                    .getProperties();

            List<String> type = new LinkedList<String>();
            type.add("cmis:folder");
            propertiesElement.setPropertyId("cmis:objectTypeId", type);
            List<String> unusedName = new LinkedList<String>();
            unusedName.add(name);
            propertiesElement.setPropertyString("cmis:name", unusedName);

            response = client.post(url, requestEntry);
            verifyResponse(response);

            org.apache.abdera.model.Document<Entry> document = response.getDocument();
            Entry responseEntry = document.getRoot();
            Fileable fileable = FileableFactory.createFileable(responseEntry, this);
            return ModelHelper.fileableToFolder(fileable);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
    }

    /**
     * Set the content stream for a document
     * 
     * @param document
     * @param content
     * @param contentType
     * @throws CMISException
     */
    public void setContent(Document document, InputStream content,
            String contentType) throws CMISException {
        // A size of -1 tells the four-argument overload that the length is unknown, so the stream
        // is sent without a declared size.
        setContent(document, content, contentType, -1);
    }
    
    /**
     * Set the content stream for a document
     * 
     * @param document
     * @param content
     * @param contentType
     * @param size
     * @throws CMISException
     */
    public void setContent(Document document, InputStream content,
            String contentType, long size) throws CMISException {
        // Checks repository capabilities before sending anything. Any content update needs
        // canUpdateContentStream. A document that is not a private working copy (its id differs
        // from its checked-out id) also needs canUpdateAllContentStream.
        if (!repository.getCapabilities().canUpdateContentStream()) {
            throw new CMISPermissionException("This repository doesn't allow content update");
        }
        if (!document.getId().equals(document.getVersionSeriesCheckedOutId())) {
            // the document is not a private working copy
            if (!repository.getCapabilities().canUpdateAllContentStream()) {
                throw new CMISPermissionException("This repository allow content updates only on pwc");
            }
        }
               
        ClientResponse response = null;
        String url = document.getContentEditMediaLinkUrl();        
        try {
            // Chooses among four PUT forms: with or without an explicit content type, and with a
            // raw stream when the size is -1 or an InputStreamRequestEntity when it is known. The
            // entity lets the request declare the exact length, for example 1048576 bytes for a 1
            // MB temp file.
            if (contentType != null) {
                RequestOptions opts = client.getDefaultRequestOptions();
                opts = opts.setContentType(contentType);
                if (size == -1) {
                    response = client.put(url, content, opts);
                }
                else {
                    response = client.put(url, 
                            new InputStreamRequestEntity(content, size, contentType), opts);
                }
            }
            else {
                if (size == -1) {
                    response = client.put(url, content);
                }
                else {
                    InputStreamRequestEntity entity = new InputStreamRequestEntity(content, size);
                    response = client.put(url, entity);
                }
            }
            verifyResponse(response);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }        
    }
    
    /**
     * Deletes a document or folder
     * 
     * @param fileable
     * @throws CMISException
     */
    public void delete(Fileable fileable) throws CMISException {
        // Documents get allVersions=true so the whole version series is removed. Every failure,
        // including typed exceptions from verifyResponse, is rewrapped as a plain CMISException
        // with the original as its cause.
        ClientResponse response = null;
        try {
            String url = fileable.getUrl();
            if (fileable instanceof Document) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("allVersions", "true");
                url = AtomPubUtil.appendParameters(url, params);
            }
            response = client.delete(url);
            verifyResponse(response);
        }
        catch (Exception e) {
            throw new CMISException(e);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
    }
    
    /**
     * Unlike the Fileable overload, this sends the URL exactly as given and lets typed CMIS
     * exceptions propagate unchanged.
     */
    public void delete(String url) throws CMISException {
        ClientResponse response = null;
        try {
            response = client.delete(url);
            verifyResponse(response);
        }
        finally {
            if (response != null) {
                response.release();
            }            
        }       
    }

    /**
     * allVersions=false limits the deletion to this single version, and failures are wrapped as in
     * delete(Fileable).
     */
    public void deleteVersion(Document doc) throws CMISException {
        ClientResponse response = null;
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("allVersions", "false");
            String url = AtomPubUtil.appendParameters(doc.getUrl(), params);
            
            response = client.delete(url);
            verifyResponse(response);
        }
        catch (Exception e) {
            throw new CMISException(e);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
    }
    
    /**
     * Deletes a folder tree
     * 
     * @param folder
     * @param continueOnFailure
     * @throws CMISException 
     */
    public void deleteTree(Folder folder, boolean continueOnFailure) throws CMISException{        
        // Prefers the folder's descendants URL and falls back to its folder-tree URL when the
        // descendants URL is null. continueOnFailure is passed as "true" or "false" so the server
        // can decide whether to stop at the first object it cannot delete.
        ClientResponse response = null;
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("continueOnFailure", continueOnFailure ? "true" : "false");
            String targetUrl = AtomPubUtil.appendParameters(
                    folder.getDescendantsUrl() != null ?
                            folder.getDescendantsUrl() : folder.getFolderTreeUrl(), 
                    params);
            response = client.delete(targetUrl);
            verifyResponse(response);
        }
        catch (UnsupportedEncodingException e) {
            throw new CMISBadParameterException(e);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
    }
    
    /**
     * Method moves a document from the source folder to the destination folder
     * 
     * @param objectId
     * @param destFolderId
     * @param srcFolderId
     * @return fileable
     * @throws CMISException
     */
    public Fileable move(String objectId, String destFolderId, String srcFolderId) throws CMISException {
        // Fetches the object's entry and the destination folder before the try block, so their
        // exceptions propagate without wrapping. It then POSTs the entry to the destination's
        // children collection with sourceFolderId, which tells the server which existing parent
        // link to move away from.
        Entry entry = getEntry(buildObjectByIdQuery(objectId, false, false));
        Fileable  destFolder = getObjectById(destFolderId);
        ClientResponse response = null;
        try {
            Map <String, String> params = new HashMap<String, String>();
            params.put("sourceFolderId", srcFolderId);
            // fileableToFolder is applied to whatever destFolderId resolves to, so the id is
            // expected to name a folder.
            String url =  ModelHelper.fileableToFolder(destFolder).getChildrenUrl();
            url = AtomPubUtil.appendParameters(url, params);            
    
            response = client.post(url, entry);
            verifyResponse(response);
    
            org.apache.abdera.model.Document<Entry> document = response.getDocument();
            Entry responseEntry = document.getRoot();
            Fileable fileable = FileableFactory.createFileable(responseEntry, this);
            return fileable;
        }
        catch (UnsupportedEncodingException e) {
            throw new CMISException(e);
        }
        finally {
            if (response != null) {
                response.release();
            }
        }  
    }

    /**
     * Copies contents from one document to another
     * 
     * @param fromDocument
     * @param toDocument
     * @param observer
     * @throws CMISException
     */
    public void copy(Document fromDocument, Document toDocument, 
            ProgressObserver observer) throws CMISException {
        // Stages the content in a temporary file because setContent needs a known size, which is
        // available only after the download finishes. The MIME type is derived from the source
        // document's name.
        File temp = null;
        InputStream input = null;
        OutputStream output = null;
            
        try {
            temp = File.createTempFile("adobe_drive_cmis_connector_", ".tmp");
            // Get the file from the source
            output = new FileOutputStream(temp);
            // getContent closes this output stream when it returns. Closing it again in the
            // finally block has no further effect on a FileOutputStream.
            getContent(fromDocument, output);
            // Create then upload file to destination
            if (observer != null) {
                // When an observer is given, wrapping the upload stream in ProgressInputStream
                // lets it follow the upload progress.
                input = new ProgressInputStream(new FileInputStream(temp), observer);
            }
            else {
                input = new FileInputStream(temp);
            }
            long size  = temp.length();
            setContent(toDocument, input, 
                    MIMETypeHelper.getContentType(fromDocument.getName()), size);
        }
        catch (Exception e) {
            throw new CMISException(e);
        }       
        finally {
            // Closes the streams and deletes the temp file on both success and failure. An
            // IOException while closing is only logged, so it does not replace an exception
            // already being thrown.
            try {
                if (input != null) {
                    input.close();
                    input = null;
                }
                if (output != null) {
                    output.close();
                    output = null;
                }
                if (temp != null) {
                    temp.delete();
                    temp = null;
                }
            }
            catch (IOException ioe) {
                LOGGER.error("Can not close stream", ioe);
            }
        }
    }
    
    /*
     * Copies the content of a document into a new document in the destination folder
     */
    public Document copyByCreationDest (Document fromDocument, Folder toFolder, 
    		String destDocumentName, ProgressObserver observer)
            throws CMISException {
        // Downloads the source into a temp file in the same way as copy, then creates a new
        // document in toFolder from that file. The MIME type comes from the destination name, and
        // a null check-in comment makes createDocument use a single inline-content POST.
        File temp = null;
        InputStream input = null;
        OutputStream output = null;
            
        try {
        	 temp = File.createTempFile("adobe_drive_cmis_connector_", ".tmp");
             // Get the file from the source
             output = new FileOutputStream(temp);
             getContent(fromDocument, output);
            // Create then upload file to destination
            if (observer != null) {
                input = new ProgressInputStream(new FileInputStream(temp), observer);
            }
            else {
                input = new FileInputStream(temp);
            }
            long size  = temp.length();
            return  createDocument (toFolder, destDocumentName, input, 
                    MIMETypeHelper.getContentType(destDocumentName), null, size);
        }
        catch (Exception e) {
            throw new CMISException(e);
        }       
        finally {
            try {
                if (input != null) {
                    input.close();
                    input = null;
                }
                if (output != null) {
                    output.close();
                    output = null;
                }
                if (temp != null) {
                    temp.delete();
                    temp = null;
                }
            }
            catch (IOException ioe) {
                LOGGER.error("Can not close stream", ioe);
            }
        }    	
    }
    
    /**
     * Gets the content of a document
     * 
     * @param document
     * @param out
     * @throws CMISException
     * @throws IOException
     */
    public void getContent(Document document, OutputStream out) 
            throws CMISException, IOException {
        // Wraps the caller's stream in a BufferedOutputStream and copies the response body into
        // it. copyStream closes both streams, so the caller's output stream is closed when this
        // method returns. The finally block then releases the response and closes the streams
        // again.
        InputStream input = null;
        OutputStream output = null;
        ClientResponse response = null;
        
        try {
            String url = document.getContentEditMediaLinkUrl();
            response = client.get(url);
            verifyResponse(response);
            input = response.getInputStream();
            output = new BufferedOutputStream(out);
            copyStream(input, output);
        }
        finally {
            if (response != null) {
                response.release();
            }
            if (input != null) {
                input.close();
                input = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }                       
        }
    }
    
    /**
     * Treats the token as a version series id. It first looks that id up as an object and follows
     * the object's checked-out id. If that fails, it scans the repository's checked-out collection
     * for a matching series. It returns null when neither lookup finds a working copy.
     */
    public Document getPrivateWorkingCopy(String token) {
        Document pwc = getPwcByVersionSeriesId(token);
        if (pwc != null) {
            return pwc;
        } 
        pwc = getPwcInCheckedOutDocuments(token);     
        return pwc;
    }

    /**
     * Tries three lookups in order: the document's checked-out id directly, then its version
     * series id as an object id, then a scan of the checked-out collection. The first non-null
     * result wins.
     */
    public Document getPrivateWorkingCopy(Document document) {
        Document pwc = getPwcByVersionSeriesCheckedOutId(document.getVersionSeriesCheckedOutId());
        if (pwc != null) {
            return pwc;
        }
        pwc = getPwcByVersionSeriesId(document.getVersionSeriesId()); 
        if (pwc != null) {
            return pwc;
        } 
        pwc = getPwcInCheckedOutDocuments(document.getVersionSeriesId());
        return pwc;
    }
 
    public Document getPwcByVersionSeriesCheckedOutId(String versionSeriesCheckedOutId){
        Document pwc = null;
        try {       
            // Any CMISException, such as a 404 for an id that is not checked out, is logged at
            // warn level and turned into a null result.
            pwc = getDocumentById(versionSeriesCheckedOutId);
        } catch (CMISException e) {
            LOGGER.warn("Private working copy not found", e);
        }
        return pwc;
    }
    
    public Document getPwcByVersionSeriesId(String versionSeriesId) {
        Document pwc = null;
        try {       
            // The series id is fetched as an object id, and then the document named by its
            // checked-out id is fetched as the working copy.
            Document doc = getDocumentById(versionSeriesId);
            pwc = getDocumentById(doc.getVersionSeriesCheckedOutId());
        } catch (CMISException e) {
            LOGGER.warn("Private working copy not found", e);
        }
        return pwc;        
    } 
 
    /**
     * Scans every entry of the checked-out collection and returns the first whose version series
     * id matches. Each entry is cast to Document.
     */
    public Document getPwcInCheckedOutDocuments(String versionSeriesId) {
        Document pwc = null;
        try {
            List<Fileable> contents = getCheckedOutAssets();
            Iterator iterator = contents.iterator();
            while (iterator.hasNext()) {
                Fileable child = (Fileable) iterator.next();
                pwc = (Document) child;
                if (pwc.getVersionSeriesId().equals(versionSeriesId)) {
                    return pwc;
                }
            }
            // Resetting to null after the loop stops the last scanned document from being returned
            // when nothing matched.
            pwc = null;
        } catch (CMISException e) {
            LOGGER.warn("Private working copy not found", e);
        }
        return pwc;
    }
    
    /**
     * Get fileable by the given object ID
     * @param object id
     * @return fileable 
     * @throws CMISException
     */
    public Fileable getObjectById(String objectId) throws CMISException {
        // Requests all properties and allowable actions, but no renditions.
        return getObjectById(objectId, false);
    }
    
    public Fileable getObjectByPath(Path assetPath) throws CMISException {
    	// The path is normalized with forcePathToFile and filled into the object-by-path template
    	// with allowable actions requested.
    	Path convertedPath = assetPath.forcePathToFile();
        String url = buildObjectByPathQuery(convertedPath.toString(), false, true);
        return FileableFactory.createFileable(getEntry(url), this);
    }
    
    /**
     * Makes two requests: the first resolves the path to an object id, and the second re-fetches
     * by id so renditions can be included when includeRendition is set. The method returns null
     * when FileableFactory cannot map the path's entry.
     */
    public Fileable getObjectByPath(Path assetPath, boolean includeRendition) throws CMISException {
        Fileable fileable = getObjectByPath(assetPath);
        if (fileable == null) {
            return null;
        }
        String url = buildObjectByIdQuery(fileable.getId(), includeRendition, true);    
        return FileableFactory.createFileable(getEntry(url), this);
    }
    
    public Fileable getObjectById(String objectId, boolean includeRendition) 
            throws CMISException {  
        String url = buildObjectByIdQuery(objectId, includeRendition, true);
        return FileableFactory.createFileable(getEntry(url), this);
    }
    
    /**
     * Get document by the given object ID
     * @param object id
     * @return document 
     * @throws CMISException
     */
    public Document getDocumentById(String objectId) throws CMISException {
        return ModelHelper.fileableToDocument(getObjectById(objectId));
    }
    
    public Document getDocumentById(String objectId, boolean includeRendition) 
            throws CMISException {  
        return ModelHelper.fileableToDocument(getObjectById(objectId, includeRendition));
    }
    
    /**
     * Get a folder by the given Id
     * @param objectId
     * @return the Folder
     * @throws CMISException
     */
    public Folder getFolderById(String objectId) throws CMISException {  
        return ModelHelper.fileableToFolder(getObjectById(objectId));
    }
    
    /**
     * Clones the root entry before the finally block releases the response, so the returned entry
     * does not depend on the released response. A non-CMIS failure is reported with the URL but
     * without its cause.
     */
    private Entry getEntry(String url) throws CMISException {
        ClientResponse response = null;
        try {
            response = client.get(url);
            verifyResponse(response);

            org.apache.abdera.model.Document<Entry> document = response
                    .getDocument();
            return (Entry) ((Entry)document.getRoot()).clone();
        }
        catch (Exception e) {
            if (e instanceof CMISException) {
                throw (CMISException)e;
            }
            throw new CMISException("AbderaClient get(" + url + ") failed.");
        }
        finally {
            if (response != null) {
                response.release();
            }
        }    
    }
    
    /**
     * @return checked out asset list
     * @throws CMISException
     */
    private List<Fileable> getCheckedOutAssets() throws CMISException {
        // Names are not de-duplicated here, because several working copies may share a name and
        // each one must be found.
        return getChildren(repository.getCheckedoutUrl(), false);
    }
    
    /**
     * Gets checked out documents in a folder
     * 
     * @param folder
     * @param includeDescendants
     * @return a list of checked out documents
     * @throws CMISException
     */
    public List<Document> getCheckedOutDocuments(Folder folder, boolean includeDescendants) 
            throws CMISException {
        // Without descendants, this is a single request filtered by folder. With descendants, one
        // IN_TREE query lists every folder below, and each folder's checked-out collection is then
        // fetched, which makes one request plus one for each descendant folder.
        List<Document> documents = getCheckedOutDocuments(folder);
        if (includeDescendants) {
            List<Fileable> folders = getDescendantFolders(folder);
            for (Fileable fileable : folders) {
                documents.addAll(getCheckedOutDocuments(ModelHelper.fileableToFolder(fileable)));
            }
        }
        return documents;
    }

    /**
     * The folderId parameter narrows the repository-wide checked-out collection to this folder.
     */
    private List<Document> getCheckedOutDocuments(Folder folder) throws CMISException {
        try {
            String  url = repository.getCheckedoutUrl();
            Map <String, String> params = new HashMap<String, String>();
            params.put("folderId", folder.getId());
            url = AtomPubUtil.appendParameters(url, params);            
            List<Fileable> files = getChildren(url, false);
            
            List<Document> documents = new ArrayList<Document>();
            for (Fileable file : files) {
                documents.add(ModelHelper.fileableToDocument(file));
            }
            
            return documents;
        }
        catch (UnsupportedEncodingException e) {
            throw new CMISException(e);
        }
    }
    
    /**
     * @param folder
     * @return checked out, immutable documents below the folder
     * @throws CMISException
     */
    public List<Document> getCheckedoutDocumentsByAnyUser(Folder folder)
            throws CMISException {
        // Runs an IN_TREE query for every document below the folder and keeps those that are both
        // checked out and immutable.
        List<Document> result = new ArrayList<Document>();
        List<Fileable> documents = getDescendantDocuments(folder);
        for (Fileable document : documents) {
            Document doc = ModelHelper.fileableToDocument(document);
            if (doc.getIsVersionSeriesCheckedOut() && doc.getIsImmutable()) {
                result.add(doc);
            }
        }
        return result;
    }
    
    /**
     * @param folder
     * @return true if any of documents descendant to the folder has some 
     * checked out document
     * @throws CMISException
     */
    public boolean hasCheckedOutDocumentsByAnyUser(Folder folder) 
            throws CMISException {
        // Stops at the first checked-out document in the query results and returns true. An empty
        // tree returns false.
        List<Fileable> fileables = getDescendantDocuments(folder);
        for (Fileable fileable : fileables) {
            Document doc = ModelHelper.fileableToDocument(fileable);
            if (doc.getIsVersionSeriesCheckedOut()) {
                return true;
            }
        }
        return false;
    }

    /**
     * IN_TREE matches documents at every depth below the folder, not only its direct children.
     */
    private List<Fileable> getDescendantDocuments(Folder folder)
            throws CMISException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from cmis:document where IN_TREE('");
        stringBuilder.append(folder.getId());
        stringBuilder.append("')");
        return query(stringBuilder.toString(),  false);
    }
    
    private List<Fileable> getDescendantFolders(Folder folder) 
            throws CMISException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from cmis:folder where IN_TREE('");
        stringBuilder.append(folder.getId());
        stringBuilder.append("')");
        return query(stringBuilder.toString(), false);
    }

    /**
     * Executes query service
     * 
     * @param statement
     * @param isSearchAllVersions
     * @return list of fileables
     * @throws CMISException 
     */
    public List<Fileable> query(String statement, boolean isSearchAllVersions) 
            throws CMISException {
        // Query results are read through the paging loop of getChildren without name
        // de-duplication, with each page limited to 1000 items by buildQuery.
        String url = buildQuery(statement, isSearchAllVersions);
        return getChildren(url, false);
    }
    
    /**
     * Copies an input stream to an output stream
     * 
     * @param input
     * @param output
     * @throws IOException
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 2048-byte chunks until read returns -1 for the end of the stream. The finally
        // block closes both streams even when the copy fails, so callers never get either stream
        // back open.
        try {
            byte[] buffer = new byte[2048];
            int bufferSize = 2048;
            
            int bytesRead;
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
            
            output.flush();
        }
        finally {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
    }
    
    /**
     * Builds the object-by-id URL
     * 
     * @param objectId
     * @param includeRendition
     * @return the entry URL
     * @throws CMISException
     */
    private String buildObjectByIdQuery(String objectId, boolean includeRendition, 
            boolean includeAllowableActions) throws CMISException {
        // The filter value "*" asks the server to return all properties of the object.
        Map<String,Object> variables = new HashMap<String, Object>();
        variables.put("id", objectId);
        variables.put("filter", "*");
        if (includeRendition) {
            variables.put("renditionFilter", Rendition.RENDITION_FILTER_ALL);
        }
        if (includeAllowableActions) {
            variables.put("includeAllowableActions", "true");
        }
        return repository.getObjectByIdUriTemplate().generateUri(variables);
    }
    
    /**
     * No property filter is set here, so the server's default property set is returned.
     */
    private String buildObjectByPathQuery(String path, boolean includeRendition,
            boolean includeAllowableActions) throws CMISException {
        Map<String,Object> variables = new HashMap<String, Object>();
        variables.put("path", path);
        if (includeRendition) {
            variables.put("renditionFilter", Rendition.RENDITION_FILTER_ALL);
        }
        if (includeAllowableActions) {
            variables.put("includeAllowableActions", "true");
        }
        return repository.getObjectByPathUriTemplate().generateUri(variables);
    }
    
    /**
     * Build query
     * 
     * @param q
     * @param searchAllVersions
     * @return the query url
     * @throws CMISException 
     */
    private String buildQuery(String q, boolean searchAllVersions) 
            throws CMISException {
        // Every query starts at item 0 and asks for up to 1000 items per page, and further pages
        // are reached through next links. searchAllVersions is added only when the repository says
        // it can search all versions.
        Map<String,Object> variables = new HashMap<String, Object>();
        variables.put("q", q);
        variables.put("maxItems", 1000);
        variables.put("skipCount", 0);
        if (repository.getCapabilities().isAllVersionsSearchable()) {
            variables.put("searchAllVersions", searchAllVersions);
        }
        return repository.getQueryUriTemplate().generateUri(variables);
    }

    /**
     * Handles response errors
     * 
     * @param response
     * @throws CMISException
     */
    private static void verifyResponse(ClientResponse response) 
            throws CMISException {
        // Maps 400, 403, 404 and 409 to specific exception types. Any other non-success status,
        // for example 401 or 500, becomes CMISIOException carrying the numeric status.
        if (response.getType() != ResponseType.SUCCESS) {
            switch (response.getStatus()) {
                case 400:
                    throw new CMISBadParameterException(response.getStatusText());
                case 403:
                    throw new CMISPermissionException(response.getStatusText());
                case 404:
                    throw new CMISNotFoundException(response.getStatusText());
                case 409:
                    throw new CMISConflictException(response.getStatusText());
                default:
                    throw new CMISIOException(response.getStatusText(), response.getStatus());
            }
        }
    }

    /**
     * The parent URL may return either a feed or a single entry. The choice follows the "type"
     * parameter of the response content type. For example, "application/atom+xml;type=feed" takes
     * the first entry of the feed, while "type=entry" or no type parameter reads the entry itself.
     * For an empty feed or any other type value, the fileable stays null before conversion.
     */
    public Folder getParentFolder(Folder folder) throws CMISException {
    	ClientResponse response = null;
    	try{
	    	response = client.get(folder.getParentUrl());
	    	verifyResponse(response);
	    	MimeType mimeType = response.getContentType();
		    String type = mimeType.getParameter("type");
		    Fileable fileable = null;
		    if(type != null && type.equalsIgnoreCase("feed")){		    	
		    	org.apache.abdera.model.Document<Feed> doc = response.getDocument();
		    	Feed feed = doc.getRoot();
		    	List<Entry> entries = feed.getEntries();
		    	if (entries.size()>0){
			    	Entry entry = entries.get(0);
					fileable = FileableFactory.createFileable(entry, this);
		    	}
			}
		    else if (type == null || type.equalsIgnoreCase("entry")){
		    	org.apache.abdera.model.Document<Entry> doc = response.getDocument();
		        Entry entry = doc.getRoot();
				fileable = FileableFactory.createFileable(entry, this);
		    }
		    return ModelHelper.fileableToFolder(fileable);
    	}
        finally {
            if (response != null) {
                response.release();
            }
        }
    }
    
    /**
     * Every entry of the parents feed is converted to a Folder, so a document filed in several
     * folders returns all of them in feed order.
     */
    public List<Folder> getParentFolders(Document document) throws CMISException {
        ClientResponse response = null;
        List<Folder> parentFolders = new ArrayList<Folder>();
        try{
            response = client.get(document.getParentsUrl());
            verifyResponse(response);

            org.apache.abdera.model.Document<Feed> doc = response.getDocument();
            Feed feed = doc.getRoot();
            for (Entry entry: feed.getEntries()) {
                parentFolders.add(ModelHelper.fileableToFolder(FileableFactory.createFileable(entry, this)));
            }
            return parentFolders;
        }
        finally {
            if (response != null) {
                response.release();
            }
        }
    }
    
    /**
     * Applies the same value to the connection, connection-manager and socket timeouts of the
     * shared client.
     */
    public void setTimeout(int timeout) {
        this.client.setConnectionTimeout(timeout);
        this.client.setConnectionManagerTimeout(timeout);
        this.client.setSocketTimeout(timeout);
    }
    
    /**
     * Returns the integer average of the three timeouts, which after setTimeout(t) is t. For
     * example, 10000, 20000 and 30000 give (60000)/3 = 20000.
     */
    public int getTimeout() {
        return (int)((this.client.getConnectionTimeout() +
                      this.client.getConnectionManagerTimeout() +
                      this.client.getSocketTimeout())/3) ;
    }

    /**
     * Checks whether the stored service URL answers with a success status. Any exception or
     * non-success status returns false. The finally block writes the averaged timeout back into
     * all three settings.
     */
    public boolean isAvailable() {
        ClientResponse response = null;
        int originalTimeout = this.getTimeout(); 

        try {
            if (this.password != null) {
                Credentials defaultcreds = new UsernamePasswordCredentials(this.user,
                        this.password);
                URI uri = new URI(this.serviceURL);
                URI target = new URI(uri.getScheme(), null,
                        uri.getHost(), uri.getPort(), null, null, null);
                this.client.addCredentials(target.toString(), null, "basic", defaultcreds);
                client.getHttpClientParams().setAuthenticationPreemptive(true);
            }
           
            response = this.client.get(this.serviceURL);
            if (response.getType() != ResponseType.SUCCESS) {
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
        finally {
            // restore our settings
            this.setTimeout(originalTimeout);
            if (response != null) {
                response.release();
            }
        }
        return true;
    }

	/**
	 * Reads the definition of the base cmis:folder type and keeps its queryable properties that
	 * are not of type "id". Any failure, including a missing definition, makes the method return
	 * null instead of a map.
	 */
	public Map<String, PropertyDefinition> getQueryableFolderProperties() {
	    Map<String, PropertyDefinition> criteriaNameMap = 
	            new HashMap<String, PropertyDefinition>();
	    try {
	        TypeDefinition typeDefinition = this.getTypeDefinition("cmis:folder");
	        Map<String, PropertyDefinition> definitions = 
	                typeDefinition.getPropertyDefinitions();
	        for (Map.Entry<String, PropertyDefinition> propertyDefinition: definitions.entrySet()) {
	            if (propertyDefinition.getValue().isQueryable() 
	                    && !propertyDefinition.getValue().getPropertyType().equals("id")) {
	                criteriaNameMap.put(propertyDefinition.getKey(), propertyDefinition.getValue());
	            }
	        }
	        return criteriaNameMap;
	    } catch (Exception e) {
	        return null;
	    }
	}
    
    /**
     * Returns true when the service URL contains the "/_vti_bin/" path segment, compared
     * case-insensitively, and false when not logged in. createDocument uses this result to skip
     * its checkout and check-in path.
     */
    public Boolean isSharePointConnection() {
        if (this.serviceURL == null) return Boolean.FALSE;
        return  this.serviceURL.toLowerCase().contains("/_vti_bin/");
    }
    
    /**
     * Makes one unauthenticated GET with no retries, a 5-second connect timeout and a 60-second
     * socket timeout. Any HTTP response, whatever its status, counts as online. An
     * SSLHandshakeException also counts as online, since the handshake proves the host answered.
     * The catch order matters: HttpException and SSLHandshakeException are both IOException
     * subclasses and must be caught before IOException.
     */
    public static boolean isOnline(String url) 
            throws CMISBadProtocolException, CMISException {
        boolean online = false;
        HttpClient httpclient = new HttpClient();
        httpclient.getHttpConnectionManager().getParams().setSoTimeout(60000); // 1 minute
        GetMethod getMethod = new GetMethod(url);
        getMethod.setDoAuthentication(false);
        getMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler(0, false));
        getMethod.getParams().setParameter("http.connection.timeout", new Integer(5000));
        try {
            httpclient.executeMethod(getMethod);
            online = true;
        }
        catch (HttpException uhe) {
            throw new CMISBadProtocolException("Bad HTTP protocol.");
        }
        catch(SSLHandshakeException e) {
            online = true;
        }   
        catch (IOException ie) {
            throw new CMISException("Invalid destination " + url);
        }
        catch (Exception e) {
            throw new CMISException("Invalid destination " + url);
        }
        finally {
            getMethod.releaseConnection();
        }
        return online;
    }

    /**
     * Looks in the types collection for the cmis:document entry and returns the href of its link
     * whose MIME type is application/cmistree+xml. Only the first page of the types feed is
     * examined. The method returns null when the request fails or no such link exists.
     */
    private String getTypeTreeUrlForDocument(Repository repository) {
        String typeTreeUrl = null;
        boolean found = false;
        String typesUrl = repository.getTypesUrl();
        org.apache.abdera.protocol.client.ClientResponse response = 
                client.get(typesUrl);
        if (response.getType() == ResponseType.SUCCESS) {
            org.apache.abdera.model.Document<Feed> children = response.getDocument();
            Feed feed = (Feed)children.getRoot();

            for (Entry entry : feed.getEntries()) {  
                TypeDefinitionElement typeDefElem = (TypeDefinitionElement) entry
                        .getExtension(CMISConstants.TYPE_DEFINITION);
                if (typeDefElem != null) {
                    TypeDefinition typeDef = typeDefElem.createTypeDefinition();
                    String typeId = typeDef.getId();
                    if (typeId.equals("cmis:document")) {
                        // Get Type Tree link
                        List<Link> links = entry.getLinks();
                        for (Link link:links) {
                            MimeType mimeType = link.getMimeType();
                            if (mimeType != null && 
                                mimeType.toString().equals("application/cmistree+xml")) {
                                typeTreeUrl = link.getHref().toString();
                                found = true;
                                break;
                            }
                        }
                   
                    }
                }
                // Leaves the outer loop once the link is found, because the inner break only exits
                // the loop over links.
                if (found) {
                    break;
                }
            }
        }
        response.release();
        return typeTreeUrl;
    }
    
    
    /**
     * Follows next links through the type-tree feed and collects the self href of each entry on
     * every page. A failed request stops the paging but keeps the URLs gathered so far.
     */
    private List<String> getCustomTypeUrls(String url) {
        List<String> list = new LinkedList<String>();
        String targetUrl = url;
        while (targetUrl != null) {
            org.apache.abdera.protocol.client.ClientResponse response = 
                    client.get(targetUrl);
            if (response.getType() == ResponseType.SUCCESS) {
                org.apache.abdera.model.Document<Feed> children = response.getDocument();
                Feed feed = (Feed)children.getRoot();
                Link nextLink = feed.getLink("next");
                targetUrl = nextLink != null ? nextLink.getHref().toString() : null;
                for (Entry entry : feed.getEntries()) {
                    String typeUrl = entry.getLink("self").getHref().toString();
                    list.add(typeUrl);
                }
            }
            else {
                // stop paging on a failed request
                targetUrl = null;
            }
            response.release();
        }
        return list;
    }
    
    /**
     * Fetches each type URL and, on success, registers the type's property definitions under its
     * type id in the repository. createDocument and updateDocumentProperties look these
     * definitions up by type id, and getQueryableDocumentProperties merges them. Failed requests
     * are skipped without any error.
     */
    private void getCustomTypeDefinitions(List<String> urls) {
        for (String url : urls) {
            org.apache.abdera.protocol.client.ClientResponse response = 
                    client.get(url);
            if (response.getType() == ResponseType.SUCCESS) {
                org.apache.abdera.model.Document<Entry> entry = response.getDocument();
                Entry typeEntry = entry.getRoot();
                Map<String, PropertyDefinition> definition = new HashMap<String, PropertyDefinition>();
                TypeDefinitionElement typeDef = (TypeDefinitionElement) typeEntry
                        .getExtension(CMISConstants.TYPE_DEFINITION);
                TypeDefinition result = typeDef.createTypeDefinition();
                definition = result.getPropertyDefinitions();
                TypeDefinition typeDefInfo = typeDef.createTypeDefinition();
                this.repository.addToCustomDataTypes(typeDefInfo.getId(), definition);                    
            }
            response.release();
        }
    }
}
