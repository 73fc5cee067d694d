/*
 * Builds a UISettings from the given theme mode and two flags, always setting language to 0.
 */
package uz.unical.domain.repository

import uz.unical.domain.data.ui.UISettings

/**
 * Private top-level extension, so only code in this same file can call it.
 */
private fun MainRepository.Base.createUISettings(
    themeMode: Int,
    callsMode: Boolean,
    showSkeletonStatus: Boolean
): UISettings =
    UISettings(
        themeMode = themeMode,
        language = 0,
        callsMode = callsMode,
        showSkeletonStatus = showSkeletonStatus,
    )
