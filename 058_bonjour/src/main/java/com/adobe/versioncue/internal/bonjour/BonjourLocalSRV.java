/*
 * Describes one service this process advertises over DNS-SD: type, domain, name, port and TXT
 * properties are fixed at construction, and the properties are packed into a TXT record right
 * away. register hands them to DNSSD.register with this object as callback, and the daemon later
 * reports success through serviceRegistered or failure through operationFailed, both forwarded to
 * the listener from setListener. The registration handle is kept until stop, and registering again
 * before stop throws.
 */
package com.adobe.versioncue.internal.bonjour;

import com.adobe.versioncue.bonjour.IDNSLocalService;
import com.adobe.versioncue.bonjour.IDNSRegistrationListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDRegistration;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.RegisterListener;
import com.apple.dnssd.TXTRecord;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

class BonjourLocalSRV implements IDNSLocalService, RegisterListener {

    private final String type;
    private final String domain;
    private final String name;
    private final int port;
    private final TXTRecord txt;
    private IDNSRegistrationListener listener;
    private DNSSDService registration;

    BonjourLocalSRV(String type,String domain,String name,int port,Map<String,String> txtProperties) {
        this.type = type;
        this.domain = domain;
        this.name = name;
        this.port = port;
        this.txt = createTXT(txtProperties);
    }

    public synchronized void setListener(IDNSRegistrationListener listener)  {
        // Callbacks still check for null, because the listener may never have been set.
        if (listener == null)
            throw new IllegalArgumentException("Listener must not be null");
        this.listener = listener;
    }

    public synchronized IDNSRegistrationListener getListener() {
        return this.listener;
    }

    public String getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getPort() {
        return port;
    }

    public synchronized boolean register() {
        return internalRegister(false);
    }

    public synchronized boolean registerLocalOnly() {
        return true;
    }

    
    public synchronized void stop() {
        if (registration != null) {
            registration.stop();
            registration = null;
        }
    }

    public void serviceRegistered(DNSSDRegistration reg, int flags, String serviceName, String regType,String domain) {
        // Reading the listener once into a local keeps the null check and the call on the same
        // object even if setListener runs concurrently.
        IDNSRegistrationListener l = getListener();
        if (l != null)
            l.dnsRegistrationComplete(this);
    }

    public void operationFailed(DNSSDService service, int errorCode) {
        IDNSRegistrationListener l = getListener();
        if (l != null)
            switch (errorCode) {
                // A name conflict gets its own callback; every other error code becomes dnsError
                // with "N/A" as message.
                case DNSSDException.NAME_CONFLICT:
                    l.dnsNameConflict(this);
                    break;
                default:
                    l.dnsError(this, "N/A", errorCode);
            }
    }
    
    private boolean internalRegister(boolean localOnly) {
        // Precondition: stop must have run since the last successful registration.
        if (registration != null)
            throw new IllegalStateException("Already registered");
        try {
            // LOCAL_ONLY limits the registration to this machine, while 0 lets it go out on all
            // interfaces; register passes false.
            int iface = localOnly ? DNSSD.LOCAL_ONLY : 0;
            registration = DNSSD.register(8,iface,name,type,domain,null,port,txt,this);
            return true;
        } catch (DNSSDException e) {
            // A synchronous failure reaches the listener by the same path as asynchronous ones,
            // and registration stays null so register may be called again.
            operationFailed(null,e.getErrorCode());
            return false;
        }
    }
          
    private TXTRecord createTXT(Map<String,String> txtProperties) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each entry becomes one length-prefixed "key=value" string in UTF-8, as in the DNS TXT
        // format; for example "path" to "/x" gives "path=/x", written as the byte 7 followed by
        // its seven bytes. A null map throws here and construction fails.
        for (Map.Entry<String,String> e : txtProperties.entrySet()) {
            String rec = e.getKey() + '=' + e.getValue();
            byte[] recBytes = toUTF8(rec);
            out.write(recBytes.length);
            out.write(recBytes,0,recBytes.length);
        }
        return new TXTRecord(out.toByteArray());
    }

    private static byte[] toUTF8(String str) {
        try {
           return str.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
           // Every Java runtime must support UTF-8, so this wrapper only spares createTXT from
           // declaring the checked exception.
           throw new RuntimeException(e);
        }
    }

}
