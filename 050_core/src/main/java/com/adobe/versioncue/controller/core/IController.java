package com.adobe.versioncue.controller.core;

/**
 * Marker interface for <em>controller</em> implementations.
 */
public interface IController
{

}
