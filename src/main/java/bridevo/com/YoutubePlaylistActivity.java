package bridevo.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The video playlist lives outside the app: this screen hands its address to the device and
 * closes.
 */
public class YoutubePlaylistActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent playlist = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.PRIVATE_VIDEO_PLAYLIST_ADDRESS));
		startActivity(playlist);
		// Finish straight away so Back from the viewer skips this empty screen.
		finish();
	}
}
