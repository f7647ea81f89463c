/*
 * Shows a plain loading screen: the background follows the saved board color and a centered text
 * from the string resources is attached. Only the gradient font is loaded and unloaded, and the
 * set, pause and destroy hooks do nothing.
 */
package com.taltafen.domino.andengine.scene;

import com.taltafen.domino.R;
import com.taltafen.domino.andengine.manager.BoardManager;
import com.taltafen.domino.config.Color;
import com.taltafen.domino.helper.SharedPrefHelper;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;

public class LoadingScene extends AbstractScene
{
    @Override
    public void loadResources() {
        mResourceManager.loadGradientFont();
    }

    @Override
    public void create() {
        // The board color is read straight from shared preferences as an index into BoardColor; an
        // unmatched value keeps the current background.
        BoardManager.BoardColor boardColor = BoardManager.BoardColor.values()[new SharedPrefHelper(mActivity).getBoardColor()];

        switch (boardColor) {
            case SEA:
                this.setBackground(new Background(Color.SEA));
                break;
            case RED:
                this.setBackground(new Background(Color.RED));
                break;
            case GREEN:
                this.setBackground(new Background(Color.GREEN));
                break;
            case ORANGE:
                this.setBackground(new Background(Color.ORANGE));
                break;
        }

        Text lLoadingText = new Text(0, 0, mResourceManager.mFontScore, mResourceManager.mActivity.getString(R.string.ldg), mResourceManager.mVbom);
        // Centers the text in a 1200 by 900 area, for example a text 200 wide gets x = (1200 -
        // 200) / 2 = 500.
        lLoadingText.setPosition((1200.0F - lLoadingText.getWidth()) / 2, (900.0F - lLoadingText.getHeight()) / 2);
        this.attachChild(lLoadingText);
    }

    @Override
    public void onSceneSetted() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void unloadResources() {
        mResourceManager.unloadGradientFont();
    }

    @Override
    public void destroy() {

    }
}
