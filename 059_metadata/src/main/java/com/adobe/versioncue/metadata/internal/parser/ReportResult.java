package com.adobe.versioncue.metadata.internal.parser;

/**
 * Result a property handler hands back to the parser for a reported property. It carries no
 * data; a handler that returns one instead of null only signals that it took the property.
 */
public class ReportResult {
}
