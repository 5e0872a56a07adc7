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
 * Provides snapshot information with which to auto-repair
 * broken links.  The snapshot maps link ids to the URI
 * data found in the file.
 */
public class AutoRepairSnapshot implements Externalizable
{
	private static final long serialVersionUID = -6336229576066846884L;
	
	private static final int VERSION = 1;

	/**
	 * Backed by Collections.EMPTY_MAP, so putUriInFile on this shared instance throws
	 * UnsupportedOperationException. Use the sized constructor to record entries.
	 */
	public static final AutoRepairSnapshot EMPTY_SNAPSHOT = new AutoRepairSnapshot(
			Collections.EMPTY_MAP);
	
	private Map snapshotMap;

	/**
	 * Application code should not call this method.
	 * For Java deserialization
	 */
	public AutoRepairSnapshot()
	{
	}
	
	public AutoRepairSnapshot(final int theSize)
	{
		snapshotMap = new HashMap(theSize);		
	}
	
	private AutoRepairSnapshot(final Map theMap)
	{
		snapshotMap = theMap;
	}

	public boolean isEmpty()
	{
		return snapshotMap.isEmpty();
	}
	
	public String getUriInFile(final Integer linkId)
	{
		return (String)snapshotMap.get(linkId);
	}

	public void putUriInFile(final Integer linkId, final String uriInFile)
	{
		snapshotMap.put(linkId, uriInFile);
	}
	
	public Iterator idIterator()
	{
		// Read-only view, so remove() through this iterator throws.
		return Collections.unmodifiableSet(snapshotMap.keySet()).iterator();
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{
		// The stream holds the int VERSION followed by the map. The version check runs only when
		// assertions are enabled.
		final int version = in.readInt();
		assert version == VERSION : "version == VERSION";
		snapshotMap = (Map)in.readObject();
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeInt(VERSION);
		out.writeObject(snapshotMap);
	}
}
