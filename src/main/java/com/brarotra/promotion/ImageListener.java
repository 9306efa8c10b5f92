/*
 * Treats a tap on the promotion image like the download button and opens the store page through
 * openDownload.
 */
package com.brarotra.promotion;

import android.view.View;

class ImageListener implements View.OnClickListener
{
	final PromotionDialog dialog;
	
	ImageListener(PromotionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.openDownload();
	}

}
