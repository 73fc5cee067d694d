/*
 * Lists the four tutorial kinds; Tutorial rows use them as their identity when lists are diffed.
 */
package uz.unical.profile.data.enums

enum class TutorialTypes {
    PHOTO_CHECK, BALANCE, CARDS, TROUBLESHOOTING
}
