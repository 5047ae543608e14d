/*
 * Shows one fixed layout resource as this activity's content when it is created.
 */
package stub.activities;

import android.app.Activity;
import android.os.Bundle;

public class Layout2131493193Activity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493193);
	}
}
