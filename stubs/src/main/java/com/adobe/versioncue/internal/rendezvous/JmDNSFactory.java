/*
 * Stand-in for the native DNS-SD library (VCRendezvous) behind part 060's DNSFactory, which is not
 * served: the same factory, handed on to JmDNS (multicast DNS-SD in Java). One responder serves the
 * factory, bound to the address of the system property "dnssd.address" (e.g. this machine's
 * loopback address) or, without it, to the one JmDNS picks. Results reach the listeners on other
 * threads, as from the system's daemon.
 */
package com.adobe.versioncue.internal.rendezvous;

import com.adobe.versioncue.rendezvous.IDNSBrowser;
import com.adobe.versioncue.rendezvous.IDNSBrowserListener;
import com.adobe.versioncue.rendezvous.IDNSFactory;
import com.adobe.versioncue.rendezvous.IDNSLocalService;
import com.adobe.versioncue.rendezvous.IDNSRegistrationListener;
import com.adobe.versioncue.rendezvous.IDNSRemoteService;
import com.adobe.versioncue.rendezvous.IDNSResolutionListener;
import com.adobe.versioncue.rendezvous.IDNSService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public final class JmDNSFactory implements IDNSFactory
{
    private static final int RESOLVE_TIMEOUT = 6000;

    private static JmDNSFactory instance;

    private final JmDNS responder;

    private JmDNSFactory(JmDNS responder)
    {
        this.responder = responder;
    }

    public static synchronized IDNSFactory getInstance() throws RuntimeException
    {
        if (instance == null)
        {
            try
            {
                String address = System.getProperty("dnssd.address");
                instance = new JmDNSFactory(address != null ? JmDNS.create(InetAddress.getByName(address)) : JmDNS.create());
            }
            catch (IOException e)
            {
                throw new RuntimeException("multicast DNS responder not available", e);
            }
        }
        return instance;
    }

    public IDNSRemoteService createRemoteService(String type, String domain, String name)
    {
        return new RemoteService(type, domain, name);
    }

    public IDNSLocalService createLocalService(String type, String domain, String name, int port, String txt) throws IOException
    {
        return new LocalService(type, domain, name != null ? name : InetAddress.getLocalHost().getHostName(), port, txt);
    }

    public IDNSLocalService createLocalService(String type, String domain, String name, int port, Map txtProperties)
            throws IOException
    {
        return createLocalService(type, domain, name, port, DNSUtils.composeTXTRecord(txtProperties));
    }

    public IDNSBrowser createServiceBrowser(IDNSBrowserListener listener)
    {
        return new Browser(listener);
    }

    private static String qualified(String type, String domain)
    {
        return (type.endsWith(".") ? type : type + ".") + (domain != null ? domain : DNSFactory.MDNS_DEFAULT_DOMAIN);
    }

    private static void start(Runnable work)
    {
        Thread t = new Thread(work, "DNS-SD operation");
        t.setDaemon(true);
        t.start();
    }

    /** Type, domain, name and the TXT record as key=value entries, separated by the character 01. */
    private abstract static class Service implements IDNSService
    {
        private final String type;
        private final String domain;
        private final String name;
        String txt = "";

        Service(String type, String domain, String name)
        {
            if (type == null || name == null)
            {
                throw new IllegalArgumentException("type and name must not be null");
            }
            this.type = type;
            this.domain = domain;
            this.name = name;
        }

        public String getType()
        {
            return type;
        }

        public String getDomain()
        {
            return domain;
        }

        public String getName()
        {
            return name;
        }

        public String getTxt()
        {
            return txt;
        }

        public Map getTxtProperties()
        {
            return DNSUtils.parseTXTRecord(txt);
        }

        public String toString()
        {
            return "[" + getClass().getName() + " " + name + "." + qualified(type, domain) + "]";
        }
    }

    private final class LocalService extends Service implements IDNSLocalService, Runnable
    {
        private final int port;
        private IDNSRegistrationListener listener;
        private ServiceInfo registered;
        private boolean stopped;

        LocalService(String type, String domain, String name, int port, String txt)
        {
            super(type, domain, name);
            this.port = port;
            this.txt = txt != null ? txt : "";
        }

        public synchronized void setListener(IDNSRegistrationListener listener)
        {
            if (listener == null)
            {
                throw new IllegalArgumentException("Listener must not be null");
            }
            this.listener = listener;
        }

        public synchronized IDNSRegistrationListener getListener()
        {
            return listener;
        }

        public int getPort()
        {
            return port;
        }

        /** The result arrives later, through the listener. */
        public synchronized boolean register()
        {
            stopped = false;
            start(this);
            return true;
        }

        public void run()
        {
            ServiceInfo info = ServiceInfo.create(qualified(getType(), getDomain()), getName(), port, 0, 0, txtBytes(txt));
            synchronized (this)
            {
                try
                {
                    if (stopped || registered != null)
                    {
                        return;
                    }
                    responder.registerService(info);
                    registered = info;
                }
                catch (IOException e)
                {
                    DNSFactory.reportError(getListener(), this, UNKNOWN_ERR);
                    return;
                }
            }
            IDNSRegistrationListener l = getListener();
            // JmDNS renames a service whose name is taken; the daemon reports a conflict instead
            if (!getName().equals(info.getName()))
            {
                stop();
                if (l != null)
                {
                    l.dnsNameConflict(this);
                }
            }
            else if (l != null)
            {
                l.dnsRegistrationComplete(this);
            }
        }

        public synchronized void stop()
        {
            stopped = true;
            if (registered != null)
            {
                responder.unregisterService(registered);
                registered = null;
            }
        }
    }

    private final class RemoteService extends Service implements IDNSRemoteService, Runnable
    {
        private IDNSResolutionListener listener;

        RemoteService(String type, String domain, String name)
        {
            super(type, domain, name);
        }

        public synchronized void setListener(IDNSResolutionListener listener)
        {
            if (listener == null)
            {
                throw new IllegalArgumentException("Listener must not be null");
            }
            this.listener = listener;
        }

        public synchronized IDNSResolutionListener getListener()
        {
            return listener;
        }

        public void resolve()
        {
            start(this);
        }

        /** Each address of the service is reported, IPv6 ones when the listener asks for them. */
        public void run()
        {
            ServiceInfo info = responder.getServiceInfo(qualified(getType(), getDomain()), getName(), RESOLVE_TIMEOUT);
            IDNSResolutionListener l = getListener();
            if (info == null || info.getPort() == 0)
            {
                DNSFactory.reportError(l, this, NO_SUCH_NAME_ERR);
                return;
            }
            txt = txtString(info.getTextBytes());
            InetAddress[] addrs = info.getInetAddresses();
            for (int i = 0; l != null && i < addrs.length; i++)
            {
                if (addrs[i] instanceof Inet4Address || l.dnsReportIP6Addresses())
                {
                    l.dnsResolved(this, new InetSocketAddress(addrs[i], info.getPort()), txt);
                }
            }
        }

        public void stop()
        {
        }
    }

    private final class Browser implements IDNSBrowser, ServiceListener
    {
        private IDNSBrowserListener listener;
        private String type;
        private String domain;

        Browser(IDNSBrowserListener listener)
        {
            setListener(listener);
        }

        public synchronized void setListener(IDNSBrowserListener listener)
        {
            if (listener == null)
            {
                throw new IllegalArgumentException("listener must not be null");
            }
            this.listener = listener;
        }

        public synchronized IDNSBrowserListener getListener()
        {
            return listener;
        }

        public synchronized void searchForServices(String type, String domain)
        {
            if (type == null)
            {
                throw new IllegalArgumentException("type == null");
            }
            stop();
            this.type = type;
            this.domain = domain != null ? domain : DNSFactory.MDNS_DEFAULT_DOMAIN;
            responder.addServiceListener(qualified(this.type, this.domain), this);
        }

        public synchronized void stop()
        {
            if (type != null)
            {
                responder.removeServiceListener(qualified(type, domain), this);
            }
            type = null;
            domain = null;
        }

        public void serviceAdded(ServiceEvent event)
        {
            report(event, true);
        }

        public void serviceRemoved(ServiceEvent event)
        {
            report(event, false);
        }

        public void serviceResolved(ServiceEvent event)
        {
        }

        private void report(ServiceEvent event, boolean added)
        {
            String t;
            String d;
            synchronized (this)
            {
                t = type;
                d = domain;
            }
            IDNSBrowserListener l = getListener();
            if (t == null)
            {
                return;
            }
            IDNSRemoteService service = new RemoteService(t, d, event.getName());
            if (added)
            {
                l.dnsFoundService(this, service, false);
            }
            else
            {
                l.dnsRemovedService(this, service, false);
            }
        }
    }

    /** The TXT record's wire form: each entry UTF-8, after a byte with its length. */
    private static byte[] txtBytes(String txt)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String entry : txt.split("\001"))
        {
            byte[] b = utf8(entry);
            if (b.length > 0)
            {
                out.write(b.length);
                out.write(b, 0, b.length);
            }
        }
        return out.toByteArray();
    }

    private static String txtString(byte[] bytes)
    {
        StringBuffer b = new StringBuffer();
        for (int i = 0; bytes != null && i < bytes.length; i += 1 + (bytes[i] & 0xff))
        {
            int length = bytes[i] & 0xff;
            if (length > 0)
            {
                if (b.length() > 0)
                {
                    b.append('\001');
                }
                try
                {
                    b.append(new String(bytes, i + 1, length, "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
        return b.toString();
    }

    private static byte[] utf8(String s)
    {
        try
        {
            return s.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }
}
