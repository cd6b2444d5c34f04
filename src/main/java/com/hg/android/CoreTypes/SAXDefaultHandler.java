/*
 * Builds NSDictionary trees from plist-style XML through SAX callbacks. A stack holds the open
 * dictionaries: startElement pushes nested ones, and endElement attaches each finished one to its
 * parent. endElement also sends keys, arrays and scalar values to the dictionary on top. Each
 * element's text collects in charData, which is reset at every start tag.
 */
package com.hg.android.CoreTypes;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class SAXDefaultHandler extends DefaultHandler {
	Stack<NSDictionary> mObjects = new Stack<NSDictionary>();
	String charData;

	public SAXDefaultHandler(NSDictionary dict) {
		mObjects.push(dict);
	}

	public void characters(char[] ch, int start, int length) {
		// The parser may deliver text in several chunks, so they are appended.
		this.charData += new String(ch, start, length);
	}

	public void endElement(String namespaceURI, String localName, String qName) {
		localName = qName; // the default parser is not namespace-aware and leaves localName empty
		if (localName.equalsIgnoreCase("dict")) { // End of Dictionary object
			NSDictionary dict = mObjects.pop();

			// Popping the root leaves the stack empty, so the root is attached nowhere; the caller
			// already holds it.
			if (!mObjects.isEmpty()) {
				mObjects.peek().addData(dict);
			}
		} else if (localName.equalsIgnoreCase("key")) {
			mObjects.peek().addKey(charData);
		} else if (localName.equalsIgnoreCase("array")) {
			mObjects.peek().closeArray();
		} else if (localName.equalsIgnoreCase("true")) {
			if (!mObjects.isEmpty()) {
				// Booleans are stored as the strings "true" and "false", not as Boolean objects.
				mObjects.peek().addData("true");
			}
		} else if (localName.equalsIgnoreCase("false")) {
			if (!mObjects.isEmpty()) {
				mObjects.peek().addData("false");
			}
		} else if (localName.equalsIgnoreCase("integer")) {
			if (!mObjects.isEmpty())
				mObjects.peek().addData(Integer.parseInt(charData));
		} else if (localName.equalsIgnoreCase("real")) {
			if (!mObjects.isEmpty())
				mObjects.peek().addData(Float.parseFloat(charData));
		} else {
			// String, date and any other tags are stored as raw text.
			if (!mObjects.isEmpty())
				mObjects.peek().addData(charData);
		}
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		localName = qName;
		this.charData = "";

		if (localName.equalsIgnoreCase("dict")) { // Dictionary object
			NSDictionary dict = mObjects.peek().addDictionary();

			// For the root, addDictionary() returns the top dictionary itself, so only a new child
			// is pushed.
			if (mObjects.empty() || dict != mObjects.peek()) {
				mObjects.push(dict);
			}
		} else {
			if (localName.equalsIgnoreCase("key")) { // Key
			} else if (localName.equalsIgnoreCase("array")) { // Array
				mObjects.peek().addArray();
			}
		}
	}

}
