package com.adobe.drive.data.model.asset;

/**
 * Types of scripts.
 */
public enum ScriptTypeEnum {
	/**
	 * Declaration order fixes each ordinal, so new constants are best appended after ALL.
	 */
	CHECKIN,
	VERSIONS,
	MENU,
	UNDEFINED,
    TEST,
    ALL
}
