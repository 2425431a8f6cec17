/*
 * Abstract fragment base that makes every subclass supply a setupViews step.
 */
package com.weldetro.smartset.base.view

import androidx.fragment.app.Fragment

abstract class BaseViewFragment : Fragment() {

  abstract fun setupViews()

}
