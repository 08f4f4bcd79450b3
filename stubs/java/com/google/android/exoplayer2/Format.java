// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.Format): a type in VideoRendererEventListener.
package com.google.android.exoplayer2;

/**
 * Description of a media format.
 */
public class Format {
}
