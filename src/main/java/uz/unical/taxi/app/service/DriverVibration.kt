/*
 * Vibrates the device as a driver alert when canVibrate allows, first cancelling any vibration
 * already running.
 */
package uz.unical.taxi.app.service

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

fun DriverService.vibrateDriver() {
    if (!canVibrate) return
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    vibrator.cancel()
    if (Build.VERSION.SDK_INT >= 26) {
        // Three one-second pulses with 400 ms gaps, starting at once; -1 plays the pattern only
        // once.
        vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 1000, 400, 1000, 400, 1000), -1))
    } else {
        vibrator.vibrate(1000)
    }
}
