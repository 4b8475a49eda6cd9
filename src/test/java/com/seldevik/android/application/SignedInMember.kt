package com.seldevik.android.application

import android.content.Context
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.contentprovider.user.db.UserPreferences
import stubs.server.AccountRoutes

/** Leaves the session store as a finished sign-in of the stub server's member does: its token, its user and the signed-in state. */
fun signInAs(app: Context, member: AccountRoutes.Member) {
    val database = ObservableDatabase(UserPreferences(app))
    database.updateApiUserToken(member.token)
    database.updateUser(User(memberNumber = member.number, firstName = member.firstName, lastName = member.lastName))
    database.updateSignInState()
}
