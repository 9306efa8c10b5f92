/*
 * Pairs an image file with the name BitmapCache looks it up by.
 */
package com.brarotra.framework.bitmap;

import java.io.File;

class FileEntry
{
	public File file;
	public String name;
	public FileEntry(File file, String name)
	{
		this.file = file;
		this.name = name;
	}
}
