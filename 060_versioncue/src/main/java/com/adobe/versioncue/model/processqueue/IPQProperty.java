package com.adobe.versioncue.model.processqueue;

import com.adobe.versioncue.model.IModelObjectProperty;

/**
 * Interface for a process queue property.
 * <p>
 * A process queue property is a generic key-value-pair that 
 * configures a process queue entry.
 * 
 */
public interface IPQProperty extends IModelObjectProperty {
}
