/*
 * Represents one service seen by BonjourBrowser, identified by its full DNS-SD name, and resolves
 * it on request. resolve() starts an asynchronous lookup. serviceResolved stores the host, port
 * and parsed TXT data, notifies the listener and stops the lookup, while failures go to
 * operationFailed. The host, port and TXT getters throw until that callback has run. The browser
 * also uses each instance as a count of the interfaces it is seen on, and equality and hashing go
 * by the full name.
 */
package com.adobe.versioncue.internal.bonjour;

import com.adobe.versioncue.bonjour.IDNSRemoteService;
import com.adobe.versioncue.bonjour.IDNSResolutionListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.ResolveListener;
import com.apple.dnssd.TXTRecord;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class BonjourRemoteSRV implements IDNSRemoteService, ResolveListener {

	private final String type;
	private final String domain;
	private final String name;
	private final String fullName;
	
	/**
	 * Must be set before resolution completes, because serviceResolved calls it without a null
	 * check.
	 */
	private IDNSResolutionListener listener;
	private DNSSDService resolver;
	/**
	 * Zero also serves as the "not resolved" marker, so getPort throws while the value is still 0.
	 */
	private int port = 0;
	private Map<String, String> txtData;
	/**
	 * Number of interfaces the browser currently sees this service on. The browser reports the
	 * service when the count reaches 1 and removes it when the count drops to 0.
	 */
	private int refCount = 0;
	private String hostName;
	
	public BonjourRemoteSRV(String serviceName, String regType, String domain, String fullname) {
		this.type = regType;
		this.name = serviceName;
		this.domain = domain;
		this.fullName = fullname;
	}
	
	public void resolve() {
		try {
			// Flags 0 and interface index 0 ask the library to resolve on any interface.
			resolver = DNSSD.resolve(0, 0, name, type, domain, this);
		} catch (DNSSDException e) {
			operationFailed(null, e.getErrorCode());
		}
	}
	
	public void stop() {
		doStop(resolver);
	}
	
	public IDNSResolutionListener getListener() {
		return listener;
	}

	public void setListener(IDNSResolutionListener listener) {
		this.listener = listener;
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

	public String getHostname() {
		if (hostName == null) {
			throw new IllegalStateException("not resolved");
		}
		return hostName;
	}

	public int getPort() {
		if (port == 0) {
			throw new IllegalStateException("not resolved");
		}
		return port;
	}

	public Map<String, String> getTxtData() {
		if (txtData == null) {
			throw new IllegalStateException("not resolved");
		}
		return txtData;
	}

	public InetAddress[] getAddressing() {
		if (hostName == null) {
			return new InetAddress[0];
		}
		// Blocking call through the factory's platform resolver; on Windows it can wait up to two
		// seconds.
		return BonjourFactory.getInstance().resolveHost(hostName);
	}

	public void serviceResolved(DNSSDService resolver, int flags, int ifx,
			String fullName, String hostName, int port, TXTRecord txtRecord)
	{
		this.hostName = hostName;
		this.port = port;
		this.txtData = parseTxt(txtRecord);		
		// The listener runs before the lookup is stopped, so it already sees the stored host, port
		// and TXT data.
		listener.dnsResolved(this);
		resolver.stop();
	}
	
    public void operationFailed(DNSSDService service, int errorCode) {
    	if (listener != null) {
    		listener.dnsError(this,"N/A",errorCode);
    	}
    }
    
    @Override
    public boolean equals(Object obj) {
    	try {
    		if (!( obj instanceof IDNSRemoteService))
    			return false;
    		IDNSRemoteService srv = (IDNSRemoteService)obj;
    		// Rebuilding the full name of the other service means any IDNSRemoteService with the
    		// same name, type and domain compares equal. A name the library rejects counts as
    		// unequal.
    		String he = DNSSD.constructFullName(srv.getName(), srv.getType(), srv.getDomain());
    		return fullName.equals(he);
    	} catch (DNSSDException e) {
    		return false;
    	}
    }
    
    @Override
    public int hashCode() {
    	return fullName.hashCode();
    }
    
    @Override
    public String toString() {
    	return fullName;
    }
    
    /**
     * @return new ref count
     */
    int addInterface() {
    	return ++refCount;
    }
    
    /**
     * @return new ref count
     */
    int removeInterface() {
    	return --refCount;
    }
	
    private void doStop(DNSSDService srv) {
    	if (srv != null) {
    		srv.stop();
    	}
    }
    
	private Map<String, String> parseTxt(TXTRecord txt) {
		int count = txt.size();
		Map<String, String> result = new HashMap<String, String>(count);
		for (int i = 0; i < count; i++) {
			String key = txt.getKey(i);
			byte[] raw = txt.getValue(i);
			// A missing value array is stored as a null value, so the key stays present in the
			// map.
			String val = (raw == null) ? null : makeUTF8String(raw);
			result.put(key, val);
		}
		return result;
	}
	
	private static String makeUTF8String(byte[] val) {
		try {
			return new String(val,"UTF8");  //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			// Impossible, UFT-8 is in every frigging JRE and runtime.
			throw new RuntimeException(e);
		} 
	} 
}
