package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * Definition for an invocation parameter set object of Service method call. A parameter set object implementing this interface can be passed to a Version Cue Service.
 *
 */
public interface IServiceCallParameter {

}
