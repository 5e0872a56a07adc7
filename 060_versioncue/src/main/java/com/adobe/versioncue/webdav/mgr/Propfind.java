/*
 * Answers WebDAV PROPFIND requests by resolving the request path to assets, parsing the optional
 * request body into a property selection, and writing a 207 multistatus XML document with the
 * chosen properties of each asset. execute resolves the assets and wraps either the result or the
 * failure in an IStatus, then maps that status code to a response. An empty path yields one
 * synthetic root asset; any other path goes to the core controller, limited by the Depth header.
 * buildResponse writes one response element per asset and hands it to setProperties, which picks a
 * selection mode and calls writeProperties. writeProperties in turn calls one set method per DAV
 * or custom property, and each of those decides for itself whether to emit anything. All output
 * goes through one shared WebDavSerializer, so every method must close each element it opens,
 * because the nesting of the document depends only on the order of these calls.
 */
package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ModelObjectPayload;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.IRootContainer;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.utils.ISO8601DateTime;
import com.adobe.versioncue.utils.RFC822DateTime;
import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webapp.internal.useragents.DarwinUserAgent;
import com.adobe.versioncue.webdav.exception.WebDavException;
import com.adobe.versioncue.webdav.property.CustomProperty;
import com.adobe.versioncue.webdav.property.Lockdiscovery;
import com.adobe.versioncue.webdav.property.Property;
import com.adobe.versioncue.webdav.property.PropertyCollection;
import com.adobe.versioncue.webdav.property.PropertyElement;
import com.adobe.versioncue.webdav.property.PropfindProperty;
import com.adobe.versioncue.webdav.property.ResourceType;
import com.adobe.versioncue.webdav.property.Source;
import com.adobe.versioncue.webdav.property.Supportedlock;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;
import com.adobe.versioncue.webdav.serialize.WebDavSerializer;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class Propfind extends BaseMethod
{
    /**
     * XML namespace of the assetId property. It is used both to match a requested custom property
     * and as the namespace declared in the assetId XML that is emitted.
     */
    private static final String NS_BAUHAUS = "http://ns.adobe.com/workgroup/1.0/";
    /**
     * Local name of the only custom property that setBauhausPropertyProperty answers for, in both
     * the request match and the output element.
     */
    private static final String PROPERTY_ASSET_ID = "assetId";
    
    // Returns the HTTP methods supported for this command.
    public String getHttpMethod()
    {
        // The request dispatcher presumably matches incoming methods against this string, so it
        // must stay the exact upper-case method name.
        return "PROPFIND";
    }

    /**
     * Executes a PROPFIND based on the given process context. A PROPFIND is used to retrieve properties
     * defined on the resource.
     *
     *  @param  headers     a java.util.Map that maps some keys to HTTP headers.
     *  @param  payload     a java.io.InputStream holding the PROPFIND request body.
     *
     *  @return     an IWebDAVResponse object that represents the HTTP response for this operation.
     */
    public IWebDAVResponse execute( IProcessContext process, Path baseURL,
              Path relativePath, Map headers, Map params,
              InputStream payload ) throws Exception
    {
        // Initialize
        IStatus    status = null;

        // Get Depth header
        int        depth = getDepth( headers );

        // Get our requested directory
        if ( relativePath.isEmpty() )
        {
            // An empty relative path means the WebDAV root itself. The root is not looked up
            // through the controller; a DAVAsset for the root URI stands in for it, and the status
            // is built by hand so that the later switch sees code 0.
            DAVAsset   ass = new DAVAsset( URI.newInstance( "files:///webdav/" ) );

            ass.setUseWebDavInternal( true );
            status = new Status("WebDav");
            ((Status)status).setPayload( new ModelObjectPayload( ass ) );
        }
        else
        {
            // getFileItem resolves the relative path against the repository. A null result or an
            // unlocked phantom item is passed to validateAssetNotFound below.
            IFileItem  requestedItem = getFileItem( process, relativePath );

            // A phantom asset only counts as found when it carries a lock.
            if (   requestedItem == null ||
                 ( requestedItem.isPhantom() && requestedItem.getLock() == null ) )
            {
                // The shown code does not return after this call. Any abort for a missing item
                // depends on validateAssetNotFound itself.
                validateAssetNotFound( process, null, relativePath );
            }

            // Only BauhausException is caught here and turned into a status, so the switch below
            // reports it as an error response. Any other exception leaves execute.
            try
            {
                IAssetController controller = WebDavComponent.getCoreController();
                // The depth taken from the Depth header decides how far below requestedItem the
                // controller collects assets. The returned array is wrapped as the status payload
                // through array covariance to IModelObject[].
                IAsset[] assets = controller.getAssets( process, NULLPROGRESS, requestedItem, depth, true, false );
                status = new Status("WebDav");
                ((Status)status).setPayload( new ModelObjectPayload( (IModelObject[])assets ) );
            }
            catch( BauhausException be )
            {
                // The exception's own status replaces the success status, so its code drives the
                // switch further down.
                status = be.getStatus();
            }
        }

        // Get the selected properties for a directory.
        PropfindProperty    selectedProperties = null;

        // The body is parsed only after the asset lookup. A malformed body therefore returns the
        // parser's error code even when the lookup failed, and the lookup result is dropped.
        try
        {
           // A null length, meaning no header, is passed through, so parsePropfindContent must
           // handle a body of unknown length.
           Integer contentLength = this.getContentLength(headers);
           selectedProperties = parsePropfindContent( process, payload, contentLength );
        }
        catch( WebDavException wde )
        {
            // The WebDavException carries its own HTTP error code, which becomes the response
            // status unchanged.
            return new Response( wde.getErrorCode(), wde.getMessage() );
        }

        // Each branch above has assigned status, either in the root branch, the try block or the
        // catch, so status is non-null when the switch reads its code.
        Response    response = null;
        switch ( status.getCode() )
        {
            // A status code of 0 is the success case and produces the multistatus body. For
            // example, a controller call that returns three assets yields three response elements.
            case 0:
                // The user agent is stored as a process attribute keyed by the IUserAgent Class
                // object. That Class is resolved by name on first use and cached in
                // iUserAgentClass for later requests.
                IUserAgent userAgent = (IUserAgent) process.getAttribute(iUserAgentClass==null?(iUserAgentClass = classForName("com.adobe.versioncue.webapp.IUserAgent")):iUserAgentClass); 
                IAsset[]   assets = getPayloadItems( status );
                response = buildResponse( baseURL, assets, selectedProperties, userAgent );
                break;
            // A status code of 200 from the model layer is mapped to HTTP 403 with the status
            // message, not to a success response.
            case 200:
                response = new Response( 403, status.getMessage() );
                break;
            // Every other code becomes a 500. The exception text is included when the status
            // carries an exception; otherwise the message is null.
            default:
                String     errorMsg = status.getException() != null
                                            ? status.getException().toString()
                                            : null;
                response = new Response( process, 500, errorMsg, null );
        }

        return response;
    }
    
    /**
     * Get the content-length header if there is one.
     * @param headers The headers to search.
     * @return The content-length header or null.
     */
    private Integer getContentLength(Map headers)
    {
        // The lookup uses the lower-case key, so the headers map must hold that key in that form.
        // Integer.valueOf throws NumberFormatException for a value that is not a decimal integer.
        String length = (String)headers.get("content-length");
        return length != null ? Integer.valueOf(length) : null;
    }
    
    /**
     * Builds the WebDAV multistatus response for the given resources.
     * @param     resources    The resources for which the response should be created.
     * @requires resources != null
     * @return The response carrying the XML multistatus payload.
     */
    private Response buildResponse(Path baseURL, IAsset[] resources, PropfindProperty selectedProperties, IUserAgent userAgent) throws BauhausException
    {
        // Without a PROPFIND body all properties are returned.
        if( selectedProperties == null )
        {
            // Selection 0 is the mode setProperties treats as all properties with values, so a
            // request without a body behaves like an explicit request for every property.
            selectedProperties = new PropfindProperty();
            selectedProperties.setSelection( 0 );       
        }

        // Output is collected in memory first so that the exact byte count is known before the
        // Response is built.
        WebDavStream myos = new WebDavStream();
        WebDavSerializer davSerializer = new WebDavSerializer(myos);

        // Initialize document
        davSerializer.startDocument();
        davSerializer.startElement( "DAV:",
                                    "D",
                                    "multistatus" );

    	try
        {
            // An empty resources array still produces a valid multistatus element with no response
            // children.
            for( int i = 0; i < resources.length; i++ )
            {
                // The cast assumes every asset handed over by the controller or the root branch is
                // also an IFileItem. Any other IAsset would raise ClassCastException here.
                IFileItem  asset = (IFileItem)resources[ i ];
                    
                davSerializer.startElement( "DAV:",
                                            "D",
                                            "response" );
        
                // convertAssetToHref joins baseURL with the asset's location to form the href that
                // identifies this asset in the multistatus.
                String     hrefValue = convertAssetToHref( baseURL, asset );
                davSerializer.addElement( "DAV:",
                                          "D",
                                          "href",
                                          hrefValue );
                    
                // setProperties writes one propstat for the asset and closes its own elements, so
                // the endElement below closes this response element.
                setProperties( asset, selectedProperties, davSerializer, userAgent );
        
                davSerializer.endElement(); // End of response
            }
        }
        catch ( ModelException e )
        {
            ILog log = WebDavComponent.getInstance().getLog();
            log.error(this, "Caught ModelException.", e);				
        	// The content length is set explicitly to 0 because this error response has no body.
        	Response errorResponse = new Response( 500 );
        	errorResponse.setContentLength( 0L );
        	return errorResponse;
        }
        
        // Finish writing the XML
        davSerializer.endElement();
        // endDocument must run before getBufferSize so that the length covers the complete XML,
        // including the closing multistatus tag.
        davSerializer.endDocument();
        
        // 207 Multi-Status is used even when some requested properties were not found, since
        // missing ones are simply left out of the prop element.
        Response newResponse = new Response( 207 );
        newResponse.setContentLength( myos.getBufferSize() );
        newResponse.setContentType( "text/xml; charset=\"utf-8\"" );
        InputStream contentAsInputStream = myos.getInputStream();
        newResponse.setContent( contentAsInputStream );

        return newResponse;
    }

    /**
     * Writes one propstat per asset holding a prop element and a fixed 200 status line. Requested
     * properties the asset lacks are omitted instead of being reported under a separate error
     * status.
     */
    private void setProperties( IFileItem asset, PropfindProperty selectedProperties, WebDavSerializer davSerializer, IUserAgent userAgent ) throws ModelException, BauhausException
    {
        davSerializer.startElement( "DAV:",
                                    "D",
                                    "propstat" );
        davSerializer.startElement( "DAV:",
                                    "D",
                                    "prop" );
                                                
        // Selection 0 and 1 both write every property, and 1 additionally sets propName so that
        // only empty elements are written. Selection 2 writes just the properties listed in the
        // request body.
        switch ( selectedProperties.getSelection() )
        {
            case 0:
            case 1:
                // allProp is true and selProp is null here. Every set method tests allProp first,
                // so none of them reaches selProp.getPropName() on this path.
                writeProperties( asset, null, true, selectedProperties.getSelection() == 1,
                                           davSerializer, userAgent );
                break;
            case 2:
                PropertyCollection propColl = selectedProperties.getPropertyCollection();
                List               selProp = propColl.getProperties();
            
                // Each requested property gets its own writeProperties pass, and each set method
                // emits output only when selProp matches it. For example, a request for
                // displayname and getetag results in two passes, each writing one element.
                for ( int i = 0; i < selProp.size(); i++ )
                {
                    Property currSelProp = (Property)selProp.get( i );
            
                    writeProperties( asset, currSelProp, false, false,
                                     davSerializer, userAgent );
                }
                break;
            default:
                // NOTE: We should never hit this case.
                assert false : "Unexpected default case.";
        }
        
        davSerializer.endElement();
        
        // Create status elements
        davSerializer.addElement( "DAV:",
                                  "D",
                                  "status",
                                  super.getHTTPStatus( 200 ) );
       
        davSerializer.endElement();
    }
    
    /**
     * Writes the properties for the given resource formatted as XML.
     */
    protected void writeProperties( IFileItem asset, Property selProp, 
                                    boolean allProp,  boolean propName, 
                                    WebDavSerializer davSerializer, 
                                    IUserAgent userAgent )
                        throws ModelException, BauhausException
    {
        // Do the dav core properties
        if( allProp || selProp instanceof PropertyElement ) 
        {
            setCreationDateProperty( asset, selProp, allProp, propName,
                                     davSerializer );
            setDisplayNameProperty( asset, selProp, allProp, propName,
                                    davSerializer );
            setContentLanguageProperty( selProp, allProp, davSerializer );
            setContentLengthProperty( asset, selProp, allProp, propName,
                                      davSerializer );
            setContentTypeProperty( asset, selProp, allProp, propName,
                                    davSerializer );
            setETagProperty( asset, selProp, allProp, propName,
                             davSerializer );
            setLastModifiedProperty( asset, selProp, allProp, propName,
                                     davSerializer );
        }
        
        // The setters from here on test the class of selProp, and instanceof is false for null, so
        // these run in allProp mode only through their own allProp checks.
        setLockdiscoveryProperty( asset, selProp, allProp,
                                  davSerializer, userAgent );
        setResourceTypeProperty( asset, selProp, allProp,
                                 davSerializer );
        // setSourceProperty, setSupportedLockProperty and setContentLanguageProperty write no
        // asset data and emit the same elements for every asset.
        setSourceProperty( selProp, allProp, davSerializer );
        setSupportedLockProperty( selProp, allProp, propName,
                                  davSerializer );
        
        // Do the Bauhaus properties
        setCustomPropertyProperty( asset, selProp, allProp,
                                   davSerializer );
        setBauhausPropertyProperty( asset, selProp, allProp, propName,
                                    davSerializer );
    }
    
    protected void setBauhausPropertyProperty( IFileItem asset, Property selProp, boolean allProp,
                                               boolean propName, WebDavSerializer davSerializer ) 
                                            throws BauhausException
    {
        // Emits the asset id only in allProp mode or when the request names assetId in the
        // NS_BAUHAUS namespace. Custom properties under any other name or namespace produce
        // nothing here.
        if( allProp || selProp instanceof CustomProperty )
        {
            // Don't return the assetId for DAVAsset's.
            if( !( asset instanceof DAVAsset ) )
            {
                // In allProp mode the short-circuit skips the cast, because selProp is null there.
                if( allProp || ((CustomProperty)selProp).getNameSpace().equals(NS_BAUHAUS) )
                {
                    if( allProp || ((CustomProperty)selProp).getPropName().equals(PROPERTY_ASSET_ID) )
                    {
                        String data = null;
                        // In name-only mode data stays null, and writeCustomProperty then writes
                        // an empty assetId element.
                        if( !propName )
                        {
                            String assetId = asset.getId().toString();
                            // The built value starts with "<", so writeCustomProperty copies it
                            // raw and the element comes out with its own namespace declaration and
                            // a CDATA-wrapped id.
                            data = buildBauhausCustomProperty( PROPERTY_ASSET_ID, assetId );
                        }
    
                        writeCustomProperty( davSerializer, NS_BAUHAUS, PROPERTY_ASSET_ID, data );
                    }
                }
            }
        }
    }
    
    
    protected void setCustomPropertyProperty( IFileItem asset, Property selProp, boolean allProp, 
                                              WebDavSerializer davSerializer )
                                            throws ModelException, BauhausException
    {
        if( allProp || selProp instanceof CustomProperty )
        {
            // In allProp mode every persistent property of the asset is a candidate, and type 6
            // values and keys without a namespace are skipped.
            if( allProp ) 
            {
                // find all custom properties for selected resource
                IAssetProperty[] assProp = asset.getPersistentProperties();
                             
                for( int i = 0; i < assProp.length; i++ )
                {
                    IAssetProperty property = assProp[ i ];

                    // Filter complex properties.  These we currently do not support writing out.
                    if( property.getType() == 6 )
                        continue;

                    // Filter properties that do not contain namespace info.  We can't handle those so skip them.
                    String propertyName = property.getName();
                    // The persistent key encodes both namespace and local part. A null local part
                    // signals that no namespace could be split off.
                    String localPart = getLocalpartFromPersistentPropKey( propertyName );
                    if( localPart == null )
                    {
                        continue;    
                    }
                    
                    // getValue is called only after the type 6 check, so values of the filtered
                    // type are never converted with toString.
                    writeCustomProperty( davSerializer, 
                                         getNameSpaceFromPersistentPropKey(propertyName), 
                                         localPart, 
                                         property.getValue().toString() );
                }
            }
            else    // select only custom properties specified by Property Parameter
            {
                // Selects the external property with a matching name space and localpart.
                URI uri = getURI( asset );
                IAssetProperty prop = asset.getPersistentProperty( PropertyCategoryEnum.EXTERNAL,
                                                                   generatePersistentPropKey( uri, 
                                                                                              selProp.getNameSpace(), 
                                                                                              selProp.getPropName() ) );
                // A property the asset does not have is left out silently, and the response still
                // reports status 200.
                if( prop != null )
                {
                    // Filter complex properties.  These we currently do not support writing out.
                    if( prop.getType() == 6 )
                    {
                        return;
                    } 
                    writeCustomProperty( davSerializer, 
                                         selProp.getNameSpace(), 
                                         selProp.getPropName(), 
                                         prop.getValue().toString() );
                }
            }
        }
    }
    
    /**
     * Writes one custom property element. Data beginning with "<" is taken as finished XML and
     * copied raw; any other non-null data becomes element text; null yields an empty element.
     */
    protected void writeCustomProperty( WebDavSerializer davSerializer, 
                                        String nameSpace, 
                                        String propName, 
                                        String data )
                        throws BauhausException
    {
        if( data != null )
        {
            // Raw copying skips XML escaping, so the serialized document is well-formed only if
            // data is itself well-formed XML.
            if( data.startsWith("<") )
            {
                davSerializer.writeToOutput( data );
            }
            else
            {
                // No prefix is passed, so the serializer must choose how the namespace of
                // nameSpace is declared on the element.
                davSerializer.addElement( nameSpace, 
                                          null,
                                          propName, 
                                          data );
            }
        }
        else
        {
            davSerializer.addElement( nameSpace, 
                                      null,
                                      propName );
        }
    }
    
    /**
     * Advertises a single lock entry of exclusive scope and write type. In name-only mode only the
     * empty supportedlock element is written.
     */
    protected void setSupportedLockProperty( Property selProp, boolean allProp, 
                                             boolean propName, 
                                             WebDavSerializer davSerializer ) throws BauhausException
    {
        if( allProp || selProp instanceof Supportedlock )
        {
            davSerializer.startElement( "DAV:",
                                        "D",
                                        "supportedlock" );
        
            if( !propName )
            {
                davSerializer.startElement( "DAV:",
                                            "D",
                                            "lockentry" );

                davSerializer.startElement( "DAV:",
                                            "D",
                                            "lockscope" );
                davSerializer.addElement( "DAV:",
                                          "D",
                                          "exclusive" );
                davSerializer.endElement();
        
                davSerializer.startElement( "DAV:",
                                            "D",
                                            "locktype" );
                davSerializer.addElement( "DAV:",
                                          "D",
                                          "write" );
                davSerializer.endElement();
                
                davSerializer.endElement();
            }
            davSerializer.endElement();
        }
    }
    
    /**
     * Writes an empty source element with no value, regardless of the asset.
     */
    protected void setSourceProperty( Property selProp, boolean allProp, 
                                      WebDavSerializer davSerializer ) 
                        throws BauhausException
    {
        if( allProp || selProp instanceof Source )
        {
            davSerializer.addElement( "DAV:",
                                      "D",
                                      "source" );
        }
    }
    
    /**
     * Containers get a collection child. Files get an empty resourcetype element, which marks them
     * as non-collections.
     */
    protected void setResourceTypeProperty( IFileItem asset, Property selProp, boolean allProp, 
                                         WebDavSerializer davSerializer ) 
                        throws BauhausException
    {
        if( allProp || selProp instanceof ResourceType )
        {
            davSerializer.startElement( "DAV:",
                                        "D",
                                        "resourcetype" );
            if( asset.isContainer() )
            {
                davSerializer.addElement( "DAV:",
                                          "D",
                                          "collection" );
            }
            davSerializer.endElement();
        }
        
    }
    
    /**
     * Writes lockdiscovery for every matching asset. The element is empty when the asset has no
     * lock, and otherwise holds one activelock describing that lock.
     */
    protected void setLockdiscoveryProperty( IFileItem asset, Property selProp, boolean allProp, 
                                             WebDavSerializer davSerializer, IUserAgent userAgent )
                        throws BauhausException
    {
        if( allProp || selProp instanceof Lockdiscovery )
        {
            davSerializer.startElement( "DAV:",
                                        "D",
                                        "lockdiscovery" );
            
            ILock lock = asset.getLock();
            if( lock != null )
            {
                davSerializer.startElement( "DAV:",
                                            "D",
                                            "activelock" );
                
                String depth;
                // Lock depths 0 and 1 are written as digits, and any other value is reported as
                // Infinity.
                switch( lock.getDepth() )
                {
                    case 0:
                        depth = "0";
                        break;
                    case 1:
                        depth = "1";
                        break;
                    default:
                        depth = "Infinity";
                }
                
                davSerializer.addElement( "DAV:",
                                          "D",
                                          "depth",
                                          depth );
            
                davSerializer.startElement( "DAV:",
                                            "D",
                                            "lockscope" );
                String scope;
                // Only scope 1 counts as shared, and every other scope value is reported as
                // exclusive.
                switch( lock.getScope() )
                {
                    case 1:
                        scope = "shared";
                        break;
                    default:
                        scope = "exclusive";
                }
                davSerializer.addElement( "DAV:",
                                          "D",
                                          scope );
                davSerializer.endElement();
                
                davSerializer.startElement( "DAV:",
                                            "D",
                                            "locktype" );
                
                davSerializer.addElement( "DAV:",
                                          "D",
                                          "write" );
                davSerializer.endElement();
                
                davSerializer.startElement( "DAV:",
                                            "D",
                                            "locktoken" );
                // The lock ident is prefixed with the opaquelocktoken scheme, so clients see the
                // same token form they send back in If or Lock-Token headers.
                davSerializer.addElement( "DAV:",
                                          "D",
                                          "href",
                                          "opaquelocktoken:" + lock.getIdent() );
                davSerializer.endElement();
                
                String timeout2Ser;
                long timelong = lock.getTimeoutRel();
                // A relative timeout of exactly 86400000 is reported as Infinite. Any other value
                // is appended unchanged after "Second-", so for example 3600 becomes
                // "Second-3600".
                if (timelong == 86400000L)
                {
                    timeout2Ser = "Infinite";
                }
                else
                {
                    timeout2Ser = "Second-" + Long.toString( timelong );
                }

                // Indicate the timeout associated with this lock.
                davSerializer.addElement( "DAV:",
                                          "D",
                                          "timeout",
                                          timeout2Ser );
                
                davSerializer.startElement( "DAV:",
                                            "D",
                                            "owner" );

                // Never send the owner data to the DarwinUserAgent.
                if( !( userAgent instanceof DarwinUserAgent ) )
                {
                    String ownerComment = lock.getOwnerComment();
                    // A null owner comment falls through to setData(null). Only non-null text
                    // starting with "<" is copied raw as markup.
                    if( ownerComment != null && ownerComment.startsWith( "<" ) )
                    {
                        // in this code path, we assume that the owner comment is already 
                        //  formatted as XML, e.g. a <D:href> element.
                        davSerializer.writeToOutput( ownerComment );
                    }
                    else
                    {
                        davSerializer.setData( lock.getOwnerComment() );
                    }
                }
                davSerializer.endElement();
                // The first of these two endElement calls closes owner and the second closes
                // activelock.
                davSerializer.endElement();
            }
            davSerializer.endElement();
        }
    }
    
    protected void setLastModifiedProperty( IFileItem asset, Property selProp, boolean allProp, 
                                                 boolean propName, WebDavSerializer davSerializer ) 
                                            throws BauhausException
    {
        // selProp.getPropName() is reached only when allProp is false. The name is compared
        // without its namespace, so any selected PropertyElement named getlastmodified matches.
        if( allProp || selProp.getPropName().equals("getlastmodified") )
        {
            davSerializer.startElement( "DAV:",
                                        "D",
                                        "getlastmodified" );
            if( !propName ) 
            {
                // The modification date is formatted as an RFC 822 date, the format used for HTTP
                // dates.
                davSerializer.setData( RFC822DateTime.getInstance().toString( asset.getModificationDate() ) );
            }
            davSerializer.endElement();
        }
    }
    
    protected void setETagProperty( IFileItem asset, Property selProp, boolean allProp, 
                                         boolean propName, WebDavSerializer davSerializer ) 
                                    throws BauhausException
    {
        // Containers have no ETag, so a request for getetag on a folder writes nothing.
        if( !asset.isContainer() )
        {
           if( allProp || selProp.getPropName().equals("getetag") )
           {
               davSerializer.startElement( "DAV:",
                                           "D",
                                           "getetag" );
               if( !propName )
               {
                   // The cast to IFile relies on every non-container item being an IFile.
                   // generateETag derives the tag from that file.
                   davSerializer.setData( generateETag( (IFile)asset ) );
               }
               davSerializer.endElement();
           }
        }
    }
    
    protected void setContentTypeProperty( IFileItem asset, Property selProp, boolean allProp, 
                                           boolean propName, WebDavSerializer davSerializer ) 
                                    throws BauhausException
    {
        if( !asset.isContainer() )
        {
            if( allProp || selProp.getPropName().equals("getcontenttype") )
            {
                davSerializer.startElement( "DAV:",
                                            "D",
                                            "getcontenttype" );
                if( !propName )
                {
                    // The content type comes from the head version. A file without a head version
                    // gets an empty getcontenttype element.
                    IAssetVersion version = ((IFile)asset).getHead();
                    if ( version != null ) {
                        davSerializer.setData( version.getMimeType().getName() );
                    }
                }
                davSerializer.endElement();
            }
        }
    }
    
    /**
     * Writes the content size of the head version, or 0 when the file has no head version.
     */
    protected void setContentLengthProperty( IFileItem asset, Property selProp, boolean allProp, 
                                             boolean propName, WebDavSerializer davSerializer )
                        throws BauhausException
    {
        // Containers get no getcontentlength element. For files the size of the head version is
        // reported, for example 2048 written as "2048".
        if( !asset.isContainer() )
        {
            if( allProp || selProp.getPropName().equals("getcontentlength") )
            {
                davSerializer.startElement( "DAV:",
                                            "D",
                                            "getcontentlength" );
                if( !propName )
                {
                    String size = "0";
                    IAssetVersion version = ((IFile)asset).getHead();
                    if ( version != null ) {
                        size = String.valueOf(version.getContentSize());
                    }
                    davSerializer.setData( size );
                }
                davSerializer.endElement();
            }
        }
    }
    
    protected void setContentLanguageProperty( Property selProp, boolean allProp, 
                                               WebDavSerializer davSerializer ) throws BauhausException
    {
        // Always written as an empty element, because no language value is kept for assets.
        if( allProp || selProp.getPropName().equals("getcontentlanguage") )
        {
            davSerializer.addElement( "DAV:",
                                      "D",
                                      "getcontentlanguage" );
        }
    }
    
    protected void setDisplayNameProperty( IFileItem asset, Property selProp, boolean allProp, 
                                           boolean propName, 
                                           WebDavSerializer davSerializer ) 
                                    throws BauhausException
    {
        if( allProp || selProp.getPropName().equals("displayname") )
        {
            davSerializer.startElement( "DAV:",
                                        "D",
                                        "displayname" );
            if ( !propName )
            {
                // A root container reports its parent's name, not its own, as the display name.
                String name = asset instanceof IRootContainer ? asset.getParent().getName() : asset.getName();
                davSerializer.setData( name );
            }
            davSerializer.endElement();
        }
    }
    
    protected void setCreationDateProperty( IFileItem asset, Property selProp, boolean allProp, 
                                         boolean propName, WebDavSerializer davSerializer ) 
                                    throws BauhausException
    {
        if( allProp || selProp.getPropName().equals("creationdate") )
        {
            davSerializer.startElement( "DAV:",
                                        "D",
                                        "creationdate" );
            if( !propName )
            {
                // The creation date uses ISO 8601 format, while getlastmodified above uses RFC
                // 822.
                davSerializer.setData( ISO8601DateTime.getInst().toString( asset.getCreationDate() ) );
            }
            davSerializer.endElement();
        }
    }
    
    /*
     * This builds a string for Bauhaus custom properties (like assetId).
     * The property value is returned enveloped in CDATA markup.
     */
    private String buildBauhausCustomProperty( String property, String value )
    {
        // The element has a fixed prefix and declares NS_BAUHAUS itself, so it can be copied raw
        // into any prop element. For example, property assetId and value 42 give "<bds:assetId
        // xmlns:bds=\"...\"><![CDATA[42]]></bds:assetId>".
        StringBuffer sb = new StringBuffer();
        
        sb.append("<bds:").append(property)
          .append(" xmlns:bds=\"")
          .append(NS_BAUHAUS)
          .append("\">");
        
        sb.append("<![CDATA[");
        // The value goes inside CDATA without escaping, so characters such as & or < in it need no
        // entity encoding.
        sb.append( value );
        sb.append( "]]>" );
    
        sb.append( "</bds:" ).append( property ).append( ">" );
    
        return sb.toString();
    }

// Provide a mechanism for collecting the Class object for a given class name.
static Class propfindClass;
/**
 * Filled lazily by the expression in execute on the first successful PROPFIND, then reused as the
 * attribute key for the user agent.
 */
static Class iUserAgentClass;

/**
 * Loads a class by name with Class.forName. ClassNotFoundException is wrapped in a
 * NoClassDefFoundError with the original as its cause, so the method declares no checked
 * exception.
 */
static Class classForName( String className )
{
  try
  {
    try
    {
      // Class.forName initializes the class and uses the defining loader of Propfind.
      return Class.forName( className );
    }
    catch( ClassNotFoundException cnfe )
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( cnfe );
    }
  }
  catch (Throwable t)
  {
    // Every throwable, including the wrapped error, passes through rethrow, which throws it
    // unchanged. The throw keyword here only satisfies the compiler's need for a statement that
    // ends the method.
    throw rethrow( t );
  }
}

private static <T extends Throwable> RuntimeException rethrow( Throwable t ) throws T
{
  // The cast to T is erased at run time, so t is thrown as its real type, checked or not, without
  // being wrapped or declared.
  throw (T) t;
}
} // end of class Propfind
