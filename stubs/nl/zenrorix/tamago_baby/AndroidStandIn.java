// Stand-in for the Android launcher's full-screen ad (ad services are not rebuilt here): it only logs the request.
package nl.zenrorix.tamago_baby;

import com.badlogic.gdx.Gdx;

public class AndroidStandIn implements AndroidInterface {

	@Override
	public void showFullScreenAd() {
		Gdx.app.log("AndroidStandIn", "showing a full-screen ad");
	}
}
