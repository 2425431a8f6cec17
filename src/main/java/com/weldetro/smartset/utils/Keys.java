/*
 * Supplies 327 string constants, each naming one key, arranged as runs of fields that share a
 * camel-case prefix such as audioSettings, dmcGroupManager or voiceCommandsMusicOperations. Code
 * in the same package refers to a key through one of these fields. A mistyped field name therefore
 * fails at compile time, where a mistyped literal would still compile. Field names must be unique
 * within a class, and each value copies its name, so no two constants share a value. The class
 * holds no methods and no mutable state.
 */
package com.weldetro.smartset.utils;

/**
 * Holds lookup keys as package-private constants, so only code in com.weldetro.smartset.utils can use
 * them. Every value is exactly the text of its own field name. A rename in an editor changes only
 * the field, not the string, so the value must be edited by hand to keep the two matching. Because
 * each field is a static final String set from a literal, it is a compile-time constant. The
 * compiler copies the text into every class that reads it, so changing a value needs those classes
 * rebuilt as well. The class declares no constructor, so Java supplies a default one; nothing here
 * relies on creating an instance.
 */
class Keys {
    /**
     * Opens the audioSettings run of 28 constants, the largest contiguous prefix block before the
     * voiceCommands section. Inside it, names branch again by feature (AudioAnnouncements,
     * AudioMixing, AutomaticVolume, HeadsetLanguage, VoiceControl) and end in a role word such as
     * Title, Footer or Header. The value repeats that whole path, so two fields that differ only
     * in the last word, for example the AudioMixing Footer and Header, still give distinct
     * strings.
     */
    static final String audioSettingsAudioAnnouncementsFooter = "audioSettingsAudioAnnouncementsFooter";
    static final String audioSettingsAudioAnnouncementsTitle = "audioSettingsAudioAnnouncementsTitle";
    static final String audioSettingsAudioMixingDialogContent = "audioSettingsAudioMixingDialogContent";
    static final String audioSettingsAudioMixingDialogTitle = "audioSettingsAudioMixingDialogTitle";
    /**
     * The Off and On variants sit beside the plain DialogTitle, and the three values differ only
     * in their endings. Nothing in this class derives one from another, so a caller that picks one
     * by state must name the exact field.
     */
    static final String audioSettingsAudioMixingDialogTitleOff = "audioSettingsAudioMixingDialogTitleOff";
    static final String audioSettingsAudioMixingDialogTitleOn = "audioSettingsAudioMixingDialogTitleOn";
    static final String audioSettingsAudioMixingFooter = "audioSettingsAudioMixingFooter";
    /**
     * The suffixes IC, InBluetooth and InBluetoothWithoutDMC are part of the value exactly as
     * typed, capitals included. String equality in Java is case-sensitive, so a key spelled
     * audioSettingsAudioMixingFooterIc would not equal this constant.
     */
    static final String audioSettingsAudioMixingFooterIC = "audioSettingsAudioMixingFooterIC";
    static final String audioSettingsAudioMixingFooterInBluetooth = "audioSettingsAudioMixingFooterInBluetooth";
    static final String audioSettingsAudioMixingFooterInBluetoothWithoutDMC = "audioSettingsAudioMixingFooterInBluetoothWithoutDMC";
    static final String audioSettingsAudioMixingHeader = "audioSettingsAudioMixingHeader";
    static final String audioSettingsAudioMixingHeaderInBluetooth = "audioSettingsAudioMixingHeaderInBluetooth";
    static final String audioSettingsAutomaticVolumeFooter = "audioSettingsAutomaticVolumeFooter";
    static final String audioSettingsAutomaticVolumeHeader = "audioSettingsAutomaticVolumeHeader";
    /**
     * The four AutomaticVolume options are declared as High, Low, Medium, Off, which is
     * alphabetical order of that word rather than a level order. Declaration order has no effect
     * on any value, so a field's position says nothing about ranking.
     */
    static final String audioSettingsAutomaticVolumeHighOption = "audioSettingsAutomaticVolumeHighOption";
    static final String audioSettingsAutomaticVolumeLowOption = "audioSettingsAutomaticVolumeLowOption";
    static final String audioSettingsAutomaticVolumeMediumOption = "audioSettingsAutomaticVolumeMediumOption";
    static final String audioSettingsAutomaticVolumeOffOption = "audioSettingsAutomaticVolumeOffOption";
    static final String audioSettingsAutomaticVolumePickerTitle = "audioSettingsAutomaticVolumePickerTitle";
    static final String audioSettingsAutomaticVolumeTitle = "audioSettingsAutomaticVolumeTitle";
    static final String audioSettingsHeadsetLanguageFooter = "audioSettingsHeadsetLanguageFooter";
    static final String audioSettingsHeadsetLanguageTitle = "audioSettingsHeadsetLanguageTitle";
    static final String audioSettingsVoiceControlHintASR = "audioSettingsVoiceControlHintASR";
    static final String audioSettingsVoiceControlHintFreecom = "audioSettingsVoiceControlHintFreecom";
    static final String audioSettingsVoiceControlHintFreecomWithIntercom = "audioSettingsVoiceControlHintFreecomWithIntercom";
    static final String audioSettingsVoiceControlHintVoiceCommands = "audioSettingsVoiceControlHintVoiceCommands";
    static final String audioSettingsVoiceControlListOfCommands = "audioSettingsVoiceControlListOfCommands";
    static final String audioSettingsVoiceControlTitle = "audioSettingsVoiceControlTitle";
    /**
     * The aboutMisc run of five constants comes after audioSettings although it sorts earlier, so
     * the class is not kept in alphabetical order. To find every key with a given prefix, search
     * the whole file rather than one block.
     */
    static final String aboutMiscVersion = "aboutMiscVersion";
    static final String aboutMiscDescription = "aboutMiscDescription";
    static final String aboutMiscWebsite = "aboutMiscWebsite";
    static final String aboutMiscFacebook = "aboutMiscFacebook";
    static final String aboutMiscTwitter = "aboutMiscTwitter";
    /**
     * These literals are interned, so == happens to hold between a constant and the same literal
     * written elsewhere. A key read or built at run time is a different object, though, and must
     * be compared with equals. Shorter names can also be prefixes of longer ones:
     * "activeCallMiscAddRider".startsWith match on the value of activeCallMiscAddRiderToCall
     * returns true, so any prefix-based matching catches both.
     */
    static final String activeCallMiscAddedToCall = "activeCallMiscAddedToCall";
    static final String activeCallMiscCalling = "activeCallMiscCalling";
    static final String activeCallMiscIncomingCall = "activeCallMiscIncomingCall";
    static final String activeCallMiscOutgoingCall = "activeCallMiscOutgoingCall";
    static final String activeCallMiscEndMobileCall = "activeCallMiscEndMobileCall";
    static final String activeCallMiscAddRider = "activeCallMiscAddRider";
    static final String activeCallMiscAddRiderToCall = "activeCallMiscAddRiderToCall";
    static final String activeCallMiscAddPrivateChat = "activeCallMiscAddPrivateChat";
    static final String activeCallMiscAddGroup = "activeCallMiscAddGroup";
    static final String activeCallMiscPairPassanger = "activeCallMiscPairPassanger";
    static final String activeCallMiscRiderBusyTitle = "activeCallMiscRiderBusyTitle";
    static final String activeCallMiscRidingGroup = "activeCallMiscRidingGroup";
    /**
     * The bluetoothIntercom section holds 29 contiguous constants in four runs: PairedRiders (13),
     * NonPairedRiders (5), Pairing (6) and Tips (5). A prefix test on bluetoothIntercomPair
     * matches both the PairedRiders and the Pairing runs, because the two diverge only at the
     * letter after Pair (e versus i). It does not match NonPairedRiders, where Non comes before
     * Paired.
     */
    static final String bluetoothIntercomPairedRidersPairAnotherRider = "bluetoothIntercomPairedRidersPairAnotherRider";
    static final String bluetoothIntercomPairedRidersResetChannels = "bluetoothIntercomPairedRidersResetChannels";
    static final String bluetoothIntercomPairedRidersRename = "bluetoothIntercomPairedRidersRename";
    /**
     * ResetChannel and ResetChannels, with their Description and Confirmation forms, make two
     * families whose values differ only by one trailing s before the suffix. Choosing the singular
     * or plural key is left to callers.
     */
    static final String bluetoothIntercomPairedRidersResetChannel = "bluetoothIntercomPairedRidersResetChannel";
    static final String bluetoothIntercomPairedRidersRider = "bluetoothIntercomPairedRidersRider";
    static final String bluetoothIntercomPairedRidersRiderBusy = "bluetoothIntercomPairedRidersRiderBusy";
    static final String bluetoothIntercomPairedRidersRiderAndroid = "bluetoothIntercomPairedRidersRiderAndroid";
    static final String bluetoothIntercomPairedRidersResetChannelsDescription = "bluetoothIntercomPairedRidersResetChannelsDescription";
    static final String bluetoothIntercomPairedRidersResetChannelsConfirmation = "bluetoothIntercomPairedRidersResetChannelsConfirmation";
    static final String bluetoothIntercomPairedRidersResetChannelDescription = "bluetoothIntercomPairedRidersResetChannelDescription";
    static final String bluetoothIntercomPairedRidersResetChannelConfirmation = "bluetoothIntercomPairedRidersResetChannelConfirmation";
    static final String bluetoothIntercomPairedRidersConferenceStarted = "bluetoothIntercomPairedRidersConferenceStarted";
    static final String bluetoothIntercomPairedRidersConferenceStartedDescription = "bluetoothIntercomPairedRidersConferenceStartedDescription";
    static final String bluetoothIntercomNonPairedRidersFree = "bluetoothIntercomNonPairedRidersFree";
    static final String bluetoothIntercomNonPairedRidersPair = "bluetoothIntercomNonPairedRidersPair";
    static final String bluetoothIntercomNonPairedRidersCardoDevice = "bluetoothIntercomNonPairedRidersCardoDevice";
    static final String bluetoothIntercomNonPairedRidersNonCardoDevice = "bluetoothIntercomNonPairedRidersNonCardoDevice";
    static final String bluetoothIntercomNonPairedRidersHeadsetType = "bluetoothIntercomNonPairedRidersHeadsetType";
    static final String bluetoothIntercomPairingFailed = "bluetoothIntercomPairingFailed";
    static final String bluetoothIntercomPairingRetry = "bluetoothIntercomPairingRetry";
    static final String bluetoothIntercomPairingUnableToPair = "bluetoothIntercomPairingUnableToPair";
    static final String bluetoothIntercomPairingTryAgain = "bluetoothIntercomPairingTryAgain";
    static final String bluetoothIntercomPairingSuccessfull = "bluetoothIntercomPairingSuccessfull";
    static final String bluetoothIntercomPairingDismiss = "bluetoothIntercomPairingDismiss";
    static final String bluetoothIntercomTipsPair = "bluetoothIntercomTipsPair";
    static final String bluetoothIntercomTipsStartCall = "bluetoothIntercomTipsStartCall";
    static final String bluetoothIntercomTipsAddToConference = "bluetoothIntercomTipsAddToConference";
    static final String bluetoothIntercomTipsConference = "bluetoothIntercomTipsConference";
    static final String bluetoothIntercomTipsOkGotIt = "bluetoothIntercomTipsOkGotIt";
    /**
     * Because every field is a constant expression and all values are distinct, any of these
     * fields can be used as a case label in a switch on a String without a duplicate-label compile
     * error. The commonApp prefix is split: one commonApp constant opens this run and the other
     * closes it, with the commonActions (11) and commonConnection (7) runs between them.
     */
    static final String commonAppAppName = "commonAppAppName";
    static final String commonActionsDone = "commonActionsDone";
    static final String commonActionsReset = "commonActionsReset";
    static final String commonActionsOk = "commonActionsOk";
    static final String commonActionsDiscard = "commonActionsDiscard";
    static final String commonActionsSave = "commonActionsSave";
    static final String commonActionsCancel = "commonActionsCancel";
    static final String commonActionsNotNow = "commonActionsNotNow";
    static final String commonActionsSet = "commonActionsSet";
    static final String commonActionsPleaseWait = "commonActionsPleaseWait";
    static final String commonActionsFinish = "commonActionsFinish";
    static final String commonActionsAllowAccess = "commonActionsAllowAccess";
    static final String commonConnectionConnectionLost = "commonConnectionConnectionLost";
    /**
     * The same last word appears in several groups, as with commonConnectionReset,
     * commonActionsReset and generalSettingsResetResetToFactory. The values stay distinct because
     * the group prefix is part of each string.
     */
    static final String commonConnectionReset = "commonConnectionReset";
    static final String commonConnectionTurnOn = "commonConnectionTurnOn";
    static final String commonConnectionPairing = "commonConnectionPairing";
    static final String commonConnectionSearchingForHeadset = "commonConnectionSearchingForHeadset";
    static final String commonConnectionTurnedOff = "commonConnectionTurnedOff";
    static final String commonConnectionReconnect = "commonConnectionReconnect";
    static final String commonAppCardo = "commonAppCardo";
    /**
     * Only two contactList keys sit here. The other five, under contactListNavigationBar and
     * contactListMisc, come later after the dmcPairedGroup run, so the prefix covers seven
     * constants in two places.
     */
    static final String contactListAccessImportingContacts = "contactListAccessImportingContacts";
    static final String contactListAccessNoAccess = "contactListAccessNoAccess";
    /**
     * The dmcGroupManager run has 18 constants under Progress, Actions, Misc and Leave. In the
     * Leave names the word Leave repeats, as in dmcGroupManagerLeaveLeaveGroupTitle. The doubled
     * word is part of the value, and dropping one copy gives a string that matches no constant
     * here.
     */
    static final String dmcGroupManagerProgressLeaveGroups = "dmcGroupManagerProgressLeaveGroups";
    static final String dmcGroupManagerProgressLeave = "dmcGroupManagerProgressLeave";
    static final String dmcGroupManagerProgressSwitch = "dmcGroupManagerProgressSwitch";
    static final String dmcGroupManagerActionsCreateNew = "dmcGroupManagerActionsCreateNew";
    static final String dmcGroupManagerActionsJoinGroup = "dmcGroupManagerActionsJoinGroup";
    static final String dmcGroupManagerActionsLeaveGroups = "dmcGroupManagerActionsLeaveGroups";
    static final String dmcGroupManagerActionsLeave = "dmcGroupManagerActionsLeave";
    static final String dmcGroupManagerMiscAnyGroupsCreated = "dmcGroupManagerMiscAnyGroupsCreated";
    static final String dmcGroupManagerMiscSelectGroup = "dmcGroupManagerMiscSelectGroup";
    static final String dmcGroupManagerMiscUnnamedRider = "dmcGroupManagerMiscUnnamedRider";
    static final String dmcGroupManagerMiscGroupDefaultName = "dmcGroupManagerMiscGroupDefaultName";
    static final String dmcGroupManagerLeaveSelectGroupsToLeave = "dmcGroupManagerLeaveSelectGroupsToLeave";
    static final String dmcGroupManagerLeaveLeaveGroupTitle = "dmcGroupManagerLeaveLeaveGroupTitle";
    /**
     * Three description keys (ThreeMore, Two and the plain one) sit side by side. No method in
     * this class maps a count to one of them, so callers make that choice.
     */
    static final String dmcGroupManagerLeaveLeaveGroupThreeMoreDescription = "dmcGroupManagerLeaveLeaveGroupThreeMoreDescription";
    static final String dmcGroupManagerLeaveLeaveGroupTwoDescription = "dmcGroupManagerLeaveLeaveGroupTwoDescription";
    static final String dmcGroupManagerLeaveLeaveGroupDescription = "dmcGroupManagerLeaveLeaveGroupDescription";
    static final String dmcGroupManagerLeaveLeaveGroupsTitle = "dmcGroupManagerLeaveLeaveGroupsTitle";
    static final String dmcGroupManagerLeaveLeaveGroupsDescription = "dmcGroupManagerLeaveLeaveGroupsDescription";
    /**
     * The dmc prefix is spread out: dmcGroupManager, dmcPairing and dmcActions are here, while
     * dmcNonPairedGroup and dmcPairedGroup appear further down between other prefixes. In this run
     * RidersConnected and RiderConnected differ by a single s.
     */
    static final String dmcPairingSearchingForGroups = "dmcPairingSearchingForGroups";
    static final String dmcPairingPairingRiders = "dmcPairingPairingRiders";
    static final String dmcPairingRidersConnected = "dmcPairingRidersConnected";
    static final String dmcPairingRiderConnected = "dmcPairingRiderConnected";
    static final String dmcPairingPairMoreRiders = "dmcPairingPairMoreRiders";
    static final String dmcActionsPrivate = "dmcActionsPrivate";
    static final String dmcActionsSetPrivate = "dmcActionsSetPrivate";
    static final String dmcActionsBridge = "dmcActionsBridge";
    static final String dmcActionsMute = "dmcActionsMute";
    /**
     * The value uses a lowercase m in Unmute, so a caller that types dmcActionsUnMute as a literal
     * gets a different, unmatched string. Referring to the field avoids this.
     */
    static final String dmcActionsUnmute = "dmcActionsUnmute";
    static final String disconnectedAlertsNotConnectedUnitHeader = "disconnectedAlertsNotConnectedUnitHeader";
    static final String disconnectedAlertsNotConnectedUnitFooter = "disconnectedAlertsNotConnectedUnitFooter";
    static final String disconnectedAlertsUnitReconnectFooter = "disconnectedAlertsUnitReconnectFooter";
    static final String disconnectedAlertsUnitTurnOnBluetoothHeader = "disconnectedAlertsUnitTurnOnBluetoothHeader";
    static final String disconnectedAlertsUnitTurnOnBluetoothFooter = "disconnectedAlertsUnitTurnOnBluetoothFooter";
    static final String disconnectedAlertsUnitTurnOffByResetFooter = "disconnectedAlertsUnitTurnOffByResetFooter";
    static final String disconnectedAlertsUnitTurnOffFooter = "disconnectedAlertsUnitTurnOffFooter";
    /**
     * This is the only firmwareSettings key here. The other, firmwareSettingsPreviewHomeBody, sits
     * among the home keys further down.
     */
    static final String firmwareSettingsInstructionTitle = "firmwareSettingsInstructionTitle";
    /**
     * Four dayNightSettingsOptions constants, one of them OptionUnavailable alongside the three
     * mode names. These are separate from settingsListAppSettingsDayNightView, which has its own
     * prefix.
     */
    static final String dayNightSettingsOptionsOptionUnavailable = "dayNightSettingsOptionsOptionUnavailable";
    static final String dayNightSettingsOptionsNightOnly = "dayNightSettingsOptionsNightOnly";
    static final String dayNightSettingsOptionsDayOnly = "dayNightSettingsOptionsDayOnly";
    static final String dayNightSettingsOptionsAutoSwitch = "dayNightSettingsOptionsAutoSwitch";
    static final String fmMiscInvalidStation = "fmMiscInvalidStation";
    static final String fmMiscDiscardAll = "fmMiscDiscardAll";
    static final String fmMiscTapToAdd = "fmMiscTapToAdd";
    static final String fmMiscEmpty = "fmMiscEmpty";
    /**
     * The value is the nine characters f, m, M, i, s, c, M, H, z. The mixed case in MHz must match
     * exactly, since "fmMiscMhz".equals of this value is false.
     */
    static final String fmMiscMHz = "fmMiscMHz";
    /**
     * The fmSharing run of four mirrors the musicSharing run below in form, with Initiating,
     * activated and Stopping names. The two prefixes keep their values apart.
     */
    static final String fmSharingInitiatingSharing = "fmSharingInitiatingSharing";
    static final String fmSharingSharingActivated = "fmSharingSharingActivated";
    static final String fmSharingStoppingReceiving = "fmSharingStoppingReceiving";
    static final String fmSharingStoppingSharing = "fmSharingStoppingSharing";
    static final String generalSettingsNameTitle = "generalSettingsNameTitle";
    static final String generalSettingsNameDescription = "generalSettingsNameDescription";
    static final String generalSettingsNameTitleHelpHint = "generalSettingsNameTitleHelpHint";
    static final String generalSettingsResetResetToFactory = "generalSettingsResetResetToFactory";
    static final String generalSettingsResetResetConfirmationTitle = "generalSettingsResetResetConfirmationTitle";
    static final String generalSettingsResetResetConfirmationDescription = "generalSettingsResetResetConfirmationDescription";
    /**
     * The helpMisc run of seven includes helpMiscListOfCommands. It shares its ending with
     * audioSettingsVoiceControlListOfCommands, but the differing prefixes make the values
     * distinct.
     */
    static final String helpMiscFaq = "helpMiscFaq";
    static final String helpMiscContactSupport = "helpMiscContactSupport";
    static final String helpMiscQuickGuide = "helpMiscQuickGuide";
    static final String helpMiscUserGuides = "helpMiscUserGuides";
    static final String helpMiscListOfCommands = "helpMiscListOfCommands";
    static final String helpMiscHelp = "helpMiscHelp";
    static final String helpMiscSupport = "helpMiscSupport";
    /**
     * The home prefix covers three runs here: homeConnection (2), homeNotCompatible (5) and
     * homeObsolete (3). More home keys follow later in homeSections and homeDisconnectTitle, so a
     * search on home alone also matches homeSections and homeDisconnect.
     */
    static final String homeConnectionDisconnected = "homeConnectionDisconnected";
    static final String homeConnectionConnecting = "homeConnectionConnecting";
    static final String homeNotCompatibleOutdatedFirmwareTitle = "homeNotCompatibleOutdatedFirmwareTitle";
    static final String homeNotCompatibleOutdatedFirmwareDescription = "homeNotCompatibleOutdatedFirmwareDescription";
    static final String homeNotCompatibleNotCompatibleApp = "homeNotCompatibleNotCompatibleApp";
    static final String homeNotCompatibleNotCompatibleAppDescription = "homeNotCompatibleNotCompatibleAppDescription";
    static final String homeNotCompatibleOpenApp = "homeNotCompatibleOpenApp";
    static final String homeObsoleteHeadsetTitle = "homeObsoleteHeadsetTitle";
    static final String homeObsoleteHeadsetBody = "homeObsoleteHeadsetBody";
    static final String homeObsoleteFirmwareTitle = "homeObsoleteFirmwareTitle";
    /**
     * The intercomSwitch run has nine constants. SwitchToDMC and SwitchingToDMC differ only by the
     * letters ing, and a prefix test on intercomSwitchSwitch matches all eight Switch and
     * Switching names in this run but not intercomSwitchRider.
     */
    static final String intercomSwitchSwitchToDMC = "intercomSwitchSwitchToDMC";
    static final String intercomSwitchSwitchToBluetooth = "intercomSwitchSwitchToBluetooth";
    static final String intercomSwitchSwitchToDMCConfirmation = "intercomSwitchSwitchToDMCConfirmation";
    static final String intercomSwitchSwitchToDMCBridgeConfirmation = "intercomSwitchSwitchToDMCBridgeConfirmation";
    static final String intercomSwitchSwitchToBluetoothConfirmation = "intercomSwitchSwitchToBluetoothConfirmation";
    static final String intercomSwitchSwitchToBluetoothPrivateConfirmation = "intercomSwitchSwitchToBluetoothPrivateConfirmation";
    static final String intercomSwitchSwitchingToDMC = "intercomSwitchSwitchingToDMC";
    static final String intercomSwitchSwitchingToBluetooth = "intercomSwitchSwitchingToBluetooth";
    static final String intercomSwitchRider = "intercomSwitchRider";
    static final String intercomNavigationBarIntercom = "intercomNavigationBarIntercom";
    /**
     * Here the value uses Dmc with lowercase mc, while names such as intercomSwitchSwitchToDMC use
     * DMC in capitals. Each value follows its own field name, so a case-sensitive search for DMC
     * misses this key.
     */
    static final String intercomNavigationBarDmc = "intercomNavigationBarDmc";
    static final String intercomNavigationBarBluetooth = "intercomNavigationBarBluetooth";
    /**
     * Two dmcNonPairedGroup constants are placed between the intercom and keypad runs. A prefix
     * test on dmcPaired does not match them, because Non comes before Paired. It does match the
     * dmcPairedGroup run.
     */
    static final String dmcNonPairedGroupNoGroupsMessage = "dmcNonPairedGroupNoGroupsMessage";
    static final String dmcNonPairedGroupCreateNew = "dmcNonPairedGroupCreateNew";
    static final String keypadNavigationBarTitle = "keypadNavigationBarTitle";
    static final String keypadMiscMaxDigits = "keypadMiscMaxDigits";
    static final String keypadActionsSetSpeedDial = "keypadActionsSetSpeedDial";
    static final String keypadActionsSetQuickNumber = "keypadActionsSetQuickNumber";
    /**
     * The phone run has eight constants (three phoneActions, four phoneAlerts, one
     * phoneNavigationBarTitle). Together with the four phonePhoneNumber keys further down, twelve
     * constants start with phone. The voiceCommandsPhoneOperations keys start with voiceCommands
     * and are not among them.
     */
    static final String phoneActionsChangeNumber = "phoneActionsChangeNumber";
    static final String phoneActionsRedial = "phoneActionsRedial";
    static final String phoneActionsVoice = "phoneActionsVoice";
    static final String phoneAlertsQuickAccessResetDescription = "phoneAlertsQuickAccessResetDescription";
    static final String phoneAlertsQuickAccessResetTitle = "phoneAlertsQuickAccessResetTitle";
    static final String phoneAlertsSpeedDialResetDescription = "phoneAlertsSpeedDialResetDescription";
    static final String phoneAlertsSpeedDialResetTitle = "phoneAlertsSpeedDialResetTitle";
    static final String phoneNavigationBarTitle = "phoneNavigationBarTitle";
    /**
     * The seven dmcPairedGroup constants complete the dmc prefix. Counting every run, 37 constants
     * start with dmc.
     */
    static final String dmcPairedGroupBridgeBusy = "dmcPairedGroupBridgeBusy";
    static final String dmcPairedGroupCapacityLimit = "dmcPairedGroupCapacityLimit";
    static final String dmcPairedGroupCapacityDecreased = "dmcPairedGroupCapacityDecreased";
    static final String dmcPairedGroupGroup = "dmcPairedGroupGroup";
    static final String dmcPairedGroupYouAre = "dmcPairedGroupYouAre";
    static final String dmcPairedGroupManager = "dmcPairedGroupManager";
    static final String dmcPairedGroupMember = "dmcPairedGroupMember";
    static final String contactListNavigationBarSetSpeedDial = "contactListNavigationBarSetSpeedDial";
    static final String contactListNavigationBarSetQuickNumber = "contactListNavigationBarSetQuickNumber";
    static final String contactListMiscTopMatches = "contactListMiscTopMatches";
    static final String contactListMiscNoResults = "contactListMiscNoResults";
    static final String contactListMiscUnnamed = "contactListMiscUnnamed";
    /**
     * The musicSharing run (7) is followed by two musicSongInfo keys for unknown track and artist.
     */
    static final String musicSharingInitiatingMusicSharing = "musicSharingInitiatingMusicSharing";
    static final String musicSharingSharingModeActivated = "musicSharingSharingModeActivated";
    static final String musicSharingReceiving = "musicSharingReceiving";
    static final String musicSharingUnableToShare = "musicSharingUnableToShare";
    static final String musicSharingRiderBusy = "musicSharingRiderBusy";
    static final String musicSharingStoppingMusicReceiving = "musicSharingStoppingMusicReceiving";
    static final String musicSharingStoppingMusicSharing = "musicSharingStoppingMusicSharing";
    static final String musicSongInfoUnknownTrack = "musicSongInfoUnknownTrack";
    static final String musicSongInfoUnknownArtist = "musicSongInfoUnknownArtist";
    /**
     * The settingsList run of 14 holds three Sections keys, then Headset, AppSettings and Support
     * entries, and ends with settingsListTitleSettings. It is separate from the settingsDeviceName
     * run further down, though both begin with settings.
     */
    static final String settingsListSectionsHeadset = "settingsListSectionsHeadset";
    static final String settingsListSectionsAppSettings = "settingsListSectionsAppSettings";
    static final String settingsListSectionsSupport = "settingsListSectionsSupport";
    static final String settingsListHeadsetAudioSettings = "settingsListHeadsetAudioSettings";
    static final String settingsListHeadsetRds = "settingsListHeadsetRds";
    static final String settingsListHeadsetRdsTitle = "settingsListHeadsetRdsTitle";
    static final String settingsListHeadsetRdsDescription = "settingsListHeadsetRdsDescription";
    static final String settingsListHeadsetFirmwareUpdate = "settingsListHeadsetFirmwareUpdate";
    static final String settingsListAppSettingsDayNightView = "settingsListAppSettingsDayNightView";
    static final String settingsListAppSettingsLanguage = "settingsListAppSettingsLanguage";
    static final String settingsListSupportHelp = "settingsListSupportHelp";
    static final String settingsListSupportAbout = "settingsListSupportAbout";
    static final String settingsListSupportTermsAndConditions = "settingsListSupportTermsAndConditions";
    static final String settingsListTitleSettings = "settingsListTitleSettings";
    /**
     * speedDialActionsSet and keypadActionsSetSpeedDial use similar words but different prefixes,
     * so their values are distinct strings.
     */
    static final String speedDialActionsDontAllow = "speedDialActionsDontAllow";
    static final String speedDialActionsSearch = "speedDialActionsSearch";
    static final String speedDialActionsKeypad = "speedDialActionsKeypad";
    static final String speedDialActionsSet = "speedDialActionsSet";
    static final String speedDialNavigationBarTitle = "speedDialNavigationBarTitle";
    static final String phonePhoneNumberSpeedDialDescription = "phonePhoneNumberSpeedDialDescription";
    static final String phonePhoneNumberQuickNumberDescription = "phonePhoneNumberQuickNumberDescription";
    static final String phonePhoneNumberUnknown = "phonePhoneNumberUnknown";
    static final String phonePhoneNumberFree = "phonePhoneNumberFree";
    /**
     * Six quickAccess constants, three for sections and three for phone entries. The section
     * prefix must be copied exactly as written in these names for a lookup or search to match.
     */
    static final String quickAccessSecitonsAudio = "quickAccessSecitonsAudio";
    static final String quickAccessSecitonsIntercom = "quickAccessSecitonsIntercom";
    static final String quickAccessSecitonsPhone = "quickAccessSecitonsPhone";
    static final String quickAccessPhoneSpeedDial = "quickAccessPhoneSpeedDial";
    static final String quickAccessPhoneVoice = "quickAccessPhoneVoice";
    static final String quickAccessPhoneRedial = "quickAccessPhoneRedial";
    static final String homeSectionsFmRadio = "homeSectionsFmRadio";
    static final String homeSectionsIntercom = "homeSectionsIntercom";
    static final String homeSectionsMusic = "homeSectionsMusic";
    static final String homeSectionsQuickAccess = "homeSectionsQuickAccess";
    static final String homeSectionsPhone = "homeSectionsPhone";
    /**
     * The two single constants on this and the next line each start a prefix shared with keys
     * elsewhere in the file (firmwareSettings and home). Placing them here does not change their
     * values.
     */
    static final String firmwareSettingsPreviewHomeBody = "firmwareSettingsPreviewHomeBody";
    static final String homeDisconnectTitle = "homeDisconnectTitle";
    /**
     * The settingsDeviceName run has nine constants. The three numbered names end in 1, 2 and 4,
     * and the digits are part of the values. The run closes with settingsDeviceNameUnknown.
     */
    static final String settingsDeviceNameFreecom1 = "settingsDeviceNameFreecom1";
    static final String settingsDeviceNameFreecom2 = "settingsDeviceNameFreecom2";
    static final String settingsDeviceNameFreecom4 = "settingsDeviceNameFreecom4";
    static final String settingsDeviceNamePacktalk = "settingsDeviceNamePacktalk";
    static final String settingsDeviceNameSmarth = "settingsDeviceNameSmarth";
    static final String settingsDeviceNameSmartpack = "settingsDeviceNameSmartpack";
    static final String settingsDeviceNamePacktalkSlim = "settingsDeviceNamePacktalkSlim";
    static final String settingsDeviceNamePacktalkBold = "settingsDeviceNamePacktalkBold";
    static final String settingsDeviceNameUnknown = "settingsDeviceNameUnknown";
    /**
     * Six termsAndConditions constants in three Header and Body pairs, each pair listed header
     * first.
     */
    static final String termsAndConditionsLiabilityHeader = "termsAndConditionsLiabilityHeader";
    static final String termsAndConditionsLiabilityBody = "termsAndConditionsLiabilityBody";
    static final String termsAndConditionsSafetyHeader = "termsAndConditionsSafetyHeader";
    static final String termsAndConditionsSafetyBody = "termsAndConditionsSafetyBody";
    static final String termsAndConditionsAcknowledgementHeader = "termsAndConditionsAcknowledgementHeader";
    static final String termsAndConditionsAcknowledgementBody = "termsAndConditionsAcknowledgementBody";
    /**
     * The voiceCommands section has 61 constants in six runs: Common (6), BasicOperations (16),
     * FmRadioOperations (13), IntercomOperations (4), MusicOperations (13) and PhoneOperations
     * (9). Each run ends with its own Title constant.
     */
    static final String voiceCommandsCommonRudimentaryDescription = "voiceCommandsCommonRudimentaryDescription";
    static final String voiceCommandsCommonRudimentaryActivation = "voiceCommandsCommonRudimentaryActivation";
    static final String voiceCommandsCommonAdvancedDescription = "voiceCommandsCommonAdvancedDescription";
    static final String voiceCommandsCommonAdvancedActivation = "voiceCommandsCommonAdvancedActivation";
    static final String voiceCommandsCommonStandaloneCommandClarification = "voiceCommandsCommonStandaloneCommandClarification";
    static final String voiceCommandsCommonTitle = "voiceCommandsCommonTitle";
    /**
     * BasicOperations mixes shapes. Battery status has Rudimentary and Advanced names followed by
     * one shared Description, while the volume, mute and command-list entries are a single name
     * followed by its Description.
     */
    static final String voiceCommandsBasicOperationsAssistantOkGoogle = "voiceCommandsBasicOperationsAssistantOkGoogle";
    static final String voiceCommandsBasicOperationsAssistantDescription = "voiceCommandsBasicOperationsAssistantDescription";
    static final String voiceCommandsBasicOperationsRudimentaryBatteryStatus = "voiceCommandsBasicOperationsRudimentaryBatteryStatus";
    static final String voiceCommandsBasicOperationsAdvancedBatteryStatus = "voiceCommandsBasicOperationsAdvancedBatteryStatus";
    static final String voiceCommandsBasicOperationsBatteryStatusDescription = "voiceCommandsBasicOperationsBatteryStatusDescription";
    static final String voiceCommandsBasicOperationsVolumeDown = "voiceCommandsBasicOperationsVolumeDown";
    static final String voiceCommandsBasicOperationsVolumeDownDescription = "voiceCommandsBasicOperationsVolumeDownDescription";
    static final String voiceCommandsBasicOperationsVolumeUp = "voiceCommandsBasicOperationsVolumeUp";
    static final String voiceCommandsBasicOperationsVolumeUpDescription = "voiceCommandsBasicOperationsVolumeUpDescription";
    static final String voiceCommandsBasicOperationsMuteAudio = "voiceCommandsBasicOperationsMuteAudio";
    static final String voiceCommandsBasicOperationsMuteAudioDescription = "voiceCommandsBasicOperationsMuteAudioDescription";
    static final String voiceCommandsBasicOperationsUnmuteAudio = "voiceCommandsBasicOperationsUnmuteAudio";
    static final String voiceCommandsBasicOperationsUnmuteAudioDescription = "voiceCommandsBasicOperationsUnmuteAudioDescription";
    static final String voiceCommandsBasicOperationsCommandList = "voiceCommandsBasicOperationsCommandList";
    static final String voiceCommandsBasicOperationsCommandListDescription = "voiceCommandsBasicOperationsCommandListDescription";
    static final String voiceCommandsBasicOperationsTitle = "voiceCommandsBasicOperationsTitle";
    /**
     * Each FmRadio command is a triple of Description, Rudimentary and Advanced, listed
     * description first. Four triples plus the Title give 13. MusicOperations below has the same
     * shape and count, and IntercomOperations is one such triple plus its Title.
     */
    static final String voiceCommandsFmRadioOperationsNextStationDescription = "voiceCommandsFmRadioOperationsNextStationDescription";
    static final String voiceCommandsFmRadioOperationsRudimentaryNextStation = "voiceCommandsFmRadioOperationsRudimentaryNextStation";
    static final String voiceCommandsFmRadioOperationsAdvancedNextStation = "voiceCommandsFmRadioOperationsAdvancedNextStation";
    static final String voiceCommandsFmRadioOperationsPreviousStationDescription = "voiceCommandsFmRadioOperationsPreviousStationDescription";
    static final String voiceCommandsFmRadioOperationsRudimentaryPreviousStation = "voiceCommandsFmRadioOperationsRudimentaryPreviousStation";
    static final String voiceCommandsFmRadioOperationsAdvancedPreviousStation = "voiceCommandsFmRadioOperationsAdvancedPreviousStation";
    static final String voiceCommandsFmRadioOperationsRadioOnDescription = "voiceCommandsFmRadioOperationsRadioOnDescription";
    static final String voiceCommandsFmRadioOperationsRudimentaryRadioOn = "voiceCommandsFmRadioOperationsRudimentaryRadioOn";
    static final String voiceCommandsFmRadioOperationsAdvancedRadioOn = "voiceCommandsFmRadioOperationsAdvancedRadioOn";
    static final String voiceCommandsFmRadioOperationsRadioOffDescription = "voiceCommandsFmRadioOperationsRadioOffDescription";
    static final String voiceCommandsFmRadioOperationsRudimentaryRadioOff = "voiceCommandsFmRadioOperationsRudimentaryRadioOff";
    static final String voiceCommandsFmRadioOperationsAdvancedRadioOff = "voiceCommandsFmRadioOperationsAdvancedRadioOff";
    static final String voiceCommandsFmRadioOperationsTitle = "voiceCommandsFmRadioOperationsTitle";
    static final String voiceCommandsIntercomOperationsCallIntercomDescription = "voiceCommandsIntercomOperationsCallIntercomDescription";
    static final String voiceCommandsIntercomOperationsRudimentaryCallIntercom = "voiceCommandsIntercomOperationsRudimentaryCallIntercom";
    static final String voiceCommandsIntercomOperationsAdvancedCallIntercom = "voiceCommandsIntercomOperationsAdvancedCallIntercom";
    static final String voiceCommandsIntercomOperationsTitle = "voiceCommandsIntercomOperationsTitle";
    static final String voiceCommandsMusicOperationsNextTrackDescription = "voiceCommandsMusicOperationsNextTrackDescription";
    static final String voiceCommandsMusicOperationsRudimentaryNextTrack = "voiceCommandsMusicOperationsRudimentaryNextTrack";
    static final String voiceCommandsMusicOperationsAdvancedNextTrack = "voiceCommandsMusicOperationsAdvancedNextTrack";
    static final String voiceCommandsMusicOperationsPreviousTrackDescription = "voiceCommandsMusicOperationsPreviousTrackDescription";
    static final String voiceCommandsMusicOperationsRudimentaryPreviousTrack = "voiceCommandsMusicOperationsRudimentaryPreviousTrack";
    static final String voiceCommandsMusicOperationsAdvancedPreviousTrack = "voiceCommandsMusicOperationsAdvancedPreviousTrack";
    static final String voiceCommandsMusicOperationsMusicOnDescription = "voiceCommandsMusicOperationsMusicOnDescription";
    static final String voiceCommandsMusicOperationsRudimentaryMusicOn = "voiceCommandsMusicOperationsRudimentaryMusicOn";
    static final String voiceCommandsMusicOperationsAdvancedMusicOn = "voiceCommandsMusicOperationsAdvancedMusicOn";
    static final String voiceCommandsMusicOperationsMusicOffDescription = "voiceCommandsMusicOperationsMusicOffDescription";
    static final String voiceCommandsMusicOperationsRudimentaryMusicOff = "voiceCommandsMusicOperationsRudimentaryMusicOff";
    static final String voiceCommandsMusicOperationsAdvancedMusicOff = "voiceCommandsMusicOperationsAdvancedMusicOff";
    static final String voiceCommandsMusicOperationsTitle = "voiceCommandsMusicOperationsTitle";
    /**
     * PhoneOperations has no Rudimentary or Advanced forms. It holds four Description-then-name
     * pairs and the Title, nine constants in all.
     */
    static final String voiceCommandsPhoneOperationsAnswerDescription = "voiceCommandsPhoneOperationsAnswerDescription";
    static final String voiceCommandsPhoneOperationsAnswer = "voiceCommandsPhoneOperationsAnswer";
    static final String voiceCommandsPhoneOperationsIgnoreDescription = "voiceCommandsPhoneOperationsIgnoreDescription";
    static final String voiceCommandsPhoneOperationsIgnore = "voiceCommandsPhoneOperationsIgnore";
    static final String voiceCommandsPhoneOperationsRedialNumberDescription = "voiceCommandsPhoneOperationsRedialNumberDescription";
    static final String voiceCommandsPhoneOperationsRedialNumber = "voiceCommandsPhoneOperationsRedialNumber";
    static final String voiceCommandsPhoneOperationsSpeedDialDescription = "voiceCommandsPhoneOperationsSpeedDialDescription";
    static final String voiceCommandsPhoneOperationsSpeedDial = "voiceCommandsPhoneOperationsSpeedDial";
    /**
     * This Title closes the class. The six voiceCommands Title keys differ only in the subgroup
     * word before Title, so the full field name is needed to pick one.
     */
    static final String voiceCommandsPhoneOperationsTitle = "voiceCommandsPhoneOperationsTitle";
}
