/*
 * Constant string keys naming migration failure messages: disconnect first, failed connection,
 * unsupported connector, non-empty target, and too little capability or disk space.
 */
package com.adobe.drive.ui.migration;

/**
 * 迁移消息字符串
 *
 */
public class MigrationMessage {
    public static String DISCONNECT_FIRST = "disconnectFirst";
    public static String CONNECT_SERVERS_FAILED = "connectServersFailed";
    public static String UNSUPPORTED_CONNECTOR = "unsupportedConnector";
    public static String TARGET_SERVER_NOT_EMPTY ="targetServerNotEmpty";
    public static String TARGET_SERVE_NO_SUFFICIENT_CAPABILITY ="noSufficientCapability";
    public static String TARGE_SERVER_NO_SUFFICIENT_DISK_SPACE = "noSufficientDiskSpace";
}
