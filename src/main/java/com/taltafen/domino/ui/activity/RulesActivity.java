/*
 * Shows the game rules from the activity_rules layout in an immersive activity, and uses
 * ScrollingMovementMethod so the rules text view scrolls by itself.
 */
package com.taltafen.domino.ui.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.taltafen.domino.R;

import dorrovio.android.activities.MActivityImmersive;

public class RulesActivity extends MActivityImmersive {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);

        TextView textView = (TextView)findViewById(R.id.txtRules);
        textView.setMovementMethod(new ScrollingMovementMethod());
    }
}
