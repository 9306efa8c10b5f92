/*
 * Stores files under a per-category folder on external storage, and each read and write checks
 * first that the storage is mounted. Objects are serialized in memory, optionally masked with
 * xorBytes, then written whole; reading reverses these steps and accepts only PromoInfo.
 * setCategory must be called before getCacheDir returns a path. Failures come back as null or
 * false rather than as exceptions.
 */
package com.brarotra.promotion;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

public class StorageUtil
{
	/**
	 * Null until setCategory runs; once set it ends with a slash, so callers append file names
	 * directly.
	 */
	private static String cacheDir;
	
	/**
	 * Returns null when storage is unmounted or the path does not exist.
	 */
	public static File getExistingFile(String filePath)
	{
		File file = null;
		if (isExternalStorageMounted())
		{
			File temp = new File(filePath);
			file = temp.exists() ? temp : null;
		}
		
		return file;
	}
	
	public static Object readObjectFromStream(FileInputStream fis, boolean xor)
	{
		Object result = null;
		
		// The whole file is read and unmasked before deserializing; null bytes leave result null.
		byte[] bytes = readBytesFromStream(fis, xor);
		if (bytes != null)
		{
			ByteArrayInputStream bais = null;
			ObjectInputStream ois = null;
			
			try
			{
				bais = new ByteArrayInputStream(bytes);
				ois = new ObjectInputStream(bais)
				{
					// Only the promotion info is ever saved; no other class is read back.
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
					{
						if (!desc.getName().equals(PromoInfo.class.getName()))
							throw new InvalidClassException(desc.getName());
						return super.resolveClass(desc);
					}
				};
				// A rejected class throws InvalidClassException, an IOException, so it lands in
				// the catch below like any other read error and leaves result null.
				result = ois.readObject();
			}
			catch (ClassNotFoundException e)
			{
			}
			catch (IOException e)
			{
			}
			finally
			{
				try 
				{
					if (bais != null)
					{
						bais.close();
					}
					if (ois != null)
					{
						ois.close();
					}
				} 
				catch (IOException e) 
				{
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null for an unmounted or missing file, or when deserializing fails.
	 */
	public static Object readObjectFromFile(String filePath, boolean xor)
	{
		Object result = null;
		File file = getExistingFile(filePath);
		if (file != null)
		{
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(file);
				result = readObjectFromStream(fis, xor);
			}
			catch (FileNotFoundException e) 
			{
			}
			finally
			{
				if (fis != null)
				{
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
		}
		
		return result;	
	}
	
	// Simple reversible masking of stored data.
	public static void xorBytes(byte[] bytes)
	{
		// Works in place, so the caller's array itself is changed.
		for(int i = 0; i < bytes.length; i++)
		{
			bytes[i] ^= 0x6e;
		}
	}
	
	public static boolean isExternalStorageMounted()
	{
		String state = Environment.getExternalStorageState();

		return state.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Serializes to a byte array first so the bytes can be masked before writing. A null stream
	 * returns false, and an IO error is printed and also gives false.
	 */
	public static boolean writeObjectToStream(FileOutputStream fos, Serializable object, boolean xor)
	{
		boolean result = false;
		
		if (fos != null)
		{
			ByteArrayOutputStream baos = null;
			ObjectOutputStream oos = null;
			
			try
			{
				baos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(baos);
				oos.writeObject(object);
				result = writeBytesToStream(fos, baos.toByteArray(), xor);
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
			finally
			{
				try 
				{
					if (baos != null)
					{
						baos.close();
					}
					if (oos != null)
					{
						oos.close();
					}
				} 
				catch (IOException e) 
				{
				}
			}
		}
		
		return result;
	}
	
	/**
	 * With xor set, the given array is masked in place before the write, so the caller's bytes no
	 * longer hold the original data afterwards.
	 */
	private static boolean writeBytesToStream(FileOutputStream fos, byte[] bytes, boolean xor)
	{
		boolean result = false;
		if (fos != null)
		{
			try
			{
				if (xor)
				{
					xorBytes(bytes);
				}
				
				fos.write(bytes);
				result = true;
			}
			catch (IOException e)
			{
			}
		}
		
		return result;
	}
	
	/**
	 * The file is opened, and so truncated, before serialization runs; a serialization failure
	 * leaves it empty and returns false.
	 */
	public static boolean saveObject(String filePath, Serializable object, boolean xor)
	{
		boolean result = false;
		File file = createFile(filePath);
		if (file != null)
		{
    		FileOutputStream fos = null;
    		try
    		{
    			fos = new FileOutputStream(file);
    			result = writeObjectToStream(fos, object, xor);
    		}
    		catch (FileNotFoundException e)
    		{
    		}
    		finally 
    		{
    			if (fos != null)
    			{
    				try 
    				{
    					fos.close();
    				} 
    				catch (IOException e) 
    				{
    				}
    			}
    		}
		}
		
		return result;
	}
	
	public static boolean saveBytes(String filePath, byte[] bytes, boolean xor)
	{
		boolean result = false;
		File file = createFile(filePath);
		if (file != null)
		{
    		FileOutputStream fos = null;
    		try
    		{
    			fos = new FileOutputStream(file);
    			result = writeBytesToStream(fos, bytes, xor);
    		}
    		catch (FileNotFoundException e) 
    		{
    			e.printStackTrace();
    		}
    		finally 
    		{
    			if (fos != null)
    			{
    				try 
    				{
    					fos.close();
    				} 
    				catch (IOException e) 
    				{
    				}
    			}
    		}
		}
		
		return result;
	}
	
	/**
	 * Example: /sdcard/x/info gives the parent /sdcard/x/, which is created if missing. An
	 * existing file is returned as is, and an IO error from createNewFile returns null.
	 */
	public static File createFile(String filePath)
	{
		File file = null;
		if (isExternalStorageMounted())
		{
			int lastSlash = filePath.lastIndexOf('/');
			String dirPath = filePath.substring(0, lastSlash + 1);
			File dir = new File(dirPath);
			if (!dir.exists())
				dir.mkdirs();
			
			file = new File(filePath);
			try 
			{
				file.createNewFile();
			} 
			catch (IOException e) 
			{
				file = null;
			}
		}
		
		return file;
	}
	
	public static String getCacheDir()
	{
		return cacheDir;
	}
	
	/**
	 * Sizes the buffer from available() and fills it with one read call, then unmasks it when xor
	 * is set; any IO error returns null.
	 */
	public static byte[] readBytesFromStream(FileInputStream fis, boolean xor)
	{
		byte[] bytes = null;
		if (fis != null)
		{
			try
			{
				bytes = new byte[fis.available()];
				fis.read(bytes);
					
				if (xor)
					xorBytes(bytes);
			}
			catch (IOException e)
			{
				bytes = null;
			}
		}
		
		return bytes;
	}
	
	public static void setCategory(String category)
	{
		cacheDir = buildDirPath(category);
	}
	
	/**
	 * Example: category promo gives the external storage path followed by /.gamestudio/.promo/,
	 * ending in a slash.
	 */
	private static String buildDirPath(String category)
	{
		return Environment.getExternalStorageDirectory().getPath() + "/.gamestudio/." + category + "/";
	}
}
