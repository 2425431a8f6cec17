/*
 * Shows the headset's supported languages as RecyclerView rows, each with the name in its own
 * locale and in the phone's default locale, and a check mark on the selected one. Whether the
 * device type is in DeviceSupportUtils.notASRFamily decides the row count, the footer and the
 * marker. Both update methods redraw every row. A tap is only passed to the listener, so the check
 * mark moves only when updateSelectedLanguage is called.
 */
package com.weldetro.smartset.mvp.settings.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.bluetooth.packet.messeges.settings.Language
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show
import com.weldetro.smartset.utils.DeviceSupportUtils
import kotlinx.android.synthetic.main.item_headset_language.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Locale

class HeadsetLanguageAdapter(var languageList: List<Language>,
                             val listener: IChangeSelectedLanguageListener,
                             val deviceType: HSTypeConfig.DeviceType?)
  : BaseAdapter<BaseAdapter.BaseViewHolder>() {

  /**
   * Stays null until updateSelectedLanguage runs, so no row is checked at first. The check mark
   * goes on the row whose Language is equal to this value.
   */
  var selectedLanguage: Language? = null

  override fun getItemAtPosition(position: Int) = languageList[position] ?: -1

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
    return when (viewType) {
      ITEM -> {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_headset_language, viewGroup, false)
        HeadsetLanguageViewHolder(view)
      }
      FOOTER -> {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_headset_language_footer, viewGroup, false)
        FooterViewHolder(view)
      }
      else-> {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_headset_language_footer, viewGroup, false)
        FooterViewHolder(view)
      }
    }
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    when (holder.itemViewType) {
      ITEM -> (holder as HeadsetLanguageViewHolder).bind(position)
      FOOTER -> (holder as FooterViewHolder).bind(position)
    }
  }
  /**
   * Computed once from the constructor's deviceType, so a later device change needs a new adapter.
   * A null deviceType is also looked up in the set.
   */
  var isNonAsrDevice = DeviceSupportUtils.notASRFamily.contains(deviceType)
  var nonAsrLabel = " *"

  // Devices without voice recognition get neither the marker on languages nor the footer row
  init {
    if(isNonAsrDevice){
      nonAsrLabel=""
    }
  }

  /**
   * For example, 5 languages on a device not in the set give 6 rows, and row 5 becomes the footer.
   */
  override fun getItemCount(): Int {
    return if(isNonAsrDevice) languageList.size else languageList.size + 1
  }

  /**
   * Any position at or past the list size is the footer, which only exists when getItemCount added
   * the extra row.
   */
  override fun getItemViewType(position: Int): Int {
    return if(languageList.size>position)
      ITEM
    else
      FOOTER
  }

  fun updateHeadsetLanguageList(languageList: List<Language>) {
    this.languageList = languageList
    notifyDataSetChanged()
  }

  fun updateSelectedLanguage(language: Language) {
    selectedLanguage = language
    notifyDataSetChanged()
  }

  inner class HeadsetLanguageViewHolder(itemView: View) : BaseViewHolder(itemView) {
    override fun bind(position: Int) {
      val language = languageList[position]
      val languageLocal = language?.locale
      val currentLocale = Locale.getDefault()
      // Passing the language's own locale gives its native name, such as a German entry shown in
      // German, whatever the phone language is.
      itemView.item_headset_language_english_text.text = languageLocal?.getDisplayName(languageLocal)?.capitalize()


      // Only languages with isAsr not true get the label appended. It is empty for devices in the
      // set, so those rows carry no marker.
      val localizedLanguageName: String? = if(language?.isAsr == true){
        languageLocal?.getDisplayName(currentLocale)?.capitalize()
      }else{
        languageLocal?.getDisplayName(currentLocale)?.capitalize() + nonAsrLabel
      }

      itemView.item_headset_language_original_text.text = localizedLanguageName
      if (language == selectedLanguage)
        itemView.item_headset_language_check_icon.show()
      else
        itemView.item_headset_language_check_icon.hide()

      // Selection is not changed here. The tapped language goes to the listener, which sends it to
      // the device.
      itemView.onClick { listener.selectlanguageToDevice(language) }
    }
  }

  inner class FooterViewHolder(itemView: View) : BaseViewHolder(itemView) {
    override fun bind(position: Int) {
    }
  }

  companion object {
    const val ITEM = 0
    const val FOOTER = 1
  }
}
