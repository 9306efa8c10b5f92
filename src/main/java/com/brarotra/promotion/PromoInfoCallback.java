/*
 * Parses the JSON promotion reply. It updates the refresh interval on any current info and sets
 * whether promotion is allowed. When a package and an image URL are given, it starts a second GET
 * fetch whose PromoImageCallback builds the new info. Parse and network errors are swallowed.
 */
package com.brarotra.promotion;

import java.io.InputStream;

import org.json.JSONObject;

class PromoInfoCallback implements StreamCallback
{
	final PromoManager manager;
	
	PromoInfoCallback(PromoManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void onLoaded(InputStream is) 
	{
		try
		{
			String json = PromoManager.readText(is, "UTF-8");
			JSONObject jsonObj = new JSONObject(json);
			
			// A missing p_inter falls back to 64800000 ms, which is 18 hours.
			long interval = jsonObj.optLong("p_inter", 64800000L);
			
			if (manager.info != null)
			{
				manager.info.intervalMillis = interval;
			}
			
			// A missing shw key gives false, which blocks showing.
			manager.showPromo = jsonObj.optBoolean("shw");
			
			if (jsonObj.has("p_pa"))
			{
				String packageId = jsonObj.optString("p_pa");
				String title = jsonObj.optString("p_na");
				
				String url = jsonObj.optString("p_pic", null);
				if (url != null)
				{
					HttpFetchThread thread = new HttpFetchThread(manager, url, new PromoImageCallback(this, packageId, title, interval), true);
					thread.start();
				}
			}
		}
		catch (Exception e) 
		{
		}
	}
}
