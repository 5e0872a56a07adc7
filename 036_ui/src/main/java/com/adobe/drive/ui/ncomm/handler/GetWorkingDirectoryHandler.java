/*
 * Replies with a "migration" element holding one "path" element, whose value attribute is
 * MigrationUtil.workingPath, serialised as UTF-8. The request is not read.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.drive.ui.migration.MigrationUtil;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.helpers.AttributesImpl;

public class GetWorkingDirectoryHandler extends AbstractUIInvocationHandler
		implements IExtensionInvocationHandler {

	@Override
	public String handle(String extensionId, String request) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = getTransformerHandler(baos);

		transformerHandler.startDocument();
		AttributesImpl migrationAttr = new AttributesImpl();
		transformerHandler.startElement("", "", "migration", migrationAttr);
		AttributesImpl pathAttr = new AttributesImpl();
		// The static field is read each time a request is handled, so the reply shows whatever
		// value it holds at that moment.
		pathAttr.addAttribute("", "", "value", "CDATA",
				MigrationUtil.workingPath);
		transformerHandler.startElement("", "", "path", pathAttr);
		transformerHandler.endElement("", "", "path");
		transformerHandler.endElement("", "", "migration");
		transformerHandler.endDocument();

		return baos.toString("UTF-8");
	}
}
