/*
 * Declares an empty interface with no constants or methods.
 */
package com.adobe.versioncue.soap.alternate.messages;

public interface IMessageCodes
{
}
