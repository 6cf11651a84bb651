package com.leaf.fli.uni_ad

import java.io.Serializable

class NatiResultEntity : Serializable {
    var uniAdItemId: String? = null
    var message: String? = null
    /**
     * Defaults to true; error paths set it to false before sending.
     */
    var succeed: Boolean = true
}
