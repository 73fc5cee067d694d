package uz.unical.core.utils

/** Severity of a snackbar; showSnackbar colours it by level. */
enum class SnackLevels {
    SUCCESS, WARNING, ERROR
}
