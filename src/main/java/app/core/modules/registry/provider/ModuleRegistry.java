/*
 * Supplies the app modules to register: each call builds a new list holding the shared AdBridge
 * instance plus freshly constructed instances of the other seven modules, in the listed order.
 */
package app.core.modules.registry.provider;

import com.weldeza.stepcount.mine.channel.MineChannel;

import java.util.Arrays;
import java.util.List;

import app.sdk.mine.base.AppModule;
import app.ads.bridge.AdBridge;
import app.bridge.CameraModule;
import app.lib.ui.fragment.host.ToolsTabModule;
import app.agreement.host.AgreementPluginImpl;
import app.module.AgreementModule;
import app.core.modules.home.entry.HomeModule;
import core.base.common.gallery.GalleryServiceImpl;

public class ModuleRegistry {
    public static List<AppModule> getModules() {
        // Arrays.asList gives a fixed-size list, so callers can't add or remove entries.
        return Arrays.asList(
                AdBridge.INSTANCE,
                new CameraModule(),
                new ToolsTabModule(),
                new AgreementPluginImpl(),
                new AgreementModule(),
                new HomeModule(),
                new MineChannel(),
                new GalleryServiceImpl()
        );
    }
}
