/*
 * Controller parameters naming a project and its old and new URI encodings, implemented by
 * ChangeURIEncodingParams.
 */
package com.adobe.versioncue.controller.link.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IProject;

public interface IChangeURIEncodingParams extends IControllerParams {

    IProject getProject();

    URIEncoding getOldEncoding();

    URIEncoding getNewEncoding();
}
