/*
 * A tap-counting egg screen: each touch lowers a saved count of clicks left, and the egg image
 * drawn each frame is picked from that count by Settings.getEgg. Each touch above zero plays a
 * sound unless muted and starts a shake that updateRumble fades out frame by frame. show() must
 * run before render(), since it builds the camera, batch, sprites, font, sound and animation and
 * installs the input chain. Once the count hits zero, three meter bars appear, and every third
 * touch at zero plays a one-shot animation in place of the egg. The count is written back through
 * Settings on hide, pause, resume and the back key.
 */
package nl.zenrorix.tamago_baby;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Random;

public class GameScreen extends InputAdapter implements Screen {

	private Sprite backgroundSprite,grassSprite,eggSprite,topSprite,healthMeter,loveMeter,pooMeter;
	private SpriteBatch batch;
	private Texture backgroundTexture;

	private Skin skin;
	private BitmapFont font;
	private Stage stage;
	private Sound eggSound;
	private boolean isMuted = false;

	/**
	 * rumbleTime is the shake length and currentRumbleTime the time elapsed in it; starting
	 * elapsed at 1 against a length of 0 keeps updateRumble in its rest branch, avoiding a 0/0
	 * division, until rumble() is first called.
	 */
	private float rumbleTime = 0;
	private float currentRumbleTime = 1;
	private float rumblePower = 0;
	private float currentRumblePower = 0;

	/**
	 * Random offsets subtracted from the egg's rest position during a shake.
	 */
	private float rumbleX,rumbleY;

	private Random random = new Random();

	private Animation<TextureRegion> happyAnimation;
	/**
	 * Atlas region names of the animation frames, in play order.
	 */
	private String[] babyAnimation={"1","2","3","4","5","6","7","8","9"};
	private float elapsedTime=0;

	/**
	 * Loaded from Settings in show(), lowered by one per touch and clamped at 0.
	 */
	private int clicksLeft;
	private OrthographicCamera camera;
	/**
	 * Counts down the touches made at zero; the animation plays when it reaches 0, then it is
	 * reset to 3.
	 */
	private int afterZeroCounter=3;

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		backgroundSprite.draw(batch);
		// The count is formatted before drawing, e.g. 20000 shows as "20.000".
		font.draw(batch, formatNumber(clicksLeft+""), 20, 520);
		topSprite.draw(batch);
		// The meters only appear once every click has been used.
		if(clicksLeft<=0) {
			healthMeter.draw(batch);
			loveMeter.draw(batch);
			pooMeter.draw(batch);
		}
		if(afterZeroCounter<=0) {

			elapsedTime+=delta;
			if(!happyAnimation.isAnimationFinished(elapsedTime)) {
				// Drawn at the same centre, height and size as the egg so the frame replaces it in
				// place.
				batch.draw(happyAnimation.getKeyFrame(elapsedTime,false),TamagoBaby.SCREEN_WIDTH/2-eggSprite.getWidth()/2, 40,290,280);
			}
			else {
				// Resetting here, and drawing the egg in the same frame, means the finished
				// animation leaves no blank frame.
				elapsedTime=0;
				afterZeroCounter=3;
				drawEgg(delta);
			}
		}
		else {
			drawEgg(delta);

		}
		// Grass is drawn after the egg so it overlaps the egg's lower edge.
		grassSprite.draw(batch);
		batch.end();
		
		// The stage is drawn after batch.end() so the sound button sits on top.
		stage.act();
		stage.draw();
	}

	private void drawEgg(float delta) {
		// The region is chosen again every frame from the count; getEgg also plays the crack sound
		// when the stage changes.
		eggSprite.setRegion(Settings.getEgg(clicksLeft,ImageCache.getAtlas()));
		eggSprite.draw(batch);
		// The shake is only updated while clicks remain.
		if(clicksLeft>0) updateRumble(delta);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, TamagoBaby.SCREEN_WIDTH,  TamagoBaby.SCREEN_HEIGHT);
		batch = new SpriteBatch();
		// The skin supplies the "soundon" and "soundoff" drawables for the mute button.
		skin = new Skin(new TextureAtlas("textures/tamago_baby.atlas"));
		Viewport viewPort = new StretchViewport(TamagoBaby.SCREEN_WIDTH, TamagoBaby.SCREEN_HEIGHT);
		stage = new Stage(viewPort);
		backgroundTexture=new Texture(Gdx.files.internal("background/repeat.png"));
		backgroundSprite = new Sprite(backgroundTexture);
		// These lookups rely on the atlas already loaded by the game's create().
		grassSprite = new Sprite(ImageCache.getTexture("grassrepeat2"));
		grassSprite.setSize(TamagoBaby.SCREEN_WIDTH,110);
		grassSprite.setPosition(0,-20);
		topSprite = new Sprite(ImageCache.getTexture("top_new"));
		topSprite.setSize(TamagoBaby.SCREEN_WIDTH,40);
		topSprite.setPosition(0,TamagoBaby.SCREEN_HEIGHT-topSprite.getHeight());
		// The count must be known before the egg sprite, whose region is picked from it.
		clicksLeft = Settings.getClicksLeft();
		eggSprite = new Sprite(Settings.getEgg(clicksLeft,ImageCache.getAtlas()));
		eggSprite.setSize(290,280);
		eggSprite.setPosition(TamagoBaby.SCREEN_WIDTH/2-eggSprite.getWidth()/2,40);
		// The font is generated once at size 50, after which the generator is no longer needed and
		// is disposed.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/HeadlineA.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 50;
		font=generator.generateFont(parameter);
		font.setColor(1, 1, 1, 1);
		generator.dispose();
		eggSound = Gdx.audio.newSound(Gdx.files.internal("sounds/eggsound.mp3"));
		// A 30x30 button at x 20, y 440 (580 minus 140).
		stage.addActor(createSoundButton(30, 30,20, TamagoBaby.SCREEN_HEIGHT - 140, skin.getDrawable("soundon"), skin.getDrawable("soundoff")));
		InputAdapter backProcessor = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if(keycode == Keys.ESCAPE || keycode == Keys.BACK) {
					saveGame();
					TamagoBaby.showFullScreenAd();
					// The count is saved before exit so the next start resumes from it.
					Gdx.app.exit();
				}
				return true; // return true to indicate the event was handled
			}
		};
		ImageCache.load();
		Array<TextureAtlas.AtlasRegion> region = TamagoBaby.getAtlasRegionFromStringArray(babyAnimation, ImageCache.getAtlas());
		// Nine frames at 0.1 s give a 0.9 s clip; NORMAL plays it once, so isAnimationFinished
		// turns true at the end.
		happyAnimation = new Animation<TextureRegion>(0.1f,region);
		happyAnimation.setPlayMode(Animation.PlayMode.NORMAL);
		// The three meters sit in a column at x 230, y 480, 450 and 420, each 222x20.
		healthMeter = new Sprite(ImageCache.getTexture("health_meter"));
		healthMeter.setSize(222,20);
		healthMeter.setPosition(230,480);
		loveMeter = new Sprite(ImageCache.getTexture("love-meter"));
		loveMeter.setSize(222,20);
		loveMeter.setPosition(230,450);
		pooMeter = new Sprite(ImageCache.getTexture("poo_meter"));
		pooMeter.setSize(222,20);
		pooMeter.setPosition(230,420);
		// The stage comes first so a touch on the mute button, which its listener marks as
		// handled, never reaches this screen's touchDown and costs no click.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, this, backProcessor));
	}

	private void saveGame() {
		Settings.saveGame(clicksLeft);
	}


	/**
	 * Inserts a dot after the second digit only for five-character strings: "15000" becomes
	 * "15.000", while "9999" and "100000" pass through unchanged.
	 */
	public String formatNumber(String number) {
		StringBuilder num = new StringBuilder(number);
		if(number.length() == 5) {
			num.insert(2, '.');
			number = num.toString();
		}
		return number;
	}

	@Override
	public void hide() {
		saveGame();
	}

	@Override
	public void pause() {
		saveGame();

	}

	@Override
	public void resume() {
		saveGame();
	}

	@Override
	public void dispose() {
		// Frees the resources this screen created in show().
		eggSound.dispose();
		stage.dispose();
		skin.dispose();
		font.dispose();
		batch.dispose();
	}


	public Button createSoundButton(float width, float height, float positionX, float positionY, Drawable soundOn, Drawable soundOff) {
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
		buttonStyle.up = soundOn;
		Button button = new Button(buttonStyle);
		button.setSize(width, height);
		button.setPosition(positionX, positionY);

		// touchDown must return true, or Scene2D would not send this listener the matching
		// touchUp.
		button.addListener(new ClickListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// The drawables are compared by identity, toggling between exactly the two passed
				// in; the mute state lives only in isMuted and is not saved.
				if(buttonStyle.up == soundOn) {
					buttonStyle.up = soundOff;
					isMuted= true;
				} else if(buttonStyle.up == soundOff) {
					isMuted= false;
					buttonStyle.up = soundOn;
				}
			}
		});
		return button;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		clicksLeft--;
		// The touch that reaches zero already counts toward the three that start the animation.
		if(clicksLeft<= 0) {
			clicksLeft = 0;
			afterZeroCounter--;
		}
		else {
			// Stopping first keeps rapid taps from stacking copies of the sound.
			eggSound.stop();
			playSound(eggSound);
			// A shake of amplitude 1 unit that fades out over 1 second.
			rumble(1, 1);
		}
		// The default returns false, so the touch still passes on to the back-key processor.
		return super.touchDown(screenX, screenY, pointer, button);
	}

	/**
	 * Resetting the elapsed time restarts the shake from full power, even mid-shake.
	 */
	public void rumble(float power, float time) {
		rumblePower = power;
		rumbleTime = time;
		currentRumbleTime = 0;


	}

	public void playSound(Sound sound) {
		if(!isMuted) {

			sound.play();
		}
	}

	private void updateRumble(float delta) {
		if (currentRumbleTime <= rumbleTime) {
			// Power falls linearly to zero: with power 1 and time 1, at 0.25 s elapsed it is 0.75,
			// so each offset lies in [-0.75, 0.75).
			currentRumblePower = rumblePower * ((rumbleTime - currentRumbleTime) / rumbleTime);
			rumbleX = (random.nextFloat() - 0.5f) * 2 * currentRumblePower;
			rumbleY = (random.nextFloat() - 0.5f) * 2 * currentRumblePower;
			eggSprite.setPosition(TamagoBaby.SCREEN_WIDTH/2-eggSprite.getWidth()/2 - rumbleX, 40 - rumbleY);
			currentRumbleTime += delta;
		} else {
			// After the shake ends the egg snaps back to its centred rest position.
			eggSprite.setPosition(TamagoBaby.SCREEN_WIDTH/2-eggSprite.getWidth()/2, 40);
		}
	}
}
