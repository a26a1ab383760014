/*
 * Sets up the Ktor application. It installs Jackson JSON content negotiation and a Koin container
 * holding one shared instance of each manifest use case, then mounts the three demo launchable app
 * routes.
 */
package org.calvevex.demo.demolaunchableappserver

import io.ktor.serialization.jackson.jackson
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.routing.routing
import org.koin.dsl.module
import org.koin.ktor.plugin.Koin
import world.respect.server.demoapp.*
import world.respect.server.domain.school.demoapp.*

fun Application.module() {
    install(ContentNegotiation) { jackson() }
    install(Koin) {
        modules(module {
            single { MakeDemoAppManifestUseCase() }
            single { MakeDemoAppLearningUnitManifestUseCase() }
        })
    }
    routing {
        DemoLaunchableAppManifestRoute()
        DemoLaunchableAppCollectionsRoute()
        DemoLaunchableAppLessonRoute()
    }
}
