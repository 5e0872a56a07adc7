/*
 * Empty marker type shared by browsers and services, and passed to dnsError as the source object.
 */
package com.adobe.versioncue.rendezvous;

public interface IDNSObject
{
}
