package anim

import android.animation.AnimatorListenerAdapter

/**
 * An animator listener whose callbacks all do nothing, so a subclass overrides only the ones it
 * needs: the platform's AnimatorListenerAdapter.
 */
typealias SimpleAnimatorListener = AnimatorListenerAdapter
