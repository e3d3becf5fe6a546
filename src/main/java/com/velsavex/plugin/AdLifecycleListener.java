package com.velsavex.plugin;

/**
 * Handed by the game to SdkManager.init, which passes it on to the platforms' init.
 */
public interface AdLifecycleListener {
}
