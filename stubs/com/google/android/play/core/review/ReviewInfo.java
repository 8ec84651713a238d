// Stand-in for Play's ReviewInfo (no Play Store here): the ticket a granted review request returns.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
