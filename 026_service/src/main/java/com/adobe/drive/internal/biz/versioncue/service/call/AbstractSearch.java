/*
 * Base for service calls whose result is an ISearchResult; subclasses fix only the parameter type
 * and hand the service through to VersionCueCall.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.IServiceCallParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchResult;

public abstract class AbstractSearch<R extends IServiceCallParameter> extends VersionCueCall<R, ISearchResult>
{

    public AbstractSearch( IVersionCueService versionCueService )
    {
        super( versionCueService );
    }

}
