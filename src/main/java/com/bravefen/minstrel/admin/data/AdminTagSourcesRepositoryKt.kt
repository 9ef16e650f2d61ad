/*
 * Converts tag-source wire responses into domain models by copying each field by name, with no
 * defaults or transformations.
 */
package com.bravefen.minstrel.admin.data

import com.bravefen.minstrel.models.AdminTagSourceRef
import com.bravefen.minstrel.models.TagSourceTestResult
import com.bravefen.minstrel.models.wire.AdminTagSourceWire
import com.bravefen.minstrel.models.wire.TestTagSourceWire

internal fun AdminTagSourceWire.toDomain() = AdminTagSourceRef(
    id = id,
    displayName = displayName,
    requiresApiKey = requiresApiKey,
    supports = supports,
    enabled = enabled,
    apiKeySet = apiKeySet,
    testable = testable,
)

/**
 * Test results keep the error value as received, alongside ok and durationMs.
 */
internal fun TestTagSourceWire.toResult() = TagSourceTestResult(
    ok = ok,
    durationMs = durationMs,
    error = error,
)
