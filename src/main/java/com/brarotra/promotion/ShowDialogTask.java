/*
 * Runs on the UI thread. It first stamps the current info as just shown, so isExpired stays false
 * for another intervalMillis; with the 18-hour default, the next showing comes no sooner than 18
 * hours later. It then builds and shows the dialog.
 */
package com.brarotra.promotion;

import android.app.Dialog;
import android.content.Context;

class ShowDialogTask implements Runnable
{
	final PromoManager manager;
	
	private final Context context;
	
	ShowDialogTask(PromoManager manager, Context context)
	{
		this.manager = manager;
		this.context = context;
	}
	
	@Override
	public void run() 
	{
		manager.info.saveInfo(StorageUtil.getCacheDir());
		
		Dialog dialog = new PromotionDialog(context);
		dialog.show();
	}

}
