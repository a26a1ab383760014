/*
 * Builds OPDS publication manifests for the demo app, one for the app and one per lesson, by
 * appending relative paths directly to baseUrl.
 */
package world.respect.server.domain.school.demoapp

import world.respect.lib.opds.model.*

class MakeDemoAppManifestUseCase {
    // baseUrl must end with '/' because paths are appended with no separator.
    operator fun invoke(baseUrl: String, lang: String) = OpdsPublication(
        OpdsMetadata("Demo app"),
        listOf(OpdsLink("$baseUrl$lang/default-collection.json", "application/opds+json"), OpdsLink("${baseUrl}app_icon.png", "image/png")),
    )
}

class MakeDemoAppLearningUnitManifestUseCase {
    operator fun invoke(baseUrl: String, grade: Int, lesson: Int, lang: String) = OpdsPublication(
        OpdsMetadata("Grade $grade lesson $lesson"),
        listOf("learningunit.html" to "text/html", "tincan.xml" to "text/xml").map { (file, type) ->
            OpdsLink("$baseUrl$lang/grade/$grade/learningunits/$lesson/$file", type)
        },
    )
}
