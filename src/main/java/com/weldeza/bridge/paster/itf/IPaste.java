/*
 * Combines ApplicationHooks and AppInfo into the single delegate type PasteManager stores.
 */
package com.weldeza.bridge.paster.itf;

import androidx.annotation.Keep;

import app.sdk.mine.config.core.ApplicationHooks;
import app.sdk.mine.config.core.AppInfo;

@Keep
public interface IPaste extends ApplicationHooks, AppInfo
{

}
