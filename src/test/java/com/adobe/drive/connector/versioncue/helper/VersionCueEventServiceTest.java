/*
 * Checks that the versioncue event service turns wire events into observer calls. The test class
 * registers itself as both an asset and a connection observer, and each callback is recorded as a
 * line in seen. Setup connects the factory to server "srv-1" and watches asset 42 at /p/a.psd.
 * Section-change events are built as little-endian pairs of asset id and change flags. The
 * expected lists show that events from another server and unwatched ids produce no call, and that
 * a deleted flag produces only a deletion.
 */
package com.adobe.drive.connector.versioncue.helper;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.event.IAssetEventObserver;
import com.adobe.drive.connector.api.event.IConnectionEventObserver;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.type.AssetType;
import com.adobe.versioncue.wire.event.IChangeFlags;
import com.adobe.versioncue.wire.event.IEvent;
import com.adobe.versioncue.wire.execution.ConnectionPoint;

/**
 * The server's wire events reach the connector's observers as asset and connection events.
 */
public class VersionCueEventServiceTest implements IAssetEventObserver, IConnectionEventObserver {

    /**
     * Records callbacks in arrival order; the asserted strings depend on that order.
     */
    private final List<String> seen = new ArrayList<String>();
    private VersionCueEventService service;

    @Before
    public void connect() throws Exception {
        VersionCueHandlerFactory factory = new VersionCueHandlerFactory();
        // "srv-1" is the server UUID that events and notifications must carry to be passed on.
        factory.setConnectionPoint(new ConnectionPoint(new URI("http://localhost:3703"), "srv-1", "u", "p", ConnectionType.NonSSL));
        service = new VersionCueEventService(factory);
        // The casts pick the addObserver overload for each interface, since this class implements
        // both.
        service.addObserver((IAssetEventObserver) this);
        service.addObserver((IConnectionEventObserver) this);
        // The first argument the observers receive is this asset's id "42", as the expected
        // strings show.
        service.addToWatchlist(new RemoteAssetIdentity("42", Path.newInstance("/p/a.psd"), AssetType.FILE));
    }

    @Test
    public void sectionChangesOfWatchedAssets() {
        // The pair for id 7 is ignored because only 42 is watched; for 42 the flags BASIC and XMP
        // become the change set [BASIC, XMP].
        service.fire(event("srv-1", 7, IChangeFlags.ASSET_BASIC, 42, IChangeFlags.ASSET_BASIC | IChangeFlags.VERSION_XMP));
        // Ignored because it comes from srv-2, not the connected server.
        service.fire(event("srv-2", 42, IChangeFlags.ASSET_BASIC));
        // With ASSET_DELETED set, only a deletion is reported, even though BASIC is also set.
        service.fire(event("srv-1", 42, IChangeFlags.ASSET_DELETED | IChangeFlags.ASSET_BASIC));
        assertEquals("[changed 42 /p/a.psd [BASIC, XMP], deleted 42 /p/a.psd]", seen.toString());
    }

    @Test
    public void connectionEventsOfTheServer() {
        // offline becomes interrupted, reconnected becomes recovered, and connectionlost becomes
        // terminated; the srv-2 notice produces nothing.
        service.notify("wire.offline", "srv-1");
        service.notify("wire.reconnected", "srv-1");
        service.notify("wire.connectionlost", "srv-2");
        service.notify("wire.connectionlost", "srv-1");
        assertEquals("[interrupted srv-1, recovered srv-1, terminated srv-1]", seen.toString());
    }

    /**
     * Builds a "sectionchange" event whose content is every given int written as 4 bytes in
     * little-endian order.
     */
    private static IEvent event(final String server, int... idsAndFlags) {
        // Sized at 4 bytes per int, so the pair (42, flags) fills exactly 8 bytes.
        final ByteBuffer content = ByteBuffer.allocate(4 * idsAndFlags.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int value : idsAndFlags) {
            content.putInt(value);
        }
        return new IEvent() {
            public String getEventName() {
                return "sectionchange";
            }

            public byte[] getContent() {
                // array returns the whole backing array, which every putInt has filled.
                return content.array();
            }

            public String getServerUUID() {
                return server;
            }
        };
    }

    public void assetChanged(String connectorId, Path basePath, ETags changes) {
        // The keys are copied into a TreeSet so the change set is printed in a fixed sorted order.
        seen.add("changed " + connectorId + " " + basePath + " " + new java.util.TreeSet<Object>(changes.keySet()));
    }

    public void assetDeleted(String connectorId, Path deletePath) {
        seen.add("deleted " + connectorId + " " + deletePath);
    }

    public void terminated(String connectorId) {
        seen.add("terminated " + connectorId);
    }

    public void interrupted(String connectorId) {
        seen.add("interrupted " + connectorId);
    }

    public void recovered(String connectorId) {
        seen.add("recovered " + connectorId);
    }
}
