package lt.selmera.util;

import java.lang.reflect.Array;
import java.util.Enumeration;

/**
 * This class efficiently implements a list of Objects with a similar interface to
 * the Vector class.  Unlike Vector, this class isn't synchronized.
 */
public final class ObjectArray
{
    private int count;          // number of valid elements in array
    private Object[] elements;  // array of elements


    public int size()
    {
        return count;
    }


    public void addElement(Object obj)
    {
        // if we are full, expand array to fill
        if (elements == null || count >= elements.length) {
            resize(Math.max(count*2, count + 100));
        }

        // store element at end of list
        elements[count++] = obj;
    }


    public void insertElementAt(Object obj, int index)
    {
        // if we are full, expand array to fill
        if (elements == null || count >= elements.length) {
            resize(count + 100);
        }

        // shift elements up to open a slot for the new element
        System.arraycopy(elements, index, elements, index+1, count-index);

        // place the new element at the given index
        elements[index] = obj;
        count++;
    }


    public void removeAllElements()
    {
        // clear the array
        elements = null;
        count = 0;
    }


    public void removeElement(Object obj)
    {
        for ( int i = 0; i < count; i++ ) {
            if ( elements[i] == obj ){
                removeElementAt(i);
                return;
            }
        }
    }


    public void removeElementAt(int index)
    {
        // copy elements down in the array to remove element
        System.arraycopy(elements, index+1, elements, index, --count - index);
    }


    public Object elementAt(int index)
    {
        return elements[index];
    }


    private void resize(int newSize)
    {
        // create a new array of the given size
        Object[] temp = new Object[newSize];

        // copy data from old array into new if old array exists
        if (elements != null) {
            System.arraycopy(elements, 0, temp, 0, count);
        }

        // use the new array
        elements = temp;
    }


    public Object[] toArray()
    {
        // create an array of the right size
        Object[] array = new Object[count];
        if (elements != null) {
            System.arraycopy(elements, 0, array, 0, count);
        }
        return array;
    }


    public Object[] toArray(Object[] array)
    {
        // create an array of the right size
        if (array.length < count) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), count);
        }
        if (elements != null) {
            System.arraycopy(elements, 0, array, 0, count);
        }
        return array;
    }


     /*
     * Return the first index of the object in the list
     */
    public int indexOf(Object obj)
    {
        if (obj == null)
            return -1;

        // search the list and return the index of the element
        for ( int i = 0, count = this.count; i < count; i++) {
            // WARNING: this implementation must be fast - don't call elementAt()
            if (obj.equals(elements[i])) {
                return i;
            }
        }

        return -1;
    }


    public boolean contains(Object obj)
    {
        return indexOf(obj) >=0;
    }


    public Enumeration elements()
    {
        return new ObjectArrayEnumeration(this);
    }


    static int countOf(ObjectArray a) { return a.count; }


    static Object[] elementsOf(ObjectArray a) { return a.elements; }


    /**
     * Create an array from an initial array of elements
     */
    public ObjectArray(Object[] initial)
    {
        this(initial, initial.length);
    }


    public ObjectArray(Object[] initial, int count)
    {
        this.count = count;

        // create the initial array and fill it
        elements = new Object[count];
        System.arraycopy(initial, 0, elements, 0, Math.min(count, initial.length));
    }


    public ObjectArray(int initialSize)
    {
        // create the initial array
        count = 0;
        elements = new Object[initialSize];
    }


    public ObjectArray()
    {
        count = 0;
    }
}
