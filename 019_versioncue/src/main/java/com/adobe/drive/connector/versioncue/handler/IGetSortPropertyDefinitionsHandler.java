package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.versioncue.request.GetSortPropertyDefinitionsRequest;
import com.adobe.drive.connector.versioncue.response.GetSortPropertyDefinitionsResponse;

/**
 * Handler to get the sortproperties defintions
 *
 */

public interface IGetSortPropertyDefinitionsHandler extends IRemoteHandler<GetSortPropertyDefinitionsRequest, GetSortPropertyDefinitionsResponse> {}
