/*
 * The two audio priority choices: intercom or the audio source.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

enum class AudioPriority { INTERCOM, AUDIO_SOURCE }
