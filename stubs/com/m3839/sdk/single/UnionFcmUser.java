// Stand-in for the HYKB user (a real-name SDK that can't be had).
package com.m3839.sdk.single;

public class UnionFcmUser {
    private final String userId;

    UnionFcmUser(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UnionFcmUser{userId=" + userId + "}";
    }
}
