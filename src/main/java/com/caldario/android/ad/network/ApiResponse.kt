/*
 * Only code 200 is success; 0, 201 or 500 are all failures.
 */
package com.caldario.android.ad.network

/**
 * 后台接口的统一返回结构，code 为 200 时成功。
 */
class ApiResponse<T>(val code: Int, val msg: String?, val data: T) {
    val isSuccessful: Boolean
        get() = code == 200
}
