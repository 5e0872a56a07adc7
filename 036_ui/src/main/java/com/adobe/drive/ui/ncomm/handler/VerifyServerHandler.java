/*
 * Answers a UI request to verify a server URL. It reads the escaped url parameter, asks the bound
 * server info manager whether that URI is online, and returns an XML document. An online server
 * yields a result element holding a server element with its name, version, guid and URL. Otherwise
 * a status carrying SERVER_NOT_FOUND is written. The server info manager is injected through
 * bindServerInfoManager and must be present before handle is called.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.csi.utils.Escaper;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.vcdetector.IServerInfo;
import com.adobe.drive.vcdetector.ServerInfoFactory;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class VerifyServerHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler
{
    private static final long serialVersionUID = -7981316243137616786L;
    private static final Logger LOGGER = Logger.getLogger(VerifyServerHandler.class);

    private static final String NS_URI = "";
    private static final String LOCAL_NAME = "";

    private IServerInfoManager serverInfoManager;

    public String handle(String extensionId, String request) throws Exception
    {
        Map<String,String> params = deserializeRequest(request);

        // The parameter is unescaped before parsing. A malformed value makes the URI constructor
        // throw URISyntaxException, which leaves handle before any document is produced.
        URI uri = new URI(Escaper.getInstance().unescape(params.get("url")));
        return writeResult(uri);
    }

    /**
     * Builds the whole reply in memory: startDocument, then exactly one of the status or server
     * branches, then endDocument, and finally the buffer decoded as UTF-8.
     */
    private String writeResult(URI uri) throws Exception
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler th = getTransformerHandler(baos);

        th.startDocument();

        if (uri == null)
        {
            writeStatus(th, "Syntax error in URI",ErrorCodeEnum.INVALID_URL.getErrorCode());
            LOGGER.warn("Verification of server " + uri + " did not succeed.");
        }
        else
        {
            // let's check if the server is online
            boolean isOnline = serverInfoManager.isServerOnline(uri);
            if (isOnline)
            {
                // The server details come from ServerInfoFactory for the verified URI, not from
                // the manager that performed the online check.
                writeServer(th, ServerInfoFactory.getServer("", uri));
                LOGGER.trace("Verification of server " + uri + " succeeded.");
            } else
            {
                writeStatus(th, "Server not found: " + uri, ErrorCodeEnum.SERVER_NOT_FOUND.getErrorCode());
                LOGGER.warn("Verification of server " + uri + " did not succeed.");
            }
        }

        th.endDocument();

        return baos.toString("UTF-8");
    }

    private void writeStatus(TransformerHandler th, String message,int errCode)
    {
        StatusUtil.writeStatusResult(th,message,errCode);
    }

    /**
     * Emits a result element wrapping one empty server element whose attributes are name, version,
     * guid and url. A SAXException is logged and not rethrown, so writeResult still goes on to end
     * the document.
     */
    private void writeServer(TransformerHandler th, IServerInfo info)
    {
        try
        {
            AttributesImpl atts = new AttributesImpl();
            th.startElement(NS_URI, LOCAL_NAME, "result", atts);

            AttributesImpl attr = new AttributesImpl();
            attr.addAttribute(NS_URI, LOCAL_NAME, "name", "CDATA", info.getName());
            attr.addAttribute(NS_URI, LOCAL_NAME, "version", "CDATA", info.getVersion());
            attr.addAttribute(NS_URI, LOCAL_NAME, "guid", "CDATA", info.getGuid());
            attr.addAttribute(NS_URI, LOCAL_NAME, "url", "CDATA", info.getURI().toString());

            th.startElement(NS_URI, LOCAL_NAME, "server", attr);
            th.endElement(NS_URI, LOCAL_NAME, "server");

            th.endElement(NS_URI, LOCAL_NAME, "result");
        } catch (SAXException e)
        {
            LOGGER.error("Caught exception.",e);
        }
    }

    /**
     * Only the first manager bound is kept, and unbindServerInfoManager clears it only when given
     * that same instance.
     */
    protected void bindServerInfoManager(IServerInfoManager serverInfoManager)
    {
        if (this.serverInfoManager == null){
            this.serverInfoManager = serverInfoManager;
        }
    }

    protected void unbindServerInfoManager(IServerInfoManager serverInfoManager)
    {
        if (this.serverInfoManager == serverInfoManager){
            this.serverInfoManager = null;
        }
    }
}
