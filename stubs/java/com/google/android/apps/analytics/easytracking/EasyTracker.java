// Stand-in for Google Analytics v1 EasyTracker (com.google.android.apps.analytics.easytracking),
// which no registry serves. Called as EasyTracker.getTracker().trackEvent(category, action, label,
// value) by com.brarotra.promotion.AnalyticsTracker. Sends nothing: it records each event it is
// given, as "category|action|label|value", in events.
package com.google.android.apps.analytics.easytracking;

import java.util.ArrayList;
import java.util.List;

public class EasyTracker
{
	private static final EasyTracker tracker = new EasyTracker();

	public final List<String> events = new ArrayList<String>();

	public static EasyTracker getTracker()
	{
		return tracker;
	}

	public synchronized void trackEvent(String category, String action, String label, int value)
	{
		events.add(category + "|" + action + "|" + label + "|" + value);
	}
}
