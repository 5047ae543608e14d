/*
 * Maps a result type, or the type of a result page, to a display label. Each case picks a table
 * key, and one StringTable.decode call after the switch turns it into text. The two common-type
 * cases are the exception: they decode and return straight from inside the switch.
 */
package app.camera.result;

import com.weldeza.bridge.home.ResultPage;
import com.weldeza.bridge.home.ResultType;

import app.core.StringTable;

/**
 * Labels for result types.
 */
public final class ResultLabels {

    /**
     * Get page tag
     *
     * @param page page
     */
    public static String getPageLabel(ResultPage page) {
        // Delegates to getLabel with the page's type, so a page label always matches the label of
        // its type.
        return getLabel(page.getType());
    }

    /**
     * Get the result page tag.
     *
     * @param type result type
     */
    public static String getLabel(ResultType type) {
        // Holds the table key chosen by the switch, decoded once after it.
        String retStr;
        // As with any Java enum switch, a null type throws NullPointerException here.
        switch (type) {
            case TYPE_CAR: {
                retStr = "";
                break;
            }
            case TYEP_GANGJIN: {
                retStr = "";
                break;
            }
            case TYEP_FANGMU: {
                retStr = "";
                break;
            }
            case TYEP_YUANMU: {
                retStr = "";
                break;
            }
            case TYEP_YAOWAN_KELI: {
                retStr = "";
                break;
            }
            case TYPE_MULTIPLE_BODY: {
                retStr = "";
                break;
            }
            case TYPE_GANGGUAN: {
                retStr = "";
                break;
            }
            case TYPE_LOGO: {
                retStr = "";
                break;
            }
            case TYPE_QR_CODE: {
                retStr = "";
                break;
            }
            case TYPE_FRUIT: {
                retStr = "";
                break;
            }
            case TYPE_VEGETABLES: {
                retStr = "";
                break;
            }
            case TYPE_RED_WINE: {
                retStr = "";
                break;
            }
            case TYPE_FOOD: {
                retStr = "";
                break;
            }
            case TYPE_ANIMAL: {
                retStr = "";
                break;
            }
            case TYPE_PLANT: {
                retStr = "";
                break;
            }
            // TYPE_COMMON and TYPE_WORD_COMMON share one label and return early, skipping the
            // decode at the end.
            case TYPE_COMMON:
            case TYPE_WORD_COMMON: {
                return StringTable.decode("");
            }
            case TYPE_WORD_NET_PHOTO: {
                retStr = "";
                break;
            }
            case TYPE_WORD_WRITE_PHOTO: {
                retStr = "";
                break;
            }
            case TYPE_COMMON_SIGN: {
                retStr = "";
                break;
            }
            // Any type not listed above gets a fallback key, so an enum constant added later still
            // gets a label instead of failing.
            default: {
                retStr = "";
                break;
            }
        }
        // Reached by every case except the two common types.
        return StringTable.decode(retStr);
    }
}
