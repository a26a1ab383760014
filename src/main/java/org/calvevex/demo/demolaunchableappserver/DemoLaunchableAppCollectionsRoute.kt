package org.calvevex.demo.demolaunchableappserver

import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import org.koin.ktor.ext.getKoin

fun Route.DemoLaunchableAppCollectionsRoute(
) {
    // Looked up once when the routes are registered, and both handlers share it.
    val koin = getKoin()
    get("{lang}/default-collection.json", defaultCollectionHandler(koin))
    get("{lang}/grade/{grade}/index.json", gradeIndexHandler(koin))
}
