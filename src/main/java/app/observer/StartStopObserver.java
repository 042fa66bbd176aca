/*
 * Mirrors a lifecycle into the shared StartStopTracker: ON_START sets its started flag to true,
 * ON_STOP sets it to false, and every other event leaves the flag as it was.
 */
package app.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {

  public final StartStopTracker tracker;

  public StartStopObserver(StartStopTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void onStateChanged(LifecycleOwner source,
                             Lifecycle.Event event) {
    StartStopTracker this2 = this.tracker;

    if (event == Lifecycle.Event.ON_START) {
      this2.started = true;
    } else if (event == Lifecycle.Event.ON_STOP) {
      this2.started = false;
    }
  }

}
