package com.adobe.versioncue.soap.golive.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.publish.IPublishController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishServer;
import com.adobe.versioncue.soap.golive.component.Component;
import com.adobe.versioncue.soap.golive.component.GLManagerCall;
import com.adobe.versioncue.soap.golive.messages.IMessageCodes;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base of the publish calls: finds the publish server of a project and reads the publish options.
 */
public abstract class AbstractPublishCall extends GLManagerCall
{
    /**
     * Returns the association of the project with the publish server whose GoLive id is given.
     * @throws BauhausException if the project has no such publish server
     */
    protected IProjectToPublishServer findProjectToPublishServer(IProcessContext context, IProject project, String pServerId)
            throws BauhausException
    {
        IProjectToPublishServer[] p2pServers = project.getProjectToPublishServer();
        for (int i = 0; p2pServers != null && i < p2pServers.length; i++)
        {
            IPublishServer pServer = p2pServers[i].getPublishServer();
            if (pServer != null && pServerId.equals(pServer.getExternalId()))
                return p2pServers[i];
        }
        throw new BauhausException(createErrorStatus(context, Component.getInstance(),
                IMessageCodes.Publish.PublishServerNotFound.CODE,
                IMessageCodes.Publish.PublishServerNotFound.LOC_ID, new Object[] { pServerId }));
    }

    protected IPublishController getPublishController() throws BauhausException
    {
        try
        {
            return (IPublishController) ControllerCore.getInstance().getController(IPublishController.class);
        }
        catch (ComponentException e)
        {
            throw new BauhausException(e);
        }
    }

    /**
     * Reads the publish options, given like the GoLive site settings as
     * <code>&lt;attribute name="..." value="..."/&gt;</code> elements, into a name to value map.
     * No options give an empty map.
     * @throws BauhausException if the options are no well-formed XML
     */
    protected Map parsePublishXML(IProcessContext context, Binary optionsXml) throws BauhausException
    {
        Map options = new HashMap();
        if (optionsXml == null)
            return options;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // reject DOCTYPE declarations so that no external entities are resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            InputStream in = optionsXml.getInputStream();
            try
            {
                NodeList attributes = factory.newDocumentBuilder().parse(in).getElementsByTagName("attribute");
                for (int i = 0; i < attributes.getLength(); i++)
                {
                    Element attribute = (Element) attributes.item(i);
                    options.put(attribute.getAttribute("name"), attribute.getAttribute("value"));
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            throw new BauhausException(createErrorStatus(context, Component.getInstance(),
                    IMessageCodes.Publish.XMLError.CODE, IMessageCodes.Publish.XMLError.LOC_ID,
                    new Object[] { e.getMessage() }, e));
        }
        return options;
    }
}
