/*
 * Function object that returns a new random UUID string each call.
 */
package com.caldario.android.ad.core

import java.util.UUID

object RandomUuidSupplier : ()-> String {
    override fun invoke(): String {
        return UUID.randomUUID().toString()
    }

}
