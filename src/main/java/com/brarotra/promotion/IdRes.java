/*
 * Holds int view ids for lookups with findViewById; PromotionDialog reads title, image, download
 * and cancel.
 */
package com.brarotra.promotion;

public final class IdRes
{
	public static final int gl_screen_view = 2131558400;
	public static final int username_view = 2131558401;
	public static final int username_edit = 2131558402;
	public static final int grid = 2131558403;
	public static final int button_easy = 2131558404;
	public static final int button_medium = 2131558405;
	public static final int button_hard = 2131558406;
	public static final int selector = 2131558407;
	public static final int button_left = 2131558408;
	public static final int button_right = 2131558409;
	public static final int button_back = 2131558410;
	public static final int mainmenu_view = 2131558411;
	public static final int mainmenu_buttons = 2131558412;
	public static final int play_button = 2131558413;
	public static final int levelselect_button = 2131558414;
	public static final int ranking_button = 2131558415;
	public static final int moregames_button = 2131558416;
	public static final int levelselector_view = 2131558417;
	public static final int mainmenu_top = 2131558418;
	public static final int mainmenu_bottom = 2131558419;
	public static final int mainmenu_logo = 2131558420;
	public static final int mainmenu_star = 2131558421;
	public static final int soundon = 2131558422;
	public static final int soundoff = 2131558423;
	/**
	 * These four are blank finals, so each must be assigned exactly once in the static block below
	 * or the class will not compile.
	 */
	public static final int title;
	public static final int image;
	public static final int download;
	public static final int cancel;
	public static final int subwindow_container = 2131558428;
	public static final int difficulties = 2131558429;
	public static final int easy = 2131558430;
	public static final int medium = 2131558431;
	public static final int hard = 2131558432;
	public static final int scoreContainer = 2131558433;
	public static final int scoreTable = 2131558434;
	
	// Assigned here so the ids used by the promotion dialog are not inlined as constants.
	static
	{
		// These values must match the ids in the layout PromotionDialog inflates, or findViewById
		// returns null and the listener setup in its constructor throws a NullPointerException.
		cancel = 2131558427;
		download = 2131558426;
		image = 2131558425;
		title = 2131558424;
	}
}
