package com.adobe.versioncue.metadata.internal.handler;

import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;
import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.metadata.internal.parser.ReportResult;

/**
 * <p>
 * A simple {@link IExtPropertyHandler} implementation that collects the
 * reported property values and names into a fulltext it later can be queried
 * for. All collected text will be converted to lower case.
 */
public class FulltextHandler implements IExtPropertyHandler {

	public static final int OPTION_INCL_PROPERTYNAMES = 0x0001;

	public static final int OPTION_INCL_ATTRIBUTENAMES = 0x0002;

	public static final int OPTION_INCL_ATTRIBUTEVALUES = 0x0004;

	/**
	 * Bit set of OPTION_ flags. By default only property names are added, not attribute names or
	 * values.
	 */
	private int options = OPTION_INCL_PROPERTYNAMES;

	/**
	 * The names of the base types for which a fulltext entry will be created.
	 */
	private static final String[] FULLTEXT_TYPES = { "Text", "Integer", "Date",
			"Boolean" };

	private static final String[] SKIP_TYPES = { "Base64" };

	private static final char SEPARATOR_CHAR = ' ';

	/**
	 * The fulltext buffer.
	 */
	private StringBuffer text = new StringBuffer();

	public ReportResult reportProperty(String propertyPath, IXMPSchema schema,
			IXMPProperty property, int collIndex, String attrQName,
			String attrValue, String strValue) {

		// Follows the inheritance chain to its root, so a derived type is matched by its base
		// type's name.
		IXMPType type = property.getType();
		IXMPType basetype = type;
		while (basetype.getInherited() != null) {
			basetype = basetype.getInherited();
		}

		// One loop walks both arrays. A type named in SKIP_TYPES stops the scan before any text is
		// added. That check uses the declared type's name, not the base type's.
		int max = Math.max(FULLTEXT_TYPES.length, SKIP_TYPES.length);
		for (int i = 0; i < max; i++) {
			if (i < SKIP_TYPES.length && SKIP_TYPES[i].equals(type.getName())) {
				break;
			}

			// Each entry is followed by one space, so the text is a space-separated word list,
			// e.g. property "title" with value "Report" adds "title report ".
			if (basetype.getName().equals(FULLTEXT_TYPES[i])) {
				if ((options & OPTION_INCL_PROPERTYNAMES) > 0) {
					text.append(property.getName().toLowerCase()).append(
							SEPARATOR_CHAR);
				}
				// Attribute data is added only when both the name and the value are reported.
				if (attrQName != null && attrValue != null) {
					if ((options & OPTION_INCL_ATTRIBUTENAMES) > 0) {
						text.append(attrQName.toLowerCase()).append(
								SEPARATOR_CHAR);
					}
					if ((options & OPTION_INCL_ATTRIBUTEVALUES) > 0) {
						text.append(attrValue.toLowerCase()).append(
								SEPARATOR_CHAR);
					}
				}
				// The value itself is appended whatever the options are.
				if (strValue != null) {
					text.append(strValue.toLowerCase()).append(SEPARATOR_CHAR);
				}
				break;
			}
		}

		return null;
	}

	/**
	 * Res properties add only their name, and only when OPTION_INCL_PROPERTYNAMES is set.
	 */
	public ReportResult reportStartResProperty(String propertyPath,
			IXMPSchema schema, IXMPProperty property, int collIndex,
			String attrQName, String attrValue) {
		if ((options & OPTION_INCL_PROPERTYNAMES) > 0) {
			text.append(property.getName().toLowerCase()).append(
					SEPARATOR_CHAR);
		}
		return null;
	}

	/**
	 * @return the fulltext.
	 */
	public String getText() {
		return text.toString();
	}

	/**
	 * Sets the {@link FulltextHandler} options in order to customize which data
	 * will be reported. Use a bitwise OR from the OPTION_XXX constants of this
	 * class.
	 * 
	 * @param options
	 *            the fulltext options.
	 */
	public void setOptions(int options) {
		// Replaces the whole flag set, so OPTION_INCL_PROPERTYNAMES must be included again to keep
		// property names.
		this.options = options;
	}

	public ReportResult reportEndCollProperty(String propertyPath, IXMPSchema schema, IXMPProperty property) {
		return null;
	}

	public ReportResult reportEndResProperty(String propertyPath, IXMPSchema schema, IXMPProperty property, int collIndex, String attrQName, String attrValue) {
		return null;
	}

	public ReportResult reportStartCollProperty(String propertyPath, IXMPSchema schema, IXMPProperty property) {
		return null;
	}

}
