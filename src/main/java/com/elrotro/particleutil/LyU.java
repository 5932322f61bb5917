package com.elrotro.particleutil;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

/** Reads plist files (as cocos2d particle editors write them). */
public class LyU {

    /**
     * The top dict of a plist file: real -> Float, integer -> Integer, true/false -> Boolean,
     * array -> Array, dict -> ObjectMap, anything else -> String.
     */
    @SuppressWarnings("unchecked")
    public static ObjectMap<String, Object> createDictionaryWithContentsOfFile(FileHandle file) {
        XmlReader.Element root = new XmlReader().parse(file);
        return (ObjectMap<String, Object>) value(root.getName().equals("dict") ? root : root.getChildByName("dict"));
    }

    private static Object value(XmlReader.Element e) {
        String name = e.getName(), text = e.getText();
        if (name.equals("dict")) {
            // Children alternate: key, value, key, value ...
            ObjectMap<String, Object> map = new ObjectMap<String, Object>();
            for (int i = 0; i + 1 < e.getChildCount(); i += 2) {
                map.put((String) value(e.getChild(i)), value(e.getChild(i + 1)));
            }
            return map;
        } else if (name.equals("array")) {
            Array<Object> array = new Array<Object>();
            for (int i = 0; i < e.getChildCount(); i++) {
                array.add(value(e.getChild(i)));
            }
            return array;
        } else if (name.equals("real")) {
            return Float.valueOf(text.trim());
        } else if (name.equals("integer")) {
            return Integer.valueOf(text.trim());
        } else if (name.equals("true") || name.equals("false")) {
            return name.equals("true");
        }
        return text == null ? "" : text;
    }
}
