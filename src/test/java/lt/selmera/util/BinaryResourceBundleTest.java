/*
 * Round-trips a Hashtable through BinaryResourceBundle. The bundle is saved to an in-memory byte
 * stream and a new bundle is read back from those bytes. The test then checks that a string, an
 * int array and the set of keys all survive.
 */
package lt.selmera.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.Test;

public class BinaryResourceBundleTest
{
    @Test
    public void savedBundleLoadsBack() throws Exception
    {
        Hashtable resources = new Hashtable();
        resources.put("title", "Graph");
        resources.put("sizes", new int[] {1, 2, 3});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new BinaryResourceBundle(resources).saveAs(out);

        BinaryResourceBundle loaded = new BinaryResourceBundle(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("Graph", loaded.getString("title"));
        assertArrayEquals(new int[] {1, 2, 3}, (int[]) loaded.getObject("sizes"));
        // Collecting the key enumeration into a set makes the comparison ignore the order of the
        // keys.
        assertEquals(resources.keySet(), new HashSet(Collections.list(loaded.getKeys())));
    }
}
