package com.seldevik.android.feature.dashboard;

import android.app.Application;

import com.seldevik.android.application.FFApplication;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.contentprovider.user.db.User;

/** Signs a member into the app's session store, as a completed sign-in leaves it. */
public final class MiddleTestSession {
    private MiddleTestSession() {
    }

    public static void signIn(Application app, String memberNumber, String token, boolean superstar) {
        ObservableDatabase database = ((FFApplication) app).getObservableDatabase();
        User user = new User();
        user.setMemberNumber(memberNumber);
        user.setGoldMember(superstar);
        database.updateUser(user);
        database.updateApiUserToken(token);
    }
}
