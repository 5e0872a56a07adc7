/*
 * Dispatches a request to the first component extension registered for IRequestHandler whose
 * configured path covers the request URI and whose handler accepts the HTTP method. Extensions are
 * fetched from the component manager on every call, and no handler list is cached here. The map
 * walked by unbind is separate from that lookup. service returns true only when a handler ran, and
 * the dispatcher servlet uses that result to choose a redirect or a 403.
 */
package com.adobe.versioncue.webapp.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IExtension;
import com.adobe.versioncue.boot.component.IExtensionElement;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.l10n.Message;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.webapp.IRequestHandler;
import com.adobe.versioncue.webapp.IRequestHandlerContainer;
import com.adobe.versioncue.webapp.IUnregisterListener;
import com.adobe.versioncue.webapp.WebappComponent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Container handling all registered RequestHandler.
 * 
 */
public class SimpleRequestHandlerContainer implements IRequestHandlerContainer
{
    private Message message;
    /**
     * unbind treats the keys as IRequestHandler instances; the constructor creates the map empty.
     */
    private Map registeredRequestHandler;

    public SimpleRequestHandlerContainer()
    {
        message = new Message("com.adobe.versioncue.webapp");
        registeredRequestHandler = new HashMap();
    }

    /**
     * @see com.adobe.versioncue.webapp.IRequestHandlerContainer#service(IProcessContext, HttpServletRequest, HttpServletResponse)
     */
    public boolean service(IProcessContext context, HttpServletRequest request, HttpServletResponse response)
    {
        boolean requestHandled = false;
        Path urlpath = null;
        try
        {
            // The URI is decoded as UTF-8; an UnsupportedEncodingException reports the request as
            // not handled.
            urlpath = Path.newInstance(request.getRequestURI(), "UTF-8");
        }
        catch (UnsupportedEncodingException enc)
        {
            return false;
        }

        try
        {
            IExtension[] requestHandler = getAllRequestHandler();
            // The order of this array decides which handler wins when several paths match, because
            // the loop stops at the first one that services the request.
            for (int i = 0; i < requestHandler.length; ++i)
            {
                IExtension extension = (IExtension) requestHandler[i];
                IExtensionElement[] elements = extension.getExtensionElements();
                if (elements.length == 1 && elements[0].getName().equals("requestHandler"))
                {
                    // a request handler must be configured by a single requestHandler element
                    Path registeredPath = Path.newInstance(elements[0].getAttribute("path"));
                    // Only a match of every segment of the registered path selects this extension.
                    int registeredSegments = registeredPath.segmentCount();
                    // Example: registered /a/b has 2 segments, so a request for /a/b/c is
                    // selected, while /a/x, sharing only 1 leading segment, is passed over; a
                    // registered path with 0 segments is never selected.
                    if (registeredSegments > 0 && urlpath.matchingFirstSegments(registeredPath) == registeredSegments)
                    {
                        try
                        {
                            IRequestHandler handler = (IRequestHandler) extension.getObject();
                            // A path match with an unsupported method does not end the loop; a
                            // later extension with the same path may still accept the method, and
                            // if none does the result stays false.
                            if (handler.isMethodSupported(request.getMethod()))
                            {
                                handler.service(context, request, response);
                                requestHandled = true;
                                break;
                            }
                        }
                        catch (Throwable e)
                        {
                            throw e;
                        }
                    } //if handler registered for the given url path

                }
                else
                {
                    // requesthandler registration is not correct log warning
                    ILog log = WebappComponent.getInstance().getLog();
                    // The warning names the component that contributed the extension, so its
                    // configuration can be found.
                    IComponentDesc componentDesc = extension.getComponentDesc();
                    log.warning(this, "Ignoring request handler from " + componentDesc.getName());
                }
            } //foreach request handler
        }
        catch (ComponentException e)
        {
            // A ComponentException from listing the extensions or from inside the loop makes the
            // result false, so the dispatcher treats the request as unhandled.
            requestHandled = false;
        }

        return requestHandled;
    }

    /**
     * @see com.adobe.versioncue.webapp.IRequestHandlerContainer#unbind()
     */
    public void unbind()
    {
        // Only handlers that implement IUnregisterListener are told; the others are left alone,
        // and the map itself is not cleared.
        Iterator currentReqHandler = registeredRequestHandler.keySet().iterator();
        while (currentReqHandler.hasNext())
        {
            IRequestHandler handler = (IRequestHandler) currentReqHandler.next();
            if (handler instanceof IUnregisterListener)
            {
                ((IUnregisterListener) handler).unregister();
            }
        }
    }

    /**
     * Returns all registered request handler extensions.
     * 
     * @return array of request handler extensions
     * @throws ComponentException
     */
    private IExtension[] getAllRequestHandler() throws ComponentException
    {
        // Called on each service call; the returned array is not stored.
        return ComponentManagerFactory.getInstance().getExtensions2(IRequestHandler.class);
    }
}
