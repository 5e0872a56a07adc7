/*
 * Decides, from a flag bit and the file extension, whether an asset result should be marked as
 * carrying XMP. It also supplies the default packet and type for that case. AssetResult calls
 * isDefaultXMPPackageNeeded and then insertXMPFlag when it sets an asset's flags.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
* Supports the Bridge client by adding the XMP flag and a default XMP
* package on the fly
*/
public class BridgeXMPExtension {    
    /**
     * Lowest bit of the flags value; it marks that XMP is present.
     */
    private static final int HAS_XMP                                                    = 0x0001; 
    /**
     * Built once when the class loads and encoded with the platform default charset;
     * getDefaultXMPPackage hands out this same array.
     */
    private static final byte[] DEFAULT_XMP_BYTES           = new String("<?xpacket begin=\"\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?> <x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"v\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"><rdf:Description rdf:about=\"\"/></rdf:RDF></x:xmpmeta><?xpacket end=\"w\"?>").getBytes();
    private static final Set<String> SUPPORT_XMP_FILEEXT_SET = new HashSet<String>(Arrays.asList(
        "asf",   "wma",   "wmv",   "avi",   "dng",   "eps",   "ps",
        "flv",   "indd",  "indt",  "jpg",   "jpeg",  "mov",   "mp3",
        "mpg",   "mpeg",  "f4v",   "mp4",   "m4v",   "png",   "psd",
        "psb",   "swf",   "tif",   "tiff",  "xfl",   "air",   "asnd",
        "wav"
    ));

    public static boolean isDefaultXMPPackageNeeded(final String assetName, final Integer flags) {
        assert assetName != null : "assetName != null";
        // If the bit is already set, no default is needed: flags 3 gives false, while flags 2 or
        // null go on to the extension check.
        if ((flags != null) && ((flags & HAS_XMP) != 0)) {
            return false;
        }
        return isSupportedFileType(assetName);
    }

    public static Integer insertXMPFlag(final Integer flags) {
        // A null flags value becomes just the bit, so null gives 1 and 2 gives 3.
        return flags != null ? flags | HAS_XMP : HAS_XMP;
    }

    public static String getDefaultXMPType() {
        return XMPMetadataTypeEnum.EMBEDDED.toString();
    }

    public static byte[] getDefaultXMPPackage() {
        return DEFAULT_XMP_BYTES;
    }

    private static boolean isSupportedFileType(final String assetName) {
        // Takes the text after the last dot and lowercases it, so photo.JPG gives jpg and matches.
        // A name with no dot gives index 0 and false, and a trailing dot gives an empty extension,
        // which is not in the set.
        int idx = assetName.lastIndexOf(".") + 1;
        if (idx > 0) {
            return SUPPORT_XMP_FILEEXT_SET.contains(assetName.substring(idx).toLowerCase());
        }    
        return false;
    }
}
