/*
 * Modes of the card screen; CardViewModel starts in CREATE.
 */
package uz.unical.profile.ui.cards.vm

enum class ScreenState {
    CREATE, VERIFY, UPDATE
}
