package com.dalvivik.proconnect.operations.intercom.pairing

/**
 * MASTER opens a new DMC group for others to join; MEMBER joins one.
 */
enum class DMCPairType {
    /**
     * Ordinals follow declaration order, so reordering these constants changes their ordinals.
     */
    MASTER, MEMBER
}
