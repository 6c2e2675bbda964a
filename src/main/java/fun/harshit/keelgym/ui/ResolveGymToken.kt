package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.GymEnv

/** Resolves the gym token through [GymEnv]. */
internal fun resolveGymToken(): String? = GymEnv.resolveToken()
