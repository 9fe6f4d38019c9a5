// Stand-in for the Branch link-attribution SDK, whose service cannot be had here, reduced to the
// members the app calls.
package io.branch.referral.util

/** The analytics fields and control parameters that go into a shared link's query. */
class LinkProperties {
    private var channelName: String? = null
    private val analytics = LinkedHashMap<String, String?>()
    private val controlParameters = LinkedHashMap<String, String>()

    fun setChannel(channel: String): LinkProperties = apply { channelName = channel }

    fun setFeature(feature: String?): LinkProperties = apply { analytics["feature"] = feature }

    fun setCampaign(campaign: String?): LinkProperties = apply { analytics["campaign"] = campaign }

    fun setStage(stage: String): LinkProperties = apply { analytics["stage"] = stage }

    fun addControlParameter(key: String, value: String): LinkProperties = apply { controlParameters[key] = value }

    fun getChannel(): String? = channelName

    /** Channel, feature, campaign and stage where set, then the control parameters, in order added. */
    fun getQueryParameters(): Map<String, String> {
        val query = LinkedHashMap<String, String>()
        channelName?.let { query["channel"] = it }
        for ((key, value) in analytics) {
            if (value != null) query[key] = value
        }
        query.putAll(controlParameters)
        return query
    }
}
