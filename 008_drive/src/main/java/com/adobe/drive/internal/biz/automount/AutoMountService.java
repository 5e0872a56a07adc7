/*
 * Starts the automatic mounting of servers only when two conditions hold: the file
 * configuration/agent.properties, resolved against the working directory, sets shouldautomount,
 * and the JVM has a launchedbylogin system property. The three services are injected through bind
 * and unbind method pairs, and their current values are handed to an AutoMounter. AutoMounter does
 * the mounting on its own thread, so autoMount returns without waiting for it. Any failure while
 * reading the configuration is logged and ends the attempt.
 */
package com.adobe.drive.internal.biz.automount;

import com.adobe.csi.auth.IKeychainService;
import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.automount.IAutoMountService;
import com.adobe.drive.biz.filesystem.mount.IMountService;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class AutoMountService implements IAutoMountService {
    static private Logger logger = Logger.getLogger(AutoMountService.class);
    private IPersistenceRunner persistenceRunner;
    private IKeychainService keychainService;
    private IMountService mountService;

    @Override
    public void autoMount() {
        try {
            File propFile = new File("configuration/agent.properties");
            // If the file is missing, or the path is a directory, nothing is mounted and nothing
            // is logged.
            if (propFile.isFile()) {
                Properties properties = new Properties();
                FileInputStream in = new FileInputStream(propFile);
                // The finally block closes the stream even when load throws, and that exception
                // then reaches the outer catch.
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
                // parseBoolean yields true only for "true" in any case. A missing key (null) or a
                // value such as "yes" gives false.
                boolean shouldautomount = Boolean.parseBoolean(properties.getProperty("shouldautomount"));
                // Only the key's presence is checked, so -Dlaunchedbylogin=false still counts as
                // launched by login.
                boolean launchedbylogin = System.getProperties().containsKey("launchedbylogin");
                if (shouldautomount && launchedbylogin) {
                    if (logger.isLogging(Level.INFO)) {
                        logger.info("Starting automatically mounting servers");
                    }
                    // The constructor starts the worker thread itself, so no reference is kept.
                    // Fields that are unbound at this moment are passed as null.
                    new AutoMounter(persistenceRunner, keychainService, mountService);
                }
            }
        } catch (Exception e) {
            // Every exception, including I/O errors from reading the file, is logged at info level
            // rather than error.
            logger.info("Automatic mounting of servers failed: " + e);
        }
    }

    /**
     * The first service bound wins. A later bind is ignored while one is already held.
     */
    protected void bindPersistenceRunner(IPersistenceRunner service) {
        if (persistenceRunner == null) {
            persistenceRunner = service;
        }
    }

    /**
     * The comparison is by identity, so unbinding a service that was ignored at bind time leaves
     * the held one in place.
     */
    protected void unbindPersistenceRunner(IPersistenceRunner service) {
        if (persistenceRunner == service) {
            persistenceRunner = null;
        }
    }

    protected void bindKeychainService(IKeychainService service) {
        if (keychainService == null) {
            keychainService = service;
        }
    }

    protected void unbindKeychainService(IKeychainService service) {
        if (keychainService == service) {
            keychainService = null;
        }
    }

    protected void bindMountService(IMountService service) {
        if (mountService == null) {
            mountService = service;
        }
    }

    protected void unbindMountService(IMountService service) {
        if (mountService == service) {
            mountService = null;
        }
    }
}
