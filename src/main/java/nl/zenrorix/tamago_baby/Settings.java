/*
 * Saves the remaining click count in libGDX Preferences under a single key, and maps a count to an
 * egg image region, playing a crack sound when the chosen region changes while clicks remain. The
 * static initializer uses Gdx.app and Gdx.audio, so the class must first be used after the
 * application has started. prevEgg carries the last region between calls, so whether the sound
 * plays depends on the previous call.
 */
package nl.zenrorix.tamago_baby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Settings {
	private static Preferences prefs;
	private static String key;
	private static int totalClicks;
	private static TextureAtlas.AtlasRegion prevEgg;
	private static Sound crackSound;

	static {
		prefs = Gdx.app.getPreferences("nl.zenrorix.tamago_baby.v2.final");
		key = "barbie_key";
		totalClicks = 20000;
		crackSound = Gdx.audio.newSound(Gdx.files.internal("sounds/crack.mp3"));
	}

	public static int getClicksLeft() {

		// 999999 marks a missing value; on the first run the full 20000 is stored and flushed so
		// later reads find it.
		if (prefs.getInteger(key, 999999) != 999999) {
			return prefs.getInteger(key, 999999);
		} else {
			prefs.putInteger(key, totalClicks);
			prefs.flush();
			return totalClicks;
		}
	}

    public static void saveGame(int clicks) {
        prefs.putInteger(key, clicks);
        prefs.flush();
    }

    public static TextureAtlas.AtlasRegion getEgg(int clicksLeft, TextureAtlas textureAtlas) {
        TextureAtlas.AtlasRegion egg = null;
        // Each range includes its upper bound and excludes its lower one: 19500 lies in (19000,
        // 19900] and picks egg3, 19990 picks egg2, and 0 picks egg14.
        if(clicksLeft<=totalClicks && clicksLeft>19990) {
            egg = textureAtlas.findRegion(ImageCache.egg[0]);
            // Setting prevEgg here makes the check below see no change, so the first stage never
            // plays the sound.
            prevEgg = egg;
        }
        if(clicksLeft<=19990 && clicksLeft>19900) {
            egg = textureAtlas.findRegion(ImageCache.egg[1]);
        }
        if(clicksLeft<=19900 && clicksLeft>19000) {
            egg = textureAtlas.findRegion(ImageCache.egg[2]);
        }
        if(clicksLeft<=19000 && clicksLeft>18000) {
            egg = textureAtlas.findRegion(ImageCache.egg[3]);
        }
        if(clicksLeft<=18000 && clicksLeft>17000) {
            egg = textureAtlas.findRegion(ImageCache.egg[4]);
        }
        if(clicksLeft<=17000 && clicksLeft>16000) {
            egg = textureAtlas.findRegion(ImageCache.egg[5]);
        }
        if(clicksLeft<=16000 && clicksLeft>15000) {
            egg = textureAtlas.findRegion(ImageCache.egg[6]);
        }
        if(clicksLeft<=15000 && clicksLeft>13000) {
            egg = textureAtlas.findRegion(ImageCache.egg[7]);
        }
        if(clicksLeft<=13000 && clicksLeft>12000) {
            egg = textureAtlas.findRegion(ImageCache.egg[8]);
        }
        if(clicksLeft<=12000 && clicksLeft>11000) {
            egg = textureAtlas.findRegion(ImageCache.egg[9]);
        }
        if(clicksLeft<=11000 && clicksLeft>10000) {
            egg = textureAtlas.findRegion(ImageCache.egg[10]);
        }
        if(clicksLeft<=10000 && clicksLeft>5000) {
            egg = textureAtlas.findRegion(ImageCache.egg[11]);
        }
        if(clicksLeft<=5000 && clicksLeft>0) {
            egg = textureAtlas.findRegion(ImageCache.egg[12]);
        }
        if(clicksLeft==0) {

            egg = textureAtlas.findRegion(ImageCache.egg[13]);
        }
        // play the crack sound when the egg stage changes
        if(prevEgg!=null && !prevEgg.name.equals(egg.name) && clicksLeft>0) crackSound.play();
        // As getEgg runs every frame, the sound plays on the first frame after a stage boundary is
        // crossed.
        prevEgg=egg;
        return egg;
    }

}
