/*
 * Backs the photo-taking screen with the same license and car slot lists, plus one selected image,
 * and the repository calls that submit or update those photos. Results go into LiveData rather
 * than StateFlow: each submit or update method collects a repository flow in viewModelScope and
 * sets every emitted UIState on the matching LiveData. Submit and update share one LiveData per
 * document kind, so observers see whichever request emitted last.
 */
package uz.unical.profile.ui.photo.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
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
class TakePhotoViewModel @Inject constructor(
    private val repository: PhotosRepository,
) : BaseViewModel() {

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
     * Has no initial value, so observers receive nothing until the first submit or update emits.
     */
    private val _uploadLicensePhotos: MutableLiveData<UIState<LicensePhotos?>> =
        MutableLiveData()
    val uploadLicensePhotos: LiveData<UIState<LicensePhotos?>> = _uploadLicensePhotos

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

    /**
     * Empty until setSingleShoot is called, then holds one DocumentImage.
     */
    private val _singleShoot: MutableLiveData<DocumentImage> =
        MutableLiveData()
    val singleShoot: LiveData<DocumentImage> = _singleShoot

    private val _uploadCarPhotos: MutableLiveData<UIState<CarPhotos?>> =
        MutableLiveData()
    val uploadCarPhotos: LiveData<UIState<CarPhotos?>> = _uploadCarPhotos

    fun setLicenseFiles(list: List<DocumentImage>?) {
        _licenseFiles.value = list
    }

    fun submitLicensePhotos(list: List<DocumentImage>) =
        repository.submitLicencePhotos(list).onEach {
            // LiveData.setValue must run on the main thread. Collecting through launchIn on
            // viewModelScope uses its main dispatcher, which keeps this call valid.
            _uploadLicensePhotos.value = it
        }.launchIn(viewModelScope)

    fun updateLicensePhotos(list: List<DocumentImage>) =
        repository.updateLicencePhotos(list).onEach {
            _uploadLicensePhotos.value = it
        }.launchIn(viewModelScope)

    fun setCarFiles(list: List<DocumentImage>?) {
        _carFiles.value = list
    }

    /**
     * Each call replaces the previous image, and observers that start later receive only the
     * latest value.
     */
    fun setSingleShoot(value: DocumentImage) {
        _singleShoot.value = value
    }

    fun submitCarPhotos(list: List<DocumentImage>) =
        repository.submitCarPhotos(list).onEach {
            _uploadCarPhotos.value = it
        }.launchIn(viewModelScope)

    fun updateCarPhotos(list: List<DocumentImage>) =
        repository.updateCarPhotos(list).onEach {
            _uploadCarPhotos.value = it
        }.launchIn(viewModelScope)

    /**
     * Returns the repository result directly and changes no state in this ViewModel.
     */
    fun getAppLanguage() = repository.getAppLanguage()
}
