/*
 * Checked exception with no fields, declared by the migration traversal methods.
 */
package com.adobe.drive.ui.migration;

public class CancelException extends Exception {
	private static final long serialVersionUID = 1L;
}
