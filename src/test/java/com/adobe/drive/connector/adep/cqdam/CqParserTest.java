/*
 * Unit tests that feed fixed JSON strings to the static parse methods of CqParser and check the
 * results: workflow status flags, rendition names, version lists and node mixin types. Each test
 * wraps a literal in an input stream with IOUtils.toInputStream, so no server is involved.
 */
package com.adobe.drive.connector.adep.cqdam;

import static org.apache.commons.io.IOUtils.toInputStream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.adobe.drive.connector.adep.cqdam.CqParser.TransfertNode;
import com.adobe.drive.connector.adep.cqdam.CqParser.TransfertVersion;
import com.adobe.drive.connector.adep.cqdam.CqParser.TransfertVersions;

public class CqParserTest {

	@Test
	public void parseWorkflowStatusTest() {
		String response1 = "{\"status\": true}";
		assertTrue(CqParser.parseWorkflowStatus(toInputStream("{\"status\": true}")));

		// Same input as above but without a space after the colon, so the parser must accept both
		// spacings.
		String response2 = "{\"status\":true}";
		assertTrue(CqParser.parseWorkflowStatus(toInputStream("{\"status\":true}")));

		String response3 = "{\"status\": false}";
		// Both false spellings give false; together with the true cases, this shows that the value
		// is read and not just whether the key is present.
		assertFalse(CqParser.parseWorkflowStatus(toInputStream("{\"status\": false}")));

		String response4 = "{\"status\":false}";
		assertFalse(CqParser.parseWorkflowStatus(toInputStream("{\"status\":false}")));

		// Input that is not JSON at all must yield false rather than an exception.
		String response5 = "whatever";
		assertFalse(CqParser.parseWorkflowStatus(toInputStream("whatever")));

		// The status key must be found even when other keys, including an array, come before and
		// after it.
		String response6 = "{\"some\":[\"dumb\", \"values\"] , \"status\": true, \"whatever\":\"some content\"}";
		assertTrue(CqParser
				.parseWorkflowStatus(toInputStream("{\"some\":[\"dumb\", \"values\"] , \"status\": true, \"whatever\":\"some content\"}")));
	}

	@Test
	public void parseRenditionsTest() {
		// The folder holds eight keys, but only five are child objects: original plus four
		// generated renditions. The expected size of 5 means the scalar jcr: properties are not
		// counted as renditions.
		String response = "{\"jcr:createdBy\":\"admin\",\"jcr:created\":\"Wed Feb 01 2012 11:03:13 GMT+0100\",\"jcr:primaryType\":\"nt:folder\",\"original\":{\"jcr:createdBy\":\"admin\",\"jcr:created\":\"Wed Feb 01 2012 11:03:13 GMT+0100\",\"jcr:primaryType\":\"nt:file\"},\"cq5dam.thumbnail.140.100.png\":{\"jcr:createdBy\":\"admin\",\"jcr:created\":\"Wed Feb 01 2012 11:03:13 GMT+0100\",\"jcr:primaryType\":\"nt:file\"},\"cq5dam.thumbnail.319.319.png\":{\"jcr:createdBy\":\"admin\",\"jcr:created\":\"Wed Feb 01 2012 11:03:13 GMT+0100\",\"jcr:primaryType\":\"nt:file\"},\"cq5dam.thumbnail.48.48.png\":{\"jcr:createdBy\":\"admin\",\"jcr:created\":\"Wed Feb 01 2012 11:03:13 GMT+0100\",\"jcr:primaryType\":\"nt:file\"},\"cq5dam.web.1280.1280.png\":{\"jcr:createdBy\":\"admin\",\"jcr:created\":\"Wed Feb 01 2012 11:03:13 GMT+0100\",\"jcr:primaryType\":\"nt:file\"}}";
		List<String> renditions = CqParser.parseRenditions(toInputStream(response));

		assertNotNull(renditions);
		assertEquals(5, renditions.size());
	}

	@Test
	public void parseVersionsEmpty() {

		// An empty versions array must give an empty list, not null.
		String response = "{\"versions\":[]}";
		TransfertVersions tvs = CqParser.parseVersions(toInputStream(response));

		// parseVersions must still return a holder object for an empty array.
		assertNotNull(tvs);

		assertNotNull(tvs.getVersions());
		assertEquals(0, tvs.getVersions().size());
	}

	@Test
	public void parseVersionsStandard() {

		// Four versions are listed newest first, from 1.3 down to 1.0.
		String response = "{\"versions\":[{\"version\":\"1.3\",\"id\":\"10f35c8e-a614-4193-a33d-f4108f046210\",\"label\":\"Untitled-1.psd v4\",\"comment\":\"qwe\",\"name\":\"Untitled-1.psd\",\"title\":null,\"created\":1328137610939,\"deleted\":false,\"renditionsPath\":\"/jcr:system/jcr:versionStorage/22/40/1b/22401bd3-7b30-44b1-969c-30fece50a3e0/1.3/jcr:frozenNode/jcr:content/renditions\"},{\"version\":\"1.2\",\"id\":\"a52ae5f1-8819-43f3-b92f-86f09b09df2e\",\"label\":\"Untitled-1.psd v3\",\"comment\":\"asd\",\"name\":\"Untitled-1.psd\",\"title\":null,\"created\":1328137569072,\"deleted\":false,\"renditionsPath\":\"/jcr:system/jcr:versionStorage/22/40/1b/22401bd3-7b30-44b1-969c-30fece50a3e0/1.2/jcr:frozenNode/jcr:content/renditions\"},{\"version\":\"1.1\",\"id\":\"eb6addd4-e8bb-464f-a1b0-017101ae2e01\",\"label\":\"Untitled-1.psd v2\",\"comment\":\"qwe\",\"name\":\"Untitled-1.psd\",\"title\":null,\"created\":1328137557066,\"deleted\":false,\"renditionsPath\":\"/jcr:system/jcr:versionStorage/22/40/1b/22401bd3-7b30-44b1-969c-30fece50a3e0/1.1/jcr:frozenNode/jcr:content/renditions\"},{\"version\":\"1.0\",\"id\":\"39bccaec-adcf-43f8-8b26-7d0857fc364d\",\"label\":\"Untitled-1.psd v1\",\"comment\":\"sdf\",\"name\":\"Untitled-1.psd\",\"title\":null,\"created\":1328137540482,\"deleted\":false,\"renditionsPath\":\"/jcr:system/jcr:versionStorage/22/40/1b/22401bd3-7b30-44b1-969c-30fece50a3e0/1.0/jcr:frozenNode/jcr:content/renditions\"}]}";
		TransfertVersions tvs = CqParser.parseVersions(toInputStream(response));
		assertNotNull(tvs);

		assertNotNull(tvs.getVersions());
		assertEquals(4, tvs.getVersions().size());

		// Index 0 must be 1.3, so the parser keeps the order of the JSON array.
		TransfertVersion tv = tvs.getVersions().get(0);
		assertEquals("1.3", tv.getVersion());
		assertEquals("10f35c8e-a614-4193-a33d-f4108f046210", tv.getId());
		assertEquals("Untitled-1.psd v4", tv.getLabel());
		assertEquals("qwe", tv.getComment());
		// title is a JSON null in the input and must come back as a Java null, not the text null.
		assertEquals(null, tv.getTitle());
		assertEquals(null, tv.getTitle());
		// The numeric created value must come back unchanged as a long.
		assertEquals(1328137610939l, tv.getCreated());
		assertEquals(false, tv.isDeleted());
		// renditionsPath is kept verbatim, colons and slashes included.
		assertEquals("/jcr:system/jcr:versionStorage/22/40/1b/22401bd3-7b30-44b1-969c-30fece50a3e0/1.3/jcr:frozenNode/jcr:content/renditions",
				tv.getRenditionsPath());

	}

	@Test
	public void parseNode1() {
		// A versionable node with two mixin types, mix:referenceable and mix:versionable, must
		// give a two-element array.
		String response = "{\"jcr:predecessors\":[\"4979b539-7b52-4228-8680-2144ba1a78d9\"],\"jcr:uuid\":\"4e5b6c77-cd3f-49a8-861b-8ea44d2e629f\",\"jcr:mixinTypes\":[\"mix:referenceable\",\"mix:versionable\"],\"jcr:createdBy\":\"admin\",\"jcr:versionHistory\":\"e8f95bea-ecf8-488c-8aed-3d0bf2851dd5\",\"jcr:created\":\"Thu Feb 16 2012 15:36:02 GMT+0100\",\"jcr:baseVersion\":\"4979b539-7b52-4228-8680-2144ba1a78d9\",\"jcr:isCheckedOut\":true,\"jcr:primaryType\":\"dam:Asset\"}";
		TransfertNode tfn = CqParser.parseNode(toInputStream(response));
		assertNotNull(tfn);

		String[] mixins = tfn.getJcrMixinTypes();
		assertNotNull(mixins);
		assertEquals(2, mixins.length);
	}

	@Test
	public void parseNode2() {
		// With no jcr:mixinTypes key, the getter returns null rather than an empty array.
		String response = "{\"jcr:createdBy\":\"admin\",\"jcr:created\":\"Thu Feb 16 2012 11:48:22 GMT+0100\",\"jcr:primaryType\":\"dam:Asset\"}";
		TransfertNode tfn = CqParser.parseNode(toInputStream(response));
		assertNotNull(tfn);

		String[] mixins = tfn.getJcrMixinTypes();
		assertNull(mixins);
	}

}
