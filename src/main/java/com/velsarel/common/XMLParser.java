package com.velsarel.common;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XMLParser {

	/**
	 * Parses an XML text. Returns null when the text does not parse.
	 */
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The text of item's first child element named tag, or "" when there is none.
	 */
	public String getValue(Element item, String tag) {
		for (Node n = item.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(tag)) {
				return n.getTextContent();
			}
		}
		return "";
	}
}
