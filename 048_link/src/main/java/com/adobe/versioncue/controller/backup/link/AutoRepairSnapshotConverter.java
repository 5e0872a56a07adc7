package com.adobe.versioncue.controller.backup.link;

import com.adobe.versioncue.controller.backup.IPropertyConverter;
import com.adobe.versioncue.controller.link.internal.AutoRepairSnapshot;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.internal.asset.AssetProperty;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Rewrites the ids inside an auto-repair snapshot so they point at the ids given by idMap.
 */
public class AutoRepairSnapshotConverter implements IPropertyConverter {
	
	private static final String[] SUPPORTED = new String[] { 
		"com.adobe.versioncue.controller.link.autoRepaitLinksSnapshot"
	};
	
	public AutoRepairSnapshotConverter() {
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
		
		// A null or other-typed value fails instanceof and is left unchanged.
		if (! (value instanceof AutoRepairSnapshot) )
			return; // quick check for instance of
		
		AutoRepairSnapshot snapshot = (AutoRepairSnapshot) value;
		
		if (snapshot.isEmpty())
			return;
		
		Map remapped = new HashMap();
		for (Iterator i = snapshot.idIterator(); i.hasNext(); ) {
			
			Integer oldId = (Integer) i.next();
			String uri = snapshot.getUriInFile(oldId);
			// Map.get returns null for an id absent from idMap; such an id keeps its old value.
			Integer newId = (Integer) idMap.get(oldId);
			if (newId == null)
				newId = oldId;
			
			remapped.put(newId, uri);
		}
		// The snapshot's id iterator is read-only, so the remapped ids go into a new snapshot.
		AutoRepairSnapshot converted = new AutoRepairSnapshot(remapped.size());
		for (Iterator i = remapped.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry entry = (Map.Entry) i.next();
			converted.putUriInFile((Integer) entry.getKey(), (String) entry.getValue());
		}
		
		// Stores the changed snapshot back on the property.
		property.setValue(converted);
	}
	
}
