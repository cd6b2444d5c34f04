/*
 * Wraps a Hashtable with String keys as a property-list dictionary. The static factories parse XML
 * from an asset, a raw resource or an app-private file through SAXDefaultHandler. writeToFile()
 * writes it back as nested dict, array, key and value tags. While parsing, the handler calls
 * addKey(), addArray(), addData(), closeArray() and addDictionary() in document order, and
 * currentKey and currentArray record where the next value goes. Typed getters convert stored
 * values through their string form.
 */
package com.hg.android.CoreTypes;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class NSDictionary {
    Hashtable<String, Object> mData;
    private ArrayList<Object> currentArray;
    private String currentKey;

    public NSDictionary() {
        this.mData = new Hashtable<String, Object>();
    }

    public NSDictionary(Hashtable<String, Object> data) {
        this.mData = data;
    }

    // ---------------------------------------------------------------------------------------------
    // Static methods
    // ---------------------------------------------------------------------------------------------

    public static NSDictionary dictionaryWithAsset(Context ctx, String file) {
        // A null map makes addDictionary() adopt this instance for the root dict tag instead of
        // creating a child.
        NSDictionary dict = new NSDictionary(null);
        InputStream is = null;

        try {
            is = ctx.getAssets().open(file, AssetManager.ACCESS_BUFFER);

            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                sp.parse(is, new SAXDefaultHandler(dict)); // Parse XML file in dict
            } catch (Exception e) {
                Log.e("Dict", "Error", e);
                // A parse failure discards the partly filled dictionary and returns null.
                return null;
            }
        } catch (Exception e) {
            Log.e("Util", "dictionaryWithContentsOfFile() failed for file: " + file, e);
            return null;
        } finally {
            try {
                // If open() threw, is is still null and the exception from close() is swallowed
                // here.
                is.close();
            } catch (Exception e) {
            }
        }

        return dict;
    }

    /**
     * Read NSDictionary object from a raw resource
     * 
     * @param context
     *            required to open the resource
     * @param res
     *            raw resource id
     * @return NSDictionary instance, filled as far as parsing succeeded
     */
    public static NSDictionary dictionaryWithContentsOfFile(Context context, int res) {
        // If parsing fails before the first dict tag, mData stays null in the returned object.
        NSDictionary dict = new NSDictionary(null);

        // Read data from raw resource (xml file):
        InputStream is = context.getResources().openRawResource(res);

        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            sp.parse(is, new SAXDefaultHandler(dict)); // Parse XML file in dict
        } catch (Exception e) {
            // Unlike the file and asset variants, errors are only logged, and the dictionary is
            // returned filled up to the failure point.
            Log.e("Dict", "Error", e);
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }

        return dict;
    }

    public static NSDictionary dictionaryWithContentsOfFile(Context context, String file) {
        NSDictionary dict = new NSDictionary(null);
        FileInputStream is = null;

        try {
            is = context.openFileInput(file);

            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                sp.parse(is, new SAXDefaultHandler(dict)); // Parse XML file in dict
            } catch (Exception e) {
                Log.e("Dict", "Error", e);
                return null;
            }
        } catch (Exception e) {
            Log.e("Util", "dictionaryWithContentsOfFile() failed for file: " + file, e);
            return null;
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }

        return dict;
    }

    // ---------------------------------------------------------------------------------------------
    // Own methods
    // ---------------------------------------------------------------------------------------------

    public void addArray() {
        // Until closeArray(), addData() appends here instead of storing under currentKey. Only one
        // array is tracked: a second addArray() starts a fresh list.
        this.currentArray = new ArrayList<Object>();
    }

    public void addData(Object object) {
        if (this.currentArray != null)
            this.currentArray.add(object);
        else
            this.mData.put(this.currentKey, object);
    }

    public NSDictionary addDictionary() {
        NSDictionary dic = this;

        // A null map marks the root created by a factory, so the root dict tag fills this
        // instance. Later dict tags get a new child, which the handler pushes and later passes to
        // the parent's addData().
        if (this.mData == null) {
            this.mData = new Hashtable<String, Object>();
        } else {
            dic = new NSDictionary();
        }

        return dic;
    }

    /**
     * Entries with equal keys are overwritten, and the same value objects are stored, so nested
     * dictionaries and lists become shared.
     */
    public void addEntriesFromDictionary(NSDictionary dict) {
        Set<String> keys = dict.getKeys();

        for (String key : keys) {
            Object obj = dict.objectForKey(key);
            setObject(key, obj);
        }
    }

    public void addKey(String key) {
        this.currentKey = key;
    }

    public void closeArray() {
        // Files the finished list under the most recent key, so the key tag must come before the
        // array.
        this.mData.put(this.currentKey, this.currentArray);
        this.currentArray = null;
    }

    // ---------------------------------------------------------------------------------------------
    // Access methods
    // ---------------------------------------------------------------------------------------------

    public boolean getBooleanValue(String aKey) {
        Object obj = objectForKey(aKey);
        if (obj == null)
            return Boolean.valueOf(false).booleanValue();

        // Parsed true tags are stored as the string "true". parseBoolean() accepts that in any
        // case and gives false for any other text.
        return Boolean.parseBoolean(obj.toString());
    }

    public float getFloatValue(String aKey) {
        Object obj = objectForKey(aKey);
        if (obj == null)
            return 0f;

        // A missing key gives 0, but text that is not a number throws NumberFormatException.
        return Float.parseFloat(obj.toString());
    }

    public int getIntValue(String aKey) {
        Object obj = objectForKey(aKey);
        if (obj == null)
            return 0;

        return Integer.parseInt(obj.toString());
    }

    public Set<String> getKeys() {
        return this.mData.keySet();
    }

    public long getLongValue(String aKey) {
        Object obj = objectForKey(aKey);
        if (obj == null)
            return 0L;

        return Long.parseLong(obj.toString());
    }

    public String getStringValue(String aKey) {
        Object obj = objectForKey(aKey);
        if (obj == null)
            return null;

        return obj.toString();
    }

    public boolean hasKey(String aKey) {
        return this.mData.containsKey(aKey);
    }

    @SuppressWarnings("unchecked")
    public <T> T objectForKey(Class<T> class1, String aKey) {
        Object obj = objectForKey(aKey);
        // isInstance() is false for null, so a missing key and a value of another type both give
        // null.
        if (class1.isInstance(obj)) {
            return (T) obj;
        }

        return null;
    }

    public Object objectForKey(String aKey) {
        return this.mData.get(aKey);
    }

    public void setObject(String key, Object object) {
        // Hashtable throws NullPointerException for a null key or value.
        this.mData.put(key, object);
    }

    // ---------------------------------------------------------------------------------------------
    // Write methods
    // ---------------------------------------------------------------------------------------------

    private void writeDictValue(Object object, PrintStream ps) {
        /*
         * Write current tag name (<?>...</?>). If the object is a complex type it is serialized, otherwise it writes out contents of object.
         */
        if (object instanceof NSDictionary) {
            // Maps each value type to a plist tag, indented by tabString. Anything not recognised
            // is written with its toString() inside value tags.
            this.writeDictionary((NSDictionary) object, ps);
        } else if (object instanceof ArrayList<?>) {
            ps.println(this.tabString + "<array>");
            // Each nested array or dict adds one tab, and substring(1) removes it again after the
            // closing tag.
            this.tabString += "\t";
            ArrayList<?> arr = (ArrayList<?>) object;

            for (Object obj : arr) {
                if (obj instanceof NSDictionary)
                    this.writeDictionary((NSDictionary) obj, ps);
                else
                    this.writeDictValue(obj, ps);
            }

            this.tabString = this.tabString.substring(1);
            ps.println(this.tabString + "</array>");
        } else if (object instanceof String) {
            ps.println(this.tabString + "<string>" + escapeXml((String) object) + "</string>");
        } else if (object instanceof Integer) {
            ps.println(this.tabString + "<integer>" + ((Integer) object) + "</integer>");
        } else if (object instanceof Float) {
            ps.println(this.tabString + "<real>" + ((Float) object) + "</real>");
        } else if (object instanceof Long) {
            // Longs go into date tags. On reading, the handler's default branch stores that text
            // as a String, which getLongValue() parses back.
            ps.println(this.tabString + "<date>" + ((Long) object) + "</date>");
        } else if (object instanceof Boolean) {
            boolean val = ((Boolean) object).booleanValue();

            if (val == true) {
                ps.println(this.tabString + "<true/>");
            } else {
                ps.println(this.tabString + "<false/>");
            }
        } else {
            // Default
            ps.println(this.tabString + "<value>" + object + "</value>");
        }
    }

    private void writeDictionary(NSDictionary dict, PrintStream ps) {
        ps.println(this.tabString + "<dict>");
        this.tabString += "\t";
        Set<String> keys = dict.getKeys();

        for (String key : keys) {
            ps.println(this.tabString + "<key>" + escapeXml(key) + "</key>");
            Object obj = dict.objectForKey(key);
            this.writeDictValue(obj, ps);
        }

        this.tabString = this.tabString.substring(1);
        ps.println(this.tabString + "</dict>");
    }

    /**
     * Current indentation shared across the recursive write calls; writeToFile() resets it to
     * empty before each write.
     */
    private String tabString;

    private static String escapeXml(String s) {
        // '&' is replaced first so the '&' of the inserted entities is not escaped again; "a<b&c"
        // becomes "a&lt;b&amp;c".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public synchronized void writeToFile(Context context, String file) {
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file. Only the root dict
            // is written, with no XML header, and errors are printed rather than rethrown.
            FileOutputStream fos = context.openFileOutput(file, 0);
            PrintStream ps = new PrintStream(fos);
            this.tabString = "";
            this.writeDictionary(this, ps);
            ps.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
