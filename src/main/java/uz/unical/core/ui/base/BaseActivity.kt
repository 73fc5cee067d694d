/*
 * Base activity that supplies injected IO and main coroutine dispatchers and a single loading
 * dialog. The dialog is created in onCreate and is then driven through showLoading and
 * hideLoading. The toolbar and topic hooks do nothing unless a subclass overrides them.
 */
package uz.unical.core.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import uz.unical.core.ui.custom.LoadingDialog
import uz.unical.core.utils.CommonModule

abstract class BaseActivity : AppCompatActivity() {

    @Inject
    @field:Named(CommonModule.IO)
    lateinit var IO: CoroutineDispatcher

    @Inject
    @field:Named(CommonModule.MAIN)
    lateinit var MAIN: CoroutineDispatcher

    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = LoadingDialog(this)
    }

    fun showLoading(force: Boolean) {
        // Skips the call while the dialog is already showing, so repeated requests never stack.
        // Calling this before onCreate fails because the dialog is not yet set.
        if (!loadingDialog.isShowing) {
            loadingDialog.showDialog(force)
        }
    }

    fun hideLoading(force: Boolean) {
        loadingDialog.hideDialog(force)
    }

    override fun onDestroy() {
        hideLoading(true)
        super.onDestroy()
    }

    open fun setToolbar(toolbar: Toolbar) {}

    open fun unsubscribeTopics(agentId: String) {}
}
