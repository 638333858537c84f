/*
 * Wraps the settings map for lookups by key.
 */
package com.lanlevio.platfrom.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings, read from yzx_config.properties.
 */
public class SDKParams {
    private final Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        // A null map becomes an empty one, so getString never fails. A non-null map is kept as
        // given, so later changes to it show through.
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return configs.get(key);
    }
}
