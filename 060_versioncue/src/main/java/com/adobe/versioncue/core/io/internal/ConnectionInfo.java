/*
 * Holds the parts of a connection target (scheme, host, port, path, credentials and options) plus
 * read-only and create-root-path flags. Each constructor that takes a URI goes through the
 * eight-argument init, which parses the URI first and then lets any non-null explicit argument
 * override the parsed value, so a caller can combine a URI with separate credentials or a separate
 * path. Because init only assigns what it finds, calling it again on an existing instance keeps
 * earlier values for parts the new input leaves out, except options, which are replaced on every
 * call. getDisplayUrl renders the target without credentials; toString includes them.
 */
package com.adobe.versioncue.core.io.internal;

import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;

public class ConnectionInfo implements IConnectionInfo {

    private String scheme, username, password, host;
    private Path path;
    private Integer port;
    private IIOConnectionOptions options;
    private boolean readOnly = false, createRootPath = false;

    public ConnectionInfo()
    {
    }
    
    public ConnectionInfo(String uri)
    {
    	init(uri, null, null, null, null, null, null, null);
    }

    public ConnectionInfo(String uri, Path path)
    {
    	init(uri, null, null, null, null, null, path, null);
    }
    
    public ConnectionInfo(String uri, Path path, String username, String password, IIOConnectionOptions options)
    {
    	init(uri, null, username, password, null, null, path, options);
    }
	  
    /**
     * This method reinitializes an existing connection
     */
    public void init(String uri) {
    	init(uri, null, null, null, null, null, null, null);
    }
    
    /**
     * This method reinitializes an existing connection
     */
    public void init(String uri, String scheme, String username, String password, String host, Integer port, Path path, IIOConnectionOptions options) {

    	// When uri is null only the explicit arguments apply, and the final check still requires a
    	// scheme.
    	if (uri != null) {
    		// Allow for absolute paths on Windows to be unambiguously passed without "/" in front
    		// Since '\' is not allowed in valid URIs, this shouldn't affect general handling
    		if (uri.indexOf("://")<0) throw new IllegalArgumentException("URI must contain '://'");
    		uri = uri.replace('\\', '/');
			URI tmpURI = URI.newInstance(uri);
			this.scheme = tmpURI.getScheme();
			if (this.scheme==null || this.scheme.length()==0) throw new IllegalArgumentException("URI must contain a scheme.");
			this.host = tmpURI.getHost();
			int tmpPort = tmpURI.getPort();
			// -1 means the URI has no port; in that case a port set by an earlier init is kept.
			if (tmpPort!=-1) this.port = new Integer(tmpPort);
			
			this.path = tmpURI.getPath();  
			// User info is split at the first colon: 'bob:pw:x' gives username 'bob' and password
			// 'pw:x'. Without a colon only the username is set, and any earlier password remains.
			String uriUserName = tmpURI.getUserInfo();
			int posdp;
			if (uriUserName!=null) {
				posdp = uriUserName.indexOf(':');
				if (posdp!=-1) {
					this.password = uriUserName.substring(posdp+1);
					this.username = uriUserName.substring(0, posdp);
				}
				else {
					this.username = uriUserName;
				}
			}
		}
    	if (scheme!=null)   this.scheme = scheme;
    	if (host!=null)     this.host = host;
    	if (port!=null)     this.port = port;
    	// An empty explicit path does not replace the parsed one.
    	if (path!=null && !path.isEmpty()) this.path = path;
    	if (username!=null) this.username = username;
    	if (password!=null) this.password = password;	      

    	// TODO: What if the URI specified different options?
    	this.options = options;
    	
    	// Reached with a null scheme only when neither the URI, nor the scheme argument, nor an
    	// earlier init supplied one.
    	if (this.scheme==null) throw new IllegalArgumentException("Scheme must be set.");
    }

    public void setOptions(IIOConnectionOptions options) {
        this.options = options;
    }

    /**
     * @see IConnectionInfo#getScheme()
     */
    public String getScheme() {
        return this.scheme;
    }

    /**
     * @see IConnectionInfo#getHost()
     */
    public String getHost() {
        return this.host;
    }

    /**
     * @see IConnectionInfo#getPort()
     */
    public Integer getPort() {
        return this.port;
    }

    /**
     * @see IConnectionInfo#getPath()
     */
    public Path getPath() {
        return this.path;
    }

    /**
     * @see IConnectionInfo#getUserName()
     */
    public String getUserName() {
        return this.username;
    }

    /**
     * @see IConnectionInfo#getPassword()
     */
    public String getPassword() {
        return this.password;
    }

    public IIOConnectionOptions getOptions() {
        return this.options;
    }


    /**
     * Gets the display url of this connection.
     * This does not include <username> <password>.
     * @return
     */
    public String getDisplayUrl() {
        StringBuffer uri = new StringBuffer();

        if (this.scheme != null) {
            uri.append(this.scheme).append("://");
        }

        if (this.host != null) {
            uri.append(this.host);
        }

        if (this.port != null) {
            uri.append(":").append(this.port);
        }
        
        if (this.path != null) {
            
            // A relative path gets a leading '/' so that it does not run into the host or port
            // text.
            if (!this.path.isAbsolute()) {
                uri.append("/");
            }
            uri.append(this.path);
        }
        
        return uri.toString();
    }

    public boolean isReadOnly() {
        return this.readOnly; 
    }

    public void setIsReadOnly( boolean toggle ) {
        this.readOnly = toggle; 
    }

    public boolean isCreateRootPath() {
        return this.createRootPath; 
    }

    public void setIsCreateRootPath( boolean toggle ) {
        this.createRootPath = toggle; 
    }


    /**
     * Uses the same layout as getDisplayUrl, but puts 'user:password@' before the host when a
     * username is set. A password without a username is not printed.
     */
    public String toString() {
        StringBuffer uri = new StringBuffer();

        if (this.scheme != null) {
            uri.append(this.scheme).append("://");
        }
        
        if (this.username != null) {
        	uri.append(this.username);
        	if (this.password != null) {
        		uri.append(":").append(this.password);
        	}
        	uri.append("@");
        }

        if (this.host != null) {
            uri.append(this.host);
        }

        if (this.port != null) {
            uri.append(":").append(this.port);
        }
        
        if (this.path != null) {
            
            if (!this.path.isAbsolute()) {
                uri.append("/");
            }
            uri.append(this.path);
        }
        
        return uri.toString();
    }

}
