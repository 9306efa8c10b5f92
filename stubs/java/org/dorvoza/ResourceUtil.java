// Stand-in for org.dorvoza.ResourceUtil of the ad wall's SDK: com.dralerex.AdWallActivity looks
// its layouts and view ids up by name through it.
package org.dorvoza;

import android.content.Context;

public class ResourceUtil
{
	public static int getLayoutId(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
