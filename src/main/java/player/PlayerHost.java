/*
 * Keeps a progress Handler, a Player and the last recorded position. resetProgress copies the
 * player's current position, so player must be set first.
 */
package player;

import android.os.Handler;

import media.Player;

public class PlayerHost {
    public final Handler progressHandler;

    public Player player;

    public long lastPosition;

    public PlayerHost(Handler progressHandler) {
        this.progressHandler = progressHandler;
    }

    public void resetProgress() {
        this.lastPosition = this.player.getPosition();
    }
}
