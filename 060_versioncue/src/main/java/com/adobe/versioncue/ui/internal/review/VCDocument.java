/*
 * Presents one stored asset version as a review document. The metadata getters read the wrapped
 * IAssetVersion and turn a ModelException into a BauhausRuntimeException. The URL getters rebuild
 * the server base from the connection's current servlet request, then append a document path with
 * the docId and verNum query parameters. getFile fetches the version's content through the system
 * content handler and reports its failures as ReviewException.
 */
package com.adobe.versioncue.ui.internal.review;

import com.adobe.review.bridge.DMSConnection;
import com.adobe.review.bridge.DMSDocument;
import com.adobe.review.exception.ReviewException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.content.ISystemContentHandler;
import com.adobe.versioncue.model.content.SystemContentHandler;
import com.adobe.versioncue.utils.content.IContentInput;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class VCDocument extends DMSDocument {

    private final IAssetVersion version;
    /**
     * Only its current HttpServletRequest is read, to build absolute URLs.
     */
    private DMSConnection connection;

    public VCDocument(final DMSConnection theConnection, final IAssetVersion theVersion) {
        this.connection = theConnection;
        this.version = theVersion;
    }

    public String getFilename() {
        try {
            String result = this.version.getAsset().getName();
            // "logo.ai" becomes "logo.pdf": the last three characters (".ai") are cut off and
            // ".pdf" is appended. Other names pass through unchanged.
            if (result.endsWith(".ai")) {
                result = result.substring(0, result.length()-3) + ".pdf";
            }
            return result;
        } catch (final ModelException me) {
            throw new BauhausRuntimeException(me.getStatus());
        }
    }

    public String getDocId() {
        try {
            // The document id is the version id, which is separate from the version number
            // returned by getVerNum.
            return String.valueOf(this.version.getVersionId());
        } catch (ModelException e) {
            throw new BauhausRuntimeException(e.getStatus());
        }
    }

    public String getVerNum() {
        try {
            return String.valueOf(this.version.getVersion());
        } catch (ModelException e) {
            throw new BauhausRuntimeException(e.getStatus());
        }
    }
    
    /**
     * Each document reports its own version as the latest one.
     */
    public String getLatestVerNum() {
        return getVerNum();
    }
    
    /**
     * Callers cannot navigate to a newer version through this type.
     */
    public DMSDocument getLatestVersion() {
        throw new UnsupportedOperationException();
    }

    public long getSize() {
        try {
            return version.getContentSize();
        } catch (final ModelException me) {
            throw new BauhausRuntimeException(me.getStatus());
        }
    }

    public String getURL() {
        final HttpServletRequest request = this.connection.getHttpServletRequest();
        
        int port = request.getServerPort();
        final String protocol = request.getScheme().toLowerCase();
        // The same port rule as VCAuthenticator: port 80 with an http-style scheme is left out of
        // the URL.
        String portLabel = (port == 80 && protocol.startsWith("http")) ? "" : ":" + port;
        // The scheme goes in exactly as the request gives it; only the port test uses the
        // lowercased form.
        final String docbase = request.getScheme() + "://" + request.getServerName() + portLabel +  request.getContextPath();
        
        // The link always targets this document's own version number.
        final String relativeURL = getRelativeDocumentURL(getVerNum());
        
        return docbase + relativeURL;
    }
    
    public Date getModifiedDate() {
        try {
            return version.getModificationDate();
        } catch (final ModelException me) {
            throw new BauhausRuntimeException(me.getStatus());
        }
    }
    
    public String getAnnotateURL() {
        final HttpServletRequest request = this.connection.getHttpServletRequest();
        int port = request.getServerPort();
        final String protocol = request.getScheme().toLowerCase();
        String portLabel = (port == 80 && protocol.startsWith("http")) ? "" : ":" + port;
        final String docbase = request.getScheme() + "://" + request.getServerName() + portLabel +  request.getContextPath();
        // With docId 12 and verNum 3 this yields "/acrobat/Annotate.fdf?docId=12&verNum=3" after
        // the server base.
        final String relativeUrl = "/acrobat/Annotate.fdf?docId="+getDocId()+"&verNum="+getVerNum();
        
        return docbase + relativeUrl;
    }

    /**
     * Any ModelException or IOException is rethrown as a ReviewException that carries only the
     * message.
     */
    public File getFile() throws ReviewException {
        IContentInput contentInput = null;
        try {
            ISystemContentHandler contentHandler = SystemContentHandler.getInstance();
            contentInput = contentHandler.get(this.version);
            return contentInput.getFile();
        } catch (final ModelException e) {
            throw new ReviewException(e.getMessage());
        } catch (final IOException e) {
            throw new ReviewException(e.getMessage());
        } finally {
            // The release runs on both success and failure, but is skipped when contentHandler.get
            // threw before anything was assigned.
            if (contentInput != null) {
                contentInput.release();
            }
        }
    }
    
    /**
     * The parameter shadows the version field. With docId 12 and version "3" the result is
     * "/acrobat/misc/FetchPDF/" followed by the inherited encoded filename, then
     * "?docId=12&verNum=3".
     */
    private String getRelativeDocumentURL(final String version) {
        final StringBuffer result = new StringBuffer();
        result.append("/acrobat/misc/FetchPDF/").append(getEncodedFilename()).append("?docId=")
                .append(getDocId()).append("&verNum=").append(String.valueOf(version));
        return result.toString();
    }

}
