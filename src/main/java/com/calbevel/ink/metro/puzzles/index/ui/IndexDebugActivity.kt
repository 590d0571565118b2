/*
 * Debug host for the index screen that lets the index date be changed and sudoku entries be
 * toggled from a drawer. The starting date comes from an intent extra, defaulting to now, and
 * seeds a ListCombiner view model built through IndexViewModelFactory, while IndexFragment fills
 * the fragment container. A date change or a sudoku switch toggle clears the activity's view model
 * store, so the next lookup builds a fresh view model, then replaces the fragment. Closing the
 * drawer clears the fragment back stack.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.common.Analytics
import com.calbevel.ink.metro.puzzles.crosswords.ui.ContainerActivity
import java.util.Date
import unnamed.FragmentNavigation
import unnamed.IndexDebugBinding
import unnamed.IndexViewModelFactory
import unnamed.ListCombiner
import unnamed.R
import unnamed.ScreenEvent

class IndexDebugActivity: ContainerActivity<IndexDebugBinding>(),
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    override fun getViewBinding(): IndexDebugBinding =
        IndexDebugBinding.inflate(layoutInflater)

    /**
     * Read once, on first access, from the intent extra. Later date changes go through setToday
     * and leave this value unchanged.
     */
    val epoch by lazy { getEpoch() }

    lateinit var drawerLayout: DrawerLayout
    lateinit var drawerToggle: ActionBarDrawerToggle
    lateinit var indexViewModel : ListCombiner

    // region Activity/Fragment lifecyle callbacks
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built from the intent epoch. onClick reuses the same factory and epoch after clearing
        // the store.
        indexViewModel = ViewModelProviders.of(this, IndexViewModelFactory(inject(), epoch)).get(ListCombiner::class.java)

        setupDrawer()

        FragmentNavigation.add(this@IndexDebugActivity, IndexFragment.newInstance(epoch), R.id.fragmentContainer)

        setupSwitches()
        val analytics = inject().getService<Analytics>()
        if (savedInstanceState == null)
            analytics.trackScreen(ScreenEvent.Named("index", "crosswords"))
    }

    private fun setupSwitches() {
        with(binding.controls) {
            changeDateButton.setOnClickListener(this@IndexDebugActivity)
            sudokuSwitch.setOnCheckedChangeListener(this@IndexDebugActivity)
            // Listeners are registered before the switch is checked. If the switch was unchecked,
            // this change fires onCheckedChanged, which clears the view models and replaces the
            // fragment that onCreate has just added.
            sudokuSwitch.isChecked = true
        }
    }

    private fun setupDrawer(){
        drawerLayout = findViewById(R.id.indexDrawerLayout)
        drawerToggle = object: ActionBarDrawerToggle(this, binding.drawer, R.string.open, R.string.close) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // pop fragments if they have been opened
                FragmentNavigation.clearBackStack(this@IndexDebugActivity)
            }
        }
        drawerLayout.addDrawerListener(drawerToggle)
        // Makes the toggle indicator match the drawer's current open or closed state.
        drawerToggle.syncState()
    }

    // endregion

    // region View.OnClickListener / CompoundButton.OnCheckedChangeListener

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (button.id){
            R.id.sudokuSwitch -> {
                // Clearing the store drops the existing view models, so the replacement fragment,
                // built without an explicit date, starts from a fresh one.
                viewModelStore.clear()
                FragmentNavigation.replace(this, IndexFragment.newInstance(showSudoku = isChecked), R.id.fragmentContainer)
            }
        }
    }

    /**
     * Reads a date from the UI, passes it to the index view model and reloads the index fragment
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.changeDateButton -> {
                drawerLayout.closeDrawers()
                // The back stack is cleared first, so no previously opened fragment is left above
                // the reloaded index.
                FragmentNavigation.clearBackStack(this)
                // clear the viewmodel store and create a new view model
                viewModelStore.clear()
                indexViewModel = ViewModelProviders.of(this, IndexViewModelFactory(inject(), epoch)).get(ListCombiner::class.java)
                // The date field's raw text is passed on as entered.
                indexViewModel.setToday(binding.controls.dateInput.text.toString())

                FragmentNavigation.replace(
                    this@IndexDebugActivity,
                    IndexFragment.newInstance(showSudoku = binding.controls.sudokuSwitch.isChecked),
                    R.id.fragmentContainer
                )
            }
        }
    }
    //endregion
    companion object {

        /**
         * Reads the index date from the intent, defaulting to the current time
         *
         * @return [Date] from the intent extra, or now if it is not set
         */
        fun IndexDebugActivity.getEpoch(): Date = intent.getLongExtra("com.calbevel.ink.metro.puzzles.intent.extra.index.epoch", Date().time).let { Date(it) }
    }
}
