/*
 * Stand-in for the Bonjour DNS-SD Java API (com.apple.dnssd, not served), as part 041's bonjour
 * classes call it; the work is handed on to JmDNS (multicast DNS-SD in Java).
 */
package com.apple.dnssd;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;
import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.constants.DNSRecordClass;
import javax.jmdns.impl.constants.DNSRecordType;

/**
 * The DNS-SD operations. One JmDNS responder serves the whole JVM, bound to the address of the
 * system property "dnssd.address" (e.g. this machine's loopback address) or, without it, to the one
 * JmDNS picks. Callbacks arrive on other threads, as from the system's daemon.
 */
public abstract class DNSSD {

    /** Flag: more answers are already known and follow at once. */
    public static final int MORE_COMING = 1;
    /** Flag for register: report a name conflict instead of renaming the service. */
    public static final int NO_AUTO_RENAME = 8;
    /** Interface index that keeps a registration on this machine. */
    public static final int LOCAL_ONLY = -1;

    private static final String DEFAULT_DOMAIN = "local.";
    private static final int TYPE_A = 1;
    private static final int TYPE_AAAA = 28;
    private static final int TYPE_ANY = 255;
    private static final int RESOLVE_TIMEOUT = 6000;

    private static JmDNS responder;
    /** Addresses of the hosts of resolved services, by host name. */
    private static final Map<String, InetAddress[]> hosts = new ConcurrentHashMap<String, InetAddress[]>();

    private DNSSD() {
    }

    static synchronized JmDNS responder() throws DNSSDException {
        if (responder == null) {
            try {
                String address = System.getProperty("dnssd.address");
                responder = address != null ? JmDNS.create(InetAddress.getByName(address)) : JmDNS.create();
            } catch (IOException e) {
                throw new DNSSDException(DNSSDException.UNKNOWN, "multicast DNS responder not available", e);
            }
        }
        return responder;
    }

    /** Starts the responder (which fails where multicast DNS can't run) and names the interface. */
    public static String getNameForIfIndex(int ifIndex) throws DNSSDException {
        responder();
        try {
            NetworkInterface ni = ifIndex > 0 ? NetworkInterface.getByIndex(ifIndex) : null;
            return ni != null ? ni.getName() : null;
        } catch (IOException e) {
            throw new DNSSDException(DNSSDException.UNKNOWN, e.getMessage(), e);
        }
    }

    /** The service's full DNS name; dots and backslashes in the instance name are escaped. */
    public static String constructFullName(String serviceName, String regType, String domain) throws DNSSDException {
        if (regType == null || regType.length() == 0)
            throw new DNSSDException(DNSSDException.UNKNOWN, "no service type", null);
        StringBuffer name = new StringBuffer();
        for (int i = 0; serviceName != null && i < serviceName.length(); i++) {
            char c = serviceName.charAt(i);
            if (c == '.' || c == '\\')
                name.append('\\');
            name.append(c);
        }
        return name.append('.').append(dotted(regType)).append(domainOf(domain)).toString();
    }

    public static DNSSDService browse(final String regType, final BrowseListener listener) throws DNSSDException {
        final JmDNS dns = responder();
        final String type = dotted(regType);
        final String qualified = type + DEFAULT_DOMAIN;
        final DNSSDService[] handle = new DNSSDService[1];
        final ServiceListener sl = new ServiceListener() {
            public void serviceAdded(ServiceEvent event) {
                listener.serviceFound(handle[0], 0, 0, event.getName(), type, DEFAULT_DOMAIN);
            }

            public void serviceRemoved(ServiceEvent event) {
                listener.serviceLost(handle[0], 0, 0, event.getName(), type, DEFAULT_DOMAIN);
            }

            public void serviceResolved(ServiceEvent event) {
            }
        };
        handle[0] = new DNSSDService() {
            public void stop() {
                dns.removeServiceListener(qualified, sl);
            }
        };
        dns.addServiceListener(qualified, sl);
        return handle[0];
    }

    public static DNSSDService resolve(int flags, int ifIndex, final String serviceName, final String regType,
            final String domain, final ResolveListener listener) throws DNSSDException {
        final JmDNS dns = responder();
        final Operation op = new Operation() {
            void work() throws Exception {
                // As the daemon's, a resolve goes on asking until it is answered (host, address and
                // TXT record, which may come after the port) or stopped. JmDNS counts a service
                // without its TXT record as resolved (an empty one), so its cache is asked for
                // it before the service is.
                String type = dotted(regType) + domainOf(domain);
                ServiceInfo info = null;
                boolean txt = false;
                while ((info == null || !info.hasData() || !txt) && !isStopped()) {
                    if (info != null && info.hasData())
                        Thread.sleep(200);
                    txt = ((JmDNSImpl) dns).getCache().getDNSEntry(serviceName + "." + type, DNSRecordType.TYPE_TXT,
                            DNSRecordClass.CLASS_ANY) != null;
                    info = dns.getServiceInfo(type, serviceName, RESOLVE_TIMEOUT);
                }
                if (isStopped())
                    return;
                String host = info.getServer();
                InetAddress[] addrs = info.getInetAddresses();
                if (host != null && addrs.length > 0)
                    hosts.put(host.toLowerCase(), addrs);
                String fullName = constructFullName(serviceName, regType, domain);
                if (!isStopped())
                    listener.serviceResolved(this, 0, 0, fullName, host, info.getPort(), new TXTRecord(info.getTextBytes()));
            }
        };
        return op.start(listener);
    }

    public static DNSSDRegistration register(final int flags, int ifIndex, final String serviceName,
            final String regType, final String domain, String host, int port, TXTRecord txtRecord,
            final RegisterListener listener) throws DNSSDException {
        final JmDNS dns = responder();
        final ServiceInfo info = ServiceInfo.create(dotted(regType) + domainOf(domain), serviceName, port, 0, 0,
                txtRecord != null ? txtRecord.getRawBytes() : new byte[0]);
        final class Registration extends Operation implements DNSSDRegistration {
            private boolean registered;

            void work() throws IOException, DNSSDException {
                synchronized (this) {
                    if (isStopped())
                        return;
                    dns.registerService(info);
                    registered = true;
                }
                // JmDNS renames a service whose name is taken; without auto-rename that is a conflict.
                if ((flags & NO_AUTO_RENAME) != 0 && !serviceName.equals(info.getName())) {
                    withdraw();
                    throw new DNSSDException(DNSSDException.NAME_CONFLICT, "name in use: " + serviceName, null);
                }
                if (!isStopped())
                    listener.serviceRegistered(this, 0, info.getName(), dotted(regType), domainOf(domain));
            }

            public void stop() {
                super.stop();
                withdraw();
            }

            synchronized void withdraw() {
                if (registered)
                    dns.unregisterService(info);
                registered = false;
            }
        }
        Registration reg = new Registration();
        reg.start(listener);
        return reg;
    }

    /**
     * Answers address queries (A, AAAA or any) for a host name: from the hosts of resolved
     * services, this responder's own host, or else the system's resolver.
     */
    public static DNSSDService queryRecord(int flags, int ifIndex, final String fullName, final int rrtype,
            final int rrclass, final QueryListener listener) throws DNSSDException {
        final JmDNS dns = responder();
        final Operation op = new Operation() {
            void work() throws IOException {
                String key = fullName.toLowerCase();
                InetAddress[] addrs = hosts.get(key.endsWith(".") ? key : key + ".");
                if (addrs == null && key.equalsIgnoreCase(dotted(dns.getHostName())))
                    addrs = new InetAddress[] { dns.getInetAddress() };
                if (addrs == null)
                    addrs = InetAddress.getAllByName(key.endsWith(".") ? key.substring(0, key.length() - 1) : key);
                List<InetAddress> answers = new ArrayList<InetAddress>();
                for (InetAddress addr : Arrays.asList(addrs)) {
                    int type = addr instanceof Inet6Address ? TYPE_AAAA : TYPE_A;
                    if (rrtype == type || rrtype == TYPE_ANY)
                        answers.add(addr);
                }
                for (int i = 0; i < answers.size() && !isStopped(); i++) {
                    InetAddress addr = answers.get(i);
                    listener.queryAnswered(this, i < answers.size() - 1 ? MORE_COMING : 0, 0, fullName,
                            addr instanceof Inet6Address ? TYPE_AAAA : TYPE_A, rrclass, addr.getAddress(), 120);
                }
            }
        };
        return op.start(listener);
    }

    private static String dotted(String name) {
        return name.endsWith(".") ? name : name + ".";
    }

    private static String domainOf(String domain) {
        return domain == null || domain.length() == 0 ? DEFAULT_DOMAIN : dotted(domain);
    }

    /** One operation run on its own thread; a failure reaches the listener's operationFailed. */
    abstract static class Operation implements DNSSDService {
        private volatile boolean stopped;

        abstract void work() throws Exception;

        DNSSDService start(final BaseListener listener) {
            Thread t = new Thread("DNSSD operation") {
                public void run() {
                    try {
                        work();
                    } catch (Exception e) {
                        if (!stopped)
                            listener.operationFailed(Operation.this, e instanceof DNSSDException
                                    ? ((DNSSDException) e).getErrorCode() : DNSSDException.UNKNOWN);
                    }
                }
            };
            t.setDaemon(true);
            t.start();
            return this;
        }

        boolean isStopped() {
            return stopped;
        }

        public void stop() {
            stopped = true;
        }
    }
}
