/*
 * Stand-in for org.json's XML, which Android's org.json lacks and whose own package does not run beside
 * Android's JSONObject: toJSONObject alone. An element with children becomes an object, repeated
 * elements an array, text a string ("content" beside attributes or children), attributes keys.
 */
package org.json;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class XML {

	public static JSONObject toJSONObject(String string) throws JSONException {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(string))).getDocumentElement();
		} catch (Exception e) {
			throw new JSONException(e.getMessage());
		}
		JSONObject result = new JSONObject();
		put(result, root);
		return result;
	}

	private static void put(JSONObject parent, Element element) throws JSONException {
		Object value = valueOf(element);
		Object existing = parent.opt(element.getTagName());
		if (existing == null) {
			parent.put(element.getTagName(), value);
		} else if (existing instanceof JSONArray) {
			((JSONArray) existing).put(value);
		} else {
			parent.put(element.getTagName(), new JSONArray().put(existing).put(value));
		}
	}

	private static Object valueOf(Element element) throws JSONException {
		JSONObject object = new JSONObject();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			// Attribute values and, below, text always stay strings. org.json's XML turns values
			// such as 42 or true into numbers and booleans.
			object.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				put(object, (Element) child);
			} else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(child.getNodeValue());
			}
		}
		String content = text.toString().trim();
		if (object.length() == 0) {
			return content;
		}
		if (content.length() > 0) {
			object.put("content", content);
		}
		return object;
	}
}
