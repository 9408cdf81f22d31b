// Stand-in for Firestore's bundle reader: reads a bundle's length-prefixed JSON elements.
package com.google.firebase.firestore.bundle

import java.io.DataInputStream
import java.io.InputStream
import org.json.JSONObject

class BundleReader(input: InputStream) {
    private val input = DataInputStream(input)

    /** The next element, each written as its length in bytes and then its JSON; null at the end. */
    fun nextElement(): JSONObject? {
        val length = StringBuilder()
        while (true) {
            val next = input.read()
            if (next == -1 && length.isEmpty()) return null
            if (next == -1 || next == '{'.code) break
            length.append(next.toChar())
        }
        val rest = ByteArray(length.toString().toInt() - 1)
        input.readFully(rest)
        return JSONObject("{" + String(rest))
    }
}
