/*
 * Shows the puzzle-solved dialog. Its window is transparent, and touching outside does not close
 * it. Its text reports the game duration, and its two buttons either dismiss it or finish the host
 * activity. Both view models are fetched from the host activity in onCreate, which runs before
 * onViewCreated subscribes to the game view model. The binding exists only from onCreateView to
 * onDestroyView, and requireBinding throws outside that window.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calbevel.ink.metro.puzzles.common.model.Duration

public class SolvedDialogFragment : ResizableDialogFragment(), View.OnClickListener {
    private var binding: DialogBinding? = null
    private lateinit var controlsViewModel: CrosswordGameViewModel
    private lateinit var checkAndRevealOptionsViewModel: CheckAndRevealOptionsViewModel
    private val requireBinding: DialogBinding
        get() = binding!!

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogBinding.inflate(inflater, container, false)
        // The dialog is configured here, before its content view is returned, so the background
        // and back handling are set up first.
        dialog?.let { dialog ->
            initDialog(dialog)
        }

        return requireBinding.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.run {
            solvedDialogDismiss.setOnClickListener(this@SolvedDialogFragment)
            solvedDialogPlayAnother.setOnClickListener(this@SolvedDialogFragment)
        }

        initDisposables()
    }

    public override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding keeps the destroyed views from being retained while the fragment
        // itself lives on.
        binding = null
    }

    private fun initDialog(dialog: Dialog) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        setBackPressHandler(dialog)
    }

    private fun initDisposables() {
        // firstOrError takes one duration value and fails if the source completes empty. The work
        // runs on an I/O scheduler, and the text is updated on the main thread. The subscription
        // goes into the inherited disposables.
        controlsViewModel.gameDurationObservable
            .firstOrError()
            .subscribeOn(RxSchedulers.io())
            .observeOn(SchedulerHolder.mainThreadScheduler()).let { observable ->
                disposables.add(observable.subscribe { updateDuration(it) })
            }
    }

    private fun setBackPressHandler(dialog: Dialog) {
        // Only the key-up of Back is consumed. The view model is therefore notified once per
        // press, and the key-down passes through by returning false.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                checkAndRevealOptionsViewModel.onDialogDismissed()
                dismiss()

                true
            } else false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        checkAndRevealOptionsViewModel = androidx.lifecycle.z.c(activity).a(CheckAndRevealOptionsViewModel::class.java)
        val activity2 = requireActivity()
        controlsViewModel = androidx.lifecycle.z.c(activity2).a(CrosswordGameViewModel::class.java)
    }

    private fun updateDuration(duration: Duration) {
        requireBinding.run {
            solvedDialogContentBody.text = getString(StringResourceIds3.game_solved_message, duration)
        }
    }

    public override fun onClick(view: View) {
        when(view.id) {
            ViewResourceIds.solvedDialogDismiss -> {
                dismiss()
                checkAndRevealOptionsViewModel.onDialogDismissed()
            }
            // This button finishes the host activity without notifying the options view model. If
            // the fragment is detached, activity is null and nothing happens.
            ViewResourceIds.solvedDialogPlayAnother -> {
                activity?.apply {
                    finish()
                }
            }
        }
    }
}
