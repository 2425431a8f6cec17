package com.weldetro.bluetooth.packet.messeges.settings.configs;

/**
 * Freecom four plus VOX types
 */
public enum FreecomFourPlusVOX
{
    /**
     * Order matters if ordinals are used as wire values.
     */
    NATURAL_VOICE_OPERATION, VOX, OFF
}
