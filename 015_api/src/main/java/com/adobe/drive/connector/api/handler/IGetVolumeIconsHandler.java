/*
 * Binds IRemoteHandler to GetVolumeIconsRequest and GetVolumeIconsResponse; only the inherited
 * execute is declared.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetVolumeIconsRequest;
import com.adobe.drive.connector.api.response.GetVolumeIconsResponse;

public interface IGetVolumeIconsHandler extends IRemoteHandler<GetVolumeIconsRequest, GetVolumeIconsResponse>{
}
