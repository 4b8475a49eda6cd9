package app.auth

import app.remote.RewardsAccountRepository
import com.seldevik.android.contentprovider.user.db.ObservableDatabase

/** What the DI graph provides as the sign-up's user repository. */
interface UserRepositoryApi

/**
 * Backed by the remote rewards account source and the observable database.
 */
class UserRepository(
    val accountApi: RewardsAccountRepository,
    val userDao: ObservableDatabase,
) : UserRepositoryApi
