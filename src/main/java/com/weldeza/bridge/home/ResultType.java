package com.weldeza.bridge.home;

import java.io.Serializable;

/** What a photo is recognised as; the AI types count objects on the photo and mark them. */
public enum ResultType implements Serializable {
    TYPE_COMMON,
    TYPE_MULTIPLE_BODY,
    TYPE_CAR,
    TYPE_LOGO,
    TYPE_QR_CODE,
    TYPE_FRUIT,
    TYPE_VEGETABLES,
    TYPE_RED_WINE,
    TYPE_FOOD,
    TYPE_ANIMAL,
    TYPE_PLANT,
    TYPE_WORD_NET_PHOTO,
    TYPE_WORD_WRITE_PHOTO,
    TYPE_WORD_COMMON,
    TYPE_COMMON_SIGN,
    TYPE_GANGGUAN(true),
    TYEP_GANGJIN(true),
    TYEP_FANGMU(true),
    TYEP_YUANMU(true),
    TYEP_YAOWAN_KELI(true);

    private final boolean ai;

    ResultType() {
        this(false);
    }

    ResultType(boolean ai) {
        this.ai = ai;
    }

    public boolean isAi() {
        return ai;
    }

    /** The counting service's code of an AI type: 1 for the first (pipes) on; 0 for the other types. */
    public int getScanType() {
        return ai ? ordinal() - TYPE_GANGGUAN.ordinal() + 1 : 0;
    }
}
