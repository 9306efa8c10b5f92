/*
 * Sends one analytics event through the EasyTracker tracker. Each null or empty text argument is
 * replaced with a fixed placeholder first. Any exception is only printed, so callers never see a
 * failure.
 */
package com.brarotra.promotion;

public class AnalyticsTracker
{	
	public static void trackEvent(String category, String action, String label, int value) 
	{
		try
		{
			category = (category == null || "".equals(category)) ? "unknow_category" : category;
			action = (action == null || "".equals(action)) ? "unknow_action" : action;
			label = (label == null || "".equals(label)) ? "unknow_label" : label;
			
			com.google.android.apps.analytics.easytracking.EasyTracker.getTracker()
				.trackEvent(category, action, label, value);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
