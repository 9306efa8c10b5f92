/*
 * Opens the promoted app's store page through the dialog's openDownload when the download button
 * is clicked.
 */
package com.brarotra.promotion;

import android.view.View;

class DownloadListener implements View.OnClickListener
{
	final PromotionDialog dialog;
	
	DownloadListener(PromotionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.openDownload();
	}

}
