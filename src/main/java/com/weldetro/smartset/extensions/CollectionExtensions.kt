/*
 * Compares two collections element by element in iteration order, via arrays, so the same elements
 * in a different order are not equal.
 */
package com.weldetro.smartset.extensions

import java.util.Arrays

inline fun <reified E> Collection<E>.checkCollectionEquality(collection: Collection<E>): Boolean {
    return Arrays.equals(this.toTypedArray(), collection.toTypedArray())
}
