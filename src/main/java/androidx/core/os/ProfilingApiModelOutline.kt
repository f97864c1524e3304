/*
 * Exposes framework GNSS and image-decoder types through static methods: two methods cast an
 * untyped object to a listener or callback, two pass a status code or measurements event on to a
 * GnssMeasurementsEvent.Callback, and one returns that callback's Class.
 */
package androidx.core.os

import android.graphics.ImageDecoder
import android.location.GnssMeasurementsEvent

object ProfilingApiModelOutline {
    @JvmStatic
    fun asOnHeaderDecodedListener(obj: Any?): ImageDecoder.OnHeaderDecodedListener? {
        // A null argument gives null, while a non-null object of any other type throws
        // ClassCastException.
        return obj as ImageDecoder.OnHeaderDecodedListener?
    }

    @JvmStatic
    fun asGnssMeasurementsEventCallback(obj: Any?): GnssMeasurementsEvent.Callback? {
        return obj as GnssMeasurementsEvent.Callback?
    }

    @JvmStatic
    fun notifyStatusChanged(callback: GnssMeasurementsEvent.Callback, status: Int) {
        callback.onStatusChanged(status)
    }

    @JvmStatic
    fun notifyMeasurementsReceived(callback: GnssMeasurementsEvent.Callback, gnssMeasurementsEvent: GnssMeasurementsEvent) {
        callback.onGnssMeasurementsReceived(gnssMeasurementsEvent)
    }

    @JvmStatic
    fun callbackClass(): Class<*> {
        return GnssMeasurementsEvent.Callback::class.java
    }
}
