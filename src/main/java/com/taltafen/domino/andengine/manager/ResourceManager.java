/*
 * Holds one shared set of AndEngine objects and textures that the rest of the game reads through
 * public fields. init copies the activity's engine, camera and vertex buffer manager and computes
 * the screen bounds. The load methods then build atlases, regions and fonts from assets, and they
 * depend on mEngine and mActivity, so init must run first. The domino theme is picked from isWhite
 * when textures are loaded. clearAndUpdateDominoTexture refills the same atlases for the other
 * theme, and unloadDominoesTexture releases them.
 */
package com.taltafen.domino.andengine.manager;

import android.graphics.Color;

import com.taltafen.domino.andengine.custom.font.GradientFontFactory;
import com.taltafen.domino.andengine.custom.font.GradientStrokeFont;
import com.taltafen.domino.ui.activity.GameActivity;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Andengine resource manager.
 * Use for many resources used on engine.
 */
public class ResourceManager
{
	private static final String TAG = ResourceManager.class.getSimpleName();
	/**
	 * Eager singleton built when the class loads. The private constructor keeps getInstance as the
	 * only way to reach it.
	 */
	private static final ResourceManager sInstance  = new ResourceManager();    // Instance Class
	
	/**
	 * Null until init runs. The texture loaders use it as the asset context.
	 */
	public GameActivity mActivity;
	
	public SmoothCamera mCamera;
	public Engine mEngine;
	public VertexBufferObjectManager mVbom;
	
	/**
	 * Bounds are copied from mActivity.crp in init, and each center is the midpoint between its
	 * two bounds.
	 */
	public float left, right, top, bottom, centerY, centerX;

    /**
     * Both lists are filled together in one loop, so index i of the region list belongs to atlas
     * i. clearAndUpdateDominoTexture relies on that pairing.
     */
    public ArrayList<TextureRegion> mListTextureDominoes;
    public ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlasDominoes;
    public TextureRegion mDominoPosibilityTextureRegion;
    private BitmapTextureAtlas mDominoPosibilityBitmapTextureAtlas;
    public TextureRegion mDominoBackgroundTextureRegion;
    private BitmapTextureAtlas mDominoBackgroundBitmapTextureAtlas;
    public TextureRegion mStarGoldTextureRegion;
    private BitmapTextureAtlas mStarGoldBitmapTextureAtlas;
    public TextureRegion mStarSilverTextureRegion;
    private BitmapTextureAtlas mStarSilverBitmapTextureAtlas;
    private BitmapTextureAtlas mPiocheSelectionBitmapTextureAtlas;
    public TextureRegion mPiocheSelectionTextureRegion;
    // DOMINOES WHITE THEME
    public boolean isWhite = false;

    /**
     * Both fonts are null until loadGradientFont runs.
     */
    public GradientStrokeFont mFontBtn;
    public GradientStrokeFont mFontScore;
	
	private ResourceManager()
	{
	}

    // Get Instance
	public static ResourceManager getInstance()
	{
		return sInstance;
	}

    /**
     * Init ResourceManger
     *
     * @param activity GameActivity
     */
	public void init(GameActivity activity)
	{
		mActivity = activity;
		mEngine = mActivity.getEngine();
		mCamera = (SmoothCamera) mEngine.getCamera();
		mVbom = mEngine.getVertexBufferObjectManager();
		// These base paths are static, so they apply to every later createFromAsset call in the
		// program. The file names below are relative to gfx/ and font/ in the assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Font stroke
        GradientFontFactory.setAssetBasePath("font/");
        FontFactory.setAssetBasePath("font/");

        left = mActivity.crp.getLeft();
        bottom = mActivity.crp.getBottom();
        right = mActivity.crp.getRight();
        top = mActivity.crp.getTop();

        // Example: left 0 and right 800 give (800-0)/2+0 = 400. The same formula gives centerY,
        // e.g. bottom 0 and top 480 give 240.
        centerX = ((right - left)/2) + left;
        centerY = ((top - bottom)/2) + bottom;
	}

    /**
     *  LOAD FONT
     */
    public void loadGradientFont()
    {
        // FONT FOR LABEL BUTTON
        final BitmapTextureAtlas fontTextureAtlas1 = new BitmapTextureAtlas(mEngine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        // The button font is 72 in size from odin.ttf and gets its own 512x512 bilinear atlas.
        // load() has to run before the font is drawn.
        mFontBtn = GradientFontFactory.createStrokeFromAsset(mEngine.getFontManager(), fontTextureAtlas1, mActivity.getAssets(), "odin.ttf", 72.0f, true, 0xFFFFFF00, 0xFFFF9000, 3.0f, Color.BLACK);
        mFontBtn.load();

        // FONT SCORE
        final BitmapTextureAtlas fontTextureAtlas2 = new BitmapTextureAtlas(mEngine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        // The score font uses the same file at 42 in size, with white for every colour argument
        // and 0f where the button font passes 3.0f.
        mFontScore = GradientFontFactory.createStrokeFromAsset(mEngine.getFontManager(), fontTextureAtlas2, mActivity.getAssets(), "odin.ttf", 42.0f, true, Color.WHITE, Color.WHITE, 0f, Color.WHITE);
        mFontScore.load();

    }

    /**
     * Unload font.
     */
    public void unloadGradientFont()
    {
        mFontBtn.unload();
    }

    /**
     * Use for create and load all domino texture (white or black theme).
     */
    public void loadDominoesTexture()
    {
        // Capacity 28 matches the number of domino images loaded below.
        mListTextureDominoes = new ArrayList<>(28);
        mListBitmapTextureAtlasDominoes = new ArrayList<>(28);
        String sharedDominoPath = "white_domino/domino_white_";
        String sharedBackgroundPath = "white_domino/domino_white_bckg.png";
        // isWhite must be set before this call. The default false loads the black theme.
        if(!isWhite)
        {
            sharedDominoPath = "black_domino/domino_black_";
            sharedBackgroundPath = "black_domino/black_domino_bckg.png";
        }
        // Each domino image gets its own 88x48 atlas with the region at 0,0. The asset name is the
        // path plus the index, e.g. i=5 on the black theme gives black_domino/domino_black_5.png
        // under gfx/.
        for(int i=0; i<28; i++)
        {
            BitmapTextureAtlas bitmapAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 88, 48, TextureOptions.BILINEAR);
            TextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapAtlas, mActivity, sharedDominoPath+i+".png", 0 ,0);
            // The atlas is loaded after its source is added, so the upload includes the image.
            bitmapAtlas.load();
            mListBitmapTextureAtlasDominoes.add(bitmapAtlas);
            mListTextureDominoes.add(textureRegion);
        }
        // The selection and background atlases use NEAREST filtering, while the others here use
        // BILINEAR.
        mDominoPosibilityBitmapTextureAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 108, 56, TextureOptions.NEAREST);
        // The selection highlight always comes from the white folder, whatever isWhite is.
        mDominoPosibilityTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mDominoPosibilityBitmapTextureAtlas, mActivity, "white_domino/domino_white_selection.png", 0 ,0);
        mDominoPosibilityBitmapTextureAtlas.load();

        mDominoBackgroundBitmapTextureAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 108, 58, TextureOptions.NEAREST);
        mDominoBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mDominoBackgroundBitmapTextureAtlas, mActivity, sharedBackgroundPath, 0 ,0);
        mDominoBackgroundBitmapTextureAtlas.load();

        mStarGoldBitmapTextureAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 50, 54,  TextureOptions.BILINEAR);
        mStarGoldTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStarGoldBitmapTextureAtlas, mActivity, "star_gold.png", 0 , 0);
        mStarGoldBitmapTextureAtlas.load();

        mStarSilverBitmapTextureAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 36, 38,  TextureOptions.BILINEAR);
        mStarSilverTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStarSilverBitmapTextureAtlas, mActivity, "star_silver.png", 0 , 0);
        mStarSilverBitmapTextureAtlas.load();

        mPiocheSelectionBitmapTextureAtlas = new BitmapTextureAtlas(mEngine.getTextureManager(), 455, 239,  TextureOptions.BILINEAR);
        mPiocheSelectionTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPiocheSelectionBitmapTextureAtlas, mActivity, "pioche_selection.png", 0 , 0);
        mPiocheSelectionBitmapTextureAtlas.load();
    }

    /**
     * Use for reload texture when dominoes theme is change.
     */
    public void clearAndUpdateDominoTexture()
    {
        // Call only after loadDominoesTexture. The atlases are refilled in place and the
        // regions returned below are discarded, so existing regions keep pointing at 0,0 of the
        // same atlases and pick up the new theme.
        mDominoBackgroundBitmapTextureAtlas.clearTextureAtlasSources();

        // Every one of the 28 atlases is emptied first, so each one afterwards holds only the
        // source of the new theme's image.
        for(int i=0; i<28; i++)
        {
            mListBitmapTextureAtlasDominoes.get(i).clearTextureAtlasSources();
        }
        String sharedDominoPath = "white_domino/domino_white_";
        String sharedBackgroundPath = "white_domino/domino_white_bckg.png";
        // Theme choice is the same as in loadDominoesTexture, using isWhite as it stands now.
        if(!isWhite)
        {
            sharedDominoPath = "black_domino/domino_black_";
            sharedBackgroundPath = "black_domino/black_domino_bckg.png";
        }
        // Update Big Domino used on domino possibility
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(mDominoBackgroundBitmapTextureAtlas, mActivity, sharedBackgroundPath, 0 ,0);

        // The index i has to match the atlas order built in loadDominoesTexture, or a domino would
        // get another domino's image.
        for(int i=0; i<28; i++)
        {
            // Update each domino texture
            BitmapTextureAtlasTextureRegionFactory.createFromAsset(mListBitmapTextureAtlasDominoes.get(i), mActivity, sharedDominoPath+i+".png", 0 ,0);
        }
    }

    /**
     * Unload Domino Texture
     */
	public void unloadDominoesTexture()
	{
		// After this, loadDominoesTexture must run again before any domino texture is used.
		for(BitmapTextureAtlas bitmapTextureAtlas : mListBitmapTextureAtlasDominoes)
		{
			// Each domino atlas is released from the texture manager.
			bitmapTextureAtlas.unload();
		}

        if(mListBitmapTextureAtlasDominoes != null) {
            // The lists are emptied in place, so code that keeps a reference to them sees no
            // regions of the released atlases.
            mListBitmapTextureAtlasDominoes.clear();
        }
        if(mListTextureDominoes != null) {
            mListTextureDominoes.clear();
        }
        mDominoPosibilityBitmapTextureAtlas.unload();
        mDominoBackgroundBitmapTextureAtlas.unload();
        mDominoPosibilityBitmapTextureAtlas.unload();
        mStarGoldBitmapTextureAtlas.unload();
        mStarSilverBitmapTextureAtlas.unload();
        mPiocheSelectionBitmapTextureAtlas.unload();
        // The score font is released here, while unloadGradientFont handles the button font.
        mFontScore.unload();
	}
}
