package com.bravefen.minstrel.connectivity

/**
 * Server reachability as [NetworkStatusController] publishes it: the link is down ([Offline]), the
 * server answers ([Healthy]), probes fail without corroboration ([Unstable]), or failures are
 * corroborated or sustained ([ServerDown]).
 */
enum class ServerHealth { Healthy, Unstable, ServerDown, Offline }
