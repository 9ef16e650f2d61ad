/*
 * Tag-source admin screen states: loading, empty, an error message, or the provider list with its
 * test results.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.AdminTagSourceRef
import com.bravefen.minstrel.models.TagSourceTestResult

sealed interface AdminTagSourcesUiState {
    data object Loading : AdminTagSourcesUiState
    data object Empty : AdminTagSourcesUiState
    /**
     * Test results sit in a separate map keyed by string, so a lookup for a given provider may
     * find no entry.
     */
    data class Success(
        val providers: List<AdminTagSourceRef>,
        val testResults: Map<String, TagSourceTestResult>,
    ) : AdminTagSourcesUiState
    data class Error(val message: String) : AdminTagSourcesUiState
}
