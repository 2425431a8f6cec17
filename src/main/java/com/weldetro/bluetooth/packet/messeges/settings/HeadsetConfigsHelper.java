/*
 * Parses a settings reply byte array into one config object per setting type and exposes them
 * through getters. The constructor fills a pending set with every SettingsType. parseData then
 * walks the bytes from offset 3, matches each record's first byte against the pending types'
 * indexes, hands the record to setupConfigs and jumps ahead by the record's size. Parsed types
 * leave the pending set, so afterwards getHeadsetSettings reports the types not found, filtered by
 * ADDITIONAL_NEEDED_PARAMETERS. Serial-number and headset-type records are cross-checked, so the
 * stored device type is narrowed by serial prefix whichever of the two records comes first.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.configs.A2DPOverICConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.AGCConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.ASRConfidenceThreshold;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPMixingConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPSWVersionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPSpeechlessASRActiveConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CTLConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMPropsConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMStationConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMTemporaryStationConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSSWVersion;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSSerialNumberConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.ICToPhoneConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.LanguageConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.LanguageListConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PackTalkToogleConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.ParallelAudioConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PublicHSVersionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.RDSConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VCMConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXActivityConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXOpenICConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXPriorityConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXSensitivityConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig;
import com.weldetro.bluetooth.utils.DataTypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Helper class responsible for splitting headset data into separate settings
 */
public class HeadsetConfigsHelper {

    /**
     * Holds each SettingsType constant exactly once; the constructor copies it into the pending
     * set, so every type can be matched on the first parse.
     */
    public static final List<SettingsType> ALL_AVAILABLE_SETTINGS = Arrays.asList(
            SettingsType.VCM,
            SettingsType.CTL,
            SettingsType.AGC,
            SettingsType.VOXSensitivity,
            SettingsType.VOXActivity,
            SettingsType.RDS,
            SettingsType.ICToPhone,
            SettingsType.language,
            SettingsType.FMregion,
            SettingsType.VOXOpenIC,
            SettingsType.VOXPriority,
            SettingsType.A2DPOverIC,
            SettingsType.hotDial,
            SettingsType.FMStation,
            SettingsType.FMTemporaryStation,
            SettingsType.volumes,
            SettingsType.hsType,
            SettingsType.hsSerial,
            SettingsType.hsSW,
            SettingsType.packtalkToogle,
            SettingsType.parallelAudio,
            SettingsType.languageList,
            SettingsType.ppf,
            SettingsType.publicHSVersion,
            SettingsType.cfpMixing,
            SettingsType.cfpSWVersionConfig,
            SettingsType.asrConfidence,
            SettingsType.cfpSpeechlessASRActive,
            SettingsType.fm_props,
            SettingsType.hfp_mix,
            SettingsType.lr_speakers,
            SettingsType.noise_gate);

    public static final List<SettingsType> CONFIGS_NEEDED_GET_ALL_SETTINGS = Arrays.asList(
            SettingsType.FMStation,
            SettingsType.VOXActivity,
            SettingsType.language,
            SettingsType.FMregion,
            SettingsType.volumes,
            SettingsType.cfpSpeechlessASRActive);

    /**
     * Filter used by intersectionedArray: a pending type is reported by getHeadsetSettings only if
     * it is listed here. Types such as CTL, ICToPhone, hsSW or hfp_mix are therefore never
     * reported, even when their records are absent.
     */
    private static final List<SettingsType> ADDITIONAL_NEEDED_PARAMETERS = Arrays.asList(
            SettingsType.VCM,
            SettingsType.AGC,
            SettingsType.VOXSensitivity,
            SettingsType.VOXActivity,
            SettingsType.RDS,
            SettingsType.language,
            SettingsType.FMregion,
            SettingsType.hsSerial,
            SettingsType.A2DPOverIC,
            SettingsType.hotDial,
            SettingsType.FMStation,
            SettingsType.volumes,
            SettingsType.hsType,
            SettingsType.packtalkToogle,
            SettingsType.languageList,
            SettingsType.ppf,
            SettingsType.publicHSVersion,
            SettingsType.cfpSpeechlessASRActive,
            SettingsType.asrConfidence,
            SettingsType.cfpSWVersionConfig
    );

    private AGCConfig mAGCConfig;
    private VCMConfig mVCMConfig;
    private CTLConfig mCTLConfig;
    private VOXSensitivityConfig mVOXSensitivityConfig;
    private RDSConfig mRDSConfig;
    private VOXActivityConfig mVOXActivityConfig;
    private ICToPhoneConfig mICToPhoneConfig;
    private LanguageConfig mLanguageConfig;
    private FMRegionConfig mFMRegionConfig;
    private VOXOpenICConfig mVOXOpenICConfig;
    private VOXPriorityConfig mVOXPriorityConfig;
    private A2DPOverICConfig mA2DPOverICConfig;
    /**
     * Created eagerly, like mFMPropsConfig, reverseLrSpeakersConfig and noiseGateActivationConfig,
     * so their getters return a default object rather than null when no matching record was
     * parsed. Every other config field stays null until its record is read.
     */
    private HFPMixConfig hfpMixConfig = new HFPMixConfig();
    private ASRConfidenceThreshold mAsrConfidenceThreshold;
    private FMPropsConfig mFMPropsConfig = new FMPropsConfig();

    private HotDialConfig mHotDialConfig;
    private FMStationConfig mFMStationConfig;
    private FMTemporaryStationConfig mFMTemporaryStationConfig;
    private VolumesConfig mVolumesConfig;
    private HSSerialNumberConfig mHSSerialNumberConfig;
    private HSTypeConfig mHSTypeConfig;
    private PackTalkToogleConfig mPackTalkToogleConfig;
    private PublicHSVersionConfig mPublicHSVersionConfig;
    private ParallelAudioConfig mParallelAudioConfig;
    private PPFConfig mPPFConfig;
    private HSSWVersion mSWVersion;
    private CFPMixingConfig mCFPMixingConfig;
    private CFPSWVersionConfig mCFPSWVersionConfig;
    private CFPSpeechlessASRActiveConfig mCFPSpeechlessASRActiveConfig;
    private ReverseLRSpeakersConfig reverseLrSpeakersConfig = new ReverseLRSpeakersConfig();
    private NoiseGateActivationConfig noiseGateActivationConfig = new NoiseGateActivationConfig();

    private LanguageListConfig mLanguageListConfig;
    /**
     * Types not yet parsed; parseData removes each type as its record is consumed and stops once
     * the set is empty. It is not refilled between parses, so a second parseData call only looks
     * for the remaining types unless setHeadsetSettings or addHeadsetSettings restores them.
     */
    private Set<SettingsType> mHeadsetSettings;
    /**
     * Offset examined by the previous loop pass; parseData compares it with the loop index to
     * detect a pass that did not move forward.
     */
    private int mCurrentIndex;

    public HeadsetConfigsHelper(byte[] data) {
        mHeadsetSettings = new HashSet<>(ALL_AVAILABLE_SETTINGS);
        parseData(data);
    }

    /**
     * Reads the bytes as a run of type-tagged records. The first three bytes are skipped, and the
     * last byte is excluded both from the loop bound and from each sublist. For data of length 10
     * with a type-2 record of size 4 at offset 3, that record is parsed, scanning resumes at
     * offset 7, and the loop ends once the index reaches 9. Empty data parses nothing, because 3
     * is not below -1.
     */
    public void parseData(byte[] data) {
        // Reset so that the first pass, with i at 3, is never mistaken for a pass that failed to
        // advance.
        mCurrentIndex = 0;
        List dataList = Arrays.asList(ArrayUtils.toObject(data));
        // The loop runs while unread bytes remain, some type is still pending and the previous
        // pass moved i forward. If no pending type matches the byte at i, or the match has record
        // size 0, i stays put. mCurrentIndex then equals i at the next check and parsing stops, so
        // an unknown or already-parsed type byte ends the parse instead of looping forever.
        for (int i = 3; i < dataList.size() - 1 && mHeadsetSettings.size() != 0 && mCurrentIndex != i; ) {
            mCurrentIndex = i;
            // View from the current offset to just before the final byte; its first element is the
            // record's type byte, and config constructors read the record from there.
            List<Byte> subDataList = dataList.subList(i, dataList.size() - 1);
            Iterator<SettingsType> iterator = mHeadsetSettings.iterator();
            while (iterator.hasNext()) {
                SettingsType type = iterator.next();
                // The Byte is unboxed and compared as an int; every index is between 0 and 34, so
                // each fits in a signed byte.
                if ((Byte) subDataList.get(0) == type.getSettingsTypeIndex()) {
                    // Built only to read the record size; the typed config object is created
                    // separately in setupConfigs.
                    HeadsetConfigs headsetConfigs = new HeadsetConfigs(subDataList);
                    if (headsetConfigs.getRecordDataSize() != 0) {
                        setupConfigs(subDataList, type);
                        // The next pass reads a type byte at i plus this size, so the size spans
                        // the whole record, including its type byte.
                        i += headsetConfigs.getRecordDataSize();
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while iterating, and ensures each type is stored at most once per parse.
                        iterator.remove();
                    }

                    // Stops scanning types once the byte has matched, even with size 0; type
                    // indexes are distinct, so no other pending type could match.
                    break;
                }
            }

        }

        // Logged at error level after every parse, whether or not any record was read.
        Log.e("TAG", "success");
    }

    /**
     * Builds the typed config for one record from the sublist that starts at its type byte and
     * stores it in the matching field, replacing any earlier value. Every SettingsType has a case
     * here, so each matched record is stored.
     */
    private void setupConfigs(List<Byte> subDataList, SettingsType type) {
        switch (type) {
            case VCM:
                mVCMConfig = new VCMConfig(subDataList);
                break;
            case CTL:
                mCTLConfig = new CTLConfig(subDataList);
                break;
            case AGC:
                mAGCConfig = new AGCConfig(subDataList);
                break;
            case VOXSensitivity:
                mVOXSensitivityConfig = new VOXSensitivityConfig(subDataList);
                break;
            case VOXActivity:
                mVOXActivityConfig = new VOXActivityConfig(subDataList);
                break;
            case RDS:
                mRDSConfig = new RDSConfig(subDataList);
                break;
            case ICToPhone:
                mICToPhoneConfig = new ICToPhoneConfig(subDataList);
                break;
            case language:
                mLanguageConfig = new LanguageConfig(subDataList);
                break;
            case FMregion:
                mFMRegionConfig = new FMRegionConfig(subDataList);
                break;
            case VOXPriority:
                mVOXPriorityConfig = new VOXPriorityConfig(subDataList);
                break;
            case VOXOpenIC:
                mVOXOpenICConfig = new VOXOpenICConfig(subDataList);
                break;
            case A2DPOverIC:
                mA2DPOverICConfig = new A2DPOverICConfig(subDataList);
                break;
            case hotDial:
                mHotDialConfig = new HotDialConfig(subDataList);
                break;
            case FMStation:
                mFMStationConfig = new FMStationConfig(subDataList);
                break;
            case FMTemporaryStation:
                mFMTemporaryStationConfig = new FMTemporaryStationConfig(subDataList);
                break;
            case volumes:
                mVolumesConfig = new VolumesConfig(subDataList);
                break;
            case hsSerial:
                mHSSerialNumberConfig = new HSSerialNumberConfig(subDataList);
                // Run for both the serial and the type record because either may come first. If
                // the serial comes first, mHSTypeConfig is still null and nothing happens; the
                // later hsType case then does the check with the serial available.
                checkDeviceTypeVersionByPrefix(mHSTypeConfig);
                break;
            case hsType:
                mHSTypeConfig = new HSTypeConfig(subDataList);
                // If the type comes first, isFirmwareVersionStartWithPrefix returns false while no
                // serial is parsed, and the later hsSerial case repeats the check.
                checkDeviceTypeVersionByPrefix(mHSTypeConfig);
                break;
            case hsSW:
                mSWVersion = new HSSWVersion(subDataList);
                break;
            case packtalkToogle:
                mPackTalkToogleConfig = new PackTalkToogleConfig(subDataList);
                break;
            case publicHSVersion:
                mPublicHSVersionConfig = new PublicHSVersionConfig(subDataList);
                break;
            case parallelAudio:
                mParallelAudioConfig = new ParallelAudioConfig(subDataList);
                break;
            case ppf:
                mPPFConfig = new PPFConfig(subDataList);
                break;
            case cfpMixing:
                mCFPMixingConfig = new CFPMixingConfig(subDataList);
                break;
            case cfpSWVersionConfig:
                mCFPSWVersionConfig = new CFPSWVersionConfig(subDataList);
                break;
            case cfpSpeechlessASRActive:
                mCFPSpeechlessASRActiveConfig = new CFPSpeechlessASRActiveConfig(subDataList);
                break;
            case languageList:
                mLanguageListConfig = new LanguageListConfig(subDataList);
                break;
            case fm_props:
                mFMPropsConfig = new FMPropsConfig(subDataList);
                break;
            case asrConfidence:
                mAsrConfidenceThreshold = new ASRConfidenceThreshold(subDataList);
                break;
            case hfp_mix:
                hfpMixConfig = new HFPMixConfig(subDataList);
                break;
            case lr_speakers:
                reverseLrSpeakersConfig = new ReverseLRSpeakersConfig(subDataList);
                break;
            case noise_gate:
                noiseGateActivationConfig = new NoiseGateActivationConfig(subDataList);
                break;
        }
    }


    public AGCConfig getAGCConfig() {
        return mAGCConfig;
    }

    public VCMConfig getVCMConfig() {
        return mVCMConfig;
    }

    public CTLConfig getCTLConfig() {
        return mCTLConfig;
    }

    public VOXSensitivityConfig getVOXSensitivityConfig() {
        return mVOXSensitivityConfig;
    }

    public VOXActivityConfig getVOXActivityConfig() {
        return mVOXActivityConfig;
    }

    public RDSConfig getRDSConfig() {
        return mRDSConfig;
    }

    public ICToPhoneConfig getICToPhoneConfig() {
        return mICToPhoneConfig;
    }

    public LanguageConfig getLanguageConfig() {
        return mLanguageConfig;
    }

    public FMRegionConfig getFMRegionConfig() {
        return mFMRegionConfig;
    }

    public VOXOpenICConfig getVOXOpenICConfig() {
        return mVOXOpenICConfig;
    }

    public VOXPriorityConfig getVOXPriorityConfig() {
        return mVOXPriorityConfig;
    }

    public A2DPOverICConfig getA2DPOverICConfig() {
        return mA2DPOverICConfig;
    }

    public HotDialConfig getHotDialConfig() {
        return mHotDialConfig;
    }

    public FMStationConfig getFMStationConfig() {
        return mFMStationConfig;
    }

    public FMTemporaryStationConfig getFMTemporaryStationConfig() {
        return mFMTemporaryStationConfig;
    }

    public HFPMixConfig getHfpMixConfig() {
        return hfpMixConfig;
    }

    public ASRConfidenceThreshold getAsrConfidenceThreshold() {
        return mAsrConfidenceThreshold;
    }

    public VolumesConfig getVolumesConfig() {
        return mVolumesConfig;
    }

    public HSSerialNumberConfig getHSSerialNumberConfig() {
        return mHSSerialNumberConfig;
    }

    public HSTypeConfig getHSTypeConfig() {
        return mHSTypeConfig;
    }

    public HSSWVersion getSWVersion() {
        return mSWVersion;
    }

    public PackTalkToogleConfig getPackTalkToogleConfig() {
        return mPackTalkToogleConfig;
    }

    public PublicHSVersionConfig getPublicHSVersionConfig() {
        return mPublicHSVersionConfig;
    }

    public ParallelAudioConfig getParallelAudioConfig() {
        return mParallelAudioConfig;
    }

    public PPFConfig getPPFConfig() {
        return mPPFConfig;
    }

    public CFPMixingConfig getCFPMixingConfig() {
        return mCFPMixingConfig;
    }

    public CFPSWVersionConfig getCFPSWVersionConfig() {
        return mCFPSWVersionConfig;
    }

    public CFPSpeechlessASRActiveConfig getCFPSpeechlessASRActiveConfig() {
        return mCFPSpeechlessASRActiveConfig;
    }

    public ReverseLRSpeakersConfig getReverseLrSpeakersConfig() {
        return reverseLrSpeakersConfig;
    }

    public NoiseGateActivationConfig getNoiseGateActivationConfig() {
        return noiseGateActivationConfig;
    }

    public FMPropsConfig getFMPropsConfig() {
        return mFMPropsConfig;
    }

    public LanguageListConfig getLanguageListConfig() {
        return mLanguageListConfig;
    }


    /**
     * Returns a new list of pending types that also appear in ADDITIONAL_NEEDED_PARAMETERS; after
     * a parse, these are the listed types whose records were missing. The order follows HashSet
     * iteration and is not fixed.
     */
    public List<SettingsType> getHeadsetSettings() {
        return new ArrayList<>(intersectionedArray());
    }

    /**
     * Replaces the pending set with a copy, so later changes to the caller's list do not affect
     * parsing; duplicate entries collapse.
     */
    public void setHeadsetSettings(List<SettingsType> settingsList) {
        mHeadsetSettings = new HashSet<>(settingsList);
    }

    /**
     * Makes a type eligible for matching again on the next parseData; adding a type that is
     * already pending has no effect.
     */
    public void addHeadsetSettings(SettingsType type) {
        mHeadsetSettings.add(type);
    }

    /**
     * Keeps the iteration order of mHeadsetSettings while dropping types absent from the filter
     * list.
     */
    private List<SettingsType> intersectionedArray() {
        List<SettingsType> intersection = new ArrayList<>();
        for (SettingsType it : mHeadsetSettings) {
            if (ADDITIONAL_NEEDED_PARAMETERS.contains(it)) {
                intersection.add(it);
            }
        }

        return intersection;
    }

    /**
     * True only when a serial record has been parsed, its raw bytes number at least 4, and the
     * text from DataTypeConverter.printHexBinary begins with the prefix. With no serial parsed,
     * every prefix check fails.
     */
    private boolean isFirmwareVersionStartWithPrefix(String prefix) {
        if (mHSSerialNumberConfig != null) {
            byte[] serialNumberRow = mHSSerialNumberConfig.getSerialNumberRow();

            return serialNumberRow != null && serialNumberRow.length >= 4 && DataTypeConverter.printHexBinary(serialNumberRow)
                    .startsWith(prefix);
        } else return false;
    }

    /**
     * Narrows a parsed device type by serial prefix. The parameter keeps the type as parsed, so
     * the second outer check still sees the original value even if the first branch has replaced
     * mHSTypeConfig. Inside the first branch the four prefixes are distinct strings of equal
     * length, so at most one matches; with no match, the field keeps the parsed type.
     */
    private void checkDeviceTypeVersionByPrefix(HSTypeConfig hsType) {
        if (hsType != null && hsType.getDeviceType() != null) {
            if (hsType.getDeviceType() == HSTypeConfig.DeviceType.packtalkBold) {
                if (isFirmwareVersionStartWithPrefix("444A")) {
                    // Replaces the field with a config built from an enum value rather than from
                    // record bytes.
                    mHSTypeConfig = new HSTypeConfig(HSTypeConfig.DeviceType.packtalkBoldDucati);
                }
                if (isFirmwareVersionStartWithPrefix("504B")) {
                    mHSTypeConfig = new HSTypeConfig(HSTypeConfig.DeviceType.packtalkBlack);
                }
                if (isFirmwareVersionStartWithPrefix("5047")) {
                    mHSTypeConfig = new HSTypeConfig(HSTypeConfig.DeviceType.packtalkSki);
                }
                if (isFirmwareVersionStartWithPrefix("424C")) {
                    mHSTypeConfig = new HSTypeConfig(HSTypeConfig.DeviceType.packtalkLouis);
                }
            }
            if (hsType.getDeviceType() == HSTypeConfig.DeviceType.packtalkSlim) {
                if (isFirmwareVersionStartWithPrefix("4D43")) {
                    mHSTypeConfig = new HSTypeConfig(HSTypeConfig.DeviceType.mcLaren);
                }
            }
        }
    }
}
