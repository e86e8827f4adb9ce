/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

/** Rich text kept as XML; the plain text drops the tags and resolves the entities. */
public final class XMLString {

	private final String xml;

	private XMLString(String xml) {
		this.xml = xml;
	}

	public static XMLString createFromXMLText(String xml) {
		return new XMLString(xml == null ? "" : xml);
	}

	public static XMLString createFromPlainText(String text) {
		return new XMLString(text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
	}

	public String getXMLText() {
		return xml;
	}

	public String getPlainText() {
		return xml.replaceAll("<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&amp;", "&");
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof XMLString && ((XMLString) other).xml.equals(xml);
	}

	@Override
	public int hashCode() {
		return xml.hashCode();
	}

	@Override
	public String toString() {
		return xml;
	}
}
