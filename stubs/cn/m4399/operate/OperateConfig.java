// Stand-in for the 4399 operate config (a real-name SDK that can't be had).
package cn.m4399.operate;

import android.content.Context;

/**
 * Holds what its Builder sets; the Builder drops its Context, and unset fields stay null, 0 or
 * false.
 */
public class OperateConfig {
    public final String gameKey;
    public final int orientation;
    public final boolean compatNotch;

    private OperateConfig(Builder builder) {
        gameKey = builder.gameKey;
        orientation = builder.orientation;
        compatNotch = builder.compatNotch;
    }

    public static class Builder {
        private String gameKey;
        private int orientation;
        private boolean compatNotch;

        public Builder(Context context) {
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder compatNotch(boolean compatNotch) {
            this.compatNotch = compatNotch;
            return this;
        }

        public OperateConfig build() {
            return new OperateConfig(this);
        }
    }
}
