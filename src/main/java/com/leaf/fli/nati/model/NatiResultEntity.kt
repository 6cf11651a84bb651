/*
 * Serializable result: optional uuid, success flag defaulting true, optional message.
 */
package com.leaf.fli.nati.model

import java.io.Serializable

data class NatiResultEntity(val uuid: String? = null) : Serializable {

    var succeed = true

    var message: String? = null

}
