/*
 * Writes a small property list to a temporary file and parses it with
 * LyU.createDictionaryWithContentsOfFile. It then checks that each value comes back as a typed
 * Java object, including the values inside nested dictionaries and arrays.
 */
package com.elrotro.particleutil;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class LyUTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsPlistIntoTypedValues() throws Exception {
        File file = tmp.newFile("a.plist");
        // The false argument overwrites rather than appends. The document holds three top-level
        // keys: a plain string, an empty string, and a nested dict whose array mixes real, integer
        // and boolean elements.
        new FileHandle(file).writeString("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
                + "<plist version=\"1.0\"><dict><key>name</key><string>spark</string><key>none</key><string></string>"
                + "<key>inner</key><dict><key>list</key><array><real>1.5</real><integer>7</integer><true/><false/></array>"
                + "</dict></dict></plist>", false);
        ObjectMap<String, Object> d = LyU.createDictionaryWithContentsOfFile(new FileHandle(file));
        assertEquals(3, d.size);
        assertEquals("spark", d.get("name"));
        // An empty string element must read back as "" rather than null, which is why that key
        // still counts toward the size of 3.
        assertEquals("", d.get("none"));
        Array<?> list = (Array<?>) ((ObjectMap<String, ?>) d.get("inner")).get("list");
        assertEquals(4, list.size);
        // A real must come back as a Float and an integer as an Integer, because assertEquals on
        // Objects fails when the boxed types differ, for example a Double 1.5 against 1.5f.
        assertEquals(1.5f, list.get(0));
        assertEquals(7, list.get(1));
        assertEquals(true, list.get(2));
        assertEquals(false, list.get(3));
    }
}
