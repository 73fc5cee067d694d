package uz.unical.navigation

/** The app's top-level destinations, each a navigation graph. */
enum class Direction {
    Entrance, Main, Profile
}
