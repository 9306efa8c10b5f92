package com.brarotra.framework.ui.button;

import com.brarotra.framework.scene.NodeListener;
import com.brarotra.framework.scene.Scalable;

class FadeButtonListener implements NodeListener {

	@Override
	public void onNotify(Scalable arg) 
	{
		((FadeButton)arg).onAction();
	}

}
