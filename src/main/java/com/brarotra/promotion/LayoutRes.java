/*
 * Gives the app module's promotion dialog layout id a name in the promotion package.
 */
package com.brarotra.promotion;

public final class LayoutRes
{
	public static final int promotion_dialog = com.blowup.master.R.layout.promotion_dialog;
}
