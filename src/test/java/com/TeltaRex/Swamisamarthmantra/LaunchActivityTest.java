/*
 * Starts the launcher activity the way the system would, from the package's launch intent. It then
 * checks the launcher's buttons, its back handling, and the activity or store page each button
 * opens. Started intents are read from Robolectric's record rather than run.
 */
package com.TeltaRex.Swamisamarthmantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** Starts the activity that the manifest's launcher intent names. */
    static LaunchActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // Fails early if the manifest's launcher entry names another activity; setup then takes
        // the activity through create, start and resume.
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    private static String openedUri(LaunchActivity activity, int button) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Both store buttons must send a view intent, and only its data string is compared.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void opensWithItsButtons() {
        LaunchActivity activity = launch();
        // isShown is true only when the view and every ancestor are visible and attached.
        for (int id : new int[]{R.id.img_btn_aarti, R.id.img_btn_rate, R.id.img_btn_moreapp}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The native ad stand-in fills nothing, so its template is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.template).getVisibility());
    }

    @Test
    public void aartiOpensTheListAndFinishes() {
        LaunchActivity activity = launch();
        activity.findViewById(R.id.img_btn_aarti).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
        // The list button both starts ListActivity and finishes the launcher.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePage() {
        assertEquals("market://details?id=com.TeltaRex.Swamisamarthmantra", openedUri(launch(), R.id.img_btn_rate));
    }

    @Test
    public void moreAppsOpensThePublisherSearch() {
        assertEquals("market://search?q=pub:Example+Publisher", openedUri(launch(), R.id.img_btn_moreapp));
    }

    @Test
    public void backAsksOnceThenFinishes() {
        LaunchActivity activity = launch();
        // The first back press only warns with a toast, and a second press finishes the activity.
        activity.onBackPressed();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
