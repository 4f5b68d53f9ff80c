/*
 * Routes the SDK's log calls through Timber to Android's Log under a set of named tags. init()
 * must plant the single adMainLogger tree first; until then Timber has no tree, and every call
 * below is dropped. Each wrapper sets its tag with Timber.tag, which applies to the next log call
 * on the same thread, and then logs at one priority. The tree prints each message without
 * formatting it. The SDK debug switch silences only the root tag, the MMKV tag and untagged
 * output.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.caldario.android.ad.core.AdSdk;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * @Description : 打印log日志类
 */
@RestrictTo(value = RestrictTo.Scope.LIBRARY)
public final class AdLogger {

    /**
     * Root tag. isLoggable compares tags by exact equality, so the dotted child tags below are not
     * gated along with this one.
     */
    @NotNull
    public static final String TAG = "CJAdSdk";
    @NotNull
    public static final String AdInitTag = "CJAdSdk.Init";//sdk初始化合集
    @NotNull
    public static final String AdLoadTag = "CJAdSdk.AdLoad";//广告加载合集
    @NotNull
    public static final String AdSplashLoadTag = "CJAdSdk.AdLoad.Splash";//开屏
    @NotNull
    public static final String AdInsertLoadTag = "CJAdSdk.AdLoad.Insert";//插屏
    @NotNull
    public static final String AdFullLoadTag = "CJAdSdk.AdLoad.Full";//全屏
    @NotNull
    public static final String AdRewardLoadTag = "CJAdSdk.AdLoad.Reward";//激励视频
    @NotNull
    public static final String AdFeedLoadTag = "CJAdSdk.AdLoad.Feed";//信息流广告
    @NotNull
    public static final String AdWorkFlowTag = "CJAdSdk.WorkFlow";//工作流合集
    @NotNull
    public static final String AdMMKVTag = "CJAdSdk.MMKV";//本地存储MMKV合集
    @NotNull
    public static final String AdReportTag = "CJAdSdk.AdReport";//埋点上报日志合集
    @NotNull
    public static final String AdHttpTag = "CJAdSdk.AdHttp";//网络请求合集
    @NotNull
    public static final String AdAutoRelease = "CJAdSdk.AdAutoRelease";//释放

    public final void init() {
        // Reads adMainLogger at call time, and by then class initialisation has already assigned
        // it.
        Timber.Forest.plant(adMainLogger);
    }

    // The varargs array is handed on as a single element, as the logger does not format messages.
    public final void d(@NotNull String tag, @Nullable String message, @NotNull Object... args) {
        // The Kotlin intrinsic throws if tag or args is null, before anything reaches Timber; each
        // overload below with these checks behaves the same way.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        // Wrapping gives Timber a one-element args array, so it always calls formatMessage, which
        // returns message unchanged; the caller's args never appear in the output. A null message
        // with no throwable is dropped by Timber.
        Timber.Forest.tag(tag).d(message, new Object[]{args});
    }

    public final void d(@NotNull String tag, @Nullable Throwable t) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // With only a throwable, Timber builds the message from its stack trace before log() is
        // called.
        Timber.Forest.tag(tag).d(t);
    }

    public final void d(@NotNull String tag, @Nullable Throwable t, @Nullable String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        // Timber appends a non-null throwable's stack trace to the message, so log() can print the
        // message alone and still show the trace.
        Timber.Forest.tag(tag).d(t, message, new Object[]{args});
    }

    public final void e(@NotNull String tag, @Nullable String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Timber.Forest.tag(tag).e(message, new Object[]{args});
    }

    /**
     * Static, unlike most overloads here, which are reached through INSTANCE.
     */
    public static void e(@NotNull String tag, @Nullable Throwable t) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Timber.Forest.tag(tag).e(t);
    }

    public final void e(@NotNull String tag, @Nullable Throwable t, @Nullable String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Timber.Forest.tag(tag).e(t, message, new Object[]{args});
    }

    /**
     * Also static, while the other i overloads need INSTANCE.
     */
    public static void i(@NotNull String tag, @Nullable String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Timber.Forest.tag(tag).i(message, new Object[]{args});
    }

    public final void i(@NotNull String tag, @Nullable Throwable t) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Timber.Forest.tag(tag).i(t);
    }

    public final void i(@NotNull String tag, @Nullable Throwable t, @Nullable String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Timber.Forest.tag(tag).i(t, message, new Object[]{args});
    }

    public final void v(@NotNull String tag, @Nullable String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Timber.Forest.tag(tag).v(message, new Object[]{args});
    }

    public final void v(@NotNull String tag, @Nullable Throwable t) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Timber.Forest.tag(tag).v(t);
    }

    public final void v(@NotNull String tag, @Nullable Throwable t, @Nullable @NonNls String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Timber.Forest.tag(tag).v(t, message, new Object[]{args});
    }

    public final void w(@NotNull String tag, @Nullable String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Timber.Forest.tag(tag).w(message, new Object[]{args});
    }

    public final void w(@NotNull String tag, @Nullable Throwable t) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Timber.Forest.tag(tag).w(t);
    }

    public final void w(@NotNull String tag, @Nullable Throwable t, @Nullable String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Timber.Forest.tag(tag).w(t, message, new Object[]{args});
    }

    public final void wtf(@NotNull String tag, @Nullable String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        // Timber logs wtf at ASSERT priority, and log() prints it with Log.println rather than
        // Log.wtf.
        Timber.Forest.tag(tag).wtf(message, new Object[]{args});
    }

    public final void wtf(@NotNull String tag, @Nullable Throwable t) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Timber.Forest.tag(tag).wtf(t);
    }

    public final void wtf(@NotNull String tag, @Nullable Throwable t, @Nullable String message, @NotNull Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(args, "args");
        Timber.Forest.tag(tag).wtf(t, message, new Object[]{args});
    }

    /**
     * 调试级别日志
     */
    public static void log(@NotNull String tag, @Nullable String message) {
        // Unlike the overloads above, these helpers skip the null check on tag.
        Timber.Forest.tag(tag).d(message);
    }

    /**
     * 信息级别日志
     */
    public static void info(@NotNull String tag, @Nullable String message) {
        Timber.Forest.tag(tag).i(message);
    }

    /**
     * 关键流程日志，信息级别
     */
    public static void logCI(@NotNull String tag, @Nullable String message) {
        // Same priority and output as info; only the name differs.
        Timber.Forest.tag(tag).i(message);
    }

    /**
     * 错误级别日志
     */
    public static void error(@NotNull String tag, @Nullable String message) {
        Timber.Forest.tag(tag).e(message);
    }

    public static void error(@NotNull String tag, @Nullable Throwable t, @Nullable String message) {
        // The throwable's stack trace is appended to message by Timber, as in the overloads above.
        Timber.Forest.tag(tag).e(t, message);
    }

    @NotNull
    public static final AdLogger INSTANCE = new AdLogger();
    @NotNull
    public static final Timber.Tree adMainLogger = (new Timber.Tree() {
        @Override
        @NotNull
        public String formatMessage(@NotNull String message, @NotNull Object[] args) {
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(args, "args");
            // Placeholders such as %s stay literal, because args is ignored here.
            return message;
        }

        // Empty, main and MMKV tags follow the SDK switch; all other tags are always logged.
        @Override
        public boolean isLoggable(@Nullable String tag, int priority) {

            // Example: with debug off, TAG and AdMMKVTag messages are dropped, while AdHttpTag or
            // AdSplashLoadTag messages still print. With debug on, all of them pass.
            if (tag == null || tag.length() == 0 || Intrinsics.areEqual(tag, TAG) || Intrinsics.areEqual(tag, AdLogger.AdMMKVTag)) {
                return AdSdk.INSTANCE.isDebug();
            }

            return true;
        }

        @Override
        protected void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable t) {
            // Passes Timber's priority straight to Log.println. t is not used here, because Timber
            // has already folded its stack trace into message.
            Log.println(priority, tag, message);
        }
    });
}
