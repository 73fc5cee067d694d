/*
 * Extension helpers that report whether the GPS provider is on and whether fine location is
 * granted, and that ask Play services to turn high-accuracy location on. requestGPSOn only starts
 * an asynchronous settings check. If the settings already satisfy the request, nothing happens. If
 * they can be fixed by the user, the system dialog is sent to the caller's launcher, and the
 * fragment handles its result.
 */
package uz.unical.core.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

fun Context.isGPSOn(): Boolean =
    (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

fun Fragment.isGPSOn(): Boolean = requireContext().isGPSOn()

fun Fragment.isLocationGranted(): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED

/** Asks Play services to turn high-accuracy location on; the system dialog goes to [launcher]. */
fun Fragment.requestGPSOn(launcher: ActivityResultLauncher<IntentSenderRequest>) {
    // The 10 000 ms interval only shapes the request being checked; no location updates are
    // started here.
    val request = LocationSettingsRequest.Builder()
        .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000).build())
        .setAlwaysShow(true)
        .build()
    LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(request)
        .addOnFailureListener {
            // Failures that no dialog can resolve are dropped without a callback.
            if (it is ResolvableApiException)
                launcher.launch(IntentSenderRequest.Builder(it.resolution).build())
        }
}
