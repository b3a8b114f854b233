// Stand-in for ExoPlayer 2.9 (not served): estimates the bandwidth that track selection goes by.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
