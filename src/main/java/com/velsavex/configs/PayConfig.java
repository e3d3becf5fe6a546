/*
 * A billing platform's entry, adding nothing to PlatformConfig's id, name and path.
 */
package com.velsavex.configs;

public class PayConfig extends PlatformConfig {
}
