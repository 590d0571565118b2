/*
 * Base fragment that inflates a data binding from layoutId with a font-scaled context, runs the
 * onBindingReady hook once the view exists and drops the binding when the view is destroyed.
 * viewDisposables is cleared with the view and lifecycleDisposables on every pause, so
 * subscriptions held there do not outlive a pause. onFragmentVisible fires on start unless the
 * fragment is a hidden child, and again when a resumed child fragment is unhidden.
 * showLastUpdatedError shows a snackbar for an error message along with its last-updated time.
 */
package uicomponents.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.databinding.DataBindingUtil
import io.reactivex.disposables.CompositeDisposable
import java.util.TimeZone
import javax.inject.Inject
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.core.UiComponents
import unnamed.DateFormatting
import unnamed.ErrorMessages
import unnamed.GlobalEventBus
import unnamed.R
import unnamed.SnackbarBuilder
import unnamed.applyFontScale

abstract class BaseFragment<B : ViewDataBinding>(val layoutId: Int) : Fragment() {

    val viewDisposables = CompositeDisposable()
    val lifecycleDisposables = CompositeDisposable()

    @Inject lateinit var flowBus: GlobalEventBus
    @Inject lateinit var deviceInfo: DeviceInfo

    private var _binding: B? = null
    /**
     * Null before onCreateView and after onDestroyView, so callers must handle null.
     */
    val binding: B? get() = _binding

    open val rootView: View? get() = binding?.root
    open val snackbarAnchorId: Int get() = 0
    open val snackbarBottomMargin: Int get() = 0
    open fun B.onBindingReady() {}
    open fun onFragmentVisible() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext().applyFontScale()),
            layoutId,
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.clear()
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only child fragments react here; a top-level fragment gets its visibility call from
        // onStart.
        if (!hidden && isResumed && parentFragment != null) {
            onFragmentVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        lifecycleDisposables.clear()
    }

    override fun onStart() {
        super.onStart()
        if (parentFragment != null && isHidden) return
        onFragmentVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { it.onBindingReady() }
    }

    fun showLastUpdatedError(errorMessage: String, timeStamp: Long) {
        val msg = ErrorMessages.create(errorMessage)
        // Without a root view, for example after onDestroyView, no snackbar is shown.
        rootView?.let { view ->
            val dateTime = DateFormatting.formatLastUpdated(view.context, timeStamp, TimeZone.getDefault())
            // Null dates pass through as null; non-AFR builds wrap the date in the last_updated
            // string, while AFR shows it bare.
            val timeString = when {
                dateTime == null -> dateTime
                !UiComponents.uicConfig.isAFR -> view.context.getString(R.string.last_updated, dateTime)
                else -> dateTime
            }

            SnackbarBuilder(view)
                .setTitle(view.context.getString(msg.titleRes))
                .setBody(view.context.getString(msg.bodyRes))
                .setSubtitle(timeString)
                .setMargin(snackbarBottomMargin)
                .show()
        }
    }
}
