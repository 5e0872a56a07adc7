/*
 * Carries a project with its old and new URI encodings; all three fields are final and are
 * returned exactly as passed.
 */
package com.adobe.versioncue.controller.link.parameter;

import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IProject;

public class ChangeURIEncodingParams implements IChangeURIEncodingParams {

    private final IProject project;
    private final URIEncoding oldEncoding;
    private final URIEncoding newEncoding;

    /**
     * No checks are made here, so null values or identical old and new encodings pass through
     * unchanged to whoever reads them.
     */
    public ChangeURIEncodingParams(IProject theProject,
                                   URIEncoding theOldEncoding,
                                   URIEncoding theNewEncoding) {
        this.project = theProject;
        this.oldEncoding = theOldEncoding;
        this.newEncoding = theNewEncoding;
    }

    /**
     * {@inheritDoc}
     */
    public IProject getProject() {
        return project;
    }

    /**
     * {@inheritDoc}
     */
    public URIEncoding getOldEncoding() {
        return oldEncoding;
    }

    /**
     * {@inheritDoc}
     */
    public URIEncoding getNewEncoding() {
        return newEncoding;
    }
}
