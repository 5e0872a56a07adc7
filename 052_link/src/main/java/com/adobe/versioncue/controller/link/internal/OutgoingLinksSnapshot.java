package com.adobe.versioncue.controller.link.internal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps uri-in-file strings, without anchor and CGI part, to destination asset ids. Used to recover
 * destinations whose written path no longer resolves.
 */
public class OutgoingLinksSnapshot implements Externalizable {

    /**
     * Wraps an immutable map, so putDestinationId on this instance throws
     * UnsupportedOperationException.
     */
    public final static OutgoingLinksSnapshot EMPTY_SNAPSHOT = new OutgoingLinksSnapshot(Collections.EMPTY_MAP);

    private static final long serialVersionUID = -6336884622957606684L;

    private static final int VERSION = 1;

    // Maps uriInFile strings to destination ids.
    private Map snapshotMap;

    /**
     * Required by Externalizable. The map stays null until readExternal runs, so other calls made
     * before that throw NullPointerException.
     */
    public OutgoingLinksSnapshot() {
    }

    public OutgoingLinksSnapshot(final int theSize) {
        this.snapshotMap = new HashMap(theSize);
    }    

    private OutgoingLinksSnapshot(final Map theMap) {
        this.snapshotMap = theMap;
    }

    public boolean isEmpty() {
        return this.snapshotMap.isEmpty();
    }

    /**
     * Returns the destination assets id for a given uriInFile.
     * 
     * @param uriInFile
     * @return the destinations id or null if not found.
     */
    public Integer getDestinationId(final String uriInFile) {
        // Null when the URI has no entry; callers then fall back to a phantom or a new external.
        return (Integer) this.snapshotMap.get(uriInFile);
    }

    /**
     * Updates the assets destination id for a given uriInFile without touching database.
     * 
     * @param uriInFile
     * @param destinationId
     */
    public void putDestinationId(final String uriInFile, final Integer destinationId) {
        this.snapshotMap.put(uriInFile, destinationId);
    }

    public Iterator uriIterator() {
        // A read-only view: removing through this iterator throws UnsupportedOperationException.
        return Collections.unmodifiableSet(this.snapshotMap.keySet()).iterator();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        final int version = in.readInt();
        // The version is checked only when assertions are enabled.
        assert (version == VERSION) : "version == VERSION";
        this.snapshotMap = (Map) in.readObject();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // The write order (version, then map) must match readExternal.
        out.writeInt(VERSION);
        out.writeObject(this.snapshotMap);
    }
}
