package com.adobe.versioncue.controller.golive.publish;

import com.adobe.versioncue.controller.golive.Component;
import com.adobe.versioncue.controller.golive.util.Util;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.core.io.internal.IOFileConnectionOptions;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeListener;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishServer;
import com.adobe.versioncue.model.publish.ProjectToPublishServerFactory;
import com.adobe.versioncue.model.publish.PublishServerFactory;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.utils.iohandler.IIOFTPConnectionOptions;
import com.adobe.versioncue.utils.iohandler.IIOHTTPConnectionOptions;
import com.adobe.versioncue.utils.iohandler.IOFTPConnectionOptions;
import com.adobe.versioncue.utils.iohandler.IOHTTPConnectionOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.digester.Digester;

/**
 * This handler is due to assetChanged event of a GoLive publish server xml. During this change the asset model <->
 * user has been created. The project object is the same as mentioned in the "Asset Change Event". With that project
 * object, it's possible to delete the old publishserver and create a new instances that are the substitutes
 */
public class PublishServerChangeListener implements IAssetChangeListener
{
    /** the publish server xml file location */
    private static final String[] SETTINGS_FILE_PATH = { "web-settings", "siteServersettings.xml" };
    private static final String PARSER_FEATURE_NOT_LOAD_DTD = "http://apache.org/xml/features/nonvalidating/load-external-dtd";

    /**
     * Implemented of the interface: called when an asset has been changed into a project. This gives handlers a chance
     * to reflect this change change in their models
     * 
     * @param context
     *            the system context in which this service is running
     * @param event
     *            the asset change event
     * @exception BauhausException
     *                if an exception occurs during the method execution
     */
    public void assetChanged(IProcessContext context, IAssetChangeEvent event) throws BauhausException
    {
        // These checks run only when assertions are enabled.
        assert context != null : "context != null";
        assert event != null : "event != null";

        IAsset asset = event.getSource();

        // only process if the change is a publishserver XML
        if (isPublishServerXMLFile(asset))
        {
            IProject project = asset.getProject();

            // parse the publish server xml file
            GLSiteServerSettings pServerList = parseSettings(asset);
            Collection pServerXMLList = pServerList.getPublishServer();

            // The remove list includes pServers that are not in the new list
            IProjectToPublishServer[] p2pServers = project.getProjectToPublishServer();
            // This starts with every server linked to the project. After the loop it holds only
            // servers whose id no longer appears in the file. If the file lists no servers, all of
            // them are deleted.
            List pServerToDel = getPublishServer(p2pServers);

            Iterator iter = pServerXMLList.iterator();
            while (iter.hasNext())
            {
                GLPublishServer newPServer = (GLPublishServer) iter.next();
                IPublishServer existingPServer = Util.findPublishServer(p2pServers, newPServer.getId());
                if (existingPServer != null)
                {
                    // change the properties and remove it from the remove list
                    updatePublishServer(context, existingPServer, newPServer);
                    // The list holds the objects returned by getPublishServer, so this removal
                    // only works if findPublishServer hands back an equal object. If the XML
                    // repeats an id, the second match updates the same server again and this
                    // remove does nothing.
                    pServerToDel.remove(existingPServer);
                }
                else
                {
                    // create a new publish server
                    createPublishServer(context, project, newPServer);
                }
            }

            // delete not reused publish servers
            iter = pServerToDel.iterator();
            while (iter.hasNext())
            {
                IPublishServer pServer = (IPublishServer) iter.next();
                // The unit of work comes from the context on each pass, and its Class object is
                // cached after the first lookup.
                IUnitOfWork uow = (IUnitOfWork) context.getAttribute((iUnitOfWorkClass == null) ? (iUnitOfWorkClass = loadClass("com.adobe.versioncue.persistence.IUnitOfWork"))
                        : iUnitOfWorkClass);
                uow.deleteObject(pServer);
            }
        }
    }

    /**
     * Implementation of the interface: return the event types that this handler supports. The event types are returned
     * as Java class objects and it is not necessary for a handler to return all forms of events, only the ones it's
     * interested in. The event classes returned are typically the Java interface rather than a concrete class -- this
     * means all events, present and future, that implement that interface will trigger this handler.
     * 
     * @return the list of event types that can be sent to this listener
     */
    public Class[] getSupportedEventTypes()
    {
        // Only content save events are subscribed, so assetChanged runs only when an asset's
        // content is saved.
        return new Class[] { (contentSaveEventClass == null) ? (contentSaveEventClass = loadClass("com.adobe.versioncue.model.asset.events.IContentSaveEvent"))
                : contentSaveEventClass };
    }

    /**
     * Compute the complete remove list. Put every publishserver in the list and delete from that if a existing server is
     * refresh by the new publishserver list
     * 
     * @param p2pServers
     * @return List complete remove list
     * @throws ModelException
     */
    List getPublishServer(IProjectToPublishServer[] p2pServers) throws ModelException
    {
        List pServerToDel = new ArrayList();
        for (int i = 0; i < p2pServers.length; i++)
        {
            pServerToDel.add(p2pServers[i].getPublishServer());
        }
        return pServerToDel;
    }

    /**
     * Updates the existing publish server with the information in the PServer Xml object
     * 
     * @param context
     *            Current context
     * @param existPServer
     *            existing publish server object
     * @param newPServer
     *            publish server xml object
     * @throws ModelException
     */
    private void updatePublishServer(IProcessContext context, IPublishServer existPServer, GLPublishServer newPServer)
            throws ModelException
    {
        existPServer.setName(newPServer.getName());
        // URL and path are derived exactly as in createPublishServer, so an updated server matches
        // one that is created fresh.
        existPServer.setConnectionURL(removeRelPath(newPServer.getUrl()));
        existPServer.setConnectionPath(getRelPath(newPServer.getUrl(), newPServer.getIsAbsoluteURL()));
        existPServer.setConnectionOptions(getDefaultConnectionOptions(newPServer));
    }

    /**
     * create a new publish server based on the publish server xml information. Connect it to the given project
     * 
     * @param context
     *            Current context
     * @param pServerXML
     *            the publish server xml object
     * @param project
     *            the given project object connects the publishserver and the project
     * @throws ModelException
     */
    void createPublishServer(IProcessContext context, IProject project, GLPublishServer pServerXML)
            throws ModelException
    {
        String name = pServerXML.getName();
        IUser user = (IUser) context.getAttribute((iUserClass == null) ? (iUserClass = loadClass("com.adobe.versioncue.model.accesscontrol.IUser"))
                : iUserClass);
        String glId = pServerXML.getId();
        String url = removeRelPath(pServerXML.getUrl());
        String relPath = getRelPath(pServerXML.getUrl(), pServerXML.getIsAbsoluteURL());
        IIOConnectionOptions conOptions = getDefaultConnectionOptions(pServerXML);
        IPublishServer pServerNew = PublishServerFactory.create(context, name, user, url, relPath, conOptions);
        // use the publishServerXML ID 
        pServerNew.setExternalId(glId);
        ProjectToPublishServerFactory.create(context, project, pServerNew, null);
    }

    /**
     * create a PublishConnectionOption of the right type e.g. FTP, HTTP or file
     * 
     * @param pserver
     *            the properties of the new publish connection
     * @return IIOConnectionOption needed by property for the publish server appropriate the protocoll
     */
    IIOConnectionOptions getDefaultConnectionOptions(GLPublishServer pserver)
    {
        assert pserver != null : "pserver != null";
        // The result stays null when the URL is null or the scheme matches none of the branches.
        // The match uses startsWith, so "https" takes the http branch and "ftps" the ftp branch.
        IIOConnectionOptions options = null;

        if (pserver.getUrl() != null)
        {
            URI uri = URI.newInstance(pserver.getUrl());
            if (uri.getScheme().startsWith("ftp"))
            {
                IIOFTPConnectionOptions ftpOptions = new IOFTPConnectionOptions();
                ftpOptions.setUseProxy(pserver.getIsFtpProxy());
                ftpOptions.setUsePassiveMode(pserver.getIsFtpPassiv());
                options = ftpOptions;
            }
            else if (uri.getScheme().startsWith("http"))
            {
                IIOHTTPConnectionOptions httpOptions = new IOHTTPConnectionOptions();
                httpOptions.setUseProxy(pserver.getIsFtpProxy());
                options = httpOptions;
            }
            else if (uri.getScheme().startsWith("file"))
            {
                IOFileConnectionOptions fileOptions = new IOFileConnectionOptions();
                options = fileOptions;
            }
        }
        return options;
    }

    /**
     * <b>Intention:</b> checks whether the asset is the publish server settings file<br>
     * <b>Return value: </b>boolean
     * 
     * @param asset
     *            the parameter
     */
    boolean isPublishServerXMLFile(IAsset asset) throws ModelException
    {
        // Only live versions are handled. The check compares just the file name and its direct
        // parent folder name, case-sensitively, so a matching pair at any depth in the project
        // qualifies.
        if ((asset instanceof IAssetVersion) && !asset.isDeleted())
        {
            IAsset tempAsset = ((IAssetVersion) asset).getAsset();

            return (tempAsset.getName().equals(SETTINGS_FILE_PATH[1]) && tempAsset.getParent().getName()
                    .equals(SETTINGS_FILE_PATH[0]));
        }
        else
        {
            return false;
        }
    }

    /**
     * cut the relative part of the url If the relative part of the URL doesn't exist, then the gorelative property is
     * used to create the relative URL
     * 
     * @param url
     *            e.g. http://host/urlpart2/urlpart3
     * @param isAbsolutePath
     *            shows if the path is kept absolute or forced relative
     * @return String relative url e.g. /urlpart2/urlpart3
     */
    String getRelPath(String url, boolean isAbsolutePath)
    {
        URI uri = URI.newInstance(url);
        Path path = uri.getPath();
        return isAbsolutePath ? path.toString() : path.forceRelative().toString();
    }

    /**
     * return the absolute url without the relative part e.g. return http://host for url http://host/urlpart2/urlpart3
     */
    String removeRelPath(String url)
    {
        URI uri = URI.newInstance(url);
        return uri.replacePath(Path.newInstance("")).toString();
    }

    /**
     * parses the given xml file of a given asset and maps the parsed values to the GLSiteServerSettings object that is
     * returned
     * 
     * <p>
     * <b>Note:</b>This uses the Commons Digester code.
     * 
     * @param asset
     *            the xml asset to be parsed
     * @return the GLSiteServerSettings holding the publish servers list
     */
    GLSiteServerSettings parseSettings(IAsset asset) throws BauhausException
    {
        IStatus error;
        GLSiteServerSettings pserverList = new GLSiteServerSettings();

        InputStream xmlStream = null;
        try
        {
            // create a stream from the xml file
            xmlStream = ((IAssetVersion) asset).getContent();

            Digester digester = new Digester();
            // Digester resolves the set-next parameter type names through this class's loader.
            ClassLoader cl = this.getClass().getClassLoader();
            digester.setClassLoader(cl);

            // Validation is off, so the external DTD is not needed. Together with the two entity
            // features, this keeps parsing from reading any resource beyond the asset's own
            // content.
            digester.setFeature(PARSER_FEATURE_NOT_LOAD_DTD, false);
            // do not resolve external entities
            digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
            digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            digester.setValidating(false);

            /*
             * now setup digester to parse the complete XML file into a new GLSiteServerSettings instance having the
             * XML file's prop's field filled.
             */
            // setup rules for the GLSiteServerSettings object
            String simpleRule = "sitesettings";
            // The object created for the root element is what digester.parse returns, which is why
            // the result can be cast to GLSiteServerSettings.
            digester.addObjectCreate(simpleRule,
                    siteServerSettingsClass == null ? (siteServerSettingsClass = loadClass("com.adobe.versioncue.controller.golive.publish.GLSiteServerSettings"))
                            : siteServerSettingsClass);
            digester.addSetProperties(simpleRule);

            // param field list pattern: sitesettings/attributes/attribute
            String commonAttribPattern = simpleRule += "/attributes/attribute";
            digester.addObjectCreate(commonAttribPattern,
                    publishServerAttributeClass == null ? (publishServerAttributeClass = loadClass("com.adobe.versioncue.controller.golive.publish.GLPublishServerAttribute"))
                            : publishServerAttributeClass);
            digester.addSetProperties(commonAttribPattern);
            digester.addSetNext(commonAttribPattern, "addAttribute",
                    "com.adobe.versioncue.controller.golive.publish.GLPublishServerAttribute");

            // param field list pattern: sitesettings/attributes/list/item
            String itemPattern = "sitesettings/attributes/list/item";
            digester.addObjectCreate(itemPattern,
                    publishServerClass == null ? (publishServerClass = loadClass("com.adobe.versioncue.controller.golive.publish.GLPublishServer"))
                            : publishServerClass);
            digester.addSetProperties(itemPattern);

            String attribPattern = itemPattern + "/attribute";
            digester.addObjectCreate(attribPattern,
                    publishServerAttributeClass == null ? (publishServerAttributeClass = loadClass("com.adobe.versioncue.controller.golive.publish.GLPublishServerAttribute"))
                            : publishServerAttributeClass);
            digester.addSetProperties(attribPattern);
            // Attributes inside an item go to the GLPublishServer on top of the stack. Root-level
            // attributes (the rule above) go to the GLSiteServerSettings.
            digester.addSetNext(attribPattern, "addAttribute",
                    "com.adobe.versioncue.controller.golive.publish.GLPublishServerAttribute");

            // This set-next rule fires at the end of each item element, so a GLPublishServer is
            // added to the settings only after its nested attributes are attached.
            digester.addSetNext(itemPattern, "addPublishServer", "com.adobe.versioncue.controller.golive.publish.GLPublishServer");

            // start stream parsing now
            pserverList = (GLSiteServerSettings) digester.parse(xmlStream);

            xmlStream.close();
            xmlStream = null;
        }
        catch (Exception e)
        {
            // handles SAXParseException, ...
            StringBuffer sb = new StringBuffer("Updating GoLive publishserver fails for project '");
            // Every failure, whether I/O, parse, or cast, is logged and rethrown as a single
            // BauhausException type that names the project and the asset.
            sb.append(asset.getProject().getName()).append("'. Error parsing '").append(asset.getName()).append("': ").append(
                    e.getMessage());
            Component.getInstance().getLog().error(this, sb.toString());
            error = new Status("com.adobe.versioncue.controller.golive", 4, 99, sb.toString());
            throw new BauhausException(error);
        }
        finally
        {
            if (xmlStream != null)
            {
                try
                {
                    xmlStream.close();
                }
                catch (IOException e)
                {
                    // nothing more can be done here
                }
            }
        }

        return pserverList;
    }

	static Class loadClass(String className)
	{
		Class result;
		try
		{
			// A missing class surfaces as an unchecked NoClassDefFoundError with the
			// ClassNotFoundException as its cause, so callers need no checked handling.
			result = Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			NoClassDefFoundError error = new NoClassDefFoundError();
			error.initCause(e);
			throw error;
		}
		return result;
	}
    
	/**
	 * These fields are filled lazily on first use without locking. Concurrent first calls may each
	 * load the class, and each stores the same Class object.
	 */
	static Class publishServerChangeListenerClass;
	static Class iUnitOfWorkClass;
	static Class contentSaveEventClass;
	static Class iUserClass;
	static Class siteServerSettingsClass;
	static Class publishServerAttributeClass;
	static Class publishServerClass;
}
