/*
 * Starts the home screen through TestApp, walks its content view into an indented text dump
 * printed to standard output, and checks that the play button is shown and that a view with the id
 * name btn_share appears in the dump.
 */
package com.taltafen.domino;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltafen.domino.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: HomeActivity, the manifest's launcher, comes up and shows its buttons; it prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void homeScreenShows() {
        HomeActivity home = TestApp.startHome();
        StringBuilder shown = new StringBuilder("Home screen of " + home.getString(R.string.app_name) + ":\n");
        describe(home.getWindow().getDecorView().findViewById(android.R.id.content), shown, "");
        System.out.println(shown);
        assertTrue(home.findViewById(R.id.btn_play).isShown());
        // Checked through the dump, so this passes only when btn_share and all its ancestors are
        // VISIBLE.
        assertTrue(shown.toString().contains("btn_share"));
    }

    private static void describe(View view, StringBuilder out, String indent) {
        // Invisible and gone views are left out together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Views without an id get no name; with one, the bare entry name such as btn_play is
            // printed.
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out, indent + "  ");
            }
        }
    }
}
