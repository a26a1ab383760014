/*
 * Serves two OPDS feeds under a language path segment: a default collection that links to
 * per-grade index feeds, and one index feed per grade that lists its lessons as publications. Both
 * handlers use the Koin container captured at registration, take absolute URLs from
 * demoAppBaseUrl(call), and resolve their use case on each request.
 */
package org.calvevex.demo.demolaunchableappserver

import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingHandler
import io.ktor.server.routing.get
import io.ktor.server.util.getOrFail
import org.koin.core.Koin
import org.koin.ktor.ext.getKoin
import world.respect.lib.opds.model.*
import world.respect.server.demoapp.ext.demoAppBaseUrl
import world.respect.server.domain.school.demoapp.*

fun Route.DemoLaunchableAppCollectionsRoute(
) {
    val koin = getKoin()
    get("{lang}/default-collection.json", defaultCollectionHandler(koin))
    get("{lang}/grade/{grade}/index.json", gradeIndexHandler(koin))
}

fun defaultCollectionHandler(koin: Koin): RoutingHandler = {
    val baseUrl = demoAppBaseUrl(call)
    val lang = call.parameters["lang"]!!
    val grades = (1..3).map { OpdsLink("$baseUrl$lang/grade/$it/index.json", "application/opds+json") }
    call.respond(OpdsFeed(koin.get<MakeDemoAppManifestUseCase>()(baseUrl, lang).metadata, grades))
}

/**
 * The grade is parsed as Int but not range-checked, so grade 7 still yields lessons 1..3 for grade
 * 7.
 */
fun gradeIndexHandler(koin: Koin): RoutingHandler = {
    val baseUrl = demoAppBaseUrl(call)
    val lang = call.parameters["lang"]!!
    val grade = call.parameters.getOrFail<Int>("grade")
    val lessons = (1..3).map { koin.get<MakeDemoAppLearningUnitManifestUseCase>()(baseUrl, grade, it, lang) }
    call.respond(OpdsFeed(OpdsMetadata("Grade $grade"), publications = lessons))
}
