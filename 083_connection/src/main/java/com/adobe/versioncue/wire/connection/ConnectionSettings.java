/*
 * Holds the channel-pool tuning numbers and a connection version string, read once from a
 * classpath properties resource into one lazily created instance. getInstance builds it on first
 * use, the constructor loads the file, and the getters then return those values without ever
 * reloading them. If reading the resource throws IOException, the declared field defaults stay in
 * force.
 */
package com.adobe.versioncue.wire.connection;

import com.adobe.csi.core.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConnectionSettings {
    /**
     * Read with Class.getResourceAsStream and a leading slash, so the path is taken from the
     * classpath root, not from this class's package.
     */
    private static final String CONFIG_FILE = "/config/connection.properties";
    private static final String CURRENT_CONNECTION_VERSION = "CurrentConnectionVersion";

    // ChannelPool

    private static final String CHANNELPOOL_MIN_IDLE = "ChannelPool-minIdle";
    private static final String CHANNELPOOL_MAX_IDLE = "ChannelPool-maxIdle";
    private static final String CHANNELPOOL_MAX_ACTIVE = "ChannelPool-maxActive";
    private static final String CHANNELPOOL_MAX_WAIT_FOR_CHANNEL = "ChannelPool-maxWaitForChannel";
    private static final String CHANNELPOOL_EVICTION_TIMER = "ChannelPool-evictionTimer";
    private static final String CHANNELPOOL_MIN_EVICTABLE_TIME = "ChannelPool-minEvictableIdleTime";
    private static final String CHANNELPOOL_TEST_IDLE_PER_EVICTION = "ChannelPool-testsIdlePerEviction";

    private static final Logger LOG = Logger.getLogger(ConnectionSettings.class);

    private static ConnectionSettings instance = null;

    private String currentVersion;
    /**
     * These defaults survive only when loading fails with IOException; after a successful load
     * each field is overwritten from the file.
     */
    private int channelPoolMinIdle = 5;
    private int channelPoolMaxIdle = 20;
    private int channelPoolMaxActive = 100;
    private int channelPoolMaxWaitForChannel = 5000;
    private int channelPoolEvictionTimer = 5000;
    private int channelPoolMinEvictableIdleTime = 1000;
    private int channelPoolTestsIdlePerEviction = -4;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ConnectionSettings getInstance() {

        if (instance == null) {
            instance = new ConnectionSettings();
        }
        return instance;
    }

    private ConnectionSettings() {
        currentVersion = "1.0";
        // Assigns the shared instance before the properties are read, so the field is already set
        // while initProperties runs.
        instance = this;
        initProperties();
    }

    private void initProperties() {
        Properties props = new Properties();
        try (InputStream in = this.getClass().getResourceAsStream(CONFIG_FILE)) {
            // An IOException from loading or closing the stream is logged and ends the method
            // early, leaving currentVersion at "1.0" and every pool value at its default.
            props.load(in);
        } catch (IOException e) {
            LOG.error("ConnectionProperties", e);
            return;
        }
        // Every key must be present: a missing key gives null, so currentVersion becomes null and
        // Integer.parseInt throws NumberFormatException out of the constructor, with the fields
        // set before it already changed.
        this.currentVersion = props.getProperty(CURRENT_CONNECTION_VERSION);

        this.channelPoolMinIdle = Integer.parseInt(props.getProperty(CHANNELPOOL_MIN_IDLE));
        this.channelPoolMaxIdle = Integer.parseInt(props.getProperty(CHANNELPOOL_MAX_IDLE));
        this.channelPoolMaxActive = Integer.parseInt(props.getProperty(CHANNELPOOL_MAX_ACTIVE));
        this.channelPoolMaxWaitForChannel = Integer.parseInt(props.getProperty(CHANNELPOOL_MAX_WAIT_FOR_CHANNEL));

        this.channelPoolEvictionTimer = Integer.parseInt(props.getProperty(CHANNELPOOL_EVICTION_TIMER));
        this.channelPoolMinEvictableIdleTime = Integer.parseInt(props.getProperty(CHANNELPOOL_MIN_EVICTABLE_TIME));
        this.channelPoolTestsIdlePerEviction = Integer.parseInt(props.getProperty(CHANNELPOOL_TEST_IDLE_PER_EVICTION));
    }

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    public int getChannelPoolMinIdle() {
        return this.channelPoolMinIdle;
    }

    public int getChannelPoolMaxIdle() {
        return this.channelPoolMaxIdle;
    }

    public int getChannelPoolMaxActive() {
        return this.channelPoolMaxActive;
    }

    /**
     * @return the maximum wait for a Channel to be available from the channel pool
     */
    public int getChannelPoolMaxWaitForChannel() {
        return this.channelPoolMaxWaitForChannel;
    }

    /**
     * @return the eviction timer for checking/removing idle Channels in the channel pool
     */
    public int getChannelPoolEvictionTimer() {
        return this.channelPoolEvictionTimer;
    }

    /**
     * @return the minimum evictable idle time of a Channel in the channel pool
     */
    public int getChannelPoolMinEvictableIdleTime() {
        return this.channelPoolMinEvictableIdleTime;
    }

    /**
     * @return the number of idle Channels tested per eviction run in the channel pool
     */
    public int getChannelPoolTestsIdlePerEviction() {
        return this.channelPoolTestsIdlePerEviction;
    }
}
