/*
 * Shows the promotion in a themed dialog. The constructor inflates the layout and wires the cancel
 * button, download button, image and back-key cancel to their listeners. onStart fills the title
 * and image from PromoManager each time the dialog appears. openDownload opens the store page,
 * closes the dialog and logs the download event.
 */
package com.brarotra.promotion;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

public class PromotionDialog extends Dialog
{
	public PromotionDialog(Context context)
	{
		super(context, StyleRes.Theme_CustomDialogNoBK);
		setContentView(LayoutRes.promotion_dialog);
		findViewById(IdRes.cancel).setOnClickListener(new DismissListener(this));
		findViewById(IdRes.download).setOnClickListener(new DownloadListener(this));
		findViewById(IdRes.image).setOnClickListener(new ImageListener(this));
		setOnCancelListener(new CancelListener(this));
	}
	
	final void openDownload()
	{
		String url = PromoManager.Instance.getMarketUrl();
		// A null or empty URL skips the store launch but still dismisses and logs. A device with
		// no handler for market URIs is ignored the same way.
		if (url != null && url.length() > 0)
		{
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try
			{
				getContext().startActivity(intent);
			}
			catch (ActivityNotFoundException e) 
			{
			}
		}
		
		dismiss();
		AnalyticsTracker.trackEvent("PromotionDialog", "Download", PromoManager.Instance.getPackageName(), 0);
	}
	
	@Override
	public void onStart() 
	{
		((TextView)findViewById(IdRes.title)).setText(PromoManager.Instance.getTitle());
		((ImageView)findViewById(IdRes.image)).setImageDrawable(PromoManager.Instance.getImage(getContext().getResources()));
		super.onStart();
	}
}
