/*
 * Builds an activity's content view from a title bar and a body. The title goes in a fixed-height
 * frame and the body in a white frame, and both are stacked in a vertical root that is passed to
 * setContentView. The layout-id and titled variants inflate their views and all end in
 * setContentWithTitleBar, which first calls the prepareActivity hook.
 */
package com.brametra.sdk.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.sdk.ColorRes;
import com.brametra.sdk.DimenRes;
import com.brametra.sdk.IdRes;
import com.brametra.sdk.LayoutRes;

/**
 * TitleBar 标题栏的辅助布局类，将标题栏和主体内容组合后设置为 Activity 的内容视图。<br/>
 * <p/>
 * 标题栏和主体内容既可以使用布局文件资源 ID，也可以使用 View 实例对象。
 */
public class TitleBarLayouts {
    


    /**
     * 在组合标题栏和主体内容之前调用，默认不做任何处理。
     *
     * @param activity 当前 Activity
     */
    public static void prepareActivity(Activity activity) {
        // do nothing at default
    }


    /**
     * 使用外部的布局文件，作为标题栏和 Activity 显示的内容。
     *
     * @param activity           当前 Activity
     * @param titleLayoutResId   标题栏的布局文件资源 ID
     * @param contentLayoutResId 主体内容的布局文件资源 ID
     */
    public static void setContentFromLayouts(Activity activity, int titleLayoutResId, int contentLayoutResId) {
        // Inflating with a null parent drops the root layout_ attributes of each file, so the
        // inflated views get default frame params when they are added below.
        View titleBar = View.inflate(activity, titleLayoutResId, null);
        View contentBar = View.inflate(activity, contentLayoutResId, null);
        setContentWithTitleBar(activity, titleBar, contentBar);
    }


    /**
     * 使用提供的 View 视图作为 Activity 的视图。
     *
     * @param activity   当前 Activity
     * @param titleBar   标题栏的 View 视图
     * @param contentBar 主体内容的 View 视图
     */
    @TargetApi(14)
    public static void setContentWithTitleBar(Activity activity, View titleBar, View contentBar) {
        prepareActivity(activity);

        LinearLayout rootLayout = new LinearLayout(activity);
        // The root takes the theme color, which shows wherever the title and white content frames
        // leave it uncovered, such as system-window padding.
        rootLayout.setBackgroundColor(activity.getResources().getColor(ColorRes.theme_main_color));
        // setFitsSystemWindows exists only from API 14, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 14)
            rootLayout.setFitsSystemWindows(true);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout titleLayout = new FrameLayout(activity);
        // The title height comes from the title_bar_height dimension, converted to pixels.
        titleLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(DimenRes.title_bar_height)));
        titleLayout.addView(titleBar);

        FrameLayout contentLayout = new FrameLayout(activity);
        contentLayout.setBackgroundColor(Color.WHITE);
        // MATCH_PARENT height inside the vertical root makes the content fill whatever space
        // remains below the title.
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(contentBar);

        // The order of adding sets the stacking: the title goes first, on top.
        rootLayout.addView(titleLayout);
        rootLayout.addView(contentLayout);

        activity.setContentView(rootLayout);

    }

    public static void setTitledContentFromLayout(Activity activity, String title, int contentLayout) {
        setTitledContent(activity, title, View.inflate(activity, contentLayout, null));
    }

    /**
     * Requires title_bar_base to contain rl_back and tv_title; if either id is missing,
     * findViewById returns null and the following call throws.
     */
    public static void setTitledContent(Activity activity, String title, View content) {
        View titleBar = View.inflate(activity, LayoutRes.title_bar_base, null);

        View rl_back = titleBar.findViewById(IdRes.rl_back);
        // Tapping the back area finishes the activity.
        rl_back.setOnClickListener(new FinishActivityClickListener(activity));

        TextView tvTitle = (TextView)titleBar.findViewById(IdRes.tv_title);
        tvTitle.setText(title);

        TitleBarLayouts.setContentWithTitleBar(activity, titleBar, content);
    }
}
