package app.util.collections

import java.util.Collections

/**
 * Reverse order the list in place.
 *
 * This will reverse the ordering of all elements in the list.
 */
fun <T> MutableList<T>.reverseInPlace() {
    // Mutates the receiver; empty or one-element lists stay unchanged.
    Collections.reverse(this)
}
