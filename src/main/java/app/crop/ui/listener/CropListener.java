/*
 * Callback for a View click and for changes of an enabled flag.
 */
package app.crop.ui.listener;

import android.view.View;

public interface CropListener {

	void onClick(View v);

	void onEnabledChanged(boolean enabled);

}
