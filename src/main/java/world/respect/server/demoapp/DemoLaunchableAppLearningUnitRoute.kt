/*
 * Serves three resources for each learning unit, addressed by language, grade and lesson: an OPDS
 * manifest, a Tin Can XML descriptor and an HTML page. All three come from the publication that
 * MakeDemoAppLearningUnitManifestUseCase builds for those path values. The XML and HTML routes
 * share learningUnitHandler, which parses the path, builds the publication and renders it through
 * a function passed in by tinCanHandler or learningUnitHtmlHandler.
 */
package world.respect.server.demoapp

import io.ktor.http.ContentType
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingHandler
import io.ktor.server.routing.get
import io.ktor.server.util.getOrFail
import io.ktor.util.reflect.typeInfo
import org.koin.core.Koin
import org.koin.ktor.ext.getKoin
import world.respect.lib.opds.model.OpdsPublication
import world.respect.server.demoapp.ext.demoAppBaseUrl
import world.respect.server.domain.school.demoapp.MakeDemoAppLearningUnitManifestUseCase

fun Route.DemoLaunchableAppLessonRoute(){
    // The container is captured once at registration and handed to the handler factories below.
    val koin = getKoin()

    get("{lang}/grade/{grade}/learningunits/{lesson}/manifest.json") {
        val useCase = koin.scopeRegistry.rootScope.get<MakeDemoAppLearningUnitManifestUseCase>()
        val baseUrl = demoAppBaseUrl(call)
        // The `!!` cannot fail because these are required path segments.
        val grade = call.parameters.getOrFail<Int>("grade")
        val lessonNum = call.parameters.getOrFail<Int>("lesson")
        val lang = call.parameters["lang"]!!
        val response = useCase(
            baseUrl = baseUrl,
            grade = grade,
            lesson = lessonNum,
            lang = lang,
        )

        call.respond(response, typeInfo<OpdsPublication>())
    }

    get("{lang}/grade/{grade}/learningunits/{lesson}/tincan.xml",
        tinCanHandler(koin))

    get("{lang}/grade/{grade}/learningunits/{lesson}/learningunit.html",
        learningUnitHtmlHandler(koin))
}

/**
 * getOrFail throws when grade or lesson is not an integer (for example lesson "x"), so the use
 * case runs only with parsed numbers. The string returned by page is sent as the body with the
 * given content type.
 */
private fun learningUnitHandler(koin: Koin, type: ContentType, page: (OpdsPublication) -> String): RoutingHandler = {
    val grade = call.parameters.getOrFail<Int>("grade")
    val lesson = call.parameters.getOrFail<Int>("lesson")
    val lang = call.parameters["lang"]!!
    call.respondText(page(koin.get<MakeDemoAppLearningUnitManifestUseCase>()(demoAppBaseUrl(call), grade, lesson, lang)), type)
}

fun tinCanHandler(koin: Koin) = learningUnitHandler(koin, ContentType.Text.Xml) {
    "<tincan><activities><activity id=\"${it.links[0].href}\"><name>${it.metadata.title}</name><launch>learningunit.html</launch></activity></activities></tincan>"
}

fun learningUnitHtmlHandler(koin: Koin) = learningUnitHandler(koin, ContentType.Text.Html) {
    "<h1>${it.metadata.title}</h1>"
}
