/*
 * Maps each supported language to a numeric value, a Locale, a flag read through isAsr and a
 * position used for ordering. The values are the multiples of 20 from 0 to 220, each used once,
 * and do not follow declaration order. sortedPosition runs from 1 to 12 in declaration order.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import java.util.Locale;

public enum Language {
    ENGLISH_US(0, Locale.US, true, 1),
    ENGLISH_UK(220, Locale.UK, true, 2),
    SPANISH(20, new Locale("es"), true, 3),
    FRENCH(40, new Locale("fr"), true, 4),
    DEUTSCH(60, new Locale("de"), true, 5),
    JAPANESE(160, new Locale("ja"), true, 6),
    CHINNESE(180, new Locale("zh"), true, 7),
    ITALIAN(80, new Locale("it"), true, 8),
    DUTCH(120, new Locale("nl"), true, 9),
    RUSSIAN(140, new Locale("ru"), true, 10),
    /**
     * Only PORTUGUESE and HEBREW have the isAsr flag set to false.
     */
    PORTUGUESE(100, new Locale("pt"), false, 11),
    HEBREW(200, new Locale("iw"), false, 12);


    private int mValue;
    private Locale mLocale;
    private boolean isAsr;
    private int sortedPosition;

    Language(int value, Locale locale, boolean isAsr, int sortedPosition) {
        mValue = value;
        mLocale = locale;
        this.isAsr = isAsr;
        this.sortedPosition = sortedPosition;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public boolean isAsr() {
        return isAsr;
    }

    public int getValue() {
        return mValue;
    }

    public int getSortedPosition() {
        return sortedPosition;
    }
}
