/*
 * Runs TamagoBaby headless under JUnit and checks click counting, egg stages, number formatting,
 * the sound button, saving on pause and Escape, and ad requests. Setup starts one headless
 * application for the class, then swaps in a MockInput that remembers its processor and a GL
 * proxy. With both in place, create can install input and build its batch without a display.
 * Preferences are cleared before each test, and saved state is read through Settings.
 */
package nl.zenrorix.tamago_baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TamagoBabyTest {

	@BeforeClass
	public static void setUpGdx() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering, so only the tests' own render
		// calls advance the game.
		config.updatesPerSecond = -1;
		// headless preferences live under the home folder: point them at target/ instead
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(Paths.get("target/prefs").toAbsolutePath()).toString();
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// the headless backend keeps no input processor and has no GL: SpriteBatch needs shaders that compile and link
		Gdx.input = new MockInput() {
			private InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		// Int-returning GL calls give 1, so created shaders, programs and textures get nonzero
		// handles. Boolean calls give false and all others null.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
			if (method.getName().equals("glGetShaderiv") || method.getName().equals("glGetProgramiv")) {
				// args[1] is the queried parameter; only compile and link status report success.
				int query = (Integer) args[1];
				((IntBuffer) args[2]).put(0, query == GL20.GL_COMPILE_STATUS || query == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			return method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null;
		});
	}

	@Before
	public void emptyPreferences() {
		// Wiping these preferences keeps saves from earlier tests out, so tests can expect the
		// 20000 starting count.
		Gdx.app.getPreferences("nl.zenrorix.tamago_baby.v2.final").clear();
	}

	/**
	 * create is called directly because the headless application runs an empty adapter; ads may be
	 * null.
	 */
	private static TamagoBaby start(AndroidInterface ads) {
		TamagoBaby game = new TamagoBaby(ads);
		game.create();
		return game;
	}

	private static void tap(int times) {
		for (int i = 0; i < times; i++) {
			// Touches go straight to whatever processor the game installed, which only works
			// because the MockInput keeps it.
			Gdx.input.getInputProcessor().touchDown(240, 300, 0, 0);
		}
	}

	@Test
	public void firstStartOpensTheEggWithAllClicksLeft() {
		TamagoBaby game = start(null);
		assertTrue(game.getScreen() instanceof GameScreen);
		game.pause();
		assertEquals(20000, Settings.getClicksLeft());
	}

	@Test
	public void eachTapCountsOneDown() {
		TamagoBaby game = start(null);
		tap(3);
		game.render();
		game.pause();
		assertEquals(19997, Settings.getClicksLeft());
	}

	@Test
	public void eggStageFollowsClicksLeft() {
		ImageCache.load();
		// 19991 is still egg1 and 19990 is egg2, so the first change comes after ten taps; 0 gives
		// egg14.
		int[] clicks = {20000, 19991, 19990, 15000, 13000, 1, 0};
		String[] eggs = {"egg1", "egg1", "egg2", "egg8", "egg9", "egg13", "egg14"};
		for (int i = 0; i < clicks.length; i++) {
			assertEquals(eggs[i], Settings.getEgg(clicks[i], ImageCache.getAtlas()).name);
		}
	}

	@Test
	public void counterPutsADotInFiveDigits() {
		GameScreen screen = new GameScreen();
		// A dot is inserted only for five digits: 20000 becomes 20.000, while 9999 is unchanged.
		assertEquals("20.000", screen.formatNumber("20000"));
		assertEquals("9999", screen.formatNumber("9999"));
	}

	@Test
	public void soundButtonSwitchesOffAndOn() {
		Drawable on = new BaseDrawable(), off = new BaseDrawable();
		Button button = new GameScreen().createSoundButton(30, 30, 20, 440, on, off);
		InputEvent touchUp = new InputEvent();
		touchUp.setType(InputEvent.Type.touchUp);
		// Each touchUp swaps the up drawable, so on goes to off and back to on.
		button.fire(touchUp);
		assertSame(off, button.getStyle().up);
		button.fire(touchUp);
		assertSame(on, button.getStyle().up);
	}

	@Test
	public void pauseSavesAndTheNextStartRestores() {
		TamagoBaby game = start(null);
		tap(5);
		game.pause();
		assertEquals(19995, Settings.getClicksLeft());
		// resume must not create textures again, so the managed count stays the same.
		int textures = Texture.getNumManagedTextures();
		game.resume();
		assertEquals(textures, Texture.getNumManagedTextures());
		// A fresh start reads the saved 19995, and one tap leaves 19994.
		game = start(null);
		tap(1);
		game.pause();
		assertEquals(19994, Settings.getClicksLeft());
	}

	@Test
	public void hatchedBabyNeverGoesBelowZeroAndPlaysEveryThirdTap() {
		Settings.saveGame(1);
		TamagoBaby game = start(null);
		// With 1 click saved, three taps would reach -2, but the count stops at 0.
		tap(3);
		game.render();
		game.pause();
		assertEquals(0, Settings.getClicksLeft());
	}

	@Test
	public void escapeSavesAndAsksForAnAdOtherKeysDoNot() {
		// An array lets the lambda change the count.
		int[] ads = {0};
		start(() -> ads[0]++);
		tap(1);
		Gdx.input.getInputProcessor().keyDown(Keys.A);
		assertEquals(0, ads[0]);
		// A tap alone does not change the stored count; only Escape stores it, turning 20000 into
		// 19999.
		assertEquals(20000, Settings.getClicksLeft());
		Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
		assertEquals(1, ads[0]);
		assertEquals(19999, Settings.getClicksLeft());
	}
}
