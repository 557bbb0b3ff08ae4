/*
 * Static holder for the shared texture atlas: load() reads the pack file and the getters look
 * regions up by name, so load must run before any lookup, and calling it again replaces the atlas
 * object.
 */
package nl.zenrorix.tamago_baby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ImageCache {

	public static TextureAtlas atlas;
	public static Texture sheet;
	private static String packName = "textures/tamago_baby.atlas";
	
	/**
	 * Names of the fourteen egg stages, indexed by Settings.getEgg from the clicks left.
	 */
	public static String[] egg = {"egg1","egg2","egg3","egg4","egg5","egg6","egg7","egg8","egg9","egg10","egg11","egg12","egg13","egg14"};

	public static void load() {
		atlas = new TextureAtlas(Gdx.files.internal(packName)); 
	}

	public static TextureRegion getTexture(String name) {
		return atlas.findRegion(name);
	}
	
	public static TextureRegion getFrame(String name, int index) {
		return atlas.findRegion(name, index);
	}
	
	public static Sprite createSprite(String path) {
		return atlas.createSprite(path);
	}
	
	public static TextureAtlas getAtlas() {
		return atlas;
	}

}
