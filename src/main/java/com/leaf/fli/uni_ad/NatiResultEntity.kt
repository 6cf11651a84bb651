/*
 * Result record serialised to JSON for Flutter; the setters write the public fields directly, and
 * succeed defaults to true.
 */
package com.leaf.fli.uni_ad

import java.io.Serializable

class NatiResultEntity : Serializable {
    @JvmField var uniAdItemId: String? = null
    @JvmField var message: String? = null
    @JvmField var succeed: Boolean = true
    fun setUniAdItemId(v: String?) { uniAdItemId = v }
    fun setMessage(v: String?) { message = v }
    fun setSucceed(v: Boolean) { succeed = v }
}
