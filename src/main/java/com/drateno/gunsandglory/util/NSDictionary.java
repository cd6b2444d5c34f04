/*
 * Holds a string-keyed Hashtable of values that can be filled from XML property-list data or
 * written back as such XML. The three static loaders open an asset, a raw resource or an
 * app-private file and hand it to a SAX parser. Its SAXDefaultHandler calls addDictionary, addKey,
 * addArray, addData and closeArray in document order, and these methods rely on currentKey and
 * currentArray staying set between calls. Parsed values are all Strings, which the typed getters
 * convert on demand. writeToFile walks the tree recursively using the tabString field for
 * indentation, and is synchronized so writes on one instance do not overlap.
 */
package com.drateno.gunsandglory.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class NSDictionary {
	/**
	 * Stays null when the one-argument constructor is given null; the first addDictionary call
	 * during parsing then creates it.
	 */
	Hashtable<String, Object> mData;
	private String currentKey;
	private ArrayList<Object> currentArray;

	public NSDictionary() {
		mData = new Hashtable<String, Object>();
	}
	
	public NSDictionary(Hashtable<String, Object> data) {
		mData = data;
	}
	
	public static NSDictionary dictionaryWithAsset(Context context, String fileName) {
		// Starting with null mData lets the parser's first <dict> adopt this object as the root
		// instead of nesting a new child inside it.
		NSDictionary dict = new NSDictionary(null);
		
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(fileName, AssetManager.ACCESS_BUFFER);
			
			try {
				SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
				SAXDefaultHandler handler = new SAXDefaultHandler(dict);
				saxParser.parse(inputStream, handler);
			} catch (Exception exc) {
				Log.e("Dict", "Error", exc);
				return null;
			}
		} catch (Exception exc) {
			Log.e("Util", "dictionaryWithContentsOfFile() failed for file: " + fileName, exc);
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (Exception exc) {
			}
		}
		
		return dict;
	}
	
	public static NSDictionary dictionaryWithContentsOfFile(Context context, int rsrc) {
		NSDictionary dict = new NSDictionary(null);
		
		InputStream inputStream = context.getResources().openRawResource(rsrc);
		
		try {
			SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
			SAXDefaultHandler handler = new SAXDefaultHandler(dict);
			saxParser.parse(inputStream, handler);
		} catch (Exception exc) {
			Log.e("Dict", "Error", exc);
			// Unlike the other two loaders, a parse error here returns whatever entries were built
			// before the error instead of null.
			return dict;
		} finally {
			try {
				inputStream.close();
			} catch (Exception exc) {
			}
		}
		
		return dict;
	}
	
	public static NSDictionary dictionaryWithContentsOfFile(Context context, String fileName) {
		NSDictionary dict = new NSDictionary(null);
		
		FileInputStream inputStream = null;
		try {
			// Reads from the app's private files directory, where writeToFile also stores, so a
			// saved dictionary can be reloaded by the same name.
			inputStream = context.openFileInput(fileName);
			
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(inputStream, new SAXDefaultHandler(dict));
			} catch (Exception exc) {
				Log.e("Dict", "Error", exc);
				return null;
			}
		} catch (Exception exc) {
			Log.e("Util", "dictionaryWithContentsOfFile() failed for file: " + fileName, exc);
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (Exception exc) {
			}
		}
		
		return dict;
	}
	
	/**
	 * Current indentation for writing: one tab per open <dict> or <array>, added on entry and
	 * removed with substring(1) on exit.
	 */
	private String tabString;
	
	private static String escapeXml(String s) {
		// Ampersands must be replaced first: "a<b" becomes "a&lt;b", whereas replacing &
		// afterwards would turn it into "a&amp;lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	private void writeDictValue(Object obj, PrintStream out) {
		if (obj instanceof NSDictionary) {
			writeDictionary((NSDictionary)obj, out);
		} else if (obj instanceof ArrayList<?>) {
			out.println(tabString + "<array>");
			tabString += "\t";
			
			Iterator<?> i = ((ArrayList<?>)obj).iterator();
			while (i.hasNext()) {
				Object value = i.next();
				if (value instanceof NSDictionary) {
					writeDictionary((NSDictionary)value, out);
				} else {
					writeDictValue(value, out);
				}
			}

			tabString = tabString.substring(1);
			out.println(tabString + "</array>");
		} else if (obj instanceof String) {
			out.println(tabString + "<string>" + escapeXml((String)obj) + "</string>");
		} else if (obj instanceof Integer) {
			out.println(tabString + "<integer>" + (((Integer)obj).intValue()) + "</integer>");
		} else if (obj instanceof Float) {
			out.println(tabString + "<real>" + (((Float)obj).floatValue()) + "</real>");
		} else if (obj instanceof Long) {
			// A Long is emitted as a <date> element holding the plain number, not a formatted
			// date.
			out.println(tabString + "<date>" + (((Long)obj).longValue()) + "</date>");
		} else if (obj instanceof Boolean) {
			if (((Boolean)obj).booleanValue()) {
				out.println(tabString + "<true/>");
			} else {
				out.println(tabString + "<false/>");
			}
		} else {
			out.println(tabString + "<value>" + obj + "</value>");
		}
	}
	
	private void writeDictionary(NSDictionary dict, PrintStream out) {
		out.println(tabString + "<dict>");
		tabString += "\t";
		
		Iterator<?> i = dict.getKeys().iterator();
		while (i.hasNext()) {
			String key = (String)i.next();
			out.println(tabString + "<key>" + escapeXml(key) + "</key>");
			writeDictValue(dict.objectForKey(key), out);
		}
		
		tabString = tabString.substring(1);
		out.println(tabString + "</dict>");
	}
	
	public synchronized void writeToFile(Context context, String fileName) {
		PrintStream out = null;
		try {
			FileOutputStream fileStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out = new PrintStream(fileStream);
			// Reset so indentation starts at column zero even if an earlier write stopped part way
			// through with an exception.
			tabString = "";
			// Only the <dict> tree is written, with no XML declaration or enclosing plist element.
			// Values that came from parsing are Strings, so they are written back as <string> even
			// where the source used <integer> or <true/>.
			writeDictionary(this, out);
		} catch (Exception exc) {
			exc.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (Exception exc) {
			}
		}
	}
	
	public void addArray() {
		currentArray = new ArrayList<Object>();
	}
	
	public void addData(Object data) {
		if (currentArray != null) {
			currentArray.add(data);
		} else {
			mData.put(currentKey, data);
		}
	}
	
	public NSDictionary addDictionary() {
		// The first call on a dictionary whose mData is null returns the dictionary itself, which
		// is how the parse root gets filled; every later call returns a fresh child that the
		// caller must attach.
		NSDictionary dict;
		if (mData == null) {
			mData = new Hashtable<String, Object>();
			dict = this;
		} else {
			dict = new NSDictionary();
		}
		return dict;
	}
	
	public void addEntriesFromDictionary(NSDictionary dict) {
		Iterator<String> i = dict.getKeys().iterator();
		while (i.hasNext()) {
			String key = i.next();
			this.setObject(key, dict.objectForKey(key));
		}
	}
	
	public void addKey(String name) {
		currentKey = name;
	}
	
	public void closeArray() {
		// Stores the array under the key last set by addKey, then clears currentArray so later
		// addData calls go back into the map.
		mData.put(currentKey, currentArray);
		currentArray = null;
	}
	
	public boolean getBooleanValue(String key) {
		Object obj = this.objectForKey(key);
		// Boolean.parseBoolean gives true only for "true" in any letter case, so "yes" or "1" read
		// as false.
		return (obj == null) ? false : Boolean.parseBoolean(obj.toString());
	}
	
	public float getFloatValue(String key) {
		Object obj = this.objectForKey(key);
		return (obj == null) ? 0.0f : Float.parseFloat(obj.toString());
	}
	
	public int getIntValue(String key) {
		Object obj = this.objectForKey(key);
		// Parses the stored text, so "12" gives 12 and non-numeric text throws
		// NumberFormatException; a missing key gives 0.
		return (obj == null) ? 0 : Integer.parseInt(obj.toString());
	}
	
	public Set<String> getKeys() {
		return mData.keySet();
	}

	public long getLongValue(String key) {
		Object obj = this.objectForKey(key);
		return (obj == null) ? 0 : Long.parseLong(obj.toString());
	}

	public String getStringValue(String key) {
		Object obj = this.objectForKey(key);
		return (obj == null) ? null : obj.toString();
	}
	
	public Object objectForKey(String key) {
		return mData.get(key);
	}
	
	public void setObject(String key, Object obj) {
		// Hashtable rejects null keys and values, so a null key or object throws
		// NullPointerException.
		mData.put(key, obj);
	}
}
