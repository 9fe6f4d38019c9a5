// Stand-in for the Branch link-attribution SDK, whose service cannot be had here, reduced to the
// members the app calls.
package io.branch.referral

class BranchError(val message: String) {
    override fun toString(): String = message
}
