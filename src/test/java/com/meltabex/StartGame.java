/*
 * Launches the app the way a phone's launcher would, under Robolectric, and prints an outline of
 * the first screen's visible views. It asks the package manager which activity in the app's own
 * package answers MAIN with the LAUNCHER category, builds that activity, then walks its window's
 * view tree depth-first. The test asserts nothing; its output is the printed outline.
 */
package com.meltabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game as a phone's launcher would and prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match and throws IndexOutOfBoundsException if no activity in the
		// package answers the launcher intent.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup() drives the activity through creation to a resumed, visible state, so the layout
		// exists before it is printed.
		Activity screen = Robolectric.buildActivity(cls, launch).setup().get();
		System.out.println("Screen: " + cls.getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View v, String indent) {
		// Returning here skips a hidden or gone view together with its whole subtree, because the
		// recursion below is never reached.
		if (v.getVisibility() != View.VISIBLE) return;
		// Text views print their text. Other views print their resource name only for ids above
		// 0x7f000000, the app package's range, so unnamed and framework ids are left out.
		if (v instanceof TextView) System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		else if (v.getId() != View.NO_ID && v.getId() > 0x7f000000)
			System.out.println(indent + v.getClass().getSimpleName() + " " + v.getResources().getResourceEntryName(v.getId()));
		// Children keep the same indent, so the printout is flat rather than nested.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
	}
}
