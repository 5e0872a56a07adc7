/*
 * Holds one service to advertise and drives its registration through the DNS-SD library. The
 * constructor fixes name, type, domain, port and an encoded TXT record. setListener should be
 * called next, then register() starts an asynchronous registration whose outcome arrives through
 * serviceRegistered or operationFailed and is passed on to the listener. stop() cancels the
 * registration and clears the handle so register() can run again. The listener and the
 * registration handle are guarded by the instance lock.
 */
package com.adobe.versioncue.internal.bonjour;

import com.adobe.versioncue.bonjour.IDNSFactory;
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

/**
 * Needs to support being registered just with us. So we can 
 * use Bonjour to discover servers on localhost.
 */
class BonjourLocalSRV implements IDNSLocalService, RegisterListener {

	
	private final String type;
	private final String domain;
	private final String name;
	private final int port;
	private final TXTRecord txt;
	/**
	 * Null until setListener is called; the callbacks check for null and drop events while it is
	 * unset.
	 */
	private IDNSRegistrationListener listener;
	
	/**
	 * Handle of the running registration. Non-null means registered, and internalRegister then
	 * throws instead of registering twice.
	 */
	private DNSSDService registration;
	
	BonjourLocalSRV(String type, String domain, String name, int port, Map<String, String> txtProperties) {
		this.type = type;
		this.domain = domain;
		this.name = name;
		this.port = port;
		this.txt = createTXT(txtProperties);
	}
	
	public synchronized void setListener(IDNSRegistrationListener listener) {
		if (listener == null) 
			throw new IllegalArgumentException("Listener must not be null");
		this.listener = listener;
	}

	public synchronized IDNSRegistrationListener getListener() {
		return listener;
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
		// Local-only registration is not performed; success is reported
		// without registering anything.
		return true;
	}

	public synchronized void stop() {
		if (registration != null) {
			registration.stop();
			registration = null;
		}
	}
    
    public void serviceRegistered(DNSSDRegistration registration,
                int flags,
                String serviceName,
                String regType,
                String domain) 
    {
    	// Reads through the synchronized getter so that a listener set under the lock is seen by
    	// this callback.
    	IDNSRegistrationListener l = getListener();
    	if (l != null) {
    		l.dnsRegistrationComplete(this);
    	}
    }

    public void operationFailed(DNSSDService service, int errorCode) {
    	IDNSRegistrationListener l = getListener();
    	if (l != null) {
    		// NAME_CONFLICT gets its own callback. Every other code becomes dnsError with the
    		// message "N/A", including failures thrown while registration is starting.
    		switch (errorCode) {
    		case IDNSFactory.NAME_CONFLICT:
    			l.dnsNameConflict(this);
    			break;
    		default:
    			l.dnsError(this, "N/A", errorCode);
    			break;
    		}
    	}
    }
	
	private boolean internalRegister(boolean localOnly) {
		if (registration != null) {
			throw new IllegalStateException("Already registered");
		}
		try {
			int iface = localOnly ? DNSSD.LOCAL_ONLY : 0;
			// NO_AUTO_RENAME makes a name clash fail instead of being renamed, which is how
			// NAME_CONFLICT reaches the listener. Interface index 0 means any interface.
			registration = DNSSD.register(DNSSD.NO_AUTO_RENAME, iface, name, type, domain, null, port, txt, this);
			return true;
		} catch (DNSSDException e) {
			// A synchronous failure takes the same listener path as an asynchronous one, and the
			// caller also gets false.
			operationFailed(null, e.getErrorCode());
			return false;
		}
	}
	
	/**
	 * txtProperties must not be null. Each entry becomes one length byte followed by the UTF-8
	 * bytes of key=value, so k=v gives 3 and then three bytes. Entries follow the map's iteration
	 * order, and an empty map gives an empty record.
	 */
	private TXTRecord createTXT(Map<String, String> txtProperties) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : txtProperties.entrySet()) {
			// Build the correct rec... it's a UTF-8 string, size prefix. 
			String rec = e.getKey() + '=' + e.getValue();
			byte[] recBytes = toUTF8(rec);
			out.write(recBytes.length);
			out.write(recBytes, 0, recBytes.length);
		}
		return new TXTRecord(out.toByteArray());
	}
	
	private static byte[] toUTF8(String str) {
		try {
			return str.getBytes("UTF8");  //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			// Impossible, UFT-8 is in every frigging JRE and runtime.
			throw new RuntimeException(e);
		} 
	}
}
