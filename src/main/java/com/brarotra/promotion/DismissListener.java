/*
 * Handles the cancel button: logs the same dismiss event as CancelListener, then closes the dialog
 * without opening the store.
 */
package com.brarotra.promotion;

import android.view.View;

class DismissListener implements View.OnClickListener
{
	final PromotionDialog dialog;
	
	DismissListener(PromotionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		AnalyticsTracker.trackEvent("PromotionDialog", "Dissmiss", PromoManager.Instance.getPackageName(), 0);
		dialog.dismiss();
	}

}
