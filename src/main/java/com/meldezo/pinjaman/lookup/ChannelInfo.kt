/*
 * Fixed values; App sends channelName and channelId as headers on every request.
 */
package com.meldezo.pinjaman.lookup

/**
 * The distribution channel this build belongs to, with its service phone, rules page and default
 * server.
 */
object ChannelInfo {
    val channelName = "217"

    val channelId = "1"

    /**
     * Fallback for the dial dialogs until the server's number arrives.
     */
    val servicePhone = "021-5000000"

    /**
     * Default API server; ServerConfig's server URL, when set, is used instead. Ends with "/".
     */
    val baseUrl = "https://api.pinjaman.example/"

    /**
     * Joined once from baseUrl, so it stays on the default server even when ServerConfig's URL
     * takes over requests.
     */
    val ruleUrl = baseUrl + "rule.html"
}
