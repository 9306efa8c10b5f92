/*
 * Reflection helpers that map between a class's public int constants and their names, plus direct
 * float buffers for GL. Lookups read fields with the Class object as target, which suits static
 * fields; reflection errors are printed and the field skipped.
 */
package com.brarotra.framework.util;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class IndexScanner 
{
	public static Integer getIntByName(Class c, String name)
	{
		Field[] fields = c.getFields();
		for (Field f : fields)
		{
			try {
				if (f.getName().equals(name))
					return f.getInt(c);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		// -1 when no public field has that name, the same result as a field whose value is -1.
		return -1;
	}
	
	public static String getNameByValue(Class c, int value)
	{
		Field[] fields = c.getFields();
		for (Field f : fields)
		{
			try {
				// Returns the first match in getFields order, which is unspecified; non-int fields
				// fail getInt and are skipped.
				if (f.getInt(c) == value)
					return f.getName();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} 
		}
		
		return null;
	}
	
	public static FloatBuffer allocateFloatBuffer(int size)
	{
		// Direct, native-order storage, e.g. 3 floats take 12 bytes.
		ByteBuffer pBufferHandle = ByteBuffer.allocateDirect(size * Float.BYTES);
		pBufferHandle.order(ByteOrder.nativeOrder());
		return pBufferHandle.asFloatBuffer();
	}
	
	public static FloatBuffer toFloatBuffer(float[] array)
	{
		FloatBuffer ret = allocateFloatBuffer(array.length);
		// put leaves the position at the end, so it is rewound to 0 next for readers starting at
		// the first float.
		ret.put(array);
        ((Buffer) ret).position(0);
        return ret;
	}
	
	public static int[] getIntsByPrefix(Class c, String pre, Comparator<String> comparator)
	{
		Field[] fields = c.getFields();
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < fields.length; i++)
		{
			if (fields[i].getName().indexOf(pre) == 0)
				names.add(fields[i].getName());
		}
		
		String[] sortedNames = new String[names.size()];
		names.toArray(sortedNames);
		// Without a comparator the values follow getFields order.
		if (comparator != null)
			Arrays.sort(sortedNames, comparator);
		
		int[] ret = new int[sortedNames.length];
		for (int i = 0; i < sortedNames.length; i++)
		{

			try {
				// getDeclaredField finds only fields declared in c itself; an inherited match
				// throws, and its slot stays 0.
				ret[i] = c.getDeclaredField(sortedNames[i]).getInt(c);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
}
