/*
 * Singleton entry point for the tools box: it supplies the default fragment and starts each tool
 * screen. Every go method builds an explicit Intent with no extras or flags. Callers should
 * therefore pass an Activity context, because Android needs FLAG_ACTIVITY_NEW_TASK to start an
 * activity from any other context.
 */
package org.brilaria.template.tools;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.crop.RecordActivity;
import measure.GuaHuaActivity;
import measure.ProtractorActivity;
import measure.RulerActivity;
import measure.SmartMeasureHelpActivity;
import measure.SpiritActivity;

import template_toolsbox.ToolsBoxFragment;


public final class ToolsBoxManage {

    public static final ToolsBoxManage INSTANCE;

    static {
        // Created eagerly when the class loads, so INSTANCE is never null.
        INSTANCE = new ToolsBoxManage();
    }


    public final Fragment getDefaultFragment() {
        // A new fragment is built on every call; nothing is cached or reused.
        return new ToolsBoxFragment();
    }

    /*****工具内部界面跳转**********/
    public final void goDecibelActivity(Context context) {
        // Opens RecordActivity; the Kotlin-style check throws at once on a null context, before
        // any Intent is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, RecordActivity.class);
        context.startActivity(intent);
    }

    public final void goGuaHuaActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, GuaHuaActivity.class);
        context.startActivity(intent);
    }

    public final void goProtractorActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, ProtractorActivity.class);
        context.startActivity(intent);
    }

    public final void goRulerActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, RulerActivity.class);
        context.startActivity(intent);
    }

    public final void goSmartMeasureHelpActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, SmartMeasureHelpActivity.class);
        context.startActivity(intent);
    }

    public final void goSpiritActivity(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, SpiritActivity.class);
        context.startActivity(intent);
    }
}
