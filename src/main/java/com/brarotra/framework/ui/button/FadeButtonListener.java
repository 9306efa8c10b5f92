/*
 * Shared animation callback that completes a FadeButton's press; any other Scalable would fail the
 * cast.
 */
package com.brarotra.framework.ui.button;

import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

class FadeButtonListener implements Attachable {

	@Override
	public void onNotify(Scalable arg) 
	{
		((FadeButton)arg).onAction();
	}

}
