/*
 * Rewrites the destination ids in an asset version's outgoing-links snapshot property using the id
 * map given to convertAssetVersionProperty. Asset-level properties are left unchanged. Values that
 * are not snapshots, and empty snapshots, are skipped. Otherwise each link uri's destination id is
 * replaced in place, and the same snapshot is set back on the property.
 */
package com.adobe.versioncue.controller.backup.link;

import com.adobe.versioncue.controller.backup.IPropertyConverter;
import com.adobe.versioncue.controller.link.internal.OutgoingLinksSnapshot;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.internal.asset.AssetProperty;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;

import java.util.Iterator;
import java.util.Map;

public class OutgoingLinksSnapshotConverter implements IPropertyConverter {
	
	private static final String[] SUPPORTED = new String[] { 
		"com.adobe.versioncue.controller.link.outgoingLinksSnapshot"
	};
	
	public OutgoingLinksSnapshotConverter() {
		// do nothing
	}
	
	public String[] supportedProperties() {
		return SUPPORTED;
	}
	
	public void convertAssetProperty(IProcessContext context, AssetProperty property, Map idMap) throws BauhausException {
		
		// Nothing to do here
	}
	
	public void convertAssetVersionProperty(IProcessContext context, AssetVersionProperty property, Map idMap) throws BauhausException {
		
		Object value = property.getValue();
		
		if (! (value instanceof OutgoingLinksSnapshot) )
			return; // quick check for instance of
		
		OutgoingLinksSnapshot snapshot = (OutgoingLinksSnapshot) value;
		
		if (snapshot.isEmpty())
			return;
				
		
		for (Iterator i = snapshot.uriIterator(); i.hasNext(); ) {
			
			// Remap the destination id of each link uri
			String uri = (String) i.next();
			
			Integer oldId = snapshot.getDestinationId(uri);
			// The old id is looked up as an Integer, so it matches only idMap keys that equal that
			// Integer.
			Integer newId = (Integer) idMap.get(oldId);
		
			snapshot.putDestinationId(uri, newId);
			
		}
		
		property.setValue(snapshot);
	}
	
}
