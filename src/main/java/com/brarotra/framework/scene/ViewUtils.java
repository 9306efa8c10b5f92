/*
 * Static helpers that size and place Android views as fractions of the default display, and build
 * a simple OK dialog. setActivity must run before any other call, since the display-based helpers
 * read the display it caches and getResources reads the stored activity. The layout helpers cast
 * layout params to RelativeLayout.LayoutParams, so the views must sit in a RelativeLayout.
 * centerView combines measuring, size resolution and margins.
 */
package com.brarotra.framework.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

public class ViewUtils
{
    private static Activity activity;
    private static Display display;

    /**
     * Truncates toward zero: a 480-pixel-wide display at 0.25 gives 120.
     */
    public static int scaledWidth(float percent)
    {
        return (int)(display.getWidth() * percent);
    }

    public static int scaledHeight(float percent)
    {
        return (int)(display.getHeight() * percent);
    }

    public static int scaledSizeSum(float percent)
    {
        return (int)((display.getWidth() + display.getHeight()) * percent);
    }

    public static float getAspectRatio()
    {
        return (float)display.getWidth() / (float)display.getHeight();
    }

    public static int getScreenWidth()
    {
        return scaledWidth(1);
    }

    public static int getScreenHeight()
    {
        return scaledHeight(1);
    }

    public static Activity getActivity()
    {
        return activity;
    }

    public static Resources getResources()
    {
        return ViewUtils.activity.getResources();
    }

    public static void setActivity(Activity activity)
    {
        ViewUtils.activity = activity;
        display = activity.getWindowManager().getDefaultDisplay();
    }

    public static Dialog createDialog(Context context, int titleId, DialogInterface.OnClickListener onOkClickedListener)
    {
        return new AlertDialog.Builder(context).setIcon(android.R.drawable.arrow_up_float)
            .setTitle(titleId).setPositiveButton(android.R.string.ok, onOkClickedListener).create();
    }

    public static int measureWidth(View view)
    {
        view.measure(getScreenWidth(), getScreenHeight());
        LayoutParams layoutParams = (LayoutParams)view.getLayoutParams();
        return resolveWidth(view, layoutParams);
    }

    /**
     * FILL_PARENT resolves to the full screen width, WRAP_CONTENT to the width from the last
     * measure call, and any other value is taken as an explicit pixel width.
     */
    public static int resolveWidth(View view, LayoutParams layoutParams)
    {
        int width = layoutParams.width;
        if (layoutParams.width == LayoutParams.FILL_PARENT)
            width = getScreenWidth();
        else if (layoutParams.width == LayoutParams.WRAP_CONTENT)
            width = view.getMeasuredWidth();
        return width;
    }

    public static int resolveHeight(View view, LayoutParams layoutParams)
    {
        int height = layoutParams.height;
        if (layoutParams.height == LayoutParams.FILL_PARENT)
            height = getScreenHeight();
        else if (layoutParams.height == LayoutParams.WRAP_CONTENT)
            height = view.getMeasuredHeight();
        return height;
    }

    /**
     * Only writes the layout params; unlike centerView it does not request a new layout.
     */
    public static void setSize(View view, int width, int height)
    {
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
    }

    public static void setMargins(View view, int leftMargin, int topMargin)
    {
        LayoutParams layoutParams = (LayoutParams)view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
    }

    public static void setHeightKeepRatio(View view, int height)
    {
        view.measure(getScreenWidth(), getScreenHeight());
        // Scales the measured width by the height ratio: measured 200x100 with height 50 gives
        // width 100.
        int width = (int)((float)height / view.getMeasuredHeight() * view.getMeasuredWidth());
        setSize(view, width, height);
    }

    /**
     * left and top are screen fractions marking where the view's centre should go, and the margins
     * are that point minus half the resolved size: on a 480-wide screen, a 100-wide view with left
     * 0.5 gets left margin 240 - 50 = 190.
     */
    public static void centerView(View view, float left, float top)
    {
        view.measure(getScreenWidth(), getScreenHeight());
        LayoutParams layoutParams = (LayoutParams)view.getLayoutParams();
        float w = resolveWidth(view, layoutParams) * 0.5f;
        float h = resolveHeight(view, layoutParams) * 0.5f;
        setMargins(view, (int)(left * getScreenWidth() - w), (int)(top * getScreenHeight() - h));
        view.requestLayout();
    }
}
