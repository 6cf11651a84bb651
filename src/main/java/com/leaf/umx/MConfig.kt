/*
 * Debug switch and app id; onCreate replaces the id with the package name.
 */
package com.leaf.umx

object MConfig {
    const val DEBUG = true
    var APPLICATION_ID = "com.leaf.game"
}
