package app.lib.ui.fragment.host;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.brilaria.template.tools.ToolsBoxManage;

import app.common.module.service.ServiceLocator;
import app.home.ui.FragmentProvider;

/** The tools tab of the main screen: hands out the tools box fragment. */
public final class ToolsTabModule implements FragmentProvider {
    @Override
    public void init(Context context) {
        ServiceLocator.register(FragmentProvider.class.getName(), this);
    }

    @Override
    public Fragment getFragment() {
        return ToolsBoxManage.INSTANCE.getDefaultFragment();
    }
}
