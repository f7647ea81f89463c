/*
 * Opens the home screen's settings three times and checks what is stored. The red board and white
 * dominoes reach SharedPrefHelper at once, a two-letter name is dropped when the dialog closes
 * with back, and an eleven-letter name is saved in lower case and shown again capitalised.
 * openSettings idles after the click so the dialog's window is in place before its name field is
 * read.
 */
package com.taltafen.domino.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.taltafen.domino.R;
import com.taltafen.domino.TestApp;
import com.taltafen.domino.andengine.manager.BoardManager;
import com.taltafen.domino.helper.SharedPrefHelper;
import com.taltafen.domino.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings from the home screen: board and domino colours are stored, the name edit keeps 3 to 11 letters.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

    private static final String SETTINGS = "SettingsDialogFragment";

    @Test
    public void coloursAndNameAreStored() {
        HomeActivity home = TestApp.startHome();
        SharedPrefHelper prefs = new SharedPrefHelper(home);
        EditText name = openSettings(home);
        TestApp.clickInDialog(home, SETTINGS, R.id.btn_red);
        TestApp.clickInDialog(home, SETTINGS, R.id.btn_white_dominoes);
        assertEquals(BoardManager.BoardColor.RED.getValue(), prefs.getBoardColor());
        assertTrue(prefs.getDominoesColor());
        name.setText("ab");
        TestApp.dialog(home, SETTINGS).getDialog().onBackPressed();
        TestApp.idle(100);
        // "ab" is under three letters, so closing the dialog stores no name.
        assertNull(prefs.getMobileName());

        name = openSettings(home);
        // On reopening, the red marker shows that the stored colour is read back.
        assertEquals(View.VISIBLE, TestApp.dialog(home, SETTINGS).getDialog().findViewById(R.id.red_selected).getVisibility());
        // Eleven letters, the upper limit, so the name is kept whole but stored in lower case.
        name.setText("dOMINOPLAYS");
        TestApp.dialog(home, SETTINGS).getDialog().onBackPressed();
        TestApp.idle(100);
        assertEquals("dominoplays", prefs.getMobileName());
        assertEquals("Dominoplays", openSettings(home).getText().toString());
    }

    private static EditText openSettings(HomeActivity home) {
        home.findViewById(R.id.btn_param).performClick();
        TestApp.idle(1000);
        return (EditText) TestApp.dialog(home, SETTINGS).getDialog().findViewById(R.id.pseudo_edit);
    }
}
