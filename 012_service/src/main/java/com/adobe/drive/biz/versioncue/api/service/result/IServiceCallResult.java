/*
 * Empty marker interface with no methods; most of the result types shown extend it.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface IServiceCallResult {

}
