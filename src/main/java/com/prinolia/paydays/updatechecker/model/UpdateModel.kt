/*
 * Pairs an optional app release with an optional wrapper release, and either may be null.
 */
package com.prinolia.paydays.updatechecker.model

data class UpdateModel(
    val app: AppVersionModel? = null,
    val wrapper: WrapperVersionModel? = null
)
