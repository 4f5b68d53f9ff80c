package unnamed;

import com.caldario.android.ad.repository.model.AdConfigBean;
import com.caldario.android.ad.repository.model.AdLoopPlayBean;
import com.caldario.android.ad.repository.model.BlackBean;
import com.caldario.android.ad.repository.model.FeedBean;
import com.caldario.android.ad.repository.model.InsertBean;
import com.caldario.android.ad.repository.model.ReportBehaviorBean;
import com.caldario.android.ad.repository.model.SplashBean;
import com.caldario.android.ad.repository.model.VideoBean;

@an1(d1 = {""}, d2 = {"Lcom/caldario/android/ad/repository/AdRepository;", "", "launchApp", "Lcom/caldario/android/ad/network/Result;", "Lcom/caldario/android/ad/repository/model/ReportBehaviorBean;", "oaid", "", "(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "loadAdLoopConfig", "Lcom/caldario/android/ad/repository/model/AdLoopPlayBean;", "(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "loadAdSwitchV4", "Lkotlinx/coroutines/flow/Flow;", "Lcom/caldario/android/ad/repository/model/AdConfigBean;", "loadAdSwitchV5", "loadFeedAd", "Lcom/caldario/android/ad/repository/model/FeedBean;", "id", "loadInsertAd", "Lcom/caldario/android/ad/repository/model/InsertBean;", "loadRandomFeed", "loadRandomInsert", "loadRandomSplash", "Lcom/caldario/android/ad/repository/model/SplashBean;", "loadRandomVideo", "Lcom/caldario/android/ad/repository/model/VideoBean;", "reportAccessCpm", "reportActive", "reportAdEvent", "requestId", "eventType", "Lcom/caldario/android/ad/repository/ReportHelper$AdEventType;", "platformId", "adPosition", "Lcom/caldario/android/ad/repository/ReportHelper$AdPositionType;", "cpm", "", "errorCode", "(Ljava/lang/String;Lcom/caldario/android/ad/repository/ReportHelper$AdEventType;Ljava/lang/String;Lcom/caldario/android/ad/repository/ReportHelper$AdPositionType;ILjava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "reportCpm", "adPositionType", "(Ljava/lang/String;ILcom/caldario/android/ad/repository/ReportHelper$AdPositionType;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", "reportReactive", "reportSysInfo", "updateBlackId", "Lcom/caldario/android/ad/repository/model/BlackBean;", "core_release"}, k = 1, mv = {1, 9, 0}, xi = 48)
public interface AdRepository {
    @cs1
    sg0<Result<AdConfigBean>> loadAdSwitchV4(@cs1 String id);

    @cs1
    sg0<Result<AdConfigBean>> loadAdSwitchV5();

    @ew1
    Object loadAdLoopConfig(@cs1 jx<? super Result<AdLoopPlayBean>> continuation);



    @ew1
    Object launchApp(@cs1 String oaid, @cs1 jx<? super Result<ReportBehaviorBean>> continuation);

    @ew1
    Object updateBlackId(@cs1 jx<? super Result<BlackBean>> continuation);

    @ew1
    Object loadRandomSplash(@cs1 jx<? super Result<SplashBean>> continuation);

    @ew1
    Object loadRandomFeed(@cs1 jx<? super Result<FeedBean>> continuation);

    @ew1
    Object loadRandomVideo(@cs1 jx<? super Result<VideoBean>> continuation);

    @ew1
    Object loadRandomInsert(@cs1 jx<? super Result<InsertBean>> continuation);

    @ew1
    Object loadFeedAd(@cs1 String id, @cs1 jx<? super Result<FeedBean>> continuation);

    @ew1
    Object reportSysInfo(@cs1 jx<? super Result<? extends Object>> continuation);

    @ew1
    Object reportReactive(@cs1 jx<? super Result<? extends Object>> continuation);

    @ew1
    Object reportAdEvent(@cs1 String requestId, @cs1 ReportHelper.AdEventType eventType, @cs1 String platformId, @cs1 ReportHelper.AdPositionType adPosition, int cpm, @cs1 String errorCode, @cs1 jx<? super Result<? extends Object>> continuation);

    @ew1
    Object reportCpm(@cs1 String requestId, int cpm, @cs1 ReportHelper.AdPositionType adPositionType, @cs1 jx<? super Result<? extends Object>> continuation);

    @ew1
    Object reportAccessCpm(@cs1 jx<? super Result<? extends Object>> continuation);

    @ew1
    Object loadInsertAd(@cs1 String id, @cs1 jx<? super Result<InsertBean>> continuation);

    @ew1
    Object reportActive(@cs1 jx<? super Result<? extends Object>> continuation);
}
