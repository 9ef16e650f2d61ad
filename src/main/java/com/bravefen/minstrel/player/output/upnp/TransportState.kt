/*
 * Names the transport states a renderer can report; TransportInfo carries one as its state.
 */
package com.bravefen.minstrel.player.output.upnp

enum class TransportState { PLAYING, PAUSED, STOPPED, TRANSITIONING, UNKNOWN }
