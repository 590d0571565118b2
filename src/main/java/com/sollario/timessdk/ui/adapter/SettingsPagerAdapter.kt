/*
 * Supplies one settings menu fragment per ItemGroup to a pager. getItem builds each page from
 * createFragment, handing it the shared menuListener, the group's name as title and its items.
 * getCount is 0 while itemGroups is null, so set both fields before the pager asks for pages.
 */
package com.sollario.timessdk.ui.adapter

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.configlib.model.ItemGroup
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment
import androidx.fragment.app.FragmentPagerAdapter

open class SettingsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm)
{
    var itemGroups: MutableList<ItemGroup>? = null
    var menuListener: MenuRecyclerListener? = null

    override fun getCount(): Int {
        return if (itemGroups != null) itemGroups!!.size else 0
    }

    override fun getItem(position: Int): Fragment {
        val fragment = createFragment()
        fragment.setMenuListener(menuListener)
        fragment.setTitle(getPageTitle(position)?.toString())
        // position must be below the list size or indexing throws.
        val itemGroup = if (itemGroups != null) itemGroups!![position] else null
        // toMutableList builds a new list, so the fragment's edits leave the group's items
        // unchanged.
        fragment.setMenuItems(itemGroup?.items?.toMutableList<Any>())
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val itemGroup = if (itemGroups != null) itemGroups!![position] else null
        return if (itemGroup != null) itemGroup.name else ""
    }

    /**
     * Subclasses override this to supply their own SettingsMenuFragment; getItem calls it once per
     * created page.
     */
    open fun createFragment(): SettingsMenuFragment
    {
        val menuFragment = SettingsMenuFragment()
        return menuFragment
    }

    interface MenuRecyclerListener {
        fun onMenuItemSelected(id: String?, view: View?)
    }
}
