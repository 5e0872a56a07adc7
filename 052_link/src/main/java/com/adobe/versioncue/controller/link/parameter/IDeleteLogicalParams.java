/*
 * Controller parameters giving the logical links to delete as an array.
 */
package com.adobe.versioncue.controller.link.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.link.ILogicalLink;

public interface IDeleteLogicalParams extends IControllerParams{

    ILogicalLink[] getLogicalLinks();
}
