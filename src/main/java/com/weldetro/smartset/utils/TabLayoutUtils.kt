/*
 * Enables or disables every tab view of a TabLayout by walking its first child, which both helpers
 * cast straight to LinearLayout and treat as the tab strip; a first child of another type throws
 * ClassCastException.
 */
package com.weldetro.smartset.utils

import android.widget.LinearLayout

import com.google.android.material.tabs.TabLayout

object TabLayoutUtils {
    fun setTabLayoutStripsUnavailable(mTabLayout: TabLayout) {
        val tabStrip: LinearLayout = mTabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).isEnabled = false
        }
    }

    fun setTabLayoutStripsAvailable(mTabLayout: TabLayout) {
        val tabStrip: LinearLayout = mTabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).isEnabled = true
        }
    }
}
