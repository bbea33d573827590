/*
 * Copies a collection into an array in the manner of Collection.toArray, treating the size only as
 * a first guess. If the iterator yields more elements the array grows by about half; if it yields
 * fewer, the result is trimmed or, in the caller's array, null-terminated.
 */
package unnamed

private val EMPTY_ARRAY = emptyArray<Any?>()

fun toArray(collection: Collection<*>): Array<Any?>
{
   val size = collection.size
   if (size == 0) return EMPTY_ARRAY
   val it = collection.iterator()
   if (!it.hasNext()) return EMPTY_ARRAY
   var result = arrayOfNulls<Any?>(size)
   var i = 0
   while (true)
   {
      result[i++] = it.next()
      if (i >= result.size)
      {
         if (!it.hasNext()) return result
         // With size 4 and a fifth element, i is 4, newSize is 13 ushr 1 = 6, and once the fifth
         // is stored with no sixth the array is trimmed to 5.
         var newSize = (i * 3 + 1).ushr(1)
         if (newSize <= i)
         {
            // grown size overflowed: use the largest array size, or fail if already there
            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            newSize = Int.MAX_VALUE - 2
         }
         result = result.copyOf(newSize)
      } else
         if (!it.hasNext()) return result.copyOf(i)
   }
}

fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?>
{
   if (array == null) throw NullPointerException()
   val size = collection.size
   var i = 0
   if (size == 0)
   {
      if (array.isNotEmpty()) array[0] = null
      return array
   }
   val it = collection.iterator()
   if (!it.hasNext())
   {
      if (array.isNotEmpty()) array[0] = null
      return array
   }
   var result = if (size <= array.size) array
   else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
   while (true)
   {
      result[i++] = it.next()
      if (i >= result.size)
      {
         if (!it.hasNext()) return result
         var newSize = (i * 3 + 1).ushr(1)
         if (newSize <= i)
         {
            // grown size overflowed: use the largest array size, or fail if already there
            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            newSize = Int.MAX_VALUE - 2
         }
         result = result.copyOf(newSize)
      } else
         if (!it.hasNext())
         {
            // Here i is below result.size, so the terminator slot is in range; only the caller's
            // array is terminated, while a new one is trimmed.
            if (result === array)
            {
               result[i] = null // null-terminate
               return array
            } else
            {
               return result.copyOf(i)
            }
         }
   }
}
