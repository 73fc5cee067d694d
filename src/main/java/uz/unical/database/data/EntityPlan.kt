package uz.unical.database.data

import kotlinx.serialization.Serializable

class EntityPlan(
    val id: String,
    val name: String,
    val image: String,
    val additionalFeatures: List<Feature>,
    val deleted: Boolean,
) {
    /**
     * Only Feature is marked serializable; the enclosing plan class has no annotation.
     */
    @Serializable
    class Feature(
        val id: String,
        val name: String,
        val price: Double,
    )
}
