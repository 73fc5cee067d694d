package uz.unical.profile.data.enums

/**
 * Kind of a profile menu row; code is the RecyclerView view type.
 */
enum class ProfileItems(val code: Int) {
    MENU(0), DIVIDER(1)
}
