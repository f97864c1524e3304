/*
 * Static factory methods that each return a new CloseGuard or StringJoiner, with the joiner's
 * delimiter, prefix and suffix passed straight through.
 */
package okio

import android.util.CloseGuard
import java.util.StringJoiner

object NioSystemFileSystemApiModelOutline {
    @JvmStatic
    fun createCloseGuard(): CloseGuard {
        return CloseGuard()
    }

    @JvmStatic
    fun createStringJoiner(delimiter: CharSequence, prefix: CharSequence, suffix: CharSequence): StringJoiner {
        return StringJoiner(delimiter, prefix, suffix)
    }
}
