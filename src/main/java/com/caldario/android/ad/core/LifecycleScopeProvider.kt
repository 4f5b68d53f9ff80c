/*
 * Function object giving the ProcessLifecycleOwner scope, so AdSdk coroutines follow the whole app
 * process rather than any single Activity.
 */
package com.caldario.android.ad.core

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

internal object LifecycleScopeProvider : () -> LifecycleCoroutineScope {

    override fun invoke(): LifecycleCoroutineScope {
        return ProcessLifecycleOwner.get().lifecycleScope
    }
}
