/*
 * Pairs an ad info with its creation time, slot and a consumed flag, and orders candidates by the
 * ad info's own compare rule, so sorting a list of them follows that rule.
 */
package com.bytedance.msdk.core.sort;

import com.bytedance.msdk.api.slot.AdSlot;
import com.bytedance.msdk.base.AdInfo;

/**
 * 广告实体，可按广告信息比较。
 */
public class AdCandidate implements Comparable {
    public AdInfo adInfo;

    /**
     * 当前广告被消费过(已经没有用了)
     */
    private boolean consumed = false;

    /**
     * 当前广告的创建时间
     */
    private long createTime;

    private AdSlot adSlot;



    public AdCandidate(AdInfo adInfo, long createTime, AdSlot adSlot) {
        this.adInfo = adInfo;
        this.createTime = createTime;
        this.adSlot = adSlot;
    }

    /**
     * 与另一个候选比较，交由广告信息自身的比较规则决定。
     */
    public int compareWith(AdCandidate other) {
        // The other candidate must be non-null, since its ad info is read directly.
        return adInfo.compare(other.adInfo);
    }


    public long getCreateTime() {
        return createTime;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    @Override
    public int compareTo(Object o) {
        // Comparable is raw here, so passing anything other than an AdCandidate throws
        // ClassCastException.
        return compareWith((AdCandidate) o);
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
