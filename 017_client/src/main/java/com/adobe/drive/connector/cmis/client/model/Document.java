/*
 * Models a CMIS document. Property getters read the standard cmis: properties through Fileable's
 * getString and getBoolean, while setters store link URLs and renditions handed in from outside.
 * getParent asks the proxy for parent folders only when a parents link is set, and getPath builds
 * on getParent, so both can cost a repository call.
 */
package com.adobe.drive.connector.cmis.client.model;

import java.util.List;

import com.adobe.drive.connector.cmis.client.exception.CMISException;

/**
 * A CMIS document: one version of a version series, with its content stream and renditions.
 */
public class Document extends Fileable {

    /**
     * Link URLs supplied through the setters; each stays null until set, and of these only
     * parentsUrl changes what getParent does.
     */
    private String contentEditMediaLinkUrl;
    private String contentSrcUrl;
    private String editLinkUrl;
    private String parentsUrl;
    private String versionsUrl;
    private List<Rendition> renditions;

    /**
     * The first of the document's parent folders.
     */
    @Override
    public Fileable getParent() throws CMISException {
        // Without a parents link no repository call is made and the document reports no parent.
        if (parentsUrl == null) {
            return null;
        }
        final List<Folder> parents = getProxy().getParentFolders(this);
        // When the document is filed in several folders only the first one returned is used; an
        // empty list means no parent.
        return parents.isEmpty() ? null : parents.get(0);
    }

    /**
     * Documents have no path of their own: it is the parent's path and the name.
     */
    @Override
    public String getPath() throws CMISException {
        final Fileable parent = getParent();
        final String parentPath = parent != null ? parent.getPath() : "";
        // Example: parent path "/docs" and name "a.txt" give "/docs/a.txt"; a root parent "/"
        // gives "/a.txt"; no parent starts from "", which also gives "/a.txt".
        return (parentPath.endsWith("/") ? parentPath : parentPath + "/") + getName();
    }

    public String getVersionSeriesId() {
        return getString("cmis:versionSeriesId");
    }

    public String getVersionSeriesCheckedOutId() {
        return getString("cmis:versionSeriesCheckedOutId");
    }

    public String getVersionSeriesCheckedOutBy() {
        return getString("cmis:versionSeriesCheckedOutBy");
    }

    public boolean getIsVersionSeriesCheckedOut() {
        return getBoolean("cmis:isVersionSeriesCheckedOut");
    }

    public boolean getIsMajorVersion() {
        return getBoolean("cmis:isMajorVersion");
    }

    public boolean getIsImmutable() {
        return getBoolean("cmis:isImmutable");
    }

    public String getVersionLabel() {
        return getString("cmis:versionLabel");
    }

    public String getCheckinComment() {
        return getString("cmis:checkinComment");
    }

    /**
     * @return the content's length in bytes
     * @throws NumberFormatException when the repository gave no length
     */
    public long getContentStreamLength() {
        return Long.parseLong(getString("cmis:contentStreamLength"));
    }

    public String getContentStreamMimeType() {
        return getString("cmis:contentStreamMimeType");
    }

    public String getContentEditMediaLinkUrl() {
        return contentEditMediaLinkUrl;
    }

    public void setContentEditMediaLinkUrl(String contentEditMediaLinkUrl) {
        this.contentEditMediaLinkUrl = contentEditMediaLinkUrl;
    }

    public void setContentSrcUrl(String contentSrcUrl) {
        this.contentSrcUrl = contentSrcUrl;
    }

    public void setEditLinkUrl(String editLinkUrl) {
        this.editLinkUrl = editLinkUrl;
    }

    public String getParentsUrl() {
        return parentsUrl;
    }

    public void setParentsUrl(String parentsUrl) {
        this.parentsUrl = parentsUrl;
    }

    public String getVersionsUrl() {
        return versionsUrl;
    }

    public void setVersionsUrl(String versionsUrl) {
        this.versionsUrl = versionsUrl;
    }

    public List<Rendition> getRenditions() {
        return renditions;
    }

    /**
     * Replaces the whole list; getRenditions returns null until this is called.
     */
    public void setRendition(List<Rendition> renditions) {
        this.renditions = renditions;
    }

    public boolean isReadContentAllowed() {
        return isAllowed("canGetContentStream");
    }
}
