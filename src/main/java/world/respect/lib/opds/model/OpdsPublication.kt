/*
 * Immutable data classes for a minimal OPDS model. A feed's navigation and publications lists
 * default to empty.
 */
package world.respect.lib.opds.model

data class OpdsMetadata(val title: String)

data class OpdsLink(val href: String, val type: String)

data class OpdsPublication(val metadata: OpdsMetadata, val links: List<OpdsLink>)

data class OpdsFeed(val metadata: OpdsMetadata, val navigation: List<OpdsLink> = emptyList(), val publications: List<OpdsPublication> = emptyList())
