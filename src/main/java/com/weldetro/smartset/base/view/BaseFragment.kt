package com.weldetro.smartset.base.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.weldetro.smartset.base.presenter.BasePresenter

/**
 * An MVP fragment: its presenter is made and attached as soon as the view exists, so subclasses
 * can use it right after super.onViewCreated, and is detached with the view.
 */
abstract class BaseFragment<P : BasePresenter<*>> : Fragment(), IBaseView {

    lateinit var mPresenter: P

    abstract fun getPresenter(): P?

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getPresenter must return a presenter by this point; a null one throws here.
        mPresenter = getPresenter()!!
        (mPresenter as BasePresenter<IBaseView>).attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // There is no isInitialized check here, unlike BaseActivity, so onViewCreated must have
        // run before this.
        mPresenter.detachView()
    }
}
