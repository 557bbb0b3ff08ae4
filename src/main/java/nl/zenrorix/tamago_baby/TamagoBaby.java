/*
 * Starts the game: create() catches the back key, loads the shared atlas and opens the game
 * screen, while resume() reloads the atlas only if it is missing. An optional platform hook, held
 * statically, lets any code ask for a full-screen ad; with the no-argument constructor that
 * request does nothing. A helper turns region names into atlas regions in the same order.
 */
package nl.zenrorix.tamago_baby;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class TamagoBaby extends Game {

	public TamagoBaby barbieGame;
	/**
	 * World size in camera units, used for the camera, the viewport and layout.
	 */
	public final static float SCREEN_WIDTH = 480;
	public final static float SCREEN_HEIGHT = 580;

	private static AndroidInterface androidGame;

	public TamagoBaby() {
	}

	public TamagoBaby(AndroidInterface androidGame) {
		TamagoBaby.androidGame = androidGame;
	}

	@Override
    public void create () {
		Gdx.input.setCatchBackKey(true);
		barbieGame = this;
		ImageCache.load();
		setScreen(new GameScreen());
    }

	@Override
	public void resume() {
		if (ImageCache.getAtlas() == null) ImageCache.load();
	}

	public static void showFullScreenAd() {
		if(androidGame != null) androidGame.showFullScreenAd();
	}

	public static Array<TextureAtlas.AtlasRegion> getAtlasRegionFromStringArray(String[] resources, TextureAtlas textureAtlas) {
		Array<TextureAtlas.AtlasRegion> newRegion = new Array<TextureAtlas.AtlasRegion>();
		for (int i = 0; i < resources.length; i++) {
			newRegion.add(textureAtlas.findRegion(resources[i]));
		}
		return newRegion;
	}
}
