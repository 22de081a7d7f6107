package com.brametra.sdk.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtil {

    /**
     * 根据设备的屏幕密度，将设备无关像素（dip）转换为像素（px）。
     *
     * @param context 上下文环境
     * @param dipValue dip 数值
     * @return 对应的 px 值
     */
    public static int dipToPx(Context context, int dipValue) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // Truncates toward zero. With densityDpi 480, 10dp becomes 30px; with 240, 3dp becomes
        // 4.5, then 4.
        return (int) (dipValue * (density / 160f));
    }

    /**
     * 设置 View 的大小为 0
     *
     * @param view 要被设定大小的 View 实例
     */
    public static void setZeroSize(View view) {
        setSizeDp(view, 0, 0);
    }

    /**
     * 如果相关的 view 的 visibility 与目标值不同，则进行修改操作
     *
     * @param view       控件
     * @param visibility 可视化的值
     */
    public static void setVisibilityIfChanged(View view, int visibility) {
        // A null view is ignored, and an equal value skips the setVisibility call.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置一个 View 的宽度和高度，这两个参数都是以 dip 为单位。
     *
     * @param view 要设置大小的 View 实例
     * @param widthDp 宽度（dip 为单位）
     * @param heightDp 高度（dip 为单位）
     */
    public static void setSizeDp(View view, int widthDp, int heightDp) {
        // view must not be null. Both sizes are truncated as in dipToPx.
        int width = dipToPx(view.getContext(), widthDp);
        int height = dipToPx(view.getContext(), heightDp);

        ViewGroup.LayoutParams layout = view.getLayoutParams();
        // Existing params are edited in place, keeping their parent-specific type and margins.
        // setLayoutParams still runs, so the view lays out again.
        if (layout != null) {
            layout.width = width;
            layout.height = height;
        } else {
            layout = new ViewGroup.LayoutParams(width, height);
        }

        view.setLayoutParams(layout);
    }

    /**
     * 设置一个 View 的按压效果：按下时内容 View 使用按下的背景，抬起或取消时恢复原来的背景。
     * <p/>
     * <ul>
     * <li>当按压下这个 View 的时候，就会将内容 View 的背景替换为 pressResId</li>
     * <li>当抬起这个 View 的时候，如果有 clickListener，则先调用 onClick(View)，再将内容 View 的背景设置为 originResId</li>
     * <li>当触摸取消的时候，将内容 View 的背景设置为 originResId</li>
     * </ul>
     *
     * @param shadowView      接收触摸事件的 View
     * @param contentView     内容 View，将更换此 View 的背景资源文件
     * @param originResId     当按压状态没有按下的时候，contentView 的原始背景资源
     * @param pressResId      当按压状态按下的时候，contentView 更换的背景资源
     * @param clickListener 单击事件监听器
     */
    public static void setPressBackground(View shadowView, ImageView contentView, int originResId,
                                          int pressResId, View.OnClickListener clickListener) {
        // The constructor takes contentView, pressResId, listener, shadowView, originResId, an
        // order unlike this method's parameters. onClick receives shadowView.
        shadowView.setOnTouchListener(new PressBackgroundTouchListener(contentView, pressResId,
                clickListener, shadowView, originResId));
    }

    /**
     * 将一个 View 的所有触摸事件进行消费。
     *
     * @param view 触摸需要禁用的 View 实例。
     */
    public static void disableTouch(View view) {
        // Returning true keeps the view's own onTouchEvent from running, so its click and
        // long-click listeners never fire.
        view.setOnTouchListener(new ConsumeTouchListener());
    }
}
