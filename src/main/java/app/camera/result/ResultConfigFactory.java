/*
 * Builds the camera setup for a given ResultType by picking a result page and a boolean flag. It
 * returns a CameraConfig made of a decoded string, that flag, and a ResultPage naming the target
 * activity. Most types open the camera activity. The word types open the result activity, the sign
 * type opens the preview activity and AI types open the album activity. The QR code type gets no
 * activity at all.
 */
package app.camera.result;

import kotlin.jvm.internal.Intrinsics;
import app.common.module.service.ServiceLocator;
import app.core.StringTable;
import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultPage;
import com.weldeza.bridge.home.ResultType;


/**
 * Stateless, so the single INSTANCE can be shared freely. Each call returns a freshly built
 * config.
 */
public final class ResultConfigFactory {
    public static final ResultConfigFactory INSTANCE = new ResultConfigFactory();

    /**
     * A null type is rejected with an exception before any lookup happens. Every branch returns a
     * new CameraConfig, so the result is never null.
     */
    public final CameraConfig createConfig(ResultType type) {
        Intrinsics.checkNotNullParameter(type, StringTable.decode(""));
        // The launcher is fetched before the switch on every call. The QR code branch therefore
        // still performs this lookup even though it never reads the launcher.
        CameraLauncher launcher = ServiceLocator.get(CameraLauncher.class);
        switch (type) {
            case TYPE_COMMON:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_COMMON));
            case TYPE_MULTIPLE_BODY:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_MULTIPLE_BODY));
            case TYPE_CAR:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_CAR));
            case TYPE_LOGO:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_LOGO));
            case TYPE_QR_CODE:
                // QR code is the only case that passes true as the flag. Its ResultPage has a null
                // activity and a literal empty string instead of decoded text.
                return new CameraConfig(StringTable.decode(""), true, new ResultPage(null, "", ResultType.TYPE_QR_CODE));
            case TYPE_FRUIT:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_FRUIT));
            case TYPE_VEGETABLES:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_VEGETABLES));
            case TYPE_RED_WINE:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_RED_WINE));
            case TYPE_FOOD:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_FOOD));
            case TYPE_ANIMAL:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_ANIMAL));
            case TYPE_PLANT:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_PLANT));
            // The three word types share the result activity rather than the camera activity, and
            // each keeps its own type.
            case TYPE_WORD_NET_PHOTO:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getResultActivity(), StringTable.decode(""), ResultType.TYPE_WORD_NET_PHOTO));
            case TYPE_WORD_WRITE_PHOTO:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getResultActivity(), StringTable.decode(""), ResultType.TYPE_WORD_WRITE_PHOTO));
            case TYPE_WORD_COMMON:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getResultActivity(), StringTable.decode(""), ResultType.TYPE_WORD_COMMON));
            // The sign type is the only one routed to the preview activity.
            case TYPE_COMMON_SIGN:
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getPreviewActivity(), StringTable.decode(""), ResultType.TYPE_COMMON_SIGN));
            default:
                // AI types keep their own incoming type instead of being mapped to a fixed
                // constant. They pass a literal empty string rather than decoded text.
                if (type.isAi()) {
                    return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getAlbumActivity(), "", type));
                }
                // Unknown non-AI types fall back to the common result page
                return new CameraConfig(StringTable.decode(""), false, new ResultPage(launcher.getCameraActivity(), StringTable.decode(""), ResultType.TYPE_COMMON));
        }
    }
}
