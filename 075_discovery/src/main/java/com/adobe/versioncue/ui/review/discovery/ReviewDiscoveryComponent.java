/*
 * Announces a review feed service on the local network over multicast DNS at startup and withdraws
 * it at shutdown. startup reads the server's globals under a system-user context to get the
 * display name, joins it with the local canonical host name, and passes factory, port and one TXT
 * pair to registerService. registerService builds the TXT map, creates the local service, makes
 * this component its listener and registers it. The listener callbacks only log. shutdown stops
 * each service field that is set and clears it, and any startup failure is logged without stopping
 * the component.
 */
package com.adobe.versioncue.ui.review.discovery;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.server.api.IServerGlobalsController;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.rendezvous.IDNSFactory;
import com.adobe.versioncue.rendezvous.IDNSLocalService;
import com.adobe.versioncue.rendezvous.IDNSObject;
import com.adobe.versioncue.rendezvous.IDNSRegistrationListener;
import com.adobe.versioncue.ui.review.ReviewWebApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReviewDiscoveryComponent extends AbstractComponent implements IDNSRegistrationListener
{
    private static final String RMA_TYPE            = "_acrobatRMA._tcp.";
    private static final String RMACR_TYPE          = "_acrobatRMACR._tcp.";
    private static final String SRV_TYPE            = "_acrobatSRV._tcp.";
    private static final String CR_DRIVER_PATH      = "/driver.js";
    private static final String RMA_UIDRIVER_PATH   = "/UiDriver";

    /**
     * TXT record keys and values; registerService writes type=CONFIG and FeedType=JS around the
     * caller's single pair.
     */
    private static final String TXTKEY_PATH         = "path";
    private static final String TXTKEY_URL          = "url";
    private static final String TXTKEY_SETTINGS     = "settings";
    private static final String TXTKEY_TYPE         = "type";
    private static final String TXTVALUE_TYPE       = "CONFIG";
    private static final String TXTKEY_FEEDTYPE     = "FeedType";
    private static final String TXTVALUE_FEEDTYPE   = "JS";

    private static final String MDNS_RMA_NAME       = "VersionCue Review & Comment Server ";
    private static final String MDNS_RMACR_NAME     = "VersionCue Review & Comment Collaboration Repository ";
    private static final String MDNS_ASRV_NAME     = "VersionCue Review Server ";

    /**
     * Each handle stays null until a registration succeeds; shutdown stops and clears any that are
     * set.
     */
    private IDNSLocalService    rmaInfo;
    private IDNSLocalService    rmaCrInfo;
    private IDNSLocalService    asrvInfo;

    public void startup(IComponentDesc componentDesc) throws ComponentException
    {
        super.startup(componentDesc);

        try
        {
            IComponentManager compMgr = ComponentManagerFactory.getInstance();

            ControllerCore core = ControllerCore.getInstance();
            IServerGlobalsController serverCtl = (IServerGlobalsController) core
                    .getController(IServerGlobalsController.class);

            // getServerGlobals needs a process context, so one is built for the "system" user.
            IUser owner = UserFactory.findByName(null, "system");
            IProcessContext context = ContextFactory.create(owner, null);

            IServerGlobals serverGlobal = serverCtl.getServerGlobals(context);
            // Runs after the only read that needs the context.
            EventTransaction.deregister(context);

            IDNSFactory factory = (IDNSFactory) compMgr.getExtension(IDNSFactory.class);
            // 3703 is used when the server port property gives no value.
            int port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT, 3703);

            InetAddress ip = InetAddress.getLocalHost();
            String host = ip.getCanonicalHostName();
            // A name such as "a.b.c" becomes "a:b:c"; it is used only inside the announced service
            // name.
            host = host.replace('.', ':');
            String address = ip.getHostAddress();

            String url = "http://" + address + ":" + port;
            String wappath = ReviewWebApplication.getInstance().getPath();


            url = url + wappath;
            // driver URLs are built but only the review server is announced
            String crDriver = url + CR_DRIVER_PATH;
            String rmaDriver = url + RMA_UIDRIVER_PATH;

           // The TXT path is relative, not the URL built above, and the name is the server's
           // global name plus " on " and the colon-joined host.
           asrvInfo = registerService(factory, port, SRV_TYPE, serverGlobal.getName() + " on " + host, TXTKEY_PATH, "review/acrobat/feeds/RSS");

        }
        catch (Exception e)
        {
            // Any exception, including a failed local-host lookup, leaves asrvInfo null, so
            // shutdown skips it.
            getLog().error(this, "Review discovery initialisation failed.", e);
        }
    }

    private IDNSLocalService registerService(IDNSFactory factory, int port, String type, String name, String key1,
            String value1) throws IOException
    {
        // LinkedHashMap keeps TXT entries in insertion order; if key1 equals a fixed key, its
        // value replaces that entry in its original position.
        Map props = new LinkedHashMap();
        props.put(TXTKEY_TYPE, TXTVALUE_TYPE);
        props.put(key1, value1);
        props.put(TXTKEY_FEEDTYPE, TXTVALUE_FEEDTYPE);

        IDNSLocalService l = factory.createLocalService(type, null, name, port, props);
        // The listener is attached before register so that callbacks raised during registration
        // reach this component.
        l.setListener(this);
        l.register();

        return l;
    }

    public void shutdown() throws ComponentException
    {
        if (rmaInfo != null)
        {
            rmaInfo.stop();
            // Clearing the field makes a second shutdown skip this service.
            rmaInfo = null;
        }

        if (rmaCrInfo != null)
        {
            rmaCrInfo.stop();
            rmaCrInfo = null;
        }

        if (asrvInfo != null)
        {
            asrvInfo.stop();
            asrvInfo = null;
        }
        // The superclass is shut down only after every announced service is stopped.
        super.shutdown();
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.versioncue.rendezvous.IDNSRegistrationListener#dnsNameConflict(com.adobe.versioncue.rendezvous.IDNSLocalService)
     */
    public void dnsNameConflict(IDNSLocalService info)
    {
        // A name conflict is only logged; the service is neither renamed nor registered again
        // here.
        getLog().error(
                this,
                new StringBuffer().append("mDNS conflict. A server with the name '").append(info.getName()).append(
                        "' alreadey exists on this network.").toString());
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.versioncue.rendezvous.IDNSRegistrationListener#dnsRegistrationComplete(com.adobe.versioncue.rendezvous.IDNSLocalService)
     */
    public void dnsRegistrationComplete(IDNSLocalService info)
    {
        // Relies on the service's toString for the logged detail.
        getLog().debug(this, new StringBuffer().append("mDNS registration complete. ").append(info).toString());
    }

    public void dnsError(IDNSObject sender, String description, int errorCode)
    {
        // Logged as "<code> description"; no retry follows.
        getLog().error(
                this,
                new StringBuffer().append("mDNS error during service registration: <").append(errorCode).append("> ")
                        .append(description).toString());
    }
}
