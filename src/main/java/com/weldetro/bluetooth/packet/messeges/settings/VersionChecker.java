/*
 * Works out a headset's DeviceStatus once, at construction, and returns it from getDeviceStatus.
 * One constructor tests only a numeric firmware version against a fixed threshold. The other reads
 * the type, public-version and serial-number configs from a HeadsetConfigsHelper, filters the
 * device type by the vendor's family lists, and then compares the version against a per-family
 * minimum. The static family lists serve both the vendor filter and the minimum check, so a type
 * must sit in the same list in both places to reach SUPPORTED. Only the constructors assign the
 * status.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import static com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig.DeviceType.*;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig.DeviceType;
import com.weldetro.bluetooth.utils.VendorType;

import java.util.Arrays;
import java.util.List;

public class VersionChecker {

  private static final String TAG = "VersionChecker";

  /**
   * Per-family minimum firmware versions, compared with >= in checkDeviceFirmWare; e.g. a device
   * in the list paired with 4.000 that reports 3.9 is judged OUT_DATED, while 4.0 passes.
   */
  private static final double FREECOM_FAMILY_FIRMWARE_VERSION = 2.000;
  private static final double PACKTALK_FAMILY_FIRMWARE_VERSION = 4.000;
  private static final double PACKTALK_SKI_FAMILY_FIRMWARE_VERSION = 1.000;
  private static final double TERRANO_FAMILY_FIRMWARE_VERSION = 1.000;


  public static final List<DeviceType> freecomOneFamily =
          Arrays.asList(freecom1, freecom1FM,freecomSolo);
  public static final List<DeviceType> freecomTwoFamily =
          Arrays.asList(freecom2);
  public static final List<DeviceType> freecomFourFamily =Arrays.asList(freecom4);
  public static final List<DeviceType> freecomOnePlusFamily = Arrays.asList(freecom1Plus);
  public static final List<DeviceType> freecomTwoPlusFamily = Arrays.asList(freecom2Plus);
  public static final List<DeviceType> freecomFourPlusFamily =
          Arrays.asList(freecom4Plus,freecom4PlusCR);
  public static final List<DeviceType> freecomFourTwoFamily = Arrays.asList(
      freecom1Plus,
      freecom2,
      freecom2Plus,
      freecom4,
      freecom4Plus);

  public static final List<DeviceType> freecomFamily =
      Arrays.asList(freecom1, freecom1FM,freecom2,freecomSolo,freecom4,freecom4Plus,freecom1Plus,
          freecom2Plus,freecom4PlusCR);

  /**
   * For the first vendor type tested in checkDeviceVersion, these types return NOT_SUPPORTED
   * before the family filter or any version check runs.
   */
  public static final List<DeviceType> notSupportedDevices =
      Arrays.asList(Q_1, Q_3,Q_SOLO, Q_Z, G_9, G_9X, SRS_ML, SRS_C3, SHOE_I, SRS_S2, SRS_C3_PRO,
          SRS_PRO);

  public static final List<DeviceType> packtalkFamily = Arrays.asList(
      packtalk,
      smartpack,
      smarth,
      packtalkBold,
      packtalkSlim,
      packtalkBoldDucati,
      packtalkBlack,
      insyde,
      packtalkLouis);

  public static final List<DeviceType> packtalkSkiFamily =
      Arrays.asList(packtalkSki);

  public static final List<DeviceType> terranoFamily =
      Arrays.asList(TERRANO_XT, terranoSolo);

  public static final List<DeviceType> mcLarenFamily =
          Arrays.asList(mcLaren);


  /**
   * Raw vendor code, mapped through VendorType.Companion.from at each check; it decides which
   * family lists and minimums apply.
   */
  private int vendorType;

  /**
   * UKNOWN means no usable type config was found; IGNORE marks a type outside the vendor's
   * families; OUT_DATED covers a version below the minimum or a missing version config.
   */
  public enum DeviceStatus {
    NOT_SUPPORTED,
    OUT_DATED,
    SUPPORTED,
    UKNOWN,
    IGNORE
  }

  /**
   * Both constructors overwrite this initial value.
   */
  private DeviceStatus mDeviceStatus = DeviceStatus.UKNOWN;

  public VersionChecker(int fwVersion,int vendorType) {
    // Stored for the helper-based constructor's counterpart; this path's numeric check does not
    // read it.
    this.vendorType = vendorType;
    // Only the numeric threshold applies here, so the vendor type has no effect on the result.
    mDeviceStatus = checkDeviceVersion(fwVersion);

    Log.d(TAG, "mDeviceStatus " + mDeviceStatus.name());
  }

  public VersionChecker(HeadsetConfigsHelper headsetConfigsHelper, int vendorType) {
    // Must be assigned before the check below, because the vendor filters and minimum checks read
    // it.
    this.vendorType = vendorType;
    mDeviceStatus = checkDeviceVersion(headsetConfigsHelper);

    Log.d(TAG, "mDeviceStatus " + mDeviceStatus.name());
  }

  public DeviceStatus getDeviceStatus() {
    return mDeviceStatus;
  }

  /**
   * Returns UKNOWN when the type config is missing or its type is UNKNOWN. Otherwise it runs three
   * steps in order: the not-supported list (first vendor only), the vendor family filter that
   * gives IGNORE, then the version configs. A vendor type matching none of the three tested skips
   * the family filter and goes straight to the version step.
   */
  private DeviceStatus checkDeviceVersion(HeadsetConfigsHelper headsetConfigsHelper) {
    DeviceStatus status = DeviceStatus.UKNOWN;

    if (headsetConfigsHelper.getHSTypeConfig() != null
            && headsetConfigsHelper.getHSTypeConfig().getDeviceType() != DeviceType.UNKNOWN) {
      if(VendorType.Companion.from(vendorType)==VendorType.CARDO) {
        if (notSupportedDevices.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())) {
          status = DeviceStatus.NOT_SUPPORTED;
          return status;
        }
      }
      // A type passes the first vendor's filter only if it is in one of that vendor's three family
      // lists. A type already in notSupportedDevices never reaches this point, because it returned
      // above.
      if(VendorType.Companion.from(vendorType)==VendorType.CARDO) {
        if (!freecomFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType()) && !packtalkFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())
                && !packtalkSkiFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())){
          status = DeviceStatus.IGNORE;
          return status;
        }
      }else if(VendorType.Companion.from(vendorType)==VendorType.TERRANO){
        if (!terranoFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())) {
          status = DeviceStatus.IGNORE;
          return status;
        }
      }else if(VendorType.Companion.from(vendorType)==VendorType.MCLAREN){
        if (!mcLarenFamily.contains(headsetConfigsHelper.getHSTypeConfig().getDeviceType())) {
          status = DeviceStatus.IGNORE;
          return status;
        }
      }

      // A missing version config gives OUT_DATED. A version without a serial-number config is
      // taken as SUPPORTED with no comparison. The per-family minimum is applied only when both
      // configs exist.
      if (headsetConfigsHelper.getPublicHSVersionConfig() != null) {
        if (headsetConfigsHelper.getHSSerialNumberConfig() != null) {
          if (checkDeviceFirmWare(headsetConfigsHelper.getHSTypeConfig().getDeviceType(),
              headsetConfigsHelper.getPublicHSVersionConfig().getVersion())) {
            status = DeviceStatus.SUPPORTED;
          } else {
            status = DeviceStatus.OUT_DATED;
          }
        } else {
          status = DeviceStatus.SUPPORTED;
        }
      } else {
        status = DeviceStatus.OUT_DATED;
      }
    }

    return status;
  }

  private DeviceStatus checkDeviceFirmwareVersion(HeadsetConfigsHelper headsetConfigsHelper) {

    if (headsetConfigsHelper.getHSTypeConfig() != null && headsetConfigsHelper.getHSTypeConfig() != null &&
        headsetConfigsHelper.getPublicHSVersionConfig() != null) {
      if (headsetConfigsHelper.getPublicHSVersionConfig() == null) {
        if (!checkDeviceFirmWare(headsetConfigsHelper.getHSTypeConfig().getDeviceType(),
            headsetConfigsHelper.getPublicHSVersionConfig().getVersion())) {
          return DeviceStatus.OUT_DATED;
        } else {
          return DeviceStatus.SUPPORTED;
        }
      }
    }

    return checkDeviceVersion(headsetConfigsHelper);
  }

  // Returns true when the device's firmware meets its family's minimum version.
  private boolean checkDeviceFirmWare(DeviceType type, Double version) {

    // Starts false, so a type outside every family list checked for the vendor in force counts as
    // out of date.
    boolean isUpToDate = false;
      if(VendorType.Companion.from(vendorType)==VendorType.CARDO) {
        if (freecomFamily.contains(type) && version >= FREECOM_FAMILY_FIRMWARE_VERSION) {
          isUpToDate = true;
        } else if (packtalkFamily.contains(type) && version >= PACKTALK_FAMILY_FIRMWARE_VERSION) {
          isUpToDate = true;
        } else if (packtalkSkiFamily.contains(type) && version >= PACKTALK_SKI_FAMILY_FIRMWARE_VERSION) {
          isUpToDate = true;
        }
      }else if(VendorType.Companion.from(vendorType)==VendorType.TERRANO){
        if (terranoFamily.contains(type) && version >= TERRANO_FAMILY_FIRMWARE_VERSION) {
          isUpToDate = true;
        }
      }else{
        // For any vendor type other than the two above, no version minimum applies: membership in
        // the last family list alone decides, whatever the version.
        isUpToDate = mcLarenFamily.contains(type);
      }


    return isUpToDate;
  }



  /**
   * Plain threshold: e.g. 8 or 9 gives SUPPORTED and 7 gives NOT_SUPPORTED; this path never
   * produces OUT_DATED or IGNORE.
   */
  private DeviceStatus checkDeviceVersion(int fwVersion) {
    if (fwVersion >= 8) {
      return DeviceStatus.SUPPORTED;
    } else {
      return DeviceStatus.NOT_SUPPORTED;
    }
  }


}
