/*
 * Enumerates where a privacy-dashboard row's data lives, held in PrivacyItem.residence.
 */
package `fun`.harshit.keelgym.export

public enum class Residence { PHONE_ONLY, SYNCED, SYNCED_IF_HEALTH_SYNC, PHONE_ONLY_ALWAYS }
