/*
 * Empty abstract base that ties these activities to the support FragmentActivity.
 */
package org.andengine.ui.FragmentActivity;

import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {

}
