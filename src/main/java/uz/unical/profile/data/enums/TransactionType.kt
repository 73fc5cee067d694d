/*
 * Names the two kinds of balance transaction, DEPOSIT and WITHDRAW, as plain constants.
 */
package uz.unical.profile.data.enums

enum class TransactionType {
    DEPOSIT, WITHDRAW
}
