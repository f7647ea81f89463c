/*
 * Empty abstract subclass of LayoutGameFragmentActivity, adding no members.
 */
package org.andengine.ui.FragmentActivity;

public abstract class SimpleLayoutGameFragmentActivity extends LayoutGameFragmentActivity {

}
