/*
 * Pairs a nullable key and value with an integer type and optional image.
 */
package md.simpals.md999.model.profile

data class CustomInfo(val key: String?, val value: String? = "", val type: Int, val image: Int?)
