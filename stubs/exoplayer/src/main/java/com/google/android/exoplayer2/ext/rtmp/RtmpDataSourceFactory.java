// Stand-in for ExoPlayer 2.9 (not served): names RTMP as the way the stream is read.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {
}
