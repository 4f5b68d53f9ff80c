/*
 * Converts between dp and pixels, reports screen width, screen height and system bar heights,
 * toggles an activity window's fullscreen flags, and reads vendor settings for notch display and
 * gesture navigation. The methods keep no state of their own. DENSITY is read once from the system
 * resources when the class loads, while the Context-taking conversion reads density from that
 * Context on each call. getScreenHeight chains getDisplayMetrics, a DeviceChecks gate, a gesture
 * setting and getResourceNavHeight. getStatusBarHeight uses a public resource lookup when
 * DeviceChecks accepts the device and reflection otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 根据像素密度转换像素/虚拟像素（dp），以及屏幕尺寸、全屏和各厂商的刘海/手势设置。
 */
public final class DisplayHelper {
    /**
     * Singleton through which the static dpToPx reaches getDensity; the instance holds no fields.
     */
    @NotNull
    public static final DisplayHelper INSTANCE = new DisplayHelper();
    /**
     * Settings keys: the first two are read from Settings.Secure and the last two from
     * Settings.Global, and every read supplies a default of 0 when the key is absent.
     */
    @NotNull
    public static final String VIVO_NAVIGATION_GESTURE = "navigation_gesture_on";
    @NotNull
    public static final String HUAWAI_DISPLAY_NOTCH_STATUS = "display_notch_status";
    @NotNull
    public static final String XIAOMI_DISPLAY_NOTCH_STATUS = "force_black";
    @NotNull
    public static final String XIAOMI_FULLSCREEN_GESTURE = "force_fsg_nav_bar";

    /**
     * 系统的显示密度，用于 dp 与 px 的换算。
     */
    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * dp 转 px，使用给定 Context 的显示密度。
     *
     * @param context Context
     * @param dp Dp
     * @return Int
     */
    @JvmStatic
    public static final int dpToPx(@NotNull Context context, int dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adds 0.5 before the int cast to round half up for positive values: density 2.75 and 10
        // dp give 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (INSTANCE.getDensity(context) * dp + 0.5);
    }

    /**
     * 获取状态栏高度。
     *
     * @param context Context
     * @return Int
     */
    @JvmStatic
    public static final int getStatusBarHeight(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // When the gate accepts the device, only the public android dimen is tried, and a missing
        // resource (id 0) returns 0 without falling back to reflection.
        if (DeviceChecks.isSupportedRom()) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        }

        try {
            // 通过反射读取系统内部的状态栏高度资源 id
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            // The id is parsed from the field value's string form, so a null or non-numeric value
            // throws. That exception, like a missing class or field, lands in the catch and ends
            // in the 0 return.
            Object dimenInstance = clazz.getDeclaredConstructor().newInstance();
            Field field = clazz.getField("status_bar_height");
            int resourceId = Integer.parseInt("" + (field != null ? field.get(dimenInstance) : null));
            // A zero or negative id is treated as absent, the same rule as the resource path.
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断华为的异型屏是否设置成了显示刘海区域。
     *
     * @param context Context
     * @return true 设置值为 0；false 其他
     */
    @JvmStatic
    public static final boolean huaweiIsNotchSetToShowInSetting(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // An absent key reads as 0, so an unset setting counts as showing the notch area.
        int notchSettingStatus = Settings.Secure.getInt(context.getContentResolver(), HUAWAI_DISPLAY_NOTCH_STATUS, 0);
        return notchSettingStatus == 0;
    }

    /**
     * 取消全屏。
     *
     * @param activity Activity
     */
    public final void cancelFullScreen(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Window window = activity.getWindow();
        // Clears the same two flags setFullScreen adds; clearing only FLAG_FULLSCREEN would leave
        // the window allowed to extend outside the screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public final float getDensity(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * DisplayMetrics，包含的方法是 context.getResources().getDisplayMetrics()。
     *
     * @param context Context
     * @return DisplayMetrics
     */
    @NotNull
    public final DisplayMetrics getDisplayMetrics(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Throws if the platform returned null, which lets callers rely on the NotNull return.
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        return displayMetrics;
    }

    /**
     * 获取底部通过系统资源判定的虚拟导航按钮高度，找不到时返回 -1。
     */
    public final int getResourceNavHeight(Context context) {
        // getIdentifier returns 0 when the dimen is not found, which is turned into -1 rather than
        // 0 so callers can tell "absent" from a zero height.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : -1;
    }

    /**
     * 获取屏幕高度。
     *
     * @param context Context
     * @return Int
     */
    public final int getScreenHeight(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int screenHeight = getDisplayMetrics(context).heightPixels;

        // The gesture setting is consulted only on devices this gate accepts; elsewhere
        // heightPixels is returned unchanged.
        if (DeviceChecks.isSupportedRom()) {
            // 是否开启了 xiaomi 全面屏手势，开启时加上导航栏高度
            boolean xiaomiFullScreenGestureEnabled = xiaomiNavigationGestureEnabled(context);
            // Example: heightPixels 2200 with the gesture setting on and a 130 px navigation bar
            // gives 2330.
            return xiaomiFullScreenGestureEnabled ? screenHeight + getResourceNavHeight(context) : screenHeight;
        }

        return screenHeight;
    }

    /**
     * 获取屏幕宽度。
     *
     * @param context Context
     * @return Int
     */
    public final int getScreenWidth(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 是否是全屏。
     *
     * @param activity Activity
     * @return Boolean
     */
    public final boolean isFullScreen(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Masking isolates the fullscreen bit, so other window flags do not affect the result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 从父View移除View。
     *
     * @param view View
     */
    public final void removeFromParent(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewParent viewParent = view.getParent();
        // A detached view has a null parent and a non-ViewGroup parent cannot remove children, so
        // both cases leave the view untouched.
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }
    }

    /**
     * 设置全屏。
     *
     * @param activity Activity
     */
    public final void setFullScreen(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Window window = activity.getWindow();
        // Adds the layout flag before FLAG_FULLSCREEN; cancelFullScreen clears the same pair.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * vivo 手机是否使用了全面屏手势。
     *
     * @param context Context
     * @return Boolean
     */
    public final boolean vivoNavigationGestureEnabled(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Any nonzero value means gestures are on; an absent key reads as 0, which counts as off.
        int result = Settings.Secure.getInt(context.getContentResolver(), VIVO_NAVIGATION_GESTURE, 0);
        return result != 0;
    }

    /**
     * 判断小米的刘海屏是否设置成了显示刘海区域。
     *
     * @param context Context
     * @return Boolean
     */
    public final boolean xiaomiIsNotchSetToShowInSetting(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Reads the global setting; 0, including an absent key, returns true.
        int result = Settings.Global.getInt(context.getContentResolver(), XIAOMI_DISPLAY_NOTCH_STATUS, 0);
        return result == 0;
    }

    /**
     * 判断小米是否开启了全面屏手势。
     *
     * @param context Context
     * @return Boolean
     */
    public final boolean xiaomiNavigationGestureEnabled(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Any nonzero value counts as enabled; getScreenHeight relies on this to decide whether to
        // add the navigation bar height.
        int result = Settings.Global.getInt(context.getContentResolver(), XIAOMI_FULLSCREEN_GESTURE, 0);
        return result != 0;
    }

    /**
     * dp 转 px，使用系统显示密度。
     *
     * @param dp Dp
     */
    public final int dpToPx(int dp) {
        // Uses the load-time DENSITY instead of a Context: at density 3.0, 15 dp gives 45 + 0.5 =
        // 45.5, truncated to 45.
        return (int) (dp * DENSITY + 0.5f);
    }

    /**
     * px 转 dp，使用系统显示密度。
     *
     * @param px Px
     */
    public final int pxToDp(int px) {
        // Inverse of dpToPx with the same rounding: 100 px at density 2.75 gives 36.36 + 0.5 =
        // 36.86, truncated to 36.
        return (int) (px / DENSITY + 0.5f);
    }
}
