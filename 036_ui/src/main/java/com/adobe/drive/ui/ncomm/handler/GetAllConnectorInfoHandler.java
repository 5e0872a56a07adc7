/*
 * Returns an XML "connectors" document describing every connector known to the connector manager,
 * in the requested locale. The icon of each connector is written to a PNG file in a cache folder,
 * and the document points to that file. The connector manager is supplied through the bind/unbind
 * pair and must be bound before handle is called.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.connector.service.ConnectorInfo;
import com.adobe.drive.data.manager.IConnectorManager;
import com.adobe.drive.model.property.Icon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

public class GetAllConnectorInfoHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler
{

    private static final Logger LOG = Logger.getLogger(GetAllConnectorInfoHandler.class);
    /**
     * Computed once when the class loads, from the "os.name" system property.
     */
    private static final boolean isMac = isMacOS();
    private IConnectorManager connectorManager;
    private String iconCacheFolder;

    public GetAllConnectorInfoHandler()
    {
        super();
        // The cache folder is resolved against the working directory at construction, e.g.
        // "<user.dir>/Icon".
        this.iconCacheFolder = System.getProperty("user.dir") + File.separator + "Icon";
    }

    @Override
    public String handle(String extensionId, String request) throws Exception
    {
        LOG.info("Getting all connectors' info start.");
        Map<String, String> params = deserializeRequest(request);
        String locale = params.get("locale");
        List<ConnectorInfo> connectorInfoList = this.connectorManager.getAllConnectorInfo(locale);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler transformerHandler = getTransformerHandler(baos);
        transformerHandler.startDocument();
        AttributesImpl atts = new AttributesImpl();
        transformerHandler.startElement("", "", "connectors", atts);
        // A null list yields an empty "connectors" element instead of an error.
        if (connectorInfoList == null)
        {
            transformerHandler.endElement("", "", "connectors");
            transformerHandler.endDocument();
            LOG.info("Getting all connectors' info end.");
            return baos.toString("UTF-8");
        }
        int listSize = connectorInfoList.size();
        if (listSize > 0)
        {
            for (int i = 0; i < listSize; i++)
            {
                AttributesImpl connectorAttr = new AttributesImpl();
                ConnectorInfo connectorInfo = connectorInfoList.get(i);
                connectorAttr.addAttribute("", "", "scheme", "CDATA", connectorInfo.getScheme());
                // Missing name, brand and description are written as empty strings; the scheme is
                // passed through as returned.
                connectorAttr.addAttribute("", "", "name", "CDATA", connectorInfo.getName() == null ? ""
                        : connectorInfo.getName());
                connectorAttr.addAttribute("", "", "brand", "CDATA", connectorInfo.getBrand() == null ? ""
                        : connectorInfo.getBrand());
                connectorAttr.addAttribute("", "", "description", "CDATA",
                        connectorInfo.getDescription() == null ? "" : connectorInfo.getDescription());
                Icon icon = connectorInfo.getIcon();
                if (icon != null)
                {
                    String filePath = writeIconToCacheFolder(connectorInfo.getScheme(), icon);
                    if(isMac)
                    {
                        filePath = "file://" + filePath;
                    }
                    connectorAttr.addAttribute("", "", "iconPath", "CDATA", filePath);
                }
                transformerHandler.startElement("", "", "connector", connectorAttr);
                transformerHandler.endElement("", "", "connector");
            }
        }
        transformerHandler.endElement("", "", "connectors");
        transformerHandler.endDocument();
        LOG.info("Getting all connectors' info end.");
        return baos.toString("UTF-8");
    }

    /**
     * Writes the icon to "<scheme>.png" in the cache folder, creating the folder if it is absent
     * and replacing any earlier file with the same name on each request. Returns the absolute
     * path, or an empty string after logging an I/O failure.
     */
    private String writeIconToCacheFolder(String scheme, Icon icon)
    {
        File iconCacheFolderFile = new File(iconCacheFolder);
        if (!iconCacheFolderFile.exists())
        {
            iconCacheFolderFile.mkdirs();
        }
        File file = new File(iconCacheFolder + File.separator + scheme + ".png");
        try
        {
            FileChannel channel = new FileOutputStream(file).getChannel();
            try
            {
                channel.write(icon.getData());
            }
            finally
            {
                // Closed in finally so the file handle is released even when the write throws.
                channel.close();
            }
            return file.getAbsolutePath();
        }
        catch (FileNotFoundException e)
        {
            LOG.info(e.getMessage());
        }
        catch (IOException e)
        {
            LOG.info(e.getMessage());
        }
        return "";
    }
    
    /**
     * Matches any "os.name" containing "mac", ignoring case; a missing property counts as not
     * macOS.
     */
    private static boolean isMacOS()
    {
        String osName = System.getProperty("os.name");
        return osName == null ? false : osName.toLowerCase().contains("mac");
    }

    protected void bindConnectorManager(IConnectorManager connectorManager)
    {
        if (this.connectorManager == null)
        {
            this.connectorManager = connectorManager;
        }
    }

    protected void unbindConnectorManager(IConnectorManager connectorManager)
    {
        if (this.connectorManager == connectorManager)
        {
            this.connectorManager = null;
        }
    }
}
