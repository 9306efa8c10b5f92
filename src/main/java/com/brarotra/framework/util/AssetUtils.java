/*
 * File helpers for external storage: lookup and creation that return null when storage is not
 * mounted, raw byte reading and writing with an optional XOR transform, and object serialization
 * built on them. Object reading resolves only the allow-listed classes, and I/O failures are
 * swallowed, giving null or a silent no-op. setAppName has to run before getImagesPath returns a
 * path.
 */
package com.brarotra.framework.util;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssetUtils {

	private static String rootPath;
	private static String imagesPath;
	// The classes a saved object file (the game's score) holds; any other class is refused
	private static final List<String> readableClasses = Arrays.asList("com.brarotra.explode.model.UserScore",
			"java.util.ArrayList", "java.lang.Integer", "java.lang.Number");
	
	public static File getExistingFile(String filePath)
	{
		File file = null;
		if (isStorageMounted())
		{
			File f = new File(filePath);
			if (f.exists())
				file = f;
		}
		
		return file;
	}
	
	public static File createFile(String filePath)
	{
		File file = null;
		if (isStorageMounted())
		{
			// Keeps everything up to and including the last slash, e.g. a/b/c.dat gives a/b/.
			String dirPath = filePath.substring(0, filePath.lastIndexOf('/') + 1);
			File dir = new File(dirPath);
			if (!dir.exists())
				dir.mkdirs();

			File f = new File(filePath);
			try {
				// An existing file is left as it is and still returned; an I/O error returns null.
				f.createNewFile();
				file = f;
			} catch (IOException e) {}
		}
		
		return file;
	}
	
	public static byte[] readBytes(File file, boolean encrypted)
	{
		FileInputStream inputStream = null;
		byte[] bytes = null;
		try {
			inputStream = new FileInputStream(file);
			bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			// XOR with a fixed byte is its own inverse, so the same step here and in writeBytes
			// round-trips the data.
			if (encrypted)
			{
				for (int i = 0; i < bytes.length; i++)
					bytes[i] ^= 123;
			}
			
			return bytes;
		}
		catch(IOException e) 
		{
			return null;
		}
		finally
		{
			if (inputStream != null)
			{
				try{
					inputStream.close();
				}
				catch(IOException e) {}
			}
		}
	}

	public static void writeBytes(String filePath, byte[] bytes, boolean encrypted)
	{
		File file = createFile(filePath);
		if (file == null)
			return;
		
		
		FileOutputStream outputStream = null;
		try {
			// FileOutputStream truncates the file, so the new bytes replace any earlier content.
			outputStream = new FileOutputStream(file);
			if (encrypted)
			{
				// The transform changes the caller's array in place, so it no longer holds the
				// original bytes afterwards.
				for (int i = 0; i < bytes.length; i++)
					bytes[i] ^= 123;
			}
			outputStream.write(bytes);
		}
		catch(IOException e) {}
		finally
		{
			if (outputStream != null)
			{
				try{
					outputStream.close();
				}
				catch(IOException e) {}
			}
		}
	}
	
	public static void writeObject(String filePath, Serializable object, boolean encrypted)
	{
		ObjectOutputStream objectOutputStream = null;
		ByteArrayOutputStream byteOutputStream = null;
		try {
			byteOutputStream = new ByteArrayOutputStream();
			objectOutputStream = new ObjectOutputStream(byteOutputStream);
			objectOutputStream.writeObject(object);
			
			byte[] bytes = byteOutputStream.toByteArray();
			// Serializes fully into memory first, so nothing is written if serialization fails.
			writeBytes(filePath, bytes, encrypted);
		}
		catch(IOException e) {}
		finally
		{
			try {
				if (byteOutputStream != null)
					byteOutputStream.close(); 
				if (objectOutputStream != null)
					objectOutputStream.close();
				}
			catch (IOException ex) {}
		}
	}
	
	public static Object readObject(File file, boolean encrypted)
	{
		Object object = null;
		
		byte[] bytes = readBytes(file, encrypted);
		if (bytes == null)
			return null;

		ByteArrayInputStream byteInputStream = null;
		ObjectInputStream objectInputStream = null;
		try
		{
			byteInputStream = new ByteArrayInputStream(bytes);
			// Checks each class name in the stream against the allow list before loading it; a
			// refused class raises InvalidClassException, which the IOException handler turns into
			// null.
			objectInputStream = new ObjectInputStream(byteInputStream)
			{
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					if (!readableClasses.contains(desc.getName()))
						throw new InvalidClassException(desc.getName(), "not allowed");
					return super.resolveClass(desc);
				}
			};
			object = objectInputStream.readObject();
			return object;
		}
		catch(ClassNotFoundException e)
		{
			return null;
		}
		catch(IOException e)
		{
			return null;
		}
		finally
		{
			try {
				if (byteInputStream != null)
					byteInputStream.close(); 
				if (objectInputStream != null)
					objectInputStream.close();
				}
			catch (IOException ex) {}
		}
	}

	public static boolean isStorageMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * True only if the directory had at least one entry; a missing path or non-directory gives a
	 * null list and adds nothing, and names and files stay index-aligned.
	 */
	public static boolean listFiles(String path, ArrayList<String> names, ArrayList<File> files)
	{
		boolean ret = false;
		File rootLevel = new File(path);
		File[] list = rootLevel.listFiles();
		if (list != null)
		{
			for (File file : list)
			{
				files.add(file);
				names.add(getFileNameWithoutExtension(file.getName()));
				ret = true;
			}
		}
		
		return ret;
	}
	
	public static String getFileNameWithoutExtension(String fileName)
	{
		// Example: dir/img.a.png gives img.a, since only the last dot is cut.
		int start = fileName.lastIndexOf('/') + 1;
		int end = fileName.lastIndexOf('.');
		if (end >= 0)
			fileName = fileName.substring(start, end);
		else
			fileName = fileName.substring(start);
		return fileName;
	}
	
	public static void setAppName(String name)
	{
		// Builds a hidden per-app folder under a fixed external-storage path; images sit in its
		// images subfolder.
		rootPath = "/sdcard/.acmestudio/." + name + "/";
		imagesPath = rootPath + "images" + '/';
	}
	
	public static String getImagesPath()
	{
		return imagesPath;
	}
}
