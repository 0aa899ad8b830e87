/*
 * Keeps a resource bundle's entries in a Hashtable that is read from, or saved to, a compressed
 * Java serialization stream; lookups and key listing go straight to that table.
 */
package lt.selmera.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class BinaryResourceBundle extends ResourceBundle
{
    protected Hashtable resources;

    public Object handleGetObject(String key)
    {
        return resources.get(key);
    }

    public Enumeration getKeys()
    {
        return resources.keys();
    }

    public void saveAs(OutputStream out) throws IOException
    {
        try {
            // Serialized data passes through a deflater, and closing oout finishes the compressed
            // stream before the finally closes out.
            ObjectOutputStream oout = new ObjectOutputStream(new DeflaterOutputStream(out));
            oout.writeObject(resources);
            oout.close();
        }
        finally {
            // out is closed even when writing fails.
            out.close();
        }
    }

    public BinaryResourceBundle(InputStream in) throws IOException, ClassNotFoundException
    {
        try {
            // Mirrors saveAs: inflate, then deserialize a Hashtable.
            ObjectInputStream oin = new ObjectInputStream(new InflaterInputStream(in));
            resources = (Hashtable) oin.readObject();
        }
        finally {
            in.close();
        }
    }

    public BinaryResourceBundle(Hashtable resources) {
        this.resources = resources;
    }
}
