package com.lansadex.lib_base.constants

object AppConfigInfo {
    /** The store channel the app is built for; "YYB" hides what that store does not allow. */
    var CHANNEL = "official"
}
