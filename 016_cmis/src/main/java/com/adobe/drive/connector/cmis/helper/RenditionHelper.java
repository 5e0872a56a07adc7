/*
 * Builds a JPEG icon for a document from the first of its renditions whose kind equals the given
 * filter. The rendition's stream is fetched through the document's proxy by stream id, read fully
 * into memory, converted to JPEG unless its mime type is already image/jpeg, and wrapped with the
 * rendition's width and height.
 */
package com.adobe.drive.connector.cmis.helper;

import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Rendition;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class RenditionHelper {
	
	private static final String MIMETYPE_JPEG = "image/jpeg";
	
	public static Icon getIcon(Document document, String renditionFilter) {
		CMISProxy proxy = document.getProxy();
		List<Rendition> renditions = document.getRenditions();
		Rendition rendition = null;
		if (renditions != null) {
			for (Rendition rd : renditions) {
				// The first match wins; later renditions of the same kind are ignored.
				if (rd.getKind().equals(renditionFilter)) {
					rendition = rd;
					break;
				}
			}
		}
		Icon icon = null;
		// No renditions, no match, an invalid rendition, a null conversion result, or an
		// IOException or CMISException all leave the icon null.
		if (rendition != null && rendition.isValid()) {
			try {
				String streamId = rendition.getStreamId();
				Document streamDocument = proxy.getDocumentById(streamId);
				ByteArrayOutputStream streamBuffer = new ByteArrayOutputStream();
				proxy.getContent(streamDocument, streamBuffer);
				ByteBuffer buffer = null;
				if(rendition.getMimeType().equalsIgnoreCase(MIMETYPE_JPEG)) {
					buffer = ByteBuffer.wrap(streamBuffer.toByteArray());
				} else {
					buffer = GeneralHelper.convertToJpg(streamBuffer);
				}
				if (buffer != null) {
					icon = new Icon(rendition.getWidth(), rendition
									.getHeight(), MimeType
									.valueOf(MIMETYPE_JPEG), buffer);
				}
			} catch (IOException e) {
			} catch (CMISException e) {}
		}
		
		return icon;
	}
}
