/*
 * Tracks the ads shown inside one host activity and destroys them when that activity goes away.
 * The constructor registers this object for the whole application's activity lifecycle events.
 * addAd and removeAd keep the ad map keyed by ad key. When the SDK's release switch is on, three
 * host events trigger release: stopping while finishing, saving instance state, or being
 * destroyed. release detaches and destroys every cached ad, empties the map, unregisters the
 * callbacks and finally hands the host to onRelease.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.caldario.android.ad.core.AdSdk;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdAutoRelease implements Application.ActivityLifecycleCallbacks {
   @NotNull
   public final Activity host;
   @NotNull
   public final Function1<? super Activity, Unit> onRelease;
   @NotNull
   public final HashMap<String, Ad> adCache;

   public AdAutoRelease(@NotNull Activity host, @NotNull Function1<? super Activity, Unit> onRelease) {
      Intrinsics.checkNotNullParameter(host, "host");
      Intrinsics.checkNotNullParameter(onRelease, "onRelease");
      this.host = host;
      this.onRelease = onRelease;
      // Registration is application-wide, so events for every activity arrive here; willReleaseAd
      // filters them down to the host.
      this.host.getApplication().registerActivityLifecycleCallbacks(this);
      this.adCache = new HashMap<>();
   }

   public final void addAd(@NotNull Ad ad) {
      Intrinsics.checkNotNullParameter(ad, "ad");
      AdLogger.log("CJAdSdk.AdAutoRelease", "add ad " + ad.getAdKey() + " to adCache , host " + this.host.getClass().getName());
      // An ad with a key already in the map replaces the earlier entry, and release will no longer
      // destroy that earlier ad.
      this.adCache.put(ad.getAdKey(), ad);
   }

   public final void removeAd(@NotNull Ad ad) {
      Intrinsics.checkNotNullParameter(ad, "ad");
      AdLogger.log("CJAdSdk.AdAutoRelease", "remove ad " + ad.getAdKey() + " , host " + this.host.getClass().getName());
      // Removal only forgets the ad; it is not destroyed here.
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
      // A stop caused by moving to the background leaves the ads alone; only a stop while the host
      // is finishing releases them.
      if (this.willReleaseAd(activity) && activity.isFinishing()) {
         AdLogger.log("CJAdSdk.AdAutoRelease", activity.getClass().getName() + " onActivityStopped called, start to release ad.");
         this.release();
      }
   }

   @Override
   public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(outState, "outState");
      // Unlike the stop case, saving state releases whether or not the host is finishing.
      if (this.willReleaseAd(activity)) {
         AdLogger.log("CJAdSdk.AdAutoRelease", activity.getClass().getName() + " onActivitySaveInstanceState called, start to release ad.");
         this.release();
      }
   }

   @Override
   public void onActivityDestroyed(@NotNull Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      if (this.willReleaseAd(activity)) {
         AdLogger.log("CJAdSdk.AdAutoRelease", activity.getClass().getName() + " onActivityDestroyed called, start to release ad.");
         this.release();
      }
   }

   public final boolean willReleaseAd(Activity activity) {
      // The event's activity must equal the host, and the SDK-wide release switch must be on.
      return Intrinsics.areEqual(activity, this.host) && AdSdk.INSTANCE.isReleaseEnabled();
   }

   public final void release() {
      for (Ad ad : this.adCache.values()) {
         View adView = ad.getAdView();
         // An ad without a view is still destroyed; only the detach step is skipped.
         if (adView != null) {
            DisplayHelper.INSTANCE.removeFromParent(adView);
         }

         AdLogger.log("CJAdSdk.AdAutoRelease", "release ad " + ad.getAdKey() + " , host " + this.host.getClass().getName());
         ad.destroy();
      }

      // The map is cleared after the loop rather than during it, so the iteration over values() is
      // never modified mid-way.
      this.adCache.clear();
      AdLogger.log("CJAdSdk.AdAutoRelease", "all ad released, unregisterActivityLifecycleCallbacks.");
      // Unregistering means the later stop and destroy events of the same host cannot run release
      // a second time.
      this.host.getApplication().unregisterActivityLifecycleCallbacks(this);
      this.onRelease.invoke(this.host);
   }
}
