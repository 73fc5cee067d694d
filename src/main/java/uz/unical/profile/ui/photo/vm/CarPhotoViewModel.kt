/*
 * Holds the license and car photo slots for a photo screen and runs the repository requests that
 * upload them or load what was already submitted. Each slot list starts with one empty
 * DocumentImage per ImageDocType and is replaced as a whole through the set methods. Each request
 * method collects a repository flow in viewModelScope and copies every emitted UIState into its
 * own StateFlow, so collection stops when the ViewModel is cleared. The four state flows start at
 * null, which means no request has been made yet.
 */
package uz.unical.profile.ui.photo.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.domain.data.enums.profile.ImageDocType
import uz.unical.domain.data.ui.profile.photo.CarPhotos
import uz.unical.domain.data.ui.profile.photo.DocumentImage
import uz.unical.domain.data.ui.profile.photo.LicensePhotos
import uz.unical.domain.repository.PhotosRepository
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class CarPhotoViewModel @Inject constructor(
    private val repository: PhotosRepository,
) : BaseViewModel() {

    /**
     * Three slots in a fixed order: front, back, then selfie with license. setLicenseFiles
     * replaces the whole list rather than editing single slots, and a null argument is passed
     * straight through to observers.
     */
    private val _licenseFiles: MutableLiveData<List<DocumentImage>> =
        MutableLiveData(
            listOf(
            DocumentImage(ImageDocType.LICENSE_FRONT),
            DocumentImage(ImageDocType.LICENSE_BACK),
            DocumentImage(ImageDocType.SELFIE_AND_LICENSE),
            )
        )
    val licenseFiles: LiveData<List<DocumentImage>> = _licenseFiles

    /**
     * Stays null until updateLicensePhotos first emits, then holds the latest UIState from the
     * repository flow.
     */
    private val _uploadLicensePhotos: MutableStateFlow<UIState<LicensePhotos?>?> =
        MutableStateFlow(null)
    val uploadLicensePhotos = _uploadLicensePhotos.asStateFlow()

    /**
     * Seven car slots with SELFIE last, under the same replace-only rule as the license list.
     */
    private val _carFiles: MutableLiveData<List<DocumentImage>> =
        MutableLiveData(
            listOf(
            DocumentImage(ImageDocType.CAR_FRONT),
            DocumentImage(ImageDocType.CAR_LEFT),
            DocumentImage(ImageDocType.CAR_RIGHT),
            DocumentImage(ImageDocType.CAR_REAR),
            DocumentImage(ImageDocType.CAR_LUGGAGE),
            DocumentImage(ImageDocType.CAR_SALON),
            DocumentImage(ImageDocType.SELFIE),
            )
        )
    val carFiles: LiveData<List<DocumentImage>> = _carFiles

    private val _uploadCarPhotos: MutableStateFlow<UIState<CarPhotos?>?> = MutableStateFlow(null)
    val uploadCarPhotos = _uploadCarPhotos.asStateFlow()

    private val _submittedCarPhotos: MutableStateFlow<UIState<CarPhotos?>?> = MutableStateFlow(null)
    val submittedCarPhotos = _submittedCarPhotos.asStateFlow()

    private val _submittedLicensePhotos: MutableStateFlow<UIState<LicensePhotos?>?> =
        MutableStateFlow(null)
    val submittedLicensePhotos = _submittedLicensePhotos.asStateFlow()

    fun setLicenseFiles(list: List<DocumentImage>?) {
        _licenseFiles.value = list
    }

    /**
     * Returns the collecting Job. Calling again starts a second collection that writes to the same
     * flow, so the last emission from either request wins.
     */
    fun updateLicensePhotos(list: List<DocumentImage>) =
        repository.updateLicencePhotos(list).onEach {
            _uploadLicensePhotos.value = it
        }.launchIn(viewModelScope)

    fun setCarFiles(list: List<DocumentImage>?) {
        _carFiles.value = list
    }

    fun updateCarPhotos(list: List<DocumentImage>) =
        repository.updateCarPhotos(list).onEach {
            _uploadCarPhotos.value = it
        }.launchIn(viewModelScope)

    // Separate JVM name so it does not clash with the submittedCarPhotos getter
    @JvmName("loadSubmittedCarPhotos")
    fun getSubmittedCarPhotos() = repository.getCarPhotos()
        .onEach {
            // viewModelScope collects on the main dispatcher, so this StateFlow update runs on the
            // main thread.
            _submittedCarPhotos.value = it
        }.launchIn(viewModelScope)

    // Separate JVM name so it does not clash with the submittedLicensePhotos getter
    @JvmName("loadSubmittedLicensePhotos")
    fun getSubmittedLicensePhotos() = repository.getLicencePhotos()
        .onEach {
            _submittedLicensePhotos.value = it
        }.launchIn(viewModelScope)
}
