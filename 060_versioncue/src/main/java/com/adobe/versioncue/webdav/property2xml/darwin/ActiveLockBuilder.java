/*
 * Specializes the shared activelock XML builder by overriding how the owner element is added to a
 * lock's DOM element.
 */
package com.adobe.versioncue.webdav.property2xml.darwin;

import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.ActiveLock;
import com.adobe.versioncue.webdav.property2xml.NameSpaceAliasMap;
import com.adobe.versioncue.webdav.protocol.WebDavConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActiveLockBuilder extends com.adobe.versioncue.webdav.property2xml.ActiveLockBuilder {

    protected void addElementForOwner(Document document, Element activeLockElement, ActiveLock activeLock, String webdav_namespace, NameSpaceAliasMap nameSpaceAliasMap, IUserAgent userAgent) {
        String ownerValue = activeLock.getOwner();
        // When an owner is present, the element name is built by the inherited
        // setAliasToElementName from the OWNER token, the namespace and the alias map, and the
        // element is appended under the activelock element.
        if (ownerValue != null) {
        // pre-test against null because this is no mandatory value
        Element ownerElement = document.createElement(
                 setAliasToElementName( WebDavConstants.WebDAV.OWNER,
                                        webdav_namespace,
                                        nameSpaceAliasMap ));
        activeLockElement.appendChild(ownerElement);
        }
    }

}
