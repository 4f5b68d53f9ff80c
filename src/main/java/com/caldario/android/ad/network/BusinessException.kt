/*
 * errorMessage is never null, because a null message becomes an empty string.
 */
package com.caldario.android.ad.network

/**
 * 业务异常：后台返回的错误码与错误信息，或网络异常。
 */
class BusinessException(code: Int, message: String?) : Exception(message) {
    val errorCode: Int = code
    val errorMessage: String = message.orEmpty()
}
