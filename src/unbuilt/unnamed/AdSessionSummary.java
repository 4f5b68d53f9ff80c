/*
 * Immutable holder of six session values, each read once from a b47 in the constructor and exposed
 * by a nullable getter. The getters' @w56 zza tags run 1 to 6 in field declaration order: app
 * info, start, device info, end, network, duration.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * 会话的汇总数据。
 */
public final class AdSessionSummary {

  public final l57 appInfo;
  public final Long startTimeMillis;
  public final m37 deviceInfo;
  public final Long endTimeMillis;
  public final e47 networkInfo;
  /**
   * Duration is stored on its own rather than computed from start and end, so nothing here keeps
   * the three consistent.
   */
  public final Long durationMillis;

  public AdSessionSummary(
      b47 builder, h47 placeholder) {
    // Every field is final and assigned only here, so the references never change after
    // construction; the referenced objects themselves may still be mutable.
    this.appInfo = b47.j(builder);
    this.startTimeMillis = b47.m(builder);
    this.deviceInfo = b47.a(builder);
    this.endTimeMillis = b47.l(builder);
    this.networkInfo = b47.h(builder);
    this.durationMillis = b47.k(builder);
  }

  @Nullable
  @w56(
      zza = 3
  )
  public final m37 getDeviceInfo() {
    return this.deviceInfo;
  }

  @Nullable
  @w56(
      zza = 5
  )
  public final e47 getNetworkInfo() {
    return this.networkInfo;
  }

  @Nullable
  @w56(
      zza = 1
  )
  public final l57 getAppInfo() {
    return this.appInfo;
  }

  @Nullable
  @w56(
      zza = 6
  )
  public final Long getDurationMillis() {
    return this.durationMillis;
  }

  @Nullable
  @w56(
      zza = 4
  )
  public final Long getEndTimeMillis() {
    return this.endTimeMillis;
  }

  @Nullable
  @w56(
      zza = 2
  )
  public final Long getStartTimeMillis() {
    return this.startTimeMillis;
  }
}
