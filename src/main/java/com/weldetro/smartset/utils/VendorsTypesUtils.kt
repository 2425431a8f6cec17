/*
 * Answers vendor-dependent feature questions for this build from the fixed VENDOR_TYPE code.
 * Vendor checks map the code through VendorType.from and compare it to one vendor, while feature
 * checks look up the raw code in per-feature lists of VendorType values.
 */
package com.weldetro.smartset.utils

import com.weldetro.bluetooth.utils.VendorType

object VendorsTypesUtils {
    // Vendor type value of this build
    private const val VENDOR_TYPE = 2

    private val supportSocialNetworks = arrayListOf(VendorType.CARDO.value)
    /**
     * The lists hold raw integer values, so the contains checks match VENDOR_TYPE directly without
     * converting it to a VendorType.
     */
    private val notSupportAnySocialNetworks = arrayListOf(VendorType.MCLAREN.value)
    private val supportUserGuides =
        arrayListOf(VendorType.CARDO.value, VendorType.MCLAREN.value)
    private val supportTermsAndCondition =
        arrayListOf(VendorType.CARDO.value, VendorType.MCLAREN.value)

    fun isTerranoApp(): Boolean {
        return VendorType.from(VENDOR_TYPE) == VendorType.TERRANO
    }

    fun isCardoApp(): Boolean {
        return VendorType.from(VENDOR_TYPE) == VendorType.CARDO
    }

    fun isMcLarenApp(): Boolean {
        return VendorType.from(VENDOR_TYPE) == VendorType.MCLAREN
    }

    fun isSupportTermsAndCondition(): Boolean {
        return supportTermsAndCondition.contains(VENDOR_TYPE)
    }

    fun isSupportSocialNetworks(): Boolean {
        return supportSocialNetworks.contains(VENDOR_TYPE)
    }

    /**
     * This is not just the negation of isSupportSocialNetworks: a vendor in neither list gets
     * false from both.
     */
    fun isNotSupportAnySocialNetworks(): Boolean {
        return notSupportAnySocialNetworks.contains(VENDOR_TYPE)
    }

    fun isSupportUserGuides(): Boolean {
        return supportUserGuides.contains(VENDOR_TYPE)
    }
}
