/*
 * Exposes a result as an array of model objects.
 */
package com.adobe.versioncue.controller.project;

import com.adobe.versioncue.model.IModelObject;

public interface IProjectControllerPayload {

  IModelObject[] getObjects();
}
