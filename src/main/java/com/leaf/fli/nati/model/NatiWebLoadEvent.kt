/*
 * Immutable record of a web load outcome; every field is nullable, and only isClose defaults
 * non-null (false).
 */
package com.leaf.fli.nati.model

data class NatiWebLoadEvent(val url: String? = null,
                            val title: String? = null,
                            val channel: String? = null,
                            val succeed: Boolean? = null,
                            val isClose: Boolean? = false,
                            val message: String? = null)
