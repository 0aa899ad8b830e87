package lt.selmera.util;

/**
 * This class efficiently implements a list of primitive ints with a similar interface to
 * the Vector class.
 */
public final class IntArray
{
    private int count;      // number of valid elements in array
    private int[] elements; // array of elements


    public int size()
    {
        return count;
    }


    public void addElement(int obj)
    {
        // if we are full, expand array to fill
        if (elements == null || count >= elements.length) {
            resize(count + 100);
        }

        // store element at end of list
        elements[count++] = obj;
    }


    public void insertElementAt(int obj, int index)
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


    public void removeElement(int obj)
    {
        for ( int i = 0; i < count; i++ )
        {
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


    public int elementAt(int index)
    {
        return elements[index];
    }


    private void resize(int newSize)
    {
        // create a new array of the given size
        int[] temp = new int[newSize];

        // copy data from old array into new if old array exists
        if (elements != null) {
            System.arraycopy(elements, 0, temp, 0, count);
        }

        // use the new array
        elements = temp;
    }


    public int[] toArray()
    {
        // create an array of the right size
        int[] array = new int[count];
        if (elements != null) {
            System.arraycopy(elements, 0, array, 0, count);
        }
        return array;
    }


    /**
     * Create an array from an initial array of elements
     */
    public IntArray(int[] initial)
    {
        this(initial, initial.length);
    }


    public IntArray(int[] initial, int count)
    {
        this.count = count;

        // create the initial array and fill it
        elements = new int[count];
        System.arraycopy(initial, 0, elements, 0, Math.min(count, initial.length));
    }


    public IntArray(int initialSize)
    {
        // create the initial array
        count = 0;
        elements = new int[initialSize];
    }


    public IntArray()
    {
    }
}
