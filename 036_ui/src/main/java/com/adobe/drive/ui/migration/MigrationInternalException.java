/*
 * Checked exception without fields; MigrateToServerJob catches it and returns false or rethrows.
 */
package com.adobe.drive.ui.migration;

/**
 * 迁移自定义异常
 * 如果迁移过程中出现异常，则定义该异常
 *
 */
public class MigrationInternalException extends Exception {
    private static final long serialVersionUID = 1L;
}
