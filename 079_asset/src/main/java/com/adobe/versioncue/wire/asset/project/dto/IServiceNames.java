/*
 * Names under which the four project services are addressed: rename, delete, save and resources.
 */
package com.adobe.versioncue.wire.asset.project.dto;

public interface IServiceNames
{
    public static final String RENAME = "wire.asset.prj.rename_1";
    public static final String DELETE = "wire.asset.prj.delete_1";
    public static final String SAVE = "wire.asset.prj.save_1";
    public static final String RESOURCES = "wire.asset.prj.resources_1";
}
