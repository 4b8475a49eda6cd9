package com.seldevik.android.feature.dashboard;

/** The signed-in member as the dashboard's account card shows it: first name and points. */
public class AccountState {
    private final String name;
    private final Integer points;

    public AccountState(String name, Integer points) {
        this.name = name;
        this.points = points;
    }

    public String getName() {
        return name;
    }

    /** Null while the points are not loaded. */
    public Integer getPoints() {
        return points;
    }
}
