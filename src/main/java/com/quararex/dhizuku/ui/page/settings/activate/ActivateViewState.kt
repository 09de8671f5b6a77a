/*
 * Snapshot of the Activate page: the admin list, a loading flag and the activation status, which
 * ends in End with the error or null.
 */
package com.quararex.dhizuku.ui.page.settings.activate

data class ActivateViewState(
    val data: List<ActivateViewData> = emptyList(),
    val loading: Boolean = false,
    val status: Status = Status.Waiting,
) {
    sealed interface Status {
        data object Waiting : Status
        data object Starting : Status
        data object Binding : Status
        data object EnablePermission : Status
        data object Activating : Status
        data class End(val error: Throwable?) : Status
    }
}
