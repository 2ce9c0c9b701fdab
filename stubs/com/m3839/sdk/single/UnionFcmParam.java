// Stand-in for the HYKB anti-addiction params (a real-name SDK that can't be had).
package com.m3839.sdk.single;

/**
 * Holds what its Builder sets; unset fields stay null or 0.
 */
public class UnionFcmParam {
    public final String gameId;
    public final int orientation;

    private UnionFcmParam(Builder builder) {
        gameId = builder.gameId;
        orientation = builder.orientation;
    }

    public static class Builder {
        private String gameId;
        private int orientation;

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public UnionFcmParam build() {
            return new UnionFcmParam(this);
        }
    }
}
