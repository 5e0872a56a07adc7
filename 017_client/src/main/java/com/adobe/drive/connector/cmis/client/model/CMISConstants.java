/*
 * Holds the namespace URIs, prefixes and QNames of the CMIS 1.0 AtomPub binding that the client
 * uses to read and write Atom documents. The restatom names cover the Atom-level wrappers such as
 * object, content and repository info, and the core names cover the object data inside them.
 */
package com.adobe.drive.connector.cmis.client.model;

import javax.xml.namespace.QName;

/**
 * Names of the CMIS 1.0 AtomPub binding: the core and the restatom namespaces and the extension
 * elements the client reads and writes.
 */
public class CMISConstants {

    /**
     * These URIs must match the repository's documents exactly, because QName equality compares
     * the namespace URI and not the prefix.
     */
    public static final String CMIS_NS = "http://docs.oasis-open.org/ns/cmis/core/200908/";
    public static final String CMIS_PREFIX = "cmis";
    public static final String CMISRA_NS = "http://docs.oasis-open.org/ns/cmis/restatom/200908/";
    public static final String CMISRA_PREFIX = "cmisra";

    /**
     * Restatom elements; CMISExtensionFactory maps most of these to wrapper classes.
     */
    public static final QName OBJECT = new QName(CMISRA_NS, "object", CMISRA_PREFIX);
    public static final QName CONTENT = new QName(CMISRA_NS, "content", CMISRA_PREFIX);
    public static final QName MEDIATYPE = new QName(CMISRA_NS, "mediatype", CMISRA_PREFIX);
    public static final QName BASE64 = new QName(CMISRA_NS, "base64", CMISRA_PREFIX);
    public static final QName REPOSITORY_INFO = new QName(CMISRA_NS, "repositoryInfo", CMISRA_PREFIX);
    public static final QName URITEMPLATE = new QName(CMISRA_NS, "uritemplate", CMISRA_PREFIX);
    public static final QName COLLECTION_TYPE = new QName(CMISRA_NS, "collectionType", CMISRA_PREFIX);
    public static final QName TYPE_DEFINITION = new QName(CMISRA_NS, "type", CMISRA_PREFIX);

    /**
     * Core elements: properties, their values, renditions, allowable actions and capabilities.
     */
    public static final QName PROPERTIES = new QName(CMIS_NS, "properties", CMIS_PREFIX);
    public static final QName VALUE = new QName(CMIS_NS, "value", CMIS_PREFIX);
    public static final QName RENDITION = new QName(CMIS_NS, "rendition", CMIS_PREFIX);
    public static final QName ALLOWABLE_ACTIONS = new QName(CMIS_NS, "allowableActions", CMIS_PREFIX);
    public static final QName CAPABILITIES = new QName(CMIS_NS, "capabilities", CMIS_PREFIX);

    private CMISConstants() {
    }
}
