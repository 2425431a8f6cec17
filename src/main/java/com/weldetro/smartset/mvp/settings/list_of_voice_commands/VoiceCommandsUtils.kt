/*
 * Builds the ordered rows of a voice command help list, in two variants: an Asr list with 24 rows
 * and a shorter list with 15 rows. Each builder appends rows to a local list in display order. The
 * rows are section headers, each followed by the command rows of that section, so a row belongs to
 * a section only by its position. Command phrases are read as strings in a caller-chosen locale
 * through getStringByLocale, which depends on getConfigurationByLocale. Descriptions and titles
 * stay as resource ids, except for the first header's explanation text, which is formatted from
 * the context's own resources.
 */
package com.weldetro.smartset.mvp.settings.list_of_voice_commands

import android.content.Context
import android.content.res.Configuration
import com.weldetro.smartset.R
import java.util.Locale

/**
 * Holds no state: every function works only on its arguments, so each call builds a fresh list,
 * and repeated calls with the same context and locale give equal content.
 */
object VoiceCommandsUtils {

    /**
     * Builds 24 rows: 5 headers and 19 commands, in the sections basic, intercom, phone, music and
     * FM radio. Each command pairs a spoken phrase, read in the given locale, with a user-facing
     * description id. The description id is left for the consumer to resolve, so the two can end
     * up in different languages.
     */
    fun getListOfVoiceCommandsAsr(context: Context, locale: Locale): List<VoiceCommandModel> {
        // Acts as the builder for this call only; its insertion order is the order in which the
        // rows are shown.
        val commands = mutableListOf<VoiceCommandModel>()
        // Assigned once, just below; it carries the explanation text that only the first header
        // receives.
        var textCommand: String

        //BASIC FUNCTIONS

        //Explanation string
        textCommand = String.format(
            Locale.getDefault(),
            context.getString(R.string.voiceCommandsCommonAdvancedDescription),
            context.getString(R.string.voiceCommandsCommonAdvancedActivation)
        )
        // The basic-functions header is the only row with isDescription set to true and a non-null
        // description. Its text is already formatted here, while its title stays a resource id.
        commands.add(
            VoiceCommandModel(
                description = textCommand,
                title = (R.string.voiceCommandsBasicOperationsTitle),
                icon = 0,
                isDescription = true,
                isHeader = true,
                isExpanded = false
            )
        )


        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsBasicOperationsAdvancedBatteryStatus,
                    locale
                ),
                commandForUser = R.string.voiceCommandsBasicOperationsBatteryStatusDescription
            )
        )

        // Volume up and down, mute, unmute and the assistant row below appear only in this list.
        // getListOfVoiceCommands has none of them, so adding a basic command to one list does not
        // add it to the other.
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsBasicOperationsVolumeUp,
                    locale
                ),
                commandForUser = R.string.voiceCommandsBasicOperationsVolumeUpDescription
            )
        )

        // Each command row is built the same way: the phrase is read in the requested locale and
        // the description stays an id. Only the ids differ, so a new command needs a matching pair
        // of string resources.
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsBasicOperationsVolumeDown,
                    locale
                ),
                commandForUser = R.string.voiceCommandsBasicOperationsVolumeDownDescription
            )
        )

        // Mute and unmute sit next to each other so the pair reads together within the basic
        // section; moving either row changes its place on screen.
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsBasicOperationsMuteAudio,
                    locale
                ),
                commandForUser = R.string.voiceCommandsBasicOperationsMuteAudioDescription
            )
        )

        // The unmute phrase comes from the requested locale like the others. If that locale has no
        // translation, Android resource matching falls back to the default strings.
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsBasicOperationsUnmuteAudio,
                    locale
                ),
                commandForUser = R.string.voiceCommandsBasicOperationsUnmuteAudioDescription
            )
        )

        // Unlike the other command rows, this one passes isExpanded = false explicitly; the other
        // rows take whatever the constructor default is.
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsBasicOperationsAssistantOkGoogle,
                    locale
                ),
                commandForUser = R.string.voiceCommandsBasicOperationsAssistantDescription,
                isExpanded = false
            )
        )


        //INTERCOM FUNCTIONS

        //Section header
        commands.add(
            VoiceCommandModel(
                description = null,
                title = (R.string.voiceCommandsIntercomOperationsTitle),
                icon = 0,
                isDescription = false,
                isHeader = true,
                isExpanded = false
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsIntercomOperationsAdvancedCallIntercom,
                    locale
                ),
                commandForUser = R.string.voiceCommandsIntercomOperationsCallIntercomDescription
            )
        )


        //PHONE

        //Section header
        commands.add(
            VoiceCommandModel(
                description = null,
                title = (R.string.voiceCommandsPhoneOperationsTitle),
                icon = 0,
                isDescription = false,
                isHeader = true,
                isExpanded = false
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsPhoneOperationsRedialNumber,
                    locale
                ),
                commandForUser = R.string.voiceCommandsPhoneOperationsRedialNumberDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsPhoneOperationsSpeedDial,
                    locale
                ),
                commandForUser = R.string.voiceCommandsPhoneOperationsSpeedDialDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsPhoneOperationsAnswer,
                    locale
                ),
                commandForUser = R.string.voiceCommandsPhoneOperationsAnswerDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsPhoneOperationsIgnore,
                    locale
                ),
                commandForUser = R.string.voiceCommandsPhoneOperationsIgnoreDescription
            )
        )


        //MUSIC

        //Section header
        commands.add(
            VoiceCommandModel(
                title = (R.string.voiceCommandsMusicOperationsTitle),
                isHeader = true
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsMusicOperationsAdvancedMusicOn,
                    locale
                ),
                commandForUser = R.string.voiceCommandsMusicOperationsMusicOnDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsMusicOperationsAdvancedMusicOff,
                    locale
                ),
                commandForUser = R.string.voiceCommandsMusicOperationsMusicOffDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsMusicOperationsAdvancedNextTrack,
                    locale
                ),
                commandForUser = R.string.voiceCommandsMusicOperationsNextTrackDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsMusicOperationsAdvancedPreviousTrack,
                    locale
                ),
                commandForUser = R.string.voiceCommandsMusicOperationsPreviousTrackDescription
            )
        )


        //FM RADIO
        //Section header
        commands.add(
            VoiceCommandModel(
                title = (R.string.voiceCommandsFmRadioOperationsTitle),
                isHeader = true
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsFmRadioOperationsAdvancedRadioOn,
                    locale
                ),
                commandForUser = R.string.voiceCommandsFmRadioOperationsRadioOnDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsFmRadioOperationsAdvancedRadioOff,
                    locale
                ),
                commandForUser = R.string.voiceCommandsFmRadioOperationsRadioOffDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsFmRadioOperationsAdvancedNextStation,
                    locale
                ),
                commandForUser = R.string.voiceCommandsFmRadioOperationsNextStationDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsFmRadioOperationsAdvancedPreviousStation,
                    locale
                ),
                commandForUser = R.string.voiceCommandsFmRadioOperationsPreviousStationDescription
            )
        )


        // toList copies the builder into a new read-only list, so callers cannot add rows to, or
        // reorder, the list built here. The result always holds 24 entries.
        return commands.toList()
    }

    /**
     * Builds the shorter list of 15 rows: 4 headers and 11 commands. It uses the Rudimentary
     * phrase ids and a Rudimentary explanation text, opens with a command-list row, and has no
     * phone section. The description ids for battery, intercom, music and radio are the same as in
     * the Asr list, so only the spoken phrases differ.
     */
    fun getListOfVoiceCommands(context: Context, locale: Locale): List<VoiceCommandModel> {
        // Holds the rows for this call in display order; it is not shared with
        // getListOfVoiceCommandsAsr.
        val commands = mutableListOf<VoiceCommandModel>()
        // Receives the formatted explanation; the Rudimentary description is formatted with the
        // same activation phrase that the Asr variant uses.
        var textCommand: String

        //BASIC FUNCTIONS

        //Explanation string
        textCommand = String.format(
            Locale.getDefault(),
            context.getString(R.string.voiceCommandsCommonRudimentaryDescription),
            context.getString(R.string.voiceCommandsCommonAdvancedActivation)
        )
        // Same first header as the Asr list except for its description text, so a consumer that
        // keys on title or isHeader cannot tell the two lists apart by this row.
        commands.add(
            VoiceCommandModel(
                description = textCommand,
                title = (R.string.voiceCommandsBasicOperationsTitle),
                icon = 0,
                isDescription = true,
                isHeader = true,
                isExpanded = false
            )
        )


        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsBasicOperationsCommandList,
                    locale
                ),
                commandForUser = R.string.voiceCommandsBasicOperationsCommandListDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsBasicOperationsRudimentaryBatteryStatus,
                    locale
                ),
                commandForUser = R.string.voiceCommandsBasicOperationsBatteryStatusDescription
            )
        )


        //INTERCOM FUNCTIONS

        //Section header
        commands.add(
            VoiceCommandModel(
                description = null,
                title = (R.string.voiceCommandsIntercomOperationsTitle),
                icon = 0,
                isDescription = false,
                isHeader = true,
                isExpanded = false
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsIntercomOperationsRudimentaryCallIntercom,
                    locale
                ),
                commandForUser = R.string.voiceCommandsIntercomOperationsCallIntercomDescription
            )
        )


        //MUSIC

        //Section header
        commands.add(
            VoiceCommandModel(
                title = (R.string.voiceCommandsMusicOperationsTitle),
                isHeader = true
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsMusicOperationsRudimentaryMusicOn,
                    locale
                ),
                commandForUser = R.string.voiceCommandsMusicOperationsMusicOnDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsMusicOperationsRudimentaryMusicOff,
                    locale
                ),
                commandForUser = R.string.voiceCommandsMusicOperationsMusicOffDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsMusicOperationsRudimentaryNextTrack,
                    locale
                ),
                commandForUser = R.string.voiceCommandsMusicOperationsNextTrackDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsMusicOperationsRudimentaryPreviousTrack,
                    locale
                ),
                commandForUser = R.string.voiceCommandsMusicOperationsPreviousTrackDescription
            )
        )


        //FM RADIO
        //Section header
        commands.add(
            VoiceCommandModel(
                title = (R.string.voiceCommandsFmRadioOperationsTitle),
                isHeader = true
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsFmRadioOperationsRudimentaryRadioOn,
                    locale
                ),
                commandForUser = R.string.voiceCommandsFmRadioOperationsRadioOnDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsFmRadioOperationsRudimentaryRadioOff,
                    locale
                ),
                commandForUser = R.string.voiceCommandsFmRadioOperationsRadioOffDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsFmRadioOperationsRudimentaryNextStation,
                    locale
                ),
                commandForUser = R.string.voiceCommandsFmRadioOperationsNextStationDescription
            )
        )

        //String sample
        commands.add(
            VoiceCommandModel(
                voiceCommand = getStringByLocale(
                    context,
                    R.string.voiceCommandsFmRadioOperationsRudimentaryPreviousStation,
                    locale
                ),
                commandForUser = R.string.voiceCommandsFmRadioOperationsPreviousStationDescription
            )
        )


        // Returns a fresh read-only copy of 15 entries; the order here is the order in which the
        // sections are shown.
        return commands.toList()
    }

    private fun getStringByLocaleAsr(context: Context, stringLocale: Int, locale: Locale): String {
        val confUser = getConfigurationByLocale(context, locale)
        val contextUser = context.createConfigurationContext(confUser)
        val str: String = contextUser.resources.getString(stringLocale)
        val command = context.getString(R.string.voiceCommandsCommonAdvancedActivation)
        val commandIndexInFull = str.indexOf(command)
        val commandStartIndex = commandIndexInFull + command.length
        return StringBuffer()
            .append(str.substring(0, commandIndexInFull))
            .append(context.getString(R.string.voiceCommandsCommonAdvancedActivation))
            .append(str.substring(commandStartIndex, str.length))
            .toString()
    }

    /**
     * Reads one string in the given locale without touching the app's own locale. The lookup
     * happens on a temporary context, so every call builds a new configuration context: 19 per Asr
     * list and 11 per short list. Nothing is cached between calls.
     */
    private fun getStringByLocale(context: Context, stringLocale: Int, locale: Locale): String {
        // The configuration is derived from the caller's current one, so only the locale differs
        // in the resources used below.
        val confUser = getConfigurationByLocale(context, locale)
        // createConfigurationContext returns a separate Context; the original context and its
        // resources keep their own locale.
        val contextUser = context.createConfigurationContext(confUser)
        // Lookup follows normal Android resource matching, so an unsupported locale yields the
        // default-language string instead of failing.
        val str: String = contextUser.resources.getString(stringLocale)
        return str
    }

    /**
     * Copies the context's live configuration so that density, orientation and the other fields
     * stay as they are, then overrides just the locale. Calling setLocale on the object from
     * resources directly would change the shared configuration instead of a private copy.
     */
    private fun getConfigurationByLocale(context: Context, locale: Locale): Configuration {
        val config: Configuration = context.resources.configuration
        // The copy constructor gives an independent Configuration, so the setLocale call below
        // affects only confUser.
        val confUser = Configuration(config)
        // On Android, setLocale also updates the layout direction of the copy to match the locale,
        // so right-to-left locales get right-to-left resources.
        confUser.setLocale(locale)
        return confUser
    }
}
