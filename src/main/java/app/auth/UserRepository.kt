package app.auth

import app.remote.RewardsAccountRepository
import com.seldevik.android.contentprovider.user.db.ObservableDatabase

/**
 * Backed by the remote rewards account source and the observable database.
 */
class UserRepository(
    private val remoteDataSource: RewardsAccountRepository,
    private val observableDatabase: ObservableDatabase,
) : UserRepositoryApi
