/*
 * Serves the demo app's launchable manifest for a language and its PNG icon. The manifest handler
 * resolves MakeDemoAppManifestUseCase from Koin's root scope on each request and builds the
 * manifest against the request's base URL.
 */
package org.calvevex.demo.demolaunchableappserver

import io.ktor.http.ContentType
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingHandler
import io.ktor.server.routing.get
import io.ktor.util.reflect.typeInfo
import org.koin.ktor.ext.getKoin
import world.respect.lib.opds.model.OpdsPublication
import world.respect.server.demoapp.ext.demoAppBaseUrl
import world.respect.server.domain.school.demoapp.MakeDemoAppManifestUseCase

fun Route.DemoLaunchableAppManifestRoute(
) {
    get("{lang}/launchable-app-manifest.json") {
        val koin = getKoin()
        val makeDemoAppUseCase: MakeDemoAppManifestUseCase = koin.scopeRegistry
            .rootScope.get<MakeDemoAppManifestUseCase>()
        val baseUrl = demoAppBaseUrl(call)
        val lang = call.parameters["lang"]!!

        val response = makeDemoAppUseCase(
            baseUrl = baseUrl,
            lang = lang
        )

        // The explicit typeInfo makes the response serialize as OpdsPublication.
        call.respond(response, typeInfo<OpdsPublication>())
    }

    get("app_icon.png", appIconHandler())
}

/**
 * The icon is read from the classpath root on every request, and `!!` throws if the resource is
 * absent.
 */
fun appIconHandler(): RoutingHandler = {
    call.respondBytes(object {}.javaClass.getResource("/app_icon.png")!!.readBytes(), ContentType.Image.PNG)
}
