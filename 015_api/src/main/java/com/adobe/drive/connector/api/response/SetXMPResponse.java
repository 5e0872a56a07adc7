/*
 * Declares no members; its state and behavior come from RemoteResponse.
 */
package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

public class SetXMPResponse extends RemoteResponse{
}
