/*
 * A function object that returns the same fragment it was built with on every call.
 */
package uz.unical.taxi.app.ui

import androidx.fragment.app.Fragment

internal class MainScreenFragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
