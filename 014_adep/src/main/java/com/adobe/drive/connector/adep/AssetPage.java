/*
 * Parses a JSON-like text of the form {"pages":[{...},{...}]} from a BufferedReader into AssetPage
 * records, using a small hand-written tokenizer instead of a JSON library. readPages checks the
 * opening structure, then calls readPage for each array element; readPage calls readAttr until it
 * reports that the object's closing brace has been consumed. The only shared state is the reader's
 * position, so each helper starts where the previous one stopped. Each page also keeps the parent
 * identifier it was read under, which getIdentifier uses when the page has no identifier of its
 * own.
 */
package com.adobe.drive.connector.adep;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AssetPage {

	/**
	 * Set at construction and used only by getIdentifier to build a fallback identifier.
	 */
	private String parentIdentifier;
	
	public AssetPage(String strParentIdentifier) {
		this.parentIdentifier = strParentIdentifier;
	}

	private String path = null;
	private String label = null;
	private String type = null;
	private String lastModifiedBy = null;
	/**
	 * A missing time attribute leaves lastModified and created at -1. A missing size or ck stays
	 * 0.
	 */
	private long   lastModified = -1;
	private String mime = null;
	private long   size = 0;
	private long   ck = 0;
	private long   created = -1;
	private String lastModifier = "";
	private String nodeId = null;
	
	private String identifier = null;
	
	public void print(int nIndex) {
		System.out.println("Page #" + nIndex);
		
		System.out.println("    path           = " + path);
		System.out.println("    label          = " + label);
		System.out.println("    type           = " + type);
		System.out.println("    lastModifiedBy = " + lastModifiedBy);
		System.out.println("    lastModified   = " + lastModified);
		System.out.println("    mime           = " + mime);
		System.out.println("    size           = " + size);
		System.out.println("    ck             = " + ck);
		System.out.println("    created        = " + created);
		System.out.println("    lastModifier   = " + lastModifier);
		System.out.println("    nodeId         = " + nodeId);

		// Prints the raw identifier next to the value getIdentifier derives from it, separated by
		// "||".
		String strIdentifier = identifier==null?"(null)":identifier;
		System.out.println("    identifier     = " + strIdentifier + "||" + getIdentifier());
	}
	static int skipSpace(BufferedReader br) throws IOException {
		int c;
		while (true) {
			// Returns -1 at end of stream. Only space, newline and tab are skipped.
			if ((c = br.read()) == -1) return -1;			
			if (c==' ' || c== '\n' || c=='\t')
				continue;
			return c;
		}
	}
	static String readString(BufferedReader br) throws IOException {
		StringBuffer buf = new StringBuffer();
		int c;
		while ((c=br.read())!=-1) {
			// Reads up to the next double quote and drops the quote. Returns null if the stream
			// ends first.
			if (c=='"') return buf.toString();
			buf.append((char)c);
		}
		return null;
	}
	
	/*
	 * Reads an unquoted value (e.g. a number or null) starting with the given
	 * lead character, up to and including the next ',' or '}'.
	 */
	static String readUnknown(int nLead, BufferedReader br) throws IOException {
		StringBuffer buf = new StringBuffer();
		buf.append((char)nLead);
		
		int c;
		do {
			c = br.read();
			if (c == -1) break;
			buf.append((char)c);
		} while (c != ',' && c != '}');
		return buf.toString();
	}
	
	/**
	 * Each punctuation character becomes its own token. A quoted string comes back without its
	 * quotes. Anything else, such as 42 or null, is read through readUnknown, so it keeps its
	 * trailing ',' or '}'.
	 */
	static String readToken(BufferedReader br) throws IOException {
		int c = skipSpace(br);
		switch (c) {
			case '{':
				return "{";
				
			case '}':
				return "}";
			
			case '[':
				return "[";
				
			case ']':
				return "]";
				
			case ':':
				return ":";
				
			case ',':
				return ",";
				
			case '"':
				return readString(br);
				
			default:
				return readUnknown(c,br);
				
		}
	}
		
	static String readStringValue(BufferedReader br, boolean[] bDone) throws IOException {
		String token = readToken(br);
		if (token != null && token.equals(":"))	{
			token = readToken(br);
			// An unquoted null reaches here as "null," or "null}". The "}" form also ends the
			// object, so bDone is set.
			if ("null,".equals(token)) {
				token = null; 
			} else if ("null}".equals(token)) {
				token = null;
				bDone[0] = true;
			}			
			return token;
		}

		return null;
	}
	
	static long readLongValue(BufferedReader br, boolean[] bDone) throws IOException {
		String token = readToken(br);
		if (token != null && token.equals(":")) {
			token = readToken(br);
			
			// The token carries its terminator, e.g. "42}". That becomes "42" with bDone set,
			// while "42," just loses the comma. A non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			int len = token.length();
			int c = token.charAt(len - 1);
			
			if (c == ',') {
				token = token.substring(0,len-1);
			} else if (c == '}') {
				token = token.substring(0, len-1);
				bDone[0] = true;
			}
			
			return Long.parseLong(token);
		}
		
		return -1;
	}

	static boolean skipValue(BufferedReader br) throws IOException {
		int c;
		
		int nBrk  = 0;
		// nBrc starts at 1 because the reader is already inside the page's own object. Only a ','
		// or '}' at that level, outside quotes and brackets, ends the skipped value. For :{"a":1},
		// the inner braces take nBrc to 2 and back to 1, and the following ',' returns false.
		int nBrc  = 1;
		boolean bQut = false;
		
		while (true) {
			if ((c = br.read()) == -1) return true;
			
			if (c == ',' && nBrk==0 && nBrc==1 && !bQut) return false;
			if (c == '}' && nBrk==0 && nBrc==1 && !bQut) return true;
			
			switch (c) {
			case '{':
				nBrc ++;
				break;
			case '}':
				nBrc --;
				break;
			case '[':
				nBrk ++;
				break;
			case ']':
				nBrk --;
				break;
			case '"':
				bQut = !bQut;
				break;
			}			
		}
	}
	public static boolean readAttr(AssetPage ap, BufferedReader br) throws IOException {
		String strTag = readToken(br);
		// Returns true when the page object has ended, either through end of stream or a '}'. A
		// ',' that follows a quoted value returns false, so the next attribute is read.
		if (strTag == null) return true;		
		if ("}".equals(strTag)) return true;
		if (",".equals(strTag)) return false;				
		
		boolean[] bDone = new boolean[1];
		bDone[0] = false;
		
		if (strTag.equals("path")) 
			ap.path = readStringValue(br,bDone);
		else if (strTag.equals("label")) 
			ap.label = readStringValue(br,bDone);
		else if (strTag.equals("type")) 
			ap.type = readStringValue(br,bDone);
		else if (strTag.equals("lastModifiedBy")) 
			ap.lastModifiedBy = readStringValue(br,bDone);
		else if (strTag.equals("lastModified")) 
			ap.lastModified = readLongValue(br,bDone);
		else if (strTag.equals("mime")) 
			ap.mime = readStringValue(br,bDone);
		else if (strTag.equals("size")) 
			ap.size = readLongValue(br,bDone);
		else if (strTag.equals("ck")) 
			ap.ck = readLongValue(br,bDone);
		else if (strTag.equals("lastModifier")) 
			ap.lastModifier = readStringValue(br,bDone);
		else if (strTag.equals("created")) 
			ap.created = readLongValue(br,bDone);
		else if (strTag.equals("nodeId")) 
			ap.nodeId = readStringValue(br,bDone);	
		else if (strTag.equals("identifier")) 
			ap.identifier = readStringValue(br,bDone);
		else {
			// Unknown attributes are skipped. The result is true only if skipping consumed the
			// page's closing brace.
			if (skipValue(br)) return true;
		}			
						
		// A quoted value leaves its ',' or '}' unread, so bDone stays false and the next call
		// picks that separator up.
		return bDone[0];
		
	}
	
	public static AssetPage readPage(BufferedReader br, String strParentIdentifier) throws IOException {
		String token = readToken(br);

		if (!"{".equals(token)) {
			return null;
		}
		
	 	// Every attribute absent from the text keeps its field default.
	 	AssetPage ap = new AssetPage(strParentIdentifier);
	 						
		boolean bDone = false;		
		do {
			bDone = readAttr(ap,br);
		} while (!bDone);
		
		return ap;
	}

	static List<AssetPage> readPages(BufferedReader br, String strParentIdentifier) throws IOException {

		// Here the reader must be at the outer '{' of the whole document.
		int c = skipSpace(br);

		if (c != '{') {
			return null;
		}

		String token = readToken(br);


		if (!"pages".equals(token)) {
			return null;
		}

		token = readToken(br);
		if (!":".equals(token)) return null;

		token = readToken(br);
		if (!"[".equals(token)) return null;


		ArrayList<AssetPage> alAssetPage = new ArrayList<AssetPage>();
		AssetPage ap = null;
		
		do {			
			// Any malformed page, or a separator other than ',' or ']', discards all pages
			// collected so far and returns null. An empty array also returns null, because
			// readPage reads "]" where it expects "{".
			if ((ap=readPage(br,strParentIdentifier)) == null) return null;
			
			alAssetPage.add(ap);
			token = readToken(br);
			if ("]".equals(token)) {
				break;
			} else if (",".equals(token)) continue;
			return null;
		} while (true);

		return alAssetPage;
	}
	
	public String getName() {return this.label; }
	public String getType() { return this.type;}
	/**
	 * Returns true only when type equals sling:OrderedFolder or sling:Folder, ignoring case.
	 */
	public boolean isFolder() { 
		if (this.type.compareToIgnoreCase("sling:OrderedFolder") == 0 || 
				this.type.compareToIgnoreCase("sling:Folder") == 0)
			return true;
		return false;			
	}
	public long getSize() { return this.size; }
	public long getLastModified() { return this.lastModified; }
	public String getMimeTyep() { return this.mime; }
	/**
	 * Returns lastModifiedBy. The lastModifier field is only printed.
	 */
	public String getLastModifier() { return this.lastModifiedBy; }
	public long getCreationDate() { return this.created; }
	public String getIdentifier() { 
		// A missing identifier, or the text "null", gives parent + tab + "{}" + label, e.g.
		// "P\t{}a.psd". Otherwise the identifier is returned.
		if (this.identifier == null || this.identifier.equals("null")) {
			return this.parentIdentifier + "\t{}" + this.label;
		} else {
			return this.identifier;
		}
		
		
	}	
	public String getNodeId() {
		return this.nodeId;
	}


}
