// Stand-in for Huawei Scan Kit's OnResultCallback (com.huawei.hms:scan, not served here): receives what RemoteView read.
package com.huawei.hms.hmsscankit

import com.huawei.hms.ml.scan.HmsScan

fun interface OnResultCallback {
    fun onResult(result: Array<HmsScan>?)
}
