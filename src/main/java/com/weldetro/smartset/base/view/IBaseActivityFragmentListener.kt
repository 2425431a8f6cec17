/*
 * Host contract for replacing the shown fragment, with optional tag and arguments, or popping it.
 */
package com.weldetro.smartset.base.view

import android.os.Bundle

import androidx.fragment.app.Fragment

interface IBaseActivityFragmentListener {

    fun changeFragment(fragment: Fragment, tag: String? = null, bundle: Bundle? = null)
    fun popFragment()

}
