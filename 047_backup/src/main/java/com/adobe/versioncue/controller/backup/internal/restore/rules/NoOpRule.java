package com.adobe.versioncue.controller.backup.internal.restore.rules;

import org.apache.commons.digester.Rule;

/**
 * Handles digester tags which do not require a custom rule</p>.
 * 
 */
public class NoOpRule extends Rule {}
