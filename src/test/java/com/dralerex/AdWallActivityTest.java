/*
 * Opens AdWallActivity on its own, with its files laid out in a Document folder beside the app's
 * files folder. Without a client file, it must keep the domain from main.bat and offer a retry.
 * Its row button must start a view intent only once the downloaded file is a complete package. A
 * stop broadcast for a row scrolled out of view must still change that row's button text. open
 * writes the files, builds the activity and waits.
 */
package com.dralerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.blowup.master.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.StandInServer;

/** The ad wall started on its own, with its files in place of the SDK's (the stand-in Function reads them as plain text). */
@RunWith(RobolectricTestRunner.class)
public class AdWallActivityTest
{
	/**
	 * Set by start before each test; every file the wall reads is written under it.
	 */
	File document;

	@Before
	public void start()
	{
		StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		document = new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), "Document");
		document.mkdirs();
	}

	private static void write(File file, String text) throws IOException
	{
		// Creating the parent folders first lets any nested path be written.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// try-with-resources closes the stream even when the write fails.
			out.write(text.getBytes("UTF-8"));
		}
	}

	/** Opens the wall, with a client file and a cached list of the given packages when any, and waits until it shows the list or its failure. */
	private AdWallActivity open(String... packages) throws Exception
	{
		// With no packages, neither the client file nor the list is written.
		if (packages.length > 0)
		{
			write(new File(document, "Client.ct"), "{\"clientVer\":\"1\",\"adVersionNumb\":1}");
			StringBuilder list = new StringBuilder();
			for (String name : packages)
				list.append(list.length() == 0 ? "[" : ",").append("{\"title\":\"t ").append(name).append("\",\"link\":\"l ").append(name)
						.append("\",\"appPackage\":\"").append(name).append("\",\"logo\":\"i ").append(name)
						.append("\",\"shortMemo\":\"m ").append(name).append("\",\"appVer\":\"1\"}");
			// The closing "]" is added here, after all the entries.
			write(new File(document, "_2t.cn"), "version=1\n<JosnInfo>" + list + "]</JosnInfo>");
		}
		AdWallActivity wall = Robolectric.buildActivity(AdWallActivity.class).setup().get();
		// Waits at most 10 seconds, idling the main looper, while relativeLayout still shows and
		// againButton is still hidden.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& wall.relativeLayout.getVisibility() == View.VISIBLE && wall.againButton.getVisibility() != View.VISIBLE;)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Another 100 ms of looper time lets work posted after the wait run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return wall;
	}

	@Test
	public void withoutClientInfoTheConfiguredDomainIsKeptAndRetryOffered() throws Exception
	{
		write(new File(document, "main.bat"), "http://ads.test");
		AdWallActivity wall = open();
		// No client file is written here, so the domain read from main.bat stays.
		assertEquals("http://ads.test", wall.domain);
		assertEquals(View.VISIBLE, wall.againButton.getVisibility());
	}

	@Test
	public void installHandsOverOnlyTheListedPackage() throws Exception
	{
		AdWallActivity wall = open("com.ad.g0");
		wall.adapter.list.get(0).setButtonText("E5AE89E8A385");
		wall.adapter.list.get(0).appPackage = "com.blowup.master";// the package that target/resources.ap_ holds
		File apk = new File(Environment.getExternalStorageDirectory(), ".FileData/.downfile/com.blowup.master_1.apk");
		write(apk, "part of a download");
		View button = wall.listView1.getChildAt(0).findViewById(R.id.abdbehaa_show_box_item_button);
		button.performClick();
		// The file holds only text, so the click starts nothing.
		assertNull(shadowOf(wall).getNextStartedActivity());
		// The built resource file replaces it, after which the same click must start a view
		// intent.
		Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		button.performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(wall).getNextStartedActivity().getAction());
	}

	@Test
	public void stoppedDownloadOfARowOffScreenIsMarked() throws Exception
	{
		String[] packages = new String[40];
		for (int i = 0; i < packages.length; i++)
			packages[i] = "com.ad.g" + i;
		AdWallActivity wall = open(packages);
		// Forty rows do not all fit, so row 39 sits off screen.
		assertTrue(wall.listView1.getChildCount() > 0 && wall.listView1.getLastVisiblePosition() < 39);
		// downUrlTag matches the link that open built for the last row, "l com.ad.g39".
		wall.sendBroadcast(new Intent("ghbdcacb.abjakfjkckb.jjjoaegmlfabbka").putExtra("downUrlTag", "l com.ad.g39").putExtra("isStop", true));
		// The broadcast is handled when the main looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("E7BBA7E7BBAD", wall.adapter.list.get(39).ButtonText);
	}
}
