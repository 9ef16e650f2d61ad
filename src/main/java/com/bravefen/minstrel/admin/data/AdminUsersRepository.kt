/*
 * Wraps the admin user-management endpoints as suspend calls. Only list returns data, which it
 * maps to domain models. The four mutators wrap their arguments in request bodies and discard any
 * response, so updated state comes only from a new list call.
 */
package com.bravefen.minstrel.admin.data

import com.bravefen.minstrel.api.endpoints.AdminUsersApi
import com.bravefen.minstrel.api.endpoints.ResetPasswordBody
import com.bravefen.minstrel.api.endpoints.SetAdminBody
import com.bravefen.minstrel.api.endpoints.SetAutoApproveBody
import com.bravefen.minstrel.models.AdminUserRef
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit

@Singleton
class AdminUsersRepository @Inject constructor(retrofit: Retrofit) {

    private val api: AdminUsersApi = retrofit.create(AdminUsersApi::class.java)

    suspend fun list(): List<AdminUserRef> =
        api.list().users.map { it.toDomain() }

    /**
     * Exceptions from the call reach the caller unchanged, because nothing here catches them.
     */
    suspend fun setAdmin(id: String, isAdmin: Boolean) {
        api.setAdmin(id, SetAdminBody(isAdmin))
    }

    suspend fun setAutoApprove(id: String, autoApprove: Boolean) {
        api.setAutoApprove(id, SetAutoApproveBody(autoApprove))
    }

    suspend fun resetPassword(id: String, newPassword: String) {
        api.resetPassword(id, ResetPasswordBody(newPassword))
    }

    suspend fun delete(id: String) {
        api.delete(id)
    }
}
