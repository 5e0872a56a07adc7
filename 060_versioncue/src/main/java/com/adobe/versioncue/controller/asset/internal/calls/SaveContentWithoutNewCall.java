/*
 * Subclass of SaveContentCall that adds no behavior of its own.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

public class SaveContentWithoutNewCall extends SaveContentCall {
}
