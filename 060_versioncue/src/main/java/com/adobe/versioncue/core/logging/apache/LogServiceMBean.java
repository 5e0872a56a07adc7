package com.adobe.versioncue.core.logging.apache;

/**
 * MBean interface for the org.apache.commons.logging log service.
 */
public interface LogServiceMBean extends com.adobe.versioncue.core.logging.LogServiceMBean
{
}
