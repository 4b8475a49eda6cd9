/*
 * Supplies UserPreferences: create wraps a Provider of Context, and each get() takes a Context
 * from it and builds a new UserPreferences through newInstance, which callers can also use
 * directly.
 */
package com.seldevik.android.contentprovider.user.db;

import android.content.Context;

import javax.inject.Provider;

public final class UserPreferences_Factory implements Provider {
    private final Provider contextProvider;

    @Override
    public UserPreferences get() {
        return newInstance((Context) this.contextProvider.get());
    }

    private UserPreferences_Factory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static UserPreferences_Factory create(Provider contextProvider) {
        return new UserPreferences_Factory(contextProvider);
    }

    public static UserPreferences newInstance(Context context) {
        return new UserPreferences(context);
    }
}
