/*
 * Holds a mutable MediaCodec reference inside a nested holder, null until assigned.
 */
package codec;

import android.media.MediaCodec;

public class CodecSession {
    public final CodecHolder codecHolder = new CodecHolder();

    public static class CodecHolder {
        public MediaCodec codec;
    }
}
