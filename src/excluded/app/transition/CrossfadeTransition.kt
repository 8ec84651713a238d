package app.transition

import android.view.View
import c3.c_2
import coil.target.ImageViewTarget
import kotlinx.coroutines.suspendCancellableCoroutine
import s2.a_2
import y2.d_2
import y2.k_2
import y2.p_2

/**
 * Fades between the view's current drawable and the drawable of the result.
 *
 * @param durationMillis The duration of the transition animation in milliseconds.
 */
class CrossfadeTransition(
    val durationMillis: Int,
) : e_2 {

    val b: Boolean = false

    init {
        // Zero or negative durations throw IllegalArgumentException when the transition is
        // constructed.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override suspend fun a(target: ImageViewTarget, result: k_2) {
        val view = target.q
        // A view that is not VISIBLE gets the result's drawable set directly, and the method
        // returns without suspending or animating.
        if (view.visibility != View.VISIBLE) {
            when (result) {
                is p_2 -> target.d(result.a)
                is d_2 -> target.e(result.a())
            }
            return
        }

        // Successful results whose source value is 1 are set without a crossfade.
        if (result is p_2 && result.c.c == 1) {
            target.d(result.a)
            return
        }

        val oldDrawable = view.drawable
        // A zero from c_2.c is replaced by 1, so the value passed to a_2 is never 0.
        val maxAlpha = c_2.c(view).takeIf { it != 0 } ?: 1

        val preferExactIntrinsicSize = result !is p_2 || !result.c.d

        var transitionDrawable: a_2? = null
        try {
            // The coroutine stays suspended until the continuation handed to b_2 is resumed.
            suspendCancellableCoroutine<Unit> { continuation ->
                val newTransitionDrawable = a_2(
                    oldDrawable,
                    result.a(),
                    maxAlpha,
                    durationMillis,
                    preferExactIntrinsicSize,
                    b
                )
                transitionDrawable = newTransitionDrawable
                newTransitionDrawable.y.add(b_2(newTransitionDrawable, continuation))

                // The target's drawable is only set when the result is successful or an error.
                when (result) {
                    is p_2 -> target.d(newTransitionDrawable)
                    is d_2 -> target.e(newTransitionDrawable)
                }
            }
        } catch (e: Throwable) {
            // On cancellation or any other failure, the drawable is stopped if it was created,
            // then the exception is rethrown to the caller.
            transitionDrawable?.stop()
            throw e
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrossfadeTransition) return false
        // Equality and hash use only durationMillis; b is always false, so it cannot tell
        // instances apart.
        return durationMillis == other.durationMillis
    }

    override fun hashCode(): Int {
        return durationMillis.hashCode()
    }

    override fun toString(): String = "CrossfadeTransition(durationMillis=$durationMillis)"
}
