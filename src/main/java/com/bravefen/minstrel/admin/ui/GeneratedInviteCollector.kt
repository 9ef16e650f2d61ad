/*
 * Writes each invite a flow emits into a Compose state, replacing the previous one, so readers of
 * that state recompose.
 */
package com.bravefen.minstrel.admin.ui

import androidx.compose.runtime.MutableState

import com.bravefen.minstrel.models.Invite

import kotlinx.coroutines.flow.FlowCollector

internal class GeneratedInviteCollector(
    private val generatedInvite: MutableState<Invite?>,
) : FlowCollector<Invite> {
    override suspend fun emit(value: Invite) {
        generatedInvite.value = value
    }
}
