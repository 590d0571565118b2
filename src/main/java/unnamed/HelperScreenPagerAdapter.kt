/*
 * Builds the fragment for each page of a helper-screen pager from the shared content list, whose
 * entries are cast to HelperScreen. Every page before the last becomes a video player page when
 * its screen has a video, or a plain helper page otherwise. The last page always becomes the
 * final-page fragment, and each fragment reads its arguments from a Bundle.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.configlib.model.HelperScreen
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreen
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenBrightcovePlayer
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenFinalPage

open class HelperScreenPagerAdapter(fm: FragmentManager, contents: MutableList<Any>?, offscreenPageLimit: Int = 1) :
        ContentPagerAdapter2(fm, contents, offscreenPageLimit) {

    override fun makeFragment(position: Int): Fragment? {
        val fragment: Fragment
        val fragmentArguments = Bundle()

        // A null entry passes this nullable cast but throws at the non-null Parcelable casts
        // below.
        val helperScreen = mContents[position] as HelperScreen?
        if (position != mContents.size - 1) {
            if (helperScreen?.video != null) {
                fragmentArguments.putParcelable("arg_content", helperScreen.video as Parcelable)
                fragmentArguments.putParcelable("arg_popup", helperScreen as Parcelable)
                fragmentArguments.putBoolean("arg_autoplay", true)
                fragment = FragmentHelperScreenBrightcovePlayer()
            } else {
                fragmentArguments.putParcelable("arg_content", helperScreen as Parcelable)
                fragment = FragmentHelperScreen()
            }
        } else {
            fragmentArguments.putParcelable("arg_content", helperScreen as Parcelable)
            fragment = FragmentHelperScreenFinalPage()
        }
        // arg_pagenum holds a Boolean that is true only on the last page, e.g. position 4 of 5
        // entries.
        fragmentArguments.putBoolean("arg_pagenum", position == mContents.size - 1)
        fragment.arguments = fragmentArguments
        return fragment
    }
}
