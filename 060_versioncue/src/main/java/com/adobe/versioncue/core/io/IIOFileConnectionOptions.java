/*
 * File connection options; the interface adds no members of its own.
 */
package com.adobe.versioncue.core.io;

public interface IIOFileConnectionOptions extends IIOConnectionOptions {
}
