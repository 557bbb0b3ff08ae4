/*
 * Hook through which the game core asks its host platform to show a full-screen ad.
 */
package nl.zenrorix.tamago_baby;

public interface AndroidInterface {

	public void showFullScreenAd();
}
