package uz.unical.taxi.app.entrance.ui.entarnce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import uz.unical.core.ui.base.BaseScreen
import uz.unical.navigation.Direction
import uz.unical.navigation.ktx.navController
import uz.unical.taxi.app.R
import uz.unical.taxi.app.databinding.FragmentSplashBinding

/**
 * The first screen: a first run goes to the languages, a registered driver with a token to the
 * main screen, anyone else to the permission screens (and from there to sign-in).
 */
@AndroidEntryPoint(BaseScreen::class)
class SplashScreen : Hilt_SplashScreen(R.layout.fragment_splash) {

    private val viewModel: EntranceViewModel by viewModels()

    private var _binding: FragmentSplashBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSplashBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override suspend fun collectFlow() {
        val (language, token, registered) = viewModel.startState()
        when {
            language == null -> navigate(SplashScreenDirections.actionSplashScreenToLanguagesScreen())
            token != null && registered -> navController?.navigate(Direction.Main)
            else -> navigate(SplashScreenDirections.actionSplashScreenToPopUpPermissionScreen())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
