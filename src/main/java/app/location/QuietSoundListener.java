/*
 * Load-complete callback that does nothing when a SoundPool sample finishes loading, so the sample
 * is not played here.
 */
package app.location;

import android.media.SoundPool;

public final class QuietSoundListener implements SoundPool.OnLoadCompleteListener {
	public final LocationOverlay owner;

	public QuietSoundListener(LocationOverlay owner) {
		this.owner = owner;
	}

	@Override  // android.media.SoundPool$OnLoadCompleteListener
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
	}
}
