/*
 * Collects ad request settings through chained setters. Each setter stores one field and returns
 * the same builder. Static getters read a field from a builder passed in, and build hands the
 * builder to a new AdRequest. For example, new
 * AdRequestBuilder().setRequestId("r1").setMuted(true).build() leaves every other field null.
 */
package unnamed;

/**
 * 提供链式调用来构造广告参数。
 */
public final class AdRequestBuilder {

    /**
     * All fields are public and boxed, so null means "not set". Nothing here validates them before
     * build.
     */
    public String requestId;
    public String placementId;
    /**
     * Boolean flags are boxed: null, true and false are three distinct states, and a getter can
     * return null.
     */
    public Boolean muted;
    public AdEventCallback callback;
    /**
     * Integer is boxed, so setTimeoutMillis(null) clears a value set earlier.
     */
    public Integer timeoutMillis;
    public Boolean autoPlay;
    public Boolean skippable;
    public String eventType;
    public String platformId;
    public Integer retryCount;

    public String adPosition;

    /**
     * 构造新的广告参数构建者
     */
    public AdRequestBuilder() {
    }

    public final AdRequestBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public final AdRequestBuilder setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    /**
     * Each static getter returns the named field of the builder argument. Passing a null builder
     * throws NullPointerException.
     */
    public static AdEventCallback getCallback(AdRequestBuilder builder) {
        return builder.callback;
    }

    public static Boolean getMuted(AdRequestBuilder builder) {
        return builder.muted;
    }

    public static Boolean getSkippable(AdRequestBuilder builder) {
        return builder.skippable;
    }

    public static Boolean getAutoPlay(AdRequestBuilder builder) {
        return builder.autoPlay;
    }

    public static Integer getTimeoutMillis(AdRequestBuilder builder) {
        return builder.timeoutMillis;
    }

    public static Integer getRetryCount(AdRequestBuilder builder) {
        return builder.retryCount;
    }

    /**
     * Setters can be called in any order and repeatedly; the last call for a field wins.
     */
    public final AdRequestBuilder setTimeoutMillis(Integer timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public static String getRequestId(AdRequestBuilder builder) {
        return builder.requestId;
    }

    public static String getPlacementId(AdRequestBuilder builder) {
        return builder.placementId;
    }

    public final AdRequestBuilder setMuted(Boolean muted) {
        this.muted = muted;
        return this;
    }

    public final AdRequestBuilder setSkippable(Boolean skippable) {
        this.skippable = skippable;
        return this;
    }

    public final AdRequestBuilder setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public final AdRequestBuilder setCallback(AdEventCallback callback) {
        this.callback = callback;
        return this;
    }

    public static String getEventType(AdRequestBuilder builder) {
        return builder.eventType;
    }

    public final AdRequestBuilder setEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public static String getPlatformId(AdRequestBuilder builder) {
        return builder.platformId;
    }

    public final AdRequestBuilder setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public final AdRequestBuilder setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public static String getAdPosition(AdRequestBuilder builder) {
        return builder.adPosition;
    }

    public final AdRequestBuilder setAdPosition(String adPosition) {
        this.adPosition = adPosition;
        return this;
    }

    /**
     * Checks no field, so build succeeds even when every field is still null. The builder itself,
     * not a snapshot, is passed along with a null second argument.
     */
    public final AdRequest build() {
        return new AdRequest(this, null);
    }
}
