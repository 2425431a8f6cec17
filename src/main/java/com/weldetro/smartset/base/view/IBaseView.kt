/*
 * Contract for views that set up their widgets in setupViews.
 */
package com.weldetro.smartset.base.view

interface IBaseView {

    fun setupViews()

}
