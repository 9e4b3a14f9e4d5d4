// Stand-in for the wallpaper config server, which can't be had here: a small file server that serves
// stubs/data (config.json and its images) over HTTP on 127.0.0.1.
package com.lansadex.stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object ConfigServer {
    fun start(dir: File = File("stubs/data")): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val file = File(dir, exchange.requestURI.path)
                if (file.isFile) {
                    exchange.sendResponseHeaders(200, file.length())
                    exchange.responseBody.use { it.write(file.readBytes()) }
                } else {
                    exchange.sendResponseHeaders(404, -1)
                    exchange.close()
                }
            }
            start()
        }
}
