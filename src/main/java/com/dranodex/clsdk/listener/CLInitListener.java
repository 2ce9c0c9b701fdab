package com.dranodex.clsdk.listener;

/**
 * the init listener that the game hands to CLSingleSdk.init
 */
public interface CLInitListener {
}
