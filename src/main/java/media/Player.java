/*
 * Playback queries: current position, a playback state code, and whether it is playing.
 */
package media;

public interface Player {
    long getPosition();

    int getPlaybackState();

    boolean isPlaying();
}
