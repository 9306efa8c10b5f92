/*
 * Checks that AssetUtils reads a saved UserScore back, and returns null when the file at that path
 * holds an object of another class.
 */
package com.brarotra.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.brarotra.explode.model.UserScore;

import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetUtilsTest
{
	/**
	 * TemporaryFolder gives each test a new folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedScoreReadsBackAndOtherClassesDoNot()
	{
		// External storage is marked mounted before any write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(folder.getRoot(), "score.dat");
		UserScore score = new UserScore();
		score.updateScore(3, 1, 250);
		AssetUtils.writeObject(file.getPath(), score, true);
		assertEquals(250, ((UserScore) AssetUtils.readObject(file, true)).getScoreOf(3, 1));
		// Overwriting the same path with a Date makes readObject return null instead of throwing.
		AssetUtils.writeObject(file.getPath(), new Date(0), true);
		assertNull(AssetUtils.readObject(file, true));
	}
}
