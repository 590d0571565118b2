/*
 * Shows the crossword's clues as a full-screen list and reports the clue the player picks.
 * newInstance stores the crossword in the arguments; onCreate sets the full-screen style and gets
 * the event model through a factory built from the injected container; onCreateView builds the
 * toolbar and list from that crossword. onViewCreated subscribes to filtered events so a selected
 * clue is highlighted and scrolled to, and tapping a clue posts it as an event and dismisses. The
 * subscription lives in the base class container until onDestroy.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.CrosswordEventModel
import unnamed.DrawableRes
import unnamed.FragmentCluesBinding
import io.reactivex.schedulers.Schedulers
import unnamed.StyleRes
import unnamed.ViewModelFactory

internal class CluesDialogFragment : BaseDialogFragment(), LifecycleObserver,
    CluesListAdapter.ItemClickListener, EventSource {
    private var binding: FragmentCluesBinding? = null
    private lateinit var cluesViewModel: CrosswordEventModel

    /**
     * Created with the fragment rather than the view, with this fragment as its click listener;
     * setupRecyclerView attaches it to each new list view.
     */
    private val adapter = CluesListAdapter(this)

    /**
     * Read once, on first use; it is null when the fragment was built without newInstance's
     * argument.
     */
    private val crossword: Crossword? by lazy { readCrossword(this@CluesDialogFragment) }

    private fun initDisposables() {
        // Events are subscribed to on the io scheduler but delivered on the main thread, because
        // updateSelection touches views.
        getDisposables().add(
            cluesViewModel.filteredEvents(this, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateSelection)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, for the full-screen style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.FullScreenDialog)
        // The factory gets its container from inject(), so the host activity must implement
        // Injector.
        cluesViewModel =
            ViewModelProvider(requireActivity(), ViewModelFactory(inject())).get(
                CrosswordEventModel::class.java
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCluesBinding.inflate(inflater, container, false)
        // Both setups read the binding with !!, so they must follow the inflate call.
        setupToolbar()
        setupRecyclerView()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // The dialog window only exists once the dialog is created, so inset handling and the
            // full-screen size are applied here in onStart.
            window?.decorView?.apply { setupWindowInsets(this) }
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDisposables()
    }

    @Suppress("unused")
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun parentOnStop() {
        // Dismisses only while attached to a fragment manager.
        if (fragmentManager != null) dismiss()
    }

    private fun setupRecyclerView() {
        // Throws IllegalStateException when the crossword argument is missing.
        val crossword = checkNotNull(crossword)
        binding!!.cluesList.cluesList.apply {
            tag = "TAG_CLUES_RECYCLER_VIEW"
            layoutManager = LinearLayoutManager(context)
            adapter = this@CluesDialogFragment.adapter
            // Declares that adapter updates do not change the list's own size, so RecyclerView can
            // skip relayout of itself.
            setHasFixedSize(true)
        }
        adapter.setCrossword(crossword)
    }

    private fun setupToolbar() {
        with(binding!!.toolbar) {
            navigationIcon = getCloseIcon(binding!!.root.context)
            setNavigationOnClickListener { dismiss() }
        }
    }

    // Lets the dialog draw behind the system bars and pads the view by their insets.
    private fun setupWindowInsets(view: View) {
        // Turning off decor fitting lets the content draw under the system bars; the listener
        // below then pads it back into the visible area.
        dialog?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        ViewCompat.setOnApplyWindowInsetsListener(view) { insetsView, insets ->
            applyInsets(view, insetsView, insets)
        }
    }

    override fun onClueSelected(clue: Crossword.Clue) {
        // This fragment is passed as the event source together with the clue.
        cluesViewModel.postEvent(this, clue)
        dismiss()
    }

    private fun updateSelection(clue: Crossword.Clue) {
        // The index is looked up before the selection changes and then used to scroll the list to
        // that clue.
        val index = adapter.indexOfClue(clue)
        adapter.selectClue(clue)
        binding!!.cluesList.cluesList.smoothScrollToPosition(index)
    }

    private fun getCloseIcon(context: Context): Drawable? =
        ContextCompat.getDrawable(context, DrawableRes.ic_dialog_close)

    companion object CluesFragmentFactory {
        fun newInstance(crossword: Crossword): CluesDialogFragment {
            val fragment = CluesDialogFragment()
            val arguments = Bundle()
            arguments.putParcelable("ARGUMENT_CROSSWORD", crossword)
            fragment.arguments = arguments
            return fragment
        }

        private fun applyInsets(
            bottomView: View,
            view: View,
            windowInsets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // With a top bar of 24 px and a bottom bar of 48 px, the padding becomes left 0, top
            // 24, right 0, bottom 48.
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            bottomView.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            // Returning CONSUMED stops child views from receiving these insets again.
            return WindowInsetsCompat.CONSUMED
        }

        // Yields null when there are no arguments or the key is absent.
        private fun readCrossword(fragment: CluesDialogFragment): Crossword? =
            fragment.arguments?.getParcelable("ARGUMENT_CROSSWORD")
    }
}
