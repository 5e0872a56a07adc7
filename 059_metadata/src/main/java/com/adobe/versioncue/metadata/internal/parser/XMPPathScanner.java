/*
 * Splits a path whose segments each have the form "namespaceURI:name" and passes each one to an
 * ISegmentProcessor. One shared instance comes from getInstance; scan keeps all its state in local
 * variables.
 */
package com.adobe.versioncue.metadata.internal.parser;

public class XMPPathScanner {
	
	private static XMPPathScanner instance;
	
	private static final String nsSignatur = "http://";
	
	private XMPPathScanner() {}
	
	public static XMPPathScanner getInstance() {
		if ( instance == null ) {
			instance = new XMPPathScanner();
		}
		return instance;
	}

	public static interface ISegmentProcessor {
		void processPathSegment(String nameSpace, String propName, String rawSegment) throws Exception;
	}

	public void scan(ISegmentProcessor processor, String xmpPath) throws Exception {
		int prefixStart=0;
		int nextDelimPos;
		for( int nsStart=0; nsStart < xmpPath.length() && nsStart>= 0 && prefixStart>=0; nsStart = nextDelimPos+1) {
			nsStart = xmpPath.indexOf(nsSignatur, nsStart);
			prefixStart = nsStart >= 0 ? xmpPath.indexOf(':', nsStart + nsSignatur.length()) : -1;
			if ( nsStart < 0 || prefixStart < 0 ) {
				throw new IllegalStateException("Illegal format");
			}
			String nameSpace = xmpPath.substring(nsStart, prefixStart);
			
			// The name runs from the colon to the next '/' or to the end, so a name cannot contain
			// '/'.
			nextDelimPos = xmpPath.indexOf('/', prefixStart);
			nextDelimPos = nextDelimPos >= 0 ? nextDelimPos : xmpPath.length();
			String propName = xmpPath.substring(prefixStart+1, nextDelimPos);

			// The raw segment ends before the '/' that follows it; the processor joins the segments.
			String rawPathSegment = xmpPath.substring(nsStart, nextDelimPos);
			
			processor.processPathSegment(nameSpace, propName, rawPathSegment);
		}
	}

}
