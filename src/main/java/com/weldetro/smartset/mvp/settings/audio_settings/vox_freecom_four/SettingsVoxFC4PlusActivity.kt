/*
 * Screen that lists VOX modes in a RecyclerView and passes taps to its presenter. onCreate sets
 * the layout, the toolbar and the layout manager before attachPresenter runs, so the recycler view
 * is ready first. The list update creates a VoxFc4PlusAdapter on its first call and refreshes that
 * adapter on later calls. A selection update only takes effect once an adapter exists.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.custom_view.MaterialToolbarView

import java.util.ArrayList

class SettingsVoxFC4PlusActivity : BaseActivity<SettingsVoxFC4PlusPresenter>(), IVoxFC4PlusView,
    VoxFC4ItemListenner {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        initMaterialToolbarView()
        setupViews()
        attachPresenter()
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    private fun initMaterialToolbarView() {
        findViewById<MaterialToolbarView>(R.id.toolbar).setLeftIconImageRes(R.drawable.ic_back)
        findViewById<MaterialToolbarView>(R.id.toolbar).setToolbarTitleText(R.string.audioSettingsVoiceControlTitle)
        // The back icon goes through onBackPressed, so it plays the same back animation as the
        // system back action.
        findViewById<MaterialToolbarView>(R.id.toolbar).setLeftIconClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        onBackPressedWithBackAnim()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list_recycler).layoutManager = layoutManager
    }

    override fun updateCurrentFC4PlusVoxValue(value: FreecomFourPlusVOX) {
        // The selection is dropped if no list has been shown yet, because only
        // updateFC4PlusVoxList creates the adapter.
        if (findViewById<RecyclerView>(R.id.list_recycler).adapter != null) {
            (findViewById<RecyclerView>(R.id.list_recycler).adapter as VoxFc4PlusAdapter).updateSelectedVox(
                value
            )
        }
    }

    /**
     * Receives the two flags that a tapped item stands for; the presenter writes them into the ASR
     * and VOX activity configs.
     */
    override fun onVoxItemClick(asrValue: Boolean, voxActivityValue: Boolean) {
        mPresenter.sendVoxValueToDevice(asrValue, voxActivityValue)
    }

    override fun updateFC4PlusVoxList(list: ArrayList<FreecomFourPlusVOX>) {
        // On the first call, the adapter is created with this activity as its click listener.
        // Later calls hand the new list to the existing adapter.
        if (findViewById<RecyclerView>(R.id.list_recycler).adapter == null) {
            val adapter = VoxFc4PlusAdapter(list, this)
            findViewById<RecyclerView>(R.id.list_recycler).adapter = adapter
        } else {
            (findViewById<RecyclerView>(R.id.list_recycler).adapter as VoxFc4PlusAdapter).updateVoxList(
                list
            )
        }
    }

    /**
     * Builds a new presenter through the companion factory on each call.
     */
    override fun getPresenter(): SettingsVoxFC4PlusPresenter {
        return SettingsVoxFC4PlusPresenter.createPresenter()
    }
}
