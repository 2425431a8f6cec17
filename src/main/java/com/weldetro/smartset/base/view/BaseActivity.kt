package com.weldetro.smartset.base.view

import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.ui.activities.BaseActivityOld

/**
 * An MVP screen: the headset alerts of BaseActivityOld, plus a presenter that the screen attaches
 * once its views exist and that is detached when the screen is destroyed.
 */
abstract class BaseActivity<P : BasePresenter<*>> : BaseActivityOld(), IBaseView {

    lateinit var mPresenter: P

    abstract fun getPresenter(): P

    @Suppress("UNCHECKED_CAST")
    open fun attachPresenter() {
        // Nothing here calls this, so a subclass must call it once its views exist, or mPresenter
        // stays uninitialised.
        mPresenter = getPresenter()
        (mPresenter as BasePresenter<IBaseView>).attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers a screen destroyed before attachPresenter ran.
        if (this::mPresenter.isInitialized) mPresenter.detachView()
    }
}
