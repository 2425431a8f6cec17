package com.dalvivik.proconnect.operations.fm

/**
 * The direction in which the next stored FM preset is looked for.
 */
enum class PresetDirection {
    /**
     * Ordinals follow declaration order, so reordering these constants changes their ordinals.
     */
    NEXT, PREVIOUS
}
