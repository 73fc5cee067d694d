package uz.unical.profile

import android.graphics.ImageDecoder
import android.os.Looper
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.InputStream
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageDecoder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import uz.unical.profile.data.enums.MenuItems
import uz.unical.profile.data.enums.TroubleshootType
import uz.unical.profile.ui.photo.TakePhotoActivity
import uz.unical.profile.ui.troubleshooting.adapters.ProfileTroubleShootAdapter

/**
 * Robolectric's legacy ImageDecoder shadow lacks the file-descriptor entry of SDK 31+ (ImageView.setImageURI of a
 * file comes through it): this one reads the file as the stream entry, which that shadow has.
 */
@Implements(ImageDecoder::class, isInAndroidSdk = false)
class FileImageDecoder : ShadowImageDecoder() {
    companion object {
        /**
         * Robolectric calls this static in place of the file-descriptor entry; it opens a
         * FileInputStream on the descriptor and passes it to the private createFromStream.
         */
        @JvmStatic
        @Implementation
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, source: ImageDecoder.Source): ImageDecoder =
            ReflectionHelpers.callStaticMethod(ImageDecoder::class.java, "createFromStream",
                ClassParameter.from(InputStream::class.java, FileInputStream(fd)), ClassParameter.from(Boolean::class.javaPrimitiveType, true),
                ClassParameter.from(Boolean::class.javaPrimitiveType, preferAnimation), ClassParameter.from(ImageDecoder.Source::class.java, source))
    }
}

/** Car and licence photos taken with the camera, each confirmed, submitted, then shown as under review. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileImageDecoder::class])
class PhotosTest : ProfileHarness() {

    /**
     * Lists the troubleshooting types currently shown, in display order.
     */
    private fun rows() = (view<RecyclerView>(R.id.recycler).adapter as ProfileTroubleShootAdapter).currentList.map { it.typeTroubleshoot }

    /**
     * Advances the main looper 1.1 s; it runs before each click in the camera flow.
     */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    /** From the troubleshooting row [type]: starts the check, takes and confirms [shots] photos, submits them. */
    private fun check(type: TroubleshootType, shots: Int, kind: String) {
        val camera = openCamera(type).get()
        // Remembers the previous confirmation dialog, so the wait below accepts only a new dialog
        // and not the one already confirmed.
        var last: Fragment? = null
        repeat(shots) { shot ->
            tick()
            camera.findViewById<View>(R.id.take_img_btn)!!.performClick()
            lateinit var dialog: DialogFragment
            until("photo ${shot + 1} to confirm") {
                dialog = camera.supportFragmentManager.findFragmentByTag("dialog_confirm_photo") as DialogFragment
                dialog !== last && dialog.view != null
            }
            last = dialog
            // A drawable on the image view shows that the captured file was decoded, through the
            // shadow above.
            assertNotNull(dialog.requireView().child<ImageView>(R.id.image).drawable)
            tick()
            dialog.requireView().child<View>(R.id.positive).performClick()
        }
        lateinit var submit: DialogFragment
        // Once the last shot is confirmed, the submit dialog appears.
        until("submit asked") { submit = camera.supportFragmentManager.findFragmentByTag("dialog_confirm_submit") as DialogFragment; submit.view != null }
        tick()
        submit.requireView().child<View>(R.id.positive).performClick()
        // The camera activity finishes once the photos have been sent.
        until("$kind photos sent") { camera.isFinishing }
        assertEquals("pending", backend.api.drivers[phone]!!.photos[kind]!!["state"])
        await(R.id.profileTroubleshootScreen)
    }

    /** From the troubleshooting row [type], starts the check: the camera the app opens for it. */
    private fun openCamera(type: TroubleshootType): ActivityController<TakePhotoActivity> {
        until("$type listed") { type in rows() }
        // The row is clicked at the index its type currently has in the list.
        clickRow(view(R.id.recycler), rows().indexOf(type))
        await(R.id.startCheckFragment)
        tick()
        view<View>(R.id.start_check).performClick()
        // Robolectric records started activities instead of launching them, so the camera is built
        // and set up from the recorded intent.
        return Robolectric.buildActivity(TakePhotoActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
    }

    /** A photo's confirmation, rebuilt with the camera after the process was killed, closes; the camera goes on. */
    @Test
    fun photoConfirmationClosesWhenTheCameraIsRebuilt() {
        openProfile()
        openMenu(MenuItems.MENU_PHOTO_CHECK)
        await(R.id.profileTroubleshootScreen)
        val controller = openCamera(TroubleshootType.NO_CAR_PHOTO)
        tick()
        controller.get().findViewById<View>(R.id.take_img_btn)!!.performClick()
        until("photo to confirm") { controller.get().supportFragmentManager.findFragmentByTag("dialog_confirm_photo")?.view != null }
        // recreate rebuilds the activity; the confirmation dialog must not come back with it.
        val camera = controller.recreate().get()
        tick()
        assertNull(camera.supportFragmentManager.findFragmentByTag("dialog_confirm_photo"))
        tick()
        // The rebuilt camera can still take a photo and show a fresh confirmation.
        camera.findViewById<View>(R.id.take_img_btn)!!.performClick()
        until("photo to confirm again") { camera.supportFragmentManager.findFragmentByTag("dialog_confirm_photo")?.view != null }
    }

    @Test
    fun carAndLicencePhotosAreTakenSubmittedAndUnderReview() {
        openProfile()
        openMenu(MenuItems.MENU_PHOTO_CHECK)
        await(R.id.profileTroubleshootScreen)
        // The car check takes 7 shots and the licence check takes 3.
        check(TroubleshootType.NO_CAR_PHOTO, 7, "car")
        check(TroubleshootType.NO_DRIVER_LICENCE_PHOTO, 3, "license")
        // Leaving the screen and reopening it reloads the rows from the server.
        back()
        await(R.id.profileMainScreen)
        openMenu(MenuItems.MENU_PHOTO_CHECK)
        await(R.id.profileTroubleshootScreen)
        until("both under review") {
            rows().containsAll(listOf(TroubleshootType.CAR_PHOTO_PENDING, TroubleshootType.DRIVER_LICENSE_PHOTO_PENDING))
        }
        // A rejected licence is taken again and sent as an update.
        backend.api.drivers[phone]!!.photos["license"]!!["state"] = "rejected"
        back()
        await(R.id.profileMainScreen)
        openMenu(MenuItems.MENU_PHOTO_CHECK)
        await(R.id.profileTroubleshootScreen)
        // The rejected licence appears as its own row; going through it again sets the server
        // state back to pending.
        check(TroubleshootType.DRIVER_LICENSE_PHOTO_REJECTED, 3, "license")
    }
}
