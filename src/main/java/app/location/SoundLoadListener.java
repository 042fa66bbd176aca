/*
 * Plays each sample on the stored pool as soon as it finishes loading, at full volume on both
 * channels, priority 1, no repeat and normal speed.
 */
package app.location;

import android.media.SoundPool;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	public final SoundPool soundPool;

	public SoundLoadListener(SoundPool soundPool) {
		this.soundPool = soundPool;
	}

	@Override  // android.media.SoundPool$OnLoadCompleteListener
	public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
		this.soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
	}
}
