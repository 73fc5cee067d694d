package uz.unical.profile.ui.photo.vm

import uz.unical.core.ui.base.BaseViewModel

/**
 * Start-check screen's model: only carries the base commands (back).
 */
class StartCheckViewModel : BaseViewModel()
