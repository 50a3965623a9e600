// Stand-in for Huawei Scan Kit's HmsScan (com.huawei.hms:scan, not served here): one code read by the scanner,
// with only the member the app reads, the text the code holds.
package com.huawei.hms.ml.scan

class HmsScan(@JvmField val originalValue: String?)
