/*
 * Holds a seconds countdown in a StateFlow that a background coroutine lowers by one each second
 * while active. Callers start, pause and resume it through two flags that the loop reads.
 * Observers read the current value, or collect the completion flow to react when the count runs
 * out.
 */
package com.caldario.android.ad.core.reward

import androidx.annotation.RestrictTo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.SdkExecutors

@RestrictTo(RestrictTo.Scope.LIBRARY)
class CountDownViewModel : ViewModel() {
    private var countDownActive = false

    /**
     * Stays true after the first start, so the initial 0 held before startCountDown is never taken
     * as finishing.
     */
    private var countDownStarted = false

    private val _countDownState = MutableStateFlow(0)

    /**
     * Keeps the upstream shared while collected and for 5 s after the last collector leaves,
     * reporting 0 until it has a value.
     */
    val countDownFlow: StateFlow<Int> = _countDownState.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        0
    )

    /**
     * Fires once, when the count started by [startCountDown] reaches 0.
     */
    val countDownFinish: Flow<Unit> = _countDownState.filter { it <= 0 && countDownStarted }.take(1).map { }

    init {
        viewModelScope.launch(SdkExecutors.ioDispatcher) {
            // 倒计时循环：激活时每秒减一，暂停时每 100ms 查看一次
            repeat(Int.MAX_VALUE) {
                if (!countDownActive) delay(100)
                if (countDownActive) {
                    delay(1000)
                    // This runs after the full second even if a pause came during the wait. While
                    // active it keeps going below zero, so startCountDown(3) reads 2, 1, 0, then
                    // -1.
                    _countDownState.update { it - 1 }
                }
            }
        }
    }

    fun getRemaining(): Int = _countDownState.value

    val isCountDownCompleted: Boolean get() = _countDownState.value <= 0

    fun startCountDown(time: Int) {
        _countDownState.value = time
        countDownStarted = true
        countDownActive = true
    }

    fun pauseCountDown() {
        countDownActive = false
    }

    fun resumeCountDown() {
        countDownActive = true
    }
}
