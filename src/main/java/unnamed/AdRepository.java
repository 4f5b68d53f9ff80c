/*
 * Declares the ad data operations the app relies on: the two switch-config loads return a Flow of
 * Result values, and every other operation is a Kotlin suspend function whose outcome is wrapped
 * in Result. Loads cover config, random splash, feed, video and insert ads and feeds or inserts by
 * id. Reports cover launch, system info, activity, ad events and cpm values.
 */
package unnamed;

import com.caldario.android.ad.repository.model.AdConfigBean;
import com.caldario.android.ad.repository.model.AdLoopPlayBean;
import com.caldario.android.ad.repository.model.BlackBean;
import com.caldario.android.ad.repository.model.FeedBean;
import com.caldario.android.ad.repository.model.InsertBean;
import com.caldario.android.ad.repository.model.ReportBehaviorBean;
import com.caldario.android.ad.repository.model.SplashBean;
import com.caldario.android.ad.repository.model.VideoBean;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRepository {
    /**
     * Returned as a Flow, so callers collect it rather than await a single value; each emitted
     * item is wrapped in Result.
     */
    @NotNull
    Flow<Result<AdConfigBean>> loadAdSwitchV4();

    /**
     * Same result shape as the V4 load, but it takes the device oaid as input.
     */
    @NotNull
    Flow<Result<AdConfigBean>> loadAdSwitchV5(@NotNull String oaid);

    /**
     * The trailing Continuation parameter marks a Kotlin suspend function; the Object return is
     * either the finished Result or the coroutine suspension marker, which is why it is nullable
     * Object rather than the bean type.
     */
    @Nullable
    Object loadAdLoopConfig(@NotNull Continuation<? super Result<AdLoopPlayBean>> continuation);



    /**
     * Takes the oaid, as the V5 switch load does, and yields a ReportBehaviorBean.
     */
    @Nullable
    Object launchApp(@NotNull String oaid, @NotNull Continuation<? super Result<ReportBehaviorBean>> continuation);

    @Nullable
    Object updateBlackId(@NotNull Continuation<? super Result<BlackBean>> continuation);

    @Nullable
    Object loadRandomSplash(@NotNull Continuation<? super Result<SplashBean>> continuation);

    @Nullable
    Object loadRandomFeed(@NotNull Continuation<? super Result<FeedBean>> continuation);

    @Nullable
    Object loadRandomVideo(@NotNull Continuation<? super Result<VideoBean>> continuation);

    @Nullable
    Object loadRandomInsert(@NotNull Continuation<? super Result<InsertBean>> continuation);

    @Nullable
    Object loadFeedAd(@NotNull String id, @NotNull Continuation<? super Result<FeedBean>> continuation);

    @Nullable
    Object reportSysInfo(@NotNull Continuation<? super Result<? extends Object>> continuation);

    @Nullable
    Object reportReactive(@NotNull Continuation<? super Result<? extends Object>> continuation);

    /**
     * Sends a full ad event in one call: request id, event type, platform, ad position, cpm and
     * error code. The cpm report below carries only the request id, cpm and position.
     */
    @Nullable
    Object reportAdEvent(@NotNull String requestId, @NotNull ReportHelper.AdEventType eventType, @NotNull String platformId, @NotNull ReportHelper.AdPositionType adPosition, int cpm, @NotNull String errorCode, @NotNull Continuation<? super Result<? extends Object>> continuation);

    @Nullable
    Object reportCpm(@NotNull String requestId, int cpm, @NotNull ReportHelper.AdPositionType adPositionType, @NotNull Continuation<? super Result<? extends Object>> continuation);

    @Nullable
    Object reportAccessCpm(@NotNull Continuation<? super Result<? extends Object>> continuation);

    @Nullable
    Object loadInsertAd(@NotNull String id, @NotNull Continuation<? super Result<InsertBean>> continuation);

    @Nullable
    Object reportActive(@NotNull Continuation<? super Result<? extends Object>> continuation);
}
