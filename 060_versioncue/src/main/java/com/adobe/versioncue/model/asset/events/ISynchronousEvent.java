package com.adobe.versioncue.model.asset.events;

/**
 * Implementing this makes EventTransaction deliver an event immediately instead of queuing it.
 */
public interface ISynchronousEvent {
	// Marker interface
}
