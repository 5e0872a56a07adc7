/*
 * Package-private set of three string-match positions: START_WITH, END_WITH and CONTAIN.
 */
package com.adobe.drive.connector.cmis.helper;

enum ContainStringType {

	START_WITH, END_WITH, CONTAIN;

}
