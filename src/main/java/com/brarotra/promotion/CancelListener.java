/*
 * Records a dismiss analytics event, tagged with the host app's package name, when the promotion
 * dialog is cancelled, such as by the back key.
 */
package com.brarotra.promotion;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener
{
	final PromotionDialog dialog;
	
	CancelListener(PromotionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
		AnalyticsTracker.trackEvent("PromotionDialog", "Dissmiss", PromoManager.Instance.getPackageName(), 0);
	}

}
