/*
 * Holds the theme id that PromotionDialog passes to the Dialog constructor.
 */
package com.brarotra.promotion;

public final class StyleRes
{
	public static final int Theme_CustomDialogNoBK;
	
	static
	{
		Theme_CustomDialogNoBK = 2131165184;
	}
}
