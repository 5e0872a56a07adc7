/*
 * Holds a repository object's state as its setters fill it in: name, links, user, proxy, allowable
 * actions and two maps of multi-valued CMIS properties. The typed getters read the properties map
 * through getString, which takes only the first value of a list, and getBoolean and getDate build
 * on it. Permission checks go through isAllowed, which answers true while no allowable actions are
 * set. Subclasses supply the parent and the path, and may use the proxy to fetch them.
 */
package com.adobe.drive.connector.cmis.client.model;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.exception.CMISException;

/**
 * A folder or document of the repository, as read from its Atom entry: its CMIS properties, links
 * and allowable actions.
 */
public abstract class Fileable {

    private String name;
    private String url;
    private String allowableUrl;
    private String user;
    private CMISProxy proxy;
    private AllowableActions allowableActions;
    /**
     * Starts empty, so the property getters give null until setProperties replaces it; the map
     * passed to setProperties is kept itself, not copied.
     */
    private Map<String, List<String>> properties = new HashMap<String, List<String>>();
    /**
     * getCustomProperties wraps this same map in a new Properties on each call, so a put through
     * that wrapper changes this object's custom properties.
     */
    private Map<String, List<String>> customProperties = new HashMap<String, List<String>>();

    /**
     * @return the folder holding this object, or null for the root
     */
    public abstract Fileable getParent() throws CMISException;

    /**
     * @return the path of this object in the repository's folder tree
     */
    public abstract String getPath() throws CMISException;

    public String getId() {
        return getString("cmis:objectId");
    }

    public String getObjectType() {
        return getString("cmis:objectTypeId");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAllowableUrl() {
        return allowableUrl;
    }

    public void setAllowableUrl(String allowableUrl) {
        this.allowableUrl = allowableUrl;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public CMISProxy getProxy() {
        return proxy;
    }

    public void setProxy(CMISProxy proxy) {
        this.proxy = proxy;
    }

    public void setAllowableActions(AllowableActions allowableActions) {
        this.allowableActions = allowableActions;
    }

    /**
     * Allowed unless the repository's allowable actions say otherwise.
     */
    public boolean isDeleteAllowed() {
        return isAllowed("canDeleteObject");
    }

    public boolean isMoveAllowed() {
        return isAllowed("canMoveObject");
    }

    public void setProperties(Map<String, List<String>> properties) {
        this.properties = properties;
    }

    public Properties getCustomProperties() {
        return new Properties(customProperties);
    }

    public void setCustomProperties(Map<String, List<String>> customProperties) {
        this.customProperties = customProperties;
    }

    public Date getLastModificationDate() {
        return getDate("cmis:lastModificationDate");
    }

    public Date getCreationDate() {
        return getDate("cmis:creationDate");
    }

    public String getLastModifiedBy() {
        return getString("cmis:lastModifiedBy");
    }

    protected boolean isAllowed(String action) {
        // With no allowable actions set, every action counts as allowed; once they are set, the
        // AllowableActions object alone decides.
        return allowableActions == null || allowableActions.isAllowed(action);
    }

    protected String getString(String key) {
        // ModelHelper.getSingleValue returns the first element, so a multi-valued property yields
        // only its first value, and an absent key or empty list yields null.
        return ModelHelper.getSingleValue(properties.get(key));
    }

    protected boolean getBoolean(String key) {
        // Boolean.parseBoolean is true only for "true" in any case, so an absent property or any
        // other text reads as false.
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * A CMIS datetime (xsd:dateTime); null when absent.
     */
    protected Date getDate(String key) {
        final String value = getString(key);
        if (value == null) {
            return null;
        }
        try {
            // A new DatatypeFactory is made on each call; the value must be in xsd:dateTime
            // lexical form with its zone offset kept when converting, and a malformed value throws
            // IllegalArgumentException out of newXMLGregorianCalendar to the caller.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(value).toGregorianCalendar().getTime();
        } catch (DatatypeConfigurationException e) {
            // A factory that cannot be configured is a setup failure, so it is rethrown unchecked
            // and callers of the date getters declare nothing.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + name + " " + properties;
    }
}
