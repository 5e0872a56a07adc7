package com.adobe.versioncue.soap.job.messages;

/**
 * The purpose of this interface is to provide neccessary message ids required by the Job module.
 * 
 */
public interface IMessageCodes
{

}
