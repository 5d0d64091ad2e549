/*
 * Checks user input: email against Android's Patterns.EMAIL_ADDRESS, where true means invalid, and
 * phone numbers through libphonenumber for a given region code.
 */
package com.meta.common.utils

import android.util.Patterns
import com.google.i18n.phonenumbers.PhoneNumberUtil

object CheckUtils {
    fun isInvalidEmail(email: String): Boolean {
        return !Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isValidPhoneNumber(phoneNum: String, countryCode: String): Boolean {
        var result = false
        try {
            result = PhoneNumberUtil.getInstance().let {
                // A number that cannot be parsed throws, is caught, and comes back as false.
                it.isValidNumber(it.parse(phoneNum, countryCode))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return result
    }
}
