/*
 * A single top-level function that keeps no state.
 */
package com.meta.common.utils

/**
 * 转换国家码：转为大写后，ID 转为 IN，IN 转为 IND，其余不变
 * */
fun transverseCountryCode(sourceCode: String): String {
    // uppercase() uses the invariant locale, so "id" becomes "ID" on any device.
    var resultCode = sourceCode.uppercase()
    if (resultCode== "ID") {
        resultCode= "IN"
    } else if (resultCode== "IN") {
        resultCode= "IND"
    }
    return resultCode
}
