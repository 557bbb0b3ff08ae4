/*
 * Opens the game in a desktop window titled "Tamago Baby", sized from TamagoBaby's screen
 * constants, with an AndroidStandIn that only logs ad requests.
 */
package nl.zenrorix.tamago_baby;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Tamago Baby");
		config.setWindowedMode((int) TamagoBaby.SCREEN_WIDTH, (int) TamagoBaby.SCREEN_HEIGHT);
		new Lwjgl3Application(new TamagoBaby(new AndroidStandIn()), config);
	}
}
