/*
 * Builds the absolute base URL for the app from the current request.
 */
package world.respect.server.demoapp.ext

import io.ktor.server.application.ApplicationCall
import io.ktor.server.plugins.origin

fun demoAppBaseUrl(call: ApplicationCall) = call.request.origin.run { "$scheme://$serverHost:$serverPort/" }
