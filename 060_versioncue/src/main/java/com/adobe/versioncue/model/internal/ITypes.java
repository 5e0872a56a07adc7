/*
 * Holds the string union names and integer type codes the model uses to tell kinds of assets and
 * links apart. Asset codes above a thousand sit in numbered runs such as 1101 to 1105 and 1201 to
 * 1205, each with container, item-reference, item and root-container variants.
 */
package com.adobe.versioncue.model.internal;

/**
 * Union names and type identifiers used by the model.
 */
public interface ITypes {

    //  Union names

    String UNION_PROJECT = "Project";
    String UNION_ASSET_LEAF = "AssetLeaf";

    //  Asset types

    int TYPE_PROJECT = 3;
    int TYPE_FILE_ROOT_CONTAINER = 4;
    int TYPE_FILE = 6;
    int TYPE_FILE_CONTAINER = 7;
    int TYPE_FILE_ITEM_REF = 9;
    int TYPE_FILE_ITEM_PHANTOM = 10;
    int TYPE_WEB_SITE = 11;
    int TYPE_SITE_ROOT_CONTAINER = 12;
    int TYPE_COLOR_CONTAINER = 1101;
    int TYPE_COLOR_ITEM_REF = 1102;
    int TYPE_COLOR = 1103;
    int TYPE_COLOR_ROOT_CONTAINER = 1104;
    int TYPE_MASTER_COLOR_ROOT_CONTAINER = 1105;
    int TYPE_EXTERNAL_CONTAINER = 1201;
    int TYPE_EXTERNAL_ITEM_REF = 1202;
    int TYPE_EXTERNAL = 1203;
    int TYPE_EXTERNAL_ROOT_CONTAINER = 1204;
    int TYPE_MASTER_EXTERNAL_ROOT_CONTAINER = 1205;
    int TYPE_FONT_CONTAINER = 1301;
    int TYPE_FONT_ITEM_REF = 1302;
    int TYPE_FONT = 1303;
    int TYPE_FONT_ROOT_CONTAINER = 1304;
    int TYPE_MASTER_FONT_ROOT_CONTAINER = 1305;

    int TYPE_GENERIC_CONTAINER = 1401;
    int TYPE_GENERIC_ITEM_REF = 1402;
    int TYPE_GENERIC_ROOT_CONTAINER = 1403;
    int TYPE_MODIFIABLE_COLLECTION = 1503;
    int TYPE_COLLECTION_ROOT_CONTAINER = 1504;
    int TYPE_ALTERNATE_COLLECTION = 1505;

    //  Link types

    int TYPE_URI_LINK = 1;
    int TYPE_LOGICAL_LINK = 2;

    /**
     * Shares the value 1 with TYPE_URI_LINK, so a code can only be read correctly when it is
     * already known to be a user type and not a link type.
     */
    int TYPE_USER = 1;
}
