package app.location

// Re-posts itself every pulse interval while the overlay still has a handler.
class PulseRunnable(val owner: LocationOverlay) : Runnable {

    override fun run() {
        // Setting owner.handler to null ends the loop, because the repost is skipped.
        owner.handler?.postDelayed(this, owner.pulseInterval)
    }
}
