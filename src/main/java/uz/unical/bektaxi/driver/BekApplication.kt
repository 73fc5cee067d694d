package uz.unical.bektaxi.driver

import dagger.hilt.android.HiltAndroidApp

/** The application class the manifest names; Hilt's component is generated for it. */
@HiltAndroidApp(uz.unical.taxi.app.Application::class)
class BekApplication : Hilt_BekApplication()
