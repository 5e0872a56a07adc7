/*
 * Static utilities: hashing text to hex, swapping a URL's scheme, taking a URL's path, re-encoding
 * image bytes as JPEG, deriving unused copy names and testing whether an identity is local.
 * makeCopyName calls makeCopyFileName, which splits off the extension and passes the base to
 * makeCopyFolderName.
 */
package com.adobe.drive.connector.cmis.helper;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.imageio.ImageIO;

public class GeneralHelper {
	
public static String toHexString(byte[] data) {
		String result = "";
		for (int i=0; i< data.length; i++)
			result += Integer.toHexString( 0xFF & data[i] );
		return result;
	}

	public static String toUUID(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			byte[] md5hash = new byte[32];
			md.update(text.getBytes());
			md5hash = md.digest();
			
			return toHexString(md5hash);
		} catch (NoSuchAlgorithmException e) {
			// Without an MD5 provider the result is the hex of String.hashCode instead.
			int hash = text.hashCode();
			return Integer.toHexString(hash);
		}
	}
	
	public static String driveToHttp(String driveUrl) {
        if (driveUrl.indexOf("://") > 0) {
            return "http" + driveUrl.substring(driveUrl.indexOf("://"));
        }
        return driveUrl;
    }

    public static String driveToHttps(String driveUrl) {
        if (driveUrl.indexOf("://") > 0) {
            return "https" + driveUrl.substring(driveUrl.indexOf("://"));
        }
        return driveUrl;
    }
    
    public static Path urlToPath(String urlStr){
    	Path path = null;
    	try {
			URI url = new URI(urlStr);
			path = Path.newInstance(url.getPath());
		} catch (URISyntaxException e) {
			// Callers must handle null for a string that is not a valid URI.
			return null;
		}
    	return path;
    }
    
    /**
     * Decodes the bytes as an image and re-encodes them as JPEG; returns null on IOException
     * or when the image cannot be decoded or written as JPEG.
     */
    public static ByteBuffer convertToJpg(ByteArrayOutputStream bos){
    	ByteBuffer jpgBuffer = null;
    	try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(bos.toByteArray()));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
	    	if (image != null && ImageIO.write(image, "jpg", out)) {
	    		jpgBuffer = ByteBuffer.wrap(out.toByteArray());
	    	}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
    	return jpgBuffer;
    }
    
    public static String makeCopyName(List<String> existingNames, String name){

    	boolean nameConflict = false;
    	// The do-while always makes at least one copy name and feeds each result back in: for
    	// report.pdf with report copy (1).pdf taken, it yields report copy (2).pdf; comparison
    	// ignores case.
    	do {
    		name = makeCopyFileName(name);
    		nameConflict = false;
    		for(String existingName : existingNames ){
    			if(existingName.equalsIgnoreCase(name)){
    				nameConflict = true;
        	        break;
    			}
    		}
    	} while (nameConflict); 
    	return name;
    }

	public static String makeCopyFileName(String name) {
		String base = null;
		String dotAndExt = null;
		int indexOfDot = name.lastIndexOf('.');
		// Splits at the last dot, so report.v2.pdf keeps .pdf, and .cfg gets an empty base and
		// becomes " copy (1).cfg".
		if (indexOfDot >= 0 && indexOfDot < name.length()) {
			base = name.substring(0, indexOfDot);
			dotAndExt = name.substring(indexOfDot);
		} else {
			base = name;
			dotAndExt = "";
		}
		base = makeCopyFolderName(base);
		return base + dotAndExt;
	}
    
    public static String makeCopyFolderName(String name) {
        try {
            // The pattern must match the whole name, e.g. a copy (3) becomes a copy (4); other
            // names, or a number too large for int, get copy (1) appended.
            if (name.matches(".* copy \\([0-9]+\\)")) {
                int indexLeft = name.lastIndexOf(" copy (");
                int indexRight = name.lastIndexOf(")");
                String numberStr = name.substring(indexLeft + " copy (".length(), indexRight);
                int number = Integer.parseInt(numberStr) + 1;
                name = name.substring(0, indexLeft);
                return name + " copy (" + number + ")";
            }
        } catch (Exception ex) {
        }
        return name + " copy (1)";
    }
    
    public static boolean isLocal(RemoteAssetIdentity identity) {
        // A null asset id also counts as local.
        if (identity.getAssetId() != null && !"LOCAL".equals(identity.getAssetId().toString())) {
            return false;
        }
        return true;
    }
}
