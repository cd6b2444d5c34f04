/*
 * Turns SAX events for property-list XML into NSDictionary calls. A stack of dictionaries is kept
 * whose top receives each key and value; a nested <dict> pushes a new child, and its end pops the
 * child and attaches it to the new top. Element text is collected into charData and used at the
 * element's end, so every leaf, <true/> and <false/> included, is stored as a String.
 */
package com.drateno.gunsandglory.util;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class SAXDefaultHandler extends DefaultHandler {
	String charData;

	Stack<NSDictionary> mObjects = new Stack<NSDictionary>();
	
	public SAXDefaultHandler(NSDictionary dict) {
		mObjects.push(dict);
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one text node in several chunks, so they are appended rather than
		// assigned.
		charData += new String(ch, start, length);
	}
    
	@Override
	public void endElement(String uri, String localName, String name) {
		localName = name; // the default parser is not namespace-aware and leaves localName empty
		if (localName.equalsIgnoreCase("dict")) {
			NSDictionary dict = mObjects.pop();
			if (!mObjects.isEmpty()) {
				mObjects.peek().addData(dict);
			}
		} else if (localName.equalsIgnoreCase("key")) {
			mObjects.peek().addKey(charData);
		} else if (localName.equalsIgnoreCase("array")) {
			mObjects.peek().closeArray();
		} else if (localName.equalsIgnoreCase("true")) {
			if (!mObjects.isEmpty()) {
				mObjects.peek().addData("true");
			}
		} else if (localName.equalsIgnoreCase("false")) {
			if (!mObjects.isEmpty()) {
				mObjects.peek().addData("false");
			}
		} else {
			if (!mObjects.isEmpty()) {
				mObjects.peek().addData(charData);
			}
		}
	}
    
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		localName = name;
		charData = "";
		if (localName.equalsIgnoreCase("dict")) {
			NSDictionary dict = mObjects.peek().addDictionary();
			// A new child differs from the top and is pushed; for the root, addDictionary returns
			// the top itself, which must not be pushed twice.
			if (mObjects.empty() || (dict != mObjects.peek())) {
				mObjects.push(dict);
			}
		} else if (localName.equalsIgnoreCase("key")) {
			// the key text is picked up in endElement()
		} else if (localName.equalsIgnoreCase("array")) {
			mObjects.peek().addArray();
		}
	}
}
