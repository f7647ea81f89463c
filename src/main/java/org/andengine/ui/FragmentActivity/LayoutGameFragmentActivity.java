/*
 * Empty abstract layer over BaseGameFragmentActivity, adding no members.
 */
package org.andengine.ui.FragmentActivity;

public abstract class LayoutGameFragmentActivity extends BaseGameFragmentActivity {

}
