// Stand-in for com.application.tool.Tool, the start-up hook of an ad SDK that is not available
// here (MainMenuActivity calls Tools(Activity) in onCreate and dismisBegin() in onDestroy).
// It shows no ads: it only keeps the activity it was started with until it is dismissed.
package com.application.tool;

import android.app.Activity;

public class Tool
{
	static Activity activity;

	public static void Tools(Activity a)
	{
		activity = a;
	}

	public static void dismisBegin()
	{
		activity = null;
	}
}
