/*
 * Stores objects under arbitrary int indices, including negative ones, in a single backing array.
 * Index i lives at data[i - minIndex], and firstIndex..lastIndex is the logical span that get
 * reports. set grows or relocates the backing array through ensureIndex, keeping spare slots on
 * both sides so that repeated writes near either end rarely reallocate. insertRange and
 * deleteRange open or close a gap, renumbering the later elements; when the gap is at the front
 * they shift the offsets without moving data. An empty array is marked by firstIndex > lastIndex.
 */
package lt.selmera.util;

/**
 * Неограниченный массив элементов с оптимизацией на чтение/запись.
 */
public class UnboundedArray
{
  /** Число элементов, на которые можно увеличить массив. */
  protected int growSize = 50;

  /*------------------------------------------------------------------------*/

  /** Массив данных */
  protected Object[] data;

  /*------------------------------------------------------------------------*/

  /** Минимальный доступный индекс из массива */
  protected int firstIndex;
  /** Максимальный доступный индекс в массиве */
  protected int lastIndex;
  /** Минимальный индекс, связанный с данными в массиве */
  protected int minIndex;

  /*------------------------------------------------------------------------*/

  public int getFirstIndex()
  {
    return firstIndex;
  }

  /*------------------------------------------------------------------------*/

  public int getLastIndex()
  {
    return lastIndex;
  }

  /*------------------------------------------------------------------------*/

  public UnboundedArray()
  {
    reset();
  }

  /*------------------------------------------------------------------------*/

  private void reset()
  {
    // MAX and MIN leave firstIndex > lastIndex, which get treats as empty and ensureIndex as the
    // signal to allocate anew.
    minIndex = Integer.MAX_VALUE;
    data = null;
    firstIndex = Integer.MAX_VALUE;
    lastIndex = Integer.MIN_VALUE;
  }

  /*------------------------------------------------------------------------*/

  public void removeAll()
  {
    reset();
  }

  /*------------------------------------------------------------------------*/

  public void set(int index, Object obj)
  {
    ensureIndex(index);
    data[index - minIndex] = obj;
  }

  /*------------------------------------------------------------------------*/

  public Object get(int index)
  {
    if (index >= firstIndex && index <= lastIndex)
    {
      // Slots inside the span that were never set also return null.
      return data[index - minIndex];
    }
    else
    {
      return null;
    }
  }

  /*------------------------------------------------------------------------*/

  public void deleteRange(int start, int end)
  {
    // Any range starting after lastIndex is ignored, including every range on an empty array.
    int range = end - start + 1;
    if (start > lastIndex)
      // удаляемый интервал лежит за границами массива
      return;

    if (end >= lastIndex)
    {
      // удаляем конец массива - сдвигать ничего не надо
      for (int i = Math.max(firstIndex, start); i <= lastIndex; i++)
        data[i - minIndex] = null;
      // If the range also covers firstIndex, lastIndex drops below firstIndex and the array
      // becomes empty, so the next set allocates fresh storage.
      lastIndex = start - 1;
      return;
    }
    if (start > firstIndex)
    {
      // удаляем кусок из самого массива
      System.arraycopy(data, end + 1 - minIndex, data, start - minIndex,
                       lastIndex - end);
      for (int i = lastIndex - range + 1; i <= lastIndex; i++)
        data[i - minIndex] = null;
      lastIndex -= range;

      return;
    }

    // удаляем начало массива
    for (int i = Math.max(firstIndex, start); i <= end; i++)
      data[i - minIndex] = null;
    firstIndex = Math.max(firstIndex, end + 1);
    firstIndex -= range;
    lastIndex -= range;
    minIndex -= range;

  }

  /*------------------------------------------------------------------------*/

  public void insertRange(int start, int end)
  {
    int range = end - start + 1;

    // Ranges starting after the last element do nothing, so an empty array is never changed.
    if (start > lastIndex)
    {
      // вставка интервала за границами массива
      return;
    }

    if (start > firstIndex)
    {
      // вставка интервала внутрь массива
      int length = lastIndex - firstIndex + 1;
      // This checks whether the span shifted up by range still fits behind its current start in
      // data.
      if (firstIndex - minIndex + length + range > data.length)
      {
        int addBefore = growSize / 2;

        // массив данных не слезает => создаем новый
        Object[] newdata = new Object[length + range + growSize];
        System.arraycopy(data, firstIndex - minIndex, newdata, addBefore,
                         start - firstIndex);
        System.arraycopy(data, start - minIndex, newdata, end + 1 - firstIndex +
                         addBefore, lastIndex - start + 1);
        data = newdata;
        minIndex = firstIndex - addBefore;

      }
      else
      {
        // массив данных хватает => сдвигаем кусок за интервалом в конец массива
        System.arraycopy(data, start - minIndex, data, end + 1 - minIndex,
                         lastIndex - start + 1);
        for (int i = start; i <= end; i++)
          data[i - minIndex] = null;
      }
      lastIndex += range;

      return;
    }
    // вставка интервала в начало массива

    firstIndex += range;
    lastIndex += range;
    minIndex += range;

  }

  /*------------------------------------------------------------------------*/

  private void ensureIndex(int index)
  {
    int len;
    int newLen;
    int addLen;
    if (firstIndex > lastIndex)
    {
      // Example: growSize 50 and set(100) on an empty array give 51 slots and minIndex 75, so
      // index 100 sits in slot 25 with room on both sides.
      data = new Object[growSize + 1];
      minIndex = index - growSize / 2;
      firstIndex = index;
      lastIndex = index;
      return;
    }
    if (index < minIndex)
    {
      len = lastIndex - firstIndex + 1;
      newLen = lastIndex - index + 1;
      addLen = growSize / 2;
      // If the widened span plus a third of growSize fits the current capacity, the data is moved
      // up within the same array and a quarter of growSize is left free below the new index.
      if (newLen + growSize / 3 < data.length)
      {
        // массив данных хватит - переносим данные
        int newMinIndex = index - growSize / 4;
        System.arraycopy(data, firstIndex - minIndex, data,
                         firstIndex - newMinIndex, len);
        for (int i = firstIndex - minIndex; i < firstIndex - newMinIndex; i++)
          data[i] = null;
        minIndex = newMinIndex;

      }
      else
      {
        // массив данных оказался мал, создаем новый
        Object[] newdata = new Object[newLen + growSize];
        System.arraycopy(data, firstIndex - minIndex, newdata,
                         firstIndex - index + addLen, len);
        data = newdata;
        minIndex = index - addLen;
      }
      firstIndex = index;

    }
    else if (index >= minIndex + data.length)
    {
      len = lastIndex - firstIndex + 1;
      newLen = index - firstIndex + 1;
      addLen = growSize / 2;
      if (newLen + growSize / 3 < data.length)
      {
        // массив данных хватит - переносим данные
        int newMinIndex = index - newLen - growSize / 4;
        System.arraycopy(data, firstIndex - minIndex, data,
                         firstIndex - newMinIndex, len);
        for (int i = lastIndex - newMinIndex + 1; i <= lastIndex - minIndex; i++)
          data[i] = null;
        minIndex = newMinIndex;

      }
      else
      {
        // массив данных оказался мал, создаем новый
        Object[] newdata = new Object[newLen + growSize];
        System.arraycopy(data, firstIndex - minIndex, newdata, addLen, len);
        data = newdata;
        minIndex = firstIndex - addLen;
      }
      lastIndex = index;
    }
    else
    {
      // индекс внутри выделенного массива - расширяем границы данных
      firstIndex = Math.min(firstIndex, index);
      lastIndex = Math.max(lastIndex, index);
    }
  }

}
