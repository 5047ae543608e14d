package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cache.model.DialogSpec;
import app.core.net.model.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {
    @Test
    public void promptShowsTheSpecAndConfirmRunsTheCallbackWithTheAppContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = new PromptDialog(activity);
        List<Context> called = new ArrayList<>();
        dialog.setCallback(called::add);
        DialogSpec spec = new DialogSpec();
        spec.sourceKind = "message";
        spec.buttonLabel = "go";
        assertSame(dialog, dialog.createDialog(activity, spec));
        assertTrue(dialog.isShowing());
        assertEquals("message", ((TextView) dialog.findViewById(ViewIds.messageText)).getText().toString());
        TextView confirm = dialog.findViewById(ViewIds.confirmButton);
        assertEquals("go", confirm.getText().toString());
        confirm.performClick();
        assertEquals(1, called.size());
        assertSame(activity.getApplicationContext(), called.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeDismissesWithoutTheCallbackAndTheAppContextPromptIsNotShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = new PromptDialog(activity);
        List<Context> called = new ArrayList<>();
        dialog.setCallback(called::add);
        dialog.createDialog(activity, new DialogSpec());
        dialog.findViewById(ViewIds.cancelButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(called.isEmpty());

        PromptDialog fromApp = new PromptDialog();
        fromApp.createDialog(activity, new DialogSpec());
        assertFalse(fromApp.isShowing());
    }
}
