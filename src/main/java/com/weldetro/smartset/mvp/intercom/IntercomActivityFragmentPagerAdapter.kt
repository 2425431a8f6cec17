/*
 * Supplies the intercom screen's pager with a fixed pair of pages taken from a caller-supplied
 * fragment list, titling them as the DMC and Bluetooth tabs.
 */
package com.weldetro.smartset.mvp.intercom

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.weldetro.smartset.R

class IntercomActivityFragmentPagerAdapter(
    fm: FragmentManager,
    val context: Context?,
    val fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {

    /**
     * The page count stays at 2 whatever the size of fragments, so getItem needs a list with at
     * least two entries.
     */
    private val NUM_PAGES = 2

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = NUM_PAGES

    override fun getPageTitle(position: Int): CharSequence? {
        // Position 0 is the DMC tab and every other position is Bluetooth; a null context gives a
        // null title.
        return when (position) {
            0 -> context?.getString(R.string.intercomNavigationBarDmc)
            else -> context?.getString(R.string.intercomNavigationBarBluetooth)
        }
    }
}
