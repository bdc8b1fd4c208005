// Stand-in for the Cocos2d-x engine's activity: a plain Activity whose content is an empty
// FrameLayout where the engine's GL view would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(new FrameLayout(this));
	}

	public static Context getContext() {
		return sContext;
	}

	public static void openURL(String url) {
		sContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
