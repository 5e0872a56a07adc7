/*
 * Adds to a repository object the folder's Atom links (children, descendants, folder tree, parent)
 * and reads its path and parent id from the CMIS properties. The parent is fetched through the
 * shared proxy only when a parent link is set, so the root, having no parent link, yields null.
 */
package com.adobe.drive.connector.cmis.client.model;

import com.adobe.drive.connector.cmis.client.exception.CMISException;

/**
 * A CMIS folder.
 */
public class Folder extends Fileable {

    private String childrenUrl;
    private String descendantsUrl;
    private String folderTreeUrl;
    private String parentUrl;

    @Override
    public Fileable getParent() throws CMISException {
        // Needs setProxy to have been called whenever a parent link is set; without a parent link
        // no request is made and no proxy is needed.
        return parentUrl != null ? getProxy().getParentFolder(this) : null;
    }

    @Override
    public String getPath() {
        return getString("cmis:path");
    }

    public String getParentId() {
        return getString("cmis:parentId");
    }

    public String getChildrenUrl() {
        return childrenUrl;
    }

    public void setChildrenUrl(String childrenUrl) {
        this.childrenUrl = childrenUrl;
    }

    public String getDescendantsUrl() {
        return descendantsUrl;
    }

    public void setDescendantsUrl(String descendantsUrl) {
        this.descendantsUrl = descendantsUrl;
    }

    public String getFolderTreeUrl() {
        return folderTreeUrl;
    }

    public void setFolderTreeUrl(String folderTreeUrl) {
        this.folderTreeUrl = folderTreeUrl;
    }

    public String getParentUrl() {
        return parentUrl;
    }

    public void setParentUrl(String parentUrl) {
        this.parentUrl = parentUrl;
    }

    public boolean isCreateDocumentAllowed() {
        return isAllowed("canCreateDocument");
    }

    public boolean isCreateFolderAllowed() {
        return isAllowed("canCreateFolder");
    }
}
