/*
 * Holds one app-wide, reassignable channel name, starting as "official".
 */
package com.lansadex.lib_base.constants

object AppConfigInfo {
    var CHANNEL = "official"
}
