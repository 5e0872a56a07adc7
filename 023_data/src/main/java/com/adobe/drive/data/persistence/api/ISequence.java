package com.adobe.drive.data.persistence.api;

/**
 * A persisted sequence: the bound is stored, the current value is kept in memory.
 */
public interface ISequence extends com.adobe.drive.data.model.ISequence {
}
