/*
 * Defines the admin users screen states: loading, a loaded list, empty, or an error message.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.AdminUserRef

sealed interface AdminUsersUiState {
    data object Loading : AdminUsersUiState
    data class Success(val users: List<AdminUserRef>) : AdminUsersUiState
    data object Empty : AdminUsersUiState
    data class Error(val message: String) : AdminUsersUiState
}
