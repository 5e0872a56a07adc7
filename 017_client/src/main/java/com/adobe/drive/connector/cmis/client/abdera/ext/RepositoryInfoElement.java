package com.adobe.drive.connector.cmis.client.abdera.ext;

import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ExtensibleElementWrapper;

import com.adobe.drive.connector.cmis.client.model.CMISConstants;
import com.adobe.drive.connector.cmis.client.util.AtomPubUtil;

/**
 * cmisra:repositoryInfo: the repository's id, name, vendor, root folder and capabilities.
 */
public class RepositoryInfoElement extends ExtensibleElementWrapper {

    public RepositoryInfoElement(Element internal) {
        super(internal);
    }

    public RepositoryInfoElement(Factory factory, QName qname) {
        super(factory, qname);
    }

    /**
     * @return the simple values (repositoryId, repositoryName, rootFolderId, ...) by local name
     */
    public Map<String, String> getRepositoryInfo() {
        return AtomPubUtil.getSimpleElements(this);
    }

    public CapabilitiesElement getCapabilities() {
        return getExtension(CMISConstants.CAPABILITIES);
    }
}
