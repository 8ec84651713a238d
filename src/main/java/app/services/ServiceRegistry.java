/*
 * Keeps the given config provider next to a raw HashMap registry that starts empty.
 */
package app.services;

import android.content.Context;

import java.util.HashMap;

import config.ConfigProvider;

public final class ServiceRegistry {

    public final HashMap registry = new HashMap();
    public final ConfigProvider configProvider;

    public ServiceRegistry(Context context, ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }
}
