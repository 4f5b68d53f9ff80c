/*
 * A change callback for isPrivacyAgree that passes each new value on to
 * AdLocalCache.updatePrivacyValue.
 */
package com.caldario.android.ad.repository.localcache;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hands each new isPrivacyAgree value to AdLocalCache, which pushes it into privacyAgreeFlow.
 */
public final class PrivacyAgreeChangeListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
	public static final PrivacyAgreeChangeListener INSTANCE = new PrivacyAgreeChangeListener();

	public PrivacyAgreeChangeListener() {
		// Arity 1 matches Function1's single Boolean argument.
		super(1);
	}

	@Override
	public final Unit invoke(Boolean newValue) {
		AdLocalCache.INSTANCE.updatePrivacyValue(newValue);
		// Function1 must return a value, so Unit.INSTANCE stands in for no result.
		return Unit.INSTANCE;
	}
}
