/*
 * Checks which folder name the backup controller derives for each backup type, looking only at the
 * last path segment. The guard keeps any configuration that another test already initialized and
 * otherwise starts from an empty map.
 */
package com.adobe.versioncue.controller.backup.internal;

import static org.junit.Assert.assertEquals;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.model.backup.IBackup;

import java.util.HashMap;

import org.junit.Test;

public class BackupPathTest {

    @Test
    public void backupTypeSelectsFolder() {
        if (!ConfigProperties.isInitialized()) {
            ConfigProperties.init(new HashMap());
        }
        assertEquals("server", BackupController.createBackupPath(IBackup.BACKUPTYPE_SERVER).lastSegment());
        assertEquals("project", BackupController.createBackupPath(IBackup.BACKUPTYPE_PROJECT).lastSegment());
        // direct project backups share the folder of the project backups
        assertEquals("project", BackupController.createBackupPath(IBackup.BACKUPTYPE_DIRECTPROJECT).lastSegment());
    }
}
