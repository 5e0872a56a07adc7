package com.adobe.drive.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.connector.service.IConnectorServiceFactory;
import com.adobe.drive.core.Core;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.IMetadataProvider;
import com.adobe.drive.data.provider.IProviderRegistry;
import com.adobe.drive.ifs.internal.IFSConnector;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.internal.provider.versioncue.VersionCueProvider;
import com.adobe.drive.internal.provider.versioncue.VersionCueProviderEventListener;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.versioncue.wire.event.IEventListener;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.felix.scr.Component;
import org.apache.felix.scr.ScrService;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The client booted as the program boots it ({@link TestClient}).
 */
public class ClientStartTest {

    @Test
    public void theDataManagerIsRegisteredWithItsReferencesBound() throws Exception {
        BundleContext context = TestClient.start();
        Object manager = service(context, IMountManager.class);
        assertTrue(manager instanceof DataManager);
        assertSame(service(context, IPersistenceRunner.class), ((DataManager) manager).getPersistenceRunner());
        assertSame(service(context, IInterestsManager.class), ((DataManager) manager).getInterestsManager());
        assertNotNull(((com.adobe.drive.data.internal.persistence.PersistenceService) service(context,
                com.adobe.drive.data.persistence.api.IPersistenceService.class)).getSessionFactory()
                .getClassMetadata(com.adobe.drive.data.internal.model.MountPoint.class)); // the bundle's mappings
        // a consumer of the managers
        assertNotNull(service(context, IFileSystemService.class));
        // the provider of the versioncue scheme, as the data manager asks for it
        assertTrue(service(context, IMetadataProvider.class) instanceof VersionCueProvider);
        assertTrue(((IProviderRegistry) service(context, IProviderRegistry.class)).getProjectProvider("versioncue")
                instanceof VersionCueProvider);
        // the listener of the connectors' asset events for versioncue servers
        assertEquals(Component.STATE_ACTIVE, state(context, VersionCueProviderEventListener.class));
        // the connectors: the registry lists the schemes a user may mount (not the own server's) and
        // creates each connector from its component factory
        IConnectorServiceFactory connectors = (IConnectorServiceFactory) service(context, IConnectorServiceFactory.class);
        assertEquals(Arrays.asList("cq", "cmis"), connectors.getAllConnectorsScheme());
        for (String scheme : new String[] {"cq", "cmis", "versioncue"})
            assertNotEquals(scheme, "", connectors.getConnectorInfo(scheme, "en_US").getName());
        assertNotNull(service(context, IEventListener.class)); // registered by the own server's connector
        // the file-system bridge, which serves its pipe on every OS but Mac OS X
        assertEquals(Component.STATE_ACTIVE, state(context, IFSConnector.class));
        File port = new File(System.getProperty("java.io.tmpdir"),
                ("\\\\.\\pipe\\AdobeDrive4-" + System.getProperty("user.name")).replaceAll("[^A-Za-z0-9.-]", "_") + ".port");
        for (int i = 0; !connects(port); i++) {
            assertTrue("the bridge's pipe is not served", i < 100);
            Thread.sleep(100);
        }
        // the core's activator reads its bundle's version
        assertEquals("5.0.3", Core.getInstance().getVersion().toString());
    }

    @After
    public void shutdown() throws Exception {
        EclipseStarter.shutdown();
    }

    /** The component's state once it is active, or after 10 seconds. */
    private static int state(BundleContext context, Class<?> type) throws InterruptedException {
        int state = -1;
        for (int i = 0; state != Component.STATE_ACTIVE && i < 100; i++, Thread.sleep(100))
            for (Component component : ((ScrService) service(context, ScrService.class)).getComponents())
                if (component.getName().equals(type.getName()))
                    state = component.getState();
        return state;
    }

    private static boolean connects(File port) {
        try {
            new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(new String(Files.readAllBytes(port.toPath()), "US-ASCII"))).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static Object service(BundleContext context, Class<?> type) throws InterruptedException {
        return TestClient.service(context, type);
    }
}
