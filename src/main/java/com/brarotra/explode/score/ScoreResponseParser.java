/*
 * Decodes a score-board response body as one Java-serialized ScoreBoard and stores it in the
 * bundle under "response". Returns true on success and false on any I/O or class-resolution
 * failure.
 */
package com.brarotra.explode.score;

import android.os.Bundle;

import com.brarotra.explode.model.ScoreBoard;
import com.brarotra.explode.model.ScoreRecord;
import com.brarotra.framework.network.ResponseParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

class ScoreResponseParser implements ResponseParser
{
	/**
	 * Date must be listed because each ScoreRecord carries one. The array class must be listed
	 * because ScoreBoard holds its records in an array.
	 */
	private static final Set<String> RESPONSE_CLASSES = new HashSet<String>(Arrays.asList(
			ScoreBoard.class.getName(),
			ScoreRecord.class.getName(),
			ScoreRecord[].class.getName(),
			Date.class.getName()));
	
	@Override
	public boolean parse(InputStream inputStream, Bundle data)
	{
		try
		{
			ObjectInputStream inStream = new ObjectInputStream(inputStream)
			{
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					// Any class name outside the set raises InvalidClassException. That is an
					// IOException, so parse() returns false and puts nothing in the bundle.
					if (!RESPONSE_CLASSES.contains(desc.getName()))
						throw new InvalidClassException(desc.getName(), "Unexpected class in score response");
					return super.resolveClass(desc);
				}
			};
			ScoreBoard entries = (ScoreBoard) inStream.readObject();
			data.putSerializable("response", entries);
			return true;
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
