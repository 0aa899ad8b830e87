/*
 * Walks an ObjectArray front to back with a cursor, reading its count and element store through
 * ObjectArray's static accessors.
 */
package lt.selmera.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the elements of an ObjectArray in order.
 */
class ObjectArrayEnumeration implements Enumeration
{
    private final ObjectArray array;
    private int index;

    public boolean hasMoreElements()
    {
        // The count is read on every call, not fixed at construction.
        return index < ObjectArray.countOf(array);
    }

    public Object nextElement()
    {
        if (!hasMoreElements())
            throw new NoSuchElementException();
        return ObjectArray.elementsOf(array)[index++];
    }

    ObjectArrayEnumeration(ObjectArray array)
    {
        this.array = array;
    }
}
