/*
 * Loads connection and channel pool settings from the bundle's manifest headers when the OSGi
 * framework starts the bundle, and exposes them through getters. The framework constructs the
 * activator, which records itself in a static field so other code can reach the settings through
 * getInstance. Each pool field starts with a built-in default and is overwritten only when its
 * header is present, so the getters reflect the manifest only after start has run. stop clears
 * only the version, leaving the pool values as last set.
 */
package com.adobe.versioncue.wire.connection;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class ConnectionActivator implements BundleActivator
{

	private static final String CURRENT_CONNECTION_VERSION = "CurrentConnectionVersion";
	private static final String CHANNELPOOL_MIN_IDLE = "ChannelPool-minIdle";
	private static final String CHANNELPOOL_MAX_IDLE = "ChannelPool-maxIdle";
	private static final String CHANNELPOOL_MAX_ACTIVE = "ChannelPool-maxActive";
	private static final String CHANNELPOOL_MAX_WAIT_FOR_CHANNEL = "ChannelPool-maxWaitForChannel";
	private static final String CHANNELPOOL_EVICTION_TIMER = "ChannelPool-evictionTimer";
	private static final String CHANNELPOOL_MIN_EVICTABLE_TIME = "ChannelPool-minEvictableIdleTime";
	private static final String CHANNELPOOL_TEST_IDLE_PER_EVICTION = "ChannelPool-testsIdlePerEviction";

	/**
	 * Set by the constructor; stays null until the framework creates the activator, and a later
	 * construction replaces it.
	 */
	private static ConnectionActivator instance;
	private String currentVersion;
	private int channelPoolMinIdle = 5;
	private int channelPoolMaxIdle = 20;
	private int channelPoolMaxActive = 100;
	private int channelPoolMaxWaitForChannel = 5000;
	private int channelPoolEvictionTimer = 5000;
	private int channelPoolMinEvictableIdleTime = 1000;
	private int channelPoolTestsIdlePerEviction = -4;	
	
	public static ConnectionActivator getInstance() 
	{
		return instance;
	}

	public ConnectionActivator() 
	{
		instance = this;
	}

	public void start(BundleContext context) throws Exception 
	{
		
			// The version is stored even when the header is absent, so getCurrentVersion then
			// returns null.
			String temp = getValue(context, CURRENT_CONNECTION_VERSION);
		
			currentVersion = temp;
			
			// A missing header keeps the default, e.g. no ChannelPool-minIdle header leaves 5,
			// while "8" sets 8. A non-numeric value makes parseInt throw NumberFormatException,
			// which leaves start and fails the bundle's start; fields parsed before it keep their
			// new values.
			temp = getValue(context, CHANNELPOOL_MIN_IDLE);
			if ( temp != null )
			{
				channelPoolMinIdle = Integer.parseInt( temp);
			}
			temp = getValue(context, CHANNELPOOL_MAX_IDLE);
			if ( temp != null )
			{
				channelPoolMaxIdle = Integer.parseInt( temp);
			}
			temp = getValue(context, CHANNELPOOL_MAX_ACTIVE);
			if ( temp != null )
			{
				channelPoolMaxActive = Integer.parseInt( temp);
			}
			temp = getValue(context, CHANNELPOOL_MAX_WAIT_FOR_CHANNEL);
			if ( temp != null )
			{
				channelPoolMaxWaitForChannel = Integer.parseInt( temp);
			}
			temp = getValue(context, CHANNELPOOL_EVICTION_TIMER);
			if ( temp != null )
			{
				channelPoolEvictionTimer = Integer.parseInt( temp);
			}
			
			temp = getValue(context, CHANNELPOOL_MIN_EVICTABLE_TIME);
			if ( temp != null )
			{
				channelPoolMinEvictableIdleTime = Integer.parseInt( temp);
			}

			temp = getValue(context, CHANNELPOOL_TEST_IDLE_PER_EVICTION);
			if ( temp != null )
			{
				channelPoolTestsIdlePerEviction = Integer.parseInt( temp);
			}
	}

	// Reads a header value from the bundle's manifest.
	private String getValue(BundleContext context, String key) {
		// Header lookup returns null for an absent key, which start reads as keeping the default.
		return (String) context.getBundle().getHeaders().get( key);
	}

	public void stop(BundleContext context) throws Exception 
	{
		// The pool fields are not reset here, so they keep their values after the bundle stops.
		currentVersion = null;
	}

	public String getCurrentVersion() 
	{
		return currentVersion;
	}

	public int getChannelPoolMinIdle() {
		return channelPoolMinIdle;
	}
	
	public int getChannelPoolMaxIdle()  
	{
		return channelPoolMaxIdle;
	}
	
	public int getChannelPoolMaxActive() 
	{
		return channelPoolMaxActive;
	}
	
	public int getChannelPoolMaxWaitForChannel() 
	{
		return channelPoolMaxWaitForChannel; 
	}
	
	public int getChannelPoolEvictionTimer() 
	{
		return channelPoolEvictionTimer; 
	}

	public int getChannelPoolMinEvictableIdleTime() 
	{
		return channelPoolMinEvictableIdleTime; 
	}
	
	public int getChannelPoolTestsIdlePerEviction(){
		
		return channelPoolTestsIdlePerEviction;
	}
	
}
