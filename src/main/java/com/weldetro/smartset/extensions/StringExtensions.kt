/*
 * String helpers for contact names and phone numbers: checking the first character, stripping a
 * number to digits and plus signs, checking its length, capitalizing, and building a Locale.
 */
package com.weldetro.smartset.extensions

import android.text.TextUtils

import java.util.Locale

/**
 * An empty string counts as not starting with a special symbol.
 */
fun String.isFirstCharacterOfContactNameSpecialSymbol() = if (!TextUtils.isEmpty(this)) {
    !Character.isLetter(this[0])
} else {
    false
}

/**
 * Every run of characters other than digits and + is removed, so "+1 (23) 45-6" becomes "+123456".
 */
fun String.validatePhoneNumber(): String {
    return this
        .removeAllWhiteSpaces()
        .replace("[^\\d+]+".toRegex(), "")
}

fun String.removeAllWhiteSpaces() = this
    .replace("\\s+".toRegex(), "")


/**
 * The range is inclusive: lengths 3 and 18 pass, while 2 and 19 fail.
 */
fun String.checkIfPhoneNumberLengthIsValidForBluetoothDevice(): Boolean {
    val length = this.length
    // Length range the bluetooth device can handle
    return (3..18).contains(
        length
    )
}

/**
 * The string must not be empty, because this[0] needs at least one character.
 */
fun String.capitalize(): String {
    return Character.toUpperCase(this[0]).toString() + this.substring(1)
}

fun String.getLocale(): Locale {
    return Locale(this)
}
