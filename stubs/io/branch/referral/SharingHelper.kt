// Stand-in for the Branch link-attribution SDK, whose service cannot be had here, reduced to the
// members the app calls.
package io.branch.referral

object SharingHelper {
    enum class SHARE_WITH {
        FACEBOOK,
        EMAIL,
        MESSAGE,
        HANGOUT,
    }
}
