package com.weldetro.smartset.mvp.quick_access.audio

/**
 * Screen layouts for the quick access audio area, chosen by QuickAccessPresenter.
 */
enum class AudioFragmentType {

    /**
     * FM with bluetooth intercom or DMC.
     */
    FM,

    //with bluetooth intercom or DMC
    MUSIC,

    //unsupported ic and fm features
    MUSIC_ONLY,

    //unsupported ic feature
    FM_WITHOUT_IC,

    //unsupported ic feature, fm is available
    MUSIC_WITHOUT_IC;

}
