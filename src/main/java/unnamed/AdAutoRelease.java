package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.caldario.android.ad.core.AdSdk;

import java.util.Collection;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ClassMetadata(
   d1 = "",
   d2 = {"Lcom/caldario/android/ad/core/AdAutoRelease;",
        "Landroid/app/Application$ActivityLifecycleCallbacks;", "host", "Landroid/app/Activity;", "onRelease",
        "Lkotlin/Function1;", "Lkotlin/ParameterName;", "name", "activity", "",
        "(Landroid/app/Activity;Lkotlin/jvm/functions/Function1;)V", "adCache", "Ljava/util/HashMap;", "",
        "Lcom/caldario/android/ad/core/Ad;", "Lkotlin/collections/HashMap;", "addAd", "ad", "onActivityCreated",
        "savedInstanceState", "Landroid/os/Bundle;", "onActivityDestroyed", "onActivityPaused", "onActivityResumed",
        "onActivitySaveInstanceState", "outState", "onActivityStarted", "onActivityStopped", "release", "removeAd",
        "willReleaseAd", "", "core_release"},
   k = 1,
   mv = {1, 9, 0},
   xi = 48
)
@SourceDebugExtension("SMAP\nAdAutoRelease.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AdAutoRelease.kt\ncom/caldario/android/ad/core/AdAutoRelease\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,100:1\n1855#2,2:101\n*S KotlinDebug\n*F\n+ 1 AdAutoRelease.kt\ncom/caldario/android/ad/core/AdAutoRelease\n*L\n34#1:101,2\n*E\n")
public final class AdAutoRelease implements Application.ActivityLifecycleCallbacks {
   @NotNull
   public final Activity host;
   @NotNull
   public final Function1<Activity, Unit> onRelease;
   @NotNull
   public final HashMap<String, Ad> adCache;

   public AdAutoRelease(@NotNull Activity host, @NotNull Function1<? super Activity, Unit> onRelease) {
      Intrinsics.checkNotNullParameter(host, "host");
      Intrinsics.checkNotNullParameter(onRelease, "onRelease");
      this.host = host;
      this.onRelease = (Function1<Activity, Unit>) onRelease;
      this.host.getApplication().registerActivityLifecycleCallbacks(this);
      this.adCache = new HashMap<>();
   }

   public final void addAd(@NotNull Ad ad) {
      Intrinsics.checkNotNullParameter(ad, "");
      AdLogger.INSTANCE.log("CJAdSdk.AdAutoRelease", "add ad " + ad.getAdKey() + " to adCache , host " + this.host.getClass().getName());
      this.adCache.put(ad.getAdKey(), ad);
   }

   public final void removeAd(@NotNull Ad ad) {
      Intrinsics.checkNotNullParameter(ad, "");
      AdLogger.INSTANCE.log("CJAdSdk.AdAutoRelease", "remove ad " + ad.getAdKey() + " , host " + this.host.getClass().getName());
      this.adCache.remove(ad.getAdKey());
   }

   @Override
   public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(activity, "activity");
   }

   @Override
   public void onActivityStarted(@NotNull Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
   }

   @Override
   public void onActivityResumed(@NotNull Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
   }

   @Override
   public void onActivityPaused(@NotNull Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
   }

   @Override
   public void onActivityStopped(@NotNull Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      if (this.willReleaseAd(activity) && activity.isFinishing()) {
         AdLogger.INSTANCE.log("CJAdSdk.AdAutoRelease", activity.getClass().getName() + " onActivityStopped called, start to release ad.");
         this.release();
      }
   }

   @Override
   public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(outState, "outState");
      if (this.willReleaseAd(activity)) {
         AdLogger.INSTANCE.log("CJAdSdk.AdAutoRelease", activity.getClass().getName() + " onActivitySaveInstanceState called, start to release ad.");
         this.release();
      }
   }

   @Override
   public void onActivityDestroyed(@NotNull Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      if (this.willReleaseAd(activity)) {
         AdLogger.INSTANCE.log("CJAdSdk.AdAutoRelease", activity.getClass().getName() + " onActivityDestroyed called, start to release ad.");
         this.release();
      }
   }

   public final boolean willReleaseAd(Activity activity) {
      return Intrinsics.areEqual(activity, this.host) && AdSdk.INSTANCE.isReleaseEnabled();
   }

   public final void release() {
      Collection<Ad> ads = this.adCache.values();
      for (Ad ad : ads) {
         View adView = ad.getAdView();
         if (adView != null) {
            DisplayHelper.INSTANCE.removeFromParent(adView);
         }

         AdLogger.INSTANCE.log("CJAdSdk.AdAutoRelease", "release ad " + ad.getAdKey() + " , host " + this.host.getClass().getName());
         ad.destroy();
      }

      this.adCache.clear();
      AdLogger.INSTANCE.log("CJAdSdk.AdAutoRelease", "all ad released, unregisterActivityLifecycleCallbacks.");
      this.host.getApplication().unregisterActivityLifecycleCallbacks(this);
      Function1<Activity, Unit> callback = this.onRelease;
      callback.invoke(this.host);
   }
}
