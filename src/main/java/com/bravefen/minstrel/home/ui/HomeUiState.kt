/*
 * Models the home screen as loading, empty, loaded sections, or an error message.
 */
package com.bravefen.minstrel.home.ui

sealed interface HomeUiState {
    data object Loading : HomeUiState
    data object Empty : HomeUiState
    data class Success(val sections: HomeSections) : HomeUiState
    data class Error(val message: String) : HomeUiState
}
