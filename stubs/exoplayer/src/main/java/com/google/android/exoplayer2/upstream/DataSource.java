// Stand-in for ExoPlayer 2.9 (not served): the source a stream's bytes are read from.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
