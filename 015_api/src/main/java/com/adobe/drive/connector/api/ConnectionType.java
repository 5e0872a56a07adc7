/*
 * Maps connection types to and from numeric string codes: 0 for SSL, 1 for NonSSL and 2 for
 * Unspecified.
 */
package com.adobe.drive.connector.api;

public enum ConnectionType {
    SSL,
    NonSSL,
    Unspecified;

    /**
     * Input that is null or not an integer, such as "abc", lands in the catch, and any integer
     * other than 0 or 1 hits default, so both yield Unspecified rather than an error.
     */
    public static ConnectionType convert(String connectionType){
        try{
            int type = Integer.parseInt(connectionType);
            switch (type){
                case 0:
                    return SSL;
                case 1:
                    return NonSSL;
                    default:
                return Unspecified;
            }
        }catch (NumberFormatException e){
            return Unspecified;
        }
    }

    public static String convert(ConnectionType connectionType){
        // A null type encodes as "2", the same code as Unspecified.
        if (null == connectionType){
            return Integer.toString(2);
        }
        switch (connectionType){
            case SSL:
                return Integer.toString(0);
            case NonSSL:
                return Integer.toString(1);
            case Unspecified:
                return Integer.toString(2);
            default:
                return Integer.toString(2);
        }
    }
}
