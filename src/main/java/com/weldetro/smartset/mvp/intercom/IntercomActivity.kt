/*
 * Runs the intercom screen: a view pager with a DMC groups page and a Bluetooth page, both driven
 * by IntercomPresenter. Tab touches only ask the presenter to switch modes. The presenter then
 * calls back updateDMCBluetoothScreen and showSwitchingModeDialog, which move the pager, recolour
 * the tabs and close open dialogs. In DMC mode the toolbar's right icon opens the group list, and
 * selectGroupState turns the right title into a remove action that confirms, deletes through the
 * groups fragment and then ends the selection. Selected groups are held in
 * IntercomSelectedGroupsService, which this class reads and clears.
 */
package com.weldetro.smartset.mvp.intercom

import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.weldetro.smartset.R
import com.weldetro.smartset.base.view.BaseActivity
import com.weldetro.smartset.custom_view.TabLayoutView
import com.weldetro.smartset.extensions.dismissIfVisible
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut
import com.weldetro.smartset.listener.OnFinishIntercomActivityListener
import com.weldetro.smartset.listener.OnFragmentBackPressedInteractionListener
import com.weldetro.smartset.listener.OnResetAllChannelsClickListener
import com.weldetro.smartset.mvp.intercom.groups.IntercomGroupsFragment
import com.weldetro.smartset.mvp.intercom.groups.groups_list.MultiGroupsSelectState
import com.weldetro.smartset.mvp.intercom.groups.groups_list.listeners.ActivityInterectionListener
import com.weldetro.smartset.ui.dialog.ResetAllChannelsBottomSheetDialogFragment
import com.weldetro.smartset.ui.fragments.IntercomScreenBluetoothFragment
import com.weldetro.smartset.utils.TabLayoutUtils
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_intercom.*

class IntercomActivity : BaseActivity<IntercomPresenter>(),
        ActivityInterectionListener,
        OnDeleteDMCGroupsStateChangedListener,
        OnActivityLayoutGrayOut,
        IIntercomView,
        OnFinishIntercomActivityListener,
        OnResetAllChannelsClickListener {

    // Created when the activity is constructed. The same instance is page 0 of the pager and the
    // target of the group-list, delete, interrupt and end-pairing calls, so those calls reach the
    // page the user sees.
    private val intercomGroupsFragment: IntercomGroupsFragment = IntercomGroupsFragment.newInstance()

    // Page 1 of the pager; setupViewPager also stores it as bluetoothBackInteractionListener.
    private val intercomBluetoothFragment = IntercomScreenBluetoothFragment()

    // Stays null until the presenter calls isOnlyOneSupportedChannel, so a right-icon tap in
    // Bluetooth mode before that shows nothing.
    private var resetAllChannelsBottomSheetDialog: ResetAllChannelsBottomSheetDialogFragment? = null

    // Custom tab views, created in initDMCTab and initBluetoothTab and placed into tabs 0 and 1.
    private var tabLayoutDmcView: TabLayoutView? = null
    private var tabLayoutBluetoothView: TabLayoutView? = null

    // Rebuilt on every confirmation, because its text depends on the current selection.
    private var leaveGroupsConfirmDialog: MaterialDialog? = null

    private var intercomModeSwitchDialog: MaterialDialog? = null
    private var makeSureUnitInStandByDialog: MaterialDialog? = null
    // Built together with the bottom sheet in isOnlyOneSupportedChannel, so
    // onResetAllChannelsClick shows nothing before then.
    private var resetChannelsProcessMaterialDialog: MaterialDialog? = null

    private var bluetoothBackInteractionListener: OnFragmentBackPressedInteractionListener? = null

    // IDLE or SELECT. It decides whether back finishes the activity or only leaves selection, and
    // whether the right title reacts to taps.
    private var selectGroupState: MultiGroupsSelectState = MultiGroupsSelectState.IDLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews, because the synthetic view properties it uses
        // are looked up in this layout.
        setContentView(R.layout.activity_intercom)
        setupViews()
        // Views, tabs and dialogs are ready before the presenter is attached, so any callback it
        // makes on attach finds them set up.
        attachPresenter()
    }

    override fun setupViews() {
        setupToolbar()
        // The pager must come first: setupWithViewPager creates the tabs that initDMCAndICTabs
        // fetches with getTabAt and getChildAt.
        setupViewPager()
        initDMCAndICTabs()
        initDialogs()
        IntercomSelectedGroupsService.setGroupCapacityListener(this)
    }

    override fun onFinishActivity() {
        hideKeyboard()
        finish()
        // Replaces the default finish animation with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun showDialogThatDeviceIsNotInStandBy() {
        makeSureUnitInStandByDialog?.show()
    }

    // Has an effect only in DMC mode, and ends any selection first. The generic icon is set and
    // then replaced by the ski variant on ski devices; isShow controls both visibility and enabled
    // state.
    override fun showHideGroupManagerScreen(isShow: Boolean) {
        if (mPresenter.isDMCMode()) {
            interruptSelectGroupsState()
            activity_intercom_material_toolbar_view.apply {
                setRightIconImageRes(R.drawable.ic_list_of_groups)
                if (mPresenter.isSkiDevice()) {
                    setRightIconImageRes(R.drawable.ic_list_of_groups_ski)
                }
                setRightIconColorFilter(R.color.darkGrayElements)
                setRightIconAvailability(isShow)
                setRightIconEnable(isShow)
            }
        }
    }

    override fun onActivityLayoutGrayOut() {
        // Gray-out disables the tabs and the right icon together; onActivityLayoutNormalState
        // below undoes both and also hides the keyboard.
        disableTabLayout(true)
        isThreeDotsMenuEnabled(false)
    }

    override fun onActivityLayoutNormalState() {
        disableTabLayout(false)
        isThreeDotsMenuEnabled(true)
        hideKeyboard()
    }
    override fun onResetAllChannelsClick() {
        resetChannelsProcessMaterialDialog?.show()
    }

    override fun changeBackButtonState(isBackArrow: Boolean) {

    }

    private fun setupToolbar() {
        activity_intercom_material_toolbar_view.apply {
            setLeftIconImageRes(R.drawable.ic_close)
            setToolbarTitleText(R.string.homeSectionsIntercom)
            hideShadowView()
            // The close icon goes through onBackPressed, so the close and back-arrow states share
            // one decision path.
            setLeftIconClickListener(
                    View.OnClickListener { onBackPressed() })
            setRightTextClickListener(
                    View.OnClickListener {
                        // The right title only reacts while selecting; in IDLE it is hidden by
                        // interruptSelectGroupsState.
                        if (selectGroupState == MultiGroupsSelectState.SELECT)
                            showConfirmationDialogForRemovingDmcGroups()
                    })
            setRightIconClickListener(
                    View.OnClickListener {
                        // In Bluetooth mode the right icon is the three-dots menu that opens the
                        // reset sheet; in DMC mode it opens the group list.
                        if (!mPresenter.isDMCMode()) {
                            resetAllChannelsBottomSheetDialog?.show(supportFragmentManager, "reset_sheet_dialog")
                        } else intercomGroupsFragment.onGroupList(true)
                    })
        }
    }

    override fun getPresenter(): IntercomPresenter =
            IntercomPresenter.createPresenter()

    // DMC mode shows page 0 and sets the group icon from the presenter. Bluetooth mode shows page
    // 1 with a three-dots menu that starts disabled. Both paths then recolour the tabs and close
    // any dialogs from the previous mode.
    override fun updateDMCBluetoothScreen(isDMCMode: Boolean) {
        if (isDMCMode) {
            showHideGroupManagerScreen(mPresenter.isDmcGroupEnabled())
            activity_intercom_view_pager.currentItem = 0
        } else {
            activity_intercom_view_pager.currentItem = 1
            initThreeDotsMenuForBluetoothMode()
        }
        setupUnactiveTabsColors(isDMCMode)
        dismissAllDialogsAndKeyboardsBeforeSwitchModes()
    }

    // While a group is being edited, both the tabs and the group manager icon are locked.
    override fun isActiveGroupEditModeEnabled(isEditModeEnable: Boolean) {
        disableTabLayout(isEditModeEnable)
        disableGroupManagerIcon(isEditModeEnable)
    }

    override fun isThreeDotsMenuEnabled(isEnable: Boolean) {
        // Enabled uses darkGrayElements and disabled uses warmGrey, so the icon colour always
        // matches its clickable state.
        if (isEnable) {
            activity_intercom_material_toolbar_view.setRightIconColorFilter(R.color.darkGrayElements)
            activity_intercom_material_toolbar_view.setRightIconEnable(true)
        } else {
            activity_intercom_material_toolbar_view.setRightIconColorFilter(R.color.warmGrey)
            activity_intercom_material_toolbar_view.setRightIconEnable(false)
        }
    }

    override fun showSwitchingModeDialog(isSwitchingToDMCMode: Boolean) {
        showIntercomModeSwitchDialog(isSwitchingToDMCMode)
    }

    // Closes the mode switch dialog if it is still showing after five seconds
    private val mIntercomSwitchDialogTimer = object : CountDownTimer(5000, 1000) {
        // Ticks are ignored; only the end of the countdown matters.
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            // The dialog is cancelled only when the activity reports itself active, the dialog was
            // built and it is still showing; otherwise the timeout does nothing.
            if (isActive() && intercomModeSwitchDialog != null && intercomModeSwitchDialog!!.isShowing) {
                intercomModeSwitchDialog!!.cancel()
            }
        }
    }

    override fun updateTabsAvailability(isIntercomSupported: Boolean) {
        // Without intercom support the whole tab strip is hidden, so the mode cannot be switched
        // from this screen.
        if (!isIntercomSupported)
            activity_intercom_tab_layout.hide()
        else activity_intercom_tab_layout.show()
    }

    override fun onBackPressed() {
        // Bluetooth mode always finishes. In DMC mode, IDLE finishes, SELECT only leaves selection
        // and keeps the screen, and any other state is ignored.
        if (!mPresenter.isDMCMode()) {
            onFinishActivity()
        } else {
            when (selectGroupState) {
                MultiGroupsSelectState.IDLE -> onFinishActivity()
                MultiGroupsSelectState.SELECT -> {
                    interruptSelectGroupsState()
                }
                else -> {
                }
            }
        }
    }

    override fun onSelectGroupsStateActive() {
        // Remove starts disabled and grey until onGroupsSelected reports a count. The left icon
        // becomes a back arrow, and the tabs are locked so the mode cannot change mid-selection.
        selectGroupState = MultiGroupsSelectState.SELECT
        activity_intercom_material_toolbar_view.apply {
            setRightTitleText(R.string.dmcGroupManagerActionsRemove)
            setRightTitleTextColor(R.color.disabled_icon_color)
            setRightTitleEnable(false)
            setLeftIconImageRes(R.drawable.ic_back)
        }
        disableTabLayout(true)
    }

    override fun onGroupsSelected(num: Int) {
        activity_intercom_material_toolbar_view.apply {
            setRightTitleTextColor(R.color.redError)
            // For example, num = 3 formats the remove-groups string with 3, turns it red and
            // enables it.
            setRightTitleText(String.format(getString(R.string.dmcGroupManagerActionsRemoveGroups), num))
            setRightTitleEnable(true)
        }
    }

    override fun onNoGroupsSelected() {
        activity_intercom_material_toolbar_view.apply {
            setRightTitleTextColor(R.color.disabled_icon_color)
            setRightTitleText(R.string.dmcGroupManagerActionsRemove)
            setRightTitleEnable(false)
        }
    }

    private fun interruptSelectGroupsState() {
        // Reached from back press, group-manager refresh, Bluetooth menu setup and after deletion.
        // It resets the fragment, toolbar, shared selection and tabs together so none keeps a
        // stale SELECT look.
        selectGroupState = MultiGroupsSelectState.IDLE
        intercomGroupsFragment.onIntercomGroupSelectModeInterrupt()
        activity_intercom_material_toolbar_view.apply {
            setRightTitleInvisible()
            setRightTitleTextColor(R.color.disabled_icon_color)
            setLeftIconImageRes(R.drawable.ic_close)
        }
        IntercomSelectedGroupsService.clearSelectedGroups()
        disableTabLayout(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Selections are kept outside the activity, so they are cleared here to avoid carrying
        // over to the next screen.
        IntercomSelectedGroupsService.clearSelectedGroups()
    }

    private fun initDMCAndICTabs() {
        // The first child of a TabLayout is the strip holding one view per tab; the cast assumes
        // that strip is a LinearLayout.
        val tabStrip: LinearLayout = activity_intercom_tab_layout.getChildAt(0) as LinearLayout
        initDMCTab(tabStrip, R.color.darkGrayElements)
        initBluetoothTab(tabStrip, R.color.darkGrayElements)
    }

    private fun initDMCTab(tabstrip: LinearLayout, color: Int) {
        tabLayoutDmcView = TabLayoutView(this)
        tabLayoutDmcView?.setImageResource(R.drawable.ic_dmc)
        tabLayoutDmcView?.setTitleText(R.string.intercomNavigationBarDmc)
        tabLayoutDmcView?.setTextColor(color)
        tabLayoutDmcView?.setImageResourceColor(color)
        activity_intercom_tab_layout.getTabAt(0)?.customView = tabLayoutDmcView
        // Returning true consumes every touch, so the TabLayout never selects the tab itself. The
        // mode change goes to the presenter on ACTION_DOWN, and the page only moves when the
        // presenter calls updateDMCBluetoothScreen.
        tabstrip.getChildAt(0).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // true requests DMC mode; the Bluetooth tab below passes false.
                mPresenter.switchDMCtoIC(true)
            }
            true
        }
    }

    private fun initBluetoothTab(tabstrip: LinearLayout, color: Int) {
        tabLayoutBluetoothView = TabLayoutView(this)
        tabLayoutBluetoothView?.setImageResource(R.drawable.ic_bluetooth_black_24px)
        tabLayoutBluetoothView?.setTitleText(R.string.intercomNavigationBarBluetooth)
        tabLayoutBluetoothView?.setTextColor(color)
        tabLayoutBluetoothView?.setImageResourceColor(color)
        activity_intercom_tab_layout.getTabAt(1)?.customView = tabLayoutBluetoothView
        tabstrip.getChildAt(1).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                mPresenter.switchDMCtoIC(false)
            }
            true
        }
    }

    private fun showIntercomModeSwitchDialog(isSwithingToDMCMode: Boolean) {
        // Cancelling before restarting means each call gives the dialog a fresh five seconds. The
        // content is updated even when the dialog is already open, and it is shown only if it is
        // not open yet.
        mIntercomSwitchDialogTimer.cancel()
        if (isSwithingToDMCMode) intercomModeSwitchDialog?.setContent(R.string.intercomSwitchSwitchingToDMC)
        else intercomModeSwitchDialog?.setContent(R.string.intercomSwitchSwitchingToBluetooth)
        if (intercomModeSwitchDialog != null && !intercomModeSwitchDialog!!.isShowing)
            intercomModeSwitchDialog?.show()
        mIntercomSwitchDialogTimer.start()
    }

    private fun showConfirmationDialogForRemovingDmcGroups() {
        val selectedGroups = IntercomSelectedGroupsService.selectedGroups
        val groupsCount = selectedGroups.size
        // Wording by count: 1 group names it, 2 groups name both, and 5 groups name the first two
        // plus "3" for the rest (groupsCount - 2).
        val dialogTitle: String = if (groupsCount == 1) getString(R.string.dmcGroupManagerRemoveRemoveGroupTitle)
        else getString(R.string.dmcGroupManagerRemoveRemoveGroupsTitle)
        val dialogDescription: String = when (groupsCount) {
            1 -> String.format(getString(R.string.dmcGroupManagerRemoveRemoveGroupDescription), selectedGroups.first().groupName)
            2 -> String.format(getString(R.string.dmcGroupManagerRemoveRemoveGroupTwoDescription), selectedGroups.first().groupName, selectedGroups.elementAt(1).groupName)
            else -> String.format(getString(R.string.dmcGroupManagerRemoveRemoveGroupThreeMoreDescription), selectedGroups.first().groupName, selectedGroups.elementAt(1).groupName, groupsCount - 2)
        }
        leaveGroupsConfirmDialog = MaterialDialog.Builder(this)
                .title(dialogTitle)
                .content(dialogDescription)
                .negativeText(R.string.commonActionsCancel)
                .positiveText(R.string.dmcGroupManagerActionsRemove)
                .positiveColor(ContextCompat.getColor(this, R.color.main_active_color))
                .negativeColor(ContextCompat.getColor(this, R.color.main_active_color))
                .onNegative { materialDialog, _ -> materialDialog.dismiss() }
                .onPositive { materialDialog, _ ->
                    materialDialog.dismiss()
                    // The confirm dialog is dismissed before the delete starts.
                    deleteGroupsAndShowProgress()
                }
                .build()
        leaveGroupsConfirmDialog?.show()
    }

    private fun deleteGroupsAndShowProgress() {
        // The selected set must be passed before interruptSelectGroupsState clears the service;
        // swapping these lines would send an emptied selection.
        intercomGroupsFragment.onDeleteGroups(IntercomSelectedGroupsService.selectedGroups)
        interruptSelectGroupsState()
    }

    override fun onDeviceDisconnected() {
        super.onDeviceDisconnected()
        // Besides the base handling, it tells the groups fragment to end any pairing in progress.
        intercomGroupsFragment.onEndPairing()
    }

    private fun disableTabLayout(disable: Boolean) {
        // Acts only on the currently selected tab's custom view, and assumes one was set in
        // initDMCAndICTabs.
        val selectedTab: TabLayoutView =
                activity_intercom_tab_layout.getTabAt(activity_intercom_tab_layout.selectedTabPosition)?.customView as TabLayoutView
        if (disable) {
            activity_intercom_tab_layout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.unactive_tab_selector_color))
            selectedTab.setTextColor(R.color.warmGrey)
            selectedTab.setImageResourceColor(R.color.warmGrey)
            TabLayoutUtils.setTabLayoutStripsUnavailable(activity_intercom_tab_layout)
        } else {
            // Re-enabling also restores the close icon, since leaving selection or edit mode
            // returns here.
            activity_intercom_material_toolbar_view.setLeftIconImageRes(R.drawable.ic_close)
            activity_intercom_tab_layout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.dialog_progress_general_color))

            selectedTab.setTextColor(R.color.darkGrayElements)
            selectedTab.setImageResourceColor(R.color.darkGrayElements)
            TabLayoutUtils.setTabLayoutStripsAvailable(activity_intercom_tab_layout)
        }
    }

    private fun disableGroupManagerIcon(disable: Boolean) {
        // Edit mode disables the right icon by passing the inverse of disable.
        activity_intercom_material_toolbar_view!!.setRightIconEnable(!disable)
    }

    private fun setupUnactiveTabsColors(isDmcMode: Boolean) {
        // With isDmcMode = true, tab 1 (Bluetooth) turns warmGrey and tab 0 turns
        // darkGrayElements; false swaps them.
        val firstTabIndex = if (isDmcMode) 1 else 0
        val secondTabIndex = if (isDmcMode) 0 else 1
        val unactiveTab: TabLayoutView =
                activity_intercom_tab_layout.getTabAt(firstTabIndex)?.customView as TabLayoutView
        val activeTab: TabLayoutView =
                activity_intercom_tab_layout.getTabAt(secondTabIndex)?.customView as TabLayoutView

        unactiveTab.setTextColor(R.color.warmGrey)
        unactiveTab.setImageResourceColor(R.color.warmGrey)
        activeTab.setTextColor(R.color.darkGrayElements)
        activeTab.setImageResourceColor(R.color.darkGrayElements)
    }

    private fun initThreeDotsMenuForBluetoothMode() {
        // Any DMC selection is ended before the toolbar becomes the three-dots menu. The menu
        // stays disabled until the presenter calls isThreeDotsMenuEnabled(true).
        interruptSelectGroupsState()
        activity_intercom_material_toolbar_view.apply {
            setRightIconImageRes(R.drawable.ic_more)
            setRightIconAvailability(true)
        }
        isThreeDotsMenuEnabled(false)
    }

    private fun dismissAllDialogsAndKeyboardsBeforeSwitchModes() {
        // Closes the reset sheet and the groups fragment's sheets so none stays open over the
        // other mode's page.
        resetAllChannelsBottomSheetDialog?.also {
            it.dismissIfVisible()
        }
        intercomGroupsFragment.dissmisAllBottomSheetsDialogs()
        hideKeyboard()
    }

    private fun initDialogs() {
        // An indeterminate progress dialog that the user cannot cancel; it stays until the
        // five-second timer cancels it.
        intercomModeSwitchDialog = MaterialDialog.Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .widgetColor(ContextCompat.getColor(this, R.color.dialog_progress_general_color))
                .progress(true, 0)
                .build()

        // Shown by showDialogThatDeviceIsNotInStandBy; it can only be closed with OK.
        makeSureUnitInStandByDialog = MaterialDialog.Builder(this)
                .title(R.string.intercomSwitchStandbyTitle)
                .content(R.string.intercomSwitchStandbyMessage)
                .positiveText(R.string.commonActionsOk)
                .positiveColor(ContextCompat.getColor(this, R.color.dialog_progress_general_color))
                .cancelable(false)
                .onPositive { dialog, _ -> dialog.dismiss() }
                .build()
    }

    override fun isOnlyOneSupportedChannel(isOneSupported: Boolean) {
        var title = getString(R.string.bluetoothIntercomPairedRidersResetChannelsConfirmation)
        var description = getString(R.string.bluetoothIntercomPairedRidersResetChannelsDescription)
        // Chooses singular wording when only one channel is supported and plural otherwise. The
        // same flag goes to the bottom sheet so both use the same wording.
        if (isOneSupported) {
            title = getString(R.string.bluetoothIntercomPairedRidersResetChannelConfirmation)
            description = getString(R.string.bluetoothIntercomPairedRidersResetChannelDescription)
        }
        // Rebuilt on each call, so the latest support flag wins; a positive tap asks the presenter
        // to reset the channels.
        resetChannelsProcessMaterialDialog = MaterialDialog.Builder(this)
                .title(title)
                .content(description)
                .positiveText(R.string.commonActionsReset)
                .negativeText(R.string.commonActionsCancel)
                .onNegative { dialog, _ -> dialog.dismiss() }
                .onPositive { _, _ ->
                    mPresenter.resetICChannels()
                }
                .build()
        resetAllChannelsBottomSheetDialog = ResetAllChannelsBottomSheetDialogFragment.newInstance(isOneSupported)
    }

    private fun setupViewPager() {
        bluetoothBackInteractionListener = intercomBluetoothFragment
        // Order matters: groups is page 0 and Bluetooth is page 1, matching the currentItem values
        // in updateDMCBluetoothScreen and the tab indexes used elsewhere.
        val fragments = listOf<Fragment>(intercomGroupsFragment, intercomBluetoothFragment)
        val adapter = IntercomActivityFragmentPagerAdapter(
                supportFragmentManager, this, fragments)

        activity_intercom_view_pager.adapter = adapter
        activity_intercom_tab_layout.setupWithViewPager(activity_intercom_view_pager)
    }

    // Delegates to the base activity's check for the full-screen active call dialog.
    fun activeCallScreenVisible(): Boolean = isFullScreenActiveCallDialogShown()

}
