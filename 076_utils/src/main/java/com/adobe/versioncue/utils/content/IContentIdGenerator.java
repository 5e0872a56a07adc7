/*
 * Supplies the physical id under which new content is stored.
 */
package com.adobe.versioncue.utils.content;

public interface IContentIdGenerator {
	public String getId();
}
